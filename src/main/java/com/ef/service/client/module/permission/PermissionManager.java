/*
 * Thin wrappers over ActivityCompat for checking and requesting runtime permissions.
 */
package com.ef.service.client.module.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

public class PermissionManager {

    /**
     * 检查权限是否已经全部授予
     */
    public boolean checkSelfPermission(Context context, String[] permissions) {

        for (String permission : permissions) {
            // Stops at the first denied permission, and an empty array yields true. The check runs
            // against the application context.
            if (ActivityCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }


    /**
     * 申请权限
     */
    public void requesPermission(Activity activity, String[] permissions,int requestCode){
        // The outcome reaches the activity's onRequestPermissionsResult, tagged with requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

}
