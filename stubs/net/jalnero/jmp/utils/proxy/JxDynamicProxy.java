/*
 * Stand-in for the platform's dynamic beans: an implementation of any bean interface whose
 * getters answer what its setters (and addDynamicAttribute) were given.
 */
package net.jalnero.jmp.utils.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class JxDynamicProxy implements InvocationHandler {

    private final Class interfaceClass;
    private final Map<String, Object> attributes = new HashMap<String, Object>();

    private JxDynamicProxy(Class interfaceClass) {
        this.interfaceClass = interfaceClass;
    }

    public static Object getProxy(Class interfaceClass) {
        return Proxy.newProxyInstance(interfaceClass.getClassLoader(), new Class[] { interfaceClass },
                new JxDynamicProxy(interfaceClass));
    }

    public Class getInterfaceClass() {
        return interfaceClass;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        int argc = args == null ? 0 : args.length;
        if (name.equals("equals") && argc == 1) {
            return proxy == args[0];
        } else if (name.equals("hashCode") && argc == 0) {
            return System.identityHashCode(proxy);
        } else if (name.equals("toString") && argc == 0) {
            return interfaceClass.getSimpleName() + attributes;
        } else if (name.equals("addDynamicAttribute") && argc == 2) {
            attributes.put((String) args[0], args[1]);
        } else if (name.startsWith("set") && argc == 1) {
            attributes.put(name.substring(3), args[0]);
        } else if (name.startsWith("get") && argc == 0) {
            return valueOf(method, attributes.get(name.substring(3)));
        } else if (name.startsWith("is") && argc == 0) {
            return valueOf(method, attributes.get(name.substring(2)));
        }
        return null;
    }

    private static Object valueOf(Method method, Object value) {
        if (value == null && method.getReturnType() == boolean.class) {
            return Boolean.FALSE;
        }
        if (value == null && method.getReturnType().isPrimitive()) {
            return 0;
        }
        return value;
    }
}
