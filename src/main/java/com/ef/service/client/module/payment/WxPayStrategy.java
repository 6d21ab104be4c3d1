/*
 * Turns a JSON payment description into a WeChat PayReq and dispatches it through the WeChat Open
 * SDK. The constructor creates the API and registers it with the app id from a string resource.
 * startPay then parses the JSON, copies its fields into the request and sends it.
 */
package com.ef.service.client.module.payment;

import android.app.Activity;
import android.util.Log;

import com.ef.service.client.activity.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.dcloud.common.adapter.util.AndroidResources;

import org.json.JSONException;
import org.json.JSONObject;

class WxPayStrategy implements PayStrategy {

    private static final String TAG = "WxPayStrategy";
    /**
     * Stays null when the constructor gets a null activity, and in that case startPay throws.
     */
    private IWXAPI msgApi;

    public WxPayStrategy(Activity activity) {

        if (activity != null) {
            msgApi = WXAPIFactory.createWXAPI(activity, AndroidResources.getString(R.string.wx_appid));
            msgApi.registerApp(AndroidResources.getString(R.string.wx_appid));
        }
    }

    @Override
    public void startPay(String wxpayinfo, String orderid) {
        if (msgApi == null) {
            throw new NullPointerException("IWXAPI can not be null");
        }
        Log.d(TAG, "startPay: wxpayinfo==>>" + wxpayinfo);
        try {
            // Malformed JSON or any missing key throws JSONException, which is caught below. The
            // trace is printed and no request is sent.
            JSONObject obj = new JSONObject(wxpayinfo);
            PayReq req = new PayReq();
            //appId      String   应用id
            req.appId = obj.getString("appid");
            //mch_id     String   商户号
            req.partnerId = obj.getString("mch_id");
            //prepay_id  String   预支付交易会话ID
            req.prepayId = obj.getString("prepay_id");
            //Sign=WXPay,固定值
            req.packageValue = "Sign=WXPay";
            //nonce_str  String   随机字符串
            req.nonceStr = obj.getString("nonce_str");
            //timestamp  String    时间戳
            req.timeStamp = obj.getString("timestamp");
            //sign       String    签名
            req.sign = obj.getString("sign");

            // sendReq only dispatches the request, so this method learns nothing about how the
            // payment turns out.
            msgApi.sendReq(req);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
