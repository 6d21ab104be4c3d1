/*
 * Follows startPay from the page to a paid order. The bridge opens PayActivity, which loads the
 * amount from the service and formats the delivery address from the JSON handed in. Its pay button
 * then pays through Alipay's PayTask. PayTask's answer is static, so it is reset to a cancel after
 * each test.
 */
package com.ef.service.client.module.payment;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ef.service.client.TestSupport;
import com.ef.service.client.activity.R;
import com.ef.service.client.plus.payMentPlus;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

    @Before
    public void setUp() {
        TestSupport.service();
    }

    @After
    public void tearDown() {
        PayTask.setAnswer("6001", "用户中途取消", "");
    }

    @Test
    public void startPayShowsTheOrderAndPaysItWithAlipay() throws Exception {
        String address = "{\"username\":\"王五\",\"phonenumber\":\"13900000000\",\"area\":\"成都市锦江区\",\"detail\":\"春熙路1号\"}";
        new payMentPlus().startPay(new TestSupport.Page(TestSupport.main()),
                new JSONArray(List.of(address, "", "EF001", "", "app")));
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, TestSupport.started(PayActivity.class)).setup().get();
        TextView amount = pay.findViewById(R.id.order_message);
        // The amount for EF001 arrives from the service later than setup, so the test waits for
        // the label.
        TestSupport.waitFor(() -> amount.getText().toString().equals("支付金额：88.5"));
        // The address text is built from the four JSON fields, with area and detail joined without
        // a separator.
        assertEquals("配送信息：\n姓名：王五\n联系电话：13900000000\n收货地址：成都市锦江区春熙路1号",
                ((TextView) pay.findViewById(R.id.order_address)).getText().toString());

        // A 9000 result status makes the screen finish with the success toast.
        PayTask.setAnswer("9000", "", "paid");
        pay.findViewById(R.id.gopay).performClick();
        TestSupport.waitFor(pay::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }
}
