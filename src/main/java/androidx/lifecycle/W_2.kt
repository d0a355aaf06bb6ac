package androidx.lifecycle

/** The view model's coroutine scope, as MainActivityCallback asks for it. */
object W_2 {
    fun h(viewModel: ViewModel) = viewModel.viewModelScope
}
