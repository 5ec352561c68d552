/*
 * Builds Java objects from org.json values by reflection. A target is created with its no-argument
 * constructor, or through JxDynamicProxy for an interface, and each JSON key is matched
 * case-insensitively to a public one-argument setter named "set" plus the key. getAttrValue picks
 * the conversion from the setter's parameter type. Lists of beans and nested beans recurse through
 * convertToJavaBean, and a value that converts to null leaves its setter uncalled.
 */
package net.jalnero.common.client.nativejson;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.jalnero.jmp.utils.proxy.JxDynamicProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {

    /**
     * Converts every element to the class named by the annotation's className. For a standard
     * element class each element is parsed; otherwise each element must be a JSONObject, as
     * getJSONObject throws JSONException for anything else. Example: java.lang.Long with [1,"2"]
     * gives Long 1 and Long 2.
     */
    private static List getListValue(JSONMappingClass mapping,
            JSONArray jsonArray) throws JSONException, ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        ArrayList arrayList = new ArrayList();
        Class mappingClass = JSONUtils.getClass(mapping.className());
        boolean isStandardProperty = isStandardProperty(mappingClass);
        for (int j = 0; j < jsonArray.length(); j++) {

            if (isStandardProperty) {
                arrayList.add(convertToStandardValue(mappingClass, jsonArray
                        .get(j)));
            } else {
                JSONObject ob = jsonArray.getJSONObject(j);
                System.out.println(ob);
                Object item = convertToJavaBean(mappingClass, ob);
                arrayList.add(item);
            }

        }
        return arrayList;
    }

    /**
     * Loads className through getClass and fills a new instance. Unless the class is an interface,
     * it needs an accessible no-argument constructor, or newInstance throws.
     */
    public static Object convertToJavaBean(String className,
            JSONObject object) throws JSONException, InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        Class clazz = JSONUtils.getClass(className);
        return convertToJavaBean(clazz, object);
    }

    /**
     * Returns null when no branch applies or conversion fails, which callers read as "do not set".
     * Branch order matters: isStandardProperty is tested first and accepts supertypes such as
     * Object and Number, so those never reach the List or bean branches.
     */
    private static Object getAttrValue(Class attrClass,
            JSONMappingClass mapping, Object valueObj)
            throws InstantiationException, IllegalAccessException,
            ClassNotFoundException, JSONException {

        Object convertedValue = null;
        if (isStandardProperty(attrClass)) {
            convertedValue = getStandardValue(attrClass, valueObj);

        } else if (attrClass.isEnum()) {
            // Looks up the constant by exact name; an empty or unknown name leaves the result
            // null, and a failed lookup prints its stack trace.
            String stringValue = valueObj.toString();
            if (stringValue != null && stringValue.length() > 0) {
                try {
                    convertedValue = Enum.valueOf(attrClass, stringValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (attrClass.isAssignableFrom(List.class)) {
            // Lists are only converted when the element class is given by JSONMappingClass
            if (mapping != null) {
                // attrClass here is List or a supertype such as Collection; a value other than a
                // JSONArray leaves it unset.
                if (valueObj instanceof JSONArray) {
                    convertedValue = getListValue(mapping, (JSONArray) valueObj);
                }
            }
        } else if (attrClass.isArray()) {
            // Only arrays of standard component types are built. Example: int[] from [1,null,"3"]
            // gives {1,0,3}, because the null element is skipped and keeps the array default.
            Class type = attrClass.getComponentType();
            if (isStandardProperty(type)) {
                if (valueObj instanceof JSONArray) {
                    JSONArray jsonArray = (JSONArray) valueObj;
                    int len = jsonArray.length();
                    convertedValue = Array.newInstance(type, len);
                    for (int i = 0; i < len; i++) {
                        Object element = getStandardValue(type, jsonArray.get(i));
                        if (element != null) {
                            Array.set(convertedValue, i, element);
                        }
                    }
                }

            }
        } else {
            // Other types are treated as nested beans, converted only when the value is a
            // JSONObject; a string or number leaves them unset.
            if (valueObj instanceof JSONObject) {
                convertedValue = convertToJavaBean(attrClass,
                        (JSONObject) valueObj);
            }
        }

        return convertedValue;
    }

    @SuppressWarnings("unused")
    private static Object convertToJavaBeanOld(Class clazz, JSONObject object)
            throws JSONException, InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        Object classInstance = clazz.newInstance();
        if (classInstance != null && object != null) {

            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                String fieldName = field.getName();
                Object valueObj = object.opt(fieldName);
                if (valueObj != null) {
                    Class attrClass = field.getType();

                    JSONMappingClass mapping = field
                            .getAnnotation(JSONMappingClass.class);
                    Object convertedValue = getAttrValue(attrClass, mapping,
                            valueObj);
                    if (convertedValue != null) {
                        if (!Modifier.isPublic(field.getModifiers())) {
                            field.setAccessible(true);
                        }
                        field.set(classInstance, convertedValue);
                    }
                }
            }
        }
        return classInstance;
    }

    /**
     * Uses the current thread's context class loader, so names must be visible to it; unknown
     * names throw ClassNotFoundException.
     */
    public static Class getClass(String className)
            throws ClassNotFoundException {
        ClassLoader classLoader = Thread.currentThread()
                .getContextClassLoader();
        return classLoader.loadClass(className);
    }

    /**
     * True for primitives and for any class to which Byte, Short, Integer, Long, Float, Double,
     * Character, String or Boolean is assignable, so Number, Object, Comparable and CharSequence
     * count as standard too.
     */
    public static boolean isStandardProperty(Class clazz) {
        return (clazz.isPrimitive() || clazz.isAssignableFrom(Byte.class)
                || clazz.isAssignableFrom(Short.class)
                || clazz.isAssignableFrom(Integer.class)
                || clazz.isAssignableFrom(Long.class)
                || clazz.isAssignableFrom(Float.class)
                || clazz.isAssignableFrom(Double.class)
                || clazz.isAssignableFrom(Character.class)
                || clazz.isAssignableFrom(String.class) || clazz
                .isAssignableFrom(Boolean.class));
    }

    /**
     * Parses the text form of valueObj into the wrapper for clazz, boxed or primitive. "1.5" for
     * Integer throws NumberFormatException, an empty string for Character throws, and Boolean is
     * true only for "true" in any case. Other classes, String included, get valueObj back
     * unchanged.
     */
    private static Object convertToStandardValue(Class clazz, Object valueObj) {
        String value = String.valueOf(valueObj);
        if (clazz.equals(Integer.class) || clazz.equals(Integer.TYPE)) {
            valueObj = new Integer(value);
        } else if (clazz.equals(Byte.class) || clazz.equals(Byte.TYPE)) {
            valueObj = new Byte(value);
        } else if (clazz.equals(Short.class) || clazz.equals(Short.TYPE)) {
            valueObj = new Short(value);
        } else if (clazz.equals(Long.class) || clazz.equals(Long.TYPE)) {
            valueObj = new Long(value);
        } else if (clazz.equals(Float.class) || clazz.equals(Float.TYPE)) {
            valueObj = new Float(value);
        } else if (clazz.equals(Double.class) || clazz.equals(Double.TYPE)) {
            valueObj = new Double(value);
        } else if (clazz.equals(Character.class) || clazz.equals(Character.TYPE)) {
            valueObj = value.charAt(0);
        } else if (clazz.equals(Boolean.class) || clazz.equals(Boolean.TYPE)) {
            valueObj = new Boolean(value);
        }
        return valueObj;
    }

    /**
     * Java null and JSON null both give null, so the setter or array slot is skipped, and values
     * already of fieldClazz pass through. Primitive targets always reach the parse, since
     * isInstance is false for primitive classes.
     */
    private static Object getStandardValue(Class fieldClazz, Object valueObj)
            throws IllegalArgumentException, IllegalAccessException,
            InstantiationException {

        if (valueObj == null || valueObj == JSONObject.NULL) {

            return null;

        } else if (fieldClazz.isInstance(valueObj)) {

            return valueObj;

        } else {
            return convertToStandardValue(fieldClazz, valueObj);
        }

    }

    /**
     * Keys are lowercased setter names, so JSON keys match in any case: setFirstName is stored as
     * setfirstname and matches firstName or FIRSTNAME. When two public one-argument setters share
     * a lowercased name, the later one in getMethods order wins.
     */
    private static Map<String, Method> createMethodMap(Class clazz) {
        Method[] methods = clazz.getMethods();
        Map<String, Method> methodMap = new HashMap<String, Method>();
        for( Method method : methods ) {
            if(Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 1) {
                String methodName = method.getName();
                if (methodName.startsWith("set")) {
                    methodMap.put(method.getName().toLowerCase(), method);
                }
            }
        }
        return methodMap;
    }

    /**
     * Walks the JSON keys, converts each value for its setter and invokes it. Keys without a
     * setter are ignored, and a setter that throws is reported on standard error without stopping
     * the loop. A null object returns the new instance unset.
     */
    private static Object convertToJavaBean(Class clazz, JSONObject object)
            throws JSONException, InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        Object classInstance=null;
        if(clazz.isInterface()) {
            classInstance = JxDynamicProxy.getProxy(clazz);
        } else {
            classInstance = clazz.newInstance();
        }
        
        if (classInstance != null && object != null) {

            Iterator keys = object.keys();
            Map<String, Method> methodMap = createMethodMap(clazz);
            while(keys.hasNext()) {
                String fieldName = (String)keys.next();
                Object valueObj = object.opt(fieldName);
                Method method = methodMap.get("set"+fieldName.toLowerCase());
                if (valueObj != null && method != null) {
                    Class attrClass = method.getParameterTypes()[0];

                    JSONMappingClass mapping = method
                            .getAnnotation(JSONMappingClass.class);
                    Object methodArgument = getAttrValue(attrClass, mapping,
                            valueObj);
                    
                    if (methodArgument != null) {
                        try {
                            method.invoke(classInstance, methodArgument);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.err.println("Could not set JSON property on JAVA Object:" + fieldName);
                        }
                    }
                }
            }
        }
        return classInstance;
    }

}
