/*
 * Stand-in for the platform's paradigm manager: knows the example's tasks, and which users hold
 * each, from its settings file tasks.properties beside it.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.jalnero.jmp.ApiContext;
import net.jalnero.jmp.cmp.sessionmgt.JxInterceptor;

public class ParadigmManagerEJB implements ParadigmManager {

    /** Each task title with its action class, workspace, application and users. */
    private final Map<String, String[]> tasks = new LinkedHashMap<String, String[]>();

    public ParadigmManagerEJB() {
        Properties settings = new Properties();
        try (InputStream in = ParadigmManagerEJB.class.getResourceAsStream("tasks.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read tasks.properties", e);
        }
        for (String title : settings.stringPropertyNames()) {
            tasks.put(title, settings.getProperty(title).split("\\s*\\|\\s*"));
        }
    }

    @Override
    public ArrayList<String> getTaskWSAppTitles(String actionClassName) {
        ArrayList<String> titles = new ArrayList<String>();
        for (Map.Entry<String, String[]> task : tasks.entrySet()) {
            if (task.getValue()[0].equals(actionClassName)) {
                titles.add(task.getKey());
                titles.add(task.getValue()[1]);
                titles.add(task.getValue()[2]);
                break;
            }
        }
        return titles;
    }

    /** A task is permitted to the signed-in user who holds it. */
    @Override
    public boolean isPermittedTask(String taskTitle, ApiContext ctx) {
        String[] task = tasks.get(taskTitle);
        String user = JxInterceptor.username.get();
        return task != null && user != null && usersOf(task).contains(user);
    }

    @Override
    public ArrayList<Task> getAvailableTasks() {
        ArrayList<Task> available = new ArrayList<Task>();
        for (String title : tasks.keySet()) {
            if (isPermittedTask(title, null)) {
                available.add(new Task(title));
            }
        }
        return available;
    }

    private static List<String> usersOf(String[] task) {
        return Arrays.asList(task[3].split("\\s*,\\s*"));
    }
}
