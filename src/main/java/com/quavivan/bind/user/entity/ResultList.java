package com.quavivan.bind.user.entity;

import java.util.List;

/**
 * List payload: the items sit under "list".
 */
public class ResultList<T> {
    /**
     * Null, not empty, when the payload has no "list" key.
     */
    public List<T> list;

    public List<T> getList() {
        return list;
    }
}
