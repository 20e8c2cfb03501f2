/*
 * Resolves records by building a new CertificateProcessor for every lookup from the given password
 * and the stored config and cipher, then returning its certificate check for the alias; nothing is
 * cached between lookups.
 */
package com.fensatia.sdk.internal;

final class ServiceFactory implements TimeUtils.RecordResolver {
    private final ConfigSource config;
    private final BlockCipher settings;

    ServiceFactory(
            ConfigSource config, BlockCipher settings
    ) {
        this.config = config;
        this.settings = settings;
    }

    @Override
    public final ServiceKey findRecord(String alias, String password) {
        ServiceKey findEntryResult
                = new CertificateProcessor(password, config, settings).checkCertificate(alias);
        return findEntryResult;
    }

}
