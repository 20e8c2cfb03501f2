/*
 * Checks the device for several signs of a modified system and reports 1 to an EventCallback when
 * any sign is found, else 0. isCompromised runs the tests in order and stops at the first hit:
 * Build.TAGS content, a file path, a second path confirmed by a command, installed packages, a
 * numeric command result, and command output lines. No path, package name, command or substring
 * appears as a literal. Each is produced at run time by decodeString or decrypt from static
 * character tables. Every step advances the static seedA and seedB counters, and some branches
 * depend on their parity, so results depend on earlier calls.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Implements EventListener through check; the Context is used only for package lookups in
 * hasRootApps.
 */
public final class RootDetector2 implements EventListener
{
	/**
	 * first and flag choose the key source decodeString reads: the byte string when first is set,
	 * else the char string when flag is set, else the int array.
	 */
	private static boolean first = true;
	/**
	 * seedA and seedB are shared static counters kept in 0..127 by %128; each step sets one from
	 * the other, and some branch on the parity.
	 */
	private static int seedA = 0;

	private static int seedB = 1;

	private static char[]data = {};

	private static boolean flag = true;

	/**
	 * Subtracted from every character that decodeString looks up in data.
	 */
	private static int offset = 299;

	/**
	 * Source characters for decrypt; params[0] and params[1] select the slice that is decoded.
	 */
	private static char[]table = {};
	private final Context context;

	public RootDetector2(Context context)
	{
		this.context = context;
	}

