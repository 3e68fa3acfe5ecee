/*
 * Lets the user compose a post from text and up to nine pictures and send it along with the
 * location text. Pictures live in mediaList, which the grid adapter displays; an item with an
 * empty path is the add slot, kept at the end while fewer than nine pictures are chosen. Tapping
 * that slot opens the PictureSelector gallery with request 188, and tapping a picture opens
 * ImagePreiewActivity with request 1; onActivityResult then merges new picks or removes a deleted
 * picture. Submitting uploads each picture's compressed file when present, and any success
 * response closes the screen with result 1.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.DynamicIssueImagesAdapter;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicIssueActivity extends BaseActivityTwo {


    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_release)
    TextView tvRelease;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.rv_images)
    RecyclerView rvImages;
    @BindView(R.id.tv_positioning)
    TextView tvPositioning;
    @BindView(R.id.rl_positioning)
    RelativeLayout rlPositioning;
    private List<LocalMedia> mediaList;
    private DynamicIssueImagesAdapter adapter;
    private HelloTimeApi apiModel;
    /**
     * Index of the picture opened for preview, which onActivityResult removes when the preview
     * reports a deletion.
     */
    private int clickedPosition;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_issue;
    }

    @Override
    protected void initData() {
        mediaList = new ArrayList<>();
        // an empty item acts as the "add picture" slot
        LocalMedia model = new LocalMedia();
        mediaList.add(model);
    }

    @Override
    protected void initView() {
        // Shows the address held in ActivityStatus.address; submit sends whatever text this view
        // holds.
        tvPositioning.setText(ActivityStatus.address);
        adapter = new DynamicIssueImagesAdapter(mediaList);
        rvImages.setLayoutManager(new GridLayoutManager(this, 3));
        rvImages.setHasFixedSize(true);
        rvImages.setAdapter(adapter);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                LocalMedia o = (LocalMedia) adapter.getData().get(i);
                // An empty path marks the add slot; any other item is a chosen picture.
                boolean b = TextUtils.isEmpty(o.getPath());
                if (b) {
                    // maxSelectNum counts the add slot in mediaList.size(), which caps the total
                    // at nine; for example, 3 pictures plus the slot give a size of 4, so up to 6
                    // more can be picked.
                    PictureSelector.create(DynamicIssueActivity.this)
                            .openGallery(PictureMimeType.ofImage())
                            .maxSelectNum(10 - mediaList.size())
                            .imageSpanCount(3)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .isCamera(true)
                            .compress(true)
                            .minimumCompressSize(100)
                            .forResult(188);
                } else {
                    Intent intent = new Intent(DynamicIssueActivity.this, ImagePreiewActivity.class);
                    intent.putExtra("imageUrl", mediaList.get(i).getPath());
                    intent.putExtra("position", i);
                    // onActivityResult reads no position from the returned data, so the index is
                    // remembered here.
                    clickedPosition = i;
                    startActivityForResult(intent, 1);
                }

            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_release, R.id.rl_positioning})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_release:
                submit();
                break;
        }
    }

    private void submit() {
        if (apiModel == null) {
            apiModel = new HelloTimeApi(this);
        }

        String content = edContent.getText().toString();
        String positionStr = tvPositioning.getText().toString();

        List<File> files = new ArrayList<>();
        // The add slot is skipped by its empty path, and the compressed file is preferred whenever
        // the selector produced one.
        for (int i = 0; i < mediaList.size(); i++) {
            if (!TextUtils.isEmpty(mediaList.get(i).getPath())) {
                if (mediaList.get(i).getCompressPath() != null) {
                    files.add(new File(mediaList.get(i).getCompressPath()));
                } else {
                    files.add(new File(mediaList.get(i).getPath()));
                }
            }
        }
        // Text alone, pictures alone or both may be sent; only a post with neither is refused with
        // a toast.
        if (files.size() <= 0 && TextUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "内容不能为空!");
        } else {
            LoadingUtils.show(this);
            // The loading dialog stays until onSuccess or onFailure hides it.
            apiModel.publishDynamic(this, content, files, positionStr);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // image deleted in the preview screen
        if (requestCode == 1 && resultCode == 2) {
            LocalMedia madel = new LocalMedia();
            // A last item with a path means there is no placeholder, so one is appended first.
            // Appending at the end leaves clickedPosition pointing at the same item.
            if (!TextUtils.isEmpty(mediaList.get(mediaList.size() - 1).getPath())) {
                mediaList.add(madel);
            }
            mediaList.remove(clickedPosition);
            adapter.setNewData(mediaList);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:


                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);

                    // Removes the add slot, which is the last item here because the gallery opens
                    // only from that slot.
                    mediaList.remove(mediaList.size() - 1);
                    mediaList.addAll(list);
                    // The add slot comes back unless the grid is full; for example, 3 earlier
                    // pictures plus 6 new ones make 9, so no slot is added.
                    if (mediaList.size() != 9) {
                        LocalMedia model = new LocalMedia();
                        mediaList.add(model);
                    }
                    adapter.setNewData(mediaList);
                    break;
            }
        }
    }

    @Override
    public void onSuccess(String tag, Message message) {
        LoadingUtils.dismiss();
        // Any success tag reports result code 1 with an empty intent to the caller and closes the
        // screen.
        setResult(1, new Intent());
        finish();
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        ToastUtils.showToast(this, message);
        LoadingUtils.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Deletes the picture selector's cache directory once the screen is destroyed.
        PictureFileUtils.deleteCacheDirFile(this);

    }
}
