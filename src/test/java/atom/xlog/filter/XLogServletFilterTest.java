/*
 * Runs XLogServletFilter in an embedded Jetty server in front of a servlet that acts on query
 * parameters. Checks the START, END and exception rows it writes, the request name and remote
 * identity chosen by the settings, and the session size on END.
 */
package atom.xlog.filter;

import static atom.xlog.XLogTestSupport.capture;
import static atom.xlog.XLogTestSupport.conf;
import static atom.xlog.XLogTestSupport.output;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class XLogServletFilterTest {
	static Server server;
	/**
	 * As the default cookie handler it sends the session cookie back, so attributes set by one
	 * request are seen by the next.
	 */
	static CookieManager cookies = new CookieManager();

	/** Acts on the request's parameters: fail, user=<name>, thing, nested. */
	public static class AppServlet extends HttpServlet {
		protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
			if (req.getParameter("fail") != null) throw new ServletException("boom");
			if (req.getParameter("user") != null) req.getSession().setAttribute("user", req.getParameter("user"));
			if (req.getParameter("thing") != null) req.getSession().setAttribute("thing", new Object());
			// A begin while the filter's trace is open on this thread is expected to write only a
			// GO row.
			if (req.getParameter("nested") != null) new XLogFilter("nested-caller").begin(req);
			resp.getWriter().print("ok");
		}
	}

	@BeforeClass
	public static void start() throws Exception {
		server = new Server();
		// No port is set, so an ephemeral one is bound; get() reads it back from the connector.
		ServerConnector connector = new ServerConnector(server);
		connector.setHost("localhost");
		server.addConnector(connector);
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.addFilter(XLogServletFilter.class, "/*", EnumSet.of(DispatcherType.REQUEST));
		context.addServlet(AppServlet.class, "/*");
		server.setHandler(context);
		server.start();
		CookieHandler.setDefault(cookies);
	}

	@AfterClass
	public static void stop() throws Exception {
		CookieHandler.setDefault(null);
		server.stop();
	}

	static int get(String path, String header) throws Exception {
		URL url = new URL("http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + path);
		HttpURLConnection http = (HttpURLConnection) url.openConnection();
		if (header != null) http.setRequestProperty("X-User", header);
		// Non-200 responses are read through the error stream, which is closed like the normal
		// one.
		int code = http.getResponseCode();
		(code == 200 ? http.getInputStream() : http.getErrorStream()).close();
		return code;
	}

	@Test
	public void requestsAreTracedInTheContainer() throws Exception {
		conf("xlog.trace=SECTOR", "xlog.out.screen=true", "xlog.trace.exception=true");
		capture();
		assertEquals(200, get("/shop/list", null));
		assertEquals(200, get("/shop/list", null));
		assertEquals(500, get("/shop/fail?fail=1", null));
		String out = output();
		// With no remote.identity set, the bracketed identity is the client address.
		Matcher start = Pattern.compile("(\\w+) <\\d+> <START> /shop/list \\[127\\.0\\.0\\.1\\]\n").matcher(out);
		assertTrue(out, start.find());
		String first = start.group(1);
		assertTrue(out, out.matches("(?s).*" + first + " <\\d+> <END>\n.*"));
		assertTrue(out, start.find());
		assertTrue(out, !first.equals(start.group(1)));
		Matcher fail = Pattern.compile("(\\w+) <\\d+> <START> /shop/fail").matcher(out);
		assertTrue(out, fail.find());
		// The servlet's exception is logged as an (X) row naming the filter class, and END is
		// still written.
		assertTrue(out, out.contains(fail.group(1) + " (X) atom.xlog.filter.XLogServletFilter javax.servlet.ServletException: boom\n"));
		assertTrue(out, out.matches("(?s).*" + fail.group(1) + " <\\d+> <END>\n.*"));
	}

	@Test
	public void nameIdentityAndSessionSizeFollowTheSettings() throws Exception {
		// Cleared so this test starts with no session.
		cookies.getCookieStore().removeAll();
		conf("xlog.trace=SECTOR", "xlog.out.screen=true", "xlog.filter.mode=PARAM", "xlog.filter.parameter=cmd",
				"remote.identity=REQUEST", "remote.identity.parameter=who");
		capture();
		get("/app?cmd=order.list&who=bob&nested=1", null);
		get("/app/plain", null);
		conf("xlog.trace=SECTOR", "xlog.out.screen=true", "remote.identity=HEADER", "remote.identity.parameter=X-User");
		get("/h", "alice");
		conf("xlog.trace=SECTOR", "xlog.out.screen=true", "remote.identity=SESSION", "remote.identity.parameter=user",
				"xlog.trace.session.size=true");
		get("/s1", null);
		get("/s2?user=carol", null);
		get("/s3?thing=1", null);
		String out = output();
		// In PARAM mode the name comes from cmd and the identity from who; /app/plain has neither,
		// so its name falls back to the path and its identity shows null.
		assertTrue(out, out.contains("<START> order.list [bob]\n"));
		assertTrue(out, out.contains("> GO nested-caller\n"));
		assertTrue(out, out.contains("<START> /app/plain [null]\n"));
		assertTrue(out, out.contains("<START> /h [alice]\n"));
		// START is written before the servlet runs. /s1 makes no session (SS=NULL); /s2 creates
		// one and sets user=carol but still starts as [N]. /s3 then shows carol and reports
		// NotSerializable for the plain Object stored as thing.
		assertTrue(out, out.matches("(?s).*<START> /s1 \\[N\\]\n[^\n]* <END> SS=NULL\n.*"));
		assertTrue(out, out.matches("(?s).*<START> /s2 \\[N\\]\n[^\n]* <END> SS=\\d+\n.*"));
		assertTrue(out, out.matches("(?s).*<START> /s3 \\[carol\\]\n[^\n]* <END> SS=NotSerializable\n.*"));
	}
}
