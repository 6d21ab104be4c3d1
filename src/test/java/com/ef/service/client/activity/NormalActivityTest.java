/*
 * Drives the asynchronous payment bridge call end to end under Robolectric. A page callback asks
 * payMentFunctionAync to open NormalActivity, and the test presses its pay button. It then checks
 * what the screen shows, what the page's callback received, and what the web service's static
 * processes map recorded. Every test starts the local web service and builds one page around the
 * main activity first, so calls to pay share that page and its recorded scripts. Validation of an
 * empty name or amount is checked through toasts only.
 */
package com.ef.service.client.activity;

import android.app.Dialog;

import com.alibaba.fastjson.JSONObject;
import com.ef.service.client.TestSupport;
import com.ef.service.client.plus.payMentPlus;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class NormalActivityTest {
    private TestSupport.Page page;

    @Before
    public void setUp() throws Exception {
        TestSupport.service();
        page = new TestSupport.Page(TestSupport.main());
    }

    /**
     * Opens NormalActivity through payMentFunctionAync and presses its pay button.
     */
    private NormalActivity pay(String name, String money, String process) throws Exception {
        // The last element of the inner array is itself a JSON string. It carries the service base
        // URL, the process id as zfnum and the pay type as skfs; the dispatch test later reads
        // skfs back from what the service was told.
        String params = new org.json.JSONObject().put("baseUrl", TestSupport.service()).put("zfnum", process)
                .put("skfs", "微信").put("Linces", "example-license").toString();
        // The bridge takes a callback id first, then the payment fields as one JSON array string:
        // name, service description, amount, process id and the params built above.
        new payMentPlus().payMentFunctionAync(page, new JSONArray(List.of("cb6",
                new JSONArray(List.of(name, "上门维修", money, process, params)).toString())));
        // The bridge only starts the activity. Building it from the intent TestSupport.started
        // returns for NormalActivity is what runs its setup and shows the fields.
        NormalActivity screen = Robolectric.buildActivity(NormalActivity.class,
                TestSupport.started(NormalActivity.class)).setup().get();
        screen.findViewById(R.id.btn_pay).performClick();
        return screen;
    }

    /**
     * What the dispatch service of the web service replacement was told, by process id.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, JSONObject> dispatched() throws Exception {
        // processes is a static field, so get(null) reads it without any WebService instance.
        Field processes = WebService.class.getDeclaredField("processes");
        processes.setAccessible(true);
        return (Map<String, JSONObject>) processes.get(null);
    }

    @Test
    public void payMentFunctionAyncShowsThePayInfoAndSubmitsItToDispatch() throws Exception {
        NormalActivity screen = pay("空调维修费", "80", "P-normal-1");
        // Only one script ever reaches the page, the cb6 callback with status 1; paying adds no
        // further script.
        assertEquals(List.of("nativeCallback(\"cb6\",1,\"返回\",false);"), page.scripts);
        assertTrue(TestSupport.texts(screen.getWindow().getDecorView())
                .containsAll(List.of("空调维修费", "上门维修", "80", "P-normal-1")));
        // Dispatch finishes later than the click, so the test waits until the process id shows up
        // instead of asserting at once.
        TestSupport.waitFor(() -> dispatched().containsKey("P-normal-1"));
        JSONObject told = dispatched().get("P-normal-1");
        assertEquals("微信", told.getString("skfs"));
        // The app generates id2, and it must be exactly 21 digits.
        assertTrue(told.getString("id2").matches("\\d{21}"));
        Field progress = NormalActivity.class.getDeclaredField("pdialog");
        progress.setAccessible(true);
        // pdialog is private, so reflection is needed; its dismissal marks the end of the dispatch
        // request.
        TestSupport.waitFor(() -> shadowOf((Dialog) progress.get(screen)).hasBeenDismissed());
        // The error toast would only appear for a failed answer, so a count of zero confirms the
        // service answered ok.
        assertEquals("the service answered ok", 0, ShadowToast.shownToastCount());
    }

    @Test
    public void anAnswerFromDispatchThatIsNotOkShowsTheError() throws Exception {
        // An empty process id makes the dispatch answer something other than ok, which the screen
        // reports with its network error toast.
        pay("空调维修费", "80", "");
        TestSupport.waitFor(() -> ShadowToast.showedToast("网络异常，请稍后再试！"));
    }

    @Test
    public void anEmptyNameOrAmountIsNotSubmitted() throws Exception {
        // Each empty field stops the submit with the same toast. The count of 2 after the second
        // call shows that each call raised exactly one toast.
        pay("", "80", "P-normal-2");
        assertEquals("请完善付款信息！", ShadowToast.getTextOfLatestToast());
        pay("空调维修费", "", "P-normal-3");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("请完善付款信息！", ShadowToast.getTextOfLatestToast());
    }
}
