// Stand-in for OneTrust's start parameters (see OTPublishersHeadlessSDK).
package com.onetrust.otpublishers.headless.Public.DataModel;

public final class OTSdkParams {
    final OTUXParams uxParams;
    final String countryCode;

    OTSdkParams(OTUXParams uxParams, String countryCode) {
        this.uxParams = uxParams;
        this.countryCode = countryCode;
    }

    public static final class SdkParamsBuilder {
        private OTUXParams uxParams;
        private String countryCode;

        public static SdkParamsBuilder newInstance() {
            return new SdkParamsBuilder();
        }

        public SdkParamsBuilder setOTUXParams(OTUXParams uxParams) {
            this.uxParams = uxParams;
            return this;
        }

        public SdkParamsBuilder setOTCountryCode(String countryCode) {
            this.countryCode = countryCode;
            return this;
        }

        public OTSdkParams build() {
            return new OTSdkParams(uxParams, countryCode);
        }
    }
}
