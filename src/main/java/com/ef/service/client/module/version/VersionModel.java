/*
 * Fetches the version record asynchronously, reporting the HTTP outcome to the given OkHttp
 * callback.
 */
package com.ef.service.client.module.version;

import okhttp3.Callback;

public interface VersionModel {
    void checkVersion(Callback callback);
}
