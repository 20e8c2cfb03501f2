package decorations

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapters.SectionedAdapter

/**
 * Draws a section header above the first item of every section. The header view is created and
 * bound through the adapter; an item starts a section when its header id differs from the one of
 * the item before it.
 */
class HeaderItemDecoration<VH : RecyclerView.ViewHolder>(
    private val adapter: SectionedAdapter<VH>
) : RecyclerView.ItemDecoration() {

    private var header: VH? = null

    private fun startsSection(position: Int): Boolean =
        position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)

    /**
     * Binds the one reusable header view for the item at position and lays it out to the width of
     * the list.
     */
    private fun headerFor(parent: RecyclerView, position: Int): View {
        val holder = header ?: adapter.onCreateSectionHeader(parent).also { header = it }
        adapter.onBindSectionHeader(holder, position)
        val view = holder.itemView
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val heightSpec = ViewGroup.getChildMeasureSpec(
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED),
            parent.paddingTop + parent.paddingBottom,
            view.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
        )
        view.measure(widthSpec, heightSpec)
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        // The first item of a section leaves room above it for the header.
        if (startsSection(position)) {
            outRect.top = headerFor(parent, position).measuredHeight
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || !startsSection(position)) continue
            val headerView = headerFor(parent, position)
            c.save()
            c.translate(0f, (child.top - headerView.measuredHeight).toFloat())
            headerView.draw(c)
            c.restore()
        }
    }
}
