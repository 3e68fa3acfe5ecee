/*
 * Inflates the view_apps layout and fills its grid with two items, a photo entry and a camera
 * entry, each an icon plus a label, shown through AppsAdapter.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.friends.keyboard.adapter.AppsAdapter;
import com.pelnemex.hellotime.friends.keyboard.data.AppItem;

import java.util.ArrayList;

public class SimpleAppsGridView extends RelativeLayout {
    protected View appsView;

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached to this view as root, so appsView is this layout itself.
        appsView = inflater.inflate(R.layout.view_apps, this);

        initAppsGrid();
    }

    /**
     * Protected so subclasses can supply other items. It runs from the constructor, so an override
     * runs before the subclass's own fields are initialized.
     */
    protected void initAppsGrid() {
        // The cast fails if gv_apps is not a GridView in the layout.
        GridView appsGrid = (GridView) appsView.findViewById(R.id.gv_apps);
        ArrayList<AppItem> gridItems = new ArrayList<>();
        gridItems.add(new AppItem(R.mipmap.photo, "图片"));
        gridItems.add(new AppItem(R.mipmap.camera_key, "拍照"));
        // The list order sets the grid order: photo first, then camera.
        AppsAdapter gridAdapter = new AppsAdapter(getContext(), gridItems);
        appsGrid.setAdapter(gridAdapter);
    }
}
