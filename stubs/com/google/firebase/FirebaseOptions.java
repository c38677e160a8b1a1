/*
 * Stand-in for Firebase's FirebaseOptions: the project settings an app is set up with. The
 * stand-ins keep every app's data on this device, so nothing here is sent anywhere.
 */
package com.google.firebase;

public final class FirebaseOptions {

    private final String applicationId;
    private final String apiKey;
    private final String databaseUrl;
    private final String projectId;

    private FirebaseOptions(Builder builder) {
        applicationId = builder.applicationId;
        apiKey = builder.apiKey;
        databaseUrl = builder.databaseUrl;
        projectId = builder.projectId;
    }

    public static final class Builder {
        private String applicationId;
        private String apiKey;
        private String databaseUrl;
        private String projectId;

        public Builder setApplicationId(String applicationId) {
            this.applicationId = applicationId;
            return this;
        }

        public Builder setApiKey(String apiKey) {
            this.apiKey = apiKey;
            return this;
        }

        public Builder setDatabaseUrl(String databaseUrl) {
            this.databaseUrl = databaseUrl;
            return this;
        }

        public Builder setProjectId(String projectId) {
            this.projectId = projectId;
            return this;
        }

        public FirebaseOptions build() {
            return new FirebaseOptions(this);
        }
    }
}
