/*
 * Lets the user edit their nickname. The field is pre-filled from the nickName intent extra,
 * submission sends the new name through HelloTimeApi, and a successful reply posts a ReturnName
 * event with the entered text and closes the screen.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：修改名字
 */


public class ModifyNameActivity extends BaseActivityTwo {
    private HelloTimeApi presenter;
    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submission)
    TextView ivCamera;
    @BindView(R.id.ed_name)
    EditText edName;
    private String nickName;

    @Override
    protected void initView() {
        super.initView();
        tvTitle.setText("设置名字");
        // Null when the extra is absent, in which case the field starts empty.
        nickName = getIntent().getStringExtra("nickName");
        edName.setText(nickName);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_name;
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Any successful reply closes the screen, whatever its tag. The name is read again from
        // the field, so it is the submitted text unless it was edited while the request was
        // pending.
        CEvent.ReturnName event = new CEvent.ReturnName();
        event.setName(edName.getText().toString());
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * On failure nothing happens, and the screen stays open with the entered name.
     */
    @Override
    public void onFailure(String tag, String message, String code) {

    }

    /**
     * A bound id without a case falls to default and does nothing.
     */
    @OnClick({R.id.iv_back, R.id.tv_submission, 2131296378})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submission:
                String name = edName.getText().toString();
                // Only an empty string is rejected, so a name made only of spaces is sent as it
                // is.
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.showToast(this, getResources().getString(R.string.name_not_null));
                    return;
                }
                // The presenter is created on the first valid submission and reused for later
                // ones.
                if (presenter == null) {
                    presenter = new HelloTimeApi(this);
                }
                presenter.editUserNickName(this, name);
                break;
            default:
                break;
        }
    }
}
