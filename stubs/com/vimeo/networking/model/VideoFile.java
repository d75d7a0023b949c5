// Stand-in for Vimeo networking 1.x's VideoFile model: one rendition of a video and its link.
package com.vimeo.networking.model;

public class VideoFile {

    private String link;

    public String getLink() {
        return link;
    }
}
