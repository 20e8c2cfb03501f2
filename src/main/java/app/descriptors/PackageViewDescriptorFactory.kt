package app.descriptors

import app.core.NameKey
import app.core.PackageViewDescriptor
import app.names.FqName
import app.storage.StorageManager

interface PackageViewDescriptorFactory {
    fun createPackageViewDescriptor(
        module: ModuleDescriptor,
        fqName: FqName,
        storageManager: StorageManager,
    ): PackageViewDescriptor

    /**
     * The default implementation only forwards its arguments to LazyPackageViewDescriptor.
     */
    object DefaultPackageViewDescriptorFactory : PackageViewDescriptorFactory {
        override fun createPackageViewDescriptor(
            module: ModuleDescriptor,
            fqName: FqName,
            storageManager: StorageManager,
        ): PackageViewDescriptor {
            return LazyPackageViewDescriptor(module, fqName, storageManager)
        }
    }

    companion object {
        /**
         * Typed key carrying this factory's name, so a lookup by KEY yields a
         * PackageViewDescriptorFactory.
         */
        val KEY = NameKey<PackageViewDescriptorFactory>("PackageViewDescriptorFactory")
    }
}
