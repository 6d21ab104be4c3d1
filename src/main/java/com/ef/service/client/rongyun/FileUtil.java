/*
 * Keeps one UserInfo in a file named data under a cached app-private folder, written from
 * UserInfo.toString and read back as five comma-separated fields. initFilePath builds and caches
 * the folder path that readData and writeData both use, and readData also sets
 * JyCustomerApplication.userInfo.
 */
package com.ef.service.client.rongyun;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ef.service.client.app.JyCustomerApplication;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    /**
     * Filled by the first initFilePath call and reused afterwards; empty means not yet computed.
     */
    private static String folderPath = "";

    public static UserInfo readData(Context context) {
        UserInfo userInfo = null;
        File file = new File(initFilePath(context) + "data");
        // A missing file gives null and leaves the global user unchanged.
        if (!file.exists()) return null;
        FileReader fr = null;
        String message = null;
        try {
            fr = new FileReader(file);
            StringBuilder text = new StringBuilder();
            char[] buf = new char[250];
            int n;
            while ((n = fr.read(buf)) != -1) {
                text.append(buf, 0, n);
            }
            message = text.toString();
            // Limit -1 keeps trailing empty fields, so "a,7,,," still yields five fields with
            // empty icon, phone and token; field order is name, id, icon, phone, token.
            String[] s = message.split(",", -1);
            userInfo = new UserInfo();
            userInfo.setName(s[0]);
            userInfo.setId(s[1]);
            userInfo.setIcon(s[2]);
            userInfo.setPhoneNumber(s[3]);
            userInfo.setToken(s[4]);
            JyCustomerApplication.userInfo = userInfo;
            Log.d("usermytag", "readData: " + userInfo.getId());
        } catch (IOException | RuntimeException e) {
            // An empty or short file, with fewer than five fields, gives no user, like no file.
            e.printStackTrace();
            userInfo = null;
        }

        if (fr != null)
            try {
                fr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        return userInfo;
    }

    public static void writeData(Context context, UserInfo userInfo) {
        File file = new File(initFilePath(context) + "data");
        if (file.exists()) {
            // Any earlier file is removed before FileWriter creates a new one.
            file.delete();
        }
        FileWriter fw = null;
        try {
            fw = new FileWriter(file);
            Log.d("mytag", "writeData: " + userInfo.getId());
            fw.write(userInfo.toString());
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (fw != null) {
            try {
                fw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 文件路径 存取信息
     *
     * @param context
     * @return
     */
    public static String initFilePath(Context context) {
        String folderPath;
        if (!TextUtils.isEmpty(FileUtil.folderPath)) {
            folderPath = FileUtil.folderPath;
        } else {
            // E.g. a files dir of /data/x/files gives /data/x/files/Jycustmer, and the slash added
            // below lets callers append "data" directly.
            folderPath = context.getFilesDir().getAbsolutePath() + File.separator + "Jycustmer";

            File folder = new File(folderPath);
            if (!folder.exists()) {
                if (!folder.mkdir())
                    folder.mkdirs();
            }

            if (!folder.isDirectory()) {
                throw new IllegalArgumentException("The logcat folder path is not a directory: " + folderPath);
            }

            if (!folderPath.endsWith("/")) {
                folderPath = folderPath + "/";
            }

            FileUtil.folderPath = folderPath;
        }
        return folderPath;
    }

}
