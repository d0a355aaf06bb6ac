package databindingsupport

import android.view.View
import androidx.databinding.DataBinderMapperImpl
import androidx.databinding.ViewDataBinding

/** The app's data-binding mapper, as DataBindingUtil holds it. */
object BindingUtil {
    val mapper = Mapper()

    /** The mapper with the short forms MainActivity calls: [b] binds a view, [c] a view array. */
    class Mapper : DataBinderMapperImpl() {
        fun b(view: View, layoutId: Int): ViewDataBinding = getDataBinder(null, view, layoutId)

        fun c(views: Array<View?>, layoutId: Int): ViewDataBinding? = getDataBinder(null, views, layoutId)
    }
}
