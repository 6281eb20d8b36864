/*
 * Keeps one shared ClassMethods per class in a process-wide singleton, building it on the first
 * request and reusing it on every later lookup.
 */
package net.daum.rudolph.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
	private static CacheManager instance = new CacheManager();
	private Map<Class, ClassMethods> classMethods = new ConcurrentHashMap<Class, ClassMethods>();

	private CacheManager() {
	}

	public static CacheManager getInstance() {
		return instance;
	}

	/**
	 * Keyed by the Class object itself, so classes of the same name from different loaders get
	 * separate entries.
	 */
	public ClassMethods getClassMethods(Class clazz) {
		ClassMethods cm = classMethods.get(clazz);
		if (cm == null) {
			cm = new ClassMethods(clazz);
			classMethods.put(clazz, cm);
		}
		return cm;
	}
}
