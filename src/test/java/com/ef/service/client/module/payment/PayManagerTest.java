/*
 * Checks how PayManager handles inputs outside its two providers. An order answer from the service
 * that is neither a WeChat nor an Alipay order shows the data failure toast. A pay type other than
 * Alipay or WeChat throws IllegalArgumentException.
 */
package com.ef.service.client.module.payment;

import com.ef.service.client.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    @Before
    public void setUp() {
        TestSupport.service();
    }

    @Test
    public void anAnswerThatIsNeitherAWeChatNorAnAlipayOrderIsADataFailure() throws Exception {
        // The service answers "订单不存在" for an unknown order.
        CPayActivityTest.payWithAlipay("EF404");
        TestSupport.waitFor(() -> ShadowToast.showedToast("数据处理失败"));
    }

    @Test
    public void aPayTypeOtherThanAlipayOrWeChatIsRefused() {
        // Null constructor arguments work here because the pay type check throws before they are
        // used; otherwise another exception type would fail the assertion.
        PayManager manager = new PayManager(null, null);
        manager.setPayType(0);
        assertThrows(IllegalArgumentException.class, () -> manager.startServicePay("120", "EF002"));
        assertThrows(IllegalArgumentException.class, () -> manager.startPay("120", "EF002"));
    }
}
