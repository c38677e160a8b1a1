/*
 * Stand-in for Play Core's SplitInstallRequest: a request for split modules.
 */
package com.google.android.play.core.splitinstall;

public class SplitInstallRequest {
    private SplitInstallRequest() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        public Builder addModule(String moduleName) {
            return this;
        }

        public SplitInstallRequest build() {
            return new SplitInstallRequest();
        }
    }
}
