package fragments

/** The dialog's view-model store, factory and extras producers (kinds 0, 1, 2). */
typealias ViewModelProducer = ui.binding.DialogViewModelSupplier
