package com.welnotix.incusquiz.Video_Recording;

import android.content.Context;

import java.io.File;

/**
 * The public URL of an uploaded file in the "incusquiz" bucket; the key is the file name. When the
 * "incusquiz.backend" setting is given, the bucket is reached at <setting>/incusquiz/.
 */
public class S3Utils {

    public static String generates3ShareUrl(Context context, String localFilePath) {
        String name = new File(localFilePath).getName();
        String base = System.getProperty("incusquiz.backend");
        if (base == null || base.isEmpty()) {
            return "https://incusquiz.s3.ap-south-1.amazonaws.com/" + name;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + "/incusquiz/" + name;
    }
}
