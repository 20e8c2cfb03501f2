package app.buffer

import nc.e_2
import nc.h_2
import nc.r_2
import nc.v_2

/**
 * Lowercase hex digits as bytes, indexed by nibble value.
 */
internal val hexDigits = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * [newline] is the index of a '\n'. If a '\r' comes just before it, both are dropped: for
 * "ab\r\n", newline = 3 reads "ab" and skips 2 bytes.
 */
internal fun e_2.readUtf8Line(newline: Long): String
{
	var ret: String = if (newline > 0 && n(newline - 1) == '\r'.code.toByte())
	{
		// Read everything until '\r\n', then skip the '\r\n'.
		val result = F(newline - 1)
		skip(2)
		result
	} else
	{
		// Read everything until '\n', then skip the '\n'.
		val result = F(newline)
		skip(1)
		result
	}

	return ret
}

internal fun e_2.selectPrefix(options: r_2, selectTruncated: Boolean = false): Int
{
	// With no segments there is nothing to match: -2 when truncation is reported, otherwise -1.
	val head = this.a ?: return if (selectTruncated) -2 else -1

	var s: v_2? = head
	var data = head.a
	var pos = head.b
	var limit = head.c

	// Each trie node starts with two ints. The first is a negative scan length or a positive
	// select choice count. The second is an option index, or -1.
	val trie = options.k()
	var prefixIndex = -1
	var trieIndex = 0

	navigateTrie@ while (true)
	{
		val scanOrSelect = trie[trieIndex++]
		val possiblePrefixIndex = trie[trieIndex++]
		if (possiblePrefixIndex != -1)
		{
			// Remembers the longest option matched so far, so a later mismatch can still return
			// it.
			prefixIndex = possiblePrefixIndex
		}

		// The buffer was used up on the previous step.
		if (s == null) break@navigateTrie

		var nextStep: Int
		var nextPos: Int

		if (scanOrSelect < 0)
		{
			// Scan: the next bytes must match a run of trie bytes one after the other.
			val trieLimit = trieIndex + scanOrSelect * -1
			while (true)
			{
				nextPos = pos + 1
				val byte = data[pos].toInt() and 0xff
				val nextTrieIndex = trieIndex + 1
				if (byte != trie[trieIndex]) return prefixIndex
				val scanComplete = nextTrieIndex == trieLimit

				// Advance to the next segment when this one is used up.
				if (nextPos == limit)
				{
					s = s!!.f!!
					nextPos = s.b
					data = s.a
					limit = s.c
					// Segments form a circular list, so getting back to head means every byte has
					// been read.
					if (s === head)
					{
						// The input ended in the middle of a scan.
						if (!scanComplete) break@navigateTrie
						s = null
					}
				}

				if (scanComplete)
				{
					nextStep = trie[nextTrieIndex]
					break
				}

				pos = nextPos
				trieIndex = nextTrieIndex
			}
		} else
		{
			// Select: take the branch whose byte matches the next input byte.
			val selectChoiceCount = scanOrSelect
			nextPos = pos + 1
			val byte = data[pos].toInt() and 0xff
			val selectLimit = trieIndex + selectChoiceCount
			while (true)
			{
				if (trieIndex == selectLimit) return prefixIndex

				if (byte == trie[trieIndex])
				{
					nextStep = trie[trieIndex + selectChoiceCount]

					// Advance to the next segment when this one is used up.
					if (nextPos == limit)
					{
						s = s!!.f!!
						nextPos = s.b
						data = s.a
						limit = s.c
						if (s === head)
						{
							s = null
						}
					}
					break
				}

				trieIndex++
			}
		}

		// A non-negative step is the index of the matched option.
		if (nextStep >= 0) return nextStep

		// Otherwise it links to the next trie node.
		trieIndex = -nextStep
		pos = nextPos
	}

	// The input ended before an option was fully matched.
	if (selectTruncated) return -2
	return prefixIndex
}

internal fun h_2.writeBytes
(buffer: e_2, offset: Int, byteCount: Int)
{
	buffer.write(f(), offset, byteCount)
}
