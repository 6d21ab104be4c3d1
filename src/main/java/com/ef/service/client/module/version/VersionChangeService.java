/*
 * Downloads a new app package through the system DownloadManager into the public Downloads folder
 * as customer.apk. startService puts the url, version name and version code into an intent.
 * onStartCommand reads them back under the same keys and queues the download, which the system
 * then runs and shows in a notification.
 */
package com.ef.service.client.module.version;

import android.app.DownloadManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class VersionChangeService extends Service {
    private static final String LOG_TAG = "VersionChangeService";
    private static final String KEY_APP_VERSION = "version";
    private static final String KEY_APP_VERSION_CODE = "version_code";
    private static final String KEY_DOWN_URL = "down_url";
    private static final int NOTIFY_ID = 0x11;
    private int code = -1;
    private String version = null;
    private String url = null;
    long downId;
    DownloadManager manager;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
//        打开DownloadManager 管理下载
        if (intent != null) {
            // Extras are read only when an intent arrives; with a null intent the fields keep
            // whatever an earlier start in this instance set.
            code = intent.getIntExtra(KEY_APP_VERSION_CODE, -1);
            version = intent.getStringExtra(KEY_APP_VERSION);
            url = intent.getStringExtra(KEY_DOWN_URL);
        }
        // A restart without an intent has no url; any other url is downloaded, with the client's
        // Chinese file name encoded where it has it.
        if (url != null) {
            try {
                url = url.replace("解忧用户端", URLEncoder.encode("解忧用户端", "utf-8"));
                startDownload(url);
            } catch (UnsupportedEncodingException e) {
            }
        }

        // START_STICKY asks the system to recreate the service after it is killed, usually with a
        // null intent.
        return START_STICKY;
    }

    private void startDownload(String url) {
        // Queues only one download per service instance: once manager is set, later starts do
        // nothing, even with a different url.
        if (manager == null) {
            //创建下载任务
            File destFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "customer.apk");
            // Deletes any customer.apk left from an earlier run before queuing the new one under
            // that name.
            if (destFile.exists()) {
                destFile.delete();
            }
            Uri uri = Uri.parse(url);
            manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            //设置通知
            request.setVisibleInDownloadsUi(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            //设置下载显示文件路径和文件名
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "customer.apk");
            //将任务交给系统执行
            downId = manager.enqueue(request);
        }
    }

    /**
     * Keys must match those read in onStartCommand; sCode goes under the version-name key and
     * iCode under the version-code key.
     */
    public static void startService(Context context, String url, String sCode, int iCode) {
        Intent initService = new Intent();
        initService.setClass(context, VersionChangeService.class);
        initService.putExtra(KEY_DOWN_URL, url);
        initService.putExtra(KEY_APP_VERSION, sCode);
        initService.putExtra(KEY_APP_VERSION_CODE, iCode);
        context.startService(initService);
    }

}
