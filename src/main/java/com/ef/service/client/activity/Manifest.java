/*
 * Holds one permission name string constant, reachable as Manifest.permission.activity.
 */
package com.ef.service.client.activity;

public final class Manifest {
    public static final class permission
    {

        public static final String activity = "getui.permission.GetuiService.com.ef.service.client.activity";
    }
}
