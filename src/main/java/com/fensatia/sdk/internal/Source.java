/*
 * Contract that reports enabled state, name, id and a push provider configuration.
 */
package com.fensatia.sdk.internal;

public interface Source {
   boolean isEnabled();

   String getName();

   String getId();

   PushConfig.PushProvider getConfig();
}
