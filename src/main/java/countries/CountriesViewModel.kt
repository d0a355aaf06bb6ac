package countries

/** The country screen's view model, one class with the app.countries.ui one. */
typealias CountriesViewModel = app.countries.ui.CountriesViewModel
