package com.fensatia.sdk.internal;

/**
 * Fields of the SDK-level handshake (code 13568), one per JSON field of its "data" object. Fields
 * left null are sent as JSON null, except accessPoint, which is sent as "".
 */
public final class HandshakeInfo {
    public String version;
    public String appType;
    /** Root status of the device, for example "root" or "default". */
    public String osPrivilege;
    public String osVersion;
    public String osType;
    public String deviceLanguage;
    public String deviceMake;
    public String deviceModel;
    public String applicationVersion;
    public String applicationName;
    public String applicationPackage;
    public String applicationBuild;
    public String providerId;
    /** Active threats, comma separated (compromise, vulnerable, harmful_apps), or "". */
    public String osPrivilegeContext;
    public String biometricEnrolmentStatus;
    /** The integrity provider the device can attest with. */
    public String appAttestationCapability;
    public String accessPoint;
}
