// Stand-in for Vimeo networking 1.x's ModelCallback: receives the parsed model or the error of a fetch.
package com.vimeo.networking.callbacks;

import com.vimeo.networking.model.error.VimeoError;

public abstract class ModelCallback<T> {

    private final Class<T> objectType;

    public ModelCallback(Class<T> objectType) {
        this.objectType = objectType;
    }

    public Class<T> getObjectType() {
        return objectType;
    }

    public abstract void success(T t);

    public abstract void failure(VimeoError error);
}
