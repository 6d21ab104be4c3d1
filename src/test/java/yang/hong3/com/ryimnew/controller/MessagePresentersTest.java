/*
 * Acts as the view for six presenters at once, so every callback from any of them lands as one
 * entry in a shared list. next(count) waits for the count-th entry, which makes positions global
 * across one test. A test must therefore count every callback it has caused so far. Failing
 * answers come from TestSupport.failing and are undone in finally.
 */
package yang.hong3.com.ryimnew.controller;

import com.alibaba.fastjson.JSONAware;
import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import yang.hong3.com.ryimnew.entity.CompanyFragmentBean;
import yang.hong3.com.ryimnew.entity.FriendsFragmentBean;
import yang.hong3.com.ryimnew.entity.GroupFragmentBean;
import yang.hong3.com.ryimnew.ui.view.CompanyFragmentView;
import yang.hong3.com.ryimnew.ui.view.FriendsFragmentView;
import yang.hong3.com.ryimnew.ui.view.GroupFragmentView;
import yang.hong3.com.ryimnew.ui.view.HistroyMessageView;
import yang.hong3.com.ryimnew.ui.view.MessageFragmentView;
import yang.hong3.com.ryimnew.ui.view.UserInfoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * MessageFragmentPresenter saves messages, HistroyPresenter pages them; only this test writes u1005 to u1006.
 * The presenters that parse an answer tell their view when it cannot be read.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagePresentersTest implements MessageFragmentView, HistroyMessageView, FriendsFragmentView,
        GroupFragmentView, CompanyFragmentView, UserInfoView {
    /**
     * A thread-safe list, since callbacks and the waiting test may run on different threads.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    public void saveOk() {
        results.add("ok");
    }

    public void saveFail(Message message) {
        results.add(message);
    }

    public void getHistroyMessage(List<Message> messages) {
        results.add(messages);
    }

    public void getHistroyFails(String msg) {
        results.add(msg);
    }

    public void getDataSuccess(FriendsFragmentBean bean) {
        results.add(bean);
    }

    public void getDataSuccess(GroupFragmentBean bean) {
        results.add(bean);
    }

    public void getDataFails(String msg) {
        results.add(msg);
    }

    public void getStaffListSuccess(CompanyFragmentBean bean) {
        results.add(bean);
    }

    public void getStaffListFails(String msg) {
        results.add(msg);
    }

    public void getUserInfoOk(String name) {
        results.add(name);
    }

    public void getFails() {
        results.add("fails");
    }

    /**
     * count is 1-based: next(4) waits for a fourth entry and returns it.
     */
    private Object next(int count) throws Exception {
        TestSupport.waitFor(() -> results.size() >= count);
        return results.get(count - 1);
    }

    private static Message message(MessageContent content, long sentTime) {
        Message message = new Message();
        // Only the message at sentTime 2000 goes from u1006 to u1005; the others go from u1005 to
        // u1006.
        message.setSenderUserId(sentTime == 2000 ? "u1006" : "u1005");
        message.setTargetId(sentTime == 2000 ? "u1005" : "u1006");
        message.setConversationType(ConversationType.PRIVATE);
        message.setObjectName("RC:TxtMsg");
        message.setContent(content);
        message.setSentTime(sentTime);
        return message;
    }

    @Test
    public void savesMessagesAndPagesTheHistory() throws Exception {
        TestSupport.service();
        MessageFragmentPresenter saver = new MessageFragmentPresenter(this);
        for (int i = 1; i <= 3; i++) {
            MessageContent text = new MessageContent();
            text.setContent("消息" + i);
            // Sent times are 1000, 2000 and 3000; each save must report ok before the next one is
            // sent.
            saver.postMessage(message(text, i * 1000));
            assertEquals("ok", next(i));
        }
        // With "1" and "2" the page holds two messages, newest first: 消息3, then 消息2, which came
        // from u1006.
        new HistroyPresenter(this).getHistroyMessage("u1005", "u1006", "1", "2");
        @SuppressWarnings("unchecked")
        List<Message> page = (List<Message>) next(4);
        assertEquals(2, page.size());
        assertEquals("消息3", page.get(0).getContent().getContent());
        assertEquals("消息2", page.get(1).getContent().getContent());
        assertEquals("u1006", page.get(1).getSenderUserId());
    }

    /** Content the web service cannot read: it drops the connection, a network failure to the app. */
    public static class Unreadable extends MessageContent implements JSONAware {
        /**
         * fastjson writes a JSONAware object as whatever toJSONString returns, so where this
         * content is serialised with it, the body carries a bare ?.
         */
        public String toJSONString() {
            return "?";
        }
    }

    @Test
    public void networkFailureHandsTheMessageBack() throws Exception {
        TestSupport.service();
        // sentTime 5000 keeps the usual direction, u1005 to u1006.
        Message message = message(new Unreadable(), 5000);
        new MessageFragmentPresenter(this).postMessage(message);
        // saveFail must get the very same Message instance back, not a copy.
        assertSame(message, next(1));
    }

    @Test
    public void anEmptyAnswerOrAnErrorPageIsAFailure() throws Exception {
        TestSupport.service();
        Runnable[] calls = {
                () -> new FriendsPresenter(this).getFriendList("u1001"),
                () -> new GroupPresenter(this).getGroupList("u1001"),
                () -> new CompanyFragmentPresenter(this).getCompanyStaffList("u1004"),
                () -> new UserInfoPresenter(this).getUserInfo("u1004"),
                () -> new UserInfoPresenter(this).getGroup("g20240001"),
                () -> new HistroyPresenter(this).getHistroyMessage("u1005", "u1006", "1", "2")};
        // The expected failure for each call, in the same order: both UserInfoPresenter calls
        // report through getFails, and the company list uses its own wording.
        String[] fails = {"获取数据失败", "获取数据失败", "数据获取失败", "fails", "fails", "获取数据失败"};
        int n = 0;
        // Each body runs all six calls, so n ends at 12.
        for (String body : new String[]{"", "<html><body>Server Error</body></html>"}) {
            Runnable restore = TestSupport.failing(body);
            try {
                for (int i = 0; i < calls.length; i++) {
                    calls[i].run();
                    // The body and index label which call failed the check.
                    assertEquals(body + " " + i, fails[i], next(++n));
                }
            } finally {
                // Runs even when an assertion fails, so later tests see normal answers again.
                restore.run();
            }
        }
    }
}
