/*
 * Holds one version record from the server: download url, time, numeric version code, version name
 * and update notes. jsonObjToObj fills it from a JSON string, and being Serializable lets it
 * travel as an intent extra to VersionActivity.
 */
package com.ef.service.client.module.version;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionBean implements Serializable {
    private String apkUrl;//下载路径
    private String time;
    private int versionCode;
    private String versionDecs;
    private String updateContent;

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionDecs() {
        return versionDecs;
    }

    public void setVersionDecs(String versionDecs) {
        this.versionDecs = versionDecs;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    /**
     * Reads the fields in the order shown. A missing or mistyped key throws JSONException, which
     * is only printed, so the returned bean keeps the fields read before the failure. Example:
     * JSON without "versionCode" yields apkUrl and time set, versionCode 0 and the two text fields
     * null. Input that is not JSON returns an empty bean.
     */
    public static VersionBean jsonObjToObj(String jsonStr){
        VersionBean versionBean = new VersionBean();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            versionBean.setApkUrl(jsonObject.getString("apkUrl"));
            versionBean.setTime(jsonObject.getString("time"));
            versionBean.setVersionCode(jsonObject.getInt("versionCode"));
            versionBean.setVersionDecs(jsonObject.getString("versionDecs"));
            versionBean.setUpdateContent(jsonObject.getString("updateContent"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return  versionBean;
    }
}
