/*
 * Flags application requests that have run too long, on a schedule driven by XScheduler.
 * interval() reads the monitor period and, as a side effect, turns AppResponseTrace's thread
 * tracing on or off, clearing its records when off. process() then logs one row for each entry
 * that AppResponseTrace.getOverWorking returns for the xlog.bad_app threshold.
 */
package atom.xlog.env;

import atom.base.env.XConfig;
import atom.base.env.XScheduler;
import atom.util.Cast;
import atom.xlog.AppResponseTrace;
import atom.xlog.XLog;

import java.util.List;

@SuppressWarnings("unchecked")
public class BadApplicationTraceMon extends XScheduler {

	@SuppressWarnings("rawtypes")
	public void process() {
			try {
				int delay = new Cast(XConfig.getInstance().get("xlog.bad_app", "100000")).cint();
				List apw = AppResponseTrace.getOverWorking(delay);
				long curTime = System.currentTimeMillis();
				for (int i = 0; i < apw.size(); i++) {
					AppResponseTrace.AppInfo item = (AppResponseTrace.AppInfo)apw.get(i);
					StringBuffer sb = new StringBuffer();
					sb.append(item.transaction_id);
					sb.append(" <*> [BAD] ");
					// Elapsed time in whole seconds, truncated: an entry that started 125,400 ms
					// before curTime prints 125.
					sb.append((curTime - item.start_time) / 1000L);
					sb.append(" ");
					sb.append(item.application_name);
					sb.append(" ");
					sb.append(item.thread_name);
					XLog.printRow(sb.toString());
				}
			} catch (Exception ex) {
				XLog.print_systx("[ERR] " + ex.getMessage());
			}
	}

	public long interval() {
		int delay = new Cast(XConfig.getInstance().get("xlog.mon.bad_app", "-1")).cint();
		if (delay < 0) {
			AppResponseTrace.thread_trace_working = false;
			AppResponseTrace.clear();
		} else {
			AppResponseTrace.thread_trace_working = true;
		}
		return delay;
	}
}
