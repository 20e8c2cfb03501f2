/*
 * Provides a pluggable factory for the package view descriptors of a module, plus a default object
 * that builds a lazy view. It also provides a typed module capability key under which a factory of
 * this type can be stored.
 */
package app.descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleCapability
import kotlin.reflect.jvm.internal.impl.descriptors.PackageViewDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.LazyPackageViewDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.storage.StorageManager

interface PackageViewDescriptorFactory {
    /**
     * Builds the view of the package named fqName inside module, handing storageManager on to
     * whatever the view computes later.
     */
    fun createPackageViewDescriptor(
        module: ModuleDescriptorImpl,
        fqName: FqName,
        storageManager: StorageManager,
    ): PackageViewDescriptor

    /**
     * The default implementation only forwards its arguments to LazyPackageViewDescriptorImpl.
     */
    object DefaultPackageViewDescriptorFactory : PackageViewDescriptorFactory {
        override fun createPackageViewDescriptor(
            module: ModuleDescriptorImpl,
            fqName: FqName,
            storageManager: StorageManager,
        ): PackageViewDescriptor {
            return LazyPackageViewDescriptorImpl(module, fqName, storageManager)
        }
    }

    companion object {
        /**
         * The key's type argument ties any value stored under it to this interface.
         */
        val KEY = ModuleCapability<PackageViewDescriptorFactory>("PackageViewDescriptorFactory")
    }
}
