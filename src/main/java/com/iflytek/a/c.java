package com.iflytek.a;

import android.media.AudioTrack;

/**
 * The audio that the player a plays: 16-bit mono PCM at one sample rate, all of it given at once.
 * Times are in milliseconds, positions in bytes.
 */
public class c {

    // 进度信息
    public static class a {
        /**
         * Total time of the audio.
         */
        public int c;
        /**
         * Bytes handed to the track so far.
         */
        public int d;
    }

    private final byte[] e;
    private final int f;
    private int g = 0;
    private final a h = new a();

    public c(byte[] pcm, int sampleRate) {
        this.e = pcm;
        this.f = sampleRate;
    }

    /**
     * 采样率
     */
    public int a() {
        return f;
    }

    /**
     * 开始播放: plays from the start.
     */
    public void b() {
        g = 0;
    }

    /**
     * 有数据可播
     */
    public boolean f() {
        return g < e.length;
    }

    /**
     * 全部播完, and no more will come.
     */
    public boolean e() {
        return g >= e.length;
    }

    /**
     * Writes the next piece of at most size bytes to the track.
     */
    public void a(AudioTrack track, int size) {
        int length = Math.min(size, e.length - g);
        track.write(e, g, length);
        g += length;
    }

    /**
     * 已播放时间
     */
    public int c() {
        return time(g);
    }

    public a d() {
        h.c = time(e.length);
        h.d = g;
        return h;
    }

    private int time(int bytes) {
        return (int) (bytes * 1000L / (2L * f));
    }
}
