/*
 * Stand-in for the platform's common message codes.
 */
package net.jalnero.jmp.constant;

public class CommonMessageCode {
    public static final int MSG_EMPTY_STRING = 0;
    public static final int ERR_UNCAUGHT_EXCEPTION = 1;
    public static final int ERR_TEST_LOAD_ERROR = 2;
    public static final int WARN_RETRY_JOB_NO_OBJECT = 3;
}
