/*
 * Static slots shared app-wide: a webview reference and a callback id.
 */
package com.ef.service.client.module.showmap;

import io.dcloud.common.DHInterface.IWebview;

public class GlobleConstans {
    public static IWebview iWebview;
    /**
     * 返回数据的CallBackid
     */
    public static  String callbackId;
}
