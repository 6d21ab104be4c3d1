/*
 * Builds the form-encoded POST requests the app sends to its web services, and sends them through
 * one shared OkHttp client. Each builder method fills a HashMap of field names to values, turns it
 * into a body with mapToBody and pairs it with a service address under BASE. Callers then pass the
 * Request to post, which enqueues it and reports to the given Callback off the calling thread. The
 * payment builders differ mainly in endpoint and fixed fields.
 */
package com.ef.service.client.httputil;

import android.support.annotation.NonNull;

import com.ef.service.client.module.showmap.RequestEntity;

import java.util.HashMap;
import java.util.Set;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class OkHttpRequestHelper {
	/**
	 * One client for every call, so all requests share its connection pool and dispatcher.
	 */
	static OkHttpClient mOkHttpClient = new OkHttpClient();
	/**
	 * The web services' base address: the system property "ef.base", else the real service.
	 */
	public static final String BASE = System.getProperty("ef.base", "https://api.example/");
	private static final String BASE_URL = BASE + "efwebservice_msg.asmx/";
	private static final String GLOBAL_URL = BASE + "efwebservice_sales.asmx/Execute_Base";

	/**
	 * Returns at once; the call runs asynchronously and the callback later gets either the
	 * response or the failure.
	 */
	public static void post(Request request, Callback callback) {
		mOkHttpClient.newCall(request).enqueue(callback);
	}

	/**
	 * Version check request, sending a fixed type of "CU" together with the license field.
	 */
	public static Request checkVersion() {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("type", "CU");
		params.put("Linces", "example-license");
		return builder.url(BASE_URL + "checkversion_engineer_read")
				.post(OkHttpRequestHelper.mapToBody(params))
				.build();
	}

	public static Request getToken(String userID, String userName, String userIcon) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("userid", userID);
		params.put("username", userName);
		params.put("photo", userIcon);
		params.put("Linces", "example-license");
		return builder.url(BASE_URL + "Update_Token")
				.post(OkHttpRequestHelper.mapToBody(params))
				.build();
	}

	/**
	 * Copies eight values from the entity, unchanged, under the server's field names.
	 */
	public static Request getEngineerList(RequestEntity entity) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("lat", entity.getLat());
		params.put("lng", entity.getLng());
		params.put("geohash", entity.getGeohash());
		params.put("companyid", entity.getCompanyid());
		params.put("country", entity.getCountry());
		params.put("service_name", entity.getService_name());
		params.put("brand_name", entity.getBrand_name());
		params.put("brand_content_name", entity.getBrand_content_name());
		return builder.url(BASE + "efwebservice_user.asmx/Get_Engineer")
				.post(mapToBody(params))
				.build();
	}

	/**
	 * Form-encodes each map entry as one field. HashMap gives no fixed iteration order, so the
	 * fields may appear in the body in any order.
	 */
	public static RequestBody mapToBody(@NonNull HashMap<String, String> params) {
		FormBody.Builder builder = new FormBody.Builder();
		Set<String> keySet = params.keySet();

		for (String key: keySet) {
			builder.add(key, params.get(key));
		}
		return builder.build();
	}

	private static Headers mapToHeaders(@NonNull HashMap<String, String> params) {
		Headers.Builder builder = new Headers.Builder();

		Set<String> keySet = params.keySet();

		for (String key: keySet) {
			builder.add(key, params.get(key));
		}

		return builder.build();
	}

	/**
	 * WeChat prepay request: only the order id, shop name as body, fee and order name as
	 * product_id carry data, and the other fields are sent as empty strings.
	 */
	public static Request getprepay(String orderID, String orderName, String oTotalFeeStr, String shopname) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("oid", orderID);
		params.put("device_info", "");
		params.put("body", shopname);
		params.put("detail", "");
		params.put("attach", "");
		params.put("total_fee", oTotalFeeStr);
		params.put("spbill_create_ip", "");
		params.put("product_id", orderName);
		params.put("openid", "");
		return builder.url(BASE + "efwebservice_pay.asmx/pay_app_wx").post(mapToBody(params)).build();
	}

	/**
	 * Alipay counterpart of getprepay, posting to pay_app_ali with the fee under total_amout and
	 * the shop name as body.
	 */
	public static Request getOrderInfo(String orderID, String orderName, String oTotalFeeStr, String shopName) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("oid", orderID);
		params.put("oname", orderName);
		params.put("total_amout", oTotalFeeStr);
		params.put("body", shopName);
		params.put("ruri", "");
		return builder.url(BASE + "efwebservice_pay.asmx/pay_app_ali").post(mapToBody(params)).build();
	}

	/**
	 * Maps prepareType to the paytype label; any value other than 21 or 22 throws
	 * IllegalStateException before a request is built. For example startServicePay(22, "0.01",
	 * "A1") posts paytype 微信 with total_fee 0.01, order_id A1 and coupon fields set to zero or
	 * empty.
	 */
	public static Request startServicePay(int prepareType, String price, String orderId) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		// 21: Alipay, 22: WeChat
		if (prepareType == 21) {
			params.put("paytype", "支付宝");
		} else if (prepareType == 22) {
			params.put("paytype", "微信");
		} else {
			throw new IllegalStateException("paytype is illegal");
		}
		params.put("device_info", "用户手机");
		params.put("total_fee", price);
		params.put("order_id", orderId);
		params.put("order_num", "");
		// This order_type value is what separates this call from startPay, which posts to the same
		// pay_jieyou endpoint.
		params.put("order_type", "解忧服务单");
		params.put("coupon", "0");
		params.put("coupon_use", "0");
		params.put("coupon_id", "");
		params.put("coupon_time", "");
		params.put("openid", "");
		params.put("ruri", "");
		params.put("Linces", "example-license");
		return builder.url(BASE + "efwebservice_pay.asmx/pay_jieyou").post(mapToBody(params)).build();
	}

    /**
     * Same flow and the same 21/22 validation as startServicePay, differing only in the order_type
     * string below.
     */
    public static Request startPay(int prepareType, String price, String orderId) {
        Request.Builder builder = new Request.Builder();
        HashMap<String, String> params = new HashMap<>();
        // 21: Alipay, 22: WeChat
        if (prepareType == 21) {
            params.put("paytype", "支付宝");
        } else if (prepareType == 22) {
            params.put("paytype", "微信");
        } else {
            throw new IllegalStateException("paytype is illegal");
        }
        params.put("device_info", "用户手机");
        params.put("total_fee", price);
        params.put("order_id", orderId);
        params.put("order_num", "");
        params.put("order_type", "解忧商城单");
        params.put("coupon", "0");
        params.put("coupon_use", "0");
        params.put("coupon_id", "");
        params.put("coupon_time", "");
        params.put("openid", "");
        params.put("ruri", "");
        params.put("Linces", "example-license");
        return builder.url(BASE + "efwebservice_pay.asmx/pay_jieyou").post(mapToBody(params)).build();
    }

	/**
	 * Sends both trade numbers with the license field; paySuccess and payError build identical
	 * requests, so which of them a caller chose carries no information in the request itself.
	 */
	public static Request paySuccess(String outTradeNo, String tradeNo) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("out_trade_no", outTradeNo);
		params.put("trade_no", tradeNo);
		params.put("Linces", "example-license");
		return builder.url("").post(mapToBody(params)).build();
	}

	public static Request payError(String outTradeNo, String tradeNo) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("out_trade_no", outTradeNo);
		params.put("trade_no", tradeNo);
		params.put("Linces", "example-license");
		return builder.url("").post(mapToBody(params)).build();
	}

	/**
	 * Looks up an order through the generic Execute_Base endpoint: tablename and commandname
	 * select the query, the order id goes in objparm1 and the other three parameters stay empty.
	 */
	public static Request getOrderId(String orderId) {
		Request.Builder builder = new Request.Builder();
		HashMap<String, String> params = new HashMap<>();
		params.put("tablename", "order");
		params.put("commandname", "FindById_DataSet");
		params.put("objparm1", orderId);
		params.put("objparm2", "");
		params.put("objparm3", "");
		params.put("objparm4", "");
		params.put("Linces", "example-license");
		return builder.url(GLOBAL_URL).post(mapToBody(params)).build();
	}
}
