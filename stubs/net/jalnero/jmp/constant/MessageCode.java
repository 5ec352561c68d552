/*
 * Stand-in for the platform's message texts (net.jalnero.jmp.constant.MessageCode):
 * the English text of each message code, as MessageFormat patterns.
 */
package net.jalnero.jmp.constant;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.jalnero.jmp.constant.cmp.CmpMessageCode;

import org.hibernate.validator.MessageInterpolator;
import org.hibernate.validator.Validator;

public class MessageCode {

    private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    static {
        MESSAGES.put(CommonMessageCode.MSG_EMPTY_STRING, "");
        MESSAGES.put(CommonMessageCode.ERR_UNCAUGHT_EXCEPTION, "An unexpected error occurred: {0}");
        MESSAGES.put(CommonMessageCode.ERR_TEST_LOAD_ERROR, "Could not load {0}: {1}");
        MESSAGES.put(CommonMessageCode.WARN_RETRY_JOB_NO_OBJECT, "The job has no failed objects to retry.");
        MESSAGES.put(CmpMessageCode.ERR_CMP_INVALID_ACTION, "The requested action is not valid.");
        MESSAGES.put(CmpMessageCode.ERR_CMP_ACTION_NOT_SPECIFIED, "No action was specified.");
        MESSAGES.put(CmpMessageCode.ERR_CMP_AUTHENTICATION_USER_DISABLED, "The user account is disabled.");
        MESSAGES.put(CmpMessageCode.ERR_CMP_AUTHENTICATION_FAILED, "{0}: please log in again.");
        MESSAGES.put(CmpMessageCode.MSG_CMP_DATA_RETRIEVED, "Data retrieved.");
        MESSAGES.put(CmpMessageCode.ERR_CMP_NO_DATA_RETRIEVED, "No data retrieved.");
        MESSAGES.put(CmpMessageCode.ERR_CMP_INVALID_TAGACTION, "Invalid tag action: {0}");
        MESSAGES.put(CmpMessageCode.ERR_CMP_FIELD_TOO_LONG, "{0} may not be longer than {1} characters.");
        MESSAGES.put(CmpMessageCode.ERR_CMP_DUPLICATED_TAGNAME, "A tag named {0} already exists.");
    }

    public static String getMessage(int code) {
        String message = MESSAGES.get(code);
        return message != null ? message : "Message " + code;
    }

    /**
     * The interpolator for a validation annotation: replaces each {member} of the
     * message with the value of that member of the annotation.
     */
    public static MessageInterpolator getMessageInterpolator(final Annotation annotation, Class<?> messageCodes) {
        return new MessageInterpolator() {
            public String interpolate(String message, Validator validator, MessageInterpolator defaultInterpolator) {
                String result = message;
                for (Method m : annotation.annotationType().getDeclaredMethods()) {
                    try {
                        result = result.replace("{" + m.getName() + "}", String.valueOf(m.invoke(annotation)));
                    } catch (Exception e) {
                        // leave the placeholder as it is
                    }
                }
                return result;
            }
        };
    }
}
