/*
 * Stand-in for the platform's service locator: the registry of the platform's services, which in
 * this stand-in are the in-memory stand-ins of stubs/.
 */
package net.jalnero.jmp.cmp.system;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.jalnero.jmp.cmp.export.CsvExportEJB;
import net.jalnero.jmp.cmp.jobManager.JobManagerEJB;
import net.jalnero.jmp.cmp.resourceDistributionManager.ResourceDistributionManagerBean;
import net.jalnero.jmp.cmp.rule.RuleManagerEJB;
import net.jalnero.jmp.cmp.systemService.domain.DomainManagerEJB;
import net.jalnero.jmp.cmp.systemService.notification.NotificationRegistryMBean;
import net.jalnero.jmp.cmp.systemService.paradigm.ParadigmManagerEJB;
import net.jalnero.jmp.cmp.systemService.paradigm.PluginTaskAvailCheckEJB;
import net.jalnero.jmp.cmp.systemService.security.AuditlogRecorderEJB;
import net.jalnero.jmp.cmp.systemService.security.AuthManagerEJB;
import net.jalnero.jmp.cmp.systemService.security.UserManagerEJB;
import net.jalnero.jmp.cmp.systemService.session.UISessionDbCacheManagerEJB;
import net.jalnero.jmp.cmp.systemService.tagging.TagManagerEJB;
import net.jalnero.jmp.cmp.xmlconfig.device.ConfigTemplateManagerEJB;

public class JxServiceLocator {

    private static final Map<String, Object> services = new ConcurrentHashMap<String, Object>();

    static {
        register("cmp.sm.AuditlogRecorderEJB", new AuditlogRecorderEJB());
        register("cmp.notification.NotificationRegistryMBean", new NotificationRegistryMBean());
        register("cmp.sm.ParadigmManagerEJB", new ParadigmManagerEJB());
        register("cmp.JobManagerEJB", new JobManagerEJB());
        register("cmp.resourceDistributionManager.ResourceDistributionManagerBean", new ResourceDistributionManagerBean());
        register("cmp.sm.UserManagerEJB", new UserManagerEJB());
        register("cmp.systemService.TagManagerEJB", new TagManagerEJB());
        register("cmp.systemService.UISessionDbCacheManagerEJB", new UISessionDbCacheManagerEJB());
        register("cmp.sm.AuthManagerEJB", new AuthManagerEJB());
        register("cmp.sm.DomainManagerEJB", new DomainManagerEJB());
        register("cmp.sm.PluginTaskAvailCheckEJB", new PluginTaskAvailCheckEJB());
        register("cmp.export.CsvExportEJB", new CsvExportEJB());
        register("cmp.rule.RuleManagerEJB", new RuleManagerEJB());
        register("cmp.configTemplate.ConfigTemplateManagerEJB", new ConfigTemplateManagerEJB());
    }

    /** Registers a service under its plain name; it answers its .remote and .local names too. */
    public static void register(String name, Object service) {
        services.put(name, service);
    }

    /** The service of that plain, .remote or .local name, or null for a name it does not know. */
    public static Object lookup(String name) {
        return services.get(name.replaceFirst("\\.(remote|local)$", ""));
    }

    /** The same for a full name such as java:global/app/module/name!interface. */
    public static Object doLookup(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int bang = name.indexOf('!');
        return lookup(bang < 0 ? name : name.substring(0, bang));
    }
}
