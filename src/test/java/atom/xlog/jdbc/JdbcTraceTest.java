/*
 * Drives H2 through the tracing JDBC layer. WpDriver uses the driver class in xlog.base.driver and
 * returns a WpConnection whose statements, result sets and metadata are wrapped. The tests check
 * the conn, stmt and rs rows, the (S) row for each xlog.trace.sql mode, the threshold and SQLE
 * rows, and the open counts in ResourceUsageTrace. They also cover the wrap switches and SqlUtil's
 * parameter text.
 */
package atom.xlog.jdbc;

import static atom.xlog.XLogTestSupport.capture;
import static atom.xlog.XLogTestSupport.conf;
import static atom.xlog.XLogTestSupport.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atom.xlog.ResourceUsageTrace;
import atom.xlog.filter.XLogAppFilter;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.junit.Test;

public class JdbcTraceTest {
	/**
	 * Turns on every JDBC row type; with() appends a test's extra lines to it.
	 */
	static final String[] TRACE = { "xlog.trace=SECTOR", "xlog.out.screen=true", "xlog.trace.statement=true",
			"xlog.trace.resultset=true", "xlog.trace.connection=true", "xlog.trace.sql_exception=true" };

	static Connection open(String db) throws SQLException {
		Properties props = new Properties();
		props.setProperty("xlog.base.driver", "org.h2.Driver");
		// The jdbc:xlog: prefix marks the URL for the tracing driver; the rest is the H2 URL,
		// opened through the class named in xlog.base.driver.
		return DriverManager.getConnection("jdbc:xlog:jdbc:h2:mem:" + db, props);
	}

	static String[] with(String... more) {
		String[] lines = new String[TRACE.length + more.length];
		System.arraycopy(TRACE, 0, lines, 0, TRACE.length);
		System.arraycopy(more, 0, lines, TRACE.length, more.length);
		return lines;
	}

