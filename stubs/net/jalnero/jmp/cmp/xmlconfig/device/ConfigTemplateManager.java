/*
 * Stand-in for the platform's configuration template manager interface.
 */
package net.jalnero.jmp.cmp.xmlconfig.device;

import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.xmlconfig.MSVResolutionConfig;

public interface ConfigTemplateManager {
    /** The device-specific value configuration of the device at that XPath, or null. */
    MSVResolutionConfig getMOSpecificValueConfig(String moid, String xpath, ApiContext ctx);

    void updateMOSpecificValueConfig(String moid, MSVResolutionConfig config, ApiContext ctx);
}
