/*
 * Delivers the player's playback events to its listener on the looper it is given, which the
 * player passes as the main looper, so callbacks run there and not on the playback thread. After
 * an error (0) or the end of the source (4) the listener is cleared, so later messages from that
 * run reach no one.
 */
package com.iflytek.a;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.speech.SpeechError;

class d extends Handler {

    final a player;


    d(a player, Looper looper) {
        super(looper);
        this.player = player;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes as the play thread sends them: 0 an exception with a SpeechError, 1 entering
        // buffering, 2 leaving buffering, 3 progress, 4 the source ran out.
        switch (msg.what) {
            case 0:
                if (player.listener != null) {
                    player.listener.a((SpeechError) msg.obj);
                    player.listener = null;
                }
                break;
            case 1:
                if (player.listener != null) {
                    player.listener.a();
                }
                break;
            case 2:
                if (player.listener != null) {
                    player.listener.b();
                }
                break;
            case 3:
                if (player.listener != null) {
                    // The sender passes info.d as obj, which is boxed to an Integer, so this cast
                    // and unboxing match it.
                    player.listener.a(msg.arg1, msg.arg2, (Integer) msg.obj);
                }
                break;
            case 4:
                if (player.listener != null) {
                    player.listener.c();
                    player.listener = null;
                }
                break;
            default:
                break;
        }
    }
}
