/*
 * Extracts every entry of a zip archive under an output directory, through one shared instance.
 * unzip walks the entries in archive order and checks each destination with checkInsideTarget
 * before touching the disk. It then creates folders as needed and copies file contents in
 * 2048-byte chunks. Any IOException, including a rejected entry, is printed and stops the whole
 * extraction, leaving entries already written in place.
 */
package com.ef.service.client.module.unzip;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class UnZipUtils {
    private static final String TAG = "UnZipUtils";
    private static UnZipUtils instance = null;
     interface UnZipComplete {
        void complete();
    }

    UnZipComplete mComplete;

    public void setComplete(UnZipComplete complete) {
        mComplete = complete;
    }

    private UnZipUtils() {

    }

    public static UnZipUtils getInstance() {
        if (instance == null) {
            synchronized (UnZipUtils.class) {
                if (instance == null) {
                    instance = new UnZipUtils();
                }
            }
        }
        return instance;
    }

    /**
     * @param zipFileString name of zip
     * @param outPathString path to be unzip
     */
    public void unzip(String zipFileString, String outPathString) {
        // The two streams are declared outside the loop so the finally block can close whichever
        // pair was open when an exception broke out of an entry; the ZipFile itself is closed by
        // the try-with-resources.
        BufferedInputStream inZip = null;
        BufferedOutputStream out = null;
        try (ZipFile zipFile = new ZipFile(zipFileString)) {
            //得到一个压缩文件条目的枚举
            Enumeration<?> entryEnum = zipFile.entries();

            while (entryEnum.hasMoreElements()) {
                //获取一个ZipEntry
                ZipEntry entry = ((ZipEntry) entryEnum.nextElement());
                String szName = entry.getName();
                // The destination is the output path joined with the entry name by "/", e.g.
                // output "/x" and entry "a/b.txt" give "/x/a/b.txt".
                String des = outPathString + "/" + szName;
                // Runs before any folder or file is created, so a rejected entry writes nothing;
                // its IOException leaves the loop and skips all later entries.
                checkInsideTarget(outPathString, des);
                //判断这个ZipEntry是一个文件夹还是一个文件
                if (entry.isDirectory()) {
                    Log.d(TAG, "unzip: 文件夹：" + des);
                    //如果是文件夹，创建文件夹
                    File folder = new File(des);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                } else {
                    Log.d(TAG, "unzip: 文件：" + des);
                    // The parent folder is everything before the last "/", "/x/a" in the example
                    // above, and it is created first because an archive may list a file without a
                    // separate entry for its folder.
                    String dir = des.substring(0, des.lastIndexOf("/"));
                    File file = new File(dir);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    //获取文件输出流
                    out = new BufferedOutputStream(new FileOutputStream(outPathString + "/" + szName));
                    //获取压缩条目输入流
                    inZip = new BufferedInputStream(zipFile.getInputStream(entry));
                    //读取的字节数
                    byte buffer[] = new byte[2048];
                    int len;
                    //进行一个边读边写的操作
                    while ((len = inZip.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        out.flush();
                    }

                    // Closing per entry releases each file before the next one opens; the finally
                    // block then closes the last pair again.
                    close(out);
                    close(inZip);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            close(inZip);
            close(out);
        }
    }

    /**
     * Resolves both paths to canonical form, so "..", "." and symbolic links are followed, and
     * requires the destination to equal the base or sit under it. A separator is appended to the
     * base before the prefix test so that, with base "/x", a sibling such as "/xy/f" is not
     * accepted. Example: output "/x" and entry "../y" give "/y", which throws.
     */
    private static void checkInsideTarget(String outPathString, String des) throws IOException {
        File base = new File(outPathString + "/").getCanonicalFile();
        File dest = new File(des).getCanonicalFile();
        String basePath = base.getPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        if (!dest.equals(base) && !dest.getPath().startsWith(basePath)) {
            throw new IOException("Entry is outside of the target dir: " + des);
        }
    }

    //    ================  关闭流 ========================
    public void close(Closeable target) {
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
