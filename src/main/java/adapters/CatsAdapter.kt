/*
 * Shows each Cat as a single text row through ListAdapter, which diffs a newly submitted list
 * against the current one with Diff and rebinds only the rows that changed.
 */
package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.soltenix.live.R
import com.soltenix.live.models.Cat

/** Category rows; a tap hands the category's name to [onClick]. */
class CatsAdapter(val onClick: (String) -> Any) : ListAdapter<Cat, CatsAdapter.Holder>(Diff) {

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * The root of item_cat must itself be a TextView, or this cast throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_cat, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val cat = getItem(position)
        holder.name.text = cat.name
        /**
         * The listener is set again on every bind, so a recycled row reports the category it shows
         * now.
         */
        holder.name.setOnClickListener { onClick(cat.name) }
    }

    object Diff : DiffUtil.ItemCallback<Cat>() {
        /**
         * The name is the identity, so a renamed category counts as one row removed and another
         * added.
         */
        override fun areItemsTheSame(oldItem: Cat, newItem: Cat) = oldItem.name == newItem.name
        override fun areContentsTheSame(oldItem: Cat, newItem: Cat) = oldItem == newItem
    }
}
