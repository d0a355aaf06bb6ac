/*
 * Holds one data-binding mapper instance, created when the object first loads.
 */
package databindingsupport

import androidx.databinding.DataBinderMapperImpl

/** The app's data-binding mapper, as DataBindingUtil holds it. */
object BindingUtil {
    val mapper = DataBinderMapperImpl()
}
