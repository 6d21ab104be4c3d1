/*
 * Checks how BaseLoadImpl.getProgress turns a DownloadManager entry into a percent: bytes so far
 * against the total size as a whole number, and 0 when the id matches no download.
 */
package com.ef.service.client.module.downUtils;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseLoadImplTest {

    @Test
    public void progressIsTheWholePercentDoneAndZeroForAnUnknownDownload() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        BaseLoadImpl load = new BaseLoadImpl();
        // Id 7 was never enqueued, so no download matches and progress is 0.
        assertEquals(0f, load.getProgress(app, 7), 0);

        long id = manager.enqueue(new DownloadManager.Request(Uri.parse("https://api.example/h5/app.zip")));
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(manager).getRequest(id));
        // 30 of 40 MB: a byte count times 100 no longer fits in an int.
        download.setTotalSize(40_000_000);
        download.setBytesSoFar(30_000_001);
        // 30,000,001 * 100 / 40,000,000 is 75.0000025, and getProgress returns it as the whole
        // number 75.
        assertEquals(75f, load.getProgress(app, id), 0);
    }
}
