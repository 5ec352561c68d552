/*
 * Converts between objects and JxDataStore trees in both directions using reflection, steered by a
 * JxUIModelDef tree. createBean builds a bean from a store. It returns java.* values and enums as
 * they are. Otherwise it instantiates or proxies the model's binding class and passes each child
 * store to addChildBean, which turns the child into a value and calls the matching "set" method,
 * recursing through createBean. createStore goes the other way: addStoreChildren reads each public
 * getter, looks up the model child with the same name and builds child stores, with
 * addCollectionChildren handling arrays and collections. Property names link the two directions,
 * so a getter getStartTime and a setter setStartTime both map to the model child "StartTime".
 */
package net.jalnero.common.client.dataStore;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;
import net.jalnero.jmp.ManagedObject;
import net.jalnero.jmp.NotProperty;
import net.jalnero.jmp.utils.proxy.JxDynamicProxy;

import org.apache.log4j.Logger;

public class JxReflectionBasedDataStoreBinder extends JxDataStoreBinder {

    private static Logger logger = Logger.getLogger(JxReflectionBasedDataStoreBinder.class);

    /**
     * Obtains a store for the model definition from the given string via
     * JxDataStoreJSONExternalizer, then binds that store to a bean.
     */
    public static <T> T getBean(JxUIModelDef uiModelDef, String dataString) {
        return getBean(JxDataStoreJSONExternalizer.getDataStore(uiModelDef, dataString));
    }

    /**
     * The cast to T is unchecked, so a result of the wrong type surfaces as a ClassCastException
     * where the caller assigns it.
     */
    public static <T> T getBean(JxDataStore dataStore) {
        return (T)new JxReflectionBasedDataStoreBinder().createBean(dataStore);
    }

    /**
     * @deprecated the class loader is ignored; use {@link #createBean(JxDataStore)}
     */
    @Deprecated
    public Object createBean(ClassLoader cl, JxDataStore dataStore) {
        return createBean(dataStore);
    }

    @Override
    public Object createBean(JxDataStore dataStore) {
        // bean stays null unless one of the cases below fills it; a null result makes addChildBean
        // skip the setter for this store.
        Object bean = null;
        JxUIModelDef attr = dataStore.getAttr();
        Object value = dataStore.getValue();

        if (value != null) {
            Class c = value.getClass();
            // java.* values and enums are used as they are
            if(c.getCanonicalName().startsWith("java.")) {
                bean = value;
            } else if (c.isEnum()) {
                bean = value;
            }
        }

        if (bean == null) {
            Class bindingClass = attr == null ? null : attr.getBindingProperty();
            // A missing model definition, a missing binding class or a binding class that is
            // itself a JxDataStoreBinder leaves bean null, so the store yields no bean and its
            // children are not visited.
            if (bindingClass != null && !JxDataStoreBinder.class.isAssignableFrom(bindingClass)) {
                try {
                    if (bindingClass.isInterface()) {
                        // Interfaces get a dynamic proxy; addChildBean later falls back to
                        // addDynamicAttribute on such beans when no setter matches.
                        bean = JxDynamicProxy.getProxy(bindingClass);
                    } else {
                        // newInstance needs an accessible no-argument constructor; any failure
                        // here is reported by the catch below as an IllegalStateException.
                        bean = bindingClass.newInstance();

                        Class dataStoreBinderClass = attr.getDataStoreBinderProperty();

                        if (dataStoreBinderClass != null) {
                            // call dataStoreBinder to further populate this bean
                            Object binder = dataStoreBinderClass.newInstance();

                            // The custom binder class needs a populateBean(JxDataStore, Object)
                            // method, which receives the whole store and the fresh bean, as
                            // JxScheduleLaterBinder provides.
                            Method binderMethod = findMethod(dataStoreBinderClass, "populateBean", new Class[]{JxDataStore.class, Object.class});
                            if (binderMethod == null) {
                                throw new IllegalArgumentException("JxReflectionBasedDataStoreCreator: unable to locate method createBean in " +
                                        dataStoreBinderClass.getName());
                            }
                            binderMethod.invoke(binder, dataStore, bean);
                        }

                        // Handle ManagedObjects: set the MOID on each managed object so that
                        // it can be located based on this id.
                        if (bean instanceof ManagedObject) {
                            ManagedObject mo = (ManagedObject)bean;
                            // The star field key is the value addStoreChildren records from
                            // getMOID, so a bean rebuilt from a store keeps the identity of the
                            // object the store came from.
                            mo.setMOID(dataStore.getStarFieldKey());
                        }

                        // With a custom binder the bean is returned here, so the generic child
                        // walk below is skipped and the binder alone fills the properties.
                        if (dataStoreBinderClass != null) {
                            return bean;
                        }
                    }
                } catch (Exception ex) {
                    // The stack trace is printed because the new exception does not carry the
                    // cause.
                    ex.printStackTrace();
                    throw new IllegalStateException("JxReflectionBasedDataStoreBinder: unable to instantiate new bean " + bindingClass);
                }
            }
        }
        // Each child store becomes one property of the bean; leaf stores have no children to walk.
        if (bean != null && !dataStore.isLeaf()) {
            Iterator<JxDataStore> it = dataStore.iterator();
            while (it.hasNext()) {
                addChildBean(it.next(), bean);
            }
        }

        return bean;
    }

