/*
 * Runs a user-supplied ICustomMon, named by the xlog.mon.custom.class setting and loaded by
 * reflection, and logs each result it returns with the prefix CTM.
 */
package atom.xlog.env;

import atom.base.env.XConfig;
import atom.base.env.XScheduler;
import atom.util.Cast;
import atom.util.Util;
import atom.xlog.XLog;
import atom.xlog.XLogSys;
import atom.xlog.env.custom.ICustomMon;

public class CustomMon extends XScheduler {
	
	private ICustomMon mon = null;
	
	public CustomMon() {
		if (mon == null) {
			String realMon = XConfig.getInstance().get("xlog.mon.custom.class");
			if (Util.isNone(realMon)) {
				return;
			}
			// The class needs a public no-argument constructor; if loading or casting fails, mon
			// stays null and process() does nothing.
			try { mon = (ICustomMon)Class.forName(realMon).newInstance();
			} catch (Exception ex) {
				XLogSys.sysout(ex + " at CustomMon");
			}
			System.out.println(realMon + " init");
		}
		
	}

	public void process() {
		if (mon != null) {
			String log = mon.execute();
			XLog.print_systx("CTM " + log);
		}
	}

	public long interval() {
		return new Cast(XConfig.getInstance().get("xlog.mon.custom", "-1")).cint();
	}

}
