/*
 * Static helpers that post payment status updates to one web service, each as a form POST to a
 * fixed path appended to the given base URL. Every call builds its own AsyncHttpClient and a map
 * of named string fields. The caller's AsyncHttpResponseHandler receives the asynchronous reply.
 * The three methods differ only in endpoint and fields: a submit with two id/skfs pairs, an error
 * report, and a success report.
 */
package com.ef.service.client.activity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class loctionService {


	/**
	 * 提交支付信息
	 */
	public static void  submit(String baseUrl, String id, String skfs, String id2, String skfs2, String Linces,
							   AsyncHttpResponseHandler asyncHttpResponseHandler){

		// A fresh client per call, so nothing is shared between requests.
		AsyncHttpClient client = new AsyncHttpClient();
		Map<String, String > params= new HashMap<String, String>();
		params.put("id",id);
		params.put("skfs",skfs);
		params.put("id2",id2);
		params.put("skfs2",skfs2);
		params.put("Linces",Linces);
		// Each map entry becomes one form field, with names exactly as the server path expects.
		RequestParams param = new RequestParams(params);
		// The path is appended directly, so baseUrl should not end with a slash.
		client.post(baseUrl +"/efwebservice_dispath.asmx/UpdateProcessInfo_ToPay_ID2",param, asyncHttpResponseHandler);
	}

	/**
	 * Reports a failed payment: amount, content and info ids, count, id, user id, bank id and
	 * Linces go to the _Err path.
	 */
	public static void  payError(String baseUrl, String je, String brand_contentid, String info_num, String num, String id, String userid, String brankid, String Linces,
								 AsyncHttpResponseHandler asyncHttpResponseHandler){

		AsyncHttpClient client = new AsyncHttpClient();
		Map<String, String > params= new HashMap<String, String>();
		params.put("je",je);
		params.put("brand_contentid",brand_contentid);
		params.put("info_num",info_num);
		params.put("num",num);
		params.put("id",id);
		params.put("userid",userid);
		params.put("brankid",brankid);
		params.put("Linces",Linces);
		RequestParams param = new RequestParams(params);
		client.post(baseUrl +"/efwebservice_dispath.asmx/UpdateProcessInfo_ToPay_Err",param, asyncHttpResponseHandler);
	}
	/**
	 * Reports a successful payment with the same fields as payError except userid, plus skfs, sent
	 * to the _Access path.
	 */
	public static void  paySuccess(String baseUrl, String je, String brand_contentid, String info_num, String num, String id, String brankid, String Linces,String skfs,
								   AsyncHttpResponseHandler asyncHttpResponseHandler){

		AsyncHttpClient client = new AsyncHttpClient();
		Map<String, String > params= new HashMap<String, String>();
		params.put("je",je);
		params.put("brand_contentid",brand_contentid);
		params.put("info_num",info_num);
		params.put("num",num);
		params.put("id",id);
		params.put("brankid",brankid);
		params.put("skfs",skfs);
		params.put("Linces",Linces);
		RequestParams param = new RequestParams(params);
		client.post(baseUrl +"/efwebservice_dispath.asmx/UpdateProcessInfo_ToPay_Access",param, asyncHttpResponseHandler);
	}

}
