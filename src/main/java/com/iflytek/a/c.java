/*
 * Serves one PCM byte array to an AudioTrack piece by piece: b rewinds, a(track, size) writes and
 * advances position, f and e tell whether bytes remain, and c and d turn positions into
 * milliseconds.
 */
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

    private final byte[] pcm;
    private final int sampleRate;
    private int position = 0;
    /**
     * The same object is returned by every d call, so a holder sees it change later.
     */
    private final a progress = new a();

    public c(byte[] pcm, int sampleRate) {
        this.pcm = pcm;
        this.sampleRate = sampleRate;
    }

    /**
     * 采样率
     */
    public int a() {
        return sampleRate;
    }

    /**
     * 开始播放: plays from the start.
     */
    public void b() {
        position = 0;
    }

    /**
     * 有数据可播
     */
    public boolean f() {
        return position < pcm.length;
    }

    /**
     * 全部播完, and no more will come.
     */
    public boolean e() {
        return position >= pcm.length;
    }

    /**
     * Writes the next piece of at most size bytes to the track.
     */
    public void a(AudioTrack track, int size) {
        // Clamps to the bytes left. For example, with 10000 bytes, position 8000 and size 4096 it
        // writes 2000, and at the end it writes 0.
        int length = Math.min(size, pcm.length - position);
        track.write(pcm, position, length);
        position += length;
    }

    /**
     * 已播放时间
     */
    public int c() {
        return time(position);
    }

    public a d() {
        progress.c = time(pcm.length);
        progress.d = position;
        return progress;
    }

    private int time(int bytes) {
        // Two bytes per sample, and long math avoids int overflow. For example, 32000 bytes at
        // 16000 Hz gives 1000 ms.
        return (int) (bytes * 1000L / (2L * sampleRate));
    }
}
