package com.iflytek.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

/**
 * Turns messages from the playback thread into listener calls on the main thread. The what values
 * 0 to 4 must match those sent by a.
 */
class d extends Handler {

    final a a_7;


    d(a player, Looper looper) {
        super(looper);
        a_7 = player;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (a_7.e != null) {
                    a_7.e.a((SpeechError) msg.obj);
                    // Error and completion clear the listener, so later queued messages reach no
                    // one.
                    a_7.e = null;
                }
                break;
            case 1:
                if (a_7.e != null) {
                    a_7.e.a();
                }
                break;
            case 2:
                if (a_7.e != null) {
                    a_7.e.b();
                }
                break;
            case 3:
                if (a_7.e != null) {
                    a_7.e.a(msg.arg1, msg.arg2, (Integer) msg.obj);
                }
                break;
            case 4:
                if (a_7.e != null) {
                    a_7.e.c();
                    a_7.e = null;
                }
                break;
            default:
                break;
        }
    }
}
