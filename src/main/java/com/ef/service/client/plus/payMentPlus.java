/*
 * Bridges calls from a hybrid web view into native Android features: payment screens, zip
 * decoding, contact listing, RongIM login and chat, a map screen and device location. Each public
 * method takes the calling IWebview and a JSONArray of positional string arguments. It either
 * returns a JS value wrapped by JSUtil or answers later through JSUtil.execCallback. Later results
 * from the map screen (setData) and the location client (onReceiveLocation) go to the web view and
 * callback id held in the static GlobleConstans fields, so gotoMap or getLocation must run first
 * and the latest caller wins. writeUserInfo stores the user in memory and on disk, then
 * connectToRong fetches a token if none was given and connects.
 */
package com.ef.service.client.plus;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ef.service.client.activity.NormalActivity;
import com.ef.service.client.app.JyCustomerApplication;
import com.ef.service.client.httputil.OkHttpRequestHelper;
import com.ef.service.client.module.payment.CPayActivity;
import com.ef.service.client.module.payment.PayActivity;
import com.ef.service.client.module.showmap.DataSendListener;
import com.ef.service.client.module.showmap.GlobleConstans;
import com.ef.service.client.module.showmap.RequestEntity;
import com.ef.service.client.module.showmap.ShowMapActivity;
import com.ef.service.client.rongyun.UserInfo;
import com.ef.service.client.util.SharedUtil;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.common.DHInterface.StandardFeature;
import io.dcloud.common.util.JSUtil;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yang.hong3.com.ryimnew.app.App;
import yang.hong3.com.ryimnew.httphelper.OkHttpHelper;
import yang.hong3.com.ryimnew.ui.activity.MainImActivity;

public class payMentPlus extends StandardFeature implements DataSendListener, BDLocationListener {

    /**
     * Created lazily by initLocation and reused across getLocation calls, so options are set and
     * the listener registered only once.
     */
    LocationClient client;

    /**
     * Passes array elements 2, 0 and 4, in that order, to PayActivity; elements 1 and 3 are
     * ignored, and missing elements become empty strings through optString.
     */
    public String startPay(IWebview pwebview, JSONArray array) {
        Log.d("mytag", "startPay: " + array.toString());
        PayActivity.startActivity(pwebview.getContext(), array.optString(2),
                array.optString(0), array.optString(4));
        return "";
    }

    /**
     * 支付界面自带支付
     */
    public String payMentFunctionSync(IWebview iWebview, JSONArray array) {
        // Forwards the first five array elements in order; the returned value is fixed and says
        // nothing about the payment outcome.
        CPayActivity.startActivity(iWebview.getContext(), array.optString(0),
                array.optString(1), array.optString(2), array.optString(3), array.optString(4));
        return JSUtil.wrapJsVar("返回", true);
    }

