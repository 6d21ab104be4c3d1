/*
 * Calls payMentPlus's bridge methods directly, the way the web page does, and checks what each one
 * returns or starts. Results reach the page either as a returned JS string or as a nativeCallback
 * script recorded on the shared Page, and jsValue reduces both forms to the plain value. The
 * methods covered unzip data from the page, list contacts, store the user and connect to chat,
 * open chat screens, report one location and show engineers on a map. Each test starts the web
 * service and builds the page around the main activity first.
 */
package com.ef.service.client.plus;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.ef.service.client.TestSupport;
import com.ef.service.client.activity.R;
import com.ef.service.client.module.showmap.EngineerListBean;
import com.ef.service.client.module.showmap.ShowMapActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import yang.hong3.com.ryimnew.ui.activity.ConversationActivity;
import yang.hong3.com.ryimnew.ui.activity.MainImActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayMentPlusTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final payMentPlus plus = new payMentPlus();
    private TestSupport.Page page;

    @Before
    public void setUp() throws Exception {
        TestSupport.service();
        page = new TestSupport.Page(TestSupport.main());
    }

    /**
     * The value a JS callback or a wrapped JS string carries.
     */
    private static String jsValue(String js) throws Exception {
        // Strips a leading nativeCallback("id",1, prefix if there is one, then reads only the
        // first JSON value, so a trailing ,false); is ignored and a bare quoted string parses the
        // same way. For nativeCallback("cb3",1,"a,b",false); the result is a,b.
        return (String) new JSONTokener(js.replaceFirst("^nativeCallback\\(\"[^\"]*\",1,", "")).nextValue();
    }

    @Test
    public void unZipGivesBackTheZippedText() throws Exception {
        // The page hands the zip over as a string, one character per byte.
        String text = "[{\"id\":\"e01\",\"name\":\"王建国\"}]";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            // A single entry holding the text as UTF-8; unZip must return that entry's content.
            zip.putNextEntry(new ZipEntry("data.json"));
            zip.write(text.getBytes(StandardCharsets.UTF_8));
        }
        // ISO-8859-1 maps each byte value 0 to 255 to the character of the same value, so no byte
        // is lost or altered on the way to the string.
        String zip = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        assertEquals(text, jsValue(plus.unZip(page, new JSONArray().put(zip))));
        // Input that is not a zip gives an empty value rather than an error.
        assertEquals("", jsValue(plus.unZip(page, new JSONArray().put("not a zip"))));
    }

    @Test
    public void getAllContactsListsEachPhoneOfEachContact() throws Exception {
        // TestSupport.contacts fills the phone book that getAllContacts reads.
        TestSupport.contacts();
        JSONArray contacts = new JSONArray(jsValue(plus.getAllContacts(page, new JSONArray())));
        List<String> found = new ArrayList<>();
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            // Each entry pairs one displayName with one phone in phoneNumbers, so a contact with
            // two phones appears twice, in phone book order.
            found.add(contact.getString("displayName") + " " + contact.getString("phoneNumbers"));
        }
        assertEquals(List.of("王芳 13800001111", "王芳 13900002222", "赵雷 13700003333"), found);
        // Seven cursors are opened while listing three contacts, and every one must be closed
        // afterwards.
        assertEquals(7, TestSupport.PhoneBook.OPENED.size());
        for (Cursor cursor : TestSupport.PhoneBook.OPENED) {
            assertTrue(cursor.isClosed());
        }
    }

    @Test
    public void writeUserInfoStoresTheUserAndConnectsWithATokenFromTheService() throws Exception {
        // Slots are user id, empty, name, phone, empty; the id and name are stored in the timer
        // preferences under userId and Name.
        plus.writeUserInfo(page, new JSONArray(List.of("u1001", "", "张三", "13800138000", "")));
        assertEquals("u1001", app.getSharedPreferences("timer", Context.MODE_PRIVATE).getString("userId", null));
        assertEquals("张三", app.getSharedPreferences("timer", Context.MODE_PRIVATE).getString("Name", null));
        // The chat connection is made later with a token from the service. Without an IM server
        // the connect fails and payMentPlus logs onError: NO_IM_SERVER, which shows the connect
        // was tried.
        TestSupport.waitFor(() -> ShadowLog.getLogsForTag("payMentPlus").stream()
                .anyMatch(log -> log.msg.equals("onError: NO_IM_SERVER")));
    }

    @Test
    public void gotoIMOpensTheChatScreenAsTheUser() throws Exception {
        // Slots are user id, empty, name, token and a colour; the first, third and fourth become
        // extras on the chat screen intent.
        plus.gotoIM(page, new JSONArray(List.of("u1001", "", "张三", "u1001_token", "#3499da")));
        Intent im = TestSupport.started(MainImActivity.class);
        assertEquals("u1001", im.getStringExtra("userId"));
        assertEquals("张三", im.getStringExtra("userName"));
        assertEquals("u1001_token", im.getStringExtra("token"));
        // Building the chat screen from that intent checks that it starts with these extras.
        Robolectric.buildActivity(MainImActivity.class, im).setup();
    }

    @Test
    public void gotoConversationOpensThePrivateChatWithTheTarget() {
        // Only the second slot, the target id, is used. The view intent's rong URI carries it as
        // targetId with the fixed title title.
        plus.gotoConversation(page, new JSONArray(List.of("", "u1002")));
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("rong://com.ef.service.client.activity/conversation/private?targetId=u1002&title=title", chat.getDataString());
        // Resolving the intent through the package manager shows the URI is routed to
        // ConversationActivity.
        assertEquals(ConversationActivity.class.getName(),
                app.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }

    /**
     * Robolectric shadow for Geocoder that always returns one address with a single line and an
     * admin area, so the location text is fixed.
     */
    @Implements(Geocoder.class)
    public static class OneAddress {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            Address address = new Address(Locale.CHINA);
            address.setAddressLine(0, "四川省成都市锦江区春熙路");
            address.setAdminArea("四川省");
            return List.of(address);
        }
    }

    @Test
    @Config(shadows = OneAddress.class)
    public void getLocationSendsOneFixToTheCallback() throws Exception {
        // getLocation reads this GPS last-known location at 30.66, 104.06.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.66);
        here.setLongitude(104.06);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        plus.getLocation(page, new JSONArray().put("cb3"));
        // The callback arrives after getLocation returns, so the test waits for the first script.
        TestSupport.waitFor(() -> !page.scripts.isEmpty());
        // The value joins latitude, longitude, the first address line and the admin area with
        // commas.
        assertEquals(List.of("nativeCallback(\"cb3\",1,\"30.66,104.06,四川省成都市锦江区春熙路,四川省\",false);"), page.scripts);
    }

    @Test
    public void gotoMapShowsTheEngineersAndSendsTheChosenOne() throws Exception {
        // Slots are callback id, latitude, longitude, three empty fields and the service type.
        plus.gotoMap(page, new JSONArray(List.of("cb4", "30.66", "104.06", "", "", "", "空调维修")));
        ActivityController<ShowMapActivity> shown = Robolectric.buildActivity(ShowMapActivity.class,
                TestSupport.started(ShowMapActivity.class)).setup();
        ShowMapActivity screen = shown.get();
        // The MapView is the first child of the mapView layout.
        BaiduMap map = ((MapView) ((LinearLayout) screen.findViewById(R.id.mapView)).getChildAt(0)).getMap();
        List<Marker> engineers = new ArrayList<>();
        // Only titled markers count as engineers. The list is rebuilt on each poll until the
        // engineers from the service appear.
        TestSupport.waitFor(() -> {
            engineers.clear();
            map.getMarkers().stream().filter(m -> m.getTitle() != null).forEach(engineers::add);
            return !engineers.isEmpty();
        });
        // Markers are titled with engineer ids, in the order e01 then e02.
        assertEquals(List.of("e01", "e02"), engineers.stream().map(Marker::getTitle).toList());

        // Clicking a marker shows an info window with the engineer's name, shop and phone.
        map.performClick(engineers.get(0));
        TextView about = map.getInfoWindow().getView().findViewById(R.id.engineer);
        assertEquals("姓名：王建国(锦江家电维修部)\n电话：13800000001", about.getText().toString());
        // Confirming in the info window sends the chosen engineer to the page and closes the map.
        map.getInfoWindow().getView().findViewById(R.id.commit).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, page.scripts.size());
        // The single callback's value is the engineer as JSON, with id and name.
        JSONObject chosen = new JSONObject(jsValue(page.scripts.get(0)));
        assertEquals("e01", chosen.getString("id"));
        assertEquals("王建国", chosen.getString("name"));

        // An answer after the screen is gone is dropped.
        shown.pause().stop().destroy();
        // No assertion follows: the test checks only that a late success with an empty bean, and
        // the drained looper, raise nothing.
        screen.success(List.of(new EngineerListBean()));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
