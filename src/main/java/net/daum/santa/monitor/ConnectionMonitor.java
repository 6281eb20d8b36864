/*
 * Monitored object whose warning threshold is fixed at ten seconds.
 */
package net.daum.santa.monitor;

class ConnectionMonitor extends AbstractMonitoredObject {

	public ConnectionMonitor() {
		super(10);
	}
	
	@Override
	public String toString() {
		return null;
	}

}