	@Test
	public void driverReturnsATracedConnection() throws Exception {
		conf(TRACE);
		// Cleared so that one open gives a db count of exactly 1.
		ResourceUsageTrace.clear();
		capture();
		Connection conn = open("driver");
		assertTrue(conn instanceof WpConnection);
		assertEquals(Integer.valueOf(1), ResourceUsageTrace.get().get("db"));
		Statement stmt = conn.createStatement();
		stmt.execute("create table t (id int)");
		assertEquals(1, stmt.executeUpdate("insert into t values (7)"));
		ResultSet rs = stmt.executeQuery("select id from t");
		assertTrue(rs.next());
		assertEquals(7, rs.getInt(1));
		assertTrue(stmt.getConnection() instanceof __Connection);
		conn.close();
		assertEquals(Integer.valueOf(0), ResourceUsageTrace.get().get("db"));
		String out = output();
		assertTrue(out, out.matches("(?s).* - conn open\n.* - conn close\n.*"));

		Properties props = new Properties();
		props.setProperty("xlog.base.driver", "org.h2.Driver");
		// Without the jdbc:xlog: prefix the driver declines the URL by returning null, as JDBC
		// drivers do.
		assertNull(new WpDriver().connect("jdbc:h2:mem:plain", props));
		props.setProperty("xlog.base.driver", "no.such.Driver");
		try {
			new WpDriver().connect("jdbc:xlog:jdbc:h2:mem:none", props);
			fail();
		} catch (SQLException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("no.such.Driver"));
		}
	}

	@Test
	public void sqlRowsFollowTheModeAndTheThreshold() throws Exception {
		conf(TRACE);
		Connection conn = open("modes");
		conn.createStatement().execute("create table t (id int, name varchar(10))");
		String[] modes = { "NONE", "TIME_ONLY", "PARAM_ONLY", "SQL_ONLY", "SQL_WITH_PARAM" };
		// Expected (S) row per mode for inserting 1 and 'one': TIME_ONLY gives only the elapsed
		// ms, PARAM_ONLY adds [1, 'one'], SQL_ONLY adds the SQL text, SQL_WITH_PARAM adds both;
		// NONE writes none.
		String[] rows = { null, "\\(S\\) \\d+ms", "\\(S\\) \\d+ms \\[1, 'one'\\]", "\\(S\\) \\d+ms insert into t values \\(\\?, \\?\\)",
				"\\(S\\) \\d+ms insert into t values \\(\\?, \\?\\) \\[1, 'one'\\]" };
		for (int i = 0; i < modes.length; i++) {
			conf(with("xlog.trace.sql=" + modes[i]));
			capture();
			PreparedStatement ps = conn.prepareStatement("insert into t values (?, ?)");
			ps.setInt(1, 1);
			ps.setString(2, "one");
			ps.executeUpdate();
			ps.close();
			String out = output();
			if (rows[i] == null) {
				assertFalse(out, out.contains("(S)"));
			} else {
				assertTrue(modes[i] + ": " + out, out.matches("(?s).*\\d{2}:\\d{2}:\\d{2}\\.\\d{3} - " + rows[i] + "\n.*"));
			}
		}
		// A threshold far above this query's run time keeps its (S) row out.
		conf(with("xlog.trace.sql=SQL_ONLY", "xlog.trace.sql.warning_elapsed=100000"));
		capture();
		conn.createStatement().executeQuery("select * from t").close();
		assertFalse(output().contains("(S)"));

		conf(with("xlog.trace.sql=SQL_ONLY"));
		capture();
		try {
			conn.createStatement().executeQuery("select * from missing");
			fail();
		} catch (SQLException e) {
			String out = output();
			// A failing query writes an (SQLE) row with the driver's message and still an (S) row
			// with elapsed time and SQL.
			assertTrue(out, out.contains(" - (SQLE) " + e.getMessage()));
			assertTrue(out, out.contains("ms select * from missing"));
		}
		conn.close();
	}

	@Test
	public void openStatementsAndResultSetsAreCountedAtTheEnd() throws Exception {
		conf(TRACE);
		Connection conn = open("counts");
		conn.createStatement().execute("create table t (id int)");
		conn.createStatement().execute("insert into t values (1), (2)");
		capture();
		XLogAppFilter filter = new XLogAppFilter();
		boolean started = filter.begin("closed");
		Statement stmt = conn.createStatement();
		ResultSet rs = stmt.executeQuery("select id from t");
		while (rs.next());
		rs.close();
		// Closing twice must not count down twice: no (W) row may appear before the open
		// request's.
		rs.close();
		stmt.close();
		stmt.close();
		filter.end(started);
		started = filter.begin("open");
		// Never closed, this statement and its result set each leave a count of 1 at END of the
		// open request.
		conn.prepareStatement("select id from t").executeQuery();
		filter.end(started);
		String out = output();
		assertTrue(out, out.contains(" stmt open\n"));
		// After both rows are read, the close row carries 2.
		assertTrue(out, out.contains(" rs close 2\n"));
		assertTrue(out, out.contains(" stmt close\n"));
		assertEquals(out, out.indexOf("(W)"), out.indexOf("(W) not closed ResultSets exist => 1"));
		assertTrue(out, out.indexOf("<START> open") < out.indexOf("(W)"));
		assertTrue(out, out.contains("(W) not closed (Prepared)Statements exist => 1"));

		// With wrap_stmt off neither plain nor prepared statements are wrapped; with wrap_rs off
		// statements are, but result sets are not.
		conf(with("xlog.trace.wrap_stmt=false"));
		assertFalse(conn.createStatement() instanceof __Statement);
		assertFalse(conn.prepareStatement("select 1") instanceof __Statement);
		conf(with("xlog.trace.wrap_rs=false"));
		assertTrue(conn.createStatement() instanceof __Statement);
		assertFalse(conn.createStatement().executeQuery("select 1") instanceof __ResultSet);
		conn.close();
	}

	@Test
	public void metadataIsWrappedAndForwarded() throws Exception {
		conf(TRACE);
		Connection conn = open("meta");
		conn.createStatement().execute("create table items (id int)");
		capture();
		DatabaseMetaData meta = conn.getMetaData();
		assertTrue(output().contains(" - created DatabaseMetaData\n"));
		// H2 folds unquoted names to upper case, so the table is looked up as ITEMS.
		ResultSet tables = meta.getTables(null, null, "ITEMS", null);
		assertTrue(tables instanceof __ResultSet);
		assertTrue(tables.next());
		assertEquals("ITEMS", tables.getString("TABLE_NAME"));
		ResultSet schemas = meta.getSchemas(null, "PUBLIC");
		assertTrue(schemas.next());
		assertEquals("PUBLIC", schemas.getString("TABLE_SCHEM"));
		assertTrue(meta.getConnection() instanceof __Connection);
		conn.close();
	}

	@Test
	public void sqlUtilRecordsPositionalThenNamedValues() {
		SqlUtil su = new SqlUtil("select ?");
		su.set(3, "c");
		su.set(1, Integer.valueOf(1));
		su.set(0, "ignored");
		// Positions count from 1: index 0 is dropped, unset position 2 shows as null, strings are
		// quoted and numbers are not.
		assertEquals("[1, null, 'c']", su.getParamString());
		su.set(":n", "b");
		// Named values follow in braces after the positional list.
		assertEquals("[1, null, 'c']{:n='b'}", su.getParamString());
		su.clearParam();
		assertEquals("[]", su.getParamString());
	}

	@Test
	public void wpConnectionCountsAndLogsItsLife() throws Exception {
		conf(TRACE);
		Properties none = new Properties();
		capture();
		XLogAppFilter filter = new XLogAppFilter();
		boolean started = filter.begin("pool");
		WpConnection conn = new WpConnection(new org.h2.Driver().connect("jdbc:h2:mem:wp", none));
		assertEquals(Integer.valueOf(1), ResourceUsageTrace.get().get("db"));
		conn.close();
		assertEquals(Integer.valueOf(0), ResourceUsageTrace.get().get("db"));
		assertTrue(conn.getRealConnection().isClosed());
		WpConnection batch = new WpConnection(new org.h2.Driver().connect("jdbc:h2:mem:wp", none));
		// closeTrace writes the close row and counts the connection down but leaves the real
		// connection open.
		batch.closeTrace();
		assertFalse(batch.getRealConnection().isClosed());
		filter.end(started);
		started = filter.begin("leak");
		// Wrapping the same real connection again and never closing it leaves a db count of 1,
		// reported as (E) only at END of the leak request.
		new WpConnection(batch.getRealConnection());
		filter.end(started);
		String out = output();
		assertTrue(out, out.matches("(?s)(.* conn open\n.* conn close\n){2}.* conn open\n.*"));
		assertEquals(out, out.indexOf("(E)"), out.indexOf("(E) not closed Connections exist => 1"));
		assertTrue(out, out.indexOf("<START> leak") < out.indexOf("(E)"));
		batch.getRealConnection().close();
	}
}
