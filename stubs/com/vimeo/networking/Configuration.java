// Stand-in for Vimeo networking 1.x's Configuration: base URL, access token, deserializer and log level.
package com.vimeo.networking;

import java.io.File;

public class Configuration {

    final String baseUrl;
    final String accessToken;
    final GsonDeserializer deserializer;
    final Vimeo.LogLevel logLevel;

    private Configuration(Builder builder) {
        baseUrl = builder.baseUrl;
        accessToken = builder.accessToken;
        deserializer = builder.deserializer;
        logLevel = builder.logLevel;
    }

    public static class Builder {

        private String baseUrl = "https://api.vimeo.com/";
        private String accessToken;
        private GsonDeserializer deserializer = new GsonDeserializer();
        private Vimeo.LogLevel logLevel = Vimeo.LogLevel.NONE;

        // Client id, secret and scope only serve Vimeo's OAuth flow, which is not rebuilt: requests use the
        // access token.
        public Builder(String clientId, String clientSecret, String scope) {
        }

        public Builder setAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public Builder setGsonDeserializer(GsonDeserializer deserializer) {
            this.deserializer = deserializer;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        // Plain HttpURLConnection with the platform's certificate checks; nothing is pinned.
        public Builder enableCertPinning(boolean enabled) {
            return this;
        }

        // Replies are not cached.
        public Builder setCacheDirectory(File cacheDirectory) {
            return this;
        }

        public Builder setLogLevel(Vimeo.LogLevel logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
