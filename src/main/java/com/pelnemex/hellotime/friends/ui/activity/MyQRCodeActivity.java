/*
 * Shows the signed-in user's QR code card: the avatar and nickname are read locally from
 * UserManager in initData, while the QR image is requested through FriendPresenter and arrives
 * later in onSuccess under the tag "qrCode". The image view is filled only after that callback,
 * and the back arrow finishes the activity.
 */
package com.pelnemex.hellotime.friends.ui.activity;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.friends.entity.MyQrCodeBean;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;

public class MyQRCodeActivity extends BaseActivityTwo {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    private FriendPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_qr_code;
    }

    @Override
    public void initData() {
        // The presenter is created once and reused, so a repeated initData call sends a new
        // request without building a second presenter.
        if (presenter == null) {
            presenter = new FriendPresenter(this);
        }
        presenter.requestMyQrCode(this);

        String headUrl = UserManager.getInstance().getAvatar();
        String nickName = UserManager.getInstance().getNickname();

        ImageLoader2.getInstance().loadDefaultUser(this, headUrl, ivHead);
        tvNickname.setText(nickName);
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("我的二维码");
    }

    @Override
    public void onSuccess(String tag, Message msg) {
        // Only the "qrCode" tag is handled; msg.obj is cast to MyQrCodeBean and the URL from its
        // data is loaded into ivQrcode.
        if (tag.equals("qrCode")) {
            MyQrCodeBean myQrCodeBean = (MyQrCodeBean) msg.obj;

            ImageLoader2.getInstance().loadImage(this, myQrCodeBean.getData().getQrCode(), ivQrcode);
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
