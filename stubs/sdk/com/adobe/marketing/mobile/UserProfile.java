// Stand-in for Adobe's UserProfile extension (see MobileCore); b() is its minified registerExtension.
package com.adobe.marketing.mobile;

public final class UserProfile {
    private UserProfile() {
    }

    public static void b() {
    }
}
