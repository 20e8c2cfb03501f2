/*
 * Parses a value from source once, with the parser taken from defaultValue, using double-checked
 * locking on the volatile value. A missing source or an InvalidProtocolBufferException falls back
 * to defaultValue. replaceValue sets a value directly and clears source.
 */
package com.fensatia.sdk.internal;

/**
 * Holds a value that is parsed from stored bytes the first time it is read.
 */
public class LazyValue {
		private static final Codec sharedCodec = Codec.getDefault();

		private KeyPath source;
		private volatile KeyPath resolvedKey;

		protected volatile ErrorInfo value;

		private Codec defaultCodec;


		private void resolveValue(ErrorInfo defaultValue) {
				if (value != null) {
						return;
				}

				synchronized (this) {
						// Rechecked under the lock so that only one thread parses.
						if (value != null) {
								return;
						}

						try {
								if (source != null) {
										var requestValue = defaultValue.getParserForType();
										value = (ErrorInfo) requestValue.parseFromStream(source, defaultCodec);
										resolvedKey = source;
								} else {
										value = defaultValue;
										resolvedKey = KeyPath.EMPTY;
								}
						} catch (Exception ex) {
								// The parser throws InvalidProtocolBufferException without declaring it; anything else passes on.
								if (!(ex instanceof InvalidProtocolBufferException)) {
										// Only unchecked exceptions can reach here, so rethrowing
										// needs no throws clause.
										throw ex;
								}
								value = defaultValue;
								resolvedKey = KeyPath.EMPTY;
						}
				}
		}

		/**
		 * Not synchronized. It returns the previous value, which is null if nothing was resolved
		 * or set yet.
		 */
		public final ErrorInfo replaceValue(ErrorInfo newValue) {
				var oldValue = value;

				source = null;
				resolvedKey = null;

				value = newValue;

				return oldValue;
		}

		public final ErrorInfo getValue(ErrorInfo defaultValue) {
				resolveValue(defaultValue);

				return value;
		}


}
