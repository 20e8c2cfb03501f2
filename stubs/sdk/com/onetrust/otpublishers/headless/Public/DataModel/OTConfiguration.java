// Stand-in for OneTrust's UI configuration (see OTPublishersHeadlessSDK): the app sets none of its options, so it is
// only handed from screen to screen.
package com.onetrust.otpublishers.headless.Public.DataModel;

public final class OTConfiguration {
}
