/*
 * This RecyclerView adapter shows country rows through data binding. Rows are read from the
 * differ's read-only list, and the differ reports changes back to this adapter through its update
 * callback and list listener. Diffs run on a two-thread pool held in SharedDiffExecutor, which is
 * created under its lock the first time any adapter is built.
 */
package app.countries.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import app.countries.R
import app.countries.databinding.CountryItemBinding
import ui.binding.BindingViewHolder
import java.util.concurrent.Executors

class CountryListAdapter(
  val viewModel: ViewModel
) : RecyclerView.Adapter<BindingViewHolder>() {

  /**
   * Rows are read from differ.readOnlyList, so the item count stays zero until a list is submitted to
   * this differ.
   */
  val differ: CountryListDiffer = run {
    // The background executor for list diffing is shared and created only once
    synchronized(SharedDiffExecutor.lock) {
      if (SharedDiffExecutor.executor == null) {
        SharedDiffExecutor.executor = Executors.newFixedThreadPool(2)
      }
    }
    // The first wrapper carries this adapter for change notifications, and the second carries the
    // shared executor that CountriesDialog.invoke later casts to ExecutorService.
    CountryListDiffer(UpdateCallbackOrConfig(this), UpdateCallbackOrConfig(SharedDiffExecutor.executor))
      .apply {
        listeners.add(ListListener(this@CountryListAdapter))
      }
  }

  /**
   * Rows get no extra binding variables.
   */
  val variables: List<Pair<Int, Any?>> = emptyList()

  private val countries: List<*>
    get() = differ.readOnlyList

  override fun onBindViewHolder(
    holder: BindingViewHolder,
    position: Int
  ) = holder.bindVariables(countries[position], variables)

  override fun onBindViewHolder(
    holder: BindingViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) = holder.bindVariables(countries[position], variables)

  override fun getItemCount() = countries.size

  /**
   * Every row has one view type, the layout id itself, which onCreateViewHolder inflates directly.
   */
  override fun getItemViewType(position: Int) = R.layout.country_item

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ) = DataBindingUtil.inflate<CountryItemBinding>(LayoutInflater.from(parent.context), viewType, parent, false)!!
    .let { BindingViewHolder(viewModel, it) }
}
