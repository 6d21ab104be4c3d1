/*
 * An empty Activity subclass that adds no behaviour of its own.
 */
package com.ef.service.client.activity;

import android.app.Activity;

public class BasicMapActivity extends Activity {

}
