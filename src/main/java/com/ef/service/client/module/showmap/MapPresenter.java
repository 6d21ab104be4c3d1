/*
 * getEngineerList posts the request that OkHttpRequestHelper builds from a RequestEntity. On a
 * response it parses the body into EngineerListBean objects and passes the list to the
 * EngineerListResult given at construction.
 */
package com.ef.service.client.module.showmap;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ef.service.client.httputil.OkHttpRequestHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Queries the engineers around a position and hands the list to the result, on OkHttp's thread.
 */
public class MapPresenter {
    private static final String TAG = "MapPresenter";
    private EngineerListResult mResult;

    /**
     * Only the result is kept, so the context has no effect on the request.
     */
    public MapPresenter(Context context, EngineerListResult result) {
        mResult = result;
    }

    public void getEngineerList(RequestEntity entity) {
        OkHttpRequestHelper.post(OkHttpRequestHelper.getEngineerList(entity), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged and mResult is never called, so a caller waiting on
                // success gets no signal.
                Log.e(TAG, "onFailure: " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Drops the first and last character, so only the text between them is parsed as
                // the JSON array. The body must be at least two characters long.
                json = json.substring(1, json.length() - 1);
                mResult.success(JSON.parseArray(json, EngineerListBean.class));
            }
        });
    }
}
