package com.iflytek.a;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.msc.a.h;
import com.iflytek.speech.SpeechError;

/**
 * a(source, listener) starts a new playback thread. b and c pause and resume, and d stops, only by
 * changing f, which the thread polls.
 */
public class a {

    // 内部状态
    public static enum a_2 {
        BUFFERING,
        PLAYING,
        PAUSED,
        STOPED,
    }

    // 播放回调
    public interface b {
        /**
         * Buffering时的回调.
         */
        void a();


        /**
         * 播放结束的回调.
         */
        void c();


        /**
         * 播放失败的回调.
         *
         * @param error SpeechError
         */
        void a(SpeechError error);


        /**
         * 恢复播放的回调.
         */
        void b();

        /**
         * 进度回调
         */
        void a(int currentTime, int totalTime, int endtryPos);
    }


    private AudioTrack a_7 = null;
    private com.iflytek.a.c b = null;
    private Context c = null;
    private c d = null;
    b e = null;
    /**
     * Volatile because callers write f while the playback thread reads it in its loop.
     */
    private volatile a_2 f = a_2.STOPED;

    int g = 0;

    public a(Context context) {
        this.c = context;
    }

    /**
     * 获得播放状态
     *
     * @return 状态
     */
    public a_2 a() {
        return f;
    }


    /**
     * 设置播放的数据源并开始播放.
     */
    public boolean a(com.iflytek.a.c source, b listener) {
        // A new source is accepted only in STOPED. d() sets that at once, and the thread also sets
        // it in its finally block; the old thread is waited for, so it neither plays the new
        // source nor stops it and releases its track.
        if (f != a_2.STOPED) {
            return false;
        }
        if (d != null) {
            try {
                d.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        this.b = source;
        this.e = listener;
        // Set before the thread starts, so a second call returns false at once.
        f = a_2.PLAYING;

        d = new c();
        d.start();
        return true;
    }

    /**
     * 暂停播放.
     */
    public boolean b() {
        if (f == a_2.PLAYING) {
            f = a_2.PAUSED;
            return true;
        }
        // Only PLAYING can be paused; BUFFERING returns false.
        return false;
    }

    /**
     * 恢复播放.
     */
    public boolean c() {
        if (f == a_2.PAUSED) {
            f = a_2.PLAYING;
            return true;
        }
        return false;
    }


    public void d() {
        // Only sets the flag. The thread sees it at its next loop check, then stops and releases
        // the track.
        f = a_2.STOPED;
    }

    // 播放线程
    private class c extends Thread {
        public void run() {
            try {
                h.a("start pcm player");

                int sampleRate = b.a();
                int bufferSize =
                        AudioTrack.getMinBufferSize(sampleRate,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                AudioFormat.ENCODING_PCM_16BIT);

                // The track buffer is twice the reported minimum, e.g. a minimum of 1280 bytes
                // gives 2560.
                a_7 = new AudioTrack(AudioManager.STREAM_MUSIC,
                        sampleRate,
                        AudioFormat.CHANNEL_CONFIGURATION_MONO,
                        AudioFormat.ENCODING_PCM_16BIT,
                        bufferSize * 2,
                        AudioTrack.MODE_STREAM);

                // Negative error codes from getMinBufferSize end up in the catch, which reports
                // message 0.
                if (bufferSize == AudioTrack.ERROR_BAD_VALUE ||
                        bufferSize == AudioTrack.ERROR) {
                    throw new Exception();
                }

                h.a("begin pcm player");
                final AudioManager audioManger = (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
                audioManger.setMode(AudioManager.MODE_NORMAL);

                audioManger.setStreamVolume(AudioManager.STREAM_MUSIC, audioManger.getStreamVolume(AudioManager.STREAM_MUSIC), 0);

                // f stays as a() set it, or as a pause or stop since then left it.
                b.b();

                while (f != a_2.STOPED) {
                    if (f == a_2.PLAYING || f == a_2.BUFFERING) {
                        if (b.f()) {

                            // Leaving BUFFERING sends message 2, which the handler maps to the
                            // listener's b().
                            if (f == a_2.BUFFERING) {
                                f = a_2.PLAYING;

                                Message.obtain(h_2, 2).sendToTarget();
                            }


                            int currentTime = b.c();
                            com.iflytek.a.c.a info = b.d();
                            if (null != info) {
                                g = info.d;
                                // Progress is posted as message 3 with arg1 currentTime, arg2
                                // info.c and info.d as obj.
                                Message.obtain(h_2, 3, currentTime, info.c, info.d).sendToTarget();
                            }

                            // play() is called only when the track is not playing, so this also
                            // resumes after pause().
                            if (a_7.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                a_7.play();
                            }

                            b.a(a_7, bufferSize);
                        } else if (b.e()) {
                            // 读到末尾，播放结束
                            h.a("play over");
                            // Message 4 calls the listener's c() and clears it; the loop then
                            // exits and the track is stopped.
                            Message.obtain(h_2, 4).sendToTarget();

                            break;
                        } else {
                            // 缓冲数据
                            if (f == a_2.PLAYING) {
                                h.a("Play Paused!");
                                // Entered only from PLAYING, so message 1 is sent once per stall,
                                // not every 50 ms.
                                f = a_2.BUFFERING;
                                Message.obtain(h_2, 1).sendToTarget();
                            }

                            sleep(50);
                        }
                    } else if (f == a_2.PAUSED) {
                        // pause() is repeated every 50 ms while paused.
                        a_7.pause();
                        sleep(50);
                    }
                }

                // 播放结束或者停止
                a_7.stop();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure reports SpeechError(15, 30000) through message 0.
                Message.obtain(h_2, 0, new SpeechError(15, 30000)).sendToTarget();


            } finally {
                // Always resets to STOPED and releases the track, even after an error, so a new
                // source can be set.
                f = a_2.STOPED;

                if (a_7 != null) {
                    a_7.release();
                    a_7 = null;
                }
            }
        }
    }


    /**
     * Messages go to the main looper, so listener callbacks run on the main thread.
     */
    private Handler h_2 = new d(this, Looper.getMainLooper());
}
