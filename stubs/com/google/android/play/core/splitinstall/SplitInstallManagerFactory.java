/*
 * Stand-in for Play Core's SplitInstallManagerFactory. The app is not installed from an app
 * store here, so no module is installed, no session exists, and an install request fails with
 * SplitInstallErrorCode.API_NOT_AVAILABLE.
 */
package com.google.android.play.core.splitinstall;

import android.content.Context;

import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode;
import com.google.android.play.core.tasks.Task;

import java.util.Collections;
import java.util.List;
import java.util.Set;

public class SplitInstallManagerFactory {
    public static SplitInstallManager create(Context context) {
        return new SplitInstallManager() {
            @Override
            public Task<Integer> startInstall(SplitInstallRequest request) {
                return Task.forException(new SplitInstallException(SplitInstallErrorCode.API_NOT_AVAILABLE));
            }

            @Override
            public Task<Void> cancelInstall(int sessionId) {
                return Task.forException(new SplitInstallException(SplitInstallErrorCode.SESSION_NOT_FOUND));
            }

            @Override
            public Task<List<SplitInstallSessionState>> getSessionStates() {
                return Task.forResult(Collections.emptyList());
            }

            @Override
            public Set<String> getInstalledModules() {
                return Collections.emptySet();
            }

            // The listener is dropped, unlike Play Core, which keeps it for session updates; none
            // ever comes here.
            @Override
            public void registerListener(SplitInstallStateUpdatedListener listener) {
            }

            @Override
            public void unregisterListener(SplitInstallStateUpdatedListener listener) {
            }
        };
    }
}
