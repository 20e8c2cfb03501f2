package app.discover

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.DiscoverLimitIncreaseItemBinding
import app.binding.DiscoverProductItemBinding
import app.dialogs.formatCurrencyInt
import app.widget.illustrationFor
import com.bumptech.glide.Glide
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoveryProduct

/**
 * Lists the discover products. While a limit increase is offered, its row comes first; the
 * position passed to onItemClick is always the index in items, never the row.
 */
class DiscoverAdapter(
    private val context: Context,
    items: List<DiscoveryProduct>,
    private val onIncreaseLimitClick: () -> Unit,
    private val onItemClick: (Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: List<DiscoveryProduct> = items
        private set

    private var showLimitIncrease = false
    private var limitDifference: Int? = null

    fun submitItems(list: List<DiscoveryProduct>) {
        items = list
        notifyDataSetChanged()
    }

    fun setLimitIncrease(show: Boolean, limitDifference: Int?) {
        showLimitIncrease = show
        this.limitDifference = limitDifference
        notifyDataSetChanged()
    }

    private val limitRows: Int
        get() = if (showLimitIncrease) 1 else 0

    override fun getItemCount(): Int = items.size + limitRows

    override fun getItemViewType(position: Int): Int =
        if (position < limitRows) TYPE_LIMIT_INCREASE else TYPE_PRODUCT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return if (viewType == TYPE_LIMIT_INCREASE) {
            LimitIncreaseViewHolder(DiscoverLimitIncreaseItemBinding.inflate(inflater, parent, false))
        } else {
            ProductViewHolder(DiscoverProductItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is LimitIncreaseViewHolder -> holder.bind()
            is ProductViewHolder -> holder.bind(position - limitRows)
        }
    }

    inner class ProductViewHolder(private val binding: DiscoverProductItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(index: Int) {
            val product = items[index]
            binding.discoverItemTitle.text = product.teaserHeadline
            binding.discoverItemSubtitle.text = product.teaserText
            // Without a small picture the product type's own illustration is shown, if it has one.
            if (!product.smallPicture.isNullOrEmpty()) {
                Glide.with(context).load(product.smallPicture).into(binding.discoverItemImage)
                binding.discoverItemImage.visibility = View.VISIBLE
            } else if (product.illustrationFor() != 0) {
                binding.discoverItemImage.setImageResource(product.illustrationFor())
                binding.discoverItemImage.visibility = View.VISIBLE
            } else {
                binding.discoverItemImage.visibility = View.GONE
            }
            binding.root.setOnClickListener { onItemClick(index) }
        }
    }

    inner class LimitIncreaseViewHolder(private val binding: DiscoverLimitIncreaseItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The offered difference is shown when known; otherwise the layout's own text stays.
            limitDifference?.let { binding.title.text = it.formatCurrencyInt() }
            binding.button.setOnClickListener { onIncreaseLimitClick() }
        }
    }

    companion object {
        private const val TYPE_PRODUCT = 0
        private const val TYPE_LIMIT_INCREASE = 1
    }
}
