package databindingsupport

/** The data-binding base class under the name the country dialog uses. */
typealias BaseBinding = androidx.databinding.ViewDataBinding
