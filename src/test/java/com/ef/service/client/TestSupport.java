package com.ef.service.client;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.dcloud.common.DHInterface.IWebview;
import webservice.WebService;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests and the start share: the web service replacement, waiting for its answers, the
 * texts on a screen and the H5 page's part.
 */
public class TestSupport {

    /**
     * Starts the web service replacement and points the app at it; call it before any app class
     * that builds a request is loaded.
     */
    public static String service() {
        return WebService.start();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The texts of the shown text views and buttons under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * The H5 page's part: the webview that the plug-in's methods get, keeping the JS they send.
     */
    public static class Page implements IWebview {
        public final List<String> scripts = new ArrayList<>();
        private final Activity activity;

        public Page(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            return activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void executeScript(String js) {
            scripts.add(js);
        }
    }
}
