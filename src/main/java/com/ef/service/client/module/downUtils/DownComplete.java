/*
 * Callback that receives the saved file's path once a download finishes.
 */
package com.ef.service.client.module.downUtils;

public interface DownComplete {
    void onComplete(String path);
}
