/*
 * onSyncComplete wraps the challenge map in a LocalRequestRegistry, which also gets the context,
 * looper and listener held here, and wraps the response map in a ProviderRegistry. dispatch then
 * subscribes to each pending EventSource of each registry from the given offset and stores every
 * reply as a RequestEntry keyed by its hashcode. One Completion is shared by both registries. It
 * hands the two request maps to the ResultListener only when their sizes equal the sizes of the
 * input maps.
 */
package com.fensatia.sdk.internal;

import android.content.Context;
import android.os.Looper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * Builds a local and a remote {@link RequestRegistry} from the supplied maps and hands both
 * request maps to the listener once every pending request has replied. When both supplied
 * maps are empty, the listener is called at once.
 */
public final class MessageDispatcher2 implements SyncHandler {
    private final Context context;
    private final Looper looper;
    private final listeners.LocationPermissionListener scheduler;
    private static int tick = 0;

    public MessageDispatcher2(final Context context, final Looper looper, final listeners.LocationPermissionListener scheduler) {
        this.context = context;
        this.looper = looper;
        this.scheduler = scheduler;
    }

    @Override
    public final void onSyncComplete(final Map<String, Map<String, String>> challengeResults, final Map<String, Map<String, String>> responseResults, final long offset, final ResultListener dispatchRecord) {
        final RequestRegistry localRegistry = new LocalRequestRegistry(challengeResults, context, looper, scheduler);
        final RequestRegistry remoteRegistry = new ProviderRegistry(responseResults, context);
        // These sizes come from the input maps before any dispatch, and the Completion compares
        // the filled request maps against them.
        final int challengeCount = challengeResults.size();
        final int responseCount = responseResults.size();
        if (challengeCount == 0) {
            int i = tick + 33;
            int next = i % 128;
            step = next;
            if (i % 2 == 0) {
                throw null;
            }
            // With nothing to wait for, no reply would ever arrive to fire the Completion, so the
            // snapshot is delivered here instead.
            if (responseCount == 0) {
                next += 49;
                tick = next % 128;
                dispatchRecord.onSnapshot(localRegistry.getRequestMap(), remoteRegistry.getRequestMap());
                if (next % 2 == 0) {
                    return;
                }
                throw null;
            }
        }
        // Each registry calls this once its own pending sources have all replied, but it reports
        // only when both maps are full, so the registry that finishes second triggers the
        // snapshot.
        final Completion completion = new Completion() {
            @Override
            public final void onComplete() {
                final Map<String, RequestHolder.RequestEntry> localMap = localRegistry.getRequestMap();
                final Map<String, RequestHolder.RequestEntry> remoteMap = remoteRegistry.getRequestMap();
                if (localMap.size() == challengeCount && remoteMap.size() == responseCount) {
                    dispatchRecord.onSnapshot(localMap, remoteMap);
                }
            }
        };

        dispatch(localRegistry, offset, completion);
        dispatch(remoteRegistry, offset, completion);
    }

    private static int step = 1;

    /**
     * Subscribes to every pending source of {@code registry}, stores each reply in it and
     * signals {@code completion} once all pending sources have replied.
     */
    private void dispatch(final RequestRegistry registry, final long since, final Completion completion) {
        int i = step + 121;
        tick = i % 128;
        if (i % 2 == 0) {
            // Captured once; its size is the number of replies this registry waits for.
            final Collection pending = registry.getPendingItems();
            final Iterator iterator = pending.iterator();
            int j = step + 103;
            tick = j % 128;
            while (iterator.hasNext()) {
                ((EventSource) iterator.next()).subscribe(since, new EventSource.EventListener() {

                    @Override
                    public final void onEvent(String hashcode, Map<String, String> list2Send, ServiceKey authCount) {
                        RequestHolder.RequestEntry holder = new RequestHolder.RequestEntry();
                        holder.values = list2Send;
                        holder.info = authCount;
                        // The size check follows every put, so completion is signalled by the
                        // reply that brings the map up to the pending count.
                        registry.put(hashcode, holder);
                        if (registry.getRequestMap().size() == pending.size()) {
                            completion.onComplete();
                        }
                    }
                });
            }
            return;
        }
        registry.getPendingItems().iterator();
        throw null;
    }

    /**
     * Signals that a registry has received replies from all of its pending sources.
     */
    interface Completion {
        void onComplete();
    }

}
