/*
 * Builds a DER-encoded PKCS #10 certification request from a DER subject, an RSA key pair and
 * optional integers. signRequest encodes the public half as SubjectPublicKeyInfo and builds a
 * signer from the private half, then calls buildSignedRequest. That method assembles version,
 * subject, key info and attributes into CertificationRequestInfo, signs those exact bytes, and
 * emits SEQUENCE { info, AlgorithmIdentifier, BIT STRING signature }. PayloadEncoder.encode wraps
 * contents under tag 48 (SEQUENCE) or 4 (OCTET STRING). Checked exceptions leave through rethrow
 * unchanged.
 */
package com.fensatia.sdk.internal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;

/**
 * Factory to generate an ASN.1-encoded PKCS #10 certificate request.
 */
public final class CertificateRequestEncoder {

	/**
	 * ASN.1: AlgorithmIdentifier contents, an object identifier followed by NULL.
	 */
	private static byte[] encodeText(String objectRef) throws IOException {
		// Returns only the contents, without the outer tag. Callers wrap them with writeSequence.
		ByteArrayOutputStream algorithmIdentifierStream = new ByteArrayOutputStream();
		DerOutputStream derOutputStream = new DerOutputStream(algorithmIdentifierStream);

		// Algorithm
		derOutputStream.writeObjectIdentifier(objectRef);

		// NULL
		derOutputStream.writeNull();

		derOutputStream.flush();

		return algorithmIdentifierStream.toByteArray();
	}

	/**
	 * Yields the two SubjectPublicKeyInfo members without the outer SEQUENCE, which
	 * encodePublicKey adds.
	 */
	private static byte[] encodePublicKeyInfo(RsaKeyParameters publicKey) throws IOException {
		ByteArrayOutputStream publicKeyInfoStream = new ByteArrayOutputStream();
		DerOutputStream derOutputStream = new DerOutputStream(publicKeyInfoStream);

		// AlgorithmIdentifier
		derOutputStream.writeSequence(encodeText(""));

		// RSAPublicKey BitString constructed from SEQUENCE
		derOutputStream.writeBitString(PayloadEncoder.encode(48, encodeKeyParams(publicKey)));

		derOutputStream.flush();

		return publicKeyInfoStream.toByteArray();
	}

	/**
	 * Encode SubjectPublicKeyInfo.
	 *
	 * @param publicKey The public key
	 * @return Encoded SubjectPublicKeyInfo.
	 */
	private static byte[] encodePublicKey(RsaKeyParameters publicKey) {
		try {
			/*
			 * ASN.1: SubjectPublicKeyInfo ::= SEQUENCE {
			 *  algorithm           AlgorithmIdentifier,
			 *  subjectPublicKey    BIT STRING
			 * }
			 */
			ByteArrayOutputStream publicKeyInfoStream = new ByteArrayOutputStream();
			DerOutputStream derOutputStream = new DerOutputStream(publicKeyInfoStream);
			derOutputStream.writeSequence(encodePublicKeyInfo(publicKey));
			derOutputStream.flush();

			return publicKeyInfoStream.toByteArray();
		} catch (Throwable exceptionParameter) {
			// rethrow is generic in T, so the language lets it throw any Throwable unchecked. The
			// original exception propagates as is, and the return is never reached.
			throw rethrow(exceptionParameter);
		}
	}

	private static byte[] encodeRequestInfo(byte[] subject, byte[] publicKey, BigInteger[] signatureData) throws IOException {
		// The subject must be at least 2 bytes and start with tag 48 (a SEQUENCE), then pass
		// DerValidator. Otherwise an IllegalArgumentException escapes through buildSignedRequest
		// unchanged.
		if (subject.length < 2 || subject[0] != 48) {
			throw new IllegalArgumentException("Invalid subject format");
		}

		if (!DerValidator.isValidDer(subject)) {
			throw new IllegalArgumentException("Invalid subject length or format");
		}

		ByteArrayOutputStream requestInfo = new ByteArrayOutputStream();
		DerOutputStream requestInfoDer = new DerOutputStream(requestInfo);

		// Version
		requestInfoDer.writeInteger(BigInteger.ZERO);

		// Subject
		requestInfoDer.write(subject);

		// SubjectPublicKeyInfo
		requestInfoDer.write(publicKey);

		// Attributes
		requestInfoDer.writeContextZero(encodeAttributes(signatureData));

		requestInfoDer.flush();

		// These bytes are both signed and embedded, so they must not be re-encoded after signing.
		return PayloadEncoder.encode(48, requestInfo.toByteArray());
	}

