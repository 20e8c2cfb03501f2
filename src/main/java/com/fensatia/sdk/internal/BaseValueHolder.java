package com.fensatia.sdk.internal;

public final class BaseValueHolder extends HandleRegistry {
}
