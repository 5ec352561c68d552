/*
 * Stand-in for the platform's selection of a screen: the objects a user has selected in it, kept
 * by the UI session cache stand-in when saved.
 */
package net.jalnero.jmp;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import net.jalnero.jmp.cmp.system.JxServiceLocator;
import net.jalnero.jmp.cmp.systemService.session.UISessionDbCacheManagerEJB;

public class SelectionModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private final ActiveScreenID screen;
    private final Set<MOID> selection;

    SelectionModel(ActiveScreenID screen) {
        this.screen = screen;
        this.selection = new LinkedHashSet<MOID>(cache().getSelection(screen));
    }

    private static UISessionDbCacheManagerEJB cache() {
        return (UISessionDbCacheManagerEJB) JxServiceLocator.lookup("cmp.systemService.UISessionDbCacheManagerEJB");
    }

    public void addSelection(MOID moid) {
        selection.add(moid);
    }

    public void removeSelection(MOID moid) {
        selection.remove(moid);
    }

    public void save() {
        cache().setSelection(screen, selection);
    }
}
