/*
 * Callback receiving the old and new BlockCipher and a list of keys.
 */
package com.fensatia.sdk.internal;

import java.util.List;

public interface ValueChangeListener {
		void onValueChanged(BlockCipher from, BlockCipher to, List<String> keys);
}
