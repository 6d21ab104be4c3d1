/*
 * Tests the staff tab, page 3, of MainImActivity for u1004. Three departments are listed, tapping
 * one unfolds its staff below, and tapping a person opens a private conversation. The second test
 * hands a staff answer to the fragment after the screen is destroyed and passes if nothing throws.
 */
package yang.hong3.com.ryimnew.ui.fragment;

import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.entity.CompanyFragmentBean;
import yang.hong3.com.ryimnew.ui.activity.MainImActivity;

import static com.ef.service.client.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 1000dp height gives the list room to lay out every row, so the texts read include all
 * departments and staff.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CompanyFragmentTest {

    @Test
    public void theStaffTabShowsDepartmentsThatUnfoldToTheirStaff() throws Exception {
        TestSupport.service();
        MainImActivity chat = TestSupport.chat("u1004").get();
        ((ViewPager) chat.findViewById(R.id.rongyun_pager)).setCurrentItem(3);
        View list = chat.findViewById(R.id.company_recycler);
        // Waits for all three departments before checking their order.
        TestSupport.waitFor(() -> texts(list).size() == 3);
        assertEquals(Arrays.asList("开发部", "市场部", "人事部"), texts(list));
        // The empty view is found through the list's grandparent, since it sits beside the list's
        // container.
        assertEquals(View.GONE, ((View) list.getParent().getParent()).findViewById(R.id.empty_layout).getVisibility());

        TestSupport.find(list, "人事部").performClick();
        // 5 rows are the 3 departments plus the 2 staff of 人事部, which are added after the
        // departments.
        TestSupport.waitFor(() -> texts(list).size() == 5);
        assertEquals(Arrays.asList("开发部", "市场部", "人事部", "刘洋", "陈晨"), texts(list));

        ((View) TestSupport.find(list, "陈晨").getParent()).performClick();
        // The conversation is started from the application's context, so its intent is read there.
        Uri uri = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("/conversation/private", uri.getPath());
        assertEquals("u1006", uri.getQueryParameter("targetId"));
    }

    /** An answer that comes after the screen has gone is dropped. */
    @Test
    public void staffArrivingAfterTheScreenClosedIsDropped() {
        TestSupport.service();
        ActivityController<MainImActivity> chat = TestSupport.chat("u1004");
        CompanyFragment staff = null;
        // Keeps the last CompanyFragment found. If there is none, staff stays null and the call
        // below throws.
        for (Object f : chat.get().getSupportFragmentManager().getFragments()) {
            staff = f instanceof CompanyFragment ? (CompanyFragment) f : staff;
        }
        chat.pause().stop().destroy();
        // This has no assertion: the test fails only if handling an empty answer after destroy
        // throws.
        staff.getStaffListSuccess(new CompanyFragmentBean());
    }
}
