/*
 * Mutable holder for three strings, a display text, a code and a type, filled through the
 * three-argument constructor or the setters; the accessors use all-lowercase names such as gettext
 * and setcode.
 */
package net.jalnero.common.client.action.ilp;

public class SearchComboBean {

    private String text; // :显示的文字
    private String code; // :code值
    private String type;

    public SearchComboBean() {

    }

    public SearchComboBean(String txt, String code, String type) {
        this.text = txt;
        this.code = code;
        this.type = type;
    }

    public String gettext() {
        return text;
    }

    public void settext(String text) {
        this.text = text;
    }

    public String getcode() {
        return code;
    }

    public void setcode(String code) {
        this.code = code;
    }

    public String gettype() {
        return type;
    }

    public void settype(String type) {
        this.type = type;
    }
}
