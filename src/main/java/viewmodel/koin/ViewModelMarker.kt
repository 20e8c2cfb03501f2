package viewmodel.koin

// Carries only its type parameter
class ViewModelMarker<T>(
)
