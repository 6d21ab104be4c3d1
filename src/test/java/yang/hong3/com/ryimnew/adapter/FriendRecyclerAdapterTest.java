/*
 * Checks FriendRecyclerAdapter's letter headers in two ways. The first binds the rows of a
 * pinyin-sorted list in several orders and reads their texts. The second lays out a RecyclerView
 * with FriendsDecoration and records the letters it draws with their y positions. Both expect a
 * letter only on the first row of each initial.
 */
package yang.hong3.com.ryimnew.adapter;

import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View.MeasureSpec;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yang.hong3.com.ryimnew.entity.FriendsFragmentBean.ResultBean;
import yang.hong3.com.ryimnew.ui.customview.FriendsDecoration;
import yang.hong3.com.ryimnew.util.pingyin.PingyinAdapter;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FriendRecyclerAdapterTest {

    /** A letter header shows where the initial changes, whichever order the rows are bound in. */
    @Test
    public void letterHeadersWhereTheInitialChanges() {
        List<ResultBean> friends = new ArrayList<>();
        // Each pair is a remark and its quanpin; 8HAO starts with a digit.
        String[][] data = {{"赵敏", "ZHAOMIN"}, {"刘洋", "LIUYANG"}, {"8号", "8HAO"}, {"李四", "LISI"}, {"王五", "WANGWU"}};
        for (String[] f : data) {
            ResultBean bean = new ResultBean();
            bean.setFriendRemark(f[0]);
            bean.setQuanpin(f[1]);
            friends.add(bean);
        }
        Application app = RuntimeEnvironment.getApplication();
        FriendRecyclerAdapter adapter = new FriendRecyclerAdapter(app);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        adapter.setInfos(new PingyinAdapter(friends).getSortedList());
        // Sorted as LISI, LIUYANG, WANGWU, ZHAOMIN, then 8HAO under #; 刘洋 shares L with 李四 and
        // gets no header.
        List<String> expected = Arrays.asList("[L, 李四]", "[刘洋]", "[W, 王五]", "[Z, 赵敏]", "[#, 8号]");
        // Forward, backward and mixed bind orders: a header must follow from the row before it in
        // the list, not from the row bound before it.
        for (int[] order : new int[][]{{0, 1, 2, 3, 4}, {4, 3, 2, 1, 0}, {2, 1, 3, 0, 4}}) {
            String[] rows = new String[5];
            for (int i : order) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(holder, i);
                // Stored by position, so every order is compared in list order.
                rows[i] = TestSupport.texts(holder.itemView).toString();
            }
            assertEquals("bound " + Arrays.toString(order), expected, Arrays.asList(rows));
        }
    }

    /** FriendsDecoration draws each section's letter above the row that starts it. */
    @Test
    public void decorationDrawsEachSectionLetterAboveItsRow() {
        List<ResultBean> friends = new ArrayList<>();
        for (String quanpin : new String[]{"LISI", "LIUYANG", "WANGWU", "ZHAOMIN"}) {
            ResultBean bean = new ResultBean();
            bean.setFriendRemark(quanpin);
            bean.setQuanpin(quanpin);
            friends.add(bean);
        }
        Application app = RuntimeEnvironment.getApplication();
        FriendRecyclerAdapter adapter = new FriendRecyclerAdapter(app);
        adapter.setInfos(friends);
        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        FriendsDecoration decoration = new FriendsDecoration();
        list.addItemDecoration(decoration);
        // 480 by 2000 pixels gives room to lay out all four rows as children.
        list.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(2000, MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        List<String> drawn = new ArrayList<>();
        // Only the char-array drawText is recorded, as the first character and the y value.
        decoration.onDraw(new Canvas() {
            @Override
            public void drawText(char[] text, int index, int count, float x, float y, Paint paint) {
                drawn.add(text[index] + "@" + (int) y);
            }
        }, list, new RecyclerView.State());
        // The first letter is drawn at y 60, so space is how far above its row's top each letter
        // sits; LIUYANG at child 1 gets none.
        int space = list.getChildAt(0).getTop() - 60;
        assertEquals(Arrays.asList("L@60", "W@" + (list.getChildAt(2).getTop() - space),
                "Z@" + (list.getChildAt(3).getTop() - space)), drawn);
    }
}
