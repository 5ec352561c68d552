/*
 * Stand-in for the platform's summary of a job.
 */
package net.jalnero.jmp.cmp.jobManager;

import java.io.Serializable;

public class JobInfoTO implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;

    public JobInfoTO(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
