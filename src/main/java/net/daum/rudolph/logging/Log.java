/*
 * Wraps a JDK Logger, sending debug messages at FINE and warnings at WARNING.
 */
package net.daum.rudolph.logging;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Log {
	private Logger logger;

	Log(Logger logger) {
		this.logger = logger;
	}

	/**
	 * True only when FINE messages would be logged.
	 */
	public boolean isDebugEnabled() {
		return logger.isLoggable(Level.FINE);
	}

	public void debug(String msg) {
		logger.fine(msg);
	}

	public void warn(String msg) {
		logger.warning(msg);
	}
}
