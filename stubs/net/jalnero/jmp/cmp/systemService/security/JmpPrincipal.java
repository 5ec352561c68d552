/*
 * Stand-in for the platform's signed-in user.
 */
package net.jalnero.jmp.cmp.systemService.security;

import java.io.Serializable;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.domain.DomainManagerEJB;
import net.jalnero.jmp.cmp.systemService.paradigm.ParadigmManagerEJB;
import net.jalnero.jmp.cmp.systemService.paradigm.Task;

import net.jalnero.jmp.cmp.systemService.domain.DomainMO;

public class JmpPrincipal implements Principal, Serializable {
    private static final long serialVersionUID = 1L;

    private final String name;
    private final String remoteAddr;
    private final DomainMO domainTree = new DomainMO(DomainManagerEJB.GLOBAL_DOMAIN, "Global");
    private ArrayList<String> defaultTasks;
    private boolean fullAccessMode;

    public JmpPrincipal(String name, String remoteAddr) {
        this.name = name;
        this.remoteAddr = remoteAddr;
    }

    public static JmpPrincipal manualCast(Principal principal) {
        if (principal instanceof JmpPrincipal) {
            return (JmpPrincipal) principal;
        }
        return principal == null ? null : new JmpPrincipal(principal.getName(), null);
    }

    @Override
    public String getName() {
        return name;
    }

    public String getRemoteAddr() {
        return remoteAddr;
    }

    public DomainMO getDomainTree() {
        return domainTree;
    }

    /** The domain the user works in: the stand-in's only domain. */
    public DomainMO getWorkingDomain() {
        return domainTree;
    }

    /** The titles of the tasks the user holds. */
    public Collection<String> getTaskTitles() {
        return paradigmManager().getTasksHeldBy(name).stream().map(Task::getTitle).collect(Collectors.toList());
    }

    /** The names of the tasks the user holds. */
    public Collection<String> getTasks() {
        return paradigmManager().getTasksHeldBy(name).stream().map(Task::getName).collect(Collectors.toList());
    }

    private static ParadigmManagerEJB paradigmManager() {
        return (ParadigmManagerEJB) JxServiceLocator.lookup("cmp.sm.ParadigmManagerEJB");
    }

    /** The titles of the actions that are no tasks, which every user may run. */
    public List<String> getDefaultTasks() {
        return defaultTasks;
    }

    public void setDefaultTasks(ArrayList<String> defaultTasks) {
        this.defaultTasks = defaultTasks;
    }

    /** Whether the user sees the objects of every domain. */
    public boolean isFullAccessMode() {
        return fullAccessMode;
    }
}
