// Stand-in for the AIHelp SDK's user info config (id, name, tags) and its builder.
package net.aihelp.config;

public class UserConfig {
    public final String userId;
    public final String userName;
    public final String userTags;

    UserConfig(String userId, String userName, String userTags) {
        this.userId = userId;
        this.userName = userName;
        this.userTags = userTags;
    }

    public static class Builder {
        private String userId;
        private String userName;
        private String userTags;

        public Builder setUserId(String userId) { this.userId = userId; return this; }

        public Builder setUserName(String userName) { this.userName = userName; return this; }

        public Builder setUserTags(String userTags) { this.userTags = userTags; return this; }

        public UserConfig build() { return new UserConfig(userId, userName, userTags); }
    }
}
