// Stand-in for Vimeo networking 1.x's VimeoClient: fetches an API path with an HTTP GET on a background thread
// and hands the parsed model to the callback on the main looper. The base URL is the system property
// incusquiz.backend (plus "/") when set, else the configured one.
package com.vimeo.networking;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.vimeo.networking.callbacks.ModelCallback;
import com.vimeo.networking.model.error.VimeoError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class VimeoClient {

    private static VimeoClient instance;

    private final Configuration configuration;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private VimeoClient(Configuration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void initialize(Configuration configuration) {
        instance = new VimeoClient(configuration);
    }

    public static synchronized VimeoClient getInstance() {
        if (instance == null) {
            throw new IllegalStateException("VimeoClient.initialize(Configuration) was not called");
        }
        return instance;
    }

    public <T> void fetchNetworkContent(final String uri, final ModelCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final T model = configuration.deserializer.deserialize(get(uri), callback.getObjectType());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.success(model);
                        }
                    });
                } catch (Exception e) {
                    final VimeoError error = new VimeoError("Fetching " + uri + " failed: " + e.getMessage(), e);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.failure(error);
                        }
                    });
                }
            }
        }, "vimeo-fetch").start();
    }

    private String get(String uri) throws IOException {
        String backend = System.getProperty("incusquiz.backend");
        String base = backend != null ? backend.replaceAll("/+$", "") + "/" : configuration.baseUrl;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + uri).openConnection();
        try {
            connection.setRequestProperty("Accept", "application/json");
            if (configuration.accessToken != null) {
                connection.setRequestProperty("Authorization", "Bearer " + configuration.accessToken);
            }
            int code = connection.getResponseCode();
            if (configuration.logLevel == Vimeo.LogLevel.VERBOSE) {
                Log.v("VimeoClient", "GET " + base + uri + " -> " + code);
            }
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
