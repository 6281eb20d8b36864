/*
 * Base for tracked objects: each gets a sequential id and a start time, and reports a warning once
 * a set number of seconds has passed.
 */
package net.daum.santa.monitor;

import java.util.concurrent.atomic.AtomicLong;

abstract class AbstractMonitoredObject {
	private static AtomicLong seq = new AtomicLong();
	private long id;
	private long started;
	private int warningSec;
	
	public AbstractMonitoredObject(int warningSec) {
		id = seq.getAndAdd(1);
		started = System.currentTimeMillis();
		this.warningSec = warningSec;
	}
	
	public boolean isOnWarning() {
		// With warningSec 10, this turns true once more than 10,000 ms have elapsed since
		// construction.
		if ( System.currentTimeMillis() > (started + warningSec * 1000) ) {
			return true;
		}
		return false;
	}
	
	@Override
	public abstract String toString();
	
}
