/*
 * Stand-in for leibnik's ChatImageView: the chat bubble image, here a plain ImageView.
 */
package io.github.leibnik.chatimageview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ChatImageView extends ImageView {

    public ChatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
