@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.buffer

import okio.SegmentedByteString

/**
 * Returns the match index, or -(insertion point + 1) if absent. The ushr keeps low + high from
 * going negative on overflow.
 */
internal fun IntArray.binarySearchInts(value: Int, fromIndex: Int, toIndex: Int): Int
{
	var low = fromIndex
	var high = toIndex - 1

	while (low <= high)
	{
		val mid = (low + high) ushr 1
		val midVal = get(mid)

		when
		{
			midVal < value -> low = mid + 1

			midVal > value -> high = mid - 1

			else ->
			{
				// value found
				return mid
			}
		}
	}

	return (-(low + 1))		// value not found
}

// Index of the segment that holds the byte at [pos].
internal fun SegmentedByteString.findSegmentIndex
(pos: Int): Int = directory.binarySearchInts(pos + 1, 0, segments.size).let { index -> when
{
	index >= 0 -> index
	else -> index.inv()
}
}
