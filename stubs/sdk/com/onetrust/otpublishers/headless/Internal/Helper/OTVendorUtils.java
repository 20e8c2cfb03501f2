// Stand-in for OneTrust's vendor helper (see OTPublishersHeadlessSDK): the app's vendor list only holds it.
package com.onetrust.otpublishers.headless.Internal.Helper;

public final class OTVendorUtils {
}
