/*
 * Chooses a payment strategy and fetches the payment data it needs from the server.
 * startServicePay and startPay first build an AliPayStrategy or WxPayStrategy from payType, then
 * send an async OkHttp request. A reply body starting with {appid goes to the strategy whole. One
 * starting with {"status is parsed and its Body field goes on. Anything else is reported to the
 * listener. Request failures report code 400 and unusable replies 1111. setPayType must be called
 * before either start method.
 */
package com.ef.service.client.module.payment;

import android.app.Activity;
import android.util.Log;

import com.ef.service.client.httputil.OkHttpRequestHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PayManager implements PayStrategy {

    private static final String TAG = "PayManager";
    private Activity mActivity;
    /**
     * Type ids, also passed as the type argument when the payment request is built.
     */
    static final int PAY_ALI = 21;
    static final int PAY_WX = 22;
    /**
     * Zero until setPayType runs; zero matches neither id, so a start call made first throws.
     */
    private int payType;

    /**
     * Replaced on every start call and read later in the HTTP callback, so a second start before
     * the first reply arrives changes which strategy receives that reply.
     */
    private PayStrategy mStrategy;
    PayListenner mPayResult;

    void setPayType(int payType) {
        this.payType = payType;
    }

    PayManager(Activity activity, PayListenner result) {
        mActivity = activity;
        mPayResult = result;
    }

    /**
     * Same steps as startPay; only the request built in getServicePayInfo differs.
     */
    public void startServicePay(String money, String orderid) {
        if (payType == PAY_ALI) {
            mStrategy = new AliPayStrategy(mActivity, mPayResult);
        } else if (PAY_WX == payType) {
            mStrategy = new WxPayStrategy(mActivity);
        } else {
            throw new IllegalArgumentException("支付方式不合法");
        }
        getServicePayInfo(payType,money,orderid);

    }

    public void startPay(String money, String orderid) {
        if (payType == PAY_ALI) {
            mStrategy = new AliPayStrategy(mActivity, mPayResult);
        } else if (PAY_WX == payType) {
            mStrategy = new WxPayStrategy(mActivity);
        } else {
            throw new IllegalArgumentException("支付方式不合法");
        }
        getPayInfo(payType,money,orderid);

    }



    private void getServicePayInfo(int type, String money, String orderid) {
        OkHttpClient httpClient = new OkHttpClient();
        // The callback runs on an OkHttp worker thread, so listeners are called off the main
        // thread and must switch threads for UI work, as the activities do with their handlers.
        httpClient.newCall(OkHttpRequestHelper.startServicePay(type,money,orderid)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mPayResult.onPayResult(e.getMessage(), PAY_WX, "400");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.d(TAG, "onResponse: " + str);
                // The checks match the raw text, so leading whitespace or another first key sends
                // the body to the 1111 branch.
                if (str.startsWith("{appid")) {
                    mStrategy.startPay(str, "");
                } else if (str.startsWith("{\"status")) {
                    try {
                        JSONObject object = new JSONObject(str);
                        // getString throws JSONException when Body is absent, which ends in the
                        // same 1111 report as malformed JSON.
                        mStrategy.startPay(object.getString("Body"), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPayResult.onPayResult(str, PAY_WX, "1111");
                    }
                } else {
                    mPayResult.onPayResult(str, PAY_WX, "1111");
                }
            }
        });
    }

    private void getPayInfo(int type, String money, String orderid) {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.newCall(OkHttpRequestHelper.startPay(type,money,orderid)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mPayResult.onPayResult(e.getMessage(), PAY_WX, "400");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                Log.d(TAG, "onResponse: " + str);
                if (str.startsWith("{appid")) {
                    mStrategy.startPay(str, "");
                } else if (str.startsWith("{\"status")) {
                    try {
                        JSONObject object = new JSONObject(str);
                        mStrategy.startPay(object.getString("Body"), "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mPayResult.onPayResult(str, PAY_WX, "1111");
                    }
                } else {
                    mPayResult.onPayResult(str, PAY_WX, "1111");
                }
            }
        });
    }

    private void getPrepayid() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.newCall(OkHttpRequestHelper.getprepay(System.currentTimeMillis() + "", "sdfsd", "1", "dfsdf")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                mPayResult.onPayResult(e.getMessage(), PAY_WX, "400");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Log.d(TAG, "onResponse: ==>>>>" + s);
            }
        });
    }

    private void getOrderInfo() {
        OkHttpClient httpClient = new OkHttpClient();
        httpClient.newCall(OkHttpRequestHelper.getOrderInfo("", "", "", "")).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.d(TAG, "onFailure: " + e.getMessage());
                mPayResult.onPayResult(e.getMessage(), PAY_ALI, "400");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                Log.d(TAG, "onResponse: ==>>>>" + s);
                try {
                    JSONObject object = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mPayResult.onPayResult(e.getMessage(), PAY_WX, "1111");
                }
            }
        });
    }

    /**
     * Receives a result text, the payment type and a status code: 9000 from the payment result,
     * 400 for a failed request, 1111 for an unusable server reply.
     */
    interface PayListenner {
        void onPayResult(String result, int payType, String payResultCode);
    }
}
