/*
 * Checks the Oracle parts of the tracing layer on H2. WpOraclePooledConnection hands out counted,
 * traced connections. WpConnectionX logs v$mystat figures as a first reading and later deltas,
 * only while dbstat is on with the oracle engine.
 */
package atom.xlog.jdbc.oracle;

import static atom.xlog.XLogTestSupport.capture;
import static atom.xlog.XLogTestSupport.conf;
import static atom.xlog.XLogTestSupport.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atom.xlog.ResourceUsageTrace;
import atom.xlog.jdbc.WpConnection;
import atom.xlog.jdbc.WpConnectionX;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

import standin.OraclePhysicalConnection;

public class OracleTest {
	/**
	 * DB_CLOSE_DELAY=-1 keeps the in-memory database after its connections close, so the admin and
	 * traced connections share its tables; NON_KEYWORDS=VALUE allows the value column.
	 */
	static final String ORACLE = "jdbc:h2:mem:oracle;MODE=Oracle;NON_KEYWORDS=VALUE;DB_CLOSE_DELAY=-1";

	static Connection h2(String url) throws Exception {
		return new org.h2.Driver().connect(url, new Properties());
	}

	@Test
	public void pooledConnectionHandsOutTracedConnections() throws Exception {
		conf("xlog.trace=SECTOR", "xlog.out.screen=true", "xlog.trace.connection=true");
		ResourceUsageTrace.clear();
		capture();
		Connection conn = new WpOraclePooledConnection(OraclePhysicalConnection.over(h2("jdbc:h2:mem:pooled"))).getConnection();
		assertTrue(conn instanceof WpConnection);
		assertEquals(Integer.valueOf(1), ResourceUsageTrace.get().get("db"));
		ResultSet rs = conn.createStatement().executeQuery("select 42");
		assertTrue(rs.next());
		assertEquals(42, rs.getInt(1));
		conn.close();
		assertEquals(Integer.valueOf(0), ResourceUsageTrace.get().get("db"));
		String out = output();
		assertTrue(out, out.matches("(?s).* - conn open\n.* - conn close\n.*"));
	}

	@Test
	public void sessionStatisticsAreLoggedAsDeltas() throws Exception {
		Connection admin = h2(ORACLE);
		// The script sets up v$mystat with the statistic# and value columns the updates below
		// change.
		admin.createStatement().execute("RUNSCRIPT FROM 'stubs/oracle-stat.sql'");
		String[] lines = { "xlog.trace=SECTOR", "xlog.out.screen=true", "dbstat.enabled=true", "dbstat.engine=oracle" };
		conf(lines);
		capture();
		WpConnectionX conn = new WpConnectionX(h2(ORACLE));
		// After the dbs first row, the close row is expected to show c=30 from the +30 on
		// statistic# 17 and b=80 from +40 on each of 57 and 58.
		conn.closeTrace();
		admin.createStatement().execute("update v$mystat set value = value + 30 where statistic# = 17");
		admin.createStatement().execute("update v$mystat set value = value + 40 where statistic# in (57, 58)");
		conn.close();

		conn = new WpConnectionX(h2(ORACLE));
		conn.closeTrace();
		// A drop of 100 here is expected to give a row with b=0 and no c part.
		admin.createStatement().execute("update v$mystat set value = value - 100 where statistic# = 17");
		conn.closeTrace();

		// With engine mysql, and then with dbstat off, the two further closeTrace calls add no dbs
		// row: four are expected in all.
		conf(lines[0], lines[1], lines[2], "dbstat.engine=mysql");
		conn.closeTrace();
		conf(lines[0], lines[1], "dbstat.enabled=false", lines[3]);
		conn.closeTrace();
		conn.getRealConnection().close();
		admin.close();

		String out = output();
		Matcher first = Pattern.compile(" - dbs first s=(\\d+)\n").matcher(out);
		assertTrue(out, first.find());
		assertTrue(out, out.contains(" s=" + first.group(1) + " c=30 b=80\n"));
		assertTrue(out, first.find());
		assertTrue(out, out.contains(" s=" + first.group(1) + " b=0\n"));
		assertFalse(out, first.find());
		assertEquals(out, 4, out.split(" - dbs ").length - 1);
	}
}
