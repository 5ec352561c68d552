/*
 * Describes one node of a tree of UI model attributes, with parent and child links held by the
 * superclass, a lazily created property map and flags such as collection, star, transient and
 * validate. Each node's schema path is built on demand from the root marker, the parent's path,
 * the separator and the name, then cached as the "path" property; re-parenting clears the cached
 * paths of the moved subtree. When a binding class is set on a node, or a child is added to it,
 * validation annotations on the binding class's accessor for each validated child are copied onto
 * that child as client-side validation properties. Each parent hands out child ids from its own
 * counter.
 */
package net.jalnero.common.client.uiModelDef;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.jalnero.common.client.JxComposite;
import net.jalnero.jmp.apps.datastorage.attr.AttributeInterface;
import net.jalnero.jmp.cmp.validation.Regex;
import net.jalnero.jmp.cmp.validation.VType;
import net.jalnero.jmp.cmp.validation.ValidationMessageCode;
import net.jalnero.jmp.constant.MessageCode;

import org.apache.log4j.Logger;
import org.hibernate.validator.Length;
import org.hibernate.validator.Max;
import org.hibernate.validator.Min;
import org.hibernate.validator.NotEmpty;
import org.hibernate.validator.Pattern;
import org.hibernate.validator.Range;
import org.hibernate.validator.ValidatorClass;

