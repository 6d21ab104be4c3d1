package com.ef.service.client.activity;

import io.dcloud.PandoraEntry;

/**
 * The app's entry into the HTML5 runtime; MainActivity adds the version check on top.
 */
public class MyPandoraEntry extends PandoraEntry {
}
