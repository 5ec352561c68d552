/*
 * Stand-in for the platform's object id helpers.
 */
package net.jalnero.jmp.cmp.systemService.utilities;

public class ACLUtilities {

    /** The numeric id of an object id such as "Category:12" or "12". */
    public static int toId(String moid) {
        String id = moid.replace("\"", "").trim();
        return Integer.parseInt(id.substring(id.lastIndexOf(':') + 1));
    }

    /** The category of an object id such as "Category:12" ("" for ":12"). */
    public static String toCategory(String moid) {
        String id = moid.replace("\"", "").trim();
        return id.lastIndexOf(':') < 0 ? "" : id.substring(0, id.lastIndexOf(':'));
    }
}
