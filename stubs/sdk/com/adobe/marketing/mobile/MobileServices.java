// Stand-in for Adobe's MobileServices extension (see MobileCore); b() is its minified registerExtension.
package com.adobe.marketing.mobile;

public final class MobileServices {
    private MobileServices() {
    }

    public static void b() {
    }
}
