package com.cytatix.rpc.central.enums;

/**
 * The kind of SZRM element a reference points to: site, zone, rack or module.
 */
public enum ReferenceType {
    SITE, ZONE, RACK, MODULE
}
