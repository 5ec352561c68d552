/*
 * Stand-in for the platform's bulk action: an action on all the objects of a type.
 */
package net.jalnero.jmp.cmp.systemService.paradigm;

import java.io.Serializable;

public class BulkAction implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String eventId;
    private final String title;
    private final String url;

    BulkAction(String eventId, String title, String url) {
        this.eventId = eventId;
        this.title = title;
        this.url = url;
    }

    public String getEventId() { return eventId; }
    public String getTitle() { return title; }
    public String getUrl() { return url; }
}
