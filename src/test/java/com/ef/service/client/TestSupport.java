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

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.common.DHInterface.IWebview;
import webservice.WebService;
import yang.hong3.com.ryimnew.ui.activity.MainImActivity;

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
     * The chat screen for the user, started from an activity as the plug-in starts it.
     */
    public static ActivityController<MainImActivity> chat(String userId) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MainImActivity.startActivity(host, userId, "", "", "", "#3499da");
        return Robolectric.buildActivity(MainImActivity.class, shadowOf(host).getNextStartedActivity()).setup();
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
     * The shown text view under a view whose text is the given one, or null.
     */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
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
