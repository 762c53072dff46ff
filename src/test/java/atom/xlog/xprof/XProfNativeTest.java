/*
 * Checks that the profiler bindings report real CPU and elapsed figures. Times printed by the
 * profiler tool are parsed from captured output, the CPU monitor is sampled around a busy loop,
 * and the Win32 proxy is read directly. capture must run before the code whose output is checked.
 */
package atom.xlog.xprof;

import static atom.xlog.XLogTestSupport.capture;
import static atom.xlog.XLogTestSupport.conf;
import static atom.xlog.XLogTestSupport.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atom.xlog.env.ProcessCpuUsageTraceMon;
import atom.xlog.xprof.test.XProfTest;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class XProfNativeTest {

	/**
	 * Spins on the wall clock until ms have passed, so the calling thread accrues CPU time.
	 */
	static long busy(long ms) {
		long end = System.currentTimeMillis() + ms, sum = 0;
		while (System.currentTimeMillis() < end) sum += sum * 31 + 7;
		return sum;
	}

	static long figure(String out, String name) {
		// Matches the name, an optional space, "=", an optional space and an integer that may be
		// negative; a missing match fails with the whole output as its message.
		Matcher m = Pattern.compile(name + " ?= ?(-?\\d+)").matcher(out);
		assertTrue(out, m.find());
		return Long.parseLong(m.group(1));
	}

	@Test
	public void checkToolPrintsRealTimes() throws Exception {
		File modules = new File(System.getProperty("java.home"), "lib/modules");
		capture();
		XProfTest.main(new String[] { "sha256sum " + modules });
		String out = output();
		assertTrue(figure(out, "thread cpu time start value") > 0);
		assertTrue(figure(out, "process cpu usage time") > 0);
		assertTrue(figure(out, "children cpu usage time") > 0);
		assertTrue(figure(out, "application elapsed time") >= 2000);
	}

	@Test
	public void cpuMonitorWritesProcessShare() throws Exception {
		conf("xprof.enabled=true", "xprof.mon.cpu=1", "xlog.trace.systx=true", "xlog.out.screen=true");
		ProcessCpuUsageTraceMon mon = new ProcessCpuUsageTraceMon();
		// This first sample only sets a baseline, so capture starts after it.
		mon.process();
		busy(300);
		capture();
		mon.process();
		String out = output();
		Matcher m = Pattern.compile(" SYS CPU (\\d+) (\\d+)\n").matcher(out);
		assertTrue(out, m.find());
		assertTrue(out, Long.parseLong(m.group(1)) > 0);

		// With profiling off, the proxy answers -1 for thread time and 0 for process and child
		// time.
		conf("xprof.enabled=false");
		assertEquals(-1, XProfProxy.getCurrentThreadCpuTime());
		assertEquals(0, XProfProxy.getProcessCpuTime());
		assertEquals(0, XProfProxy.getChildrenCpuTime());
	}

	@Test
	public void win32ProxyGivesMilliseconds() {
		atom.xlog.jni.win32.XProfProxy proxy = new atom.xlog.jni.win32.XProfProxy();
		busy(50);
		long thread = proxy.getCurrentThreadCpuTime();
		assertTrue("" + thread, thread > 0 && thread < 1000000);
		assertTrue(proxy.getProcessCPUTime() > 0);
		assertTrue(proxy.isXProfAlive() && proxy.isXProfProcessAlive());
	}
}
