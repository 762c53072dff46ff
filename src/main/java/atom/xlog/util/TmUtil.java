/*
 * Formats a millisecond timestamp as local time of day, HH:mm:ss.SSS. The static block captures
 * the default time zone, and getTimeText shifts the tick by that zone's offset before splitting it
 * into fields.
 */
package atom.xlog.util;

import atom.xlog.XLogSys;

import java.util.TimeZone;

public class TmUtil {
	private static long time_offset = 9L;
	private static TimeZone zone = null;

	static {
		try {
			TimeZone tz = TimeZone.getDefault();
			XLogSys.sysout("check time zone : " + tz.getDisplayName());
			// This raw offset is in milliseconds and is used only when zone stays unset.
			time_offset = tz.getRawOffset();
			zone = tz;
		} catch (Exception e) {
			time_offset = 9L;
		}
	}

	public static String getCurrentTimeText() {
		return getTimeText(System.currentTimeMillis());
	}

	public static String getTimeText(long timeTick) {
		// The zone's offset at that time includes daylight saving.
		long value = timeTick + (zone == null ? time_offset : zone.getOffset(timeTick));

		// For a shifted value of 45296789 this gives sss 789, ss 56, mm 34, hh 12, printed as
		// 12:34:56.789.
		long sss = ( ( value )  %       1000 );
		long ss  = ( ( value / 1000 )   % 60 );
		long mm  = ( ( value / 60000 )  % 60 );
		long hh  = ( ( value / 3600000) % 24 );

		return new StringBuffer()
			.append(mk2(hh)).append(':')
			.append(mk2(mm)).append(':')
			.append(mk2(ss)).append('.')
			.append(mk3(sss)).toString();
	}

	/**
	 * This pads to two digits, so 7 becomes 07; mk3 pads to three, so 5 becomes 005.
	 */
	protected static String mk2(long value) {
		if ( value < 10 ) return "0" + value;
		else              return "" + value;
	}
	protected static String mk3(long value) {
		if      ( value < 10 ) return "00" + value;
		else if ( value <100 ) return  "0" + value;
		else                   return "" + value;
	}
}
