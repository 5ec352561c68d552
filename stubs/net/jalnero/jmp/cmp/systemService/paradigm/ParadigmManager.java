/*
 * Stand-in for the platform's paradigm manager: the tasks of the applications and who may run them.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.util.ArrayList;

import net.jalnero.jmp.ApiContext;

public interface ParadigmManager {

    /** Task, workspace and application title of the task that an action class performs. */
    ArrayList<String> getTaskWSAppTitles(String actionClassName);

    boolean isPermittedTask(String taskTitle, ApiContext ctx);

    ArrayList<Task> getAvailableTasks();
}
