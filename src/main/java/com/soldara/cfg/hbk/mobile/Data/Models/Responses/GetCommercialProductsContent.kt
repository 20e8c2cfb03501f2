/*
 * A serializable holder of credit and insurance product lists; serializing succeeds only if
 * DiscoveryProduct is serializable too.
 */
package com.soldara.cfg.hbk.mobile.Data.Models.Responses

import java.io.Serializable
import java.util.ArrayList

data class GetCommercialProductsContent(val creditProducts: ArrayList<DiscoveryProduct>,
                                        val insuranceProducts: ArrayList<DiscoveryProduct>): Serializable
