/*
 * Stand-in for the platform's thread tracer: remembers, per thread, what the thread is working on.
 */
package net.jalnero.jmp.tracer;

public class ThreadTracer {
    private static final ThreadTracer INSTANCE = new ThreadTracer();

    private final ThreadLocal<String> callMethod = new ThreadLocal<String>();

    public static ThreadTracer getInstance() {
        return INSTANCE;
    }

    public void setCallMethod(String method) {
        callMethod.set(method);
    }
}
