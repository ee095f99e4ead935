package adapters

import android.graphics.BitmapFactory
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.player.PlayerGestureListener
import app.player.PlayerTouchListener
import com.soltenix.live.databinding.SliderItemsBinding
import com.soltenix.live.models.Slide
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.NetConfig
import java.net.URL

/**
 * The home slides: a tap hands the slide's channel to [onClick]; a touch down hands the slide
 * count to [onTouchDown], which restarts the auto-scroll timer.
 */
class SlideAdapter(
    @JvmField val onClick: (String) -> Any,
    @JvmField val onTouchDown: (Int) -> Any
) : ListAdapter<Slide, SlideAdapter.Holder>(Diff) {

    class Holder(val binding: SliderItemsBinding) : RecyclerView.ViewHolder(binding.root)

    /** The number of slides, which is what the auto-scroll wraps at. */
    fun currentItem(): Int = currentList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = SliderItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val detector = GestureDetector(parent.context, PlayerGestureListener(this, 1))
        binding.root.setOnTouchListener(PlayerTouchListener(detector, 1))
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val slide = getItem(position)
        holder.binding.imageView.setOnClickListener { onClick(slide.channel) }
        loadImage(holder.binding.imageView, slide.image)
    }

    /** Loads [url] (relative ones from the feed server) into [view] unless it was rebound since. */
    private fun loadImage(view: ImageView, url: String) {
        val absolute = if (url.startsWith("http")) url else NetConfig.host + url
        view.tag = absolute
        view.setImageDrawable(null)
        CoroutineScope(Dispatchers.Main).launch {
            val bitmap = withContext(Dispatchers.IO) {
                runCatching { URL(absolute).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
            }
            if (view.tag == absolute && bitmap != null) view.setImageBitmap(bitmap)
        }
    }

    object Diff : DiffUtil.ItemCallback<Slide>() {
        override fun areItemsTheSame(oldItem: Slide, newItem: Slide) = oldItem == newItem
        override fun areContentsTheSame(oldItem: Slide, newItem: Slide) = oldItem == newItem
    }
}
