package app.countries.databinding

/** The country row's binding, written by hand in the app's databinding package. */
typealias CountryItemBinding = one.adastra.sportisimo.databinding.CountryItemBinding
