/*
 * Stand-in for the platform's UI session cache interface: the selections of the screens.
 */
package net.jalnero.jmp.cmp.systemService.session;

import java.util.List;

import net.jalnero.jmp.ActiveScreenID;

public interface UISessionDbCacheManager {
    void clearSelection(ActiveScreenID screen);

    /** The ids of the objects selected in the screen (widget) of that session and browser. */
    List<Integer> getSelectionEntityIDs(String sessionId, String browserId, String widgetId);
}
