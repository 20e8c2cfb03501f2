package adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import reader.PdfReaderView

/**
 * Shows every page of the document open in [reader] as a full-width image.
 */
class PdfPageAdapter(private val reader: PdfReaderView) :
    RecyclerView.Adapter<PdfPageAdapter.PageViewHolder>() {

    class PageViewHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val image = ImageView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            adjustViewBounds = true
        }
        return PageViewHolder(image)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val parentWidth = (holder.image.parent as? ViewGroup)?.width ?: 0
        val width = if (parentWidth > 0) parentWidth else holder.image.resources.displayMetrics.widthPixels
        holder.image.setImageBitmap(reader.renderPage(position, width))
    }

    override fun getItemCount(): Int = reader.pageCount
}
