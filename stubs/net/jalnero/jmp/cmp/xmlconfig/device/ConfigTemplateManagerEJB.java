/*
 * Stand-in for the platform's configuration template service: keeps the device-specific value
 * configurations per device and XPath, giving each new one a rule set of the rule manager stand-in.
 */
package net.jalnero.jmp.cmp.xmlconfig.device;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.rule.RuleManagerEJB;
import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.xmlconfig.MSVResolutionConfig;

public class ConfigTemplateManagerEJB implements ConfigTemplateManager {

    private final Map<String, MSVResolutionConfig> configs = new ConcurrentHashMap<String, MSVResolutionConfig>();

    @Override
    public MSVResolutionConfig getMOSpecificValueConfig(String moid, String xpath, ApiContext ctx) {
        return configs.get(moid + xpath);
    }

    @Override
    public void updateMOSpecificValueConfig(String moid, MSVResolutionConfig config, ApiContext ctx) {
        MSVResolutionConfig kept = configs.get(moid + config.getXpath());
        config.setMsvRuleSetId(kept != null ? kept.getMsvRuleSetId()
                : ((RuleManagerEJB) JxServiceLocator.lookup("cmp.rule.RuleManagerEJB")).createRuleSet());
        configs.put(moid + config.getXpath(), config);
    }
}
