package com.fensatia.sdk.internal;

public final class ChainedValue extends ProtoMessage<ChainedValue, Object> implements MessageView {
    /**
     * dynamicMethod always throws AbstractMethodError, whatever method and arguments it is given.
     */
    protected Object dynamicMethod(ProtoMessage.MethodToInvoke method, Object arg0, Object arg1) {
        throw new AbstractMethodError();
    }

    /** The message declares no fields, so nothing is written. */
    @Override
    public final void writeTo(CodedOutputStream output) {
    }

    @Override
    public final int getSerializedSize() {
        return 0;
    }
}
