/*
 * Stand-in for the platform's check of whether a plug-in task applies to the selected objects.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.util.ArrayList;

public interface PluginTaskAvailCheck {
    /** @param moIds the selected objects, as "<category>:<id>" */
    boolean isEnabledPluginTask(ArrayList moIds);
}
