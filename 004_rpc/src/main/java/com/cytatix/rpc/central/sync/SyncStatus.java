package com.cytatix.rpc.central.sync;

/**
 * The state of a synchronization in its history.
 */
public enum SyncStatus {
    processing, aborting, aborted, fulfilled
}
