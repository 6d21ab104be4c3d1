/*
 * Receives the outcome of VersionPresenter.checkVersion: the parsed record on success, or a
 * message with the exception text on network failure.
 */
package com.ef.service.client.module.version;

public interface VersionResult {
    void getVersionSuccess(VersionBean version);
    void getVersionFails(String errormsg);
}
