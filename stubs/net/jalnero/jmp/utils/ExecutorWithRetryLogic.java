/*
 * Stand-in for the platform's transaction runner: runs the logic, and once more if it fails.
 */
package net.jalnero.jmp.utils;

public class ExecutorWithRetryLogic {

    public interface Retriable {
        Object run() throws Exception;
    }

    public Object executeRetriableTxnLogic(Retriable logic) throws Exception {
        try {
            return logic.run();
        } catch (Exception first) {
            return logic.run();
        }
    }
}