	/** Decodes an obfuscated string from the character table into out[0]. */
	private static void decrypt(String data, boolean flip, int[] params, Object[] out)
	{
		try {
			byte[]bytes;
			if(data != null) {
				bytes = data.getBytes("");
			}
			else {
				bytes = null;
			}
			String data2;
			// DecodeState.index is a shared static loop counter, so the whole decode holds
			// DecodeState.lock.
			synchronized(DecodeState.lock) {
				// params holds, in order, the start in table, the length, a value subtracted from
				// every char, and a left-rotation amount.
				int offset = params[0];
				int count = params[1];
				int rotate = params[2];
				int mode = params[3];
				char[]chars = table;
				char[]copy = new char[count];
				System.arraycopy(chars, offset, copy, 0, count);
				// Each char becomes twice the table char plus its bit, minus the previous output
				// char; table chars 5,3 with bits 1,0 give 11, then (char)(6-11), which wraps to
				// 65531.
				if(bytes != null) {
					char prev = 0;
					char[]temp = new char[count];
					DecodeState.index = 0;
					while(DecodeState.index < count) {
						if(bytes[DecodeState.index] == 1) {
							temp[DecodeState.index] = (char)(((copy[DecodeState.index]<<1))+1-prev);
						}
						else {
							temp[DecodeState.index] = (char)(((copy[DecodeState.index]<<1))-prev);
						}
						prev = temp[DecodeState.index];
						DecodeState.index = DecodeState.index+1;
					}
					copy = temp;
				}
				// Rotates left by mode: with count 4 and mode 1, "abcd" becomes "bcda".
				if(mode > 0) {
					char[]temp2 = new char[count];
					System.arraycopy(copy, 0, temp2, 0, count);
					int split = count-mode;
					System.arraycopy(temp2, 0, copy, split, mode);
					System.arraycopy(temp2, mode, copy, 0, split);
				}
				// The reversal runs after the rotation, so swapping these steps would give a
				// different string.
				if(flip) {
					char[]temp3 = new char[count];
					DecodeState.index = 0;
					while(DecodeState.index < count) {
						temp3[DecodeState.index] = copy[count-DecodeState.index-1];
						DecodeState.index = DecodeState.index+1;
					}
					copy = temp3;
				}
				// The subtraction is applied only when params[2] is positive.
				if(rotate > 0) {
					DecodeState.index = 0;
					while(DecodeState.index < count) {
						copy[DecodeState.index] =
								(char)(copy[DecodeState.index]-params[2]);
						DecodeState.index = DecodeState.index+1;
					}
				}
				data2 = new String(copy);
			}
			out[0] = data2;
		}
		catch(Throwable t) {
			// Rethrows any failure, checked ones included, without wrapping it.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Runs a two-part decoded command and reports a hit when the first output line is 0 or is not
	 * a number, because a parse failure leaves number at 0. Empty output is never a hit.
	 */
	private static boolean hasBuildProps()
	{
		int counter = seedA+61;
		seedB = counter%128;
		int parityA = counter%2;

		String[]parts = new String[2];
		Object[]out1 = new Object[1];
		// The sign of the runtime value below maps to -1, 0 or 1, so each key is 126, 127 or 128.
		decodeString(KeyEvent.normalizeMetaState(0)+127, null, null, "", out1);
		parts[0] = ((String)out1[0]).intern();

		float level = TypedValue.complexToFloat(0);
		Object[]out2 = new Object[1];
		decodeString((level > 0.0f ? 1 : level == 0.0f ? 0 : -1)+127, null, null, "", out2);
		parts[1] = ((String)out2[0]).intern();

		// Only the emptiness of the output and its first line are used.
		ArrayList<String> output = CommandRunner.runCommand(parts);
		int result;
		if(output.isEmpty()) {
			result = 31;
		}
		else {
			result = 71;
		}
		if(result != 71) {
			counter = seedB+15;
			seedA = counter%128;
			int parityB = counter%2;

			return false;
		}
		int number = 0;
		try {
			String line = output.get(0);
			number = Integer.parseInt(line);
		}
		catch(NumberFormatException e) {
		}
		int result2;
		if(number == 0) {
			result2 = 36;
		}
		else {
			result2 = 45;
		}
		return result2 == 36;
	}

	/**
	 * Returns true at the first check that reports a hit; false is reached only after all six
	 * report none.
	 */
	private static boolean isCompromised(Context context)
	{
		int result = 52;
		// A Build.TAGS match alone is enough, and the remaining checks are then skipped.
		if(!(hasTestKeys())) {
			result = 85;
		}
		if(result != 52) {
			int counter = seedA+103;
			seedB = counter%128;
			if(counter%2 == 0) {
				hasRootFile();
				throw null;
			}

			if(!hasRootFile()) {
				if(!(hasSuFile())) {
					counter = seedA+93;
					seedB = counter%128;
					if(counter%2 == 0) {
						hasRootApps(context);
						throw null;
					}

					if(!hasRootApps(context)) {
						counter = seedA+63;
						seedB = counter%128;
						int parityC = counter%2;

						if(!hasBuildProps() && !hasDangerousProps()) {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/** Decodes an obfuscated string from the data table into out[0]. */
	private static void decodeString(int key1, int[] keys, String key2, String key3, Object[] out)
	{
		try {
			byte[]bytes1;
			// key3 supplies index bytes for the first branch and key2 index chars for the second;
			// the one whose branch is not taken may be null.
			if(key3 != null) {
				bytes1 = key3.getBytes("");
			}
			else {
				bytes1 = null;
			}
			char[]chars1;
			if(key2 != null) {
				chars1 = key2.toCharArray();
			}
			else {
				chars1 = null;
			}
			String data;
			// ThreadCounters fields serve as the loop length and counter, so they are guarded by
			// ThreadCounters.lock.
			synchronized(ThreadCounters.lock) {
				char[]chars2 = RootDetector2.data;
				int offset = RootDetector2.offset;
				// Each branch walks its key source from the end. Output char i reads data at key
				// index n-1-i plus key1 (minus key1 in the other branches), then subtracts offset.
				// With key1 127 and a last byte of 3, output[0] is data[130]-299.
				if(first) {
					char[]output1 = new char[ThreadCounters.pendingCount = bytes1.length];
					ThreadCounters.activeCount = 0;
					while(ThreadCounters.activeCount < ThreadCounters.pendingCount) {
						output1[ThreadCounters.activeCount] =
								(char)(chars2[bytes1[ThreadCounters.pendingCount-1-ThreadCounters.activeCount]+key1]-offset);
						ThreadCounters.activeCount = ThreadCounters.activeCount+1;
					}
					data = new String(output1);
				}
				else if(flag) {
					char[]output2 = new char[ThreadCounters.pendingCount = chars1.length];
					ThreadCounters.activeCount = 0;
					while(ThreadCounters.activeCount < ThreadCounters.pendingCount) {
						output2[ThreadCounters.activeCount] =
								(char)(chars2[chars1[ThreadCounters.pendingCount-1-ThreadCounters.activeCount]-key1]-offset);
						ThreadCounters.activeCount = ThreadCounters.activeCount+1;
					}
					data = new String(output2);
				}
				else {
					char[]output3 = new char[ThreadCounters.pendingCount = keys.length];
					ThreadCounters.activeCount = 0;
					while(ThreadCounters.activeCount < ThreadCounters.pendingCount) {
						output3[ThreadCounters.activeCount] =
								(char)(chars2[keys[ThreadCounters.pendingCount-1-ThreadCounters.activeCount]-key1]-offset);
						ThreadCounters.activeCount = ThreadCounters.activeCount+1;
					}
					data = new String(output3);
				}
			}
			out[0] = data;
		}
		catch(Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Reports a hit only when a decoded path exists and a decoded two-part command also prints at
	 * least one line.
	 */
	private static boolean hasSuFile()
	{
		Object[]out1 = new Object[1];
		decrypt("", true, new int[]{}, out1);
		String path = ((String)out1[0]).intern();

		boolean exists = new File(path).exists();
		int result;
		if(exists) {
			result = 19;
		}
		else {
			result = 65;
		}
		if(result == 19) {
			int counter = seedA+109;
			seedB = counter%128;
			int parityA = counter%2;

			String[]command = new String[2];
			Object[]out2 = new Object[1];
			decrypt("", true, new int[]{}, out2);
			command[0] = ((String)out2[0]).intern();
			Object[]out3 = new Object[1];
			decrypt("", true, new int[]{}, out3);
			command[1] = ((String)out3[0]).intern();

			ArrayList<String> output = CommandRunner.runCommand(command);
			int result2;
			if(output.isEmpty()) {
				result2 = 65;
			}
			else {
				result2 = 19;
			}
			if(result2 == 19) {
				counter = seedB+109;
				seedA = counter%128;
				int parityB = counter%2;

				return true;
			}
			return false;
		}
		int counter = seedB+9;
		seedA = counter%128;
		int parityC = counter%2;

		return false;
	}

	/**
	 * Decodes six package names and returns true at the first one that is installed; a null
	 * context skips the search entirely.
	 */
	private static boolean hasRootApps(Context context)
	{
		if(context != null) {
			String[]packages = new String[6];
			float maxVolume = AudioTrack.getMaxVolume();
			// Each key is 128 minus the sign of a runtime value, so a positive maximum volume
			// gives key 127.
			int key1 = 128-(maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1);
			Object[]out1 = new Object[1];
			decodeString(key1, null, null, "", out1);
			packages[0] = ((String)out1[0]).intern();

			long elapsed = SystemClock.elapsedRealtime();
			int key2 = 128-(elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1);
			Object[]out2 = new Object[1];
			decodeString(key2, null, null, "", out2);
			packages[1] = ((String)out2[0]).intern();

			Object[]out3 = new Object[1];
			decrypt("", false, new int[]{}, out3);
			packages[2] = ((String)out3[0]).intern();

			Object[]out4 = new Object[1];
			decrypt("", true, new int[]{}, out4);
			packages[3] = ((String)out4[0]).intern();

			long uptime = SystemClock.uptimeMillis();
			int key5 = 128-(uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
			Object[]out5 = new Object[1];
			decodeString(key5, null, null, "", out5);
			packages[4] = ((String)out5[0]).intern();

			int key6 = (ViewConfiguration.getFadingEdgeLength()>>16)+127;
			Object[]out6 = new Object[1];
			decodeString(key6, null, null, "", out6);
			packages[5] = ((String)out6[0]).intern();

			int counter = seedA+29;
			seedB = counter%128;
			int parityA = counter%2;

			// The loop stops at the first installed package, so later names are never queried.
			for(int i = 0; i < 6; i++) {
				counter = seedA+15;
				seedB = counter%128;
				int parityB = counter%2;

				int result;
				if(isPackageInstalled(context, packages[i])) {
					result = 94;
				}
				else {
					result = 40;
				}
				if(result != 40) {
					counter = seedB+123;
					seedA = counter%128;
					int parityC = counter%2;

					return true;
				}
			}
		}
		int counter = seedB+13;
		seedA = counter%128;
		int parityD = counter%2;

		int result2;
		if(parityD != 0) {
			result2 = 98;
		}
		else {
			result2 = 92;
		}
		if(result2 == 92) {
			return false;
		}
		throw null;
	}

	/**
	 * Returns true when Build.TAGS is present and contains a decoded substring; null tags are
	 * never a hit.
	 */
	private static boolean hasTestKeys()
	{
		String tags = Build.TAGS;
		int result;
		if(tags != null) {
			result = 85;
		}
		else {
			result = 49;
		}
		if(result == 85) {
			int counter = seedB+91;
			seedA = counter%128;
			int parityA = counter%2;

			// getScrollBarSize()>>8 is 0 for any size below 256, which gives key 127.
			int key = (ViewConfiguration.getScrollBarSize()>>8)+127;
			Object[]out1 = new Object[1];
			decodeString(key, null, null, "", out1);
			String value = ((String)out1[0]).intern();

			int result2;
			if(!(tags.contains(value))) {
				result2 = 0;
			}
			else {
				result2 = 1;
			}
			if(result2 == 1) {
				return true;
			}
		}
		int counter = seedB+91;
		seedA = counter%128;
		int parityB = counter%2;

		return false;
	}

	/**
	 * Reports whether a decoded path exists; the file check runs before the counter is advanced.
	 */
	private static boolean hasRootFile()
	{
		// The key is 127 minus the group number unpacked from packed position 0.
		int key = 127-ExpandableListView.getPackedPositionGroup(0);
		Object[]out1 = new Object[1];
		decodeString(key, null, null, "", out1);
		String path = ((String)out1[0]).intern();

		boolean exists = new File(path).exists();
		int counter = seedA+79;
		seedB = counter%128;
		int result;
		if(counter%2 != 0) {
			result = 112;
		}
		else {
			result = 30;
		}
		if(result != 30) {
			return exists;
		}
		throw null;
	}

	/**
	 * Treats a package as installed when getPackageInfo returns without NameNotFoundException. An
	 * odd counter passes flags 7114 and an even one passes 8192.
	 */
	private static boolean isPackageInstalled(Context context, String packageName)
	{
		int counter = seedB+53;
		seedA = counter%128;
		int result;
		if(counter%2 != 0) {
			result = 58;
		}
		else {
			result = 3;
		}
		try {
			if(result != 58) {
				context.getPackageManager().getPackageInfo(packageName, 8192);
			}
			else {
				context.getPackageManager().getPackageInfo(packageName, 7114);
			}
		}
		catch(PackageManager.NameNotFoundException e) {
			return false;
		}
		counter = seedB+63;
		seedA = counter%128;
		int parityC = counter%2;

		return true;
	}

	/**
	 * Runs a decoded command and scans its output after the first line. The first line holding one
	 * decoded substring decides the result: true only if it also holds a second substring. No
	 * matching line, or empty output, gives false.
	 */
	private static boolean hasDangerousProps()
	{
		String[]command = new String[2];
		Object[]out1 = new Object[1];
		decrypt("", false, new int[]{}, out1);
		command[0] = ((String)out1[0]).intern();
		command[1] = "";
		ArrayList<String> output = CommandRunner.runCommand(command);
		int result;
		if(output.isEmpty()) {
			result = 101;
		}
		else {
			result = 123;
		}
		if(result != 101) {
			// The first output line is dropped before the scan.
			output.remove(0);
			Iterator<String> it = output.iterator();
			int counter = seedB+9;
			seedA = counter%128;
			int parityA = counter%2;

			while(true) {
				int result3;
				if(it.hasNext()) {
					result3 = 73;
				}
				else {
					result3 = 23;
				}
				if(result3 == 23) {
					return false;
				}
				counter = seedB+105;
				seedA = counter%128;
				int parityB = counter%2;

				String line = it.next();
				long timeout = ViewConfiguration.getZoomControlsTimeout();
				// The substring is decoded again on every pass, keyed by the sign of a runtime
				// timeout, so the key is 125, 126 or 127.
				int key = (timeout < 0L ? -1 : timeout == 0L ? 0 : 1)+126;
				Object[]out2 = new Object[1];
				decodeString(key, null, null, "", out2);
				String value = ((String)out2[0]).intern();

				if(!line.contains(value)) {
					continue;
				}
				counter = seedA+117;
				seedB = counter%128;
				int parityC = counter%2;

				int key2 = 127-(ViewConfiguration.getTouchSlop()>>8);
				Object[]out3 = new Object[1];
				decodeString(key2, null, null, "", out3);
				String value2 = ((String)out3[0]).intern();

				return line.contains(value2);
			}
		}
		int counter = seedB+37;
		seedA = counter%128;
		int parityD = counter%2;

		return false;
	}

	/**
	 * Calls the callback once and synchronously: 1 when isCompromised finds a hit, 0 otherwise.
	 */
	@Override
	public final void check(EventCallback callback)
	{
		int status;
		if(isCompromised(context)) {
			status = 17;
		}
		else {
			status = 9;
		}
		int result;
		if(status != 17) {
			result = 0;
		}
		else {
			int counter = seedA+75;
			seedB = counter%128;
			int parityA = counter%2;

			result = 1;
			counter = seedB+63;
			seedA = counter%128;
			int parityB = counter%2;

		}
		callback.onStatus(result);
		int counter = seedA+111;
		seedB = counter%128;
		int parityC = counter%2;

	}

	/**
	 * Lets a checked Throwable leave a method that declares none; the RuntimeException return type
	 * only makes "throw sneakyThrow(t)" compile.
	 */
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable x)throws T
	{throw (T)x;}
}
