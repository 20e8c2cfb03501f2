package com.fensatia.sdk.internal;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads framed commands from the session's input stream and applies each one to the session:
 * handshake state, session keys, the channel-secure flag, and data for logical connections. run()
 * drives it as a listener loop.
 */
public final class CommandReader extends Channel implements Runnable {

	/** Provides the user's certificate. */
	private final CertificateManager keyStore;
	private final SecureChannelClient nonces;
	
	/** Reader used to decode packets. */
	protected FieldInputStream reader;
	/** Enclosing socket. */
	protected Session socket;

	/**
	 * The raw stream is wrapped once here. close() later closes this wrapper together with the
	 * session's handlers and the base channel.
	 */
	public CommandReader(Session socket, InputStream reader, CertificateManager keystore, SecureChannelClient nonces) {
		this.socket = socket;
		this.reader = new FieldInputStream(reader);
		this.keyStore = keystore;
		this.nonces = nonces;
	}

	/**
	 * Read and process the next command.
	 * @return the command read, or 0 for an unknown command
	 * @throws IOException if anything goes haywire
	 */
	public final int readCommand() throws IOException {
		// A frame is one flag byte, an unsigned short command code, and then a field count whose
		// expected value depends on the command. For an unrecognised code only the flag and code
		// are consumed and 0 is returned, so the rest of that frame stays in the stream.
		byte flags;
		//Grab the flags
		try {
			flags = this.reader.readByte();
		} catch (EOFException eofExcept) {
			// EOFException is rethrown unwrapped so run() can tell end of stream apart from other
			// read failures. Both end of stream and other failures lead it to close the reader.
			throw eofExcept;
		} catch (IOException ioExcept) {
			throw new IOException("Failed to read flag byte. " + ioExcept.getMessage());
		}
		// Only the low bit is tested and all other bits are ignored. For example, 0x01 and 0x03
		// both pass, while 0x02 fails.
		if ((flags & 1) <= 0) {
			throw new IOException("Unsupported flags; expected 1 instead of " + flags + ".");
		}
		//Grab the command
		int cmd = this.reader.readLabeledUnsignedShort("Failed to read command.");
		//Handle packet depending on type
		if (cmd == 205) {
			//ChalReqCmd
			throw new IOException("Received unexpected ChalReqCmd from company.");
		} else if (cmd == 206) {
			//ChalRespCmd
			int fieldCount;

			//Check if received field count is right
			fieldCount = this.reader.readLabeledCount("ChalRespCmd, failed to read field count.");
			// ChalRespCmd has two outer fields: the user certificate serial and the asymmetrically
			// encrypted payload.
			if (fieldCount != 2) {
				throw new DerRuntimeException();
			}

			//Check if socket is valid
			if (this.socket == null) {
				throw new IOException("ChalRespCmd, internal instance varaible eSocket is null.");
			}

			//Get the user's certificate
			RsaCertificate userCertificate = this.keyStore.getCertificate();
			//Check that serial number matches user's certificate
			if (!ByteArrays.isEqual(this.reader.readLabeledTaggedBytes("ChalRespCmd, failed to read user cerificate serial number."), userCertificate.getSerialBytes())) {
				// The serial must match before decrypting, so the payload is only opened with the
				// key of the certificate it was addressed to.
				throw new IOException("ChalRespCmd, user certificate serial number mismatch.");
			}
			//Get asymetrically encrypted payload
			byte[] buffer = this.reader.readLabeledTaggedBytes("ChalRespCmd, failed to read asymmetricly encrypted data.");
			//Decrypt payload
			FieldInputStream localReader;
			try {
				localReader = new FieldInputStream(new ByteArrayInputStream(userCertificate.decrypt(buffer)));
			} catch (Exception exception) {
				throw new IOException("ChalRespCmd, asymmetric decryption failed. " + exception.getMessage());
			}
			fieldCount = localReader.readLabeledCount("ChalRespCmd, failed to read payload's field count.");
			// The decrypted payload holds four fields in a fixed order: timestamp in seconds,
			// company challenge response, user challenge, and initial client packet. The reads
			// below must keep that order. The clock offset is server milliseconds minus local
			// milliseconds. For example, a timestamp of 1000 s against a local 999500 ms gives an
			// offset of 500.
			if (fieldCount != 4) {
				throw new DerRuntimeException();
			}

			//Grab time information
			this.socket.sessionInfo.clockOffset = (localReader.readLabeledInt("ChalRespCmd, failed to read time stamp.") * 1000L) - System.currentTimeMillis();
			
			//Check challenge
			if (!ByteArrays.isEqual(this.socket.companyCert, localReader.readLabeledTaggedBytes("ChalRespCmd, failed to read company challenge response."))) {
				// The echoed value must equal companyCert before any key is derived from it.
				throw new IOException("ChalRespCmd, server failed to answer challenge correctly.");
			}

			//Record the challenge
			this.socket.challenge = localReader.readLabeledTaggedBytes("ChalRespCmd, failed to read user's challenge.");
			//Generate encryption key from challenge
			byte[] encryptionKey = KeyDerivation.derive(this.socket.challenge, this.socket.companyCert);
			//Generate read/write keys
			this.socket.sessionInfo.decryptKey = new SecretKeyBytes(encryptionKey);
			// Both directions get the same derived key, each wrapped in its own SecretKeyBytes.
			this.socket.sessionInfo.encryptKey = new SecretKeyBytes(encryptionKey);
			// Cleared only after the challenge check and the key derivation have both used it.
			this.socket.companyCert = null;
			//Initial client written symmetric data
			this.socket.sessionInfo.initialClientPacket = localReader.readLabeledTaggedBytes("ChalRespCmd, failed to read initial client symmetric packet.");

		} else if (cmd == 209) {
			//ErrorCmd
			int fieldCount, errorLevel, errorType;
			String errorMessage;

			//Check if received field count is right
			fieldCount = this.reader.readLabeledCount("ErrorCmd, failed to read field count.");
			// ErrorCmd carries a level, a code and a message, in that order.
			if (fieldCount != 3) {
				throw new DerRuntimeException();
			}
			//Get error information
			errorLevel = this.reader.readLabeledUnsignedByte("ErrorCmd, failed to read error level.");
			errorType = this.reader.readLabeledUnsignedShortTagged("ErrorCmd, failed to read error code.");
			errorMessage = this.reader.readLabeledString("ErrorCmd, failed to read error message.");
			//If level matches throw exception
			if (errorLevel == 0) {
				// Only level 0 aborts with ErrorCodeException. Any other level is consumed and 209
				// is returned, so the listener keeps reading.
				throw new ErrorCodeException(errorType, errorMessage);
			}
		} else if (cmd == 210) {
			//ControlCmd
			int fieldCount;
			Digest digester = null;
			int algorithmCode;
			byte[] buffer;

			//Ensure the socket is secured
			if (!this.socket.channelSecure) {
				// Control messages are accepted only after a 218 frame has verified the server's
				// finished data.
				throw new IOException("Channel not secure");
			}

			//Check if received field count is right
			fieldCount = this.reader.readLabeledCount("ControlCmd, failed to read field count.");
			// Two outer fields: the signed control message and its signature. The message bytes
			// stay untouched until hashing, because the signature covers them exactly as received.
			if (fieldCount != 2) {
				throw new DerRuntimeException();
			}

			//Grab the forwarded control message
			buffer = this.reader.readLabeledTaggedBytes("ControlCmd, failed to read forwarded control message.");

			//Create a new reading buffer over the message
			FieldInputStream localReader = new FieldInputStream(new ByteArrayInputStream(buffer));

			//Check each field count
			fieldCount = localReader.readLabeledCount("ControlCmd, failed to read payload's field count.");
			// The seven payload fields are read in order only to reach the algorithm code. All the
			// earlier values are discarded.
			if (fieldCount != 7) {
				throw new IOException("Illegal number of fields exception: " + localReader.readUnsignedShortValue());
			}
			localReader.readLabeledUnsignedByte("ControlCmd, failed to read payload's error level.");
			localReader.readLabeledUnsignedByte("ControlCmd, failed to read payload's error type.");
			localReader.readLabeledString("ControlCmd, failed to read payload's error message.");
			localReader.readLabeledTaggedBytes("ControlCmd, failed to read payload's company serial number.");
			localReader.readLabeledTaggedBytes("ControlCmd, failed to read payload's user serial number.");
			localReader.readLabeledTaggedBytes("ControlCmd, failed to read payload's user subject field.");
			//Extract algorithm used for signature
			algorithmCode = localReader.readLabeledUnsignedByte("ControlCmd, failed to read payload's algorithm identifier.");
			// Code 0 selects no digest, so the raw message bytes themselves are compared with the
			// signed value. Codes 1 to 3 select a digest, and any other code is rejected.
			switch (algorithmCode) {
			case 1:
				digester = new DigestAlgorithm();
				break;
			case 2:
				digester = new DigestTwo();
				break;
			case 3:
				digester = new Sha512Digest();
				break;
			case 0:
				break;
			default:
				throw new IOException("Unsupported hashing algorithm.");
			}

			//Hash the message if required
			if (digester != null) {
				byte[] digestedMessage = new byte[digester.getDigestLength()];
				digester.update(buffer, 0, buffer.length);
				digester.doFinal(digestedMessage);
				// From here on, buffer holds the digest, and that is what the signature must
				// match.
				buffer = digestedMessage;
			}

			//Grab the signature
			byte[] signature = this.reader.readTaggedBytes();
			//Ensure socket is valid
			if (this.socket == null) {
				throw new IOException("ControlCmd, internal instance varaible eSocket is null.");
			}
			if (this.socket.companyInfo == null) {
				throw new IOException("ControlCmd, company's user certificate is null.");
			}
			byte[] signatureBuffer;
			//Decrypt the signature
			try {
				// Needs companyInfo set by an earlier ResumeHelloCertCmd or RenewCertCmd. Any
				// failure in processing becomes an IOException.
				signatureBuffer = this.socket.companyInfo.process(false, signature);
			} catch (Exception exception) {
				throw new IOException("ControlCmd, asymmetric decryption failed.");
			}
			//Decode decrypted signature, the digest is the second element of the sequence
			try {
				// Element 1 of the decoded DER sequence is the signed digest. A wrong type or too
				// few elements is caught and reported as a parse failure.
				signatureBuffer = (byte[]) ((Vector) new AsnReader(new ByteArrayInputStream(signatureBuffer)).readObject(true)).elementAt(1);
			} catch (Exception exception) {
				throw new IOException("ControlCmd, failed to parse decrypted signature. " + exception.getMessage());
			}
			//Check signature
			if (!ByteArrays.isEqual(buffer, signatureBuffer)) {
				throw new IOException("Control message signature fail.");
			}

			return 210;
		} else if (cmd == 217) {
			//ResumeHelloCertCmd
			int fieldCount, version;

			//Check if received field count is right
			fieldCount = this.reader.readLabeledCount("ResumeHelloCertCmd, failed to read field count.");
			// Three outer fields: protocol version, session id and company certificate.
			if (fieldCount != 3) {
				throw new DerRuntimeException();
			}
			//Check version
			version = this.reader.readLabeledUnsignedShortTagged("ResumeHelloCertCmd, failed to read protocol version.");
			// The version must equal the session's version exactly. There is no range or fallback.
			if (version != this.socket.version) {
				throw new IOException("Unsupported version.");
			}
			this.socket.sessionInfo.sessionId = this.reader.readLabeledTaggedBytes("ResumeHelloCertCmd, failed to read sessionId.");
			//Ensure socket is valid
			if (this.socket == null) {
				throw new IOException("ResumeHelloCertCmd, internal instance varaible eSocket is null.");
			}
			//Extract company's certificate
			try {
				byte[] certificateBytes = this.reader.readLabeledTaggedBytes("ResumeHelloCertCmd, failed to read company's certificate.");
				// An empty certificate is rejected before parsing and ends up as the same
				// parse-failure IOException.
				if (certificateBytes.length == 0) {
					throw new Exception("Company cert has null length.");
				}
				// The raw certificate bytes are kept next to the parsed certificate.
				this.socket.companyCertBytes = certificateBytes;
				this.socket.companyInfo = new RsaCertificate(new ByteArrayInputStream(certificateBytes), null);
			} catch (Exception exception) {
				throw new IOException("ResumeHelloCertCmd, failed to parse company's X.509 certificate. " + exception.getMessage());
			}
			//Validate company's certificate
			if (!this.socket.companyInfo.trusted) {
				throw new IOException("ResumeHelloCertCmd, untrusted company certificate.");
			}
			// Checks run in this order: trust, then certificate type, then the session's
			// common-name validation. All three must pass before the command is accepted.
			if (this.socket.companyInfo.certType != 2) {
				throw new IOException("ResumeHelloCertCmd, company certificate not marked as company certificate.");
			}
			this.socket.validateCommonName();
		} else if (cmd == 226) {
			//Nothing further to read for this command
			return cmd;
		} else if (cmd == 227) {
			//RenewCertCmd
			int fieldCount;
			Digest digester = null;
			int algorithmCode;
			byte[] buffer;

			//Check if received field count is right
			fieldCount = this.reader.readLabeledCount("RenewCertCmd, failed to read field count.");
			// Two outer fields: the signed renewal message and its signature.
			if (fieldCount != 2) {
				throw new DerRuntimeException();
			}
			
			//Grab the forwarded renewal certificate message
			buffer = this.reader.readLabeledTaggedBytes("RenewCertCmd, failed to read forwarded cert renew  message.");
			//Parse payload
			FieldInputStream localReader = new FieldInputStream(new ByteArrayInputStream(buffer));
			//Check each field count
			fieldCount = localReader.readLabeledCount("RenewCertCmd, failed to read payload's field count.");
			// Payload order: version, company timestamp, company certificate, user certificate,
			// key size, validity, algorithm code. Only the version, the certificate and the
			// algorithm code are used here.
			if (fieldCount != 7) {
				throw new IOException("Illegal number of fields exception: " + localReader.readUnsignedShortValue());
			}
			//Check version
			if (localReader.readLabeledUnsignedShortTagged("RenewCertCmd, failed to read protocol version.") != this.socket.version) {
				// Raised as ProtocolIOException, unlike the plain IOException that the same check
				// throws for 217, so callers can tell the two apart.
				throw new ProtocolIOException("Unsupported version.");
			}
			//Extract company time
			localReader.readLabeledInt("RenewCertCmd, failed to read company timestamp.");
			//Extract company's certificate
			try {
				// Replaces companyInfo. The signature below is then verified with this new
				// certificate once it has passed the trust, type and common-name checks.
				this.socket.companyInfo = new RsaCertificate(new ByteArrayInputStream(localReader.readLabeledTaggedBytes("RenewCertCmd, failed to read company's certificate.")), null);
			} catch (Exception exception) {
				throw new IOException("RenewCertCmd, failed to parse company's X.509 certificate. " + exception.getMessage());
			}
			//Validate company's certificate
			if (!this.socket.companyInfo.trusted) {
				throw new IOException("RenewCertCmd, untrusted company certificate.");
			}
			if (this.socket.companyInfo.certType != 2) {
				throw new IOException("RenewCertCmd, company certificate not marked as company certificate.");
			}
			this.socket.validateCommonName();

			//Extract client user certificate
			localReader.readLabeledTaggedBytes("RenewCertCmd, failed to user certificate.");
			//Extract new size for client certificate
			localReader.readLabeledUnsignedShortTagged("RenewCertCmd, failed to new private key size.");
			//Extract new validity for the certificate
			localReader.readLabeledUnsignedShortTagged("RenewCertCmd, failed to new validity.");
			//Extract algorithm used for signature
			algorithmCode = localReader.readLabeledUnsignedByte("RenewCertCmd, failed to read payload's algorithm identifier.");
			// Same code table as for ControlCmd. Code 0 passes a null digester to verify.
			switch (algorithmCode) {
			case 1:
				digester = new DigestAlgorithm();
				break;
			case 2:
				digester = new DigestTwo();
				break;
			case 3:
				digester = new Sha512Digest();
				break;
			case 0:
				break;
			default:
				throw new IOException("Unsupported hashing algorithm.");
			}

			//Grab the signature
			byte[] signature = this.reader.readTaggedBytes();
			//Ensure socket is valid
			if (this.socket == null) {
				throw new IOException("RenewCertCmd, internal instance varaible eSocket is null.");
			}
			if (this.socket.companyInfo == null) {
				throw new IOException("RenewCertCmd, company's user certificate is null.");
			}
			try {
				// A false result is rethrown inside the try and rewrapped by the catch. Its final
				// message therefore repeats the failure text twice.
				if (!this.socket.companyInfo.verify(digester, buffer, signature)) {
					throw new IOException("RenewCertCmd, signature failed.");
				}
			} catch (Exception exception) {
				throw new IOException("RenewCertCmd, signature failed: " + exception.getMessage());
			}
			try {
				// Any exception from forwarding is discarded, and the command still returns 227.
				this.nonces.sendMessage(buffer, signature);
			} catch (Exception exception) {
			}
		} else if ((cmd >= 218 && cmd <= 223) || cmd == 225) {
			//Symmetrically encrypted commands
			int fieldCount;

			//Check if received field count is right
			switch (cmd) {
			// 223 has a third outer field, its forwarded data, which is read after decryption. The
			// others carry only the IV and the ciphertext.
			case 218:
			case 219:
			case 220:
			case 221:
			case 222:
			case 225:
				fieldCount = this.reader.readLabeledCount("Failed to read field count for command: " + cmd);
				if (fieldCount != 2) {
					throw new DerRuntimeException();
				}
				break;
			case 223:
				fieldCount = this.reader.readLabeledCount("Failed to read field count. for command: " + cmd);
				if (fieldCount != 3) {
					throw new DerRuntimeException();
				}
				break;
			default:
				throw new IOException("Failed to read field count. Unhandled command.");
			}
			//Grab the explicit initialization vector
			byte[] iv = this.reader.readLabeledTaggedBytes("Failed to read explicit iv");
			if (iv == null) {
				throw new IOException("Symmetric initialization vector is null.");
			}
			byte[] encrypted = this.reader.readLabeledTaggedBytes("Failed to read symmetrically encrypted data, command: " + cmd);
			// decryptKey is set only by ChalRespCmd. Until then every symmetric command fails
			// here.
			SecretKeyBytes key = this.socket.sessionInfo.decryptKey;
			if (key == null) {
				throw new IOException("Symmetric key is null.");
			}
			//Decrypt the payload
			byte[] decrypted = CipherFactory.create(this.socket.version, CipherMode.DECRYPT, key, iv).crypt(encrypted, encrypted.length);
			// The cipher is chosen by the session version and uses the explicit per-frame IV read
			// above.
			int length = decrypted.length;
			//Ensure socket is valid
			if (this.socket == null) {
				throw new IOException("Command " + cmd + ", internal instance varaible eSocket is null.");
			}
			switch (cmd) {
			case 218:
				//Verify the server's finished message, the channel is secure afterwards
				if (!ByteArrays.isEqualPrefix(this.socket.sessionInfo.finishedData(), decrypted, this.socket.sessionInfo.finishedData().length)) {
					throw new IOException("Finished from server failed.");
				}
				// This is the only place in this class that sets channelSecure. Every data command
				// below requires it.
				this.socket.channelSecure = true;
				break;
			case 219:
				//Ensure the socket is secured
				if (!this.socket.channelSecure) {
					throw new IOException("Channel not secure");
				}
				// The decrypted bytes are handed to the Channel base class.
				write(decrypted, length);
				break;
			case 220:
				throw new IOException("ExpIvConnReqCmd not implemented.");
			case 221: {
				//Receiving data on a socket
				int socketID;
				byte[] buffer;

				//Ensure the socket is secured
				if (!this.socket.channelSecure) {
					throw new IOException("Channel not secure");
				}
				//Create new reader
				FieldInputStream localReader = new FieldInputStream(new ByteArrayInputStream(decrypted, 0, length));
				//Check each field count for frame
				fieldCount = localReader.readLabeledCount("ConnDataCmd, failed to read payload's field count.");
				// Two fields: connection id, then the forwarded data.
				if (fieldCount != 2) {
					throw new DerRuntimeException();
				}
				//Read payload contents
				socketID = localReader.readLabeledUnsignedShortTagged("ConnDataCmd, failed to read connection identifier.");
				buffer = localReader.readLabeledTaggedBytes("ConnDataCmd, failed to read forwarded buffer.");
				//Give the data to the socket
				this.socket.deliverData(socketID, buffer);
				break;
			}
			case 222: {
				int socketID, errorCode;
				String message;

				//Ensure the socket is secured
				if (!this.socket.channelSecure) {
					throw new IOException("Channel not secure");
				}

				//Create new reader
				FieldInputStream localReader = new FieldInputStream(new ByteArrayInputStream(decrypted, 0, length));
				//Check each field count for frame
				fieldCount = localReader.readLabeledCount("ExpIvConnCloseCmd, failed to read payload's field count.");
				// The close code and message are read only to consume their fields. Only the
				// connection id is used.
				if (fieldCount != 3) {
					throw new DerRuntimeException();
				}
				//Retrieve payload contents
				socketID = localReader.readLabeledUnsignedShortTagged("ExpIvConnCloseCmd, failed to read connection identifier.");
				errorCode = localReader.readLabeledUnsignedByte("ExpIvConnCloseCmd, failed to connection close result.");
				message = localReader.readLabeledString("ExpIvConnCloseCmd, failed to connection close message.");
				//Close the socket
				this.socket.closeChannel(socketID);
				break;
			}
			case 223: {
				//Receiving unencrypted data on a socket
				int socketID;
				byte[] buffer;

				//Ensure the socket is secured
				if (!this.socket.channelSecure) {
					throw new IOException("Channel not secure");
				}
				//Create new reader
				FieldInputStream localReader = new FieldInputStream(new ByteArrayInputStream(decrypted, 0, length));
				//Read connection identifier
				try {
					// The connection id is read as a bare unsigned short without a tag, unlike in
					// the other commands.
					socketID = localReader.readUnsignedShort();
				} catch (IOException exception) {
					throw new IOException("ConnData2Cmd, failed to read connection identifier. " + exception.getMessage());
				}
				//Read forwarded data
				buffer = this.reader.readLabeledTaggedBytes("ExpIvConnUnEncDataCmd, failed to read forwarded buffer.");
				// The data comes from the outer frame's third field, not from the decrypted
				// payload, which holds only the connection id.
				this.socket.deliverData(socketID, buffer);
				break;
			}
			case 225: {
				int socketID, returnCode;
				String message;
				String[] keys;
				String[] values;
				byte[] buffer;

				//Ensure the socket is secured
				if (!this.socket.channelSecure) {
					throw new IOException("Channel not secure");
				}
				//Create new reader
				FieldInputStream localReader = new FieldInputStream(new ByteArrayInputStream(decrypted, 0, length));
				//Check each field count
				fieldCount = localReader.readLabeledCount("ExpIvConnHttpRespCmd, failed to read payload's field count.");
				// Five fields: connection id, response code, response message, header array, and
				// body.
				if (fieldCount != 5) {
					throw new DerRuntimeException();
				}
				//Read payload contents
				socketID = localReader.readLabeledUnsignedShortTagged("ConnDataCmd, failed to read connection identifier.");
				returnCode = localReader.readLabeledUnsignedShortTagged("ExpIvConnHttpRespCmd, failed to read response code.");
				message = localReader.readLabeledString("ExpIvConnHttpRespCmd, failed to read response message.");
				//Verify and parse set of headers
				if (localReader.readByte() != 13) {
					throw new IOException("ExpIvConnHttpRespCmd, expected array.");
				}
				if (localReader.readByte() != 11) {
					throw new IOException("ExpIvConnHttpRespCmd, expected array of string.");
				}
				try {
					fieldCount = localReader.readUnsignedShort();
				} catch (IOException e) {
					throw new IOException("ExpIvConnHttpRespCmd, expected array size.");
				}
				if (fieldCount % 2 != 0) {
					throw new IOException("ExpIvConnHttpRespCmd, expected even number of strings.");
				}
				keys = new String[fieldCount / 2];
				values = new String[fieldCount / 2];
				for (int x = 0; x < keys.length; x++) {
					keys[x] = localReader.readUTF();
					values[x] = localReader.readUTF();
				}

				buffer = localReader.readLabeledTaggedBytes("ExpIvConnHttpRespCmd, failed to read forwarded buffer.");
				this.socket.dispatchResponse(socketID, returnCode, message, keys, values, buffer);
				break;
			}
			default:
				throw new IOException("Unhandled command, cmd = " + cmd);
			}
		} else {
			//Unknown command
			return 0;
		}

		return cmd;
	}

	/**
	 * Close the reader.
	 * @throws IOException if anything goes haywire
	 */
	@Override
	public final void close() throws IOException {
		// The session handlers are closed first. The reader and the base channel are still closed
		// if that step throws.
		try {
			//Close handlers of the socket
			this.socket.closeHandlers();
		} finally {
			//Close reader
			this.reader.close();
			super.close();
		}
	}

	/**
	 * Run the "listener".
	 */
	@Override
	public final void run() {
		// Loops until a read fails. End of stream closes everything and discards any close error.
		// Any other IOException also ends the loop and closes everything.
		try {
			while (true) {
				readCommand();
			}
		} catch (EOFException exception) {
			try {
				close();
			} catch (Exception ex) {
			}
		} catch (IOException exception) {
			String message = exception.getMessage();
			try {
				close();
			} catch (Exception ex) {
			}
		}
	}
}
