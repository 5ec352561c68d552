/*
 * Holds a value and a source path taken from a refresh request string.
 */
package net.jalnero.common.client.action;

import java.util.StringTokenizer;

public class JxUIRefreshActionEvent {
    private String srcPath;
    private String value;

    public JxUIRefreshActionEvent(String value, String src){
        srcPath = src;
        this.value = value;
    }

    public String getSrcPath() {
        return srcPath;
    }

    public String getValue() {
        return value;
    }

    /**
     * Splits on double quotes and takes the second and fourth tokens; StringTokenizer skips empty
     * tokens, so ["abc","p/q"] gives value "abc" and source "p/q". Fewer than four tokens throws
     * NoSuchElementException.
     */
    public static JxUIRefreshActionEvent parseRefreshAction(String data){
        String value = null;
        String src = null;
        StringTokenizer token = new StringTokenizer(data, "\"");
        token.nextToken();
        value = token.nextToken();
        token.nextToken();
        src = token.nextToken();
        return new JxUIRefreshActionEvent(value, src);
    }

}
