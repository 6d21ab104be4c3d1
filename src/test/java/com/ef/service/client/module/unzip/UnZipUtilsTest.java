/*
 * Checks that UnZipUtils writes only entries whose path resolves inside the target folder: a
 * normal entry lands in www, while entries climbing out with ../ are skipped.
 */
package com.ef.service.client.module.unzip;

import com.ef.service.client.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnZipUtilsTest {

    @Test
    public void anEntryOutsideTheTargetIsNotWritten() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        String www = new File(dir, "www").getPath();
        // The zip holds one normal entry and one that climbs out of www with ../; only the first
        // is written.
        UnZipUtils.getInstance().unzip(TestSupport.zip(new File(dir, "a.zip"), "index.html", "../escaped.txt").getPath(), www);
        assertTrue(new File(www, "index.html").exists());
        assertFalse(new File(dir, "escaped.txt").exists());

        // A sibling whose name starts with the target's is outside too.
        UnZipUtils.getInstance().unzip(TestSupport.zip(new File(dir, "b.zip"), "../www2/x.txt").getPath(), www);
        // Resolved, this entry would be dir/www2/x.txt. Its path string begins with dir/www, yet
        // it lies outside that folder.
        assertFalse(new File(dir, "www2/x.txt").exists());
    }
}
