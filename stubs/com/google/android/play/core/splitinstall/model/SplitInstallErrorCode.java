/*
 * Stand-in for Play Core's SplitInstallErrorCode: the codes a failed split install reports.
 */
package com.google.android.play.core.splitinstall.model;

public final class SplitInstallErrorCode {
    public static final int ACTIVE_SESSIONS_LIMIT_EXCEEDED = -1;
    public static final int SESSION_NOT_FOUND = -4;
    public static final int API_NOT_AVAILABLE = -5;

    private SplitInstallErrorCode() {
    }
}
