/*
 * Stand-in for Android-PickerView's OptionsPickerView: up to three linked wheels (the
 * second lists the options of the first's choice, the third those of the second's), a cancel
 * and a confirm button.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Wheels are plain NumberPickers rather than the library's own wheel views, so none of that wheel
 * styling is available.
 */
public class OptionsPickerView {
    private final Context context;
    private final OnOptionsSelectListener listener;
    private final LinearLayout container;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private Dialog dialog;
    private List<?> options1 = Collections.emptyList();
    private List<?> options2 = Collections.emptyList();
    private List<?> options3 = Collections.emptyList();

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, String title, int dividerColor, int textColorCenter,
               int textSize, boolean asDialog, int submitColor, int cancelColor) {
        this.context = context;
        this.listener = listener;
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackgroundColor(0xFFFFFFFF);

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        // In the library, dividerColor colours the lines around the selected wheel row. Here it
        // only fills the background of the title bar.
        bar.setBackgroundColor(dividerColor);
        TextView cancel = button("取消", cancelColor);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        // In the library, textColorCenter colours the selected wheel item. Here it colours only
        // the title, and the wheel text keeps the NumberPicker default. The textSize argument is
        // never applied at all.
        titleView.setTextColor(textColorCenter);
        titleView.setGravity(Gravity.CENTER);
        TextView submit = button("确定", submitColor);
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        container.addView(bar);

        LinearLayout wheelRow = new LinearLayout(context);
        for (int i = 0; i < wheels.length; i++) {
            final int level = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    refill(level + 1);
                }
            });
            wheelRow.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        container.addView(wheelRow);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
                dismiss();
            }
        });
        if (asDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(container);
        }
    }

    private TextView button(String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    public void setPicker(List<?> options1Items, List<?> options2Items, List<?> options3Items) {
        options1 = options1Items;
        options2 = options2Items == null ? Collections.emptyList() : options2Items;
        options3 = options3Items == null ? Collections.emptyList() : options3Items;
        fill(wheels[0], options1);
        refill(1);
    }

    /** Gives the wheel at level the options that the wheels above it have chosen. */
    private void refill(int level) {
        if (level > 2) {
            return;
        }
        Object options = level == 1 ? options2 : options3;
        int[] path = level == 1 ? new int[]{wheels[0].getValue()}
                : new int[]{wheels[0].getValue(), wheels[1].getValue()};
        for (int index : path) {
            options = options instanceof List && index < ((List<?>) options).size()
                    ? ((List<?>) options).get(index) : null;
        }
        fill(wheels[level], options instanceof List ? (List<?>) options : Collections.emptyList());
        refill(level + 1);
    }

    private static void fill(NumberPicker wheel, List<?> options) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, options.size() - 1));
        if (options.isEmpty()) {
            wheel.setVisibility(View.GONE);
            return;
        }
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            Object item = options.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setVisibility(View.VISIBLE);
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        } else if (context instanceof Activity) {
            ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
            root.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }
}
