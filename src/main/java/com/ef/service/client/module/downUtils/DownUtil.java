/*
 * Process-wide wrapper around the system DownloadManager that starts one download per load call.
 * getInstance creates the single instance on first use, and load configures the request, resets
 * the target file and enqueues it.
 */
package com.ef.service.client.module.downUtils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public class DownUtil {
    //定义 DownloadManager 成员变量
    private DownloadManager manager;

    private static DownUtil instance = null;
    private DownUtil(Context context) {
    //初始化 DownloadManager
        manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }
    public static DownUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (DownUtil.class) {
                if (instance == null)
                instance = new DownUtil(context.getApplicationContext());
                }
            }
        return instance;
    }

    //Downloadmanager 原生下载
    public long load(String url, String targetUrl) {
        //是通过Request 去接收要下载的东西，配置 DownloadManager 的参数
        DownloadManager.Request lRequest = new DownloadManager.Request(Uri.parse(url));
        //通知栏显示,下载进行中显示,并带下载进度
        lRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        //不允许在漫游下载
        lRequest.setAllowedOverRoaming(false);
        //使之在系统界面下的下载页面可见
        lRequest.setVisibleInDownloadsUi(true);
        //设置可接受下载的网络类型，这里设置的wifi和数据网络
        lRequest.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        // Any existing file at the path is removed and an empty one created, so the download
        // writes into a fresh file. If createNewFile throws, the request is never enqueued and
        // load returns -1 instead of a download id.
        File lFile = new File(targetUrl);
        if (lFile.exists()) {
            lFile.delete();
        }

        try {

            lFile.createNewFile();
            lRequest.setDestinationUri(Uri.fromFile(lFile));
            //返回每一个下载任务单独的Id，
            return manager.enqueue(lRequest);
        } catch (IOException pE) {
            pE.printStackTrace();
        }

        return -1;

    }

}
