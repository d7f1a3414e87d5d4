package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by a package registry; 3.x has another
 * API), written from this app's callers: an item that names its own row type.
 */
public interface MultiItemEntity {
    int getItemType();
}
