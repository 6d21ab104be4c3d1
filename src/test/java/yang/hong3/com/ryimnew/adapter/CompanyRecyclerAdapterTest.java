/*
 * Fills CompanyRecyclerAdapter with three sections and drives it by clicking freshly bound rows.
 * Each row is read back as "viewType:text". The test checks that clicking a header toggles its
 * section's user rows, and that clicking a user starts an activity for that user's id.
 */
package yang.hong3.com.ryimnew.adapter;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yang.hong3.com.ryimnew.R;
import yang.hong3.com.ryimnew.entity.CompanyFragmentBean.ResultBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyRecyclerAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final CompanyRecyclerAdapter adapter = new CompanyRecyclerAdapter(app);
    private final RecyclerView list = new RecyclerView(app);

    /**
     * Each user gets its id as the remark too, so the row text equals the id.
     */
    private static ResultBean section(String name, String... users) {
        ResultBean section = new ResultBean();
        section.setGroup(new ResultBean.GroupBean(name));
        section.setUser(new ArrayList<>());
        for (String user : users) {
            ResultBean.UserBean bean = new ResultBean.UserBean();
            bean.setUserId(user);
            bean.setFriendRemark(user);
            section.getUser().add(bean);
        }
        return section;
    }

    /**
     * Each call makes and binds a new holder, so clicks act on what binding set up, not on views
     * held by the list.
     */
    private View row(int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Each row as its view type and text; the count must match the rows. */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            rows.add(adapter.getItemViewType(i) + ":" + String.join("", TestSupport.texts(row(i))));
        }
        return rows;
    }

    @Test
    public void rowsFollowOpenAndClosedSections() {
        list.setLayoutManager(new LinearLayoutManager(app));
        adapter.addSection(section("A", "a1", "a2"), 0);
        adapter.addSection(section("B", "b1"), 1);
        adapter.addSection(section("C", "c1", "c2", "c3"), 2);
        assertEquals(Arrays.asList("0:A", "0:B", "0:C"), rows());

        // C is opened before A so its index stays 2; opening A first would push C to 4.
        row(2).performClick();
        row(0).performClick();
        assertEquals(Arrays.asList("0:A", "1:a1", "1:a2", "0:B", "0:C", "1:c1", "1:c2", "1:c3"), rows());

        // Row 6 comes after A, a1, a2, B, C and c1, so it is c2.
        row(6).findViewById(R.id.company_item).performClick();
        assertEquals("c2", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("targetId"));

        // Closing A moves B to index 1, which the next click opens.
        row(0).performClick();
        row(1).performClick();
        assertEquals(Arrays.asList("0:A", "0:B", "1:b1", "0:C", "1:c1", "1:c2", "1:c3"), rows());

        // Row 3 is now C's header, and clicking it closes C.
        row(3).performClick();
        assertEquals(Arrays.asList("0:A", "0:B", "1:b1", "0:C"), rows());
    }
}
