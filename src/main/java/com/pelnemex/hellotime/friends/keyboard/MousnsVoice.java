/*
 * Inflates the my_smiley_menu layout into this panel and exposes its photo and camera text views,
 * which the chat screen adds as a keyboard function view and gives the gallery and camera click
 * handlers.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnemex.hellotime.R;

public class MousnsVoice extends RelativeLayout {

    private View mrootView;
    private TextView mTvPhoto;
    private TextView mTvCarmare;

    public MousnsVoice(Context context) {
        this(context, null);
    }

    public MousnsVoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this as root attaches the layout, so mrootView is this panel itself.
        mrootView = inflater.inflate(R.layout.my_smiley_menu, this);
        initShowAndSend();
    }

    private void initShowAndSend() {

        mTvPhoto = mrootView.findViewById(R.id.tv_photo);
        mTvCarmare = mrootView.findViewById(R.id.tv_carmare);
    }

    /**
     * Returns null if the layout has no tv_photo view.
     */
    public TextView getmTvPhoto() {
        return mTvPhoto;
    }

    public TextView getmTvCarmare() {
        return mTvCarmare;
    }
}
