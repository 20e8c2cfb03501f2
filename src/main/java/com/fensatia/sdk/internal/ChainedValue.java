package com.fensatia.sdk.internal;

public final class ChainedValue extends cf<ChainedValue, Object> implements yn {
    /**
     * n always throws AbstractMethodError, whatever method and arguments it is given.
     */
    protected Object n(cf.f_2 method, Object arg0, Object arg1) {
        throw new AbstractMethodError();
    }
}
