/*
 * Each thread holds at most one TxContext, and every getter answers null, 0 or false until regist
 * runs on that thread. The letter and the counter are static, so ids are numbered across all
 * threads of the JVM.
 */
package atom.xlog;

import atom.util.Util;
import atom.xlog.lock.InitLockControl;

/**
 * One transaction context per thread. A new id is this JVM's letter, taken once from
 * InitLockControl, followed by a running number, such as "B17".
 */
public class TransactionContextControl {

	static class TxContext {
		String txid;
		long start_time = System.currentTimeMillis();
		boolean logable = true;
	}

	private static ThreadLocal context = new ThreadLocal();
	private static String jvm_id = null;
	private static long tx_seq = 0;

	/**
	 * A null or blank id gets a generated one. A second call on the same thread replaces the
	 * context, which resets its start time and makes it logable again.
	 */
	public static void regist(String id) {
		TxContext ctx = new TxContext();
		ctx.txid = Util.isNone(id) ? nextTxID() : id;
		context.set(ctx);
	}

	/**
	 * Synchronized so that no two threads take the same number and the letter is fetched once. If
	 * the fetch fails, "X" is used from then on. The prefix increment makes the first id letter
	 * plus 1.
	 */
	private static synchronized String nextTxID() {
		if (jvm_id == null) {
			try {
				jvm_id = new InitLockControl().getString();
			} catch (Exception e) {
				XLogSys.sysout("can't get the JVM's letter : " + e);
				jvm_id = "X";
			}
		}
		return jvm_id + (++tx_seq);
	}

	public static boolean isRegisted() {
		return context.get() != null;
	}

	public static String getTxID() {
		TxContext ctx = (TxContext) context.get();
		return ctx == null ? null : ctx.txid;
	}

	public static long getStartTime() {
		TxContext ctx = (TxContext) context.get();
		return ctx == null ? 0 : ctx.start_time;
	}

	public static boolean isLogable() {
		TxContext ctx = (TxContext) context.get();
		return ctx != null && ctx.logable;
	}

	public static void setLogable(boolean logable) {
		TxContext ctx = (TxContext) context.get();
		if (ctx != null) ctx.logable = logable;
	}

	public static void clear() {
		context.remove();
	}
}
