/*
 * Passes a built Request and its callback on to OkHttpRequestHelper.post, so chat requests share
 * the app's client.
 */
package yang.hong3.com.ryimnew.httphelper;

import com.ef.service.client.httputil.OkHttpRequestHelper;

import okhttp3.Callback;
import okhttp3.Request;

/**
 * The chat module's requests go through the app's one shared client.
 */
public class OkHttpHelper {

    public static void post(Request request, Callback callback) {
        OkHttpRequestHelper.post(request, callback);
    }
}
