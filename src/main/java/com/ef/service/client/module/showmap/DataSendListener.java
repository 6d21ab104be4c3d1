/*
 * Callback taking one string; ShowMapActivity sends a JSON-encoded engineer through it.
 */
package com.ef.service.client.module.showmap;

public interface DataSendListener {
    void setData(String s);
}
