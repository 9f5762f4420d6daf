package dynamic.guiInternal;

/**
 * GUIProperies for defining gui constants used in dynamic
 * 
 */
public class GUIProperties {

    // Names for Edit components
    public static final String LOOKUP_EDIT         = "EDIT";
    public static final String LOOKUP_LOOKUPSERVER = "EDIT_LOOKUPSERVER";
    public static final String LOOKUP_LOOKUPSPECS = "EDIT_LOOKUPSPECS";
    public static final String DASSPEC = "DASSPEC";
    
    public static final String EDIT_PANEL = "_PANEL";

    //Names for DaSTable components
    public static final String LOOKUP_SELECTED_KEYS = "SELECTED_KEYS";

}
