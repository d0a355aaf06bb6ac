package app.countries.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.country.model.CountryItem
import one.adastra.sportisimo.R
import one.adastra.sportisimo.databinding.CountryItemBinding
import ui.binding.BindingViewHolder

class CountryListAdapter(
  val viewModel: ViewModel
) : RecyclerView.Adapter<BindingViewHolder>() {

  /**
   * Rows are read from the differ's current list, so the item count stays zero until a list is
   * submitted to this differ. The background executor for list diffing is shared and created only
   * once.
   */
  val differ = AsyncListDiffer(AdapterListUpdateCallback(this), AsyncDifferConfig.Builder(SameCountry).build())

  val variables: List<Pair<Int, Any?>> = emptyList()

  private val countries: List<*>
    get() = differ.currentList

  override fun onBindViewHolder(
    holder: BindingViewHolder,
    position: Int
  ) = holder.bindVariables(countries[position], variables)

  /**
   * Payloads are ignored, so a partial update rebinds the whole row.
   */
  override fun onBindViewHolder(
    holder: BindingViewHolder,
    position: Int,
    payloads: MutableList<Any>
  ) = holder.bindVariables(countries[position], variables)

  override fun getItemCount() = countries.size

  /**
   * The layout id doubles as the view type, and onCreateViewHolder inflates viewType, so every row
   * uses country_item.
   */
  override fun getItemViewType(position: Int) = R.layout.country_item

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ) = DataBindingUtil.inflate<CountryItemBinding>(LayoutInflater.from(parent.context), viewType, parent, false)!!
    .let { BindingViewHolder(viewModel, it) }

  /** Rows are the same country when their ids match, unchanged when equal. */
  object SameCountry : DiffUtil.ItemCallback<CountryItem>() {
    override fun areItemsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CountryItem, newItem: CountryItem) = oldItem == newItem
  }
}
