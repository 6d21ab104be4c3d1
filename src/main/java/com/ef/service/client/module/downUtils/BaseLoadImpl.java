/*
 * Downloads a file through the system DownloadManager and tells a DownComplete listener where it
 * was saved. load registers a broadcast receiver, picks the destination path and stores the id
 * returned by DownUtil in downId. When the completion broadcast for that id arrives and
 * getProgress reports 100, the receiver unregisters itself, shows a toast and hands targetUrl to
 * the listener. setTargetUrl must come before load to take effect, and setComplete before the
 * broadcast arrives.
 */
package com.ef.service.client.module.downUtils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

public class BaseLoadImpl implements IDownManager {
    private static final String TAG = "BaseLoadImpl";

    String targetUrl;
    DownComplete mComplete;
    /**
     * Id of the latest download; every registered receiver compares against this one field, so
     * after a second load the earlier receivers also wait for the new id.
     */
    long downId;

    public void setTargetUrl(String pTargetUrl) {
        targetUrl = pTargetUrl;
    }

    @Override
    public void setComplete(DownComplete pComplete) {
        mComplete = pComplete;
    }

    @Override
    public long load(Context context, String url) {
        // A new receiver is registered on every load call, before the download is enqueued; it
        // unregisters when that download completes.
        register(context);
        if (TextUtils.isEmpty(targetUrl)) {
            // Filled in only when no path was set, and then kept for later loads.
            targetUrl = Environment.getExternalStorageDirectory().getPath()
                    + "/download/app.zip";
        }
        return downId = DownUtil.getInstance(context).load(url, targetUrl);
    }

    private void register(Context pContext) {
        //注册广播
        DownReceiver lReceiver = new DownReceiver();
        IntentFilter lFilter = new IntentFilter();
        lFilter.addCategory("html");
        lFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        pContext.registerReceiver(lReceiver, lFilter);
    }

    @Override
    public float getProgress(Context context, long downLoadId) {
        float result = 0;
        DownloadManager lManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query lQuery = new DownloadManager.Query();
        //设置要查询的id
        lQuery.setFilterById(downLoadId);
        //执行查询 返回游标
        Cursor lCursor = lManager.query(lQuery);
        //判断游标是否为null
        if (lCursor == null || !lCursor.moveToFirst()) {
            if (lCursor != null) {
                lCursor.close();
            }
            return 0f;
        }

        long lTotal = lCursor.getLong(lCursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));

        // Returning here keeps the division below from dividing by a zero total.
        if (lTotal == 0) {
            lCursor.close();
            return 0f;
        }
        //已下载数据
        long alreadySize = lCursor.getLong(lCursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
        lCursor.close();
        // Percent as a whole number: the product is divided in long arithmetic before becoming a
        // float, so 1023 of 2048 bytes gives 102300 / 2048 = 49, and the result reaches 100 only
        // once every byte is in.
        result = alreadySize * 100 / lTotal;

        return result;
    }

    class DownReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            // Passes the targetUrl field as it is when the broadcast arrives, once this load's
            // download has all its bytes.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())
                    && intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == downId
                    && getProgress(context, downId) == 100) {
                context.unregisterReceiver(this);
                Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                if (mComplete != null) {
                    mComplete.onComplete(targetUrl);
                }
            }
        }
    }


}
