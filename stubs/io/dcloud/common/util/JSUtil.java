// Stand-in for the DCloud HTML5 runtime's JSUtil: builds JavaScript for the page.
package io.dcloud.common.util;

import io.dcloud.common.DHInterface.IWebview;

import org.json.JSONObject;

public class JSUtil {

    public static final int OK = 1;

    /**
     * Same as wrapJsVar(value, true).
     */
    public static String wrapJsVar(String value) {
        return wrapJsVar(value, true);
    }

    /**
     * A JS string literal of value when isString, else value itself.
     */
    public static String wrapJsVar(String value, boolean isString) {
        return isString ? JSONObject.quote(value) : value;
    }

    /**
     * Hands the page one statement calling its callback, e.g.
     * {@code nativeCallback("cb1",1,"msg",false);}.
     */
    public static void execCallback(IWebview webview, String callbackId, String message, int status, boolean keepCallback) {
        String js = "nativeCallback(" + JSONObject.quote(callbackId) + "," + status + ","
                + JSONObject.quote(message) + "," + keepCallback + ");";
        webview.executeScript(js);
    }
}
