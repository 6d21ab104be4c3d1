/*
 * Sends the version-check request built by OkHttpRequestHelper on this class's own OkHttpClient.
 * enqueue returns at once, and OkHttp calls the callback on a background thread when the call
 * succeeds or fails.
 */
package com.ef.service.client.module.version;

import com.ef.service.client.httputil.OkHttpRequestHelper;

import okhttp3.Callback;
import okhttp3.OkHttpClient;

public class VersionModelImpl implements VersionModel {
    OkHttpClient mOkHttpClient = new OkHttpClient();
    @Override
    public void checkVersion(Callback callback) {
        mOkHttpClient.newCall(OkHttpRequestHelper.checkVersion()).enqueue(callback);
    }
}
