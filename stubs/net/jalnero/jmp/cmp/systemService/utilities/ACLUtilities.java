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
}
