/*
 * Maps a discovery product's type to the drawable shown for it.
 */
package app.widget

import androidx.annotation.DrawableRes
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoverProductsTypes
import com.soldara.cfg.hbk.mobile.Data.Models.Responses.DiscoveryProduct
import de.solbenex.onlinebanking.R

/**
 * Returns 0 both for a null productType and for types without a branch here, so callers must treat
 * 0 as "no image"; 0 is not a valid resource id.
 */
@DrawableRes
fun DiscoveryProduct.illustrationFor(): Int = productType?.let { type ->
    when (type) {
        // These two types share one drawable.
        DiscoverProductsTypes.CASHCL, DiscoverProductsTypes.DRABETOR -> R.drawable.discovery_illustration_drabetor
        DiscoverProductsTypes.COLA -> R.drawable.discovery_illustration_cola
        DiscoverProductsTypes.CDM -> R.drawable.discovery_illustration_dispoclick
        DiscoverProductsTypes.MCD -> R.drawable.discovery_illustration_cardactivation
        DiscoverProductsTypes.RSV -> R.drawable.discovery_illustration_sorglos
        DiscoverProductsTypes.DEBTCO -> R.drawable.discovery_illustration_topkredit
        else -> 0
    }
} ?: 0
