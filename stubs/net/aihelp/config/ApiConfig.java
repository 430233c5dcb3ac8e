// Stand-in for the AIHelp SDK's show config (entrance id, welcome message) and its builder.
package net.aihelp.config;

public class ApiConfig {
    public final String entranceId;
    public final String welcomeMessage;

    ApiConfig(String entranceId, String welcomeMessage) {
        this.entranceId = entranceId;
        this.welcomeMessage = welcomeMessage;
    }

    public static class Builder {
        private String entranceId;
        private String welcomeMessage;

        public Builder setEntranceId(String entranceId) { this.entranceId = entranceId; return this; }

        public Builder setWelcomeMessage(String welcomeMessage) { this.welcomeMessage = welcomeMessage; return this; }

        public ApiConfig build() { return new ApiConfig(entranceId, welcomeMessage); }
    }
}
