/*
 * Mutable holder for a label, a name and a push provider. Each setter maps null to its default (an
 * empty string, or NOT_SPECIFIED) and returns this for chaining, so the getters never return null.
 */
package com.fensatia.sdk.internal;

public final class ServiceSettings implements state.State {
    private String label = "";
    private String name = "";
    private PushConfig.PushProvider mode = PushConfig.PushProvider.NOT_SPECIFIED;

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public state.State setLabel(String label) {
        if (label == null) label = "";
        this.label = label;
        return this;
    }

    @Override
    public state.State setName(String name) {
        if (name == null) name = "";
        this.name = name;
        return this;
    }

    @Override
    public PushConfig.PushProvider getMode() {
        return mode;
    }

    @Override
    public state.State setMode(PushConfig.PushProvider mode) {
        if (mode == null) mode = PushConfig.PushProvider.NOT_SPECIFIED;
        this.mode = mode;
        return this;
    }
}
