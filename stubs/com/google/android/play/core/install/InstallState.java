/*
 * Stand-in for Play Core's InstallState: the progress of an app update's install.
 */
package com.google.android.play.core.install;

public abstract class InstallState {
    public abstract int installStatus();

    public abstract long bytesDownloaded();

    public abstract long totalBytesToDownload();
}
