/*
 * Checks the server for a newer version and drives the update. checkVersion fetches the record
 * through VersionModelImpl and reports to VersionResult. The caller can then use
 * showVersionDialog, whose confirm button calls updateVersion, which starts VersionChangeService
 * only when the server's code is newer.
 */
package com.ef.service.client.module.version;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.ef.service.client.app.JyCustomerApplication;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class VersionPresenter {
    private static final String TAG = "VersionPresenter";
    private VersionResult mVersionResult;
    private VersionModel mVersionModel;
    public VersionPresenter(VersionResult versionResult) {
        mVersionResult = versionResult;
        mVersionModel = new VersionModelImpl();
    }
    public void checkVersion(){
        // Both callbacks run on OkHttp's background thread, so VersionResult implementations must
        // switch to the main thread before touching views.
        mVersionModel.checkVersion(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mVersionResult.getVersionFails("版本检查失败：" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                // Drops the first and last character of the body, e.g. a 10-character body keeps
                // characters 1 to 8; a body shorter than 2 characters is kept whole.
                json = json.length() < 2 ? json : json.substring(1, json.length() - 1);
                // A result of 5 characters or fewer produces no callback at all, neither success
                // nor failure.
                if (json.length() > 5) {
                    Log.d(TAG, "onResponse: " + json);
                    VersionBean version = VersionBean.jsonObjToObj(json);
                    mVersionResult.getVersionSuccess(version);
                }
            }
        });
    }

    public void updateVersion(Context context, VersionBean version) {
        int verNum = version.getVersionCode();
        // Example: with VERSION_CODE 3, a server code of 5 starts the download and a code of 3 or
        // lower does nothing; a VERSION_CODE of 0 never downloads.
        if (verNum > JyCustomerApplication.VERSION_CODE && JyCustomerApplication.VERSION_CODE != 0) {
            VersionChangeService.startService(context, version.getApkUrl(),
                    version.getVersionDecs(), version.getVersionCode());
        }
    }

    public void showVersionDialog(final Context context, final VersionBean version) {
        AlertDialog.Builder b = new AlertDialog.Builder(context);
        b.setTitle("发现新版本" + version.getVersionDecs());
        b.setMessage(version.getUpdateContent());

        b.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateVersion(context, version);
            }
        });

        AlertDialog di = b.create();
        di.show();
    }
}
