package atom.base.env;

import atom.xlog.XLogSys;

/**
 * A monitor that runs on its own daemon thread. Each round reads interval() again: 0 or more runs
 * process() and waits that many seconds (0: one second); a negative value skips process() and asks
 * again after one second.
 */
public abstract class XScheduler {

	public abstract void process();

	public abstract long interval();

	public static void start(final XScheduler scheduler) {
		Thread thread = new Thread(scheduler.getClass().getName()) {
			public void run() {
				while (true) {
					long wait = 1;
					try {
						long interval = scheduler.interval();
						if (interval >= 0) {
							scheduler.process();
							if (interval > 0) wait = interval;
						}
					} catch (Exception ex) {
						XLogSys.sysout(getName() + " : " + ex);
					}
					try {
						Thread.sleep(wait * 1000L);
					} catch (InterruptedException ex) {
					}
				}
			}
		};
		thread.setDaemon(true);
		thread.start();
	}
}
