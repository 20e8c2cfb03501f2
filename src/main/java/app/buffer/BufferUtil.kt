@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.buffer

import okio.Buffer
import okio.ByteString
import okio.Options
import okio.Segment

/**
 * Lowercase hex digits as bytes, indexed by nibble value.
 */
internal val hexDigits = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * [newline] is the index of a '\n'. If a '\r' comes just before it, both are dropped: for
 * "ab\r\n", newline = 3 reads "ab" and skips 2 bytes.
 */
internal fun Buffer.readUtf8Line(newline: Long): String
{
	var ret: String = if (newline > 0 && this[newline - 1] == '\r'.code.toByte())
	{
		// Read everything until '\r\n', then skip the '\r\n'.
		val result = readUtf8(newline - 1)
		skip(2)
		result
	} else
	{
		// Read everything until '\n', then skip the '\n'.
		val result = readUtf8(newline)
		skip(1)
		result
	}

	return ret
}

internal fun Buffer.selectPrefix(options: Options, selectTruncated: Boolean = false): Int
{
	// With no segments there is nothing to match: -2 when truncation is reported, otherwise -1.
	val head = this.head ?: return if (selectTruncated) -2 else -1

	var s: Segment? = head
	var data = head.data
	var pos = head.pos
	var limit = head.limit

	// Each trie node starts with two ints. The first is a negative scan length or a positive
	// select choice count. The second is an option index, or -1.
	val trie = options.trie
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
					s = s!!.next!!
					nextPos = s.pos
					data = s.data
					limit = s.limit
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
						s = s!!.next!!
						nextPos = s.pos
						data = s.data
						limit = s.limit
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

internal fun ByteString.writeBytes
(buffer: Buffer, offset: Int, byteCount: Int)
{
	buffer.write(this.data, offset, byteCount)
}
