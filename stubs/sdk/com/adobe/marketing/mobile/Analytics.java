// Stand-in for Adobe's Analytics extension (see MobileCore); d() is its minified registerExtension.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void d() {
    }
}
