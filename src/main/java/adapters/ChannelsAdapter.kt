/*
 * Shows channel rows through ListAdapter, matching old and new rows by slug so that an edit or a
 * reorder rebinds only the rows it affects; each row's name and formats come from its ChannelItem.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.soltenix.live.R
import com.soltenix.live.models.ChannelItem

/** Channel rows; a tap hands the channel to [onClick]. With [flag] a row also lists its formats. */
class ChannelsAdapter(val onClick: (ChannelItem) -> Any, val flag: Boolean) :
    ListAdapter<ChannelItem, ChannelsAdapter.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.channel_name)
        val formats: TextView = view.findViewById(R.id.channel_formats)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        holder.name.text = item.name
        // flag is fixed for the adapter, so either every row shows its formats or none do; the
        // text below is set either way.
        holder.formats.isVisible = flag
        // Formats ["HD", "SD"] give "HD · SD"; an empty list gives an empty line.
        holder.formats.text = item.formats.joinToString(" · ")
        holder.itemView.setOnClickListener { onClick(item) }
    }

    object Diff : DiffUtil.ItemCallback<ChannelItem>() {
        /**
         * Contents use data-class equality over slug, name and formats, so a changed name or
         * format list rebinds the row in place.
         */
        override fun areItemsTheSame(oldItem: ChannelItem, newItem: ChannelItem) = oldItem.slug == newItem.slug
        override fun areContentsTheSame(oldItem: ChannelItem, newItem: ChannelItem) = oldItem == newItem
    }
}
