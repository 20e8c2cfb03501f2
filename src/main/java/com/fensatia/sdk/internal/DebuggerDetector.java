package com.fensatia.sdk.internal;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * An implementation of {@link EventListener} that detects whether the target application is
 * debuggable or traced.
 * 
 */
public final class DebuggerDetector implements EventListener
{

	private static char[] keyTable;
	private static char keyModulus;
	private static int roundCounter = 1;
	private static final String DECODED_TEXT;
	private static int stepCounter;
	/**
	 * Application context.
	 */
	private final Context context;

	static
	{
		initKeys();
		byte key = (byte) (102 - TextUtils.indexOf("", '0'));
		long uptimeMillis = SystemClock.uptimeMillis();
		int length = 10 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
		Object[] out = new Object[1];
		decode(key, length, "", out);
		DECODED_TEXT = ((String) out[0]).intern();
		int next = roundCounter + 13;
		stepCounter = next % 128;
		if (next % 2 != 0)
		{
			throw null;
		}
	}

	/**
	 * Creates a new {@link DebuggerDetector} instance using the specified context.
	 * 
	 * @param context the application context
	 */
	public DebuggerDetector(Context context)
	{
		this.context = context;
	}

	/**
	 * Returns {@code true} if the target application is debuggable, and {@code false} otherwise.
	 * 
	 * @param context the application context
	 *
	 * @return boolean
	 */
	private static boolean isDebuggable(Context context)
	{
		// 2 is ApplicationInfo.FLAG_DEBUGGABLE
		int debuggableFlag = context.getApplicationContext().getApplicationInfo().flags & 2;
		boolean result = true;
		if (debuggableFlag != 0)
		{
			int step = stepCounter;
			int next = step + 57;
			roundCounter = next % 128;
			if (next % 2 == 0)
			{
				result = false;
			}
			step += 59;
			roundCounter = step % 128;
			if (step % 2 == 0)
			{
				int trap = 62 / 0;
				return result;
			}
			return result;
		}
		int next = stepCounter + 123;
		roundCounter = next % 128;
		return false;
	}

