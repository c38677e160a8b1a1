/*
 * Stand-in for Play Core's SplitInstallStateUpdatedListener.
 */
package com.google.android.play.core.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