    /**
     * 支付界面自带支付
     */
    public void payMentFunctionAync(IWebview iWebview, JSONArray array) {
        // Element 0 is the callback id; element 1 must be JSON array text holding name, details,
        // amount, order id and params, copied into the bundle under the keys below.
        String callBackID = array.optString(0);
        try {
            Intent mIntent = new Intent(iWebview.getActivity(), NormalActivity.class);
            Bundle bundle = new Bundle();
            JSONArray newArray = new JSONArray(array.optString(1));
            bundle.putString("payName", newArray.optString(0));
            bundle.putString("payDetails", newArray.optString(1));
            bundle.putString("payMoney", newArray.optString(2));
            bundle.putString("orderID", newArray.optString(3));
            bundle.putString("params", newArray.optString(4));
            mIntent.putExtra("payInfo", bundle);
            // Request code 3 identifies this launch when the result reaches the host activity's
            // onActivityResult.
            iWebview.getActivity().startActivityForResult(mIntent, 3);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback fires right after the launch, before the payment screen finishes, so it
        // only confirms that the call was made.
        JSUtil.execCallback(iWebview, callBackID, "返回", JSUtil.OK, false);
    }


    public void startMap(IWebview iWebview, JSONArray array) {

    }

    /**
     * 解压
     */
    public String unZip(IWebview iWebview, JSONArray array) {
        String result = array.optString(0);
        byte[] resultstream = result.getBytes(StandardCharsets.ISO_8859_1);
        resultstream = unZip(resultstream);
        // The unpacked bytes are decoded with the platform default charset.
        return JSUtil.wrapJsVar(new String(resultstream), true);
    }


    // 解压，并返回字节数组类型.
    public static byte[] unZip(byte[] bContent) {
        // Stays empty if the input is not a readable zip or has no entries, since any exception is
        // logged and swallowed.
        byte[] b = new byte[0];
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(bContent);
            ZipInputStream zip = new ZipInputStream(bis);
            while (zip.getNextEntry() != null) {
                byte[] buf = new byte[1024];
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int num = -1;
                while ((num = zip.read(buf, 0, buf.length)) != -1) {
                    baos.write(buf, 0, num);
                }
                // Each entry replaces b, so with several entries only the last entry's bytes are
                // returned.
                b = baos.toByteArray();
                baos.flush();
                baos.close();
            }
            zip.close();
            bis.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }


    private final static String TAG = "payMentPlus";

    /**
     * Returns JSON array text with one object per phone number, so a contact with two numbers
     * appears twice and a contact with none is left out.
     */
    public String getAllContacts(IWebview pwebview, JSONArray arry) {
        Cursor cursor = pwebview.getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null,
                null, null, null);
        int cindex_cid = 0;
        int cindex_name = 0;
        JSONArray array = new JSONArray();
        // Indexes are looked up only when rows exist; on an empty cursor the loop below never
        // runs, so the default 0 is never read.
        if (cursor.getCount() > 0) {
            cindex_cid = cursor.getColumnIndex(ContactsContract.Contacts._ID);
            cindex_name = cursor
                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
        }
        while (cursor.moveToNext()) {
            String contactId = cursor.getString(cindex_cid);
            String name = cursor.getString(cindex_name);
            // Phone rows are fetched with one extra query per contact, matching CONTACT_ID to the
            // contact's id.
            Cursor phones = pwebview.getContext().getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + contactId, null, null);
            String phoneNum = null;
            int cindex_pn = 0;
            if (phones.getCount() > 0) {
                cindex_pn = phones
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            }
            while (phones.moveToNext()) {
                phoneNum = phones.getString(cindex_pn);

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("displayName", name);
                    jsonObject.put("phoneNumbers", phoneNum);
                    array.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
            phones.close();
            Cursor emails = pwebview
                    .getContext()
                    .getContentResolver()
                    .query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID
                                    + "=" + contactId, null, null);
            String emailAddress = null;
            int cindex_email = 0;
            if (emails.getCount() > 0) {
                cindex_email = emails
                        .getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA);
            }
            while (emails.moveToNext()) {
                emailAddress = emails.getString(cindex_email);
            }
            emails.close();

        }
        cursor.close();
        return JSUtil.wrapJsVar(array.toString());
    }


    /**
     * 保存用户信息并连接融云
     *
     * @param pwebview
     * @param arry     id, icon, name, phoneNumber, token
     */
    public void writeUserInfo(IWebview pwebview, JSONArray arry) {

        // Array order is id, icon, name, phone number, token; connectToRong below takes them as
        // token, id, name, icon.
        UserInfo userInfo = new UserInfo();
        userInfo.setId(arry.optString(0));
        userInfo.setIcon(arry.optString(1));
        userInfo.setName(arry.optString(2));
        userInfo.setPhoneNumber(arry.optString(3));
        userInfo.setToken(arry.optString(4));
        Log.d("mytag", "writeUserInfo: " + userInfo.getId());
        // connect's onTokenIncorrect reads this global copy to request a fresh token, so it has to
        // be set before connecting.
        JyCustomerApplication.userInfo = userInfo;
        SharedUtil sharedUtil = new SharedUtil(pwebview.getContext());
        sharedUtil.writeUserInfo(userInfo);
        connectToRong(pwebview.getActivity(), arry.optString(4),
                arry.optString(0), arry.optString(2), arry.optString(1));
    }

    /**
     * Forwards the first five elements in order and returns null to the script.
     */
    public String gotoIM(IWebview pwebview, JSONArray arry) {
        MainImActivity.startActivity(pwebview.getActivity(),
                arry.optString(0),
                arry.optString(1),
                arry.optString(2),
                arry.optString(3),
                arry.optString(4));
        return null;
    }


    public void getLocation(IWebview pwebview, JSONArray arry) {
        // Saves the target for onReceiveLocation; a later getLocation or gotoMap overwrites it, so
        // only the latest caller gets results.
        GlobleConstans.iWebview = pwebview;
        GlobleConstans.callbackId = arry.optString(0);
        initLocation(pwebview.getContext());
    }

    public String gotoConversation(IWebview pwebview, JSONArray arry) {
        // Element 1 is the id of the private chat partner; element 0 is not used and the title is
        // the literal "title".
        RongIM.getInstance().startConversation(pwebview.getContext(), Conversation.ConversationType.PRIVATE, arry.optString(1), "title");
        return null;
    }

    /**
     * 连接融云
     *
     * @param context
     * @param userToken
     * @param userId
     */
    private void connectToRong(final Context context, final String userToken,
                               final String userId, final String name, final String userIcon) {
        App.userIcon = userIcon;
        App.nickName = name;
        // With no token, one is requested from the server before connecting; otherwise the given
        // token is used directly.
        if (TextUtils.isEmpty(userToken)) {
            OkHttpHelper.post(OkHttpRequestHelper.getToken(userId, name, userIcon), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e(TAG, "onFailure: token-->" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String tk = response.body().string();
                    // Drops the first and last characters, e.g. a six-char body "abcd" with
                    // surrounding quotes becomes abcd; bodies shorter than two chars are kept as
                    // they are.
                    tk = tk.length() < 2 ? tk : tk.substring(1, tk.length() - 1);
                    // Only tokens longer than three characters are used, e.g. a quoted "ab" gives
                    // ab, which is only logged and no connection is tried.
                    if (tk.length() > 3)
                        connect(context, tk);
                    else
                        Log.e(TAG, "onResponse: token-->" + tk);

                }
            });
        } else {
            connect(context, userToken);
        }
    }

    private void connect(Context mContext, String token) {
        /**
         * 只在主进程中建立与融云服务器的连接
         */
        if (mContext.getApplicationInfo().packageName.equals(App.getCurProcessName(mContext.getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    Log.d(TAG, "onTokenIncorrect: ");
                    // A rejected token restarts the flow with an empty token, forcing a new token
                    // request for the user in JyCustomerApplication.userInfo; this repeats each
                    // time the server rejects the token.
                    connectToRong(mContext, "", JyCustomerApplication.userInfo.getId(),
                            JyCustomerApplication.userInfo.getName(), JyCustomerApplication.userInfo.getIcon());
                }

                /**
                 * 链接成功加载回调
                 * @param t
                 */
                @Override
                public void onSuccess(String t) {
                    Log.d(TAG, "onSuccess: " + t);
                    // The id handed back on success is kept in App.userId.
                    App.userId = t;
                }


                /**
                 * 链接融云失败
                 * @param errorCode
                 *  错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d(TAG, "onError: " + errorCode);
                }
            });
        }
    }


    /**
     * Element 0 is the callback id that setData answers; elements 1 to 6 fill latitude, longitude,
     * brand content name, brand name, country and service name.
     */
    public void gotoMap(IWebview pwebview, JSONArray arry) {
        GlobleConstans.iWebview = pwebview;
        GlobleConstans.callbackId = arry.optString(0);
        Log.d(TAG, "gotoMap: " + GlobleConstans.iWebview.toString() + "    " + GlobleConstans.callbackId);

        RequestEntity requestEntity = new RequestEntity();

        requestEntity.setLat(arry.optString(1));
        requestEntity.setLng(arry.optString(2));
        requestEntity.setBrand_content_name(arry.optString(3));
        requestEntity.setBrand_name(arry.optString(4));
        requestEntity.setCountry(arry.optString(5));
        requestEntity.setService_name(arry.optString(6));

        ShowMapActivity.startActivity(pwebview.getContext(), requestEntity);
    }

    @Override
    public void setData(String str) {
        // Called through DataSendListener with the map screen's result, which is sent to the web
        // view and callback saved by gotoMap; GlobleConstans.iWebview must be set already.
        Log.d(TAG, "setData: " + str + "     " + GlobleConstans.iWebview.toString());
        JSUtil.execCallback(GlobleConstans.iWebview, GlobleConstans.callbackId, str, JSUtil.OK, false);
    }

    private void initLocation(Context context) {
        // The client and its options are built once; later calls only start it again.
        if (client == null) {
            this.client = new LocationClient(context);
            LocationClientOption option = new LocationClientOption();
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            option.setIsNeedAddress(true);
            //设置坐标系类型
            option.setCoorType("gcj02");
            client.setLocOption(option);
            client.registerLocationListener(this);
        }
        // start runs on every call, so each getLocation asks for a new fix.
        client.start();
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Only GPS, network and offline fixes are reported; other result types are dropped without
        // calling back.
        if (bdLocation.getLocType() == BDLocation.TypeGpsLocation || bdLocation.getLocType() == BDLocation.TypeNetWorkLocation || bdLocation.getLocType() == BDLocation.TypeOffLineLocation) {
            // The reply joins latitude, longitude, address and province with commas, e.g.
            // "31.23,121.47,<address>,<province>".
            String str = bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "," + bdLocation.getAddress() + "," + bdLocation.getProvince();
            JSUtil.execCallback(GlobleConstans.iWebview, GlobleConstans.callbackId, str, JSUtil.OK, false);
        }
    }
}
