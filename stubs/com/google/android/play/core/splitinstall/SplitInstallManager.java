/*
 * Stand-in for Play Core's SplitInstallManager.
 */
package com.google.android.play.core.splitinstall;

import com.google.android.play.core.tasks.Task;

import java.util.List;
import java.util.Set;

public interface SplitInstallManager {
    Task<Integer> startInstall(SplitInstallRequest request);

    Task<Void> cancelInstall(int sessionId);

    Task<List<SplitInstallSessionState>> getSessionStates();

    Set<String> getInstalledModules();

    void registerListener(SplitInstallStateUpdatedListener listener);

    void unregisterListener(SplitInstallStateUpdatedListener listener);
}
