package atom.xlog;

import atom.base.env.Home;
import atom.xlog.env.XLogConfigMon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Writes xlog.conf in the test home and applies it as the settings monitor does, and captures
 * what the agent prints on the screen.
 */
public class XLogTestSupport {
	public static final File HOME = new File(Home.get());
	private static final PrintStream SCREEN = System.out;
	private static ByteArrayOutputStream captured;
	private static int edits = 0;

	static {
		HOME.mkdirs();
	}

	public static void conf(String... lines) throws Exception {
		File file = new File(HOME, "xlog.conf");
		File next = new File(HOME, "xlog.conf.next");
		PrintWriter pw = new PrintWriter(new FileWriter(next));
		for (int i = 0; i < lines.length; i++) {
			pw.println(lines[i]);
		}
		pw.close();
		// a later modification time for every edit, however quickly they follow each other
		next.setLastModified(System.currentTimeMillis() + 1000L * ++edits);
		// replaced in one step, as the settings monitor's own thread may be reading it
		Files.move(next.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
		new XLogConfigMon().process();
		// again, after a round of that thread that may have begun with the old file
		Thread.sleep(20);
		new XLogConfigMon().process();
	}

	public static void capture() {
		captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
	}

	public static String output() {
		System.setOut(SCREEN);
		String text = captured.toString();
		SCREEN.print(text);
		return text;
	}
}
