package com.fensatia.sdk.internal;

/**
 * Told by a PromptButton when it is selected, so that the other buttons of its auth can be
 * deselected.
 */
interface ButtonListener {
    void onSelected(mode.CallToAction callToAction);
}
