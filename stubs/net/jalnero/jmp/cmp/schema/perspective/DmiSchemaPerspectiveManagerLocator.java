/*
 * Stand-in for the platform's lookup of the schema perspective manager. The empty perspective
 * shows every node; a named one shows its subtrees and the nodes on the way to them.
 */
package net.jalnero.jmp.cmp.schema.perspective;

import net.jalnero.jmp.apps.datastorage.attr.AttrPath;

public class DmiSchemaPerspectiveManagerLocator {

    private static final DmiSchemaPerspectiveManager MANAGER = new DmiSchemaPerspectiveManager() {
        @Override
        public boolean isNodeIncluded(String xpath, String perspectiveId) {
            if (perspectiveId == null || perspectiveId.isEmpty()) {
                return true;
            }
            String[] subtrees = AttrPath.getPerspectiveSubtrees(perspectiveId);
            if (subtrees == null) {
                return false;
            }
            // the path without the schema prefix and the collection and union marks
            String path = "/" + xpath.substring(xpath.indexOf("configuration")).replace("collection-of-", "").replace("union-of-", "");
            for (String subtree : subtrees) {
                if (path.equals(subtree) || path.startsWith(subtree + "/") || subtree.startsWith(path + "/")) {
                    return true;
                }
            }
            return false;
        }
    };

    public static DmiSchemaPerspectiveManager getDmiSchemaPerspectiveManager() {
        return MANAGER;
    }
}
