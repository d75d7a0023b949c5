// Stand-in for Vimeo networking 1.x's Video model: the video's file renditions.
package com.vimeo.networking.model;

import java.util.ArrayList;

public class Video {

    public ArrayList<VideoFile> files;
}
