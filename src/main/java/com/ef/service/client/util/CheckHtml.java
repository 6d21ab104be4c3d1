package com.ef.service.client.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class CheckHtml {


    /**
     * 检测h5资源是否存在
     */
    public static boolean check(Context context) {
        // Only index.html is looked for, and only on shared external storage, not in internal app
        // storage.
        String path = "/Android/data/" + context.getPackageName() + "/apps/EFServiceClient/www/index.html";
        File file = new File(Environment.getExternalStorageDirectory() + path);
        return file.exists();
    }
}
