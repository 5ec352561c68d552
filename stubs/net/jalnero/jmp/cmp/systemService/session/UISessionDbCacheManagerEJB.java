/*
 * Stand-in for the platform's UI session cache service: keeps the selection of each screen of
 * each session and browser in memory.
 */
package net.jalnero.jmp.cmp.systemService.session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.jalnero.jmp.ActiveScreenID;
import net.jalnero.jmp.MOID;

public class UISessionDbCacheManagerEJB implements UISessionDbCacheManager {

    private final Map<String, Set<MOID>> selections = new ConcurrentHashMap<String, Set<MOID>>();

    public Set<MOID> getSelection(ActiveScreenID screen) {
        Set<MOID> selection = selections.get(screen.toString());
        return selection == null ? new LinkedHashSet<MOID>() : selection;
    }

    public void setSelection(ActiveScreenID screen, Collection<MOID> selection) {
        selections.put(screen.toString(), new LinkedHashSet<MOID>(selection));
    }

    @Override
    public void clearSelection(ActiveScreenID screen) {
        selections.remove(screen.toString());
    }

    @Override
    public List<Integer> getSelectionEntityIDs(String sessionId, String browserId, String widgetId) {
        List<Integer> ids = new ArrayList<Integer>();
        for (MOID moid : getSelection(new ActiveScreenID(sessionId, browserId, widgetId))) {
            ids.add(moid.getEntityId());
        }
        return ids;
    }
}