public class JxUIModelDef extends JxComposite<JxUIModelDef> implements
        AttributeInterface<JxUIModelDef>, Serializable
{

    static final long serialVersionUID = 170282686261600150L;

    public static final String ATTR_PATH="path";
    public static final String ATTR_ID="id";
    public static final String BINDING_PATH="binding";
    public static final String DATA_STORE_BINDER = "dataStoreBinder";
    public static final String CATEGORY_PATH="category";

    public static final String INPUT_ONLY_FIELD = "inputOnly";

    private String name;
    private JxUIModelProperties propertyMap;

    /**
     * True for collection nodes; setParentAttr can also turn it on when a star child is attached.
     */
    private boolean isCollection;
    /**
     * Set whenever the parent is a collection, so every child of a collection is a star.
     */
    private boolean isStar;
    private boolean isTransient=false;
    private boolean isValidate;
    private boolean areQuotesNeededForData=true;

    /**
     * Stays -1 until the node is attached; then it takes the next value of the parent's counter.
     */
    private int parentChildID=-1;
    /**
     * Counter that numbers this node's children in attach order, starting at 0.
     */
    private NextID nextChildID = new NextID();

    private JxUIModelDef keyAttr = null;

    /**
     * Guards addValidationConfig so a child's annotations are copied at most once, even though
     * both putBindingProperty and addChild trigger it.
     */
    private boolean validationConfigAdded = false; // internal state variable

    /**
     * Attaching to the parent is a side effect of construction, so the returned node is already in
     * the parent's child list.
     */
    public static JxUIModelDef createChild( String name, boolean isCollection,
            JxUIModelDef parentAttr)
    {
        JxUIModelDef attr = new JxUIModelDef(name,isCollection,parentAttr);
        return attr;
    }

    /**
     * Builds a parentless node with a null name; its schema path would then be the root marker
     * followed by the text "null".
     */
    public JxUIModelDef() {
        super(null);
    }

    /**
     * Example: if the parent has already issued ids 0 and 1, this child gets 2. The id is drawn
     * before addChild runs, so the counter advances even if the parent refuses the child.
     */
    private JxUIModelDef( String name, boolean isCollection, JxUIModelDef parent)
    {
        super(parent);
        this.name= name;
        this.isCollection = isCollection;

        if(parent != null) {
            this.parentChildID = parent.nextChildID.nextId();
            parent.addChild(this);
            if(parent.isCollection()) // all collection children are STARs
                this.isStar = true;
        }
    }

    /**
     * Does nothing when the parent is unchanged. Attaching a star node under a non-collection
     * parent promotes that parent to a collection, which keeps stars only under collections. The
     * path reset comes last because every cached path in the subtree embeds the old parent's path.
     */
    public void setParentAttr(JxUIModelDef parent)
    {
        JxUIModelDef oldParent = this.getParent();
        if(oldParent!=parent)
        {
            super.setParent(parent);
            if(parent!=null)
            {
                this.parentChildID = parent.nextChildID.nextId();
                parent.addChild(this);
                if(parent.isCollection())
                    this.isStar = true;
                else if(isStar)
                    parent.setIsCollection();

                resetSchemaPath();
            }
        }
    }

    @Override
    public String toString()
    {
        return this.getSchemaPath();
    }

    @Override
    public String getName()
    {
        return this.name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public JxUIModelDef getKeyAttr()
    {
        return keyAttr;
    }

    public void setKeyAttr(JxUIModelDef keyAttr)
    {
        this.keyAttr = keyAttr;
    }

    /**
     * Returns the class stored under the "binding" key, or null if none was set.
     */
    public Class getBindingProperty()
    {
        JxUIModelProperty prop = getProperty(BINDING_PATH);
        return prop == null ? null : (Class) prop.getValue();
    }

    public Class getDataStoreBinderProperty()
    {
        JxUIModelProperty prop = getProperty(DATA_STORE_BINDER);
        return prop == null ? null : (Class) prop.getValue();
    }

    /**
     * After the binding is stored, every existing child is scanned, because children added before
     * the binding existed had no class to read annotations from.
     */
    public void putBindingProperty(Class bindingClass)
    {
        putProperty(JxUIModelProperty.createClassProperty(BINDING_PATH, bindingClass, null, false));
       addValidationConfig();
    }

    /**
     * Stores the data store binder first, then delegates, so validation setup runs once both
     * properties are present.
     */
    public void putBindingProperty(Class bindingClass, Class dataStoreBinderClass)
    {
        putProperty(JxUIModelProperty.createClassProperty(DATA_STORE_BINDER, dataStoreBinderClass, null, false));
        putBindingProperty(bindingClass);
    }

    public void setInputOnlyField(boolean isInputOnlyField) {
        putBooleanProperty(INPUT_ONLY_FIELD, isInputOnlyField);
    }

    public boolean isInputOnlyField() {
        return getBooleanProperty(INPUT_ONLY_FIELD, false);
    }

    public void setValidate(boolean isValidate)
    {
        this.isValidate = isValidate;
    }

    public boolean isValidate()
    {
        return this. isValidate;
    }

    public void setTransient(boolean isTransient)
    {
        this.isTransient= isTransient;
    }

    public boolean isTransient()
    {
        return this. isTransient;
    }

    public void setQuotesNeededForData(boolean areQuotesNeededForData)
    {
        this.areQuotesNeededForData= areQuotesNeededForData;
    }

    public boolean areQuotesNeededForData()
    {
        return this. areQuotesNeededForData;
    }

    /**
     * Creates the map on first use. A property with the same key replaces the earlier one.
     */
    public void putProperty(JxUIModelProperty property)
    {
        if(propertyMap == null)
            propertyMap= new JxUIModelProperties();
        propertyMap.put(property.getKey(), property);
    }

    public void removeProperty( String key)
    {
        if(propertyMap != null)
            propertyMap.remove(key);
    }

    public JxUIModelProperty getProperty(String propertyKey)
    {
        return propertyMap == null ? null : (JxUIModelProperty) propertyMap.get(propertyKey);
    }

    /**
     * A null value removes the key, so no null string is ever stored. The flag is handed unchanged
     * to the property factory.
     */
    public void putStringProperty( String key, boolean isStringType, String value)
    {
        if(value == null)
            removeProperty(key);
        else
            putProperty(JxUIModelProperty.createStringProperty(key,
                    value, isStringType, null, false));
    }

    public void putStringProperty( String key, String value)
    {
        putStringProperty(key, true, value);
    }

    public String getStringProperty(String propertyKey)
    {
        JxUIModelProperty prop = getProperty(propertyKey);
        return prop == null ? null : (String) prop.getValue();
    }

    public void putBooleanProperty( String key, Boolean value)
    {
        if(value == null)
            removeProperty(key);
        else
            putProperty(JxUIModelProperty.createBooleanProperty(key,
                    value, null, false));
    }

    /**
     * The default applies only when the key is absent; a stored value is unboxed and then boxed
     * again as the result.
     */
    public Boolean getBooleanProperty(String propertyKey, boolean defaultValue)
    {
        JxUIModelProperty prop = getProperty(propertyKey);
        return prop == null ?  defaultValue :
            ((Boolean) prop.getValue()).booleanValue();
    }

    public Boolean getBooleanProperty(String propertyKey)
    {
        return  getBooleanProperty(propertyKey, false);
    }

    public void putNumberProperty(String key, Number value)
    {
       if(value==null)
          removeProperty(key);
       else
          putProperty(JxUIModelProperty.createNumericProperty(key, value, null,false));
    }

    public Number getNumberProperty(String propertyKey)
    {
        JxUIModelProperty prop =getProperty(propertyKey);
        return prop == null ? null : (Number) prop.getValue();
    }

    /**
     * Returns null rather than an empty iterator when no property has ever been stored, so callers
     * must check.
     */
    public Iterator<Map.Entry<String,JxUIModelProperty>> propertyIterator()
    {
        if(propertyMap != null)
            return this.propertyMap.entrySet().iterator();
        else
            return null;
    }

    /**
     * Returns the live map itself, which is null until the first property is stored.
     */
    public HashMap<String,JxUIModelProperty> getAllProperties()
    {
        return propertyMap;
    }

    /**
     * Copies every entry, overwriting keys that are already present.
     */
    void  putAllProperties(Map<String,JxUIModelProperty> map)
    {
         if(propertyMap == null)
            propertyMap= new JxUIModelProperties();

        propertyMap.putAll(map);
    }

    /**
     * Creates this node's map even when the other node has none, so afterwards getAllProperties on
     * this node is never null.
     */
    public void putAllProperties(JxUIModelDef otherUIModelDef)
    {
        if(propertyMap == null)
           propertyMap= new JxUIModelProperties();

       if (otherUIModelDef.getAllProperties() != null)
           propertyMap.putAll(otherUIModelDef.getAllProperties());
    }

    /**
     * Example: a root named "order" yields "$order", its child "items" yields "$order_items", and
     * a grandchild "qty" yields "$order_items_qty". The recursion caches each ancestor's path as
     * well.
     */
    public String getSchemaPath() {
        JxUIModelProperty prop = getProperty(ATTR_PATH);
        if(prop == null) {

            if(getParent()==null)
                prop = createSchemaPath(getSchemaRootMarker() + name);
            else
                prop = createSchemaPath(getParent().getSchemaPath() + getSeparator() + name);
        }
        return prop.getValue().toString();
    }

    /**
     * Stores the computed path under the "path" key, so later calls read it instead of rebuilding
     * it.
     */
    private JxUIModelProperty createSchemaPath( String idPath)
    {
        JxUIModelProperty prop = JxUIModelProperty.createStringProperty(ATTR_PATH,
                idPath, null, false);
        putProperty(prop);
        return prop;
    }

    /**
     * Clears the cached path on this node and every descendant, so the next getSchemaPath call
     * rebuilds each path from the new ancestors.
     */
    private void resetSchemaPath()
    {
        if(propertyMap != null)
            propertyMap.remove(ATTR_PATH);
        Iterator<JxUIModelDef> it = iterator();
        if(it != null)
            while(it.hasNext())
                it.next().resetSchemaPath();
    }

    public boolean isRoot()
    {
        return getParent() == null;
    }

    @Override
    public boolean isCollection()
    {
        return this.isCollection;
    }

    void setIsCollection()
    {
        this.isCollection = true;
    }

    @Override
    public boolean isStar()
    {
        return this.isStar;
    }

    public void setDecoration(boolean value) {
        putBooleanProperty("decoration", Boolean.valueOf(value));
    }

    public boolean isDecoration() {
        return getBooleanProperty("decoration");
    }

    /**
     * Linear search by name that returns the first match, so among duplicate names only the
     * earliest child can be found. A null key throws NullPointerException.
     */
    @Override
    public JxUIModelDef getChild( String attrKey)
    {
        Iterator<JxUIModelDef> it = iterator();
        if(it!=null)
            while(it.hasNext())
            {
                JxUIModelDef childAttr = it.next();
                if(attrKey.equals(childAttr.getName()))
                    return childAttr;
            }

        return null;
    }

    /**
     * After the superclass accepts the child, its annotations are read using this node's binding
     * class. A refused child gets no validation setup.
     */
    @Override
    public boolean addChild(int position, JxUIModelDef childAttr)
    {
        if(super.addChild(position, childAttr))
        {
            addValidationConfig(childAttr);
            return true;
        }
        return false;
    }

    public JxUIModelDef findRootNode()
    {
        JxUIModelDef root = this;
        while (root.getParent() != null)
            root = root.getParent();

        return root;
    }

    /**
     * Only the segment after the last separator is used, matched against this node's direct
     * children; for "$order_items_qty" that is "qty".
     */
    public JxUIModelDef getChildFromLastKeyOfPath(String pathString)
    {
        int lastIndex = pathString.lastIndexOf(getSeparator());
        if ( lastIndex < 0 ) return getChild(pathString);
        return getChild(pathString.substring(lastIndex + 1, pathString.length()));
    }

    /**
     * The first segment is skipped because it stands for this node. For "$order_items_qty" called
     * on the root, the walk goes to child "items" and then to its child "qty". A path with no
     * separator returns this node.
     */
    public JxUIModelDef getChildFromPath(String pathString)
    {
        int nextIndex = pathString.indexOf(getSeparator(), 0);
        if (nextIndex < 0) return this;

        return getChildFromPath(this, pathString, nextIndex + 1);
    }

    /**
     * Once a segment names no child, the null parent is passed down, and the whole lookup returns
     * null.
     */
    private JxUIModelDef getChildFromPath(JxUIModelDef parent, String pathString, int indexIntoString )
    {
        if (parent == null) return null; // an earlier key of the path names no child
        int nextIndex = pathString.indexOf(getSeparator(), indexIntoString);
        if (nextIndex < 0)
        {
            String attrKey = pathString.substring(indexIntoString, pathString.length());
            return parent.getChild(attrKey);

        }
        else {
            String attrKey = pathString.substring(indexIntoString, nextIndex);
            return getChildFromPath(parent.getChild(attrKey), pathString, nextIndex + 1);
        }
    }

    /**
     * Used both to join schema paths and to split them in the path lookups.
     */
    public static String getSeparator() {
        return "_";
    }

    public static String getCollectionChildMarker() {
        return "0";
    }

    public static String getSchemaRootMarker() {
        return "$";
    }

    /**
     * Applies addValidationConfig to each current child in turn.
     */
    private void addValidationConfig()
    {
        Iterator<JxUIModelDef> it = iterator();
        if (it != null) {
            while (it.hasNext()) {
                JxUIModelDef childAttr = it.next();
                addValidationConfig(childAttr);
            }
        }
    }

    /**
     * Acts only when the child is marked for validation, has not been configured yet and this node
     * has a binding class. The flag is set before the accessor lookup, so a failed lookup is not
     * retried later.
     */
    private void addValidationConfig(JxUIModelDef childAttr)
    {
        if (!childAttr.isValidate()) return;
        if (childAttr.validationConfigAdded) {
            return;
        }
        Class binding = this.getBindingProperty();
        if (binding == null) {
            return;
        }
        childAttr.validationConfigAdded = true;
        String attrName = childAttr.getName();
        String xtype = childAttr.getStringProperty("xtype");

        Method method;
        try {
            // A missing or inaccessible "get" accessor falls back to "is". The name is appended
            // unchanged, so a child named "Amount" matches getAmount. A missing "is" accessor
            // throws to the outer catch, which logs a warning and returns.
            try {
                method = binding.getMethod("get" + attrName);
            } catch (NoSuchMethodException ex) {
                method = null;
            } catch (SecurityException ex) {
                method = null;
            }
            if (method == null) {
                method = binding.getMethod("is" + attrName);
            }
            // The accessor must be public, non-static and take no arguments. Otherwise the thrown
            // exception goes to the same warning and early return.
            int modifiers = method.getModifiers();
            if (!Modifier.isPublic(modifiers) || Modifier.isStatic(modifiers)
                    || method.getParameterTypes().length != 0) {
                throw new IllegalStateException("bad method signature for accessor");
            }
        } catch (Exception ex) {
            Logger.getLogger(JxUIModelDefJSONExternalizer.class).warn("Validation method not found: class = " + binding + " name = " + attrName,
                    ex);
            return;
        }

        Annotation[] annotations = method.getAnnotations();
        // Each annotation has its own try block, so one annotation that fails is logged and the
        // rest are still applied.
        for (Annotation annotation : annotations) {
            Class atype = annotation.annotationType();
            try {
                // For number fields, an accessor returning a primitive integral type disallows
                // decimals. Boxed types such as Integer do not match. This check sits inside the
                // loop, so it runs only when the accessor has at least one annotation.
                if (xtype != null && xtype.equals("jxnumberfield")) {
                    Class rtype = method.getReturnType();
                    if (rtype == byte.class || rtype == short.class || rtype == int.class || rtype == long.class) {
                        childAttr.putBooleanProperty("allowDecimals", Boolean.FALSE);
                    }
                }
                if (atype == Pattern.class) {
                    childAttr.putStringProperty("regex", false, new RegEx(annotation).toString());
                    childAttr.putStringProperty("regexText", getMessage(annotation));
                } else if (atype == NotEmpty.class) {
                    childAttr.putBooleanProperty("allowBlank", Boolean.FALSE);
                    childAttr.putStringProperty("blankText", getMessage(annotation));
                } else if (atype == Min.class) {
                    // Annotation attributes are read by reflective invocation of their element
                    // methods, and the result is cast to Number.
                    childAttr.putNumberProperty("minValue", (Number) annotation.getClass().getMethod("value").invoke(annotation));
                    childAttr.putStringProperty("minText", getMessage(annotation));
                } else if (atype == Max.class) {
                    childAttr.putNumberProperty("maxValue", (Number) annotation.getClass().getMethod("value").invoke(annotation));
                    childAttr.putStringProperty("maxText", getMessage(annotation));
                } else if (atype == Range.class) {
                    // A range fills both bounds, with its single message used for both the min and
                    // the max text.
                    childAttr.putNumberProperty("minValue", (Number) annotation.getClass().getMethod("min").invoke(annotation));
                    childAttr.putStringProperty("minText", getMessage(annotation));
                    childAttr.putNumberProperty("maxValue", (Number) annotation.getClass().getMethod("max").invoke(annotation));
                    childAttr.putStringProperty("maxText", getMessage(annotation));
                } else if (atype == Length.class) {
                    childAttr.putNumberProperty("minLength", (Number) annotation.getClass().getMethod("min").invoke(annotation));
                    childAttr.putStringProperty("minLengthText", getMessage(annotation));
                    childAttr.putNumberProperty("maxLength", (Number) annotation.getClass().getMethod("max").invoke(annotation));
                    childAttr.putStringProperty("maxLengthText", getMessage(annotation));
                } else if (atype.getAnnotation(ValidatorClass.class) != null) {
                    if (atype.isAnnotationPresent(Regex.class)) {
                        childAttr.putStringProperty("regex", false, new RegEx(annotation).toString());
                        childAttr.putStringProperty("regexText", getMessage(annotation));
                    } // custom vtype property
                    else if (atype.isAnnotationPresent(VType.class)) {
                        childAttr.putStringProperty("vtype", annotation.getClass().getMethod("vtype").invoke(annotation).toString());
                    }
                }
            } catch (Exception ex) {
                Logger.getLogger(JxUIModelDefJSONExternalizer.class).error("Invalid, inconsistent, or unsupported validation annotations: class = " + binding + " name = " + attrName,
                        ex);
            }
        }
    }

    /**
     * Reads the annotation's message element and passes it through the interpolator obtained for
     * this annotation and ValidationMessageCode. Reflection failures propagate to the caller's
     * catch.
     */
    private static String getMessage(Annotation annotation) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        return MessageCode.getMessageInterpolator(annotation, ValidationMessageCode.class).interpolate((String) annotation.getClass().getMethod("message").invoke(
                annotation), null, null);
    }

    /**
     * Turns an annotation's regex and flags into a slash-delimited pattern literal. Example: regex
     * "[a-z]+" with CASE_INSENSITIVE becomes "/[a-z]+/i", and with no flags it becomes "/[a-z]+/".
     */
    public static class RegEx {

        private String regex;
        private int flags;

        RegEx(Annotation annotation) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
            regex = (String) annotation.getClass().getMethod("regex").invoke(annotation);
            flags = (Integer) annotation.getClass().getMethod("flags").invoke(annotation);
            // Any flag other than CASE_INSENSITIVE throws IllegalArgumentException, which the
            // caller's per-annotation catch logs, so no regex property is set.
            if ((flags & ~java.util.regex.Pattern.CASE_INSENSITIVE) != 0) {
                throw new IllegalArgumentException("unsupported java.util.regex.Pattern.compile flags = " + (flags & ~java.util.regex.Pattern.CASE_INSENSITIVE));
            }
        }

        @Override
        public String toString() {
            return '/' + regex + '/' + ((flags & java.util.regex.Pattern.CASE_INSENSITIVE) != 0 ? "i" : "");
        }
    }

    /**
     * Counter that starts at -1, so the first nextId returns 0. currentId returns the last id
     * issued, or -1 if none has been issued.
     */
    public static class NextID implements Serializable
    {
        private int id=-1;

        public NextID()
        {}

        public int nextId()
        {
            return ++id;
        }

        public int currentId()
        {
            return id;
        }
    }
}
