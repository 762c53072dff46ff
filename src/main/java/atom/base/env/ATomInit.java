package atom.base.env;

import atom.xlog.XLogSys;
import atom.xlog.env.Context;

/**
 * Loading this class starts the context once per JVM.
 */
public class ATomInit {
	static {
		ATomContext context = new Context();
		XLogSys.sysout(context.getName());
		context.initialize();
	}
}
