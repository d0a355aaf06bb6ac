package keys

/** The keys of the injected view models: the branches of InjectingViewModelFactory's `when`. */
class KeySet
