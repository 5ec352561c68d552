/*
 * Stand-in for the platform's paradigm manager service: knows the example's modules, tasks (and
 * which users hold each) and object types from its settings file paradigm.xml beside it.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.ManagedObjectType;
import net.jalnero.jmp.cmp.sessionmgt.JxInterceptor;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ParadigmManagerEJB implements ParadigmManager {

    private final Map<String, Task> tasks = new LinkedHashMap<String, Task>();
    private final Map<String, Module> modules = new HashMap<String, Module>();
    /** The object type of each landing page class, and the bulk actions of each type. */
    private final Map<String, ManagedObjectType> moTypes = new HashMap<String, ManagedObjectType>();
    private final Map<String, ArrayList<BulkAction>> bulkActions = new HashMap<String, ArrayList<BulkAction>>();

    public ParadigmManagerEJB() {
        try (InputStream in = ParadigmManagerEJB.class.getResourceAsStream("paradigm.xml")) {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (!(n instanceof Element)) {
                    continue;
                }
                Element e = (Element) n;
                if (e.getTagName().equals("task")) {
                    tasks.put(e.getAttribute("title"), new Task(e));
                } else if (e.getTagName().equals("module")) {
                    modules.put(e.getAttribute("name"), new Module(e.getAttribute("name"), Boolean.parseBoolean(e.getAttribute("deployed"))));
                } else if (e.getTagName().equals("moType")) {
                    moTypes.put(e.getAttribute("class"), new ManagedObjectType(e.getAttribute("name"), e.getAttribute("rbacManager")));
                    ArrayList<BulkAction> actions = new ArrayList<BulkAction>();
                    for (Node a = e.getFirstChild(); a != null; a = a.getNextSibling()) {
                        if (a instanceof Element) {
                            Element action = (Element) a;
                            actions.add(new BulkAction(action.getAttribute("eventId"), action.getAttribute("title"), action.getAttribute("url")));
                        }
                    }
                    bulkActions.put(e.getAttribute("name"), actions);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read paradigm.xml", e);
        }
    }

    /** The tasks the user holds. */
    public ArrayList<Task> getTasksHeldBy(String user) {
        ArrayList<Task> held = new ArrayList<Task>();
        for (Task task : tasks.values()) {
            if (task.isHeldBy(user)) {
                held.add(task);
            }
        }
        return held;
    }

    /** The object type of that name. */
    public ManagedObjectType getMOType(String name) {
        for (ManagedObjectType type : moTypes.values()) {
            if (type.getName().equals(name)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public ArrayList<String> getTaskWSAppTitles(String actionClassName) {
        ArrayList<String> titles = new ArrayList<String>();
        for (Task task : tasks.values()) {
            if (task.getAction().equals(actionClassName)) {
                titles.add(task.getTitle());
                titles.add(task.getWorkspace());
                titles.add(task.getApplication());
                break;
            }
        }
        return titles;
    }

    /** A task is permitted to the signed-in user who holds it. */
    @Override
    public boolean isPermittedTask(String taskTitle, ApiContext ctx) {
        Task task = tasks.get(taskTitle);
        return task != null && task.isHeldBy(JxInterceptor.username.get());
    }

    @Override
    public boolean isPermittedTask(String taskTitle, String actionClassName, ApiContext ctx) {
        return isPermittedTask(taskTitle, ctx);
    }

    @Override
    public boolean isTask(String taskTitle, String actionClassName, ApiContext ctx) {
        return tasks.containsKey(taskTitle);
    }

    @Override
    public Map<String, Boolean> isTasks(Collection<String> taskTitles, String actionClassName, ApiContext ctx) {
        Map<String, Boolean> isTask = new HashMap<String, Boolean>();
        for (String title : taskTitles) {
            isTask.put(title, tasks.containsKey(title));
        }
        return isTask;
    }

    @Override
    public ArrayList<Task> getAvailableTasks() {
        return getTasksHeldBy(JxInterceptor.username.get());
    }

    @Override
    public ArrayList<Task> getAvailableTasksByLongDoc(String landingPageClassName, ApiContext ctx) {
        ArrayList<Task> offered = new ArrayList<Task>();
        for (Task task : getAvailableTasks()) {
            if (task.getLongDoc().equals(landingPageClassName)) {
                offered.add(task);
            }
        }
        return offered;
    }

    @Override
    public Task getTask(String name) {
        for (Task task : tasks.values()) {
            if (task.getName().equals(name)) {
                return task;
            }
        }
        return null;
    }

    @Override
    public Collection<String> getTaskTitles() {
        return tasks.keySet();
    }

    @Override
    public Module getModule(String name, ApiContext ctx) {
        return modules.get(name);
    }

    @Override
    public String getMOTypeByClassName(String landingPageClassName) {
        ManagedObjectType type = moTypes.get(landingPageClassName);
        return type == null ? null : type.getName();
    }

    @Override
    public Map<String, Boolean> getTaskReadOnlyInfo(ArrayList<String> taskTitles, ArrayList<String> taskNames) {
        Map<String, Boolean> readOnly = new HashMap<String, Boolean>();
        for (Task task : tasks.values()) {
            if (taskTitles != null && taskTitles.contains(task.getTitle())) {
                readOnly.put(task.getTitle(), task.isReadOnly());
            }
            if (taskNames != null && taskNames.contains(task.getName())) {
                readOnly.put(task.getName(), task.isReadOnly());
            }
        }
        return readOnly;
    }

    @Override
    public Map<String, String> getPluginActionCheckPathByTitle(Collection<String> taskTitles) {
        Map<String, String> paths = new HashMap<String, String>();
        for (String title : taskTitles) {
            Task task = tasks.get(title);
            if (task != null && task.getPluginCheck() != null) {
                paths.put(title, task.getPluginCheck());
            }
        }
        return paths;
    }

    @Override
    public ArrayList<BulkAction> getBulkActionsForMOType(String moType) {
        ArrayList<BulkAction> actions = bulkActions.get(moType);
        return actions == null ? new ArrayList<BulkAction>() : actions;
    }
}
