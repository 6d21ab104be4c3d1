// Stand-in for the Alipay SDK's PayTask: no payment is made; the answer is "cancelled" by default.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static String answerStatus = "6001";
    private static String answerMemo = "用户中途取消";
    private static String answerResult = "";

    public PayTask(Activity activity) {
    }

    /**
     * Answers at once, without paying: a new map with resultStatus, memo and result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // Ignores orderInfo and showLoading and shows no payment screen, unlike the SDK, which
        // runs the order through Alipay.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", answerStatus);
        result.put("memo", answerMemo);
        result.put("result", answerResult);
        return result;
    }

    /**
     * For tests only: sets the answer every later payV2 gives. The default is "6001",
     * "用户中途取消", "".
     */
    public static void setAnswer(String resultStatus, String memo, String result) {
        answerStatus = resultStatus;
        answerMemo = memo;
        answerResult = result;
    }
}
