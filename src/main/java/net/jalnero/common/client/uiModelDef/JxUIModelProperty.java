/*
 * Defines typed, serializable properties for a UI model definition. Each property holds a key, a
 * value of the type parameter, an info text and two flags (transient and string-type), all fixed
 * when it is constructed. Callers build instances through the static factory methods, which pick
 * one of the nested subclasses and set the string-type flag for that kind. The subclasses add data
 * of their own, such as numeric bounds, allowed enum values or an include-detail flag. Each
 * subclass implements validatePropertyValue, which returns to accept a value and throws to reject
 * it; no constructor here calls it, so a value is stored unchecked.
 */
package net.jalnero.common.client.uiModelDef;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**This is a base class for all JSMF property objects.
 */
public abstract class JxUIModelProperty<T> implements Serializable{

    /**
     * Fixed serialization id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    static final long serialVersionUID = 4039702788907413075L;
    private String propertyKey;
    private T value;
    private String info;
    private boolean isTransient = false;
    /**
     * Set by each subclass: true for enum, class and nested-model-def properties and for string
     * properties from the four-argument createStringProperty; false for boolean, numeric,
     * collection, map, plugin and JS properties; the caller decides via the five-argument
     * createStringProperty.
     */
    private boolean isStringType = false;

    /**
     * Leaves key, value and info null and both flags false, and no setter exists to change them;
     * none of the nested subclasses calls it.
     */
    public JxUIModelProperty() {
    }

    /**
     * Private, yet reachable from the nested subclasses because they are members of this class;
     * every factory path ends here. The value is kept by reference, so later changes to a passed
     * collection or map show through getValue.
     */
    private JxUIModelProperty(String propertyKey, T value, String info, boolean isStringType, boolean isTransient){
        this.propertyKey = propertyKey;
        this.value = value;
        this.info = info;
        this.isStringType = isStringType;
        this.isTransient = isTransient;
    }
    /**
     * @return the isStringType
     */
    public boolean isStringType() {
        return isStringType;
    }
    
    public boolean isTransient(){
       return isTransient;
    }

    /**
     * Omits both flags; a null key, value or info is appended as the text "null".
     */
    public String toString() {
        StringBuffer result = new StringBuffer("JxUIModelProperty, ");
        result.append("propertyKey = {").append(propertyKey).append("} ");
        result.append(", value = {").append(value).append("} ");
        result.append(", info = {").append(info).append("} ");
        return result.toString();
    }
    // -------------------------------------------------------------------------
    // Static factory methods
    
    public static JxUIModelProperty createCollectionProperty(String propertyKey, Collection<JxUIModelProperty> value, String info, boolean isTransient) {
        return new CollectionProperty(propertyKey, value, info, isTransient);
    }

    /**
     * Builds the same structure as createCollectionProperty; the two classes behave identically
     * here and differ only in runtime type.
     */
    public static JxUIModelProperty createCollectionOfCollectionProperty(String propertyKey, Collection<JxUIModelProperty> value, String info, boolean isTransient) {
        return new CollectionOfCollectionProperty(propertyKey, value, info, isTransient);
    }

    /**
     * Declared to return MapProperty rather than the base type, so callers can use put and
     * iterator without a cast.
     */
    public static MapProperty createMapProperty(String propertyKey, Map<String, JxUIModelProperty> value, String info, boolean isTransient) {
        return new MapProperty(propertyKey, value, info, isTransient);
    }

    /**
     * Always marks the value as string-typed; use the five-argument overload to choose the flag.
     */
    public static JxUIModelProperty createStringProperty(String propertyKey, String value, String info, boolean isTransient) {
        return new StringProperty(propertyKey, value, true, info, isTransient);
    }


    public static JxUIModelProperty createStringProperty(String propertyKey, String value, boolean isStringType, String info, boolean isTransient){
        return new StringProperty(propertyKey, value, isStringType, info, isTransient);
    }
    public static JxUIModelProperty createBooleanProperty(String propertyKey, Boolean value, String info, boolean isTransient) {
        return new BooleanPropertyDef(propertyKey, value, info,isTransient);
    }

