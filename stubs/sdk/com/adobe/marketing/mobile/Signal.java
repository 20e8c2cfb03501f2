// Stand-in for Adobe's Signal extension (see MobileCore); b() is its minified registerExtension.
package com.adobe.marketing.mobile;

public final class Signal {
    private Signal() {
    }

    public static void b() {
    }
}
