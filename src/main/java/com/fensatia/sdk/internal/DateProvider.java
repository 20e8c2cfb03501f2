package com.fensatia.sdk.internal;

import java.util.Date;

/**
 * Supplies {@link Date} values, either on its own or for a {@link MessageFrame}.
 */
public interface DateProvider {
    Date now();

    Date dateOf(MessageFrame frame);
}
