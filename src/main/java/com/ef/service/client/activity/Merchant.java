/*
 * Constants for a merchant number and the address given for asynchronous payment notifications.
 */
package com.ef.service.client.activity;

public class Merchant {
	public static final String MERCHANT_NO = "YOUR_MERCHANT_NO";// 商户号


    /**
     * 异步通知地址
     */
    public static final String MERCHANT_NOTIFY_URL = "http://merchant.example/efwebservice_pay.asmx/receivePayMsg";
}
