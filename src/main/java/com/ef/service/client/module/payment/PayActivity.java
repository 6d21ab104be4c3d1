/*
 * Payment screen for an existing order whose id comes in a bundle extra. On create it asks
 * PayPresenter for the order and formats the delivery address JSON from the bundle. The pay button
 * stays disabled until onPayInfoResult stores the first order row and handler message 1 shows the
 * amount. Paying calls PayManager.startPay with that row's total and order id. Results come back
 * through onPayResult (Alipay), EventBus BaseResp events (WeChat) or presenter errors, and all of
 * them are funnelled into handler for display on the main thread.
 */
package com.ef.service.client.module.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.service.client.activity.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.rong.eventbus.EventBus;

import yang.hong3.com.ryimnew.util.ToastUtil;

public class PayActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, PayPresenter.PayResult, PayManager.PayListenner {

    private static final String TAG = "PayActivity";
    private int payType = PayManager.PAY_ALI;
    private RadioButton btnWx;
    private RadioButton btnAli;
    private TextView orderMessage;
    private PayPresenter mPresenter;
    /**
     * Set from an OkHttp worker thread and read by click; the pay button is enabled only after it
     * is set.
     */
    private OrderInfoBean.DataBean.ObjBean.TableBean mTableBean;
    private PayManager mStrategy;
    private Button mGoPay;
    private TextView userAddress;
    private String orderid;
    private String address;

    /**
     * All values go inside one nested Bundle stored under "bundle", and getIntentData reads the
     * same keys back. channal is put in but never read here.
     */
    public static void startActivity(Context context,String orderid,String address, String channal) {
        Intent intent = new Intent(context, PayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("orderID",orderid);
        bundle.putString("address",address);
        bundle.putString("channal",channal);
        intent.putExtra("bundle",bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_pay);
        orderMessage = (TextView) findViewById(R.id.order_message);

        btnWx = (RadioButton) findViewById(R.id.radiowx);
        btnAli = (RadioButton) findViewById(R.id.radioali);
        userAddress = (TextView) findViewById(R.id.order_address);
        mGoPay = (Button) findViewById(R.id.gopay);
        // Kept disabled until order data arrives (handler case 1), because click dereferences
        // mTableBean.
        mGoPay.setEnabled(false);
        btnAli.setOnCheckedChangeListener(this);
        btnWx.setOnCheckedChangeListener(this);
        mPresenter = new PayPresenter(this);
        mStrategy = new PayManager(this, this);
        EventBus.getDefault().register(this);
        // Called last because it may call finish() and it uses mPresenter and userAddress, which
        // are assigned above.
        getIntentData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void getIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        // A missing bundle closes the screen; missing keys inside it fall back to empty strings.
        if(bundle==null){
            ToastUtil.show(this,"支付数据获取异常");
            finish();
        } else{
            orderid = bundle.getString("orderID","");
            address = bundle.getString("address","");
            getData();
            // The address is parsed synchronously here, while the order request above completes
            // later on another thread.
            userAddress.setText(mPresenter.getAddressInfo(address));
        }
        
    }

    private void getData(){
        mPresenter.getorderData(orderid);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.radiowx:
                    payType = PayManager.PAY_WX;
                    btnAli.setChecked(false);
                    break;
                case R.id.radioali:
                    payType = PayManager.PAY_ALI;
                    btnWx.setChecked(false);
                    break;
                default:
                    payType = PayManager.PAY_ALI;
                    break;
            }
        }
    }

    public void click(View v){
        switch (v.getId()) {
            case R.id.gopay:
                if(payType== PayManager.PAY_ALI){
                    mStrategy.setPayType(PayManager.PAY_ALI);
                    // The total is turned into text by string concatenation; the order id comes
                    // from the same fetched row, not from the intent.
                    mStrategy.startPay(""+mTableBean.getTotalmoney(),mTableBean.getOrderid());
                }else if(payType==PayManager.PAY_WX){
                    mStrategy.setPayType(PayManager.PAY_WX);
                    mStrategy.startPay(""+mTableBean.getTotalmoney(),mTableBean.getOrderid());
                }
                break;
        }
    }

    @Override
    public void onPayInfoResult(OrderInfoBean.DataBean.ObjBean.TableBean tableBean) {
        mTableBean = tableBean;
        handler.sendEmptyMessage(1);
    }

    @Override
    public void error(String message, String errorMsg) {
        Message message1 = new Message();
        message1.what = 2;
        message1.obj = (message+errorMsg);
        handler.sendMessage(message1);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    orderMessage.setText("支付金额："+mTableBean.getTotalmoney());
                    mGoPay.setEnabled(true);
                    break;
                case 2:
                    ToastUtil.show(PayActivity.this, (String) msg.obj);
                    break;
                case 5: {

                    String s = (String) msg.obj;
                    ToastUtil.show(PayActivity.this, s);
                    // Only success texts close the screen, so after a failure the user stays here
                    // and can pay again.
                    if (s.contains("成功")) {
                        finish();
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void payResult(String msg) {

        Message message = new Message();
        message.what = 5;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void onPayResult(String result, int payType, String payResultCode) {

        // 1111 and 400 are the codes PayManager reports for an unusable server reply and for a
        // failed request; other codes get the generic text.
        switch (payResultCode) {
            case "9000":
                payResult("支付成功");
                break;
            case "1111":
                payResult("数据处理失败");
                break;
            case "400":
                payResult("网络连接失败");
                break;
            default:
                payResult("支付失败");
        }
    }

    /**
     * Only ERR_OK calls payResult and can finish the screen; other codes only choose the string
     * shown in the long toast.
     */
    public final void onEventMainThread(BaseResp resp) {
        int result = 0;
        Log.d(TAG, "onEventMainThread: " + resp.errStr + "  " + resp.openId + "  " + resp.transaction);
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                payResult("支付成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                result = R.string.errcode_unsupported;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }
}
