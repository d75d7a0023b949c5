// Stand-in for the AWS SDK's S3 TransferUtility (the SDK's upload can't complete under Robolectric here):
// upload() PUTs the file's bytes with the metadata's content type to <incusquiz.backend>/<bucket>/<key> when that
// system property is set, else to https://<bucket>.s3.ap-south-1.amazonaws.com/<key>, on a background thread.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Unlike the SDK's TransferUtility, each upload is one unsigned PUT with no credentials or
 * Authorization header, on its own thread, with no transfer database, retry, pause or cancel.
 */
public class TransferUtility {

    /**
     * Ids count up from 1 per process instead of coming from a stored transfer record.
     */
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    // The context is taken as the SDK takes it; the stand-in keeps no transfer database.
    public TransferUtility(Context context) {
    }

    public TransferObserver upload(final String bucket, final String key, final File file,
                                   final ObjectMetadata metadata, final CannedAccessControlList acl) {
        final TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    observer.postState(TransferState.IN_PROGRESS);
                    put(bucket, key, file, metadata, acl, observer);
                    observer.postState(TransferState.COMPLETED);
                } catch (Exception e) {
                    observer.postError(e);
                    observer.postState(TransferState.FAILED);
                }
            }
        }, "s3-upload").start();
        return observer;
    }

    private static void put(String bucket, String key, File file, ObjectMetadata metadata,
                            CannedAccessControlList acl, TransferObserver observer) throws IOException {
        String backend = System.getProperty("incusquiz.backend");
        String path = URLEncoder.encode(key, "UTF-8").replace("+", "%20");
        String url = backend != null
                ? backend.replaceAll("/+$", "") + "/" + bucket + "/" + path
                : "https://" + bucket + ".s3.ap-south-1.amazonaws.com/" + path;
        long total = file.length();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            connection.setRequestProperty("Content-Type", metadata.getContentType());
            connection.setRequestProperty("x-amz-acl", acl.toString());
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    sent += n;
                    observer.postProgress(sent, total);
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Upload of " + key + " failed: HTTP " + code);
            }
        } finally {
            connection.disconnect();
        }
    }
}
