package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * An adapter whose items fall into sections: items with the same header id share one section
 * header, created and bound through the adapter.
 */
interface SectionedAdapter<VH : RecyclerView.ViewHolder> {

    /**
     * Id of the section the item at [position] belongs to.
     */
    fun getHeaderId(position: Int): Long

    fun onCreateSectionHeader(parent: ViewGroup): VH

    fun onBindSectionHeader(holder: VH, position: Int)
}
