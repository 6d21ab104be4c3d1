/*
 * Exercises the start screen's two launch paths and the version check that follows them. On a
 * first start the screen asks for runtime permissions and opens the main activity, whose version
 * check offers a newer version through VersionActivity. On a later start, marked by a false first
 * flag in the app preferences, it downloads the HTML resource zip through DownloadManager and
 * shows progress in a dialog. When the matching download completes it unzips the zip and then
 * opens the main activity. Permission denials and a version that is not newer are checked
 * separately.
 */
package com.ef.service.client.activity;

import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import com.ef.service.client.TestSupport;
import com.ef.service.client.module.version.VersionActivity;
import com.ef.service.client.module.version.VersionBean;
import com.ef.service.client.util.CheckHtml;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.service();
    }

    @Test
    public void firstStartAsksPermissionsOpensMainAndOffersTheNewerVersion() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(start).getLastRequestedPermission();
        // containsAll rather than equals, so the request may carry more permissions than these
        // four.
        assertTrue(Arrays.asList(asked.requestedPermissions).containsAll(List.of(
                "android.permission.READ_CONTACTS", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.RECORD_AUDIO")));

        // Building MainActivity from the intent the start screen fired runs its version check,
        // which starts VersionActivity.
        Robolectric.buildActivity(MainActivity.class, TestSupport.started(MainActivity.class)).setup();
        Intent offer = TestSupport.started(VersionActivity.class);
        VersionActivity version = Robolectric.buildActivity(VersionActivity.class, offer).setup().get();
        // The offered version's release notes appear verbatim among the screen's texts, newline
        // included.
        assertTrue(TestSupport.texts(version.getWindow().getDecorView()).contains("1. 地图上显示附近工程师\n2. 修复支付问题"));
    }

    @Test
    public void laterStartWithoutResourcesDownloadsAndUnzipsThemThenOpensMain() throws Exception {
        // With first set to false, the start screen takes the later-start path and downloads the
        // resources it lacks.
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().putBoolean("first", false).commit();
        // The download must target download/app.zip under external storage. The parent folder is
        // created so the test can write the zip there itself later.
        File zip = new File(Environment.getExternalStorageDirectory(), "download/app.zip");
        // The phone's download folder.
        zip.getParentFile().mkdirs();
        Robolectric.buildActivity(StartActivity.class).setup();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request is enqueued, for the html_url resource, saved to the zip path.
        assertEquals(1, shadowOf(manager).getRequestCount());
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(manager).getRequest(0));
        assertEquals(app.getString(R.string.html_url), request.getUri().toString());
        assertEquals(zip.getPath(), request.getDestination().getPath());

        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The shadow request reports no bytes yet, so the dialog starts at 0.
        assertEquals(0, dialog.getProgress());
        // 512 of 2048 bytes gives 512 * 100 / 2048 = 25, the percent the dialog must show after
        // its next read.
        request.setTotalSize(2048);
        request.setBytesSoFar(512);
        // The dialog reads the progress again on its next one-second tick.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(25, dialog.getProgress());

        // The zip gets two entries before completion, so the unzip has real content to extract.
        TestSupport.zip(zip, "index.html", "js/app.js");
        // Another download, and this one before all its bytes are in, are not this completion.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        // Id 0 is the request read with getRequest(0) above, the one the start screen enqueued.
        Intent done = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L);
        app.sendBroadcast(done);
        // With only 512 of 2048 bytes in, this completion is ignored, so no done toast has been
        // shown yet.
        ShadowLooper.idleMainLooper();
        assertFalse(ShadowToast.showedToast("下载完成"));
        request.setBytesSoFar(2048);
        // The receiver count is kept so the test can show the completion receiver unregisters
        // itself once it handles the real completion.
        int receivers = shadowOf(app).getRegisteredReceivers().size();
        app.sendBroadcast(done);
        TestSupport.started(MainActivity.class);
        assertEquals(receivers - 1, shadowOf(app).getRegisteredReceivers().size());
        // After the unzip, CheckHtml.check reports true for the extracted resources.
        assertTrue(CheckHtml.check(app));
        assertFalse(dialog.isShowing());
        assertTrue(ShadowToast.showedToast("下载完成"));
    }

    @Test
    public void deniedPermissionsOpenTheAppSettingsOnlyWhenAndroidWillNotAskAgain() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        String[] asked = request.requestedPermissions;
        // Every requested permission is answered as denied.
        int[] denied = new int[asked.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        // Clears the activities started so far, so the null check below sees only what the denial
        // handling starts.
        shadowOf(app).clearNextStartedActivities();
        for (String permission : asked) {
            // While Android would still show a rationale for every permission, the denial starts
            // no activity at all.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, true);
        }
        start.onRequestPermissionsResult(request.requestCode, asked, denied);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Once one permission no longer gets a rationale, the same denial opens this app's details
        // page in system settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(asked[0], false);
        start.onRequestPermissionsResult(request.requestCode, asked, denied);
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void aVersionNotAboveTheManifestsIsNotOffered() throws Exception {
        MainActivity main = TestSupport.main();
        // A VersionBean with code 1 is handed straight to getVersionSuccess, bypassing the
        // service. No activity is started, so nothing is offered.
        VersionBean same = new VersionBean();
        same.setVersionCode(1);
        main.getVersionSuccess(same);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
