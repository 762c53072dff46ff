/*
 * Runs single passes of the heap, long-request and custom monitors against settings written by
 * conf(), and checks the rows they print on the captured screen.
 */
package atom.xlog.env;

import static atom.xlog.XLogTestSupport.capture;
import static atom.xlog.XLogTestSupport.conf;
import static atom.xlog.XLogTestSupport.output;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atom.xlog.filter.XLogAppFilter;

import org.junit.Test;

public class MonitorTest {

	@Test
	public void heapMonitorWritesMemRow() throws Exception {
		// SYS rows reach the screen only with xlog.trace.systx on; the heap row carries two hex
		// numbers.
		conf("xlog.mon.heap=1", "xlog.trace.systx=true", "xlog.out.screen=true");
		capture();
		new HeapMemoryUsageTraceMon().process();
		String out = output();
		assertTrue(out, out.matches("(?s).*\\d{2}:\\d{2}:\\d{2}\\.\\d{3} SYS MEM [0-9a-f]+ [0-9a-f]+\n.*"));
	}

	@Test
	public void longRequestIsReportedAndNegativeSettingDropsIt() throws Exception {
		conf("xlog.trace=SECTOR", "xlog.mon.bad_app=0", "xlog.bad_app=100", "xlog.out.screen=true");
		BadApplicationTraceMon mon = new BadApplicationTraceMon();
		// Each process() below comes after an interval() call on the current settings, as the test
		// relies on for the xlog.mon.bad_app value.
		mon.interval();
		XLogAppFilter filter = new XLogAppFilter();
		boolean started = filter.begin("slow/app");
		// 1200 ms of sleep passes the 100 set in xlog.bad_app, so the request still open on this
		// thread is reported as [BAD].
		Thread.sleep(1200);
		capture();
		mon.process();
		String out = output();
		assertTrue(out, out.matches("(?s).* \\w+ <\\*> \\[BAD\\] 1 slow/app " + Thread.currentThread().getName() + "\n.*"));

		conf("xlog.trace=SECTOR", "xlog.mon.bad_app=-1", "xlog.bad_app=100", "xlog.out.screen=true");
		mon.interval();
		capture();
		mon.process();
		// The request ends only after the second pass, so it is still running while the -1 setting
		// keeps the [BAD] row out.
		filter.end(started);
		assertFalse(output().contains("[BAD]"));
	}

	@Test
	public void customMonitorRunsTheNamedClassOnly() throws Exception {
		conf("xlog.mon.custom.class=atom.xlog.env.custom.DefaultCustomMon", "xlog.mon.custom=1",
				"xlog.trace.systx=true", "xlog.out.screen=true");
		capture();
		new CustomMon().process();
		String out = output();
		assertTrue(out, out.matches("(?s).* SYS CTM F [0-9a-f]+ T [0-9a-f]+\n.*"));

		conf("xlog.mon.custom.class=no.such.Mon", "xlog.mon.custom=1", "xlog.trace.systx=true", "xlog.out.screen=true");
		capture();
		new CustomMon().process();
		out = output();
		// An unknown class is printed as a ClassNotFoundException line and no CTM row follows.
		assertTrue(out, out.contains("[XLOG] java.lang.ClassNotFoundException: no.such.Mon at CustomMon"));
		assertFalse(out, out.contains("CTM"));
	}
}
