/*
 * Payment screen that shows the order details passed in by the launching Intent and, when the pay
 * button is tapped, posts a payment update through loctionService.submit. The JSON string in the
 * "params" extra supplies the server base URL and the request fields. A progress dialog covers the
 * request and is dismissed by either callback. A non-"ok" reply or a network failure is reported
 * with a toast.
 */
package com.ef.service.client.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class NormalActivity extends Activity implements View.OnClickListener {

    private TextView etCommodity;
    private TextView etDetails;
    private TextView etAmount;
    private TextView etorderID;
    private Button btnPay;
    /**
     * A new order number, regenerated on every pay tap.
     */
    private String fqNum = "";
    private String jdToken = "";
    /**
     * Raw JSON from the "payInfo" bundle, parsed only when pay is tapped.
     */
    private String str_params = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_normal);
        etCommodity = (TextView)findViewById(R.id.et_commodity);
        etDetails = (TextView)findViewById(R.id.et_details);
        etAmount = (TextView)findViewById(R.id.et_amount);
        etorderID = (TextView)findViewById(R.id.et_orderID);
        btnPay = (Button)findViewById(R.id.btn_pay);
        btnPay.setOnClickListener(this);

        // The launching Intent must carry a "payInfo" bundle with the keys payName, payDetails,
        // payMoney, orderID and params. Each key is read from that bundle on its own line.
        Intent intent=getIntent();
        etCommodity.setText(intent.getBundleExtra("payInfo").getString("payName"));
        etDetails.setText(intent.getBundleExtra("payInfo").getString("payDetails"));
        etAmount.setText(intent.getBundleExtra("payInfo").getString("payMoney"));
        etorderID.setText(intent.getBundleExtra("payInfo").getString("orderID"));
        str_params = intent.getBundleExtra("payInfo").getString("params");
        Log.e("mytag",str_params);
    }

    public ProgressDialog pdialog;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                // 判断输入内容
                String checkStr = etCommodity.getText().toString();
                String priceStr = etAmount.getText().toString();
                String detailStr = etDetails.getText().toString();
                // An empty details field falls back to a default text, so the check below only
                // rejects an empty commodity or amount.
                if (TextUtils.isEmpty(detailStr)) {
                    detailStr = "服务费！";
            }
                if (TextUtils.isEmpty(checkStr) || TextUtils.isEmpty(priceStr) || TextUtils.isEmpty(detailStr)) {
                    Toast.makeText(getApplicationContext(),"请完善付款信息！",Toast.LENGTH_SHORT).show();
                    // Leaving the switch here means no order number is generated and no request is
                    // sent.
                    break;
                }

                // 生成订单号
                fqNum = OrderUtils.getOutTradeNo();
                try {
                    Log.d("paytest", "onClick: "+str_params);
                    // The JSON must contain baseUrl, zfnum, skfs and Linces. A bad string or a
                    // missing key throws JSONException, which only prints its stack trace.
                    JSONObject param=new JSONObject(str_params);
                    pdialog = showPorgress(this,"正在发起支付...");
                   // Argument mapping: zfnum becomes id, skfs stays skfs, the new order number
                   // becomes id2, skfs2 is sent empty, and Linces is passed through.
                   loctionService.submit(param.getString("baseUrl"), param.getString("zfnum"), param.getString("skfs"), fqNum, "",param.getString("Linces"), new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            super.onSuccess(i, headers, s);
                            pdialog.dismiss();
                            // Any reply body without the text "ok" counts as a failure. A
                            // successful reply shows nothing beyond closing the dialog.
                            if(!s.contains("ok")){
                                Toast.makeText(getApplicationContext(),"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Throwable throwable, String s) {
                            super.onFailure(throwable, s);
                            pdialog.dismiss();
                            Toast.makeText(getApplicationContext(),"网络异常，请稍后再试！",Toast.LENGTH_SHORT).show();
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Builds and shows an indeterminate, cancelable dialog, and returns it so the caller can
     * dismiss it when the request ends.
     */
    public static ProgressDialog showPorgress(Context context, String message) {
        ProgressDialog pg = new ProgressDialog(context);
        pg.setMessage(message);
        pg.setIndeterminate(true);
        pg.setCancelable(true);
        pg.show();
        return pg;
    }
    /**
     * Builds an alert whose single button closes the dialog and then finishes this activity.
     */
    public AlertDialog createNetWorkDialog(Context ctx, String msg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ctx);
        alertDialog.setTitle("解忧提示");
        alertDialog.setMessage(msg);
        alertDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                finish();

            }
        });
        return alertDialog.create();
    }
}
