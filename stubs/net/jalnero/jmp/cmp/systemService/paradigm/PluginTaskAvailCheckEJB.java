/*
 * Stand-in for a plug-in's task check: its tasks apply to a selection of objects of one category.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class PluginTaskAvailCheckEJB implements PluginTaskAvailCheck {

    @Override
    public boolean isEnabledPluginTask(ArrayList moIds) {
        Set<String> categories = new HashSet<String>();
        for (Object moId : moIds) {
            categories.add(moId.toString().substring(0, moId.toString().lastIndexOf(':')));
        }
        return categories.size() == 1;
    }
}
