/*
 * Builds the chat keyboard's emoticon pages and renders chat texts that carry a picture emoticon.
 * Emoji go in as plain characters. A picture emoticon is identified by its android.resource URI,
 * which setEmojiText looks up in the same PICTURES table to draw the picture in place of its name.
 * The adapter and the renderer both depend on PICTURES staying the single list of picture URIs and
 * names.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.emoji.bean.EmojiItem;

import java.util.ArrayList;
import java.util.List;

import keyboard.adapter.PageSetAdapter;
import keyboard.bean.EmoticonBean;
import keyboard.listener.EmoticonClickListener;
import keyboard.widget.EmoticonsEditText;

/**
 * The emoticon set of the chat screens and the text helpers around it. Emoji are plain characters;
 * a picture emoticon is sent as "[img]" followed by its picture.
 */
public class EmojiTextHelper {

    private static final String IMAGE_PREFIX = "[img]";
    private static final String[] EMOJI = {"😀", "😂", "😊", "😍", "😘", "😎", "😢", "😡", "👍", "👏",
            "🙏", "💪", "❤", "🌹", "🎉", "☀"};
    private static final String[][] PICTURES = {
            {"android.resource://com.pelnemex.hellotime/mipmap/icon_like", "[赞]"},
            {"android.resource://com.pelnemex.hellotime/mipmap/icon_shape", "[爱心]"}};

    public static void initEmoticonsEditText(EmoticonsEditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
    }

    public static PageSetAdapter createEmoticonAdapter(Context context, EmoticonClickListener listener) {
        PageSetAdapter adapter = new PageSetAdapter(listener);
        List<EmojiItem> emoji = new ArrayList<>();
        for (String e : EMOJI) {
            emoji.add(new EmojiItem(e));
        }
        // The emoji page is added first and acts on text clicks; the picture page follows and acts
        // on image clicks.
        adapter.addPage(emoji, EmoticonConstants.CLICK_TYPE_TEXT);
        List<EmoticonBean> pictures = new ArrayList<>();
        for (String[] p : PICTURES) {
            pictures.add(new EmoticonBean(p[0], p[1]));
        }
        adapter.addPage(pictures, EmoticonConstants.CLICK_TYPE_IMAGE);
        // The delete button is added after both pages.
        adapter.addDeleteButton();
        return adapter;
    }

    /** Removes the character (a whole emoji) before the cursor. */
    public static void deleteEmoticon(EditText editText) {
        // With no cursor the selection start is -1, which also returns here.
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        CharSequence text = editText.getText();
        // Stepping back one code point keeps a surrogate pair together: with 😀, which is two
        // chars, before a cursor at 2, start is 0 and both chars go.
        int start = Character.offsetByCodePoints(text, end, -1);
        editText.getText().delete(start, end);
    }

    /** Shows a chat text; a picture emoticon shows as its picture, standing for its name. */
    public static void setEmojiText(TextView textView, String content) {
        // Only texts that start with the prefix can be pictures; anything else, null included, is
        // set as it is.
        if (content != null && content.startsWith(IMAGE_PREFIX)) {
            String path = content.substring(IMAGE_PREFIX.length());
            for (String[] p : PICTURES) {
                // An unknown path is not drawn, and the whole text, prefix included, is shown.
                if (p[0].equals(path)) {
                    Uri uri = Uri.parse(path);
                    Resources res = textView.getResources();
                    // The URI is split for the resource lookup: the authority
                    // com.pelnemex.hellotime is the package, the first path segment mipmap is the
                    // type, and the last segment, e.g. icon_like, is the name.
                    Drawable picture = res.getDrawable(res.getIdentifier(uri.getLastPathSegment(), uri.getPathSegments().get(0), uri.getAuthority()));
                    // Twice the text size, e.g. 14.5 px text gives a 29 px square.
                    int size = Math.round(textView.getTextSize() * 2);
                    picture.setBounds(0, 0, size, size);
                    SpannableString text = new SpannableString(p[1]);
                    // The span covers the whole name, so the picture is drawn in its place while
                    // the text itself is still the name.
                    text.setSpan(new ImageSpan(picture), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(text);
                    return;
                }
            }
        }
        textView.setText(content);
    }
}
