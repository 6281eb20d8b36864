package net.daum.rudolph.cache;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ClassMethods {
	// one-argument setters by method name
	private Map<String, Method> setters = new HashMap<String, Method>();

	ClassMethods(Class clazz) {
		for (Method m : clazz.getMethods()) {
			if (m.getName().startsWith("set") && m.getParameterTypes().length == 1) {
				setters.put(m.getName(), m);
			}
		}
	}

	// the setter of a property, e.g. intValue to setIntValue, or null
	public Method getTargetMethod(String property) {
		if (property.length() == 0) return null;
		return setters.get("set" + Character.toUpperCase(property.charAt(0)) + property.substring(1));
	}
}
