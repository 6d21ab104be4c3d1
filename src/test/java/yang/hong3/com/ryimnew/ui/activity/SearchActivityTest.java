package yang.hong3.com.ryimnew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ef.service.client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.entity.user.GroupInfo;
import yang.hong3.com.ryimnew.entity.user.UserInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private Activity host;

    @Before
    public void start() {
        TestSupport.service();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private SearchActivity open(String query, int mode) {
        SearchActivity.startActivity(host, query, mode);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Types the query, waits for the row with the name and clicks it; gives the details intent. */
    private Intent searchAndOpen(int mode, String query, String name) throws Exception {
        SearchActivity search = open("", mode);
        ((EditText) search.findViewById(R.id.search_input_et)).setText(query);
        View results = search.findViewById(R.id.ac_ll_filter_view);
        TestSupport.waitFor(() -> TestSupport.find(results, name) != null);
        ((View) TestSupport.find(results, name).getParent()).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        return details;
    }

    @Test
    public void friendAndGroupSearchOpenTheDetails() throws Exception {
        Intent user = searchAndOpen(SearchActivity.SEARCH_FRIEND, "李四", "李四");
        assertEquals(DetailsActivity.USERINFO, user.getIntExtra("type", 0));
        assertEquals("u1002", ((UserInfo) user.getParcelableExtra("info")).getUserId());

        Intent group = searchAndOpen(SearchActivity.SEARCH_GROUP, "开发", "开发群");
        assertEquals(DetailsActivity.GROUPINFO, group.getIntExtra("type", 0));
        assertEquals("g20240001", ((GroupInfo) group.getParcelableExtra("info")).getGroupId());
    }

    @Test
    public void historySearchTellsNothingWasFound() throws Exception {
        SearchActivity search = open("周末", SearchActivity.HISTORY_MESSEGE);
        TextView none = search.findViewById(R.id.ac_tv_search_no_results);
        TestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("没有搜到周末相关的信息", none.getText().toString());
    }
}
