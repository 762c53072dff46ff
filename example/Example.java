import atom.xlog.filter.XLogAppFilter;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

/**
 * One unit of work watched by XLogAppFilter, its SQL run through the tracing driver. After
 * mvn package, from the project folder:
 * java -Datom.home=example -cp "target/classes:target/lib/*" example/Example.java
 */
public class Example {
	public static void main(String[] args) throws Exception {
		XLogAppFilter filter = new XLogAppFilter();
		// the agent's settings monitor reads example/xlog.conf on its own thread
		Thread.sleep(1000);
		boolean started = filter.begin("example");
		try {
			Properties props = new Properties();
			props.setProperty("xlog.base.driver", "org.h2.Driver");
			Connection conn = DriverManager.getConnection("jdbc:xlog:jdbc:h2:mem:example", props);
			Statement stmt = conn.createStatement();
			stmt.execute("create table item (id int, name varchar(20))");
			stmt.close();

			PreparedStatement ps = conn.prepareStatement("insert into item values (?, ?)");
			ps.setInt(1, 1);
			ps.setString(2, "apple");
			ps.executeUpdate();
			ps.setInt(1, 2);
			ps.setString(2, "pear");
			ps.executeUpdate();
			ps.close();

			stmt = conn.createStatement();
			ResultSet rs = stmt.executeQuery("select id, name from item order by id");
			while (rs.next()) {
				System.out.println(rs.getInt(1) + " " + rs.getString(2));
			}
			rs.close();
			stmt.close();

			// left open on purpose: the END of the transaction reports it
			ResultSet tables = conn.getMetaData().getTables(null, null, "ITEM", null);
			tables.next();
			System.out.println("table " + tables.getString("TABLE_NAME"));
			conn.close();
		} finally {
			filter.end(started);
		}
	}
}
