/*
 * Exercises the agent's outputs and their helpers. Rows go to files named from a date pattern, and
 * to UDP datagrams in plain or readUTF form. The helpers are the InitLockControl letter sequence,
 * SocketWriter over TCP and TmUtil's local time text.
 */
package atom.xlog;

import static atom.xlog.XLogTestSupport.HOME;
import static atom.xlog.XLogTestSupport.conf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atom.xlog.env.LoggingFileNameChangeMon;
import atom.xlog.lock.InitLockControl;
import atom.xlog.net.SocketWriter;
import atom.xlog.util.TmUtil;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class OutputTest {

	@Test
	public void fileOutputRollsWithTheDatePattern() throws Exception {
		File dir = new File(HOME, "logs");
		dir.mkdirs();
		// The quoted name is a literal in the date pattern, so with prefix T the rows go to
		// Ta.xlog and, after the edit, to Tb.xlog.
		String[] lines = { "xlog.out.file=true", "xlog.out.file.dir=" + dir, "xlog.out.file.prefix=T", "xlog.out.file.name='a'" };
		conf(lines);
		LoggingFileNameChangeMon mon = new LoggingFileNameChangeMon();
		mon.process();
		XLog.printRow("first row");
		lines[3] = "xlog.out.file.name='b'";
		conf(lines);
		mon.process();
		XLog.printRow("second row");
		// Empty settings and one more process run put file output back to its defaults before both
		// files are read back.
		conf();
		mon.process();
		String a = new String(Files.readAllBytes(new File(dir, "Ta.xlog").toPath()));
		String b = new String(Files.readAllBytes(new File(dir, "Tb.xlog").toPath()));
		assertTrue(a, a.matches("\\d{2}:\\d{2}:\\d{2}\\.\\d{3} first row\n"));
		assertTrue(b, b.matches("\\d{2}:\\d{2}:\\d{2}\\.\\d{3} second row\n"));
	}

	@Test
	public void netOutputSendsPlainAndUtfDatagrams() throws Exception {
		DatagramSocket socket = new DatagramSocket(0, InetAddress.getByName("localhost"));
		socket.setSoTimeout(5000);
		// The empty fourth line keeps the place that the UTF switch takes below.
		String[] lines = { "xlog.out.net=true", "xlog.out.net.host=localhost", "xlog.out.net.port=" + socket.getLocalPort(), "" };
		conf(lines);
		XLog.printRow("plain row");
		DatagramPacket packet = new DatagramPacket(new byte[1024], 1024);
		socket.receive(packet);
		assertTrue(new String(packet.getData(), 0, packet.getLength()).endsWith(" plain row"));

		lines[3] = "xlog.out.net.UTF=true";
		conf(lines);
		XLog.printRow("utf row \uD55C");
		socket.receive(packet);
		// With the UTF switch on, the datagram must read back through readUTF, and the Hangul
		// character checks that text beyond ASCII survives.
		String utf = new DataInputStream(new ByteArrayInputStream(packet.getData(), 0, packet.getLength())).readUTF();
		assertTrue(utf, utf.endsWith(" utf row \uD55C"));
		conf();
		socket.close();
	}

	@Test(timeout = 30000)
	public void lettersSocketWriterAndTimeText() throws Exception {
		final File dir = new File(HOME, "letters");
		dir.mkdirs();
		InitLockControl letters = new InitLockControl() {
			{
				home = dir.getPath();
			}
		};
		// Each getString gives the next letter, A to Z then a to z and back to A, going on from
		// the letter found in .xlog in the home directory; a missing home starts at A.
		assertEquals("A", letters.getString());
		assertEquals("B", letters.getString());
		Files.write(new File(dir, ".xlog").toPath(), "Z".getBytes());
		assertEquals("a", letters.getString());
		Files.write(new File(dir, ".xlog").toPath(), "z".getBytes());
		assertEquals("A", letters.getString());
		InitLockControl noHome = new InitLockControl() {
			{
				home = new File(dir, "missing").getPath();
			}
		};
		assertEquals("A", noHome.getString());

		ServerSocket server = new ServerSocket(0);
		SocketWriter writer = new SocketWriter("localhost", server.getLocalPort());
		// The writer connects in its constructor, so accept returns here; its close ends the
		// stream that readAll reads to the end.
		Socket peer = server.accept();
		writer.write("one ");
		writer.write("two");
		writer.close();
		InputStream in = peer.getInputStream();
		assertEquals("one two", new String(readAll(in)));
		server.close();

		// 3723004 ms is 1 h, 2 min, 3 s and 4 ms; subtracting the raw zone offset makes the local
		// time 01:02:03.004.
		assertEquals("01:02:03.004", TmUtil.getTimeText(3723004L - TimeZone.getDefault().getRawOffset()));
		Date summer = new Date(1751371200000L);
		// Holds only where the default zone keeps daylight time at this instant, so the next line
		// checks that the text follows the DST offset and not only the raw one.
		assertTrue(TimeZone.getDefault().inDaylightTime(summer));
		assertEquals(new SimpleDateFormat("HH:mm:ss.SSS").format(summer), TmUtil.getTimeText(summer.getTime()));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0) out.write(c);
		return out.toByteArray();
	}
}
