/*
 * Wraps the JDK logger named after the class in a Log.
 */
package net.daum.rudolph.logging;

import java.util.logging.Logger;

public class LogFactory {
	public static Log getLog(Class clazz) {
		return new Log(Logger.getLogger(clazz.getName()));
	}
}
