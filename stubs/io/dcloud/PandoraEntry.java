// Stand-in for the DCloud HTML5 runtime's launcher activity: a plain Activity.
package io.dcloud;

/**
 * Entry activity of the HTML5 runtime. The runtime it would boot is not rebuilt, so this is a
 * plain Activity.
 */
public class PandoraEntry extends android.app.Activity {
}
