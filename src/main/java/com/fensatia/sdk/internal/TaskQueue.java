package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TimerTask;

/**
 * A tunnel connection that also keeps the operations waiting for a reply. An operation is sent
 * when it is queued and stays pending until its reply collects it by key, or until its timeout
 * runs its callback.
 */
public class TaskQueue extends TunnelConnection implements IndexLookup {
    private final List<TimedOperation> pending = new ArrayList<>();

    public TaskQueue(TunnelConnection parent, String serviceName, SessionCommandHandler commandHandler, RecordStore records, CertificateManager identity, SecureChannelClient connectionFactory) {
        super(parent, serviceName, commandHandler, records, identity, connectionFactory);
    }

    /**
     * Sends the message over the tunnel.
     */
    @Override
    public final int indexOf(Object message) {
        return findIndex(message);
    }

    /**
     * Keeps the operation pending, starts its timeout and sends its message.
     */
    @Override
    public final int positionOf(final TimedOperation operation) {
        synchronized (pending) {
            pending.add(operation);
        }
        operation.scheduleTimeout(new TimerTask() {
            @Override
            public final void run() {
                // Only an operation that is still pending times out; a collected one has its
                // reply already.
                boolean waiting;
                synchronized (pending) {
                    waiting = pending.remove(operation);
                }
                if (waiting) {
                    operation.cancelTimer();
                    operation.runCallback();
                }
            }
        });
        return indexOf(operation.createResult());
    }

    /**
     * Removes and returns, in the order they were queued, the pending operations whose key equals
     * the given one.
     */
    public final List<TimedOperation> collectOperations(Object key) {
        List<TimedOperation> collected = new ArrayList<>();
        synchronized (pending) {
            for (Iterator<TimedOperation> iterator = pending.iterator(); iterator.hasNext(); ) {
                TimedOperation operation = iterator.next();
                if (key.equals(operation.getResult())) {
                    collected.add(operation);
                    iterator.remove();
                }
            }
        }
        return collected;
    }

    /**
     * Starts (or wakes) the worker, which opens the endpoints in turn. The task is finished by
     * the owner once the connection is up.
     */
    public final void connectTo(ChainedTask task) {
        start2();
    }

    public final void disconnect() {
        cancel();
    }
}
