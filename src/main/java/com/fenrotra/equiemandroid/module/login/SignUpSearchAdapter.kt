/*
 * Callers supply an item's label and the tap action; assigning items swaps the whole list and
 * redraws every row. Each row is the platform's simple_list_item_1 text view, bound to one item.
 */
package com.fenrotra.equiemandroid.module.login

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the sign-up searches (sites, companies, apartments): one name a row; a tap hands
 * the row's item to onClick.
 */
class SignUpSearchAdapter<T>(
    private val name: (T) -> String,
    private val onClick: (T) -> Unit
) : RecyclerView.Adapter<SignUpSearchAdapter.ViewHolder>() {

    /**
     * notifyDataSetChanged rebinds all rows, with no diffing or per-row animation; an empty list
     * clears them.
     */
    var items: List<T> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    class ViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(
        LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
    )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.textView.text = name(item)
        /**
         * The listener is replaced on each bind, so a recycled row passes its current item, not an
         * earlier one.
         */
        holder.textView.setOnClickListener { onClick(item) }
    }

    override fun getItemCount() = items.size
}
