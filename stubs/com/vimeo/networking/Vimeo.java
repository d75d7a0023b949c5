// Stand-in for Vimeo networking 1.x's Vimeo: the SDK's log levels.
package com.vimeo.networking;

public class Vimeo {

    public enum LogLevel {
        VERBOSE, NONE
    }
}
