/*
 * Contract for a downloader: start a download, set a completion listener, and read percent
 * progress by download id.
 */
package com.ef.service.client.module.downUtils;

import android.content.Context;

public interface IDownManager {

        abstract long load(Context context, String url);

        abstract void setComplete(DownComplete pComplete);

        abstract float getProgress(Context context, long downLoadId);

}
