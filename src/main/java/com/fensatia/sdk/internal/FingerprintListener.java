/*
 * Callback contract, extending ResponseHandler2, with one handler per kind of incoming message,
 * each taking its typed payload, plus argument-less signals such as onDone, onReset, onStart and
 * onClose. The getId, getText, getTitle and values members also take no arguments and return
 * nothing.
 */
package com.fensatia.sdk.internal;

public interface FingerprintListener extends ResponseHandler2 {

    void onFrame(MessageFrame frame);

    void onAddress(ServerAddress address);

    void onService(ServiceEntry service);

    void onContext(ContextDto context);

    void onDone();

    void onServerError(ServerError error);

    void onPair(KeyValuePair pair);

    void onText(StringHolder holder);

    void getId();

    void getText();

    void getTitle();

    void onServiceInfo(ServiceInfo3 info);

    void onAck(AckMessage ack);

    void onPin(PinData pin);

    void onBinary(BinaryPayload payload);

    void onReset();

    void onStart();

    void onValue(ValueHolder holder);

    void onClose();

    void onAccess(AccessList access);

    void onTriple(TripleString triple);

    void onSync(ForwardSyncDto sync);

    void onInfo(ServiceInfo2 info);

    void values();

    void onEvent(KeyRequest request);
}
