/*
 * Decompresses a single gzip file into the output file path held in targetdir, through one shared
 * instance. Callers set the path first with setTargetdir, which returns the instance so the calls
 * can chain, then call unzip. The path stays set for every later call on that instance.
 */
package com.ef.service.client.module.unzip;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class UnGZipUtils {
    private static final String TAG = "UnZipUtils";
    private static UnGZipUtils instance = null;
    /**
     * Output file path for unzip; it is null until setTargetdir is called, and unzip throws
     * NullPointerException while it is still null, before any stream is opened.
     */
    String targetdir;

    private UnGZipUtils() {

    }

    public static UnGZipUtils getInstance() {
        if (instance == null) {
            synchronized (UnGZipUtils.class) {
                if (instance == null) {
                    instance = new UnGZipUtils();
                }
            }
        }
        return instance;
    }

    public UnGZipUtils setTargetdir(String targetdir) {
        this.targetdir = targetdir;
        return this;
    }

    public String getTargetdir() {
        return targetdir;
    }

    public void unzip(File taget) {
        FileInputStream fis = null;
        GZIPInputStream gis = null;
        FileOutputStream fos = null;
//        判断需要被解压的文件的存储目录
        if (targetdir != null) {
            // Streams the file through GZIPInputStream in 2048-byte reads and writes each chunk
            // straight to targetdir, flushing after every chunk. An IOException is printed and
            // ends the copy early, and the finally block closes whichever of the three streams
            // were opened.
            try {
//            需要被解压的Gz流
                fis = new FileInputStream(taget);
                gis = new GZIPInputStream(fis);
//            解压后的输出流
                fos = new FileOutputStream(targetdir);

                int len = 0;
                byte[] data = new byte[2048];
                while ((len = gis.read(data)) != -1) {
                    fos.write(data, 0, len);
                    fos.flush();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(fis);
                close(gis);
                close(fos);
            }
        } else {
//        如果为空抛异常
            throw new NullPointerException();
        }
    }


    //    ================  关闭流 ========================
    public void close(Closeable target) {
        // Skips null so the finally block can pass streams that were never created; a failure
        // while closing is only printed.
        if (target != null) {
            try {
                target.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
