/*
 * A compound phone-number field with a get-code button. Once inflated from XML, it adds its own
 * row. A tap on the button checks the typed number and sends a lookup request for it through
 * HelloTimeApi. It then runs a 60-second countdown that keeps the button disabled. Each
 * CountDownTimer tick is posted as a message to CountdownHandler, which holds the view weakly and
 * calls handleCountdown to redraw the button. release cancels the timer and clears queued
 * messages, so it belongs wherever the view is discarded.
 */
package com.pelnemex.hellotime.common.ui.view;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.NetworkUtils;
import com.pelnemex.hellotime.common.util.PhoneUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ApiClient;
import com.pelnemex.hellotime.model.api.HelloTimeApi;

import java.lang.ref.WeakReference;

public class TelephoneView extends FrameLayout {

    /**
     * These message codes are shared by startCountdown and handleCountdown; they only need to
     * differ from each other.
     */
    private static final int MSG_TICK = 4;
    private static final int MSG_FINISH = 5;
    private Context context;
    private TextView obtainCodeView;
    private EditText phoneEdit;


    private HelloTimeApi verifyModel;

    public TelephoneView(Context context) {
        super(context);
        this.context = context;
    }

    public TelephoneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children exist only after this runs, so phoneEdit and obtainCodeView stay null for a
        // view built in code and never inflated. attachToRoot is false, and the row is added by
        // hand on the next line.
        View view = LayoutInflater.from(context).inflate(R.layout.item_telephone_code, this, false);
        addView(view);
        bindViews(view);
    }

    private void bindViews(View view) {
        phoneEdit = view.findViewById(R.id.et_telephone);
        obtainCodeView = view.findViewById(R.id.tv_obtain_code);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        phoneEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
        obtainCodeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // An invalid number is reported by checkPhone with a toast, and then no request is
                // sent and no countdown starts.
                if (checkPhone()) {
                    sendCode("1");
                }

            }
        });
    }

    private boolean checkPhone() {
        boolean result = false;
        // The raw text is checked here, while sendCode sends the trimmed text, so leading or
        // trailing spaces reach PhoneUtils.isPhoneNumber.
        String account = phoneEdit.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(context, context.getString(R.string.please_input_telephone));
        } else if (!PhoneUtils.isPhoneNumber(account)) {
            ToastUtils.showToast(context, context.getString(R.string.please_input_legal_telephone));
        } else {
            result = true;
        }
        return result;
    }

    public String getAccount() {
        return phoneEdit.getText().toString().trim();
    }

    /**
     * This takes a string resource id, not literal text.
     */
    public void setHintText(int hintText) {
        phoneEdit.setHint(hintText);
        invalidate();
    }

    /**
     * Success is ignored; a failure only shows the returned message as a toast, and the countdown
     * already started keeps running either way.
     */
    ApiClient.ResultListener resultListener = new ApiClient.ResultListener() {
        @Override
        public void onSuccess(String tag, Message msg) {
        }

        @Override
        public void onFailure(String tag, String message, String code) {
            ToastUtils.showToast(context, message);

        }
    };

    private void sendCode(String type) {
        // The API object is created on the first tap and reused for every later one.
        if (verifyModel == null)
            verifyModel = new HelloTimeApi(context);
        if (NetworkUtils.isNetworkAvailable(context)) {
            verifyModel.getUserByName(resultListener, phoneEdit.getText().toString().trim());
            // The countdown starts right after the request is issued, without waiting for its
            // answer.
            startCountdown();
        } else {
            // The cast requires the view's context to be an Activity; any other context throws
            // ClassCastException here.
            NetworkUtils.showNoNetwork((Activity) context);
        }
    }

    /**
     * Cancelling stops further onTick and onFinish calls, and removeCallbacksAndMessages(null)
     * drops any tick already queued. The button keeps whatever it last showed.
     */
    public void release(){
        if(timer != null){
            timer.cancel();
        }
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void handleCountdown(Message msg) {
        // obj is always a boxed Integer, either the tick's seconds or 0 from onFinish, so the
        // unboxing cast holds for both codes.
        int leftSeconds = (int) msg.obj;
        switch (msg.what) {
            case MSG_TICK:
                // For example, 42 seconds left shows "42s" on a disabled button with hint-coloured
                // text.
                obtainCodeView.setText(leftSeconds + "s");
                obtainCodeView.setEnabled(false);
                obtainCodeView.setBackground(getResources().getDrawable(R.drawable.selector_white_solid));
                obtainCodeView.setTextColor(ContextCompat.getColor(context, R.color.hint_color));
                break;
            case MSG_FINISH:
                // This re-enables the button and shows retry text, so another code can be
                // requested.
                obtainCodeView.setEnabled(true);
                obtainCodeView.setText(R.string.re_obtain_code_str);
                obtainCodeView.setBackground(getResources().getDrawable(R.drawable.selector_white_solid));
                obtainCodeView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
                break;
        }

    }

    /**
     * The class is static and holds a WeakReference, so queued messages do not keep the view
     * alive; once the view is collected, its messages are dropped unhandled.
     */
    private static class CountdownHandler extends Handler {
        private final WeakReference<TelephoneView> viewRef;

        private CountdownHandler(TelephoneView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            TelephoneView view = viewRef.get();
            if (view != null) {
                view.handleCountdown(msg);
                super.handleMessage(msg);
            }
        }
    }

    private CountDownTimer timer;

    /**
     * 处理手机倒计时
     */
    private void startCountdown() {
        // The timer runs 60,000 ms in total, with a tick every 1,000 ms.
        timer = new CountDownTimer(60000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,990 ms left gives 59.
                int seconds = (int) (millisUntilFinished / 1000);
                handler.sendMessage(Message.obtain(handler, MSG_TICK, seconds));
            }

            @Override
            public void onFinish() {
                handler.sendMessage(Message.obtain(handler, MSG_FINISH, 0));
            }
        };
        timer.start();
    }

    /**
     * This field is initialised before the constructor body runs, so the handler exists before any
     * tap can start the countdown. Created this way, it binds to the Looper of the thread that
     * constructs the view.
     */
    private CountdownHandler handler = new CountdownHandler(this);

}
