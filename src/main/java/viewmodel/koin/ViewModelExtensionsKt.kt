package viewmodel.koin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

// Only the first public constructor is inspected
internal fun <T : ViewModel> Class<T>.hasSavedStateHandleParam(): Boolean {
    // Matches by simple name only, so any parameter type named SavedStateHandle counts.
    return constructors[0].parameterTypes.any { it.simpleName == "SavedStateHandle" }
}

internal fun <T : ViewModel> viewModel(
    vmClass: KClass<T>,
    viewModelStore: ViewModelStore,
    key: String? = null,
    extras: CreationExtras,
    qualifier: id.a_2? = null,
    scope: kd.a_2,
    parameters: (() -> hd.a_2)? = null
): T {
    val modelClass = vmClass.java
    val factory = yc.a_2(vmClass, scope, qualifier, parameters)
    val def =
        ViewModelProvider(viewModelStore, factory, extras)
    return when {
        // With a key, the instance is stored under that key, so several view models of one class
        // can share a store.
        key != null -> def[key, modelClass]
        else -> def[modelClass]
    }
}
