/*
 * Covers the synchronous payment bridge. payMentFunctionSync answers the page at once with a JS
 * string and opens CPayActivity showing the order fields. That screen's pay button asks the
 * service about the order and pays it with Alipay. payWithAlipay is package-visible so
 * PayManagerTest can reuse it with an order the service does not know.
 */
package com.ef.service.client.module.payment;

import com.ef.service.client.TestSupport;
import com.ef.service.client.activity.R;
import com.ef.service.client.plus.payMentPlus;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CPayActivityTest {

    @Before
    public void setUp() {
        TestSupport.service();
    }

    /**
     * Opens CPayActivity through payMentFunctionSync and pays the order with Alipay.
     */
    static CPayActivity payWithAlipay(String orderId) throws Exception {
        String returned = new payMentPlus().payMentFunctionSync(new TestSupport.Page(TestSupport.main()),
                new JSONArray(List.of("空调清洗", "挂机一台", "120", orderId, "")));
        // The sync call returns its value as a quoted JS string literal, not as a nativeCallback
        // script.
        assertEquals("\"返回\"", returned);
        CPayActivity pay = Robolectric.buildActivity(CPayActivity.class, TestSupport.started(CPayActivity.class)).setup().get();
        // Every field passed to the bridge, the order id included, is shown on the screen.
        assertTrue(TestSupport.texts(pay.getWindow().getDecorView()).containsAll(List.of("空调清洗", "挂机一台", "120", orderId)));
        pay.findViewById(R.id.pay_paybtn).performClick();
        return pay;
    }

    @Test
    public void payMentFunctionSyncShowsThePayInfoAndPaysThroughTheService() throws Exception {
        // The Alipay stand-in answers "cancelled" (6001).
        CPayActivity pay = payWithAlipay("EF002");
        // A cancelled Alipay payment shows the failure toast and leaves the screen open.
        TestSupport.waitFor(() -> ShadowToast.showedToast("支付失败"));
        assertFalse(pay.isFinishing());
    }
}
