/*
 * Reads the xlog settings from XConfig into public static fields that other xlog code reads
 * directly, and manages the datagram log writer. refresh() runs on each process() call: it sets
 * the trace, output and filter flags, calls checkNetTarget() to rebuild the datagram writer, then
 * has XLogConfigMonX refresh its own fields. LoggingFileNameChangeMon maintains the file writer
 * out and the m_today period under lock.
 */
package atom.xlog.env;

import atom.base.env.XConfig;
import atom.base.env.XScheduler;
import atom.util.Cast;
import atom.xlog.net.DatagramWriter;

import java.io.PrintWriter;

public class XLogConfigMon extends XScheduler {

	/**
	 * Maps the xlog.trace text to a mode by exact, case-sensitive match; any other value,
	 * including null, is NONE.
	 */
	public static class DEF_LOG_MODE {
		public static final int NONE = 0;
		public static final int SECTOR = 1;
		public static final int TARGET_SECTOR = 3;

		public static final int mode(String mString) {
			if ("SECTOR".equals(mString)) {
				return SECTOR;
			}
			if ("TARGET_SECTOR".equals(mString)) {
				return TARGET_SECTOR;
			}
			return NONE;
		}
	}

	public static class DEF_LOG_SQL {
		public static final int NONE = 0;
		public static final int TIME_ONLY = 1;
		public static final int PARAM_ONLY = 2;
		public static final int SQL_ONLY = 3;
		public static final int SQL_WITH_PARAM = 4;

		/**
		 * Matches the xlog.trace.sql text exactly and case-sensitively; any unmatched input, null
		 * included, yields NONE.
		 */
		public static final int mode(String mString) {
			if ("PARAM_ONLY".equals(mString)) {
				return PARAM_ONLY;
			}
			if ("SQL_ONLY".equals(mString)) {
				return SQL_ONLY;
			}
			if ("SQL_WITH_PARAM".equals(mString)) {
				return SQL_WITH_PARAM;
			}
			if ("TIME_ONLY".equals(mString)) {
				return TIME_ONLY;
			}
			return NONE;
		}
	}

	/**
	 * Monitor object guarding the replacement and closing of out; LoggingFileNameChangeMon takes
	 * it for every swap.
	 */
	public static final Object lock = new Object();

	/**
	 * Formatted period of the current log file, set by LoggingFileNameChangeMon.getWriter before
	 * the file is opened, so it is set even if the open fails.
	 */
	static String m_today;

	/**
	 * Null while file output is off or a file could not be opened.
	 */
	public static PrintWriter out = null;
	public static DatagramWriter out_datagram = null;
	public static int xlog_log_trace = DEF_LOG_MODE.NONE;
	public static String xlog_log_trace_target = null;
	public static boolean xlog_log_trace_systx = false;
	public static boolean xlog_log_out_screen = false;
	public static boolean xlog_log_out_file = false;
	public static boolean xlog_log_out_net = false;
	public static boolean xlog_log_out_net_utf = false;
	public static boolean xlog_log_trace_resultset = false;
	public static boolean xlog_log_trace_statement = false;
	public static boolean xlog_log_trace_connection = false;
	public static boolean xlog_log_trace_exception = false;
	public static boolean xlog_log_trace_exception_stacktrace = false;
	public static int xlog_log_trace_sql = DEF_LOG_SQL.NONE;
	public static long xlog_log_trace_sql_warning_elapsed = 0;
	public static boolean xlog_trace_thread = false;
	public static boolean xlog_trace_wrap_stmt = false;
	public static boolean xlog_trace_wrap_rs = false;
	public static boolean xlog_trace_sql_exception = false;
	public static boolean app_is_uri = true;
	public static String param_for_application = "";
	public static boolean log_session_size = false;
	public static boolean xprof_enabled = false;
	public static long xprof_mon_cpu = -1;

