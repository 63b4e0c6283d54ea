/*
 * Holds the per-game settings the channel code needs: a game id, a game key, an SDK version and a
 * config file name. Instances come from Builder, which copies its four fields into the private
 * constructor. Fields left unset on the builder stay null, and ChannelManager later fills in the
 * game id and key through the public setters.
 */
package com.game.module.channel;

public class ChannelGameConfig {
    private String gameId;
    private String gameKey;
    private String sdkVersion;
    private String configName;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameKey() {
        return gameKey;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    /**
     * Only reachable through Builder.build(), so every instance starts from a builder's values.
     */
    private ChannelGameConfig(Builder builder) {
        gameId = builder.gameId;
        gameKey = builder.gameKey;
        sdkVersion = builder.sdkVersion;
        configName = builder.configName;
    }

    public static final class Builder {
        private String gameId;
        private String gameKey;
        private String sdkVersion;
        private String configName;

        public Builder() {
        }

        public Builder gameId(String val) {
            gameId = val;
            return this;
        }

        public Builder gameKey(String val) {
            gameKey = val;
            return this;
        }

        public Builder sdkVersion(String val) {
            sdkVersion = val;
            return this;
        }

        public Builder configName(String val) {
            configName = val;
            return this;
        }

        /**
         * Each call creates a new instance, so one builder can produce several independent
         * configs.
         */
        public ChannelGameConfig build() {
            return new ChannelGameConfig(this);
        }
    }
}
