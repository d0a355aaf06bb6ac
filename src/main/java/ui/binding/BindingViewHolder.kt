package ui.binding

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val viewModel: ViewModel?, val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    // Variable id 1 holds the item, id 2 the view model; each pair adds a variable id and its value.
    fun bindVariables(item: Any?, customVariables: List<Pair<Int, Any?>>) {
        binding.setVariable(1, item)
        binding.setVariable(2, viewModel)
        // Custom pairs are set last, so they can override ids 1 and 2.
        for (variable in customVariables) {
            binding.setVariable(variable.first, variable.second)
        }
        // Applies bindings now so a recycled row never shows its previous item.
        binding.executePendingBindings()
    }
}