	/**
	 * Each call builds a new DatagramWriter when net output is on, even if host and port are
	 * unchanged, and publishes it before closing the old one. When net output is off, the field is
	 * cleared before the old writer is closed. Any exception is swallowed, so a failed constructor
	 * leaves the previous writer in place.
	 */
	public static void checkNetTarget() {
		try {
			xlog_log_out_net = "true".equals(XConfig.getInstance().get("xlog.out.net", "false"));
			xlog_log_out_net_utf = "true".equals(XConfig.getInstance().get("xlog.out.net.UTF", "false"));
			String host = XConfig.getInstance().get("xlog.out.net.host", "127.0.0.1");
			int port = new Cast(XConfig.getInstance().get("xlog.out.net.port", "5005")).cint();
			if (xlog_log_out_net) {
				DatagramWriter old = out_datagram;
				out_datagram = new DatagramWriter(host, port, new Cast(XConfig.getInstance().get("xlog.out.net.buffer", "8192"))
						.cint());
				if (old != null) {
					try {
						old.close();
					} catch (Exception ex) {
					}
				}
			} else {
				DatagramWriter old = out_datagram;
				out_datagram = null;
				if (old != null) old.close();
			}
		} catch (Exception e) {
		}
	}

	public void process() {
		try {
			refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public long interval() {
		return 0;
	}
	
	/**
	 * Most flags accept only the exact lowercase true; xlog.filter.mode, xlog.trace.session.size
	 * and xprof.enabled are compared ignoring case. An exception partway leaves the earlier fields
	 * updated and the later ones unchanged.
	 */
	protected void refresh() {
		try {
			xlog_log_trace = DEF_LOG_MODE.mode(XConfig.getInstance().get("xlog.trace", "NONE"));
			xlog_log_out_screen = "true".equals(XConfig.getInstance().get("xlog.out.screen", "false"));

			xlog_log_trace_resultset = "true".equals(XConfig.getInstance().get("xlog.trace.resultset", "false"));
			xlog_log_trace_statement = "true".equals(XConfig.getInstance().get("xlog.trace.statement", "false"));
			xlog_log_trace_connection = "true".equals(XConfig.getInstance().get("xlog.trace.connection", "false"));
			// Called without a default; whatever get returns for this key is mapped, and any
			// unmatched value becomes NONE.
			xlog_log_trace_sql = DEF_LOG_SQL.mode(XConfig.getInstance().get("xlog.trace.sql"));
			xlog_log_trace_target = XConfig.getInstance().get("xlog.trace.target", "##NONE##");
			xlog_log_trace_sql_warning_elapsed = new Cast(XConfig.getInstance().get("xlog.trace.sql.warning_elapsed", "0"))
					.clong();
			
			xlog_log_trace_systx = "true".equals(XConfig.getInstance().get("xlog.trace.systx", "false"));
			xlog_log_trace_exception = "true".equals(XConfig.getInstance().get("xlog.trace.exception", "false"));
			xlog_trace_thread = "true".equals(XConfig.getInstance().get("xlog.trace.thread", "false"));
			xlog_log_trace_exception_stacktrace = "true".equals(XConfig.getInstance().get("xlog.trace.exception.stacktrace",
					"false"));

			checkNetTarget();

			// These two wrapping flags default to true, unlike the other trace flags.
			xlog_trace_wrap_stmt = "true".equals(XConfig.getInstance().get("xlog.trace.wrap_stmt", "true"));
			xlog_trace_wrap_rs = "true".equals(XConfig.getInstance().get("xlog.trace.wrap_rs", "true"));
			xlog_trace_sql_exception = "true".equals(XConfig.getInstance().get("xlog.trace.sql_exception", "false"));

			param_for_application = XConfig.getInstance().get("xlog.filter.parameter", "NONE");
			// The filter mode is URI unless xlog.filter.mode names something else, in any letter
			// case.
			app_is_uri = "URI".equalsIgnoreCase(XConfig.getInstance().get("xlog.filter.mode", "URI"));
			
			log_session_size = "true".equalsIgnoreCase(XConfig.getInstance().get("xlog.trace.session.size", "false"));
			
			xprof_enabled = "true".equalsIgnoreCase(XConfig.getInstance().get("xprof.enabled", "false"));
			xprof_mon_cpu = new Cast(XConfig.getInstance().get("xprof.mon.cpu", "0")).clong();
			
			// Runs last, so it is skipped if any earlier read throws.
			XLogConfigMonX.refresh();
		} catch (Exception ex) {
		}
	}
}
