/*
 * Checks how WeChat Pay's answer travels back into the app. A pay screen is opened through
 * payMentPlus and WeChat is chosen and paid. WXPayEntryActivity, built from the intent the pay
 * started, then receives the answer set on WXAPIFactory. The tests cover a cancel and a success on
 * an open PayActivity, and a success from CPayActivity while an earlier PayActivity has been
 * destroyed. The answer is static state on WXAPIFactory, so it is reset to a user cancel after
 * every test.
 */
package com.ef.service.client.activity.wxapi;

import android.app.Activity;

import com.ef.service.client.TestSupport;
import com.ef.service.client.activity.R;
import com.ef.service.client.module.payment.CPayActivity;
import com.ef.service.client.module.payment.PayActivity;
import com.ef.service.client.plus.payMentPlus;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @Before
    public void setUp() {
        TestSupport.service();
    }

    @After
    public void tearDown() {
        // setAnswer is static, so without this reset a success set in one test would carry into
        // the next.
        WXAPIFactory.setAnswer(BaseResp.ErrCode.ERR_USER_CANCEL);
    }

    /**
     * Pays with WeChat, which answers code, and hands WeChat's answer to the app.
     */
    private static WXPayEntryActivity payWithWeChat(Activity screen, int payButton, int code) throws Exception {
        // Set before the click, so the request the click sends gets this code; callers then check
        // that the entry activity finishes.
        WXAPIFactory.setAnswer(code);
        screen.findViewById(payButton).performClick();
        return Robolectric.buildActivity(WXPayEntryActivity.class,
                TestSupport.started(WXPayEntryActivity.class)).setup().get();
    }

    @Test
    public void weChatsAnswerReachesTheOpenPayScreen() throws Exception {
        String address = "{\"username\":\"刘洋\",\"phonenumber\":\"13700000000\",\"area\":\"成都市\",\"detail\":\"人民南路2号\"}";
        // startPay takes a JSON address first, the order id third and the source fifth; the other
        // slots are empty here.
        new payMentPlus().startPay(new TestSupport.Page(TestSupport.main()),
                new JSONArray(List.of(address, "", "EF002", "", "app")));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, TestSupport.started(PayActivity.class)).setup().get();
        // The pay button is enabled only once the order has loaded from the service, so the test
        // waits before choosing WeChat.
        TestSupport.waitFor(() -> pay.findViewById(R.id.gopay).isEnabled());
        pay.findViewById(R.id.radiowx).performClick();

        // A cancel closes the entry activity and shows the cancel toast, but the pay screen stays
        // open.
        assertTrue(payWithWeChat(pay, R.id.gopay, BaseResp.ErrCode.ERR_USER_CANCEL).isFinishing());
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // A success closes the entry activity at once, but the pay screen only after a later step,
        // hence the wait.
        assertTrue(payWithWeChat(pay, R.id.gopay, BaseResp.ErrCode.ERR_OK).isFinishing());
        TestSupport.waitFor(pay::isFinishing);
        assertTrue(ShadowToast.showedToast("支付成功"));
    }

    @Test
    public void weChatsSuccessClosesTheServicePayScreenAndNoClosedOne() throws Exception {
        new payMentPlus().startPay(new TestSupport.Page(TestSupport.main()),
                new JSONArray(List.of("{}", "", "EF002", "", "app")));
        ActivityController<PayActivity> closed = Robolectric.buildActivity(PayActivity.class,
                TestSupport.started(PayActivity.class)).setup();
        // This PayActivity is destroyed before the next payment, and it must not react to the
        // WeChat answer.
        closed.pause().stop().destroy();
        // payMentFunctionSync takes name, description, amount, order id and an empty last slot,
        // and opens CPayActivity.
        new payMentPlus().payMentFunctionSync(new TestSupport.Page(TestSupport.main()),
                new JSONArray(List.of("管道疏通", "厨房", "60", "EF001", "")));
        CPayActivity pay = Robolectric.buildActivity(CPayActivity.class, TestSupport.started(CPayActivity.class)).setup().get();
        pay.findViewById(R.id.radiowx).performClick();
        payWithWeChat(pay, R.id.pay_paybtn, BaseResp.ErrCode.ERR_OK);
        // Draining the main looper lets the success toast posted from the answer be shown.
        ShadowLooper.idleMainLooper();
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue("the paid screen stays open", pay.isFinishing());
        assertFalse("the closed screen took the answer", closed.get().isFinishing());
    }
}
