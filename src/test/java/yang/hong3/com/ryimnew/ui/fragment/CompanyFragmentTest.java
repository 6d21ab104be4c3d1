package yang.hong3.com.ryimnew.ui.fragment;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.app.App;

import static com.ef.service.client.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CompanyFragmentTest {

    @Test
    public void foldedDepartmentsUnfoldToTheirStaff() throws Exception {
        TestSupport.service();
        App.userId = "u1001";
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CompanyFragment company = new CompanyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, company).commitNow();
        View list = company.getView().findViewById(R.id.company_recycler);
        TestSupport.waitFor(() -> texts(list).size() == 3);
        assertEquals(Arrays.asList("开发部", "市场部", "人事部"), texts(list));
        assertEquals(View.GONE, company.getView().findViewById(R.id.empty_layout).getVisibility());

        TestSupport.find(list, "市场部").performClick();
        TestSupport.waitFor(() -> texts(list).size() == 5);
        assertEquals(Arrays.asList("开发部", "市场部", "王五", "赵敏", "人事部"), texts(list));

        ((View) TestSupport.find(list, "赵敏").getParent()).performClick();
        Uri uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("/conversation/private", uri.getPath());
        assertEquals("u1005", uri.getQueryParameter("targetId"));
    }
}
