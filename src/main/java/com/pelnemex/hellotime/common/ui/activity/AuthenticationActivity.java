/*
 * Drives the real-name verification screen: it loads the user's verification state from the
 * server, fills and then locks or unlocks the form to match, and submits the entered details with
 * three photos. initData starts a background thread that reads province.json from assets into
 * three index-aligned lists for the region picker. It then shows a loader and asks HelloTimeApi
 * for the current state; replies arrive in onSuccess or onFailure by tag, and both close the
 * loader. Taps go through onViewClicked for bound views and onClick for the sex dialog's two
 * options. A photo tap records the active slot in selectedImageIndex before opening the gallery,
 * and onActivityResult uses that index to store the chosen path and preview it.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.util.PhoneUtils;
import com.pelnemex.hellotime.common.util.PrefKeys;
import com.pelnemex.hellotime.common.util.SpUtil;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.AssetLinesReader;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.view.LimitEditText;
import com.pelnemex.hellotime.common.ui.view.TelephoneView2;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.AuthenticationBean;
import com.pelnemex.hellotime.model.bean.JsonBean;
import com.pelnemex.hellotime.model.bean.RealNameAuthenticationBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Implements View.OnClickListener only so the sex dialog's male and female labels can share one
 * handler with this activity; the bound views use onViewClicked instead.
 */
