/*
 * Stand-in for the platform's page of results.
 */
package net.jalnero.jmp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PagingResult<T> implements Iterable<T> {

    private final List<T> items;

    public PagingResult(List<T> items) {
        this.items = new ArrayList<T>(items);
    }

    public int size() {
        return items.size();
    }

    @Override
    public Iterator<T> iterator() {
        return items.iterator();
    }
}
