// Stand-in for the DCloud HTML5 runtime's base class of native plug-ins.
package io.dcloud.common.DHInterface;

/**
 * Base of a native plug-in; the runtime calls its public methods by name.
 */
public class StandardFeature {
}
