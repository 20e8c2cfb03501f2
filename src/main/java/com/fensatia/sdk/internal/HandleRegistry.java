/*
 * Keeps one engine per account id, creating a MemoryStore on first lookup and reusing it
 * afterwards; every lookup marks the entry open, and delete removes an entry only when it is not
 * open and throws otherwise.
 */
package com.fensatia.sdk.internal;

import java.util.HashMap;

public class HandleRegistry implements ConfigSource {
    private HashMap<String, AbstractCipherEngine> server = new HashMap<>();
    private MarkerListener password = null;

    @Override
    public final AbstractCipherEngine lookup(String accountId) {
        AbstractCipherEngine state = server.get(accountId);
        if (state == null) {
            state = new MemoryStore(this, accountId);
            server.put(accountId, state);
        }

        ((MemoryStore) state).open = true;

        // Applied on every lookup, so existing entries also receive the current listener.
        if (password != null) {
            state.setPadding(password);
        }

        return state;
    }

    @Override
    public final void delete(String accountId) throws ProtocolException2 {
        AbstractCipherEngine stateHash = server.get(accountId);

        if (stateHash == null) {
            throw new TextValue2(accountId);
        }

        if (((MemoryStore) stateHash).isOpen()) {
            throw new ProtocolException2();
        }

        server.remove(accountId);
    }
}
