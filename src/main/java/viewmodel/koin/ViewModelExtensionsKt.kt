/*
 * Resolves ViewModels through Koin. viewModel builds a ViewModelProvider over the given store with
 * a KoinViewModelFactory, so an instance already in the store is returned and otherwise Koin
 * creates one.
 */
package viewmodel.koin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// Only the first public constructor is inspected
internal fun <T : ViewModel> Class<T>.hasSavedStateHandleParam(): Boolean {
    // Matches by simple name only, and throws if the class has no public constructor.
    return constructors[0].parameterTypes.any { it.simpleName == "SavedStateHandle" }
}

internal fun <T : ViewModel> viewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: Qualifier? = null,
    scope: Scope,
    parameters: (() -> ParametersHolder)? = null
): T {
    val modelClass = vmClass.java
    val factory = KoinViewModelFactory(vmClass, scope, qualifier, parameters)
    val def =
        ViewModelProvider(viewModelStore, factory, extras)
    return when {
        // A custom key lets one store hold several instances of the same class.
        key != null -> def[key, modelClass]
        else -> def[modelClass]
    }
}
