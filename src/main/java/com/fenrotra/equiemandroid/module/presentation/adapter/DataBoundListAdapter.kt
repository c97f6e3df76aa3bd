package com.fenrotra.equiemandroid.module.presentation.adapter

import android.graphics.Color
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

/**
 * A list adapter whose rows are data-bound layouts. Subclasses inflate the binding in
 * createBinding and fill it in bind; a tap on a row passes its item to onItemSelected.
 */
abstract class DataBoundListAdapter<T, V : ViewDataBinding>(
    diffCallback: DiffUtil.ItemCallback<T>,
    private val onItemSelected: (T) -> Unit = {}
) : ListAdapter<T, DataBoundViewHolder<V>>(
    AsyncDifferConfig.Builder<T>(diffCallback).build()
) {

    /**
     * The colour rows are tinted with; setThemeColor changes it and calls themeColorChanged.
     */
    @ColorInt
    var themeColor: Int = Color.BLACK
        @JvmName("assignThemeColor") protected set

    fun setThemeColor(@ColorInt color: Int) {
        themeColor = color
        themeColorChanged()
    }

    /**
     * Called after the theme colour changed, for subclasses that must redraw their rows.
     */
    open fun themeColorChanged() = Unit

    protected abstract fun createBinding(parent: ViewGroup): V

    protected abstract fun bind(binding: V, item: T)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<V> =
        DataBoundViewHolder(createBinding(parent))

    override fun onBindViewHolder(holder: DataBoundViewHolder<V>, position: Int) {
        val item = getItem(position)
        holder.binding.root.setOnClickListener { onItemSelected(item) }
        bind(holder.binding, item)
        holder.binding.executePendingBindings()
    }
}
