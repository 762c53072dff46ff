package atom.base.env;

import atom.xlog.XLogSys;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * The settings in xlog.conf under Home.get(). getInstance reads the file again when its
 * modification time or size has changed, so an edit takes effect without a restart.
 */
public class XConfig {
	private static XConfig instance = null;

	private Properties prop = new Properties();
	private long modified;
	private long length;

	public static synchronized XConfig getInstance() {
		File file = new File(Home.get(), "xlog.conf");
		if (instance == null || instance.modified != file.lastModified() || instance.length != file.length()) {
			instance = new XConfig(file);
		}
		return instance;
	}

	private XConfig(File file) {
		modified = file.lastModified();
		length = file.length();
		// A missing file leaves every key unset.
		if (!file.canRead()) return;
		try {
			InputStream in = new FileInputStream(file);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			XLogSys.sysout("can't read " + file + " : " + e);
		}
	}

	public String get(String key) {
		return prop.getProperty(key);
	}

	public String get(String key, String def) {
		return prop.getProperty(key, def);
	}
}
