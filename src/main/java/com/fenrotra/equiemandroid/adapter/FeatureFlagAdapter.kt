/*
 * Lists feature flags, each paired with its on/off state, and reports switch changes through
 * onItemSelected. The switch listener is attached once per binding in createBinding. It reads
 * binding.feature at the moment of the change, so it reports whichever feature the recycled row
 * shows at that time. Rows are matched by flag key.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil

import com.fenrotra.equiemandroid.databinding.ItemFeatureflagBinding
import com.fenrotra.equiemandroid.module.featureflag.Feature
import com.fenrotra.equiemandroid.module.featureflag.FeatureFlag
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class FeatureFlagAdapter(
  private val onItemSelected: (feature: Feature, isChecked: Boolean) -> Unit
) : DataBoundListAdapter<Pair<FeatureFlag, Boolean>, ItemFeatureflagBinding>(
    diffCallback = Companion) {

  override fun createBinding(parent: ViewGroup): ItemFeatureflagBinding {
    val binding = ItemFeatureflagBinding.inflate(LayoutInflater.from(parent.context),
        parent, false)

    binding.switchFeatureflag.setOnCheckedChangeListener { buttonView, isChecked ->
      binding.feature?.let {
        onItemSelected(it, isChecked)
      }
    }

    return binding
  }

  override fun bind(
    binding: ItemFeatureflagBinding,
    item: Pair<FeatureFlag, Boolean>
  ) {
    binding.isChecked = item.second
    binding.feature = item.first
  }

  companion object : DiffUtil.ItemCallback<Pair<FeatureFlag, Boolean>>() {
    override fun areItemsTheSame(
      oldItem: Pair<FeatureFlag, Boolean>,
      newItem: Pair<FeatureFlag, Boolean>
    ): Boolean {
      // Rows match on flag key, so a flag whose state changes keeps its row.
      return oldItem.first.key == newItem.first.key
    }

    override fun areContentsTheSame(
      oldItem: Pair<FeatureFlag, Boolean>,
      newItem: Pair<FeatureFlag, Boolean>
    ): Boolean {
      // A row counts as unchanged only when both the flag and its state are equal, so flipping the
      // state alone rebinds the row.
      return ObjectsCompat.equals(oldItem, newItem)
          && oldItem.second == newItem.second
    }
  }
}
