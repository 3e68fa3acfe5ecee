/*
 * A vertical input bar whose subclass inflates the layout, after which the constructor looks up
 * the shared views by id and mounts the emoticon panel in the FuncLayout under key -1. The
 * subclass hooks showEmoticonButtons and hideButtonsAndReset follow the bar's own visibility.
 * Panel switching goes through toggleFuncView, which toggles the key, sets a fixed height and then
 * asks the subclass to redraw the icon for whichever key is now current. Emoticon grid taps are
 * forwarded to the adapter given in setAdapter, so setAdapter must be called before the grid
 * responds.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelnemex.hellotime.R;

import keyboard.adapter.PageSetAdapter;
import keyboard.utils.KeyboardUtil;
import keyboard.widget.EmoticonsEditText;
import keyboard.widget.FuncLayout;

/**
 * The chat input bar: the text box, the send button, the face and multimedia buttons and, below
 * them, one panel at a time (-1 the emoticons, -2 the view added with addFuncView). Subclasses
 * inflate the bar and the emoticon panel and decide the icons and sizes.
 */
public abstract class XhsEmoticonsKeyBoard extends LinearLayout implements View.OnClickListener {

    protected LayoutInflater inflater;
    protected FuncLayout funcLayout;
    protected ImageView faceButton;
    protected View multimediaButton;
    protected View voiceButton;
    /**
     * The view with id et_chat must be an EmoticonsEditText, or the cast in the constructor
     * throws.
     */
    private EmoticonsEditText etChat;
    private View btnSend;
    private GridView emoticonGrid;

    public XhsEmoticonsKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(context);
        // Must come first: the findViewById calls below only find views once the subclass has
        // inflated them into this layout.
        inflateKeyboardView();
        etChat = (EmoticonsEditText) findViewById(R.id.et_chat);
        btnSend = findViewById(R.id.btn_send);
        faceButton = findViewById(R.id.btn_face);
        multimediaButton = findViewById(R.id.btn_multimedia);
        voiceButton = findViewById(R.id.btn_voice);
        funcLayout = (FuncLayout) findViewById(R.id.ly_kvml);
        // The returned panel must contain a GridView with id gv_emoticons; it is looked up on the
        // panel itself, not on the bar.
        View emoticonPanel = createFuncView();
        emoticonGrid = (GridView) emoticonPanel.findViewById(R.id.gv_emoticons);
        // Key -1 is what toggleFuncView(-1) and getCurrentFuncKey refer to for the emoticon panel.
        funcLayout.addFuncView(-1, emoticonPanel);
        faceButton.setOnClickListener(this);
        multimediaButton.setOnClickListener(this);
        // Runs last, after every field it may touch has been assigned.
        showEmoticonButtons();
    }

    protected abstract void inflateKeyboardView();

    protected abstract View createFuncView();

    protected abstract void showEmoticonButtons();

    protected abstract void hideButtonsAndReset();

    public abstract void updateFuncIcon(int funcKey);

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // funcLayout stays null until the constructor reaches its lookup, so a call arriving
        // earlier only changes the visibility and skips the subclass hooks.
        if (funcLayout == null) {
            return;
        }
        if (visibility == VISIBLE) {
            showEmoticonButtons();
        } else {
            hideButtonsAndReset();
        }
    }

    public void resetKeyboard() {
        // Closes the soft keyboard and then hides every panel, leaving only the bar itself.
        KeyboardUtil.closeSoftKeyboard(getContext());
        funcLayout.hideAllFuncView();
    }

    /**
     * The icon update reads the key after the toggle, so toggling the open panel reports whatever
     * FuncLayout now calls current, not the requested key.
     */
    protected void toggleFuncView(int key) {
        funcLayout.toggleFuncView(key);
        adjustFuncHeight();
        updateFuncIcon(funcLayout.getCurrentFuncKey());
    }

    public void adjustFuncHeight() {
        // Every panel gets the same height: 200 dp passed through KeyboardUtil.dip2px.
        setFuncViewHeight(KeyboardUtil.dip2px(getContext(), 200));
    }

    protected void setFuncViewHeight(int height) {
        funcLayout.updateHeight(height);
    }

    protected void updateInputLayout() {
        requestLayout();
    }

    public EmoticonsEditText getEtChat() {
        return etChat;
    }

    public View getBtnSend() {
        return btnSend;
    }

    public void addFuncView(View view) {
        // Key -2 holds the one extra panel; adding another view uses the same key.
        funcLayout.addFuncView(-2, view);
    }

    public void addOnFuncChangeListener(FuncLayout.OnFuncChangeListener listener) {
        funcLayout.addOnFuncChangeListener(listener);
    }

    /**
     * The click listener captures this adapter, so a later call replaces both the grid's data and
     * the click target together.
     */
    public void setAdapter(final PageSetAdapter adapter) {
        emoticonGrid.setAdapter(adapter);
        emoticonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.performClick(position);
            }
        });
    }
}
