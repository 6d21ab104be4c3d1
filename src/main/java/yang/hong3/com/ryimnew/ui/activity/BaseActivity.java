/*
 * Base for the chat screens. onCreate sets the subclass's layout before initView, so views can be
 * looked up there, and then calls initData. It also offers a typed findViewById, short toasts and
 * one loading dialog that is created lazily and reused.
 */
package yang.hong3.com.ryimnew.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

/**
 * Sets getLayoutId() as the content, then runs initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    private ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    public abstract int getLayoutId();

    protected abstract void initView();

    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    public void fastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        // Created on first use and then kept, so repeated showDialog calls reuse one dialog.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
            mDialog.setMessage("加载中...");
        }
        mDialog.show();
    }

    public void dismissDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
