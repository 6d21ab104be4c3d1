/*
 * Loads order details and formats the delivery address for PayActivity, and reports payment
 * outcomes to the server. Every request is queued on one shared OkHttpClient and answers through
 * the PayResult callback on an OkHttp worker thread. Implementers must therefore switch threads
 * before touching views.
 */
package com.ef.service.client.module.payment;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ef.service.client.httputil.OkHttpRequestHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

class PayPresenter {
    private PayResult mResult;
    private OkHttpClient mClient;

    PayPresenter(PayResult result) {
        mResult = result;
        mClient = new OkHttpClient();
    }

    void getorderData(String orderid) {
        mClient.newCall(OkHttpRequestHelper.getOrderId(orderid)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mResult.error("请求失败",e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result = response.body().string();
                // Drops the first and last character before parsing, so a reply like
                // [{"data":...}] parses as the object inside. A body shorter than two characters
                // makes substring throw.
                result = result.substring(1,result.length()-1);
                OrderInfoBean infoBean = JSON.parseObject(result, OrderInfoBean.class);
                // Only the first table row is used; an empty table is reported as 数据解析失败 with an
                // empty detail.
                if (infoBean.getData().getObj().getTable().size()>0) {
                    mResult.onPayInfoResult(infoBean.getData().getObj().getTable().get(0));
                }else{
                    mResult.error("数据解析失败","");
                }
            }
        });
    }

    /**
     * Builds four lines: a header, the name, the phone number, and the area followed directly by
     * the detail with no separator.
     */
    String getAddressInfo(String str){
        Log.d("ContentValues", "getAddressInfo: "+str);
        UserAddressEntity userAddressEntity = JSON.parseObject(str, UserAddressEntity.class);
        String s = "";
        s+="配送信息：\n";
        s+="姓名："+userAddressEntity.getUsername()+"\n";
        s+="联系电话："+userAddressEntity.getPhonenumber()+"\n";
        s+="收货地址："+userAddressEntity.getArea()+userAddressEntity.getDetail();
        return s;
    }

    interface PayResult{
        void onPayInfoResult(OrderInfoBean.DataBean.ObjBean.TableBean tableBean);
        void error(String message,String errorMsg);
        void payResult(String msg);
    }

    /**
     * Any successful HTTP status counts as submitted; the body is read but never inspected.
     */
    public void paySuccess(String outTradeNo,String tradeNo) {
        mClient.newCall(OkHttpRequestHelper.paySuccess(outTradeNo,tradeNo)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mResult.payResult("支付信息提交失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                mResult.payResult(response.isSuccessful() ? "支付成功" : "支付信息提交失败");
            }
        });
    }

    /**
     * Both branches report the same failure text, whether or not the report reached the server.
     */
    public void payError(String outTradeNo,String tradeNo) {
        mClient.newCall(OkHttpRequestHelper.payError(outTradeNo,tradeNo)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mResult.payResult("支付失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                mResult.payResult("支付失败");
            }
        });
    }
}
