/*
 * Stand-in for the platform's tree of objects.
 */
package net.jalnero.jmp.cmp.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Tree<T> {

    private final List<T> rootNodes = new ArrayList<T>();
    private final Map<T, List<T>> children = new LinkedHashMap<T, List<T>>();

    public void addRoot(T node) {
        rootNodes.add(node);
    }

    public void addChild(T parent, T child) {
        getChildNodes(parent).add(child);
    }

    public List<T> getRootNodes() {
        return rootNodes;
    }

    public List<T> getChildNodes(T parent) {
        List<T> nodes = children.get(parent);
        if (nodes == null) {
            nodes = new ArrayList<T>();
            children.put(parent, nodes);
        }
        return nodes;
    }
}
