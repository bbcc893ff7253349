package com.tencent.lolm.entity;

/**
 * Tab target pair; id and title are plain strings.
 */
public class TabTarget {
    public String id;
    public String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
