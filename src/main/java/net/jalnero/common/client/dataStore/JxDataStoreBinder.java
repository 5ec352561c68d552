/*
 * Binds beans to JxDataStore trees. Subclasses turn a store into a bean and a bean into a store.
 * The shared helpers choose which binder handles a model attribute, find public methods by name
 * and parameter types through reflection, and supply the list used for collection values.
 */
package net.jalnero.common.client.dataStore;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import net.jalnero.common.client.uiModelDef.JxUIModelDef;

public abstract class JxDataStoreBinder 
{
    public abstract Object createBean(JxDataStore dataStore);
    
    public abstract JxDataStore createStore(Object bean, JxUIModelDef attr, JxDataStore parentDataStore);
    
    /**
     * Chooses the binder for attr and hands store creation to it. A missing binding property, or
     * one that is not a JxDataStoreBinder subclass, falls back to
     * JxReflectionBasedDataStoreBinder. The caller's own class reuses this instance, and any other
     * binder class is created through its no-argument constructor.
     */
    protected final JxDataStore createStoreHelper(Object bean, JxUIModelDef attr, JxDataStore parentDataStore)
    {
        JxDataStoreBinder binder = null;
        Class bindingClass = attr.getBindingProperty();
        if (bindingClass != null)
        {
            if (bindingClass != getClass())
            {
                if (JxDataStoreBinder.class.isAssignableFrom(bindingClass))
                {
                    try 
                    {
                        // An instantiation failure is printed and rethrown as
                        // IllegalStateException, so a binder class that cannot be built this way
                        // stops store creation.
                        binder = (JxDataStoreBinder) bindingClass.newInstance();
                    } 
                    catch (Exception ex) 
                    {
                        ex.printStackTrace();
                        throw new IllegalStateException("JxDataStoreBinder: unable to instantiate binder " + bindingClass);
                    }
                }
                else
                {
                    binder = new JxReflectionBasedDataStoreBinder();
                }
            }
            else
            {
                binder = this;
            }
        }
        else
        {
            binder = new JxReflectionBasedDataStoreBinder();
        }
        return binder.createStore(bean, attr, parentDataStore);
    }
    
    protected final Method findMethod(Class clazz, String methodName)
    {
        return findMethod(clazz, methodName, null);
    }
    
    protected final Method findMethod(Class clazz, String methodName, Class<?>[] parmTypes)
    {
        String internedName = methodName.intern();
        
        // getMethods returns public methods, inherited ones included, and those declared in
        // classes whose name starts with java., such as Object, are skipped. With null parmTypes
        // the first name match in getMethods order is returned. Otherwise every parameter type
        // must be the identical Class, so a subtype or boxed type does not match.
        Method[] methods = clazz.getMethods();
        
        for(int i=0; i < methods.length; i++ )
        {
            Method method = methods[i];
            if ( !method.getDeclaringClass().getName().startsWith( "java." ) && internedName.equals( method.getName() ) )
            {
                if (parmTypes != null)
                {
                    Class<?>[] pTypes = method.getParameterTypes();
                    if (pTypes.length != parmTypes.length)
                    {
                        continue;
                    }
                    int j=0;
                    for(; j < parmTypes.length; j++)
                    {
                        if (pTypes[j] != parmTypes[j]) break;
                    }
                    if (j == parmTypes.length)
                    {
                        return method;
                    }
                }
                else
                {
                    return method;
                }
            }
        }
        return null;
    }
    
    protected final Collection<Object> createCollection()
    {
        return new ArrayList<Object>();
    }

}
