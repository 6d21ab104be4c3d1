/*
 * Drives the player a with byte-array sources of class c at 16000, recording listener callbacks as
 * labels in order. The tests cover one play through to "end", and which of a(source, listener),
 * b(), c() and d() return true in which state. They also cover a d() that lands inside a source's
 * b() or mid-write, and a null array that yields one "error".
 */
package com.iflytek.a;

import android.media.AudioTrack;

import com.ef.service.client.TestSupport;
import com.iflytek.speech.SpeechError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PcmPlayerTest {

    /**
     * Keeps what the player reports, in order.
     */
    static class Listener implements a.b {
        final List<String> calls = new ArrayList<>();

        public void a() {
            calls.add("buffering");
        }

        public void c() {
            calls.add("end");
        }

        public void a(SpeechError error) {
            calls.add("error");
        }

        public void b() {
            calls.add("resume");
        }

        public void a(int currentTime, int totalTime, int endtryPos) {
            // Progress is recorded with all three numbers, so a test can match "progress 0/500 at
            // " as a prefix and ignore the last one.
            calls.add("progress " + currentTime + "/" + totalTime + " at " + endtryPos);
        }
    }

    @Test
    public void playsTheSourceAndReportsProgressThenTheEnd() throws Exception {
        a player = new a(RuntimeEnvironment.getApplication());
        final Listener listener = new Listener();
        // Half a second of 16 kHz 16-bit mono audio.
        assertTrue(player.a(new c(new byte[16000], 16000), listener));

        TestSupport.waitFor(() -> listener.calls.contains("end"));
        // 16000 bytes at two bytes per sample and 16000 samples a second last 500 ms, matching the
        // total of 500; the first report is at 0.
        assertTrue(listener.calls.get(0).startsWith("progress 0/500 at "));
        assertEquals("end", listener.calls.get(listener.calls.size() - 1));
        // Once "end" is reported, the player no longer holds the listener.
        assertNull(player.listener);
        TestSupport.waitFor(() -> player.a() == a.PlayState.STOPED);
    }

    @Test
    public void pausesOnlyWhilePlayingResumesOnlyWhilePausedAndTakesANewSourceOnlyWhenStopped() throws Exception {
        a player = new a(RuntimeEnvironment.getApplication());
        // A fresh player refuses both b() and c().
        assertFalse(player.b());
        assertFalse(player.c());

        Held held = new Held(3200);
        assertTrue(player.a(held, new Listener()));
        // Waiting on writing puts the player mid-write, blocked in Held until release is counted
        // down.
        held.writing.await();
        // While that source plays, a second source is refused.
        assertFalse(player.a(new c(new byte[3200], 16000), new Listener()));
        // b() succeeds once and c() succeeds once after it; a repeat of either returns false.
        assertTrue(player.b());
        assertFalse(player.b());
        assertTrue(player.c());
        assertFalse(player.c());

        player.d();
        // d() comes before release, so the held write returns into a stopped player.
        held.release.countDown();
        assertEquals(a.PlayState.STOPED, player.a());
        assertTrue(player.a(new c(new byte[3200], 16000), new Listener()));
        player.d();
    }

    /**
     * A source whose writes wait until release is counted down.
     */
    static class Held extends c {
        final CountDownLatch writing = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        /**
         * Each write is counted before it blocks, so a second writer would show up even while the
         * first is held.
         */
        final AtomicInteger writes = new AtomicInteger();

        Held(int bytes) {
            super(new byte[bytes], 16000);
        }

        @Override
        public void a(AudioTrack track, int size) {
            writes.incrementAndGet();
            writing.countDown();
            try {
                release.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the interrupt is not lost, then still passes the
                // write on.
                Thread.currentThread().interrupt();
            }
            super.a(track, size);
        }
    }

    @Test
    public void aStopRightAfterTheStartHoldsAndANewSourceWaitsForTheOldThread() throws Exception {
        final a player = new a(RuntimeEnvironment.getApplication());
        final CountDownLatch starting = new CountDownLatch(1);
        final CountDownLatch stopped = new CountDownLatch(1);
        // This source blocks in b() until stopped is counted down, so d() lands while the start is
        // still under way.
        assertTrue(player.a(new c(new byte[6400], 16000) {
            @Override
            public void b() {
                starting.countDown();
                try {
                    stopped.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }, new Listener()));
        starting.await();
        player.d();
        stopped.countDown();
        final Listener second = new Listener();
        // After that d(), a new source must be taken and played to its end: 3200 bytes is 1600
        // samples, or 100 ms.
        assertTrue(player.a(new c(new byte[3200], 16000), second));
        TestSupport.waitFor(() -> second.calls.contains("end"));
        assertTrue(second.calls.get(0).startsWith("progress 0/100 at "));

        // The old thread is still writing when it is stopped and a new source is given.
        final Held old = new Held(3200);
        final Held next = new Held(3200);
        assertTrue(player.a(old, new Listener()));
        old.writing.await();
        player.d();
        Thread giving = new Thread(() -> player.a(next, new Listener()));
        giving.start();
        giving.join(200);
        old.release.countDown();
        giving.join();
        assertTrue(next.writing.await(2, TimeUnit.SECONDS));
        Thread.sleep(200);
        // After 200 ms more, only one write of the new source has happened, so a single thread is
        // writing it.
        assertEquals(1, next.writes.get());
        next.release.countDown();
    }

    @Test
    public void reportsAFailureOnceAndForgetsTheListener() throws Exception {
        a player = new a(RuntimeEnvironment.getApplication());
        final Listener listener = new Listener();
        // A null byte array gives exactly one "error" call and nothing else, and the listener is
        // dropped afterwards.
        assertTrue(player.a(new c(null, 16000), listener));

        TestSupport.waitFor(() -> listener.calls.contains("error"));
        assertEquals(1, listener.calls.size());
        assertNull(player.listener);
    }
}