	private static byte[] encodeAttributes(BigInteger[] certificateDifferentiators) throws IOException {
		// With null or empty integers this returns null, and that null is what reaches
		// writeContextZero.
		byte[] flags = encodeIntegerSequence(certificateDifferentiators);
		if (flags == null) {
			return null;
		}

		byte[] ext = PayloadEncoder.encode(48, flags);

		ByteArrayOutputStream extensionRequestStream = new ByteArrayOutputStream();
		DerOutputStream derOutputStream = new DerOutputStream(extensionRequestStream);

		// Object identifier
		derOutputStream.writeObjectIdentifier("");

		// Attribute values
		derOutputStream.writeSet(ext);

		derOutputStream.flush();

		// Result is SEQUENCE { OID, SET { SEQUENCE { extension } } }, a single attribute.
		return PayloadEncoder.encode(48, extensionRequestStream.toByteArray());
	}

	/**
	 * Creates an encoded PKCS #10 certificate request.
	 *
	 * @param subject       The certificate subject.
	 * @param keyPair       The key pair for which the request will be created.
	 * @param signatureData Integers encoded into the request attributes, if not null or empty.
	 * @return An encoded PKCS #10 certificate request.
	 */
	public static byte[] signRequest(byte[] subject, Pair2 keyPair, BigInteger[] signatureData) {
		// keyPair.first is the public key and keyPair.second the private key. The signing key is
		// paired with a secure random source.
		byte[] encodedPub = encodePublicKey((RsaKeyParameters) keyPair.first);
		SignerEngine signer = new SignerEngine(new DigestAlgorithm());
		ParametersWithRandom signKey = new ParametersWithRandom((RsaKeyParameters) keyPair.second, RandomUtil.secureRandom());
		return buildSignedRequest(subject, encodedPub, signatureData, signer, signKey);
	}

	private static byte[] encodeKeyParams(RsaKeyParameters publicKey) throws IOException {
		ByteArrayOutputStream keyParamsStream = new ByteArrayOutputStream();
		DerOutputStream derOutputStream = new DerOutputStream(keyParamsStream);
		derOutputStream.writeInteger(publicKey.modulus);
		derOutputStream.writeInteger(publicKey.exponent);
		derOutputStream.flush();

		return keyParamsStream.toByteArray();
	}

	public static byte[] buildSignedRequest(byte[] subject, byte[] publicKey, BigInteger[] signatureData, SecureChannel signer, CipherParameters signKey) {
		try {
			byte[] requestInfo = encodeRequestInfo(subject, publicKey, signatureData);

			// ASN.1 BitString around the signature of the CertificationRequestInfo
			ByteArrayOutputStream signatureBitStringStream = new ByteArrayOutputStream();
			DerOutputStream derOutputStream = new DerOutputStream(signatureBitStringStream);
			// Signs the encoded CertificationRequestInfo and wraps the signature as a BIT STRING.
			derOutputStream.writeBitString(SignatureVerifier.sign(signer, requestInfo, signKey));
			derOutputStream.flush();

			ByteArrayOutputStream certificationRequestStream = new ByteArrayOutputStream();
			derOutputStream = new DerOutputStream(certificationRequestStream);

			// CertificationRequestInfo
			derOutputStream.write(requestInfo);

			// AlgorithmIdentifier
			derOutputStream.writeSequence(encodeText(""));

			derOutputStream.write(signatureBitStringStream.toByteArray());

			derOutputStream.flush();

			// Outer SEQUENCE of the whole request.
			return PayloadEncoder.encode(48, certificationRequestStream.toByteArray());
		} catch (Throwable ex) {
			throw rethrow(ex);
		}
	}

	private static byte[] encodeIntegerSequence(BigInteger[] certificateDifferentiators) throws IOException {
		if (certificateDifferentiators == null || certificateDifferentiators.length == 0) {
			return null;
		}

		ByteArrayOutputStream integerSetExtensionInfoStream = new ByteArrayOutputStream();
		DerOutputStream derOutputStream = new DerOutputStream(integerSetExtensionInfoStream);

		// Object identifier
		derOutputStream.writeObjectIdentifier("");

		// Octet string wrapping a sequence of the integers
		ByteArrayOutputStream integerSequenceExtensionStream = new ByteArrayOutputStream();
		DerOutputStream integerSequenceExtensionStreamAsDER = new DerOutputStream(integerSequenceExtensionStream);
		for (int i = 0; i < certificateDifferentiators.length; i++) {
			BigInteger p = certificateDifferentiators[i];
			// toByteArray gives minimal two's-complement bytes, so 255 becomes 0x00 0xFF and stays
			// positive.
			integerSequenceExtensionStreamAsDER.writeContextTagged(p.toByteArray());
		}
		integerSequenceExtensionStreamAsDER.flush();
		// The integer list becomes a SEQUENCE inside an OCTET STRING, like an extension value,
		// following the OID.
		derOutputStream.write(PayloadEncoder.encode(4, PayloadEncoder.encode(48, integerSequenceExtensionStream.toByteArray())));

		derOutputStream.flush();

		return PayloadEncoder.encode(48, integerSetExtensionInfoStream.toByteArray());
	}

	private static <T extends Throwable> RuntimeException rethrow(Throwable exceptionParameter) throws T {
		throw (T) exceptionParameter;
	}


}
