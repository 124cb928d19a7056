/*
 * Two callbacks: startSync takes no arguments, and offlineSyncDone receives a success flag.
 */
package com.ixnorex.georep.components;

public interface OfflineSyncDoneListener {
    public void startSync();
    public void offlineSyncDone(boolean isSuccess);
}
