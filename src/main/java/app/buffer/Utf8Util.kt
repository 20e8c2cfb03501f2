package app.buffer

internal val hexDigitChars = "0123456789abcdef".toCharArray()

internal fun ByteArray.utf8Length
(codePointCount: Int) = utf8LengthPrefix(codePointCount)

internal fun Char.decodeHexDigit
() = parseHexDigit()

/**
 * Accepts either case, so 'B' and 'b' both give 11. Anything else throws.
 */
private fun Char.parseHexDigit(): Int
{
	return when
	{
		this in '0'..'9' ->
		{
			this - '0'
		}

		this in 'a'..'f' ->
		{
			this - 'a' + 10
		}

		this in 'A'..'F' ->
		{
			this - 'A' + 10
		}

		else ->
		{
			throw IllegalArgumentException("Unexpected hex digit: $this")
		}
	}
}

/**
 * Returns the UTF-16 length of the first [codePointCount] code points, or of all of them if there are fewer.
 * Returns -1 if a malformed sequence or a control character other than '\n' and '\r' comes first.
 */
private fun ByteArray.utf8LengthPrefix(codePointCount: Int): Int
{
	val limit: Int = size
	var i = 0
	var result = 0
	var codePointIndex = 0

	while (i < limit)
	{
		val byte0 = this[i].toInt()
		val codePoint: Int
		val byteCount: Int

		// A malformed sequence stops the scan: it is only accepted when the prefix is already complete.
		when
		{
			byte0 >= 0 ->
			{
				// 1-byte encoding.
				codePoint = byte0
				byteCount = 1
			}

			// byte0 is sign-extended, so a lead byte 110xxxxx shifts to -2. For example, 0xC3
			// (-61) shr 5 = -2.
			byte0 shr 5 == -2 ->
			{
				// 2-byte encoding.
				if (limit <= i + 1) return if (codePointIndex == codePointCount) result else -1

				val byte1 = this[i + 1].toInt()
				if (byte1 and 0xc0 != 0x80) return if (codePointIndex == codePointCount) result else -1

				// The xor removes the marker bits. For example, C3 A9 gives 0xE9.
				codePoint = byte1 xor 0xf80 xor (byte0 shl 6)

				// Reject overlong encodings.
				if (codePoint < 0x80) return if (codePointIndex == codePointCount) result else -1

				byteCount = 2
			}

			byte0 shr 4 == -2 ->
			{
				// 3-byte encoding.
				if (limit <= i + 2) return if (codePointIndex == codePointCount) result else -1

				val byte1 = this[i + 1].toInt()
				if (byte1 and 0xc0 != 0x80) return if (codePointIndex == codePointCount) result else -1

				val byte2 = this[i + 2].toInt()
				if (byte2 and 0xc0 != 0x80) return if (codePointIndex == codePointCount) result else -1

				codePoint = byte2 xor 0xfffe1f80.toInt() xor (byte1 shl 6) xor (byte0 shl 12)

				// Reject overlong encodings.
				if (codePoint < 0x800) return if (codePointIndex == codePointCount) result else -1

				// Reject partial surrogates.
				if (codePoint in 0xd800..0xdfff) return if (codePointIndex == codePointCount) result else -1

				byteCount = 3
			}

			byte0 shr 3 == -2 ->
			{
				// 4-byte encoding.
				if (limit <= i + 3) return if (codePointIndex == codePointCount) result else -1

				val byte1 = this[i + 1].toInt()
				if (byte1 and 0xc0 != 0x80) return if (codePointIndex == codePointCount) result else -1

				val byte2 = this[i + 2].toInt()
				if (byte2 and 0xc0 != 0x80) return if (codePointIndex == codePointCount) result else -1

				val byte3 = this[i + 3].toInt()
				if (byte3 and 0xc0 != 0x80) return if (codePointIndex == codePointCount) result else -1

				codePoint = byte3 xor 0x381f80 xor (byte2 shl 6) xor (byte1 shl 12) xor (byte0 shl 18)

				// Reject values above the Unicode range.
				if (codePoint > 0x10ffff) return if (codePointIndex == codePointCount) result else -1

				// Reject partial surrogates.
				if (codePoint in 0xd800..0xdfff) return if (codePointIndex == codePointCount) result else -1

				// Reject overlong encodings.
				if (codePoint < 0x10000) return if (codePointIndex == codePointCount) result else -1

				byteCount = 4
			}

			else ->
			{
				// We expected a leading UTF-8 byte, but didn't get one.
				return if (codePointIndex == codePointCount) result else -1
			}
		}

		// The count is checked after decoding, so the code point past the prefix is never checked
		// for control characters.
		if (codePointIndex == codePointCount) return result

		// Control characters other than '\n' and '\r', and the replacement character, are rejected.
		if (codePoint != '\n'.code && codePoint != '\r'.code && (codePoint in 0..31 || codePoint in 127..159) ||
			codePoint == 0xfffd) return -1

		// Supplementary code points take two UTF-16 chars.
		result += if (codePoint < 0x10000) 1 else 2
		codePointIndex++
		i += byteCount
	}

	return result
}
