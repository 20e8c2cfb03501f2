package app.storage

import ib.b_2
import ib.n_2
import jb.m0_2
import v9.e_2

class StorageBackedResolvers(
    storageManager: n_2,
    private val samWithReceiverResolvers: Iterable<Any>,
) : Resolver {
    /**
     * The cache comes from storageManager and maps e_2 keys to m0_2 values.
     */
    private val cache: b_2<e_2, m0_2> = storageManager.c()
}
