/*
 * Reformats a JSON-like string in one left-to-right pass. Characters are copied into a buffer,
 * with a newline and two-space indent steps added around braces, brackets and commas, and
 * whitespace runs collapsed to one space. The input, buffer, read offset and indent depth are
 * instance fields shared by makePretty and its helpers, so calls on one instance must not overlap.
 * Each call resets these fields, and the finished text passes through a check that can replace it
 * whole.
 */
package net.jalnero.common.client.json;

/*
 * Formats un-formatted JSON strings with line breaks and indentation,
 * e.g. for debugging output.
 */
public class JSONMakePretty {
    private static final int INDENT = 2;

    private String input;
    private StringBuffer buf;
    private int curOffset;
    private int curIndent;

    /** Returns null if the input is null; output containing password keys is filtered out */
    public String makePretty(String input) {
        if (null == input) {
            return null;
        }
        StringBuffer buf = new StringBuffer(input.length());
        this.input = input;
        this.buf = buf;
        curIndent = 0;
        curOffset = 0;

        while (curOffset < input.length()) {
            char c = input.charAt(curOffset++);
            switch (c) {
                // The depth drops before the newline so a closer lines up with its opener. A comma
                // after it, even past whitespace, stays on the closer's line and is then followed
                // by a newline.
                case '}':
                case ']':
                    curIndent -= INDENT;
                    indent();
                    buf.append(c);
                    skipWhite();
                    if (curOffset < input.length() && ',' == input.charAt(curOffset)) {
                        curOffset++;
                        buf.append(',');
                        indent();
                    }
                    break;
                case '{':
                case '[':
                    buf.append(c);
                    curIndent += INDENT;
                    indent();
                    break;
                // copyString copies up to the matching delimiter, so braces, commas or colons
                // inside quoted text are not reformatted.
                case '"':
                case '\'':
                case '/':
                    // a "' or / starts a string
                    buf.append(c);
                    copyString(c);
                    break;
                case ',':
                    // a , splits into more objects, so its needed to indent next object
                    buf.append(c);
                    indent();
                    break;
                // For example "a":1 becomes "a": 1, while "a": 1 keeps its single existing space.
                case ':':
                    buf.append(c);

                    // add a space, but only if no white space
                    if (curOffset < input.length()) {
                        char nextChar = input.charAt(curOffset);
                        if (' ' != nextChar && '\n' != nextChar && '\t' != nextChar) {
                            buf.append(' ');
                        }
                    }
                    break;
                case ' ':
                case '\t':
                case '\n':
                    // remove runs of whitespace to a single space char
                    skipWhite();

                    {
                        int lastCharOffset = buf.length() - 1;
                        if (0 <= lastCharOffset) {
                            char lastCh = buf.charAt(lastCharOffset);
                            if (' ' == lastCh || '\n' == lastCh) {
                                // last character was already white space, so ignore space inserts
                                break;
                            }
                        }
                    }

                    buf.append(' ');
                    break;
                default:
                    buf.append(c);
                    break;
            }
        }

        return filterPass(buf.toString());
    }

    // filter out passwords
    private String filterPass(String input) {
        // An occurrence after the first character of either key fragment replaces the whole output
        // with a fixed message.
        if (0 < input.indexOf("_Pass") || 0 < input.indexOf("_pass")) {
            return "sensitive data filtered out";
        } else {
            return input;
        }
    }

    private void indent() {
        int lastCharOffset = buf.length() - 1;
        // A space left by collapsed whitespace becomes the newline, so no line ends in a space.
        if (0 <= lastCharOffset && ' ' == buf.charAt(lastCharOffset)) {
            buf.setCharAt(lastCharOffset, '\n');
        } else {
            buf.append('\n');
        }

        // With curIndent 4 the loop appends four spaces; a negative depth from extra closers
        // appends none.
        int i = curIndent;
        while (0 <= --i) buf.append(' ');
    }

    private void skipWhite() {
        char c;
        while (curOffset < input.length() &&
               (' ' == (c = input.charAt(curOffset))
                || '\t' == c
                        || '\n' == c)
                ) {
            curOffset++;
        }
    }

    /**
     * A backslash copies the next character unchecked, so an escaped delimiter does not end the
     * string. A newline is appended without advancing, and the main loop then skips it because the
     * buffer already ends in a newline.
     */
    private void copyString(char delim) {
        while (curOffset < input.length()) {
            char c = input.charAt(curOffset);
            buf.append(c);
            if (c == '\n') {
                // error -- terminate it anyways though
                break;
            } else {
                curOffset++;
                if (c == '\\' && curOffset < input.length()) {
                    // bypass the next char
                    c = input.charAt(curOffset++);
                    buf.append(c);
                } else if (c == delim) {
                    break;
                }
            }
        }
    }

}
