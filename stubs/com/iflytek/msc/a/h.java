// Stand-in for the iFlytek speech SDK's internal log helper.
package com.iflytek.msc.a;

import android.util.Log;

public class h {

    public static void a(String msg) {
        Log.d("MscLog", msg);
    }
}
