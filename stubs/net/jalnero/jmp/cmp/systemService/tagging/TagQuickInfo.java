/*
 * Stand-in for the platform's summary of tags: how many objects they tag.
 */
package net.jalnero.jmp.cmp.systemService.tagging;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagQuickInfo {

    private final JSONObject info = new JSONObject();

    TagQuickInfo(String name, List<Tag> tags, int objectCount) {
        try {
            JSONArray tagInfo = new JSONArray();
            for (Tag tag : tags) {
                tagInfo.put(new JSONObject().put("name", tag.getName()).put("accessType", tag.getAccessType())
                        .put("description", tag.getDescription()).put("objectCount", tag.getObjectCount()));
            }
            info.put("name", name).put("tags", tagInfo).put("objectCount", objectCount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String toJSON() {
        return info.toString();
    }
}
