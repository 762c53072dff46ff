/*
 * Logs JVM heap usage as a MEM row of free and total kilobytes, both written in hexadecimal.
 */
package atom.xlog.env;

import atom.base.env.XConfig;
import atom.base.env.XScheduler;
import atom.util.Cast;
import atom.xlog.XLog;

public class HeapMemoryUsageTraceMon extends XScheduler {

	public void process() {
		try {
			Runtime rt = Runtime.getRuntime();
			long free = rt.freeMemory();
			long total = rt.totalMemory();
			StringBuffer sb = new StringBuffer();
			sb.append("MEM ");
			// Bytes are divided by 1024 and then written in hex: 524288 free bytes give 512 KB,
			// written as 200.
			sb.append(Long.toHexString(free / 1024));
			sb.append(" ");
			sb.append(Long.toHexString(total / 1024));
			XLog.print_systx(sb.toString());
		} catch (Exception e) {
			XLog.print_systx("[ERR] " + e.getMessage());
				
		}
	}

	public long interval() {
		return new Cast(XConfig.getInstance().get("xlog.mon.heap", "-1")).cint();
	}
}
