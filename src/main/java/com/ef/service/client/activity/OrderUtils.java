/*
 * Builds a 21-character order number: 17 digits of local time followed by a random four-digit
 * suffix.
 */
package com.ef.service.client.activity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class OrderUtils {

    /**
     * 生成订单号: the time to the millisecond followed by four random digits.
     */
    public static String getOutTradeNo() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
        // nextInt(10000) gives 0 to 9999 and %04d pads it, so 42 becomes "0042".
        return format.format(new Date()) + String.format(Locale.US, "%04d", new Random().nextInt(10000));
    }
}
