package com.soldara.cfg.hbk.mobile.Data.Models

/**
 * Data structure for a Discover item
 *
 * @property title Each discovery item's title
 * @property subtitle Each discovery item's subtitle
 * @property imageSrc Each discovery item's image src
 */
data class DiscoverItem(
        val title: String,
        val subtitle: String,
        val imageSrc: Int
)
