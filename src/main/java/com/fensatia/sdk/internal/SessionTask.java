/*
 * Managed record built from a Payload that initializes itself during construction. On cancel it
 * shuts down the owner's monitor before the base class handles the cancellation. It reports itself
 * as available, uses its own class object as the result key and builds its result from context3's
 * visitEmpty.
 */
package com.fensatia.sdk.internal;

import mode.SdkError;

class SessionTask extends ManagedRecordBase {
	// Counters that drive the opaque branch checks in this class.
	private static int flowState = 1;
	/**
	 * A class object is a single value shared by every instance, which makes it a fixed key.
	 */
	static final Object TASK_KEY = SessionTask.class;
	private static int flowIndex;

	static {
		int i = 1 + 27;
		flowIndex = i % 128;
		if (i % 2 != 0) {
			int i1 = 1 / 0;
		}
	}

	public SessionTask(Payload payload) {
		super(payload);
		initialize();
	}

	@Override
	final void cancel(SdkError errorCode) {
		int i = flowState + 27;
		flowIndex = i % 128;
		// The monitor is stopped first so that it is already down when the base cancellation runs.
		this.owner.shutdownMonitor();
		super.cancel(errorCode);
		flowIndex = (flowState + 81) % 128;
	}

	@Override
	public final Object getResult() {
		flowState = (flowIndex + 95) % 128;
		Object obj = TASK_KEY;
		int i = flowState + 69;
		flowIndex = i % 128;
		if (i % 2 != 0) {
			throw null;
		}
		return obj;
	}

	@Override
	final boolean isAvailable() {
		int i = flowIndex + 73;
		flowState = i % 128;
		int i2 = flowIndex + 125;
		flowState = i2 % 128;
		if (i2 % 2 == 0) {
			int i3 = 39 / 0;
		}
		return true;
	}

	@Override
	public final Object createResult() {
		int i = flowIndex + 3;
		flowState = i % 128;
		if (i % 2 != 0) {
			return this.context3.visitEmpty();
		}
		Object m = this.context3.visitEmpty();
		int i1 = 2 / 0;
		return m;
	}
}
