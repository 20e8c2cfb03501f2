// Stand-in for Adobe's Lifecycle extension (see MobileCore); b() is its minified registerExtension.
package com.adobe.marketing.mobile;

public final class Lifecycle {
    private Lifecycle() {
    }

    public static void b() {
    }
}
