/*
 * Lists the user's past feedback and sends new feedback, telling the two server replies apart by
 * tag. A "myFeedback" reply replaces the list; a "userFeedback" reply empties the box and asks for
 * the list again, so a sent message appears after that reload.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.ProblemFeedbackAdapter;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.ProjectActivitiesBean;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 问题反馈: my feedback and the service's replies, and a box to send more.
 */
public class ProblemFeedbackActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.tv_submission)
    TextView tvSubmission;

    /**
     * Created in initData and used by initView, so initData must run first.
     */
    private HelloTimeApi api;
    private ProblemFeedbackAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    protected void initData() {
        api = new HelloTimeApi(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText("问题反馈");
        // Starts empty; the first "myFeedback" reply fills it.
        adapter = new ProblemFeedbackAdapter(new ArrayList());
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(adapter);
        api.getMyFeedback(this);
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        if ("myFeedback".equals(tag)) {
            // The reply object is expected to be a ProjectActivitiesBean; setNewData swaps in its
            // items.
            adapter.setNewData(((ProjectActivitiesBean) msg.obj).getData());
        } else if ("userFeedback".equals(tag)) {
            edContent.setText("");
            ToastUtils.showToast(this, "提交成功");
            api.getMyFeedback(this);
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Failures of both requests end in the same toast with the server's message.
        ToastUtils.showToast(this, message);
    }

    @OnClick({R.id.iv_back, R.id.tv_submission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submission:
                // Trimmed so a message of only spaces, for example "   ", becomes "" and is
                // refused.
                String content = edContent.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(this, "反馈内容不能为空");
                    return;
                }
                // No loading dialog is shown, and the text stays in the box until the server
                // confirms.
                api.submitUserFeedback(this, content);
                break;
        }
    }
}
