/*
 * Stand-in for the platform's task: something a user may be permitted to do, as the paradigm
 * manager stand-in's settings describe it.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

import org.w3c.dom.Element;

public class Task implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;
    private final String name;
    private final String action;
    private final String workspace;
    private final String application;
    private final String moduleName;
    private final List<String> users;
    private final boolean readOnly;
    private final String parentTaskName;
    private final String longDoc;
    private final String longDocPath;
    private final Boolean addToRibbon;
    private final Boolean pluginActionSingleSelOnly;
    private final String pluginCheck;

    Task(Element e) {
        title = e.getAttribute("title");
        name = e.hasAttribute("name") ? e.getAttribute("name") : title;
        action = e.getAttribute("action");
        workspace = e.getAttribute("workspace");
        application = e.getAttribute("application");
        moduleName = e.getAttribute("module");
        users = Arrays.asList(e.getAttribute("users").split("\\s+"));
        readOnly = Boolean.parseBoolean(e.getAttribute("readOnly"));
        parentTaskName = e.hasAttribute("parent") ? e.getAttribute("parent") : null;
        longDoc = e.getAttribute("longDoc");
        longDocPath = e.hasAttribute("longDocPath") ? e.getAttribute("longDocPath") : null;
        addToRibbon = e.hasAttribute("addToRibbon") ? Boolean.valueOf(e.getAttribute("addToRibbon")) : null;
        pluginActionSingleSelOnly = e.hasAttribute("singleSelOnly") ? Boolean.valueOf(e.getAttribute("singleSelOnly")) : null;
        pluginCheck = e.hasAttribute("pluginCheck") ? e.getAttribute("pluginCheck") : null;
    }

    public String getTitle() { return title; }
    public String getName() { return name; }
    String getAction() { return action; }
    String getWorkspace() { return workspace; }
    String getApplication() { return application; }
    public String getModuleName() { return moduleName; }
    boolean isHeldBy(String user) { return users.contains(user); }
    boolean isReadOnly() { return readOnly; }
    public String getParentTaskName() { return parentTaskName; }
    String getLongDoc() { return longDoc; }
    public String getLongDocPath() { return longDocPath; }
    public Boolean getAddToRibbon() { return addToRibbon; }
    public Boolean getPluginActionSingleSelOnly() { return pluginActionSingleSelOnly; }
    String getPluginCheck() { return pluginCheck; }
}