    /**
     * min and max are inclusive and only used by validatePropertyValue; the value is not checked
     * against them here.
     */
    public static JxUIModelProperty createNumericProperty(String propertyKey, Number value, long min, long max, String info, boolean isTransient) {
        return new NumericProperty(propertyKey, value, min, max, info,isTransient);
    }

    public static JxUIModelProperty createNumericProperty(String propertyKey, Number value, String info, boolean isTransient) {
        // Passes Long.MIN_VALUE and Long.MAX_VALUE, which hasMin and hasMax report as no bound.
        return new NumericProperty(propertyKey, value, info, isTransient);
    }
    
    public static JxUIModelProperty createEnumProperty(String propertyKey, String value, String[] enumValues, String info, boolean isTransient) {
        // enumValues must be non-null or the constructor throws IllegalArgumentException; the
        // value is not checked against the list here.
        return new EnumProperty(propertyKey, value, enumValues, info, isTransient);
    }

    public static JxUIModelProperty createClassProperty(String propertyKey, Class value, String info, boolean isTransient) {
        return new ClassProperty(propertyKey, value, info, isTransient);
    }
    
    // <plugins> property
    public static JxUIModelProperty createPluginsProperty(String value, boolean isTransient){
        // Key is fixed to "plugins" and info to "Plugins"; only the value and transient flag vary.
        return new PluginProperty("plugins", value, "Plugins", isTransient);
    }

    public static JxUIModelProperty createUIModelDefProperty(String propertyKey, JxUIModelDef value, boolean includeDetail, String info, boolean isTransient) {
        return new UIModelDefProperty(propertyKey, value, includeDetail, info, isTransient);
    }   
    public static JxUIModelProperty createUIModelDefProperty(String propertyKey, JxUIModelDef value, String info, boolean isTransient){
        // Defaults includeDetail to false.
        return createUIModelDefProperty(propertyKey, value, false, info, isTransient);
    
    }
    public static JxUIModelProperty createJSProperty(String propertyKey, String value, boolean isTransient){
       // Reuses the key as the info text.
       return new JSProperty(propertyKey, value, propertyKey, isTransient);
    }
    
    // -------------------------------------------------------------------------

    /** defines Jxf string-type property.
     */
    static class StringProperty extends JxUIModelProperty<String> {

        public StringProperty(String propertyKey, String value, boolean isStringType,String info, boolean isTransient) {
            // This constructor takes isStringType before info, the reverse of the base
            // constructor's order, so the arguments are reordered here.
            super(propertyKey, value, info,isStringType, isTransient);
        }

        protected void validatePropertyValue(String value) {
            if (null == value || value instanceof String) {
                return;
            }
            
            throw createClassCastException(String.class, value.getClass());
        }
    }

    /** defines Jxf boolean-type property.
     */
    static class BooleanPropertyDef extends JxUIModelProperty<Boolean> {

        public BooleanPropertyDef(String propertyKey, Boolean value, String info, boolean isTransient) {
            super(propertyKey, value, info, false, isTransient);
        }

        /**
         * Accepts every value, including null.
         */
        protected void validatePropertyValue(Boolean value) {
        }
    }

    /** defines Jxf numeric-type property.
     */
    static class NumericProperty extends JxUIModelProperty<Number> {

        /**
         * Inclusive bounds; Long.MIN_VALUE and Long.MAX_VALUE serve as the no-bound markers read
         * by hasMin and hasMax.
         */
        long min;
        long max;

        /**
         * The value argument is a Number, so MessageFormat formats it with the default locale's
         * number format (12345 becomes "12,345" in an English locale), while min and max are
         * passed as strings from String.valueOf and appear without grouping.
         */
        static MessageFormat outOfRangeMessage = new MessageFormat("Numeric value {0} is not withing range [{1}-{2}]");
                
        public NumericProperty(String propertyKey, Number value, long min, long max, String info, boolean isTransient) {
            super(propertyKey, value, info, false,isTransient);

            this.min = min;
            this.max = max;
        }

