package com.fensatia.sdk.internal;

import java.util.List;

public interface ValueChangeListener {
		void onValueChanged(y0_2 from, y0_2 to, List<String> keys);
}
