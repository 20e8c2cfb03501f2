/*
 * Serializable line and column pair with value equality, so positions with equal line and column
 * compare equal and hash alike.
 */
package diagnostics

import java.io.Serializable

class SourcePosition(private val line: Int, private val column: Int): Serializable {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SourcePosition -> false
        line != other.line -> false
        column != other.column -> false
        else -> true
    }

    override fun hashCode(): Int {
        var result = line
        result = 31 * result + column
        return result
    }

    override fun toString(): String {
        return "Position(line=$line, column=$column)"
    }

    companion object {
        @JvmStatic
        val NO_POSITION: SourcePosition = SourcePosition(-1, -1)
    }
}
