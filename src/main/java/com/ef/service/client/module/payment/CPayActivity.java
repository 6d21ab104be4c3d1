/*
 * Checkout screen for a service order whose name, detail, amount and order id arrive as intent
 * extras. The user picks Alipay or WeChat with two radio buttons. The pay button sets that type on
 * a PayManager and calls startServicePay. Alipay outcomes return through onPayResult, and WeChat
 * outcomes arrive as BaseResp events on the EventBus registered in onCreate. Both end in
 * payResult, which posts a message so the toast and the finish-on-success check run on the main
 * thread.
 */
package com.ef.service.client.module.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.ef.service.client.activity.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.rong.eventbus.EventBus;

import yang.hong3.com.ryimnew.util.ToastUtil;

public class CPayActivity extends AppCompatActivity implements CompoundButton.OnCheckedChangeListener, PayManager.PayListenner {

    private static final String TAG = "CPayActivity";
    /**
     * Defaults to Alipay, so paying works even if the user never touches the radio buttons.
     */
    private int payType = PayManager.PAY_ALI;
    private RadioButton btnWx;
    private RadioButton btnAli;
    private PayManager mStrategy;
    private String name,detail,money,orderId,param;
    private TextView tv_orderid;
    private TextView tv_name;
    private TextView tv_detail;
    private TextView tv_money;

    /**
     * initIntent reads the extras back by the same keys, so the two must change together. The
     * param extra is stored but not read anywhere here.
     */
    public static void startActivity(Context context,String name,String detail,String money, String orderId, String param) {
        Intent intent = new Intent(context, CPayActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("detail",detail);
        intent.putExtra("money",money);
        intent.putExtra("orderId",orderId);
        intent.putExtra("param",param);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        setContentView(R.layout.activity_cpay);
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.show(this, "数据传递失败");
            return;
        }
        initIntent(intent);
        initView();

        mStrategy = new PayManager(this, this);
        // Registration lets onEventMainThread receive BaseResp events; onDestroy removes it so a
        // closed screen gets no more events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initIntent(Intent intent) {
        name = intent.getStringExtra("name");
        detail = intent.getStringExtra("detail");
        money = intent.getStringExtra("money");
        orderId = intent.getStringExtra("orderId");
        param = intent.getStringExtra("param");

    }

    private void initView() {
        tv_orderid = (TextView) findViewById(R.id.pay_payOrderId);
        tv_name = (TextView) findViewById(R.id.pay_payname);
        tv_detail = (TextView) findViewById(R.id.pay_payDetail);
        tv_money = (TextView) findViewById(R.id.pay_paymoney);

        btnWx = (RadioButton) findViewById(R.id.radiowx);
        btnAli = (RadioButton) findViewById(R.id.radioali);
        tv_orderid.setText(orderId);
        tv_name.setText(name);
        tv_detail.setText(detail);
        tv_money.setText(money);
        btnAli.setOnCheckedChangeListener(this);
        btnWx.setOnCheckedChangeListener(this);

    }

    /**
     * Checking one button unchecks the other by hand, which keeps the choice exclusive. The
     * unchecked callback that follows has isChecked false and is ignored, so payType keeps the
     * last checked button.
     */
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

    /**
     * Both branches make the same call after setting the type. startServicePay picks its strategy
     * from that type and throws IllegalArgumentException for any other value, which these checks
     * rule out.
     */
    public void click(View v){
        switch (v.getId()) {
            case R.id.pay_paybtn:
                if(payType== PayManager.PAY_ALI){
                    mStrategy.setPayType(PayManager.PAY_ALI);
                    mStrategy.startServicePay(money,orderId);
                }else if(payType==PayManager.PAY_WX){
                    mStrategy.setPayType(PayManager.PAY_WX);
                    mStrategy.startServicePay(money,orderId);
                }
                break;
        }
    }

    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * This lets payResult be called safely from OkHttp or SDK worker threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 5: {

                    String s = (String) msg.obj;
                    ToastUtil.show(CPayActivity.this, s);
                    // Only texts containing 成功 ("success"), such as 支付成功, close the screen;
                    // failure texts leave it open so the user can try again.
                    if (s.contains("成功")) {
                        finish();
                    }
                    break;
                }
            }
        }
    };



    public void payResult(String msg) {

        Message message = new Message();
        message.what = 5;
        message.obj = msg;
        handler.sendMessage(message);
    }

    @Override
    public void onPayResult(String result, int payType, String payResultCode) {

        // 9000 comes from the payment result. 1111 and 400 are what PayManager sends when the
        // server reply is unusable and when the request fails. Any other code falls to the generic
        // failure text.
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
     * EventBus calls this on the main thread for each posted BaseResp. Only ERR_OK goes through
     * payResult and so can finish the screen; other codes just pick a string resource. A success
     * therefore shows two toasts: the payResult one and the long one below.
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
