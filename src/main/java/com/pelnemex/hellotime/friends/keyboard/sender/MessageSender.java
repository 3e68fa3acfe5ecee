/*
 * Sends text by driving the open chat screen's own widgets, so the chat's normal send path handles
 * it.
 */
package com.pelnemex.hellotime.friends.keyboard.sender;

import android.app.Activity;
import android.widget.EditText;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.utils.ActivityStack;

/**
 * Sends a text in the chat that is open: the text goes into that chat's input and its send button
 * takes it through the chat's own sending.
 */
public class MessageSender {

    public void sendText(String text) {
        // With no activity on the stack the text is dropped silently.
        Activity chat = ActivityStack.getInstance().currentActivity();
        if (chat == null) {
            return;
        }
        // The top activity must contain both et_chat and btn_send; the two lookups depend on that
        // layout.
        EditText input = chat.findViewById(R.id.et_chat);
        input.setText(text);
        // The click runs after setText, so the send handler reads the new text.
        chat.findViewById(R.id.btn_send).performClick();
    }
}
