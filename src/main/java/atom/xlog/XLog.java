package atom.xlog;

import atom.xlog.env.XLogConfigMon;
import atom.xlog.env.XLogConfigMon.DEF_LOG_MODE;
import atom.xlog.net.DatagramWriter;
import atom.xlog.util.TmUtil;

import java.io.PrintWriter;
import java.sql.SQLException;

/**
 * The one way out for every row: the time of day, a space, then the row, to the screen, the log
 * file and the network, as each is switched on.
 */
public class XLog {

	public static void printRow(String row) {
		String line = TmUtil.getCurrentTimeText() + " " + row;
		if (XLogConfigMon.xlog_log_out_screen) {
			System.out.println(line);
		}
		synchronized (XLogConfigMon.lock) {
			PrintWriter out = XLogConfigMon.out;
			if (out != null) out.println(line);
		}
		DatagramWriter out_datagram = XLogConfigMon.out_datagram;
		if (out_datagram != null) out_datagram.write(line);
	}

	public static void print(String msg) {
		print(true, msg);
	}

	/**
	 * Inside a transaction the row starts with its id, and with withTime the milliseconds since it
	 * began, e.g. "B17 <42> <END>"; outside one it starts with "-".
	 */
	public static void print(boolean withTime, String msg) {
		if (XLogConfigMon.xlog_log_trace == DEF_LOG_MODE.NONE) return;
		if (!TransactionContextControl.isRegisted()) {
			printRow("- " + msg);
			return;
		}
		if (!TransactionContextControl.isLogable()) return;
		StringBuffer sb = new StringBuffer(TransactionContextControl.getTxID());
		if (withTime) {
			sb.append(" <").append(System.currentTimeMillis() - TransactionContextControl.getStartTime()).append("> ");
		} else {
			sb.append(' ');
		}
		printRow(sb.append(msg).toString());
	}

	public static void print_systx(String msg) {
		if (XLogConfigMon.xlog_log_trace_systx) printRow("SYS " + msg);
	}

	public static void printException(Object caller, Throwable t) {
		if (!XLogConfigMon.xlog_log_trace_exception) return;
		print(false, "(X) " + caller.getClass().getName() + " " + t);
		if (XLogConfigMon.xlog_log_trace_exception_stacktrace) {
			StackTraceElement[] trace = t.getStackTrace();
			for (int i = 0; i < trace.length; i++) {
				print(false, "    at " + trace[i]);
			}
		}
	}

	public static void print_jdbc_dbconn(String msg) {
		if (XLogConfigMon.xlog_log_trace_connection) print(false, msg);
	}

	public static void print_sql_err(SQLException e) {
		if (XLogConfigMon.xlog_trace_sql_exception) print(false, "(SQLE) " + e.getMessage());
	}
}
