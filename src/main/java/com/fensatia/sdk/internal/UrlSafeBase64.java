package com.fensatia.sdk.internal;

/**
 * A class that performs Base 64 encoding and decoding using a 'url
 * safe' encode table.  Character values for 62 and 63 in the encode
 * table and for padding are '-', '_' and '.' respectively.
 * 
 * The implementation is identical to {@link Base64Codec} with the exception
 * of initialization.
 *
 */
public final class UrlSafeBase64 extends Base64Codec {
	/**
	 * Changes the encode table and padding, then rebuilds the decode table so that decoding
	 * accepts '-', '_' and '.'.
	 */
	public UrlSafeBase64() {
		// replace 62 & 63 with - and _
		ENCODE_TABLE[ENCODE_TABLE.length - 2] = '-';
		ENCODE_TABLE[ENCODE_TABLE.length - 1] = '_';
		
		// replace '=' with '.'
		PAD = '.';
		
		initDecodeTable();
	}
}