	/**
	 * Returns {@code true} if the target application is traced, and {@code false} otherwise.
	 */
	private static boolean isTraced() {
		BufferedReader reader;
		try
		{
			long threadTimeMillis = SystemClock.currentThreadTimeMillis();
			byte key = (byte) ((threadTimeMillis < -1L ? -1 : threadTimeMillis == -1L ? 0 : 1) + 74);
			long realtimeNanos = SystemClock.elapsedRealtimeNanos();
			int length = 18 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1);
			Object[] out = new Object[1];
			decode(key, length, "", out);
			String path = ((String) out[0]).intern();
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)), 1000);
		} catch (Exception e)
		{
			return false;
		}
		int next = roundCounter + 97;
		stepCounter = next % 128;

		try (BufferedReader lines = reader)
		{
			String line;
			while ((line = lines.readLine()) != null) {
				int step = roundCounter + 119;
				stepCounter = step % 128;
				int b = parsePidLine(line);
				if (b > 0) {
					return true;
				}
			}

			return false;

		} catch (Exception e)
		{
			return false;
		}
	}

	private static int parsePidLine(String line)
	{
		try
		{
			int length = line.length();
			float pointLength = PointF.length(0.0F, 0.0F);
			byte key = (byte) (103 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
			int prefixLength = Gravity.getAbsoluteGravity(0, 0) + 9;
			Object[] out = new Object[1];
			decode(key, prefixLength, "", out);

			if (length > ((String) out[0]).intern().length())
			{
				int next = roundCounter + 65;
				stepCounter = next % 128;

				byte prefixKey = (byte) (KeyEvent.keyCodeFromString("") + 103);
				float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
				int prefixSize = 9 - (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1);
				Object[] prefixOut = new Object[1];
				decode(prefixKey, prefixSize, "", prefixOut);
				String s = line.substring(0, ((String) prefixOut[0]).intern().length());

				byte compareKey = (byte) (103 - View.getDefaultSize(0, 0));
				double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
				int compareSize = 9 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1);
				Object[] compareOut = new Object[1];
				decode(compareKey, compareSize, "", compareOut);

				if (s.equalsIgnoreCase(((String) compareOut[0]).intern()))
				{
					long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
					byte valueKey = (byte) (104 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
					int valueSize = 9 - TextUtils.indexOf("", "", 0);
					Object[] valueOut = new Object[1];
					decode(valueKey, valueSize, "", valueOut);
					String pidStr = line.substring(((String) valueOut[0]).intern().length() + 1).trim();
					return Integer.decode(pidStr).intValue();
				}
			}
		} catch (NumberFormatException e)
		{
			// not a numeric value, treated as zero
		}
		int next = roundCounter + 5;
		stepCounter = next % 128;
		return 0;
	}

	static void initKeys()
	{
		keyTable = new char[]{};
		keyModulus = '\u0004';
	}

	// Decodes an obfuscated string, pair by pair, using the key table
	private static void decode(byte shift, int length, String encoded, Object[] out)
	{
		char[] chars = encoded != null ? encoded.toCharArray() : null;
		String result;
		synchronized (DecoderState.LOCK)
		{
			char[] table = keyTable;
			char modulus = keyModulus;
			char[] decoded = new char[length];
			int pairLength;
			if (length % 2 != 0)
			{
				pairLength = length - 1;
				decoded[pairLength] = (char) (chars[pairLength] - shift);
			} else
			{
				pairLength = length;
			}
			if (pairLength > 1)
			{
				DecoderState.index = 0;
				while (DecoderState.index < pairLength)
				{
					DecoderState.first = chars[DecoderState.index];
					DecoderState.second = chars[DecoderState.index + 1];
					if (DecoderState.first == DecoderState.second)
					{
						decoded[DecoderState.index] = (char) (DecoderState.first - shift);
						decoded[DecoderState.index + 1] = (char) (DecoderState.second - shift);
					} else
					{
						DecoderState.firstRow = DecoderState.first / modulus;
						DecoderState.firstColumn = DecoderState.first % modulus;
						DecoderState.secondRow = DecoderState.second / modulus;
						DecoderState.secondColumn = DecoderState.second % modulus;
						if (DecoderState.firstColumn == DecoderState.secondColumn)
						{
							DecoderState.firstRow = (DecoderState.firstRow + modulus - 1) % modulus;
							DecoderState.secondRow = (DecoderState.secondRow + modulus - 1) % modulus;
							int firstIndex = DecoderState.firstRow * modulus + DecoderState.firstColumn;
							int secondIndex = DecoderState.secondRow * modulus + DecoderState.secondColumn;
							int position = DecoderState.index;
							decoded[position] = table[firstIndex];
							decoded[position + 1] = table[secondIndex];
						} else if (DecoderState.firstRow == DecoderState.secondRow)
						{
							DecoderState.firstColumn = (DecoderState.firstColumn + modulus - 1) % modulus;
							DecoderState.secondColumn = (DecoderState.secondColumn + modulus - 1) % modulus;
							int firstIndex = DecoderState.firstRow * modulus + DecoderState.firstColumn;
							int secondIndex = DecoderState.secondRow * modulus + DecoderState.secondColumn;
							int position = DecoderState.index;
							decoded[position] = table[firstIndex];
							decoded[position + 1] = table[secondIndex];
						} else
						{
							int firstIndex = DecoderState.firstRow * modulus + DecoderState.secondColumn;
							int secondIndex = DecoderState.secondRow * modulus + DecoderState.firstColumn;
							int position = DecoderState.index;
							decoded[position] = table[firstIndex];
							decoded[position + 1] = table[secondIndex];
						}
					}
					DecoderState.index += 2;
				}
			}
			for (int i = 0; i < length; i++)
			{
				decoded[i] ^= 0x359a;
			}
			result = new String(decoded);
		}
		out[0] = result;
	}

	@Override
	public final void check(EventCallback callback)
	{
		int step = stepCounter + 71;
		roundCounter = step % 128;
		if (!isDebuggable(this.context) && !isTraced())
		{
			callback.onStatus(0);
			return;
		}
		callback.onStatus(1);
		int next = roundCounter + 113;
		stepCounter = next % 128;
		if (next % 2 != 0)
		{
			int trap = 92 / 0;
		}
	}

}
