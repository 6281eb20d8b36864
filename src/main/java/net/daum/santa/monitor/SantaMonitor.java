/*
 * Process-wide singleton whose constructor starts a daemon thread running its own run loop, which
 * sleeps in five-second steps without end. Because the thread is a daemon, it does not keep the
 * JVM alive.
 */
package net.daum.santa.monitor;

import java.util.concurrent.ConcurrentLinkedQueue;

import net.daum.rudolph.logging.Log;
import net.daum.rudolph.logging.LogFactory;

public class SantaMonitor implements Runnable {
	private Thread t;
	private Log log = LogFactory.getLog(getClass());
	/**
	 * Created eagerly when the class loads, so the thread starts on first use of SantaMonitor.
	 */
	private static SantaMonitor instance = new SantaMonitor();
	private ConcurrentLinkedQueue<AbstractMonitoredObject> queue = new ConcurrentLinkedQueue<AbstractMonitoredObject>();
	
	private SantaMonitor() {
		t = new Thread(this);
		t.setDaemon(true);
		t.start();
	}
	
	public static SantaMonitor getInstance() {
		return instance;
	}
	
	public AbstractMonitoredObject aquire(long limit, String data) {
		return null;
	}
	
	public void release(int monitoringId) {
		
	}
	
	public void run() {
		while ( true ) {
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				if ( log.isDebugEnabled() ) {
					log.debug(new StringBuilder("interrupted").append(e).toString());
				}
			}
		}
	}
}
