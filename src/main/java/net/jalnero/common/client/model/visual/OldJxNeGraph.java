/*
 * Holds the visual description of a node: its own id, the id of the object it styles, an optional
 * name and layer, a shape graph and a text graph, and an action class URL with an action object
 * id. Every constructor passes its values, with defaults filled in, to the eight-argument one, and
 * toJSON joins the JSON of the two graphs.
 */
package net.jalnero.common.client.model.visual;

import java.io.Serializable;

/**
 * The visual elements used to represent the base
 * node.
 */
public class OldJxNeGraph implements Serializable {
    
    protected String id;
    /*
     * the id of the node this visual styles is for
     */
    public String objectId;
    
    protected String name;
    
    protected OldJxGraph graph;
    
    public String layer;
    
    protected OldJxTextGraph textGraph;
    
    protected String actionclassURL;
    
    protected String actionobjectId;
    
    public OldJxNeGraph(String id, String objectId,
            OldJxGraph graph, OldJxTextGraph textGraph,
            String actionclassURL, String actionobjectId) {
        // Here "rectangle" goes into the layer slot and name stays null; the five-argument
        // constructor below uses the same layer default but no action values.
        this(id, objectId, null, "rectangle",graph, textGraph, actionclassURL, actionobjectId);
    }
    
    public OldJxNeGraph(String id, String objectId,
            String layer, OldJxGraph graph, OldJxTextGraph textGraph,
            String actionclassURL, String actionobjectId) {
        // Passes a null name and keeps the given layer.
        this(id,objectId, null, layer, graph, textGraph, actionclassURL, actionobjectId);
    }
    
    /**
     * Only this constructor assigns fields; arguments are stored as given, nulls included, with no
     * checks.
     */
    public OldJxNeGraph(String id, String objectId, 
        String name, String layer, OldJxGraph graph, OldJxTextGraph textGraph,
        String actionclassURL, String actionobjectId) {
        this.id = id;
        this.objectId = objectId;
        this.layer = layer;
        this.name = name;
        this.graph = graph;
        this.textGraph = textGraph;
        this.actionclassURL = actionclassURL;
        this.actionobjectId = actionobjectId;
    }
    
    public OldJxNeGraph(String id, String objectId,
            String name, OldJxGraph graph, OldJxTextGraph textGraph) {
        this(id,objectId,name, "rectangle",graph,textGraph, null, null);
    }
    
    public void setGraph(OldJxGraph graph) {
        this.graph = graph;
    }
    
    public OldJxGraph getGraph() {
        return this.graph;
    }
    
    public void setTextGraph(OldJxTextGraph textGraph) {
        this.textGraph = textGraph;
    }
    
    public OldJxTextGraph getTextGraph() {
        return this.textGraph;
    }
    
    public void setActionclassURL(String actionclassURL) {
        this.actionclassURL = actionclassURL;
    }
    
    public String getActionclassURL() {
        return this.actionclassURL;
    }
    
    public void setActionobjectId(String actionobjectId) {
        this.actionobjectId = actionobjectId;
    }
    
    public String getActionobjectId() {
        return this.actionobjectId;
    }
    
    /**
     * Produces the graph's JSON, a comma, then the text graph's braced object, with no enclosing
     * braces, so the caller must place it inside a larger object or array; graph and textGraph
     * must both be non-null or a NullPointerException is thrown.
     */
    public String toJSON() {
        StringBuffer buf = new StringBuffer();
        buf.append(graph.toJSON() + ",");
        buf.append(textGraph.toJSON());
        return buf.toString();
    }
    
}
