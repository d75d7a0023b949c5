// Stand-in for Vimeo networking 1.x's VimeoError: why a fetch failed.
package com.vimeo.networking.model.error;

public class VimeoError extends Exception {

    public VimeoError(String message, Throwable cause) {
        super(message, cause);
    }
}
