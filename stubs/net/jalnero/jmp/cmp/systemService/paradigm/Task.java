/*
 * Stand-in for the platform's task: something a user may be permitted to do.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.io.Serializable;

public class Task implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String title;

    public Task(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
