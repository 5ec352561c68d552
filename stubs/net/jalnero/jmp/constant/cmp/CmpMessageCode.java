/*
 * Stand-in for the platform's message codes of the management application.
 */
package net.jalnero.jmp.constant.cmp;

public class CmpMessageCode {
    public static final int ERR_CMP_INVALID_ACTION = 1001;
    public static final int ERR_CMP_ACTION_NOT_SPECIFIED = 1002;
    public static final int ERR_CMP_AUTHENTICATION_USER_DISABLED = 1003;
    public static final int ERR_CMP_AUTHENTICATION_FAILED = 1004;
    public static final int MSG_CMP_DATA_RETRIEVED = 1005;
    public static final int ERR_CMP_NO_DATA_RETRIEVED = 1006;
    public static final int ERR_CMP_INVALID_TAGACTION = 1007;
    public static final int ERR_CMP_FIELD_TOO_LONG = 1008;
    public static final int ERR_CMP_DUPLICATED_TAGNAME = 1009;
}
