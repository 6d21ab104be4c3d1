/*
 * Helpers shared by the Robolectric tests and Start. They start the web service replacement and
 * swap the app client's OkHttpClient through reflection to fake failures. They also start the chat
 * and main screens, pump the main looper until a condition holds and write zip fixtures. Other
 * helpers stand in for the contacts provider, read texts off a view tree and play the webview that
 * plug-in methods call back into. waitFor is the core: started and Start's settle both build on
 * it.
 */
package com.ef.service.client;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ef.service.client.activity.MainActivity;
import com.ef.service.client.httputil.OkHttpRequestHelper;
import com.ef.service.client.module.version.VersionActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import io.dcloud.common.DHInterface.IWebview;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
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
        // Returns whatever WebService.start gives back; Start prints it as the service address.
        return WebService.start();
    }

    /**
     * Makes the app's client answer every request with status 500 and the body instead of asking
     * the web service; running the result puts the client back.
     */
    public static Runnable failing(String body) throws Exception {
        // mOkHttpClient is a private static field, so it is read and written with a null target.
        Field field = OkHttpRequestHelper.class.getDeclaredField("mOkHttpClient");
        field.setAccessible(true);
        OkHttpClient client = (OkHttpClient) field.get(null);
        // The interceptor answers without calling chain.proceed, so no request leaves the client.
        // Every call gets status 500 with the body as text/html.
        field.set(null, client.newBuilder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(500).message("Server Error")
                .body(ResponseBody.create(MediaType.get("text/html"), body)).build()).build());
        // The Runnable restores the client captured above, so nested failing calls must be undone
        // in reverse order.
        return () -> {
            try {
                field.set(null, client);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    /**
     * The chat screen for the user, started from an activity as the plug-in starts it.
     */
    public static ActivityController<MainImActivity> chat(String userId) {
        // A plain host activity stands in for the caller so MainImActivity.startActivity has a
        // context. The intent it starts is then taken from the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Only the user id and the colour are given; the three other arguments are empty strings.
        MainImActivity.startActivity(host, userId, "", "", "", "#3499da");
        return Robolectric.buildActivity(MainImActivity.class, shadowOf(host).getNextStartedActivity()).setup();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling the main looper runs the work posted to it before each check of the
            // condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds at the final
            // idle still passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // A short pause between polls gives other threads time to progress.
            Thread.sleep(20);
        }
    }

    /**
     * Waits until the app opens the given screen and takes its intent; intents started before it
     * for other screens are dropped.
     */
    public static Intent started(Class<? extends Activity> screen) throws Exception {
        // A one-element array, so the lambda can hand back the intent it found.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent next;
            // Drains the queue of started intents. Non-matching intents are consumed and lost, and
            // implicit intents never match.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * MainActivity as the app opens it, once its version check has answered: the VersionActivity
     * it opens is taken.
     */
    public static MainActivity main() throws Exception {
        // MainActivity starts VersionActivity once its version check answers. Waiting for that
        // intent confirms the answer came and removes the intent, so later started calls don't see
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        started(VersionActivity.class);
        return main;
    }

    /**
     * Writes a zip whose entries hold their own names as text.
     */
    public static File zip(File file, String... names) throws Exception {
        // Parent directories are created, and an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            for (String name : names) {
                zip.putNextEntry(new ZipEntry(name));
                // Each entry's content is its own name in UTF-8, so a test can tell which entry it
                // read.
                zip.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    /**
     * Puts a phone book in place of the contacts provider: 王芳 with two phones, 赵雷 with one
     * phone and an email, 孙丽 with neither.
     */
    public static void contacts() {
        // Cursors from an earlier setup are forgotten, so OPENED holds only those handed out from
        // now on.
        PhoneBook.OPENED.clear();
        // Registered under the contacts authority, so ContactsContract queries reach PhoneBook.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
    }

    public static class PhoneBook extends ContentProvider {
        /**
         * Rows are {contact id, display name}; PHONES and EMAILS join on that id.
         */
        private static final String[][] PEOPLE = {{"1", "王芳"}, {"2", "赵雷"}, {"3", "孙丽"}};
        private static final String[][] PHONES = {{"1", "13800001111"}, {"1", "13900002222"}, {"2", "13700003333"}};
        private static final String[][] EMAILS = {{"2", "zhaolei@example.com"}};
        /**
         * Every cursor handed out is added here, in query order.
         */
        public static final List<Cursor> OPENED = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The contacts URI returns all people and ignores projection, selection and order.
            if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                for (String[] row : PEOPLE) {
                    people.addRow(row);
                }
                OPENED.add(people);
                return people;
            }
            // Phone.NUMBER and Email.DATA are both the column data1.
            MatrixCursor data = new MatrixCursor(new String[]{Phone.CONTACT_ID, Phone.NUMBER});
            // Any URI other than Phone.CONTENT_URI is answered from the emails.
            for (String[] row : uri.equals(Phone.CONTENT_URI) ? PHONES : EMAILS) {
                // Only a selection of exactly contact_id=<id>, with no spaces or ? arguments,
                // matches. For example, contact_id=1 gives two phone rows and contact_id=3 gives
                // none.
                if ((Phone.CONTACT_ID + "=" + row[0]).equals(selection)) {
                    data.addRow(row);
                }
            }
            OPENED.add(data);
            return data;
        }

        @Override
        public String getType(Uri uri) {
            // The provider is read-only: it reports no type, insert returns null, and delete and
            // update change zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The texts of the shown text views and buttons under a view, in layout order.
     */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is not visible hides its children too, so the whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons are TextViews, so their labels are collected as well; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first with parents before children, which gives layout order.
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
        // The whole text must match exactly, including case.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        // The first match in depth-first order is returned.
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
        /**
         * Every script passed to executeScript, in the order received.
         */
        public final List<String> scripts = new ArrayList<>();
        private final Activity activity;

        public Page(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Context getContext() {
            // Context and activity are both the wrapped activity.
            return activity;
        }

        @Override
        public Activity getActivity() {
            return activity;
        }

        @Override
        public void executeScript(String js) {
            // Scripts are only recorded, never run, because there is no web page behind this.
            scripts.add(js);
        }
    }
}
