/*
 * Runs a command whose argument is decoded from stored data, then reports through
 * callback.onStatus: 1 at the first output line containing a second decoded marker, 0 if none
 * does. decodeString reads its input back to front and maps each value through charTable with a
 * shift and the static offset. It runs under ThreadCounters.lock because its loop counters are
 * shared static fields. The counterA updates only matter at the end of check.
 */
package com.fensatia.sdk.internal;

import android.graphics.PointF;
import android.view.ViewConfiguration;

import java.util.Iterator;

/**
 * Reports 1 to the callback when an entry returned for the decoded arguments contains the decoded marker, otherwise 0.
 */
public final class EnvironmentChecker4 implements EventListener {
	private static boolean flagDecodeA = true;
	private static int counterA;
	private static int counterB = 1;

	private static char[] charTable = new char[]{};
	private static boolean flagKeyRepeat = true;
	private static int tableOffset = 9;

	/**
	 * Output char i is table[input[n-1-i] ± shift] - offset. Bytes of encoded add shift; chars or
	 * codes subtract it. flagDecodeA, initially true, selects the first branch. The result is
	 * returned in out[0].
	 */
	private static void decodeString(int shift, String chars, int[] codes, String encoded, Object[] out) {
		String result = null;
		try {
			byte[] encodedBytes = encoded != null ? encoded.getBytes("") : null;
			char[] codeChars = chars != null ? chars.toCharArray() : null;
			synchronized (ThreadCounters.lock) {
				char[] table = charTable;
				int offset = tableOffset;
				if (flagDecodeA) {
					char[] buf = new char[ThreadCounters.pendingCount = encodedBytes.length];
					ThreadCounters.activeCount = 0;
					while (ThreadCounters.activeCount < ThreadCounters.pendingCount) {
						buf[ThreadCounters.activeCount] = (char) (table[encodedBytes[ThreadCounters.pendingCount - 1 - ThreadCounters.activeCount] + shift] - offset);
						ThreadCounters.activeCount++;
					}
					result = new String(buf);
					out[0] = result;
				} else if (flagKeyRepeat) {
					char[] buf = new char[ThreadCounters.pendingCount = codeChars.length];
					ThreadCounters.activeCount = 0;
					while (ThreadCounters.activeCount < ThreadCounters.pendingCount) {
						buf[ThreadCounters.activeCount] = (char) (table[codeChars[ThreadCounters.pendingCount - 1 - ThreadCounters.activeCount] - shift] - offset);
						ThreadCounters.activeCount++;
					}
					result = new String(buf);
					out[0] = result;
				} else {
					char[] buf = new char[ThreadCounters.pendingCount = codes.length];
					ThreadCounters.activeCount = 0;
					while (ThreadCounters.activeCount < ThreadCounters.pendingCount) {
						buf[ThreadCounters.activeCount] = (char) (table[codes[ThreadCounters.pendingCount - 1 - ThreadCounters.activeCount] - shift] - offset);
						ThreadCounters.activeCount++;
					}
					result = new String(buf);
					out[0] = result;
				}
				return;
			}
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	@Override
	public final void check(EventCallback callback) {
		String[] args = new String[1];
		// PointF.length(0, 0) is 0, so the sign term is 0 and fPos is 127.
		float length = PointF.length(0.0F, 0.0F);
		int fPos = 127 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
		Object[] out = new Object[1];
		decodeString(fPos, null, null, "", out);
		args[0] = ((String) out[0]).intern();

		Iterator iterator = CommandRunner.runCommand(args).iterator();

		while (iterator.hasNext()) {
			counterA = (counterB + 53) % 128;
			boolean v2 = (counterA & 1) == 0;
			Object line = iterator.next();
			// Any key-repeat timeout below 65536 ms shifts to 0, giving a shift of 127.
			int fPos1 = 127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
			Object[] out1 = new Object[1];
			decodeString(fPos1, null, null, "", out1);
			boolean contains = ((String) line).contains(((String) out1[0]).intern());
			// ch only records whether the marker was found.
			int ch = contains ? '\u0051' : ' ';
			if (ch == '\u0051') {
				counterA = (counterB + 125) % 128;
				boolean v5 = (counterA & 1) == 0;
				callback.onStatus(1);
				return;
			}
		}

		callback.onStatus(0);
		// With counterB at 1, counterA is 30, which is even, so the method returns. An odd value
		// would throw NullPointerException via throw null.
		counterA = (counterB + 29) % 128;
		if (counterA % 2 == 0) {
			return;
		}
		throw null;
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
