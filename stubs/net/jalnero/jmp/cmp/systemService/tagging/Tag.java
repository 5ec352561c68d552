/*
 * Stand-in for the platform's tag: a public tag (visibility 2), or a private one (0) of its owner,
 * and the objects it tags.
 */
package net.jalnero.jmp.cmp.systemService.tagging;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import net.jalnero.jmp.AbstractManagedObject;

public class Tag extends AbstractManagedObject {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final String owner;
    private String name;
    private String description;
    private int visibility;
    /** The ids ("<category>:<id>") of the objects tagged. */
    final Set<String> objects = new CopyOnWriteArraySet<String>();

    Tag(int id, String name, int visibility, String owner) {
        this.id = id;
        this.name = name;
        this.visibility = visibility;
        this.owner = owner;
    }

    public int getId() { return id; }
    public String getMOID() { return "Tag:" + id; }
    @Override
    public String getName() { return name; }
    void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    void setDescription(String description) { this.description = description; }
    public int getVisibility() { return visibility; }
    void setVisibility(int visibility) { this.visibility = visibility; }
    String getOwner() { return owner; }
    public String getAccessType() { return visibility == 0 ? "private" : "public"; }
    public String getTitle() { return name + " (" + getAccessType() + ")" + (description == null || description.isEmpty() ? "" : ": " + description); }
    public int getObjectCount() { return objects.size(); }
}
