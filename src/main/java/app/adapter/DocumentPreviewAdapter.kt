package app.adapter

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ServiceUploadItemBinding
import com.bumptech.glide.Glide

/**
 * Thumbnails of the documents picked for upload (ServiceDocumentUploadFragment). A tap reports
 * the item's position; the list is replaced through updateItems and redrawn by the caller.
 */
class DocumentPreviewAdapter(
    private val context: Context,
    private var items: List<Uri>,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<DocumentPreviewAdapter.PreviewViewHolder>() {

    class PreviewViewHolder(val binding: ServiceUploadItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    fun updateItems(newItems: List<Uri>) {
        items = newItems
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder =
        PreviewViewHolder(ServiceUploadItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
        Glide.with(context).load(items[position]).into(holder.binding.uploadImagePreview)
        holder.binding.root.setOnClickListener { onItemClick(holder.bindingAdapterPosition) }
    }
}
