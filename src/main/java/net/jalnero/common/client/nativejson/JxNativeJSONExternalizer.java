/*
 * Turns an array of method parameters into JSON array text and back. toString writes strings and
 * standard values as text, lists as an object keyed by the element class name with an optional
 * totalRows count, and maps as objects, and it returns a JSONable parameter's own JSON outright.
 * fromString keeps scalar entries and rebuilds objects through JSONUtils only for class names
 * registered by allowParametersOf, which must therefore be called first.
 */
package net.jalnero.common.client.nativejson;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UnknownFormatConversionException;

import net.jalnero.common.client.JSONable;
import net.jalnero.common.client.JxExternalizer;
import net.jalnero.jmp.utils.proxy.JxDynamicProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This JxExternalizer will externalize the java objects into JSON format. The
 * Java object can have a collection of StandardObjects or primitive types such
 * as int, long,String, Boolean and other wrapper types.
 * 
 * This uses the JSON library from
 * org.json.JSONObject,JSONArray
 * classes.
 */
public class JxNativeJSONExternalizer implements JxExternalizer<Object[]> {
	/**
	 * A negative value, the default, means toString adds no totalRows entry to lists.
	 */
	private int totalRows=-1;
	private Class contentClass;
	/**
	 * Class names that deSerialize accepts as object keys; entries are only ever appended.
	 */
	private List<String> allowedClasses = new ArrayList<String>();
	
	public JxNativeJSONExternalizer() {
	}

	/** Lets fromString build values only of the parameter types, and their element types, of the owner's methods of that name. */
	public void allowParametersOf(Class owner, String methodName) {
		for (Method method : owner.getMethods()) {
			if (method.getName().equals(methodName)) {
				for (Type type : method.getGenericParameterTypes()) {
					// A parameterized type contributes only those of its type arguments that are
					// Class objects. Example: List<Foo> adds Foo's name, and Map<String,
					// List<Foo>> adds only java.lang.String.
					Type[] types = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments() : new Type[] { type };
					for (Type allowed : types) {
						if (allowed instanceof Class) {
							allowedClasses.add(((Class) allowed).getName());
						}
					}
				}
			}
		}
	}
	public void setTotalRows(int tRows) {
		this.totalRows = tRows;
	}

	public void setContentClass(Class contentClass) {
		this.contentClass = contentClass;
	}
	@Override
	public String toString(Object[] params) {
		JSONArray paramsArray = new JSONArray();
		try {

			// Elements must be non-null, as getClass is called on each. Example: {"a", 5} gives
			// ["a","5"], so fromString returns the 5 as a string.
			for (int i = 0; i < params.length; i++) {

				Object object = params[i];
				if (String.class.equals(object.getClass())) {
					paramsArray.put(object);
				} else if (object instanceof List) {
					List list = (List) object;
					JSONObject serializedList = serializeList(list);
					if( totalRows >= 0 && serializedList != null ) {
						serializedList.put("totalRows", totalRows);
					}
					paramsArray.put(serializedList);
				} else if( JSONUtils.isStandardProperty(object.getClass())) {
					paramsArray.put(String.valueOf(object));
				} else if( object instanceof JSONable) {	
					// Just return the JSON of this object.
					return ((JSONable)object).toJSON();
				} else if(object instanceof Map) {
					paramsArray.put(new JSONObject((Map)object));
				} else {
					// Arrays and plain beans land here; only JSONException is caught below, so
					// this exception reaches the caller.
					throw new IllegalArgumentException(
							"params array should contain either a Standard Java Objects (Eg:String, Integer) or ArrayList of any Java Objects");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return paramsArray.toString();
	}

	/**
	 * Returns null on bad JSON or checked reflection errors. Runtime exceptions from deSerialize,
	 * such as one for an unregistered class name, propagate.
	 */
	@Override
	public Object[] fromString(String jsonString) {
		try {
			JSONArray paramsArray = new JSONArray(jsonString);
			Object[] params = deSerialize(paramsArray);
			return params;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
		return null;
	}

	private Object[] deSerialize(JSONArray paramsArray)
			throws JSONException, InstantiationException,
			IllegalAccessException, ClassNotFoundException {

		System.out.println(paramsArray);

		int size = paramsArray.length();
		Object[] params = new Object[size];
		for (int i = 0; i < size; i++) {
			Object object = paramsArray.get(i);
			// Parsed strings, numbers and booleans are kept as they are; JSON null or a nested
			// array leaves its slot null.
			if (JSONUtils.isStandardProperty(object.getClass())) {
				params[i] = object;
			} else if (object instanceof JSONObject) {
				JSONObject jsonObject = (JSONObject) object;

				Iterator itr = jsonObject.keys();

				// Each key other than totalRows overwrites params[i], so one class-name key per
				// object is expected.
				while (itr.hasNext()) {
					String key = (String) itr.next();
					Object listObject = jsonObject.get(key);
					if ("totalRows".equals(key)) {
						continue;
					}
					if (!allowedClasses.contains(key)) {
						throw new UnknownFormatConversionException("Not a parameter type of the method: " + key);
					}

					if (listObject instanceof JSONArray) {

						ArrayList arrayList = new ArrayList();
						JSONArray array = (JSONArray) listObject;
						
						// For standard element classes, the parser's values are kept without
						// conversion.
						if( JSONUtils.isStandardProperty(JSONUtils.getClass(key))) {
							for (int j = 0; j < array.length(); j++) {
								Object o = array.get(j);
								arrayList.add(o);
								
							}
						} else {
							for (int j = 0; j < array.length(); j++) {
								JSONObject obj = array.getJSONObject(j);
								Object o = JSONUtils.convertToJavaBean(key,obj);
								arrayList.add(o);
								System.out.println(obj);
							}
						}
						
						params[i] = arrayList;
					} else if(listObject instanceof JSONObject) {
						params[i] = JSONUtils.convertToJavaBean(key, (JSONObject) listObject);
						}else {
						throw new UnknownFormatConversionException(
								"Data type should be either Standard type or JSONObject");
					}
				}
			}

		}
		return params;
	}

	/**
	 * Returns null only for an empty list with no content class. Otherwise the elements, each made
	 * into a JSONObject from its bean getters, sit under the first element's class name, for
	 * example {"pkg.Foo":[]} for an empty list with Foo set.
	 */
	public JSONObject serializeList(List list) throws JSONException {
		if (list.size() <= 0 && contentClass==null) {
			return null;
		}
		JSONArray jsonArray = new JSONArray();
		Class contentClass = getContentClass(list);
		Iterator iterator = list.iterator();
		while (iterator.hasNext()) {
			Object content = iterator.next();
			JSONObject jsonObject = new JSONObject(content);
			jsonArray.put(jsonObject);
		}
		JSONObject resultObject = new JSONObject();
		if (contentClass != null) {
			resultObject.put(contentClass.getName(), jsonArray);
		}

		return resultObject;
	}
	/**
	 * Only the first element is checked. A Proxy's handler must be a JxDynamicProxy, whose
	 * interface class is used, and an empty list falls back to the field.
	 */
	public Class getContentClass(List list) {
		Class clazz = null;
		if( list.size() > 0 ) {
			Object obj = list.get(0);
			if (obj instanceof Proxy) {
				JxDynamicProxy proxyObj = (JxDynamicProxy) Proxy
						.getInvocationHandler(obj);
				clazz = proxyObj.getInterfaceClass();
			} else {
				clazz = obj.getClass();
			}
			return clazz;
		}
		return contentClass;
		
	}

}
