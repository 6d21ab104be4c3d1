/*
 * Robolectric tests for SearchActivity in its three modes. open() starts the screen through a host
 * Activity and builds it from the recorded intent. Friend and group searches type a query, wait
 * for the matching row and click it, then expect a DetailsActivity intent with a type and the
 * parcelled info. History search is checked for its no-results text. A last test puts results
 * straight into the private list behind chattingRecordsAdapter to check that a SYSTEM conversation
 * row shows and opens its own conversation.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.ef.service.client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

import io.rong.imlib.model.SearchConversationResult;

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

    /**
     * The query and mode go into the intent, and the screen is built from what the host recorded.
     */
    private SearchActivity open(String query, int mode) {
        SearchActivity.startActivity(host, query, mode);
        return Robolectric.buildActivity(SearchActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Types the query, waits for the row with the name and clicks it; gives the details intent. */
    private Intent searchAndOpen(int mode, String query, String name) throws Exception {
        // Opened with an empty query so that the results come from typing, not from the start
        // intent.
        SearchActivity search = open("", mode);
        ((EditText) search.findViewById(R.id.search_input_et)).setText(query);
        View results = search.findViewById(R.id.ac_ll_filter_view);
        // Results arrive asynchronously; the wait ends once a view showing the name exists. The
        // click goes to that view's parent, which is taken to be the row holding the listener.
        TestSupport.waitFor(() -> TestSupport.find(results, name) != null);
        ((View) TestSupport.find(results, name).getParent()).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        return details;
    }

    @Test
    public void friendAndGroupSearchOpenTheDetails() throws Exception {
        Intent user = searchAndOpen(SearchActivity.SEARCH_FRIEND, "李四", "李四");
        // The type extra tells DetailsActivity whether the info extra is a UserInfo or a
        // GroupInfo.
        assertEquals(DetailsActivity.USERINFO, user.getIntExtra("type", 0));
        assertEquals("u1002", ((UserInfo) user.getParcelableExtra("info")).getUserId());

        // The partial query 开发 must still find the group 开发群.
        Intent group = searchAndOpen(SearchActivity.SEARCH_GROUP, "开发", "开发群");
        assertEquals(DetailsActivity.GROUPINFO, group.getIntExtra("type", 0));
        assertEquals("g20240001", ((GroupInfo) group.getParcelableExtra("info")).getGroupId());
    }

    @Test
    public void historySearchTellsNothingWasFound() throws Exception {
        // This time the query comes with the start intent, so the search runs without any typing.
        SearchActivity search = open("周末", SearchActivity.HISTORY_MESSEGE);
        TextView none = search.findViewById(R.id.ac_tv_search_no_results);
        TestSupport.waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("没有搜到周末相关的信息", none.getText().toString());
    }

    @Test
    public void aSystemConversationRowShowsAndOpensItsOwnConversation() throws Exception {
        SearchActivity search = open("通知", SearchActivity.HISTORY_MESSEGE);
        // The adapter is created asynchronously; its list is filled only after it exists.
        TestSupport.waitFor(() -> search.chattingRecordsAdapter != null);
        // Reflection reaches the private list the adapter reads, so the test chooses the
        // conversation types itself.
        Field field = SearchActivity.class.getDeclaredField("mSearchConversationResultsList");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<SearchConversationResult> found = (List<SearchConversationResult>) field.get(search);
        for (String type : new String[]{"PRIVATE", "SYSTEM"}) {
            // For PRIVATE this parses
            // {conversation:{conversationType:'PRIVATE',targetId:'PRIVATE1'},matchCount:2}.
            // SupportNonPublicField lets fastjson set fields that have no public setter.
            found.add(JSON.parseObject("{conversation:{conversationType:'" + type + "',targetId:'" + type
                    + "1'},matchCount:2}", SearchConversationResult.class, Feature.SupportNonPublicField));
        }
        Adapter records = search.chattingRecordsAdapter;
        // The row built for PRIVATE1 is passed back as convertView for position 1, so the check
        // also proves that a recycled row is fully rebound to SYSTEM1.
        View row = records.getView(0, null, null);
        row = records.getView(1, row, null);
        assertEquals("SYSTEM1", ((TextView) row.findViewById(R.id.item_tv_chat_name)).getText().toString());
        row.findViewById(R.id.item_ll_chatting_records_detail).performClick();
        Uri uri = shadowOf(search).getNextStartedActivity().getData();
        assertEquals("/conversation/system", uri.getPath());
        assertEquals("SYSTEM1", uri.getQueryParameter("targetId"));
    }
}
