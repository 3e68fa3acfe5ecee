/*
 * Holds an avatar and a name for one entry, with getters and setters that turn null into an empty
 * string.
 */
package com.pelnemex.hellotime.friends.entity;

public class SearchEntity {
    /**
     * These fields have package access, so code in this package can read them directly and see
     * null.
     */
    String avatar;
    String name;

    public SearchEntity(String avatar, String name) {
        this.avatar = avatar;
        this.name = name;
    }

    public String getAvatar() {
        return null == avatar ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = null == avatar ? "" : avatar;
    }

    public String getName() {
        return null == name ? "" : name;
    }

    public void setName(String name) {
        this.name = null == name ? "" : name;
    }
}
