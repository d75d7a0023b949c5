// Stand-in for the AWS SDK's ObjectMetadata: an object's content type.
package com.amazonaws.services.s3.model;

public class ObjectMetadata {

    private String contentType;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }
}
