/*
 * Shows a list of profile fields, giving each row its field plus one shared edit-text listener, so
 * every row reports edits to the same callback. The companion object is the diff callback: rows
 * are matched by `key`, and a matched row is redrawn when the two fields are not equal.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemProfileFieldBinding
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener
import com.fenrotra.equiemandroid.module.storage.profile.model.ProfileField

class ProfileFieldListAdapter(
    private val editTextCallback: CustomEditTextListener
) : DataBoundListAdapter<ProfileField, ListItemProfileFieldBinding>(diffCallback = Companion) {
    override fun createBinding(parent: ViewGroup): ListItemProfileFieldBinding {
        return ListItemProfileFieldBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(binding: ListItemProfileFieldBinding, item: ProfileField) {
        binding.field = item
        binding.listener = editTextCallback
    }

    companion object : DiffUtil.ItemCallback<ProfileField>() {
        /**
         * Two fields with the same `key` count as one row even if their other values differ, so a
         * changed value shows as an update, not as a remove and insert.
         */
        override fun areItemsTheSame(oldItem: ProfileField, newItem: ProfileField): Boolean {
            return oldItem.key == newItem.key
        }

        override fun areContentsTheSame(oldItem: ProfileField, newItem: ProfileField): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
