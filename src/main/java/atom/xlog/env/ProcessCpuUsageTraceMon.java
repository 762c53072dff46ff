/*
 * Logs process and child-process CPU usage as percentages of wall time across the configured CPU
 * count. It gets them by differencing XProfProxy CPU times between successive process() calls, and
 * the b_ fields hold the previous sample.
 */
package atom.xlog.env;

import atom.base.env.XConfig;
import atom.base.env.XScheduler;
import atom.util.Cast;
import atom.xlog.XLog;
import atom.xlog.xprof.XProfProxy;

public class ProcessCpuUsageTraceMon extends XScheduler {

	private long b_time = 0;
	private long b_cpu_time = 0;
	private long b_children_cpu_time = 0;
	
	public long getCpuCount() {
		long cpu_count = new Cast(XConfig.getInstance().get("xprof.cpu.count", "1")).cint();
		if (cpu_count <= 0) 
			cpu_count = 1;
		return cpu_count;
	}
	
	public void process() {
		try {
			long cpu_count = getCpuCount();
			final long n_cpu_time = XProfProxy.getProcessCpuTime();
			final long n_children_cpu_time = XProfProxy.getChildrenCpuTime();
			final long n_time = System.currentTimeMillis();
			
			// The first call only records the baseline. Example: cpu_t 1500 over 1000 ms with 2
			// CPUs gives 1500*100/2000 = 75.
			if (b_time > 0 && n_time - b_time > 0) {
				long cpu_t = ( n_cpu_time - b_cpu_time );
				long children_cpu_t = ( n_children_cpu_time - b_children_cpu_time );
				// A counter that went backwards is treated as zero usage rather than a negative
				// percentage.
				if (cpu_t < 0) {
					cpu_t = 0;
				}
				if (children_cpu_t < 0) {
					children_cpu_t = 0;
				}
				XLog.print_systx("CPU " 
						+ ( cpu_t * 100 / ( (n_time - b_time) * cpu_count ) )
						+ ' ' + ( children_cpu_t * 100 / ( (n_time - b_time) * cpu_count ) ) );
			}
			b_cpu_time = n_cpu_time;
			b_children_cpu_time = n_children_cpu_time;
			b_time = n_time;
		} catch (Exception e) {};
	}

	public long interval() {
		return new Cast(XConfig.getInstance().get("xprof.mon.cpu", "-1")).cint();
	}

}
