/*
 * Launch screen that requests runtime permissions on Android 6.0 and later, then decides whether
 * to open MainActivity at once or first fetch web resources. The first launch always goes straight
 * to MainActivity and records that it has run. Later launches download an archive when
 * CheckHtml.check fails. The handler polls download progress into a dialog each second. onComplete
 * unzips the archive on a background thread and posts back to the handler, which closes the dialog
 * and opens MainActivity.
 */
package com.ef.service.client.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import com.ef.service.client.module.downUtils.BaseLoadImpl;
import com.ef.service.client.module.downUtils.DownComplete;
import com.ef.service.client.module.downUtils.IDownManager;
import com.ef.service.client.module.unzip.UnZipUtils;
import com.ef.service.client.util.CheckHtml;
import com.ef.service.client.util.DialogUtils;
import com.ef.service.client.util.PermissionUtils;

public class StartActivity extends AppCompatActivity implements DownComplete {

    private ProgressBar mProgressBar;
    private PermissionUtils permissionUtils;
    private IDownManager mManager;
    private float progress;
    private ProgressDialog dialog;
    private long downId;

    /**
     * Requested together when SDK_INT is 23 or higher.
     */
    String[] permissions = new String[]{
            "android.permission.READ_PHONE_STATE",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.CAMERA",
            "android.permission.READ_SMS",
            "android.permission.READ_CONTACTS",
            "android.permission.RECORD_AUDIO"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        getSupportActionBar().hide();
        mProgressBar = findViewById(R.id.start_pro);
        SharedPreferences spf = getSharedPreferences("app", MODE_PRIVATE);

        if (Build.VERSION.SDK_INT >= 23) {
            permissionUtils = new PermissionUtils(PermissionUtils.TYPE_ACTIVITY);
            // The name "go" is handed to PermissionUtils. Its target and method fields are invoked
            // reflectively in onRequestPermissionsResult once every permission is granted. The
            // navigation below runs without waiting for that answer.
            permissionUtils.checkPermission(StartActivity.this, permissions, "go");
        }


        // The "first" flag defaults to true, so the download branch needs a prior launch and a
        // failed CheckHtml.check.
        if (!spf.getBoolean("first", true) && !CheckHtml.check(StartActivity.this)) {
            downloadHtml();
        } else {
            spf.edit().putBoolean("first", false).apply();
            MainActivity.startActivity(StartActivity.this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PermissionUtils.CODE_FOR_PERMISSION:
                // All granted runs the stored method. Otherwise a denial where isHitDontCip holds
                // sends the user to the settings dialog.
                if (permissionUtils.isAllAgress(grantResults)) {
                    if (permissionUtils != null && !(permissionUtils.target == null || permissionUtils.method == null)) {
                        try {
                            permissionUtils.method.invoke(permissionUtils.target);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    if (permissionUtils.isHaveDenin(grantResults)) {
                        if (permissionUtils.isHitDontCip()) {
                            DialogUtils.toSetApp(StartActivity.this);
                        }
                    }
                }
                break;
        }
    }

    private void go() {
        Log.d("mytag", "go: ");
    }

    private void downloadHtml() {
        mManager = new BaseLoadImpl();
        mManager.setComplete(this);
        String url = getString(R.string.html_url);
        // The returned id identifies this download for getProgress polling.
        downId = mManager.load(StartActivity.this, url);
        showProgress();
    }

    private void showProgress() {
        dialog = DialogUtils.progress(StartActivity.this, "更新应用资源");
        // Message 1 starts the polling loop in the handler.
        handler.sendEmptyMessage(1);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 reads progress and schedules itself again after 1000 ms while it is below
            // 100. At 100 the loop stops, so a download that never reaches 100 keeps polling.
            if (msg.what == 1) {
                progress = mManager.getProgress(StartActivity.this, downId);
                dialog.setProgress((int) progress);
                if (progress < 100)
                    handler.sendEmptyMessageDelayed(1, 1000);
            } else if (msg.what == 2) {
                dialog.dismiss();
                MainActivity.startActivity(StartActivity.this);
            }
        }
    };

    @Override
    public void onComplete(final String targetUrl) {
        // Unpack destination under the app's folder in external storage.
        final String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/apps/EFServiceClient/www";
        // Unzipping runs off the main thread. Message 2 then brings control back to the handler's
        // thread for the dialog and navigation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                UnZipUtils.getInstance().unzip(targetUrl, path);
                handler.sendEmptyMessage(2);
            }
        }).start();
    }
}
