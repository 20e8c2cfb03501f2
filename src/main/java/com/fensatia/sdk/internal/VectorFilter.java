package com.fensatia.sdk.internal;

import java.util.Vector;

/**
 * A command handler that first offers every incoming vector to its filter. A vector the filter
 * accepts is consumed there and gets no reply; any other goes to the base handler.
 */
abstract class VectorFilter extends SessionCommandHandler {
    private final ResponseHandler2 filter;

    VectorFilter(ResponseHandler2 filter) {
        super(filter);
        this.filter = filter;
    }

    @Override
    public Object handleCommand(Object command) {
        if (filter.accept((Vector) command)) {
            return null;
        }
        return super.handleCommand(command);
    }
}