    private void addChildBean(JxDataStore dataStore, Object parentBean) {
        Class c = parentBean.getClass();
        // The setter name is "set" plus the model name, e.g. a model child "StartTime" gives
        // "setStartTime".
        String methodName = "set" + dataStore.getAttr().getName();
        Method m = null;

        // Non-collection children are set one value at a time; collection children are gathered
        // into one list in the else branch below.
        if (!dataStore.isCollection()) {
            // simple childStore case
            if (dataStore.getAttr().isDecoration()) {
                // composition set starts with a decoration node (single object within a <>
                // we need to dig in to it but outside of it is irrelevant
                if (!dataStore.isLeaf()) {
                    Iterator<JxDataStore> it = dataStore.iterator();
                    while(it.hasNext()) {
                        addChildBean(it.next(),parentBean);
                    }
                }
                return;
            }
            // Recurses into createBean; the class loader argument is ignored by that overload.
            Object childBean = createBean(parentBean.getClass().getClassLoader(), dataStore);
            // A null child bean, for example from a store whose binding class is itself a binder,
            // leads to no setter call.
            if (childBean != null) {
                try {
                    m = findMethod(c, methodName);
                    if (m == null) {
                        // see if the parent's bindingProperty is an interface
                        // if so, then see if there is a method 'addDynamicAttribute'
                        Class klass = dataStore.getParent().getAttr().getBindingProperty();

                        // parent might be a decoration node, so go up
                        if (klass == null && dataStore.getParent().getAttr().isDecoration()) {
                            klass = dataStore.getParent().getParent().getAttr().getBindingProperty();
                        }
                        // Only when the parent model's binding class is an interface, which
                        // createBean turns into a proxy, does an unknown property go through
                        // addDynamicAttribute. It receives the name and the value's toString. If
                        // that method is absent too, the property is dropped without error.
                        if (klass != null && klass.isInterface()) {
                            m = findMethod(c, "addDynamicAttribute");
                            if (null != m) {
                                // arguments passed : key and att value as a string.
                                m.invoke(parentBean, dataStore.getAttr().getName(),childBean.toString());
                            }
                            return;
                        } else {
                            if (m == null) {
                                throw new IllegalArgumentException("JxReflectionBasedDataStoreCreator: unable to locate method " + methodName + " on class " + c.getCanonicalName());
                            }
                        }
                    } else {
                        // Only the first parameter type of the setter steers how the child value
                        // is converted.
                        Class paramClass = m.getParameterTypes()[0];
                        if (!paramClass.isPrimitive()) {
                            if(childBean instanceof String) {
                                if (paramClass.isEnum()) {
                                    try {
                                        // Enum setters accept the constant name, e.g. "RED"
                                        // becomes the RED constant through the enum's static
                                        // valueOf.
                                        childBean = paramClass.getMethod("valueOf", String.class).invoke(null, childBean);
                                    } catch (Exception e) {
                                        try {
                                            // fall back to a static method 'value', if there is one
                                            Method method = paramClass.getMethod("value", String.class);
                                            childBean = method.invoke(null, childBean);
                                        } catch (NoSuchMethodException nse) {
                                            // no 'value' method either; rethrow the original failure
                                            throw e;
                                        }
                                    }
                                } else if (paramClass == Date.class) {
                                    // A string date is read as epoch milliseconds, e.g. "1000"
                                    // becomes one second after the epoch.
                                    childBean = new Date(Long.parseLong(childBean.toString()));
                                }
                            }
                        } else {
                            // For primitive types getName returns the keyword, such as "int" or
                            // "boolean", which the branches below compare against.
                            String paramClassName = paramClass.getName();

                            // If the value is a string and the argument type is a primitive, then do the automatic conversion.
                            if(childBean instanceof  String ) {
                                String beanString = (String)childBean;
                                // Strings are parsed to the wrapper of the primitive, e.g. "42"
                                // for an int setter becomes Integer 42. A parse failure throws
                                // NumberFormatException, which the catch below handles.
                                // Boolean.parseBoolean gives false for anything but "true" in any
                                // case. Other primitive types, such as char, leave the string
                                // unchanged.
                                if ("int".equals(paramClassName)) {
                                    childBean = Integer.parseInt(beanString);
                                } else if ("long".equals(paramClassName)) {
                                    childBean = Long.parseLong(beanString);
                                } else if ("float".equals(paramClassName)) {
                                    childBean = Float.parseFloat(beanString);
                                } else if ("double".equals(paramClassName)) {
                                    childBean = Double.parseDouble(beanString);
                                } else if ("byte".equals(paramClassName)) {
                                    childBean = Byte.parseByte(beanString);
                                } else if ("short".equals(paramClassName)) {
                                    childBean = Short.parseShort(beanString);
                                } else if ("boolean".equals(paramClassName)) {
                                    childBean = Boolean.parseBoolean(beanString);
                                }
                            }
                            // Number values are narrowed to the primitive parameter type.
                            else if (childBean instanceof Number) {
                                // Narrowing follows Number's conversions, e.g. a Double 3.7 for an
                                // int setter becomes 3 because intValue truncates; a boolean
                                // setter leaves the number unchanged.
                                if ("int".equals(paramClassName)) {
                                    childBean = ((Number) childBean).intValue();
                                } else if ("long".equals(paramClassName)) {
                                    childBean = ((Number) childBean).longValue();
                                } else if ("float".equals(paramClassName)) {
                                    childBean = ((Number) childBean).floatValue();
                                } else if ("double".equals(paramClassName)) {
                                    childBean = ((Number) childBean).doubleValue();
                                } else if ("byte".equals(paramClassName)) {
                                    childBean = ((Number) childBean).byteValue();
                                } else if ("short".equals(paramClassName)) {
                                    childBean = ((Number) childBean).shortValue();
                                }
                            }
                        }
                    }
                    // Method.invoke unboxes the wrapper into the primitive parameter.
                    m.invoke(parentBean, childBean);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (m == null)
                        logger.error("Method object is null");
                    else
                        logger.error("Method parameters: " + m.toGenericString());
                    throw new IllegalStateException("JxReflectionBasedDataStoreBinder: unable to invoke method " +
                            methodName + " on " + c.getCanonicalName());
                }
            }
        } else if (!dataStore.isLeaf()) {
            // Leaf collection stores are ignored; otherwise every non-null child bean is collected
            // in store order and set in one call.
            Collection<Object> list = createCollection();
            Iterator<JxDataStore> it = dataStore.iterator();
            while(it.hasNext()) {
                JxDataStore child = it.next();
                Object childBean = createBean(parentBean.getClass().getClassLoader(), child);
                if (childBean != null) {
                    list.add(childBean);
                }
            }
            // An empty result leaves the property untouched, so the setter is not looked up and a
            // missing setter goes unreported.
            if(list.isEmpty()) {
                return; // nothing to do
            }
            try {
                m = findMethod(c, methodName);
                if (m == null) {
                    throw new IllegalArgumentException("JxReflectionBasedDataStoreCreator: unable to locate method " + methodName);
                }
                Class paramClass = m.getParameterTypes()[0];
                if (paramClass.isArray()) {
                    // For an array parameter the list is copied into an array of the parameter's
                    // component type, e.g. a Foo[] setter gets a Foo[] of list.size() elements. It
                    // is wrapped in an Object[] so invoke passes it as the single argument rather
                    // than spreading it as varargs.
                    m.invoke(parentBean, new Object[] { list.toArray((Object[]) Array.newInstance(paramClass.getComponentType(), list.size())) });
                } else {
                    m.invoke(parentBean, list);
                }
            } catch (RuntimeException re) {
                throw re;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new IllegalStateException("JxReflectionBasedDataStoreBinder: unable to invoke method " +  methodName);
            }
        }
    }


