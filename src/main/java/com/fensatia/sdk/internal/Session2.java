/*
 * Supplies a session id built from the fixed id given at construction and the prefix held by the
 * shared SdkContext.
 */
package com.fensatia.sdk.internal;

final class Session2 implements SessionIdProvider
{
    private static int seed = 0;
    private static int state = 1;
    private final String id;

    Session2(final String id) {
        super();
        this.id = id;
    }

    @Override
    public final String getSessionId() {
        final int n = Session2.seed + 91;
        Session2.state = n % 128;
        final int n1 = n % 2;
        // The prefix is read on every call rather than stored, so a later change in SdkContext
        // shows up in the next id.
        final String qualify = StringUtils.qualify(SdkContext.getInstance().getPrefix(), this.id);
        final int n2 = Session2.state + 43;
        Session2.seed = n2 % 128;
        final int n3 = n2 % 2;
        return qualify;
    }
}
