package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

// Opens the user-session scope, using the enum name both as scope id and as qualifier
val UserSessionScopeFactory: (Scope, ParametersHolder) -> Scope = { scope, _ ->
    val moduleB = scope.getKoin().createScope(
        SessionScope.USERSESSION.name,
        named(SessionScope.USERSESSION.name)
    )
    moduleB
}
