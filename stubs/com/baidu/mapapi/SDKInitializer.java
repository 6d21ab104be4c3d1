// Stand-in for the Baidu map SDK's initializer: nothing needs setting up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /**
     * No-op: the stand-in map needs no setup.
     */
    public static void initialize(Context context) {
    }
}
