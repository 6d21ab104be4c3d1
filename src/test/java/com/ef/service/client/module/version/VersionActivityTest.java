/*
 * Covers the update offer and the service that downloads the new APK. MainActivity's version check
 * starts VersionActivity. Its close button finishes without starting anything, while its download
 * button starts VersionChangeService, which enqueues the APK with DownloadManager as customer.apk.
 * The second test drives the service directly, once with a null intent and once with a URL that
 * lacks the app name.
 */
package com.ef.service.client.module.version;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import com.ef.service.client.TestSupport;
import com.ef.service.client.activity.MainActivity;
import com.ef.service.client.activity.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import webservice.WebService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VersionActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DownloadManager downloads;

    @Before
    public void setUp() {
        TestSupport.service();
        downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void downloadButtonEnqueuesTheNewApkAndTheOtherButtonCloses() throws Exception {
        // Setting up MainActivity runs the version check that starts VersionActivity with this
        // offer.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent offer = TestSupport.started(VersionActivity.class);

        // The same offer intent builds two separate screens, one per button.
        VersionActivity later = Robolectric.buildActivity(VersionActivity.class, offer).setup().get();
        later.findViewById(R.id.version_confuse).performClick();
        assertTrue(later.isFinishing());
        // Closing starts no service, so nothing is downloaded.
        assertNull(shadowOf(app).getNextStartedService());

        VersionActivity now = Robolectric.buildActivity(VersionActivity.class, offer).setup().get();
        now.findViewById(R.id.version_down).performClick();
        assertTrue(now.isFinishing());
        // Robolectric does not run a started service by itself, so its intent is run here, and
        // startCommand triggers the enqueue.
        Robolectric.buildService(VersionChangeService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        assertEquals(1, shadowOf(downloads).getRequestCount());
        ShadowDownloadManager.ShadowRequest apk = shadowOf(shadowOf(downloads).getRequest(0));
        // The URL carries the app name, URL-encoded in UTF-8, ahead of _v2.apk, while the saved
        // file is named customer.apk.
        assertEquals(TestSupport.service() + "download/" + URLEncoder.encode("解忧用户端", "utf-8") + "_v2.apk",
                apk.getUri().toString());
        assertEquals("customer.apk", apk.getDestination().getLastPathSegment());
        // Fetching that URL from the running web service gives 200 and the same bytes as the
        // client_v2.apk resource, so the encoded name resolves to that file.
        HttpURLConnection fetch = (HttpURLConnection) new URL(apk.getUri().toString()).openConnection();
        assertEquals(200, fetch.getResponseCode());
        try (InputStream served = fetch.getInputStream(); InputStream file = WebService.class.getResourceAsStream("client_v2.apk")) {
            assertArrayEquals(file.readAllBytes(), served.readAllBytes());
        }
    }

    @Test
    public void anUrlWithoutTheChineseNameIsDownloadedAsItIsAndARestartWithoutIntentWaits() {
        // With a null intent, as Android passes when it restarts a service, nothing is enqueued.
        Robolectric.buildService(VersionChangeService.class).create().get().onStartCommand(null, 0, 1);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // startService takes the URL, a version name and the version code 2; this URL has no app
        // name in it and is enqueued unchanged.
        VersionChangeService.startService(app, TestSupport.service() + "download/client_v2.apk", "1.1.0", 2);
        Robolectric.buildService(VersionChangeService.class, shadowOf(app).getNextStartedService())
                .create().startCommand(0, 1);
        assertEquals(TestSupport.service() + "download/client_v2.apk",
                shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }
}
