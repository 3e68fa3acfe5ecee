/*
 * Lets a user create a fundraising project, view one under review, or resubmit one, chosen by the
 * intent's "type" extra (0 new, 1 under review and read-only, 2 resubmit). Types 1 and 2 fetch the
 * saved project through HelloTimeApi, and onSuccess hands the result to fillActivityInfo. Material
 * images are held in mediaList, which backs the grid adapter; an entry with an empty path is the
 * add tile, and picker and preview results edit the list in onActivityResult. A bank card chosen
 * on another screen arrives as an EventBus event, and submitActivity validates every field before
 * calling addActivity or updateActivity.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.util.AmountInputFilter;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.NumberRangeInputFilter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.ReleaseActivitiesAdapter;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.NorInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ReleaseActivitiesActivity extends BaseActivityTwo {


    @BindView(R.id.iv_back)
    TextView ivBack;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_describe)
    EditText edDescribe;
    @BindView(R.id.ed_target_amount)
    EditText edTargetAmount;
    @BindView(R.id.ed_beneficiary_number)
    EditText edBeneficiaryNumber;
    @BindView(R.id.ed_time)
    EditText edTime;
    @BindView(R.id.tv_build_meaning)
    TextView tvBuildMeaning;
    @BindView(R.id.ed_wish_description)
    EditText edWishDescription;
    @BindView(R.id.tv_positioning)
    TextView tvPositioning;
    @BindView(R.id.rl_positioning)
    RelativeLayout rlPositioning;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_protocol)
    TextView tvProtocol;
    @BindView(R.id.ch_protocol)
    CheckBox chProtocol;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_submission)
    TextView tvSubmission;
    @BindView(R.id.spacer)
    Spinner mSpacer;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    /**
     * Backs the image grid through setNewData; an entry with an empty path is the add tile, kept
     * last while fewer than 9 images are chosen.
     */
    List<LocalMedia> mediaList = new ArrayList<>();
    ReleaseActivitiesAdapter mediaAdapter;
    /**
     * Created on first need; every path that fetches or submits checks it for null first.
     */
    private HelloTimeApi presenter;
    /**
     * Spinner position plus 4; the starting value 4 equals position 0, and submitActivity treats
     * it as no type chosen.
     */
    private int selectedType = 4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_activities;
    }

    @Override
    protected void initView() {

        // Paired with the unregister in onDestroy; without it the bank-card event in onEvent would
        // never arrive.
        EventBus.getDefault().register(this);
        // Reads the "fa" asset off the main thread into protocolContent, which the protocol link
        // later passes to the help screen.
        new Thread() {
            @Override
            public void run() {
                protocolContent = LoginActivity.readAssetText(ReleaseActivitiesActivity.this, "fa");
            }
        }.start();
        // 0 creates a new project, 1 shows one under review, 2 resubmits one; any other value
        // skips all three branches and leaves the form empty with no add tile.
        activityType = getIntent().getIntExtra("type", 0);
        activityUid = getIntent().getStringExtra("activityUid");
        switch (activityType) {
            case 0:
                // The empty LocalMedia is the add tile, which opens the picker when tapped.
                LocalMedia localMedia = new LocalMedia();
                mediaList.add(localMedia);
                InputFilter[] filters = {new AmountInputFilter()};
                edTargetAmount.setFilters(filters);
                break;
            case 1:
                //审核过程中，不可以修改
                showReviewingState();
                break;
            case 2:
                // Add tile as in the new case; fillActivityInfo does not load the fetched images
                // or cover for this type, so the user picks them again.
                LocalMedia localMedia1 = new LocalMedia();
                mediaList.add(localMedia1);

                tvSubmission.setText("重新提交");

                if (presenter == null) {
                    presenter = new HelloTimeApi(this);
                }
                // The loading dialog stays up until onSuccess or onFailure dismisses it.
                LoadingUtils.show(this);
                presenter.getNorInfo(this, activityUid);
                // Its text is set to the audit opinion once the fetch succeeds.
                tvFailureCause.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Disables every input, hides the agreement controls and loads the project read-only; no add
     * tile is added, so the grid ends up holding only the fetched image URLs.
     */
    private void showReviewingState() {
        tvSubmission.setText("审核中");
        tvSubmission.setTextColor(getResources().getColor(R.color.blue_3872ff));
        mSpacer.setEnabled(false);
        tvSubmission.setEnabled(false);
        edTitle.setEnabled(false);
        ivCover.setEnabled(false);
        edDescribe.setEnabled(false);
        edTargetAmount.setEnabled(false);
        edBeneficiaryNumber.setEnabled(false);
        edTime.setEnabled(false);
        tvBuildMeaning.setEnabled(false);
        rlChoiceOfBanks.setEnabled(false);
        edWishDescription.setEnabled(false);
        rvImages.setEnabled(false);

        tvPositioning.setEnabled(false);
        rlPositioning.setEnabled(false);
        tvProtocol.setVisibility(View.GONE);
        chProtocol.setVisibility(View.GONE);


        if (presenter == null) {

            presenter = new HelloTimeApi(this);
        }
        LoadingUtils.show(this);
        presenter.getNorInfo(this, activityUid);
    }

    @Override
    protected void initData() {
        // Passes the bounds 1 and 30 to NumberRangeInputFilter; submitActivity checks the same
        // range again.
        edTime.setFilters(new InputFilter[]{new NumberRangeInputFilter("1", "30")});
        tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mediaAdapter = new ReleaseActivitiesAdapter(mediaList);
        // Three images per row, so the 9-image maximum fills three rows.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.setHasFixedSize(true);
        rvImages.setAdapter(mediaAdapter);
        rvImages.setNestedScrollingEnabled(false);
    }

    @Subscribe
    public void onEvent(CEvent.ChooseBankCard BankEvent) {
        // Stores the card chosen on the bank-card list screen; submitActivity requires both
        // values, and tvBuildMeaning shows the bank name.
        cardName = BankEvent.getCardName();
        bankName = BankEvent.getBankName();
        tvBuildMeaning.setText(bankName);
    }

    @Override
    protected void initListener() {
        // Type 1 is read-only, so its images get no tap handling; mediaAdapter must already exist,
        // which initData creates.
        if (activityType != 1) {
            mediaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    List<LocalMedia> localMediaList = adapter.getData();
                    // An empty path marks the add tile, which opens the picker; any other entry
                    // opens a preview.
                    if (TextUtils.isEmpty(localMediaList.get(position).getPath())) {
                        // The picker limit is 10 minus the list size, and the size counts the add
                        // tile: 3 images plus the tile give size 4 and allow 6 more, so the total
                        // tops out at 9.
                        PictureSelector.create(ReleaseActivitiesActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(10 - mediaList.size())// 最大图片选择数量
                                .imageSpanCount(3)
                                .selectionMode(PictureConfig.MULTIPLE).previewImage(true)
                                .isCamera(true).compress(true)
                                .minimumCompressSize(100)
                                .forResult(188);//结果回调onActivityResult code
                    } else {
                        Intent intent = new Intent(ReleaseActivitiesActivity.this, ImagePreiewActivity.class);
                        intent.putExtra("imageUrl", mediaList.get(position).getPath());
                        // Remembered so that the preview's result (request 1, result 2) knows
                        // which entry to remove.
                        clickedPosition = position;
                        startActivityForResult(intent, 1);
                    }
                }
            });
        }
        mSpacer.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Inverse of the type - 4 in fillActivityInfo; position 0 gives 4, which
                // submitActivity rejects as unchosen.
                selectedType = position + 4;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        chProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only recolours the submit text; submitActivity checks the box again before
                // sending.
                if (isChecked) {
                    tvSubmission.setTextColor(getResources().getColor(R.color.tab_selected));
                } else {
                    tvSubmission.setTextColor(getResources().getColor(R.color.text_color999999));
                }
            }
        });
    }

    /**
     * Index into mediaList of the image last opened in preview.
     */
    private int clickedPosition;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 2 from the image preview removes the tapped entry.
        if (requestCode == 1 && resultCode == 2) {
            LocalMedia localMedia = new LocalMedia();
            // If the last entry has a path, the list is full with no add tile, so one is appended
            // before removing; 9 images become 10 entries, then 8 images plus the tile.
            if (!TextUtils.isEmpty(mediaList.get(mediaList.size() - 1).getPath())) {
                mediaList.add(localMedia);
            }
            mediaList.remove(clickedPosition);
            mediaAdapter.setNewData(mediaList);
        }
        // Result 2 from the cover preview clears the cover, so the next cover tap opens the picker
        // again.
        if (requestCode == 3 && resultCode == 2) {
            coverPath = "";
            ivCover.setImageResource(R.color.transparent);
        }
        if (resultCode == RESULT_OK) {
            // Both picker requests deliver their selection through this call.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                // Drops the trailing add tile, appends the picks and re-adds the tile unless the
                // list now holds 9; the tile alone plus 9 picks gives 9 entries and no tile.
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    mediaList.remove(mediaList.size() - 1);
                    mediaList.addAll(selectList);
                    LocalMedia localMedia = new LocalMedia();
                    if (mediaList.size() != 9) {

                        mediaList.add(localMedia);
                    }
                    mediaAdapter.setNewData(mediaList);
                    break;
                case 909:
                    // Prefers the compressed file when the picker compressed the single cover
                    // pick.
                    if (selectList.get(0).isCompressed()) {

                        coverPath = selectList.get(0).getCompressPath();
                    } else {

                        coverPath = selectList.get(0).getPath();
                    }
                    ImageLoader2.getInstance().loadBanner(this, coverPath, ivCover);
                    break;
            }
        }
    }

    /**
     * 0 new, 1 under review, 2 resubmit, read from the intent extra.
     */
    private int activityType;
    private String bankName = null;
    private String cardName = null;
    /**
     * Empty or null means no cover; chooseCoverImage and submitActivity both test it that way.
     */
    private String coverPath;
    private String activityUid;
    /**
     * Server id of the fetched project, set in fillActivityInfo and sent together with activityUid
     * on update.
     */
    private String activityId;

    @OnClick({R.id.iv_back,
            R.id.tv_protocol, R.id.tv_submission, R.id.iv_cover, R.id.rl_choice_of_banks, R.id.tv_refresh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_cover:
                //封面图片选择
                chooseCoverImage();
                break;
            case R.id.rl_choice_of_banks:
                //选择银行卡
                Map<String, Object> map = new HashMap<>();
                // The bank card list opens with type 1, and the chosen card comes back through
                // onEvent.
                map.put("type", 1);
                ActivityNavigator.startActivity(this, BankCardListActivity.class, map);
                break;
            case R.id.tv_protocol:
                //查找用户筹款协议
                Map<String, Object> map2 = new HashMap<>();
                // Passes whatever the background read has stored in protocolContent by the time of
                // this click.
                map2.put("content", protocolContent);
                map2.put("title", "您好时间用户筹款协议");
                ActivityNavigator.startActivity(this, HelpContentActivity.class, map2);
                break;
            case R.id.tv_submission:
                //提交按钮点击事件
                submitActivity();
                break;
            case R.id.tv_refresh:
                //刷新
                if (presenter == null) {

                    presenter = new HelloTimeApi(this);
                }
                LoadingUtils.show(this);
                // Fetches the project again; if that fails, onFailure hides the form.
                presenter.getNorInfo(this, activityUid);
                break;
        }
    }

    /**
     * 提交项目创建信息
     */
    private void submitActivity() {
        String title = edTitle.getText().toString().trim();
        String describe = edDescribe.getText().toString().trim();
        String targetAmount = edTargetAmount.getText().toString().trim();
        String beneficiaryNumber = edBeneficiaryNumber.getText().toString().trim();
        String time = edTime.getText().toString().trim();
        String wishDescription = edWishDescription.getText().toString().trim();
        List<File> fileList = new ArrayList<>();

        // Only entries with a path become files, which skips the add tile; a non-null compressed
        // path wins over the original.
        for (int i = 0; i < mediaList.size(); i++) {
            if (!TextUtils.isEmpty(mediaList.get(i).getPath())) {
                if (mediaList.get(i).getCompressPath() != null) {

                    fileList.add(new File(mediaList.get(i).getCompressPath()));
                } else {

                    fileList.add(new File(mediaList.get(i).getPath()));
                }
            }
        }

        //逐一判断
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(getApplicationContext(), "项目标题不能为空");
        } else if (TextUtils.isEmpty(coverPath)) {
            ToastUtils.showToast(getApplicationContext(), "请选择上传的封面图片");
        } else if (selectedType == 4) {
            ToastUtils.showToast(getApplicationContext(), "请选择需求类型");
        } else if (TextUtils.isEmpty(describe)) {
            ToastUtils.showToast(getApplicationContext(), "需求描述不能为空");
        } else if (TextUtils.isEmpty(targetAmount)) {
            ToastUtils.showToast(getApplicationContext(), "金额不能为空");
        } else if (TextUtils.isEmpty(time) || time.equals("0") || time.equals("00")) {
            ToastUtils.showToast(getApplicationContext(), "请输入筹集时间");
        } else if (Integer.parseInt(time) > 30) {
            ToastUtils.showToast(getApplicationContext(), "筹集时间不能大于30天");
        } else if (TextUtils.isEmpty(wishDescription)) {
            ToastUtils.showToast(getApplicationContext(), "心愿描述不能为空");
        } else if (TextUtils.isEmpty(bankName) || cardName.equals(null) || TextUtils.isEmpty(cardName)) {
            ToastUtils.showToast(getApplicationContext(), "请选择银行卡");
        } else if (fileList.size() <= 0) {
            ToastUtils.showToast(getApplicationContext(), "请选择上传的资料图片");
        } else if (!chProtocol.isChecked()) {
            ToastUtils.showToast(getApplicationContext(), "请勾选用户筹款协议");
        } else {
            int raiseDays = Integer.parseInt(time);
            File file = new File(coverPath);
            if (presenter == null) {
                presenter = new HelloTimeApi(this);
            }
            // Converts the amount to hundredths, rounded to the nearest: "12.5" gives 1250.
            long DtargetAmount = Math.round(Double.valueOf(targetAmount) * 100);
            // The beneficiary count is optional and defaults to 0.
            long beneficiary = TextUtils.isEmpty(beneficiaryNumber) ? 0L : Long.parseLong(beneficiaryNumber);
            LoadingUtils.show(this);
            // Type 0 creates a project; type 2 updates it, using activityId and activityUid from
            // the earlier fetch.
            if (activityType == 0) {

                presenter.addActivity(this, fileList, file, selectedType, title, describe, wishDescription, DtargetAmount, beneficiary, raiseDays, cardName);
            } else if (activityType == 2) {

                presenter.updateActivity(this, fileList, file, selectedType, title, describe, wishDescription, DtargetAmount, beneficiary, raiseDays, cardName, activityId, activityUid);
            }
        }
    }

    /**
     * 选择封面图片
     */
    private void chooseCoverImage() {
        // With no cover, opens a single-image picker (request 909); otherwise previews the cover
        // with request 3, whose result 2 clears it.
        if (TextUtils.isEmpty(coverPath)) {

            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .imageSpanCount(3)
                    .selectionMode(PictureConfig.SINGLE).previewImage(true)
                    .isCamera(true).compress(true)
                    .minimumCompressSize(100)
                    .forResult(909);//结果回调onActivityResult code
        } else {
            Intent intent = new Intent(this, ImagePreiewActivity.class);
            intent.putExtra("imageUrl", coverPath);
            startActivityForResult(intent, 3);
        }
    }

    /**
     * 填充信息
     */
    public void fillActivityInfo(NorInfoBean.DataBean.ActNormalBean infoBean) {
        try {
            // A failed earlier fetch hides the form in onFailure, so a later success shows it
            // again.
            if (formLayout.getVisibility() == View.GONE) {

                formLayout.setVisibility(View.VISIBLE);
            }
            activityId = infoBean.getId();
            edTitle.setText(infoBean.getTitle());
            // Types from 4 upward map to spinner positions from 0, the inverse of onItemSelected.
            mSpacer.setSelection(infoBean.getType() - 4);
            edBeneficiaryNumber.setText(infoBean.getBeneficiary() + "");
            edDescribe.setText(infoBean.getRequirement());
            edTime.setText(infoBean.getRaiseDays() + "");
            tvBuildMeaning.setText(infoBean.getBankName());
            edWishDescription.setText(infoBean.getContent());
            edTargetAmount.setText(infoBean.getRequireMoney() + "");
            bankName = infoBean.getBankName();
            // Restoring both bank fields lets a resubmission pass the bank check without picking a
            // card again.
            cardName = infoBean.getCardNumber();
            mediaAdapter.setEnableLoadMore(false);
            tvFailureCause.setText("未通过原因：" + infoBean.getAuditOpinion());
            // Only the read-only view restores cover and images; the image URLs come as one string
            // split on "@", each appended to mediaList.
            if (activityType == 1) {
                ImageLoader2.getInstance()
                        .loadBanner(this, infoBean.getCover(), ivCover);
                List<String> paths = Arrays.asList(infoBean.getImagesUrls().split("@"));
                for (int i = 0; i < paths.size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(paths.get(i));
                    mediaList.add(localMedia);
                }
                mediaAdapter.setNewData(mediaList);
            }

        } catch (Exception e) {
            // Any exception stops filling at that point and is only printed, leaving the form
            // partly filled.
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Successful add or update closes the screen. The loading dialog is dismissed for every
        // tag.
        if (tag.equals("norInfo")) {
            // For this tag message.obj is cast to the fetched NorInfoBean.
            NorInfoBean infoBean = (NorInfoBean) message.obj;
            fillActivityInfo(infoBean.getData().getActNormal());
        } else if (tag.equals("addActivitys")) {

            finish();
        } else if (tag.equals("update")) {

            finish();
        }
        LoadingUtils.dismiss();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        if (tag.equals("norInfo")) {
            // A failed fetch hides the whole form; the refresh button can retry.
            formLayout.setVisibility(View.GONE);
        }
        LoadingUtils.dismiss();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBar.keyboardEnable(true).init();
    }

    private String protocolContent;
    @BindView(R.id.layout)
    LinearLayout formLayout;
    @BindView(R.id.tv_failureCause)
    TextView tvFailureCause;
    @BindView(R.id.rl_choice_of_banks)
    RelativeLayout rlChoiceOfBanks;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initView, so the bus keeps no reference to this screen once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
