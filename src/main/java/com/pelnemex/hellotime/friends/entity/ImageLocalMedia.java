/*
 * Holds an id plus an original path and a compressed path for one image; the string getters and
 * setters swap null for an empty string.
 */
package com.pelnemex.hellotime.friends.entity;

public class ImageLocalMedia {
    private Long id;
    private String path;
    private String compressPath;

    /**
     * Stores the arguments as given, so a null path stays null in the field until it is read
     * through a getter.
     */
    public ImageLocalMedia(Long id, String path, String compressPath) {
        this.id = id;
        this.path = path;
        this.compressPath = compressPath;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPath() {
        return null == path ? "" : path;
    }

    public void setPath(String path) {
        this.path = null == path ? "" : path;
    }

    public String getCompressPath() {
        return null == compressPath ? "" : compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = null == compressPath ? "" : compressPath;
    }
}
