/*
 * Writes a UserInfo with FileUtil.writeData and reads it back with readData under Robolectric. It
 * checks that a long token, an empty token and an empty written form each come back as expected.
 */
package com.ef.service.client.rongyun;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {

    @Test
    public void readDataGivesBackTheUserWriteDataStoredLongOrWithoutAToken() {
        Context context = RuntimeEnvironment.getApplication();
        UserInfo user = new UserInfo();
        user.setName("张三");
        user.setId("u1001");
        user.setIcon("https://img.example/avatar/u1001/photo-2024-05-20-large-format-version-original.png");
        user.setPhoneNumber("13800138000");
        // Long, as IM tokens are: the stored line is over 250 characters.
        user.setToken("u1001_" + "0123456789abcdef".repeat(12));
        // The token alone is 6 + 16 × 12 = 198 characters; the icon link adds most of the rest.
        FileUtil.writeData(context, user);

        UserInfo read = FileUtil.readData(context);
        assertEquals(user.toString(), read.toString());
        assertEquals(user.getToken(), read.getToken());

        // Before the service has given a token, the token is empty.
        user.setToken("");
        FileUtil.writeData(context, user);
        // The empty token must read back as an empty string, not null.
        assertEquals("", FileUtil.readData(context).getToken());

        // An empty file holds no user.
        FileUtil.writeData(context, new UserInfo() {
            @Override
            public String toString() {
                return "";
            }
        });
        // readData must then return null rather than a user with empty fields.
        assertNull(FileUtil.readData(context));
    }
}
