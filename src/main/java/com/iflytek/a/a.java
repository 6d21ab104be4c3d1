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
 * changing state, which the thread polls.
 */
public class a {

    // 内部状态
    public static enum PlayState {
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


    private AudioTrack track = null;
    private c source = null;
    private Context context = null;
    private PlayThread playThread = null;
    b listener = null;
    /**
     * Volatile because callers write state while the playback thread reads it in its loop.
     */
    private volatile PlayState state = PlayState.STOPED;

    int writtenBytes = 0;

    public a(Context context) {
        this.context = context;
    }

    /**
     * 获得播放状态
     *
     * @return 状态
     */
    public PlayState a() {
        return state;
    }


    /**
     * 设置播放的数据源并开始播放.
     */
    public boolean a(c source, b listener) {
        // A new source is accepted only in STOPED. d() sets that at once, and the thread also sets
        // it in its finally block; the old thread is waited for, so it neither plays the new
        // source nor stops it and releases its track.
        if (state != PlayState.STOPED) {
            return false;
        }
        if (playThread != null) {
            try {
                playThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        this.source = source;
        this.listener = listener;
        // Set before the thread starts, so a second call returns false at once.
        state = PlayState.PLAYING;

        playThread = new PlayThread();
        playThread.start();
        return true;
    }

    /**
     * 暂停播放.
     */
    public boolean b() {
        if (state == PlayState.PLAYING) {
            state = PlayState.PAUSED;
            return true;
        }
        // Only PLAYING can be paused; BUFFERING returns false.
        return false;
    }

    /**
     * 恢复播放.
     */
    public boolean c() {
        if (state == PlayState.PAUSED) {
            state = PlayState.PLAYING;
            return true;
        }
        return false;
    }


    public void d() {
        // Only sets the flag. The thread sees it at its next loop check, then stops and releases
        // the track.
        state = PlayState.STOPED;
    }

    // 播放线程
    private class PlayThread extends Thread {
        public void run() {
            try {
                h.a("start pcm player");

                int sampleRate = source.a();
                int bufferSize =
                        AudioTrack.getMinBufferSize(sampleRate,
                                AudioFormat.CHANNEL_CONFIGURATION_MONO,
                                AudioFormat.ENCODING_PCM_16BIT);

                // The track buffer is twice the reported minimum, e.g. a minimum of 1280 bytes
                // gives 2560.
                track = new AudioTrack(AudioManager.STREAM_MUSIC,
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
                final AudioManager audioManger = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                audioManger.setMode(AudioManager.MODE_NORMAL);

                audioManger.setStreamVolume(AudioManager.STREAM_MUSIC, audioManger.getStreamVolume(AudioManager.STREAM_MUSIC), 0);

                // state stays as a() set it, or as a pause or stop since then left it.
                source.b();

                while (state != PlayState.STOPED) {
                    if (state == PlayState.PLAYING || state == PlayState.BUFFERING) {
                        if (source.f()) {

                            // Leaving BUFFERING sends message 2, which the handler maps to the
                            // listener's b().
                            if (state == PlayState.BUFFERING) {
                                state = PlayState.PLAYING;

                                Message.obtain(handler, 2).sendToTarget();
                            }


                            int currentTime = source.c();
                            c.a info = source.d();
                            if (null != info) {
                                writtenBytes = info.d;
                                // Progress is posted as message 3 with arg1 currentTime, arg2
                                // info.c and info.d as obj.
                                Message.obtain(handler, 3, currentTime, info.c, info.d).sendToTarget();
                            }

                            // play() is called only when the track is not playing, so this also
                            // resumes after pause().
                            if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                track.play();
                            }

                            source.a(track, bufferSize);
                        } else if (source.e()) {
                            // 读到末尾，播放结束
                            h.a("play over");
                            // Message 4 calls the listener's c() and clears it; the loop then
                            // exits and the track is stopped.
                            Message.obtain(handler, 4).sendToTarget();

                            break;
                        } else {
                            // 缓冲数据
                            if (state == PlayState.PLAYING) {
                                h.a("Play Paused!");
                                // Entered only from PLAYING, so message 1 is sent once per stall,
                                // not every 50 ms.
                                state = PlayState.BUFFERING;
                                Message.obtain(handler, 1).sendToTarget();
                            }

                            sleep(50);
                        }
                    } else if (state == PlayState.PAUSED) {
                        // pause() is repeated every 50 ms while paused.
                        track.pause();
                        sleep(50);
                    }
                }

                // 播放结束或者停止
                track.stop();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure reports SpeechError(15, 30000) through message 0.
                Message.obtain(handler, 0, new SpeechError(15, 30000)).sendToTarget();


            } finally {
                // Always resets to STOPED and releases the track, even after an error, so a new
                // source can be set.
                state = PlayState.STOPED;

                if (track != null) {
                    track.release();
                    track = null;
                }
            }
        }
    }


    /**
     * Messages go to the main looper, so listener callbacks run on the main thread.
     */
    private Handler handler = new d(this, Looper.getMainLooper());
}
