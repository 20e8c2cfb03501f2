/*
 * Declares a sink for the file, position, qualified name, kind and name of each named scope,
 * paired with an isEnabled flag that callers can check.
 */
package diagnostics

import kotlin.reflect.jvm.internal.impl.incremental.components.ScopeKind

/**
 * Receives source positions of named scopes. [NoOpReporter] is disabled and ignores every report.
 */
interface PositionReporter {

    /**
     * Callers can check this before building report arguments.
     */
    fun isEnabled(): Boolean

    fun report(
        filePath: String,
        position: SourcePosition,
        scopeFqName: String,
        scopeKind: ScopeKind,
        name: String
    )

    object NoOpReporter : PositionReporter {
        override fun isEnabled(): Boolean = false
        override fun report(
            filePath: String,
            position: SourcePosition,
            scopeFqName: String,
            scopeKind: ScopeKind,
            name: String
        ) {}
    }
}
