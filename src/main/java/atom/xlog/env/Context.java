/*
 * Registers the xlog monitors with XScheduler when the ATOM.XLOG context initializes.
 */
package atom.xlog.env;

import atom.base.env.ATomContext;
import atom.base.env.XScheduler;
import atom.xlog.XLogSys;

public class Context extends ATomContext {
	protected void initialize() {
		// All the starts share one try block, so an exception from any start skips the monitors
		// after it and is only reported through XLogSys.sysout.
		try {
			XScheduler.start(new XLogConfigMon());
			XScheduler.start(new HeapMemoryUsageTraceMon());
			XScheduler.start(new BadApplicationTraceMon());
			XScheduler.start(new LoggingFileNameChangeMon());
			XScheduler.start(new ProcessCpuUsageTraceMon());
			XScheduler.start(new CustomMon());
		} catch (Exception ex) {
			XLogSys.sysout("ATOM.XLOG LogContext : " + ex);
		}
	}

	protected String getName() {
		return "ATOM.XLOG";
	}
}
