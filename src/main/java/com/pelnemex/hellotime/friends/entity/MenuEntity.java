/*
 * An immutable title and icon resource pair for the menu above the friend list; the title also
 * serves as the index field that BaseEntity asks for.
 */
package com.pelnemex.hellotime.friends.entity;

import cn.ittiger.indexlist.entity.BaseEntity;

/**
 * An entry of the menu above the friend list: its title and icon.
 */
public class MenuEntity implements BaseEntity {

    private final String title;
    private final int iconRes;

    public MenuEntity(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getIndexField() {
        return title;
    }
}