        public NumericProperty(String propertyKey, Number value, String info, boolean isTransient) {
            this(propertyKey, value, Long.MIN_VALUE, Long.MAX_VALUE, info, isTransient);
        }

        
        protected void validatePropertyValue(Number value) {
            
            if (null == value) {
                return;
            }

            // Compares the truncated long, so fractions are dropped: with range [0-10], 10.9
            // becomes 10 and passes, while 11.2 becomes 11 and throws IllegalArgumentException.
            long longValue = value.longValue();
            if (longValue >= min && longValue <= max) {
                return;
            }

            throw new IllegalArgumentException(outOfRangeMessage.format(new Object[] { value, String.valueOf(min), String.valueOf(max) }));
        }

        public long getMin() {
            return min;
        }

        public long getMax() {
            return max;
        }

        public boolean hasMin() {
            // An explicit lower bound of Long.MIN_VALUE is indistinguishable from no bound.
            return getMin() != Long.MIN_VALUE;
        }

        public boolean hasMax() {
            return getMax() != Long.MAX_VALUE;
        }
    }    

    /** defines Jxf enum-type property.
     */
    static class EnumProperty extends JxUIModelProperty.StringProperty {

        /**
         * Allowed values, matched case-sensitively with equals; non-null once construction
         * succeeds.
         */
        private String[] enumValues;
        
        private static MessageFormat illegalEnumValueMessage = new MessageFormat("\"{0}\" is not a valid enum value for property {1}");
        
        
        public EnumProperty(String propertyKey, String value, String[] enumValues, String info, boolean isTransient) {
            
            super(propertyKey, value, true,info,isTransient);
            
            // Runs after the super call, so the base fields are already set when the exception
            // escapes and the object is discarded.
            if (null == enumValues) {
                throw new IllegalArgumentException("enumValues cannot be <null>");
            }
                                    
            this.enumValues = enumValues;
        }

        protected void validatePropertyValue(String value) {
            super.validatePropertyValue(value);

            // The loop runs one past the last index, and reaching i == length means no match. With
            // enumValues {"a","b"}: "b" matches at i=1 and breaks; "c" fails at i=0 and i=1, then
            // i=2 throws with the value and key. String.equals(null) is false, so null is
            // rejected, and an empty array rejects every value.
            int i = 0;
            for (; i <= enumValues.length; i++) {
                if (i == enumValues.length) {
                    Object[] params = { value, getKey() };
                    throw new IllegalArgumentException(illegalEnumValueMessage.format(params));
                }

                if (enumValues[i].equals(value)) {
                    break;
                }
            }
        }

        /**
         * Returns the stored array itself, so changing its elements changes which values
         * validatePropertyValue accepts.
         */
        public String[] getEnumValues() {
            return enumValues;
        }
    }
    
    /** defines Jxf collection-type property.
     */
    static class CollectionProperty extends JxUIModelProperty<Collection<JxUIModelProperty>> {

        public CollectionProperty(String propertyKey, Collection<JxUIModelProperty> value, String info, boolean isTransient ) {
            super(propertyKey, value, info, false,isTransient);
        }

        protected void validatePropertyValue(Collection<JxUIModelProperty> value) {
        }
       
        /**
         * Returns null rather than an empty iterator when no collection is set, so callers must
         * check before looping.
         */
        public Iterator<JxUIModelProperty> iterator() {
            
            Collection<JxUIModelProperty> rv = getValue();
            if (rv == null) {
                return null;
            }
      
            return rv.iterator();
        }
    } 

    /** defines Jxf collection-of-collections-type property.
     */
    static class CollectionOfCollectionProperty extends JxUIModelProperty<Collection<JxUIModelProperty>> 
    {

        public CollectionOfCollectionProperty( String propertyKey, Collection<JxUIModelProperty> value, String info, boolean isTransient )
        {
            super( propertyKey, value, info, false,isTransient);
        }

        protected void validatePropertyValue( Collection<JxUIModelProperty> value )
        {
        }
       
