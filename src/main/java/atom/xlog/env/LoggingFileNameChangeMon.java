/*
 * Keeps the shared log PrintWriter in XLogConfigMon pointed at a file for the current period. It
 * rolls to a new file when the formatted date changes and closes the writer when file output is
 * turned off. Every swap of XLogConfigMon.out happens under XLogConfigMon.lock, and getWriter
 * records the period in m_today, which checkFileTarget compares against.
 */
package atom.xlog.env;

import atom.base.env.XConfig;
import atom.base.env.XScheduler;
import atom.util.Cast;
import atom.xlog.XLogSys;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LoggingFileNameChangeMon extends XScheduler {
	protected static void checkFileTarget() {
		XLogConfigMon.xlog_log_out_file = "true".equals(XConfig.getInstance().get("xlog.out.file", "false"));
		if (!XLogConfigMon.xlog_log_out_file) {
			// File output off: the writer is flushed and closed.
			synchronized (XLogConfigMon.lock) {
				if (XLogConfigMon.out != null) XLogConfigMon.out.close();
				XLogConfigMon.out = null;
			}
			return;
		}
		String date_format = XConfig.getInstance().get("xlog.out.file.name", "yyyyMMdd");
		SimpleDateFormat sdf = new SimpleDateFormat(date_format);
		String day = sdf.format(new Date());
		// The same period with an open writer means nothing changes; if an earlier open failed,
		// out is null and the open is retried on this check.
		if ((day.equals(XLogConfigMon.m_today)) && (XLogConfigMon.out != null)) {
			return;
		}
		synchronized (XLogConfigMon.lock) {
			PrintWriter oldOut = null;
			try {
				oldOut = XLogConfigMon.out;
				// out is replaced first and the old writer is closed after, both inside the lock,
				// so the closed writer is no longer the published one.
				XLogConfigMon.out = getWriter(date_format);
			} catch (Exception ex) {
				XLogConfigMon.out = null;
				XLogSys.sysout("can't open log file : " + ex);
			}
			try {
				if (oldOut != null) {
					oldOut.flush();
					oldOut.close();
				}
			} catch (Exception ex) {
			}
		}
	}

	protected static PrintWriter getWriter(String date_format) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat(date_format);

		XLogConfigMon.m_today = sdf.format(new Date());
		String directory = XConfig.getInstance().get("xlog.out.file.dir");
		String prefix = XConfig.getInstance().get("xlog.out.file.prefix", "XLOG");
		// With prefix XLOG and pattern yyyyMMdd the name is XLOG, eight date digits, then .xlog.
		// FileWriter opens in append mode, so reopening in the same period continues the existing
		// file.
		String logname = prefix + XLogConfigMon.m_today + ".xlog";
		File file = new File(directory, logname);
		String filename = file.getAbsolutePath();
		return new PrintWriter(new BufferedWriter(new FileWriter(filename, true)),
				"true".equals(XConfig.getInstance().get("xlog.out.file.autoflush", "true")));
	}

	public void process() {
		try {
			checkFileTarget();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long interval() {
		if (!new Cast(XConfig.getInstance().get("xlog.out.file", "false")).cboolean()) {
			checkFileTarget(); // process is skipped from now on, so an open file is closed here
			return -1L;
		}
		return new Cast(XConfig.getInstance().get("xlog.out.file.check.interval", "30")).cint();
	}
}
