package com.fensatia.sdk.internal;

/**
 * Holds a value that is parsed from stored bytes the first time it is read.
 */
public class LazyValue {
		private static final vr sharedCodec = vr.a();

		private me source;
		private volatile me resolvedKey;

		protected volatile a7_2 value;

		private vr defaultCodec;


		private void resolveValue(a7_2 defaultValue) {
				if (value != null) {
						return;
				}

				synchronized (this) {
						if (value != null) {
								return;
						}

						try {
								if (source != null) {
										var requestValue = defaultValue.o();
										value = (a7_2) requestValue.a(source, defaultCodec);
										resolvedKey = source;
								} else {
										value = defaultValue;
										resolvedKey = me.b;
								}
						} catch (zg ex) {
								value = defaultValue;
								resolvedKey = me.b;
						}
				}
		}

		public final a7_2 replaceValue(a7_2 newValue) {
				var oldValue = value;

				source = null;
				resolvedKey = null;

				value = newValue;

				return oldValue;
		}

		public final a7_2 getValue(a7_2 defaultValue) {
				resolveValue(defaultValue);

				return value;
		}


}
