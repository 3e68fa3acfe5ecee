/*
 * Stand-in for the emoticon keyboard library's panel holder: keeps one panel per key, shows one at
 * a time and tells its listeners when a panel opens (with its height) or all are closed.
 */
package keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class FuncLayout extends LinearLayout {

    public interface OnFuncChangeListener {
        void onKeyboardHeightChanged(int height);

        void onFuncDismiss();
    }

    public static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> panels = new SparseArray<>();
    private final List<OnFuncChangeListener> listeners = new ArrayList<>();
    private int currentFuncKey = DEF_KEY;
    private int height;

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        panels.put(key, view);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void addOnFuncChangeListener(OnFuncChangeListener listener) {
        listeners.add(listener);
    }

    /** Shows the panel of the key, or closes it when it is already open. */
    public void toggleFuncView(int key) {
        if (currentFuncKey == key && getVisibility() == VISIBLE) {
            hideAllFuncView();
            return;
        }
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).setVisibility(panels.keyAt(i) == key ? VISIBLE : GONE);
        }
        currentFuncKey = key;
        setVisibility(VISIBLE);
        for (OnFuncChangeListener listener : listeners) {
            listener.onKeyboardHeightChanged(height);
        }
    }

    public void hideAllFuncView() {
        for (int i = 0; i < panels.size(); i++) {
            panels.valueAt(i).setVisibility(GONE);
        }
        currentFuncKey = DEF_KEY;
        setVisibility(GONE);
        for (OnFuncChangeListener listener : listeners) {
            listener.onFuncDismiss();
        }
    }

    public int getCurrentFuncKey() {
        return currentFuncKey;
    }

    public void updateHeight(int height) {
        this.height = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}
