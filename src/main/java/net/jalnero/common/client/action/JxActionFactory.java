package net.jalnero.common.client.action;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * Handles the creation and caching of the runtime/dynamic server-side actions
 * implementations.
 * 
 * 
 */
public class JxActionFactory {

	/**
	 * Creates the implementing action instance, as defined by the given key
	 * reference.
	 * 
	 * @param actionKey
	 *            The key identifer for the server/client action to invoked.
	 * @return Returns the requested action instance, if available.
	 */
	public static JxAction createAction(String actionKey) {
		try {

			// Uses the thread's context class loader. The key must be a fully qualified class name
			// visible to that loader.
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			final Class action = cl.loadClass(actionKey);
			// Requires a public no-argument constructor. A loaded class that is not a JxAction
			// fails the cast, and the catch below handles it.
			return (JxAction) action.newInstance();
		} catch (Exception e) {
			// Any failure is only printed and null is returned, so callers must check for null.
			System.out.println(actionKey + " not able to be instantiated: " + e);
			return null;
		}
	}

	public static JxAction createAction(String actionKey, Map properties) {
		try {

			ClassLoader cl = Thread.currentThread().getContextClassLoader();

			Class[] types = new Class[] { Map.class };
			// Requires a public constructor taking exactly one Map parameter.
			Constructor cons = cl.loadClass(actionKey).getConstructor(types);
			Object[] args = new Object[] { properties };

			return (JxAction) cons.newInstance(args);
		} catch (Exception e) {
			System.out.println(actionKey + " not able to be instantiated: " + e);
			return null;
		}

	}

}
