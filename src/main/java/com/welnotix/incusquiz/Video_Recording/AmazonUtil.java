package com.welnotix.incusquiz.Video_Recording;

import android.content.Context;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;

/**
 * Gives a screen the S3 TransferUtility it uploads with.
 */
public class AmazonUtil {

    public static TransferUtility getTransferUtility(Context context) {
        return new TransferUtility(context.getApplicationContext());
    }
}
