/*
 * Opens a screen that only inflates the activity_my_news layout, with no views bound and no
 * behavior of its own.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnemex.hellotime.R;

public class MyNewsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_news);
    }
}
