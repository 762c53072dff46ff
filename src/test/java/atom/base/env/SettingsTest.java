/*
 * Checks that lines written to xlog.conf by conf() land in the static setting fields, that a later
 * edit resets keys it leaves out, and that XScheduler keeps calling a task that throws but skips
 * it while its interval is negative.
 */
package atom.base.env;

import static atom.xlog.XLogTestSupport.HOME;
import static atom.xlog.XLogTestSupport.conf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import atom.xlog.env.XLogConfigMon;
import atom.xlog.env.XLogConfigMonX;

import java.io.File;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void settingsReachTheFieldsAndEditsAreSeen() throws Exception {
		// The space before 25 and the lower-case header are both accepted: the asserts expect 25
		// and HEADER.
		conf("xlog.trace=SECTOR", "xlog.trace.sql=SQL_ONLY", "xlog.trace.sql.warning_elapsed= 25", "remote.identity=header");
		assertEquals(XLogConfigMon.DEF_LOG_MODE.SECTOR, XLogConfigMon.xlog_log_trace);
		assertEquals(XLogConfigMon.DEF_LOG_SQL.SQL_ONLY, XLogConfigMon.xlog_log_trace_sql);
		assertEquals(25, XLogConfigMon.xlog_log_trace_sql_warning_elapsed);
		assertEquals(XLogConfigMonX.RemoteIdentity.HEADER, XLogConfigMonX.remote_identity);

		conf("xlog.trace=TARGET_SECTOR");
		assertEquals(XLogConfigMon.DEF_LOG_MODE.TARGET_SECTOR, XLogConfigMon.xlog_log_trace);
		// This edit leaves out the SQL mode, so it drops back to NONE.
		assertEquals(XLogConfigMon.DEF_LOG_SQL.NONE, XLogConfigMon.xlog_log_trace_sql);

		new File(HOME, "xlog.conf").delete();
		// No monitor run follows the delete, so the getter must see the file gone on its own and
		// give null or the default passed in.
		assertNull(XConfig.getInstance().get("xlog.trace"));
		assertEquals("d", XConfig.getInstance().get("xlog.trace", "d"));
	}

	static class Probe extends XScheduler {
		volatile long interval = -1;
		volatile int runs = 0;

		public void process() {
			runs++;
			throw new IllegalStateException("probe");
		}

		public long interval() {
			return interval;
		}
	}

	@Test
	public void schedulerSkipsNegativeIntervalsAndGoesOnAfterAnException() throws Exception {
		Probe probe = new Probe();
		XScheduler.start(probe);
		Thread.sleep(1500);
		assertEquals(0, probe.runs);
		probe.interval = 0;
		Thread.sleep(3000);
		assertTrue("runs: " + probe.runs, probe.runs >= 2);
	}
}
