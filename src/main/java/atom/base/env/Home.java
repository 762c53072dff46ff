package atom.base.env;

/**
 * The agent's home folder: the system property atom.home, else the working directory.
 */
public class Home {
	public static String get() {
		return System.getProperty("atom.home", System.getProperty("user.dir"));
	}
}