public class AuthenticationActivity extends BaseActivityTwo implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_failureCause)
    TextView tvFailureCause;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.ed_name)
    LimitEditText edName;//姓名
    @BindView(R.id.tv_sex)
    TextView tvSex;//性别
    @BindView(R.id.ed_id_number)
    EditText edIdNumber;//身份证号码
    @BindView(R.id.ed_mail_box)
    EditText edMailBox;//邮箱
    @BindView(R.id.ed_address)
    EditText edAddress;//地址
    @BindView(R.id.btn_submit)
    TextView btnSubmit;//提交
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;//选择性别
    @BindView(R.id.rl_region)
    RelativeLayout rlRegion;//选择地区
    @BindView(R.id.rl_verification_code)
    RelativeLayout rlVerificationCode;
    @BindView(R.id.ed_telephone)
    TelephoneView2 edTelephone;//联系电话
    @BindView(R.id.ed_verification_code)
    EditText edVerificationCode;//验证码
    @BindView(R.id.iv_image1)
    ImageView ivImage1;//身份证正面
    @BindView(R.id.iv_image2)
    ImageView ivImage2;//身份证反面
    @BindView(R.id.iv_image3)
    ImageView ivImage3;//手持图片
    /**
     * Set each time the sex dialog builds its view, so onClick can close the dialog that is
     * currently showing; stays null until showSexDialog has run once.
     */
    private BaseNiceDialog sexDialog; //性别选择
    /**
     * Created lazily in initData, and again in submitAuthentication if still null; results come
     * back through onSuccess and onFailure with a tag.
     */
    private HelloTimeApi presenter; //数据请求
    /**
     * Non-null after the first initData, which keeps the asset parse from running a second time;
     * showRegionPicker joins it before reading the lists below.
     */
    private Thread areaThread;
    /**
     * The three lists share indexes: cityList.get(p) holds the city names of provinceList.get(p),
     * and areaList.get(p).get(c) holds the areas of that city, which is the nesting the
     * three-wheel picker expects.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();//省份列表
    private ArrayList<ArrayList<String>> cityList = new ArrayList<>();//城市列表
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();//县区列表

    /**
     * 1, 2 or 3 for the front, back and handheld slots; written on tap before the gallery opens
     * and read in onActivityResult to choose which path and ImageView to update.
     */
    private int selectedImageIndex;//选中上传图片
    /**
     * Empty until a photo is picked; submit refuses to send while any of the three paths is empty,
     * and a non-empty path stops the matching image from reopening the gallery.
     */
    private String idCardFrontPath = "";//身份证正面
    private String idCardBackPath = "";//身份证反面
    private String handheldPath = "";//手持图片

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    /**
     * Area loading runs off the main thread because it parses the whole asset file. The loader is
     * shown before the state request so the form stays covered until onSuccess or onFailure
     * dismisses it.
     */
    @Override
    public void initData() {
        if (areaThread == null) {
            areaThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    loadAreaData();
                }
            });
            areaThread.start();
        }
        if (presenter == null) {
            presenter = new HelloTimeApi(this);
        }
        LoadingUtils.show(this);
        presenter.getUserAuthentication(this);
    }

    @Override
    public void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("实名认证");
    }

    @Override
    protected void initListener() {

    }

    /**
     * Bound to these seven views by the generated binding class, which wraps each in a debouncing
     * listener.
     */
    @OnClick({R.id.iv_back, R.id.rl_sex,  R.id.btn_submit, R.id.iv_image1, R.id.iv_image2, R.id.iv_image3,
            R.id.rl_region})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AuthenticationActivity.this.finish();
                break;
            case R.id.rl_sex://选择性别
                showSexDialog();
                break;

            case R.id.btn_submit://提交
                submitAuthentication();
                break;

            case R.id.iv_image1://身份证正面
                // The index is set even when the gallery is not opened, so it always names the
                // last tapped slot.
                selectedImageIndex = 1;
                // Once this slot holds a path, tapping again only updates the index and the
                // gallery stays closed.
                if (TextUtils.isEmpty(idCardFrontPath)) {
                    openPictureSelector();
                }

                break;
            case R.id.iv_image2:
                selectedImageIndex = 2;
                if (TextUtils.isEmpty(idCardBackPath)) {
                    openPictureSelector();
                }
                break;
            case R.id.iv_image3:
                selectedImageIndex = 3;
                if (TextUtils.isEmpty(handheldPath)) {
                    openPictureSelector();
                }

                break;
            case R.id.rl_region://选择地区
                showRegionPicker();
                break;
        }
    }

    /**
     * Builds a bottom sheet from sex_layout with a 0.3 dim; its two labels are wired to this
     * activity's onClick, which writes tvSex and closes the sheet.
     */
    private void showSexDialog() {
        NiceDialog.init().setLayoutId(R.layout.sex_layout)
                .setConvertListener(new ViewConvertListener() {

                    @Override
                    protected void convertView(ViewHolder holder, BaseNiceDialog dialog) {
                        sexDialog = dialog;
                        TextView male = holder.getView(R.id.tv_male);
                        TextView female = holder.getView(R.id.tv_female);
                        male.setOnClickListener(AuthenticationActivity.this);
                        female.setOnClickListener(AuthenticationActivity.this);
                    }
                }).setDimAmount(0.3f)
                .setShowBottom(true)
                .show(getSupportFragmentManager());
    }


    //实名认证提交
    private void submitAuthentication() {
        // Reads every field first, then checks them in this order and stops at the first failure
        // with a toast: name, sex, ID presence and format, phone presence and format, SMS code,
        // mail presence, region, address, mail format, and finally the three photos. For example,
        // a form with a malformed ID and an empty address reports only the ID.
        String name = edName.getText().toString().trim();
        String sex = tvSex.getText().toString().trim();
        String identification = edIdNumber.getText().toString().trim();
        String mail = edMailBox.getText().toString().trim();
        String address = edAddress.getText().toString().trim();
        String verificationCode = edVerificationCode.getText().toString().trim();
        String region = tvRegion.getText().toString().trim();
        String telephone = edTelephone.getAccount().trim();

        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast(AuthenticationActivity.this, "姓名不能为空");
            return;
        }
        if (TextUtils.isEmpty(sex)) {
            ToastUtils.showToast(AuthenticationActivity.this, "请选择性别");
            return;
        }
        if (TextUtils.isEmpty(identification)) {
            ToastUtils.showToast(AuthenticationActivity.this, "身份证号码不能为空");
            return;
        }
        if (!PhoneUtils.isIdCard(identification)) {
            ToastUtils.showToast(AuthenticationActivity.this, "请输入正确的身份证号码");
            return;
        }
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast(AuthenticationActivity.this, "联系电话不能为空");
            return;
        }
        if (!PhoneUtils.isPhoneNumber(telephone)) {
            ToastUtils.showToast(AuthenticationActivity.this, getString(R.string.please_input_legal_telephone));
            return;
        }
        if (TextUtils.isEmpty(verificationCode)) {
            ToastUtils.showToast(AuthenticationActivity.this, "短信认证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(mail)) {
            ToastUtils.showToast(AuthenticationActivity.this, "邮箱不能为空");
            return;
        }
        // tvRegion holds this placeholder text until the picker writes a chosen region, so the
        // placeholder rather than emptiness marks an unset region.
        if (region.equals("请选择")) {
            ToastUtils.showToast(this, "请选择地区");
            return;
        }
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(AuthenticationActivity.this, "地址不能为空");
            return;
        }
        if (!PhoneUtils.isEmail(mail)) {
            ToastUtils.showToast(AuthenticationActivity.this, "请输入正确的邮箱地址");
            return;
        }
        if (TextUtils.isEmpty(idCardFrontPath) || TextUtils.isEmpty(idCardBackPath) || TextUtils.isEmpty(handheldPath)) {
            ToastUtils.showToast(this, "请选择上传的图片");
            return;
        }
        if (presenter == null) {
            presenter = new HelloTimeApi(this);
        }
        // Files go in the fixed order front, back, handheld; the loader shown here stays up until
        // a callback dismisses it.
        List<File> files = new ArrayList<>();
        files.add(new File(idCardFrontPath));
        files.add(new File(idCardBackPath));
        files.add(new File(handheldPath));
        LoadingUtils.show(AuthenticationActivity.this);
        presenter.submitRealNameAuthentication(this, files, name, sex, identification,
                telephone, verificationCode, mail, region, address);
    }


    @Override
    public void onSuccess(String tag, Message message) {
        if (tag.equals("authentication")) {//获取是否提交认证信息
            // The cast relies on message.obj being a RealNameAuthenticationBean for this tag. The
            // state is kept both in the static ActivityStatus.userState and in shared preferences,
            // so it can be read outside this activity.
            RealNameAuthenticationBean bean = (RealNameAuthenticationBean) message.obj;
            ActivityStatus.userState = bean.getData().getUserState();
            SpUtil.putString(this, PrefKeys.KEY_USER_STATE, ActivityStatus.userState);
            // Fields are locked for states "1" and "2"; "0" and "3" stay editable. Only state "2"
            // also disables the button and hides the code row.
            if (ActivityStatus.userState.equals("1") || ActivityStatus.userState.equals("2")) {
                edName.setFocusable(false);
                rlSex.setEnabled(false);
                edIdNumber.setEnabled(false);
                edMailBox.setEnabled(false);
                edAddress.setEnabled(false);
                edTelephone.setVisibility(false);
                edTelephone.setEnabled(false);
                rlRegion.setEnabled(false);
            }
            if (ActivityStatus.userState.equals("2")) {
                btnSubmit.setText("审核中");
                btnSubmit.setEnabled(false);
                btnSubmit.setTextColor(getResources().getColor(R.color.white));
                btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_submit_normal));
                rlVerificationCode.setVisibility(View.GONE);
            }

        } else if (tag.equals("goAuthentication")) {
            // Fills the form from the full record and, depending on its state, locks it; see
            // showAuthenticationInfo.
            AuthenticationBean bean = (AuthenticationBean) message.obj;
            showAuthenticationInfo(bean.getData());
        }
        // Reached for both response types and for any other tag, so the loader shown by initData
        // or submit is closed on every success.
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // Shows the request's message as-is and closes the loader; the form keeps whatever the
        // user entered.
        ToastUtils.showToast(AuthenticationActivity.this, message);
        LoadingUtils.dismiss();
    }

    /**
     * Handles only the two labels wired in showSexDialog; sexDialog is already set because
     * convertView runs before the labels can be tapped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_male:
                tvSex.setText("男");
                sexDialog.dismiss();
                break;
            case R.id.tv_female:
                tvSex.setText("女");
                sexDialog.dismiss();
                break;
        }
    }

    /**
     * Opens the gallery in single-selection mode with a camera entry and three columns; request
     * code 188 is what onActivityResult matches on.
     */
    public void openPictureSelector() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageSpanCount(3)
                .selectionMode(1)
                .previewImage(true)
                .isCamera(true)
                .forResult(188);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes leave all paths and previews unchanged.
        if (resultCode == RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case 188:
                    // Only the first selected item is used; with single selection that is the one
                    // picked.
                    selectList = PictureSelector.obtainMultipleResult(data);
                    switch (selectedImageIndex) {
                        case 1://身份证正面
                            // A compressed copy's path is preferred when the selector made one,
                            // otherwise the original path is stored; that path is both previewed
                            // here and later sent by submit.
                            if (selectList.get(0).isCompressed()) {
                                idCardFrontPath = selectList.get(0).getCompressPath();
                            } else {
                                idCardFrontPath = selectList.get(0).getPath();
                            }
                            ImageLoader2.getInstance().loadImage(getApplicationContext(), idCardFrontPath, ivImage1);
                            break;
                        case 2://身份证反面
                            if (selectList.get(0).isCompressed()) {
                                idCardBackPath = selectList.get(0).getCompressPath();
                            } else {
                                idCardBackPath = selectList.get(0).getPath();
                            }
                            ImageLoader2.getInstance().loadImage(getApplicationContext(), idCardBackPath, ivImage2);
                            break;
                        case 3://手持图片
                            if (selectList.get(0).isCompressed()) {
                                handheldPath = selectList.get(0).getCompressPath();
                            } else {
                                handheldPath = selectList.get(0).getPath();
                            }
                            ImageLoader2.getInstance().loadImage(getApplicationContext(), handheldPath, ivImage3);
                            break;
                    }
                    break;

            }
        }
    }


    //0 未认证
    //1 认证成功 不可编辑
    //2 审核中 不可编辑
    //3 未通过（退回重新认证） 可编辑
    public void showAuthenticationInfo(AuthenticationBean.DataBean data) {
        // State 0 leaves the form as it is. States 1 and 2 fill every field, disable inputs,
        // photos and button, hide the code row and load the three stored images. State 3 shows the
        // audit opinion and pre-fills the text fields but not the photo paths, so those stay empty
        // and the user must pick all three photos again before submit passes. Any other value
        // changes nothing.
        if (data.getUserState().equals("0")) {//未认证

        } else if (data.getUserState().equals("1") || data.getUserState().equals("2")) {//认证成功或 审核中
            if (data.getUserState().equals("1")) {
                btnSubmit.setText("认证成功");
            } else if (data.getUserState().equals("2")) {
                btnSubmit.setText("审核中");
            }
            edName.setText(data.getRealName());
            tvSex.setText(data.getSex());
            edIdNumber.setText(data.getCardNo());
            edMailBox.setText(data.getEmail());
            edAddress.setText(data.getAddress());
            edTelephone.setText(data.getLinkPhone());
            tvRegion.setText(data.getArea());
            // Name is locked through focusability, while the other inputs use the enabled flag.
            edName.setFocusable(false);
            rlSex.setEnabled(false);
            edIdNumber.setEnabled(false);
            edMailBox.setEnabled(false);
            edAddress.setEnabled(false);
            edTelephone.setVisibility(false);
            edTelephone.setEnabled(false);
            rlRegion.setEnabled(false);
            btnSubmit.setEnabled(false);
            ivImage1.setEnabled(false);
            ivImage2.setEnabled(false);
            ivImage3.setEnabled(false);
            btnSubmit.setTextColor(getResources().getColor(R.color.white));
            btnSubmit.setBackground(getResources().getDrawable(R.drawable.btn_submit_normal));
            rlVerificationCode.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadDynamicImage(this, data.getCardFrontImgPath(), ivImage1);
            ImageLoader2.getInstance().loadDynamicImage(this, data.getCardBackImgPath(), ivImage2);
            ImageLoader2.getInstance().loadDynamicImage(this, data.getCardHandheldImgPath(), ivImage3);
        } else if (data.getUserState().equals("3")) {//重新认证
            tvFailureCause.setText("失败原因：" + data.getAuditOpinion());
            tvFailureCause.setVisibility(View.VISIBLE);
            edName.setText(data.getRealName());
            tvSex.setText(data.getSex());
            edIdNumber.setText(data.getCardNo());
            edMailBox.setText(data.getEmail());
            tvRegion.setText(data.getArea());
            edAddress.setText(data.getAddress());
            edTelephone.setText(data.getLinkPhone());
            btnSubmit.setText("重新提交");
        }

    }


    /**
     * Runs on areaThread. For each province it appends one city-name list and one list of area
     * lists, keeping the index alignment the picker needs. A city with no areas gets a single
     * empty string, so the third wheel always has an entry; for example, cities A (areas a1, a2)
     * and B (no areas) add [A, B] to cityList and [[a1, a2], [""]] to areaList.
     */
    private void loadAreaData() {
        String JsonData = new AssetLinesReader().readAssetLines(this, "province.json");//获取assets目录下的json文件数据
        ArrayList<JsonBean> jsonBean = parseProvinceJson(JsonData);//用Gson 转成实体
        // provinceList is replaced whole while the other two lists are appended to, which is why
        // this must run only once.
        provinceList = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityName = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areaName = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int j = 0; j < jsonBean.get(i).getCityList().size(); j++) {//遍历该省份的所有城市
                cityName.add(jsonBean.get(i).getCityList().get(j).getName());//添加城市
                ArrayList<String> cityAreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数据为null
                if (jsonBean.get(i).getCityList().get(j).getArea() == null
                        || jsonBean.get(i).getCityList().get(j).getArea().size() == 0) {
                    cityAreaList.add("");
                } else {
                    cityAreaList.addAll(jsonBean.get(i).getCityList().get(j).getArea());
                }
                areaName.add(cityAreaList);
            }
            cityList.add(cityName);
            areaList.add(areaName);
        }

    }

    /**
     * Parses a JSON array of province objects, converting each element with Gson. Any exception is
     * printed and the entries parsed before it are returned, so bad or missing data gives a short
     * or empty list rather than an error.
     */
    public ArrayList<JsonBean> parseProvinceJson(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

    /**
     * The join blocks the main thread until the asset parse ends, so the first tap soon after the
     * screen opens may wait.
     */
    private void showRegionPicker() {
        try {
            // The lists are read only once areaThread has built them all.
            areaThread.join();
            OptionsPickerView areaPickerView =
                    new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Concatenates the three names with no separator; an area entry that
                            // is the empty string yields just province plus city. This text is
                            // what submit later sends as the region.
                            String tx = provinceList.get(options1).getPickerViewText()
                                    + cityList.get(options1).get(options2)
                                    + areaList.get(options1).get(options2).get(options3);

                            tvRegion.setText(tx);
                        }
                    }).
                            setTitleText("城市选择")
                            .setDividerColor(getResources().getColor(R.color.text_color))
                            .setTextColorCenter(getResources().getColor(R.color.text_color))
                            .setContentTextSize(20)
                            .isDialog(true)
                            .setSubmitColor(getResources().getColor(R.color.yellow_ffd000))
                            .setCancelColor(getResources().getColor(R.color.yellow_ffd000))
                            .build();

            // In dialog mode the picker's container is laid out full width at the bottom with a
            // slide animation, so it shows as a bottom sheet.
            Dialog mDialog = areaPickerView.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                areaPickerView.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
            areaPickerView.setPicker(provinceList, cityList, areaList);//添加数据
            areaPickerView.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
