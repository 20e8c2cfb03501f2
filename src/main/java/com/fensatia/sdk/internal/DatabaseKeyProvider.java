/*
 * Supplies one AES key for database encryption, kept in a record store named
 * databaseEncryptionKeyStore under a fixed alias. getKey loads the stored key on first use, or
 * generates and stores one when none is found, then caches it for later calls.
 */
package com.fensatia.sdk.internal;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class DatabaseKeyProvider {
	private final StoreBackend store;

	private SecretKey cachedKey;

	private static final Alias KEY_ID = new Alias("symmetricDatabaseKey".getBytes());

	public DatabaseKeyProvider(ConfigSource recordStoreManager, BlockCipher translator) {
		ManagedRecordStoreConfig config = new ManagedRecordStoreConfig();
		config.recordStoreManager = recordStoreManager;
		config.databaseName = "databaseEncryptionKeyStore";
		config.translator = translator;

		// Store setup failure becomes an unchecked InternalException, so a constructed provider
		// always has its store.
		try {
			this.store = new StoreBackend(config);
		} catch (ProtocolException2 e) {
			throw new InternalException("Cannot initialize database encryption keystore");
		}

	}

	public final SecretKey getKey() {
		if (cachedKey == null) {
			cachedKey = loadOrCreateKey();
		}
		return cachedKey;
	}

	private SecretKey loadOrCreateKey() {
		SecretKey key = loadKey();
		if (key == null) {
			key = generateKey();
		}
		return key;
	}

	private SecretKey loadKey() {
		Serializable2 rec;
		try {
			rec = store.load(KEY_ID);
		} catch (ProtocolException2 e) {
			throw new InternalException("Cannot load aes key");
		}

		// A null result or any record that is not a KeyByteArray counts as missing, which makes
		// loadOrCreateKey generate a new key.
		if (rec instanceof KeyByteArray) {
			return new SecretKeySpec(((KeyByteArray) rec).getBytes(), "AES");
		}

		return null;
	}

	private SecretKey generateKey() {
		SecretKey generatedKey;
		try {
			SecureRandom secureRandom = RandomUtil.secureRandom();
			final AesKeyHelper aesKeyHelper = new AesKeyHelper(secureRandom);
			generatedKey = aesKeyHelper.generateKey();
			// Storing happens before returning, so getKey never hands out a key whose store call
			// threw.
			storeKey(generatedKey);
		} catch (NoSuchAlgorithmException | ProtocolException2 | IOException e) {
			throw new InternalException("Cannot generate database encryption aes key");
		}
		return generatedKey;
	}

	private void storeKey(SecretKey key) throws ProtocolException2, IOException {
		store.store(KEY_ID, new KeyByteArray(key.getEncoded()));
	}
}
