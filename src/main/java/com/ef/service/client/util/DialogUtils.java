/*
 * Two helpers that act on the given activity. One builds and shows a progress dialog that the
 * caller keeps, updates and dismisses. The other leaves the app for its settings page.
 */
package com.ef.service.client.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class DialogUtils {

    /**
     * Shows a horizontal progress dialog from 0 to 100; the caller sets its progress.
     */
    public static ProgressDialog progress(Activity activity, String title) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(title);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // Back presses do not close it, so the caller must dismiss it itself.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Opens this app's page in the system settings, where denied permissions can be granted.
     */
    public static void toSetApp(Activity activity) {
        // The package: scheme with this app's package name picks its own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
