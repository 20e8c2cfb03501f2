/*
 * Implements SamConversionResolver on top of a StorageManager. On construction it asks that
 * manager for a cache and keeps the supplied samWithReceiverResolvers iterable as a private
 * property for the resolver's lifetime.
 */
package app.storage

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.sam.SamConversionResolver
import kotlin.reflect.jvm.internal.impl.storage.CacheWithNullableValues
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.SimpleType

class StorageBackedResolvers(
    storageManager: StorageManager,
    private val samWithReceiverResolvers: Iterable<Any>,
) : SamConversionResolver {
    /**
     * The cache comes from storageManager and maps ClassDescriptor keys to SimpleType values.
     */
    private val cache: CacheWithNullableValues<ClassDescriptor, SimpleType> = storageManager.createCacheWithNullableValues()
}