    /*
    --------------------------Methods for creating the JxDataStore model from a DTO-------------------------
     */

    @Override
    public JxDataStore createStore(Object transferObject, JxUIModelDef attr, JxDataStore parentDataStore) {
        // A model definition is required, since getter names are matched against its children.
        if (attr != null) {
            return addStoreChildren(transferObject, attr, parentDataStore);
        } else {
            throw new IllegalArgumentException("JxReflectionBasedDataStoreCreator: JxUIModelDef is null");
        }
    }

    private JxDataStore addStoreChildren(Object transferObject, JxUIModelDef attr, JxDataStore parentDataStore) {
        // if there are any children - scan them

        Class c = transferObject.getClass();

        // The store keeps the transfer object itself as its value; for java.* values such as
        // strings that is the final value, since no getters are scanned.
        JxDataStore thisStore = new JxDataStore(attr, transferObject, parentDataStore);
        // Handle ManagedObjects: record the type and MOID of each managed object so that
        // it can be located based on this id.
        if (transferObject instanceof ManagedObject) {
            ManagedObject mo = (ManagedObject)transferObject;
            thisStore.setInstanceType(mo.getManagedObjectType().getName());
            System.out.println("instanceType: "+thisStore.getInstanceType());
            thisStore.setStarFieldKey(mo.getMOID());
        }

        if (parentDataStore != null) {
            // Linking to the parent happens here, so every recursive createStore call attaches its
            // store to the tree.
            parentDataStore.addChild(thisStore);
        }

        // prepare decorated collections for adding
        ArrayList<JxDataStore> decoratedChildDatastores = new ArrayList<JxDataStore>();

        // handle decorated children before simple children
        if (!attr.isLeaf()) {
            Iterator<JxUIModelDef> iterator = attr.iterator();
            while(iterator.hasNext()) {
                JxUIModelDef childAttr = iterator.next();
                if(childAttr.isDecoration() && !childAttr.isLeaf()) {
                    // Decoration definitions read from the same transfer object as their parent,
                    // matching addChildBean, which sets a decoration's children directly on the
                    // enclosing bean.
                    JxDataStore childDataStore = createStore(transferObject, childAttr, thisStore);
                    if(!childDataStore.isLeaf()) {
                        decoratedChildDatastores.add(childDataStore);
                    }
                }
            }
        }

        //add the decorated children to thisStore
        Iterator<JxDataStore> iter = decoratedChildDatastores.iterator();
        while (iter.hasNext()) {
            JxDataStore childStore = iter.next();
            thisStore.addChild(childStore);
        }

        if(!c.getCanonicalName().startsWith("java.")) {
            Method[] methods = c.getMethods();

            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                // Methods declared in java.* classes, such as getClass from Object, are not
                // treated as properties.
                if(method.getDeclaringClass().getName().startsWith("java.")) {
                    continue; //ignore these
                }
                String methodName = method.getName();
                String childAttrKey = null;
                // The property key is the getter name without its prefix, e.g. getName gives
                // "Name" and isActive gives "Active".
                if (methodName.startsWith("get")) {
                    childAttrKey = methodName.substring(3);
                } else if (methodName.startsWith("is")) {
                    childAttrKey = methodName.substring(2);
                }

                if (childAttrKey != null && method.getAnnotation(NotProperty.class) == null) {
                    int modifiers = method.getModifiers();
                    // Only public, non-static, no-argument getters are read; methods marked
                    // @NotProperty are already excluded above.
                    if (Modifier.isPublic(modifiers) && !Modifier.isStatic(modifiers) && method.getParameterTypes().length == 0) {
                        // we have a non-static public getter
                        Object value = null;
                        try {
                            // A getter that throws has its stack trace printed and counts as null,
                            // so that property gets no store.
                            value = externalizeGetter(method, transferObject);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (value != null) {
                            boolean isArray = value.getClass().isArray();
                            boolean isCollection = isArray || value instanceof Collection;
                            // Null values are skipped, and so are getters with no model child of
                            // the same name.
                            JxUIModelDef childAttr = attr.getChild(childAttrKey);
                            if(childAttr != null) {
                                // Arrays and collections need a collection model child and other
                                // values a non-collection one; a mismatch throws
                                // IllegalArgumentException.
                                if (isCollection) {
                                    if(!childAttr.isCollection()) {
                                        throw new IllegalArgumentException("JxReflectionBasedDataStoreCreator: isCollection mismatch");
                                    }
                                    // The collection store holds the raw array or collection as
                                    // its value, and addCollectionChildren then adds one child
                                    // store per element.
                                    JxDataStore collectionStore = new JxDataStore(childAttr, value, thisStore);
                                    thisStore.addChild(collectionStore);
                                    addCollectionChildren(childAttr, value, collectionStore, isArray);
                                } else {
                                    if (childAttr.isCollection()) {
                                        throw new IllegalArgumentException("JxReflectionBasedDataStoreCreator:: isCollection mismatch for " + childAttr.getName());
                                    }
                                    createStoreHelper(value, childAttr, thisStore);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Transfer objects from java.* packages have no getters to scan. Arrays and
            // collections become element stores, and a Date is stored as its epoch milliseconds
            // from getTime.
            if(c.isArray() || Collection.class.isAssignableFrom(c)) {
                if(!attr.isCollection()) {
                    throw new IllegalArgumentException("JxReflectionBasedDataStoreCreator : isCollection mismatch");
                }
                addCollectionChildren(attr, transferObject, thisStore, c.isArray());
            } else if(c == Date.class) {
                thisStore.setValue(((Date)transferObject).getTime());
            }
        }

        return thisStore;
    }

    private Object externalizeGetter(Method method, Object transferObject) throws Exception {
        // These two getters always yield null here, so addStoreChildren never creates stores for
        // those properties.
        if (method.getName().equals("getAuditDetail") || method.getName().equals("getEtagVersionId")) {
            // skip processing of these properties
            return null;
        } else {
            return method.invoke(transferObject);
        }
    }

    private void addCollectionChildren(JxUIModelDef collectionAttr, Object value, JxDataStore collectionStore, boolean isArray) {
        // One element definition, the model child under the collection marker, is shared by every
        // element.
        JxUIModelDef collectionChildAttr = collectionAttr.getChild(JxUIModelDef.getCollectionChildMarker());

        // Arrays are read through java.lang.reflect.Array, so primitive arrays such as int[] work
        // too. Elements keep index order, and collections follow their iterator order.
        if(isArray) {
            int length = Array.getLength(value);
            for(int j = 0; j < length; j++) {
                Object childTransferObject = Array.get(value, j);
                createStoreHelper(childTransferObject, collectionChildAttr, collectionStore);
            }
        } else {
            Iterator it = ((Collection)value).iterator();
            while(it.hasNext()) {
                Object childTransferObject = it.next();
                createStoreHelper(childTransferObject, collectionChildAttr, collectionStore);
            }
        }
    }
}
