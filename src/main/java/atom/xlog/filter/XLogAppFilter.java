/*
 * Brackets one unit of work on the current thread. begin registers a transaction context, resets
 * the JDBC resource counters, records the thread in the response trace and prints a start line.
 * end reports any ResultSets, Statements or Connections still counted as open, prints an end line
 * and clears both per-thread registrations. Only the outermost begin on a thread returns true, and
 * the caller must pass that value to end. Nested begins and ends therefore leave the outer
 * transaction intact.
 */
package atom.xlog.filter;

import atom.util.Cast;
import atom.xlog.AppResponseTrace;
import atom.xlog.ResourceUsageTrace;
import atom.xlog.TransactionContextControl;
import atom.xlog.XLog;
import atom.xlog.XLogSys;
import atom.xlog.env.XLogConfigMon;
import atom.xlog.env.XLogConfigMon.DEF_LOG_MODE;

import java.util.HashMap;

/**
 * String application watcher by XLog <br>
 * 
 * <pre>
 * XLogAppFilter filter = new XLogAppFilter();
 * try {
 *     boolean isFilterStart = filter.begin($traceID);
 *     .....
 * } catch(...) { } finally {
 *     filter.end(isFilterStart);
 * }
 * </pre>
 * app-watch 기능을 제공한다. 이 클래스를 상속하는 application-business-filter 등을 정의할 수도 있다.
 */
public class XLogAppFilter {
	/**
	 * Returns true only for the call that opens the transaction on this thread. It always returns
	 * false when tracing is NONE.
	 */
	public boolean begin(String appName) { 
		if (XLogConfigMon.xlog_log_trace == DEF_LOG_MODE.NONE)
			return false; 
		// A transaction is already registered here, so this is a nested call: only a "GO" line is
		// printed and false is returned.
		if (! TransactionContextControl.isRegisted()) {
			// logTxBegin
			TransactionContextControl.regist("");
			// Resets the counters so that end reports only resources opened during this
			// transaction.
			ResourceUsageTrace.clear();
			// target 정보 기록 ...
			if (XLogConfigMon.xlog_log_trace == DEF_LOG_MODE.TARGET_SECTOR) {
				// At TARGET_SECTOR, the transaction is logged only when appName contains the
				// configured target text.
				TransactionContextControl.setLogable(appName.indexOf(XLogConfigMon.xlog_log_trace_target)>=0);
			}
			// The entry is keyed by thread name and end clears it by the same name, so begin and
			// end must run on the same thread.
			AppResponseTrace.regist(Thread.currentThread().getName(), appName,
					TransactionContextControl.getTxID());
			XLog.print(new StringBuffer("<START> ").append(appName).append(" [N]")
					.toString());
			this.logWorkingThread();
			return true;
		} else {
			XLog.print(new StringBuffer("GO ").append(appName).toString());
		}
		return false;
	}

    /**
     * Prints the worker thread's name only when xlog_trace_thread is set.
     */
    protected void logWorkingThread() {
        if (XLogConfigMon.xlog_trace_thread) {
            XLog.print(false, new StringBuffer("(T) ").append(Thread.currentThread().getName()).toString());
        }
    }

	protected long cputime = 0; 

	static {
		// Loads the ATomInit class by name as soon as this class initializes. A failure is only
		// printed.
		try { Class.forName("atom.base.env.ATomInit"); } //$NON-NLS-1$
		catch(Exception e) {XLogSys.sysout(e.getMessage());} 
	}
	
	/**
	 * With endmode false this does nothing in any trace mode. With true it runs even if tracing
	 * was switched to NONE after begin.
	 */
	public void end(boolean endmode) {
		if (XLogConfigMon.xlog_log_trace == DEF_LOG_MODE.NONE && !endmode)
			return;
		if (endmode) {
			try {
				HashMap dbc = ResourceUsageTrace.get();
				// Any positive counter is reported: ResultSets and Statements as warnings,
				// Connections as an error.
				if (new Cast(dbc.get("rs")).cint() > 0) {
					XLog.print(false, (new StringBuffer(
							"(W) not closed ResultSets exist => ").append(dbc.get("rs")))
							.toString());
				}
				if (new Cast(dbc.get("stmt")).cint() > 0) {
					XLog.print(false, (new StringBuffer(
							"(W) not closed (Prepared)Statements exist => ")
							.append(dbc.get("stmt"))).toString());
				}
				if (new Cast(dbc.get("db")).cint() > 0) {
					XLog.print(false, (new StringBuffer(
							"(E) not closed Connections exist => ")
							.append(dbc.get("db"))).toString());
				}
				ResourceUsageTrace.clear();
				XLog.print(new StringBuffer("<END>").append(this.logSessionSZ()).toString());
			} finally {
				// Runs in finally so the context is dropped even if reporting throws; otherwise
				// the next begin on a reused thread would be treated as nested.
				TransactionContextControl.clear();
				AppResponseTrace.clear(Thread.currentThread().getName());
			}
		}
	}

    /**
     * Hook that adds text to the end line; empty here, and XLogFilter overrides it with the
     * session size.
     */
    protected String logSessionSZ() {
		return ""; //$NON-NLS-1$
	}
}
