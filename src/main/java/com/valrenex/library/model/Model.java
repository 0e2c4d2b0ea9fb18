package com.valrenex.library.model;

import java.io.Serializable;

/**
 * Data loaded by the library's data workers: the raw data, mostly the body of an answer, kept
 * serializable so that the disk cache can store it.
 */
public class Model implements Serializable {

    /**
     * Changing this makes every model already on disk unreadable, and the disk cache then misses.
     */
    private static final long serialVersionUID = -4174617473611587409L;

    private Object data;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
