/*
 * Checks the rows XLogAppFilter writes for a traced request. START, nested GO, thread and END rows
 * share one transaction id. Resources still counted as open at the end are reported as warnings.
 * The TARGET_SECTOR and NONE modes are covered too.
 */
package atom.xlog.filter;

import static atom.xlog.XLogTestSupport.capture;
import static atom.xlog.XLogTestSupport.conf;
import static atom.xlog.XLogTestSupport.output;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atom.xlog.ResourceUsageTrace;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class XLogAppFilterTest {

	@Test
	public void watchWritesStartGoThreadAndEnd() throws Exception {
		conf("xlog.trace=SECTOR", "xlog.out.screen=true", "xlog.trace.thread=true");
		capture();
		XLogAppFilter filter = new XLogAppFilter();
		boolean started = filter.begin("app");
		// A second begin on the same thread returns false and writes only a GO row under the outer
		// id.
		assertFalse(new XLogAppFilter().begin("inner"));
		Thread.sleep(20);
		filter.end(started);
		String out = output();
		Matcher start = Pattern.compile("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} (\\w+) <\\d+> <START> app \\[N\\]").matcher(out);
		assertTrue(out, start.find());
		String tx = start.group(1);
		assertTrue(out, out.contains(tx + " (T) " + Thread.currentThread().getName()));
		assertTrue(out, out.contains(tx + " <") && out.contains("> GO inner"));
		Matcher end = Pattern.compile(tx + " <(\\d+)> <END>").matcher(out);
		assertTrue(out, end.find());
		// The END row's number is the elapsed time, at least the 20 ms slept.
		assertTrue(Integer.parseInt(end.group(1)) >= 20);
		assertFalse(out, out.contains("not closed"));
	}

	@Test
	public void resourcesOpenAtTheEndAreReported() throws Exception {
		conf("xlog.trace=SECTOR", "xlog.out.screen=true");
		capture();
		XLogAppFilter filter = new XLogAppFilter();
		boolean started = filter.begin("app");
		ResourceUsageTrace.inc("rs");
		ResourceUsageTrace.inc("stmt");
		ResourceUsageTrace.inc("stmt");
		ResourceUsageTrace.inc("db");
		// One rs, two stmt and one db count left open give two (W) rows and one (E) row with those
		// counts, after which the counts are cleared.
		filter.end(started);
		String out = output();
		assertTrue(out, out.contains(" (W) not closed ResultSets exist => 1"));
		assertTrue(out, out.contains(" (W) not closed (Prepared)Statements exist => 2"));
		assertTrue(out, out.contains(" (E) not closed Connections exist => 1"));
		assertTrue(ResourceUsageTrace.get().isEmpty());
	}

	@Test
	public void targetSectorWritesOnlyTheTargetAndNoneWritesNothing() throws Exception {
		// With target pay, shop/pay is written and shop/cart is not.
		conf("xlog.trace=TARGET_SECTOR", "xlog.trace.target=pay", "xlog.out.screen=true");
		capture();
		XLogAppFilter filter = new XLogAppFilter();
		filter.end(filter.begin("shop/pay"));
		filter.end(filter.begin("shop/cart"));
		conf("xlog.trace=NONE", "xlog.out.screen=true");
		// Under NONE, begin returns false and no START row is written.
		assertFalse(filter.begin("shop/none"));
		filter.end(true);
		String out = output();
		assertTrue(out, out.contains("<START> shop/pay"));
		assertFalse(out, out.contains("shop/cart"));
		assertFalse(out, out.contains("shop/none"));
		assertTrue(out, out.contains("> <END>"));
	}
}
