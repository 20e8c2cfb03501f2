/*
 * Parses one embedded Base64 X.509 certificate when the instance is created and returns it from
 * values() as an immutable single-element list. The stateHigh and stateLow arithmetic does not
 * change what is returned.
 */
package com.fensatia.sdk.internal;

import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.List;

public final class TrustedCertificateProvider implements CertificateListSource {
	private static int stateHigh;
	private static int stateLow = 1;

	private final List<X509Certificate> certificates = Collections.singletonList((X509Certificate) CertificateParser.parse(Base642.decode("", 2)).get(0));

	@Override
	public final List<X509Certificate> values() {
		stateHigh = (stateLow + 37) % 128;
		var idx = stateHigh % 2 != 0;
		var values = certificates;
		stateLow = (stateHigh + 33) % 128;
		var idx1 = stateLow % 2 != 0;
		return values;
	}
}
