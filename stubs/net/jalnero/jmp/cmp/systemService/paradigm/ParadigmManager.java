/*
 * Stand-in for the platform's paradigm manager: the tasks of the applications and who may run them.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import net.jalnero.jmp.ApiContext;

public interface ParadigmManager {

    /** Task, workspace and application title of the task that an action class performs. */
    ArrayList<String> getTaskWSAppTitles(String actionClassName);

    boolean isPermittedTask(String taskTitle, ApiContext ctx);

    boolean isPermittedTask(String taskTitle, String actionClassName, ApiContext ctx);

    boolean isTask(String taskTitle, String actionClassName, ApiContext ctx);

    /** Each title: whether it is a task. */
    Map<String, Boolean> isTasks(Collection<String> taskTitles, String actionClassName, ApiContext ctx);

    ArrayList<Task> getAvailableTasks();

    /** The tasks, permitted to the user, that the landing page class offers. */
    ArrayList<Task> getAvailableTasksByLongDoc(String landingPageClassName, ApiContext ctx);

    Task getTask(String name);

    Collection<String> getTaskTitles();

    Module getModule(String name, ApiContext ctx);

    String getMOTypeByClassName(String landingPageClassName);

    /** Each task (by title, or by name for taskNames): whether it only reads. */
    Map<String, Boolean> getTaskReadOnlyInfo(ArrayList<String> taskTitles, ArrayList<String> taskNames);

    /** Each title of a plug-in task: the service that checks whether it applies. */
    Map<String, String> getPluginActionCheckPathByTitle(Collection<String> taskTitles);

    ArrayList<BulkAction> getBulkActionsForMOType(String moType);
}