        /**
         * Same null-instead-of-empty result as CollectionProperty.iterator.
         */
        public Iterator<JxUIModelProperty> iterator()
        {
            
            Collection<JxUIModelProperty> rv = getValue();
            if( rv == null )
            {
                return null;
            }
      
            return rv.iterator();
        }
    } 

    
    /**
     * defines Jxf map-type property.
     */
    public static class MapProperty extends JxUIModelProperty<Map<String, JxUIModelProperty>> {

        public MapProperty(String propertyKey, Map<String, JxUIModelProperty> value, String info, boolean isTransient) {
            super(propertyKey, value, info, false, isTransient);
        }

        protected void validatePropertyValue(Map<String, JxUIModelProperty> value) {
        }
        
        /**
         * Iterates the map's entries, or returns null when the map is null.
         */
        public Iterator<Map.Entry<String, JxUIModelProperty>> iterator() {
            Map<String, JxUIModelProperty> rv = getValue();
            if (rv == null) {
                return null;
            }

            return rv.entrySet().iterator();
        }

        /**
         * Writes into the stored map, so the map given at creation must be non-null and mutable; a
         * null map throws NullPointerException. An existing key is overwritten.
         */
        public void put(String key, JxUIModelProperty value) {
            Map<String, JxUIModelProperty> rv = getValue();
            rv.put(key, value);
        }

    }
    
    /**
     * JxUIModelProperty of a class (java.lang.Class)
     */
    static class ClassProperty extends JxUIModelProperty<Class> {

        public ClassProperty(String propertyKey, Class value, String info, boolean isTransient) {
            super(propertyKey, value, info, true, isTransient);
        }

        protected void validatePropertyValue(Class value) {
        }
    }

    /**
     * plugin attribute
     */
    static class PluginProperty extends JxUIModelProperty<String> {

        public PluginProperty(String propertyKey, String value,  String info, boolean isTransient) {
            super(propertyKey, value, info, false, isTransient);
        }

        protected void validatePropertyValue(String value) {
            if (null == value || value instanceof String) {
                return;
            }
            
            throw createClassCastException(String.class, value.getClass());
        }
    }

    /**
     * JxUIModelProperty holding a nested JxUIModelDef
     */
    static class UIModelDefProperty extends JxUIModelProperty<JxUIModelDef> {

        /**
         * Only stored and reported by isIncludeDetail; nothing in this class acts on it.
         */
        private boolean includeDetail = false;
        
        public UIModelDefProperty(String propertyKey, JxUIModelDef value, boolean includeDetail, String info, boolean isTransient) {
            super(propertyKey, value, info, true, isTransient);
            this.includeDetail = includeDetail;
        }

        protected void validatePropertyValue(JxUIModelDef value) {
        }

        public boolean isIncludeDetail(){
            return includeDetail;
        }
    }
    
    /**
     * Holds a string whose info is the key when built by createJSProperty; validation matches
     * StringProperty, but the string-type flag is false.
     */
    static class JSProperty extends JxUIModelProperty<String>{
        public JSProperty(String propertyKey, String value, String info, boolean isTransient){
            super(propertyKey, value, info, false, isTransient);
        }
        @Override
        protected void validatePropertyValue(String value) {
            if (null == value || value instanceof String) {
                return;
            }
            
            throw createClassCastException(String.class, value.getClass());
        }
        
    }
    
    private static MessageFormat classCastExceptionMessage = new MessageFormat("Invalid Property Type. Property {0} should be of type {1}, actual type was {2}");

    /**
     * Builds the exception but does not throw it; the validating subclasses throw the result, with
     * a message carrying the key and both class names.
     */
    ClassCastException createClassCastException(Class expected, Class actual) {

        Object[] params = { getKey(), expected.getName(), actual.getName() };
        return new ClassCastException(classCastExceptionMessage.format(params));
    }

    /**
     * Called by nothing in this class; implementations throw to reject a value.
     */
    protected abstract void validatePropertyValue(T value);

    public String getKey() {
        return propertyKey;
    }

    public final T getValue(){
        return value;
    }
    
    public final String getInfo(){
        return info;
    }
}
