/*
 * Turns a list of beans into a model definition and renders it as text through
 * JxUIModelDefJSONExternalizer. Each bean becomes a map property of its getter results as strings.
 * The maps are gathered into a collection property keyed "data", which sits in a map property
 * keyed "resultObject" on a new child model definition.
 */
package net.jalnero.common.client.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.common.client.uiModelDef.JxUIModelDefJSONExternalizer;
import net.jalnero.common.client.uiModelDef.JxUIModelProperty;

public class JxSimpleBeanReflectionBasedJsonSerializer {
    
    public static final String DATA = "data";
    public static final String RESULT_OBJECT = "resultObject";
    public static final String GET = "get";
    public static final String JAVA = "java.";
    
    /**
     * A null list throws NullPointerException at the loop, and a null element does so inside
     * constructBeanUIModelProperty; an empty list yields an empty "data" collection. Items keep
     * the list's order because they go into an ArrayList.
     */
    public static String serializeObjectList(String uiModelDefName, @SuppressWarnings("rawtypes") List objList) {
        
        JxUIModelDef chartUIModelDef = JxUIModelDef.createChild(uiModelDefName, true, null);
        Collection<JxUIModelProperty> items = new ArrayList<JxUIModelProperty>(); 
       
        for (Object data  : objList) {
        
            JxUIModelProperty uiModelProp = constructBeanUIModelProperty(data);
             items.add(uiModelProp);
        }
     
        Map<String, JxUIModelProperty> resultMap = new HashMap<String, JxUIModelProperty>();
        
        resultMap.put(DATA, (JxUIModelProperty.createCollectionProperty(DATA, items, null, false)));
        
        JxUIModelProperty resultObj = JxUIModelProperty.createMapProperty(RESULT_OBJECT, resultMap, null, false);
        
        chartUIModelDef.putProperty(resultObj);
        
        return  new JxUIModelDefJSONExternalizer().toString(chartUIModelDef);
    }

    /**
     * Reads public methods from getMethods, inherited ones included, and Object.getClass drops out
     * through the java. prefix test. The key is the name minus "get" with case unchanged, so
     * getTotal yields "Total" and a method named just get yields "". Null results are left out.
     * Any exception, such as one thrown by a getter, ends the scan: the stack trace is printed and
     * the map keeps only the getters read so far, in the unspecified order of getMethods. The
     * result is a map property with key "".
     */
    public static JxUIModelProperty constructBeanUIModelProperty(Object bean) {
        
        Class cls = bean.getClass();
        Method[] methods = cls.getMethods();
        
        Map<String, JxUIModelProperty> map = new HashMap<String, JxUIModelProperty>();
        try {
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                String methodName = method.getName();
                
                // public, non-static, no-argument getters only, skipping those declared by java.* classes
                if (methodName.startsWith(GET)) {
                    int modifiers = method.getModifiers();
                    if (!method.getDeclaringClass().getName().startsWith(JAVA) && Modifier.isPublic(modifiers)
                            && !Modifier.isStatic(modifiers) && method.getParameterTypes().length == 0) {
                        
                        //invoke the method and get value as str
                        Object value = method.invoke(bean);
                        if (null != value) {

                            JxUIModelProperty modelProp = JxUIModelProperty.createStringProperty(
                                    methodName.substring(3), value.toString(), null, false);
                        
                            map.put(methodName.substring(3), modelProp);
                        }
                    }
                }
                
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        
        return JxUIModelProperty.createMapProperty("", map, null, false);
    }

}
