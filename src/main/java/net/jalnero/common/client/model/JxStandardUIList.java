package net.jalnero.common.client.model;

/**
 * Provides string constants for the UI categories used in the UI Model.
 */
public interface JxStandardUIList {    
    /**
     * Category names, matching the "category" value written first in each model's JSON.
     */
    public static final String JX_FORM_CATEGORY = "form";
    public static final String JX_TREE_CATEGORY = "tree";
    public static final String JX_GRID_CATEGORY = "grid";
    public static final String JX_BASE_CATEGORY = "base";
}
