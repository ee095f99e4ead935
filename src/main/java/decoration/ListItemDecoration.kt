/*
 * Gives every row the same offsets, computed once from the screen density.
 */
package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** 8 dp of space around each row. */
class ListItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    private val space = (8 * context.resources.displayMetrics.density).toInt()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Half the space above and below adds up to one full space between rows: at density 2,
        // that is 16 px on the sides and 8 px at top and bottom.
        outRect.set(space, space / 2, space, space / 2)
    }
}
