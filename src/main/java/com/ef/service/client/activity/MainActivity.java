/*
 * Entry screen that, when created, refreshes a stored timestamp and asks a VersionPresenter to
 * check for a newer version. The presenter answers through the VersionResult callbacks on this
 * activity. On success it stores the installed versionCode in JyCustomerApplication.VERSION_CODE
 * and opens VersionActivity when the server reports a higher code. Failures are ignored.
 */
package com.ef.service.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.ef.service.client.app.JyCustomerApplication;
import com.ef.service.client.module.version.VersionActivity;
import com.ef.service.client.module.version.VersionBean;
import com.ef.service.client.module.version.VersionPresenter;
import com.ef.service.client.module.version.VersionResult;

public class MainActivity extends MyPandoraEntry implements VersionResult {

    /**
     * 60 * 60 * 1000 = 3,600,000 milliseconds, one hour.
     */
    private static final int HOUR_MILLIONS = 60 * 60 * 1000;

    VersionPresenter presenter;
    SharedPreferences preferences;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new VersionPresenter(MainActivity.this);
        preferences = getApplicationContext().getSharedPreferences(
                "main", Context.MODE_PRIVATE);
        /**
         * 更新时间校准
         */
        long differ = System.currentTimeMillis() - preferences.getLong("VersionDate", 0);
        // The stored "VersionDate" is only replaced when more than an hour has passed. On first
        // launch the default of 0 makes differ equal to the whole current time, so it is always
        // written then.
        if (differ > HOUR_MILLIONS) {
            preferences.edit().putLong("VersionDate", System.currentTimeMillis()).apply();
        }

        presenter.checkVersion();
    }

    private void go() {
        Log.d("mytag", "go: ");
    }

    @Override
    public void getVersionSuccess(VersionBean versionBean) {

        PackageInfo info = null;
        try {
            info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JyCustomerApplication.VERSION_CODE = info.versionCode;

        // Example: server code 12 against installed 11 opens the update screen. Equal codes, or an
        // installed code of 0, leave the user here.
        if (versionBean.getVersionCode() > JyCustomerApplication.VERSION_CODE && JyCustomerApplication.VERSION_CODE != 0) {
            VersionActivity.startActivity(MainActivity.this, versionBean);
        }
    }

    @Override
    public void getVersionFails(String msg) {

    }
}
