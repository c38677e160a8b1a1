/*
 * Stand-in for Play Core's SplitInstallSessionState: one install session's id and status.
 */
package com.google.android.play.core.splitinstall;

public abstract class SplitInstallSessionState {
    public abstract int sessionId();

    public abstract int status();
}
