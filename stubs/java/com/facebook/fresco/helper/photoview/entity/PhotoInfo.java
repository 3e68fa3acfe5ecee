/*
 * Stand-in for fresco-helper's PhotoInfo: one photo to browse.
 */
package com.facebook.fresco.helper.photoview.entity;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
    public String originalUrl;
    public String thumbnailUrl;
}
