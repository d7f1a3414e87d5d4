package com.quavivan.bind.user.entity;

/**
 * Wrapper of every data file: the payload sits under "data".
 */
public class ResultInfo<T> {
    /**
     * Null when the file has no "data" key.
     */
    public T data;

    public T getData() {
        return data;
    }
}
