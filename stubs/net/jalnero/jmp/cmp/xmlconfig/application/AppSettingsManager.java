/*
 * Stand-in for the platform's application settings.
 */
package net.jalnero.jmp.cmp.xmlconfig.application;

import net.jalnero.jmp.ApiContext;

public interface AppSettingsManager {
    String getLeafNodeValueByPath(String application, String path, ApiContext ctx);
}
