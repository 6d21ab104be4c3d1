/*
 * Runs an Alipay payment for an order string and sends the result back to the thread that created
 * this strategy. startPay logs the URL-decoded order string, then calls the blocking PayTask.payV2
 * on a new thread. The result map is wrapped in a PayResult and posted to mHandler. handleMessage
 * passes the status to the PayListenner, or shows a toast itself when no listener was given.
 */
package com.ef.service.client.module.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

class AliPayStrategy implements PayStrategy {

    /**
     * Message id that tags the result posted from the worker thread; handleMessage ignores any
     * other id.
     */
    private static final int SDK_PAY_FLAG = 31;
    /**
     * Built with no explicit Looper, so it binds to the thread that constructs this strategy.
     * PayManager does that from a click handler, so results are handled on the main thread and not
     * on the worker.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = (PayResult) msg.obj;
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // A listener takes priority; the toast branch runs only when the constructor
                    // got null.
                    if (mPayResult != null) {
                        mPayResult.onPayResult(resultInfo, PayManager.PAY_ALI, resultStatus);
                    } else {
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            Toast.makeText(mActivity, "支付成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mActivity, "支付失败" + resultInfo,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private Activity mActivity;
    private PayManager.PayListenner mPayResult;
    private static final String TAG = "AliPayStrategy";

    AliPayStrategy(Activity activity, PayManager.PayListenner result) {
        mActivity = activity;
        mPayResult = result;
    }

    @Override
    public void startPay(final String orderInfo,String orderid) {


        // Decoding is only for the log line; the SDK still receives the order string exactly as it
        // was passed in.
        try {
            Log.d(TAG, "startPay: orderInfo==>>"+ URLDecoder.decode(orderInfo,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until the user leaves the payment screen, which is why it runs off
                // the calling thread.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                PayResult payResult = new PayResult(result);
                Log.d(TAG, "run: " + payResult.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = payResult;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
