/*
 * Receives the result of a WeChat Open SDK call for this app and hands it on. onCreate builds the
 * API with the app id from resources and passes the launching intent to handleIntent, which calls
 * back into onReq or onResp here. onResp logs the response, posts it on the default EventBus for
 * whichever subscriber waits for it, and closes the screen.
 */
package com.ef.service.client.activity.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.ef.service.client.activity.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.rong.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    
	private static final String TAG = "WXPayEntryActivity";
    
    private IWXAPI msgApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_appid));
		Intent intent = this.getIntent();
		Log.d(TAG, "onCreate: " + intent);
		if (intent != null) {
			msgApi.handleIntent(intent, this);
		} else {
			finish();
		}
	}
	
	@Override
	public void onReq(BaseReq baseReq) {

	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onResp: " + resp.toString());
		EventBus.getDefault().post(resp);
		finish();
	}

}
