/*
 * Binds each post row of a RecyclerView: poster header, text, address, like count, a three-column
 * image grid and a comment list capped at five, with a link that appends the rest. Tapping the
 * header opens a personal details screen for the poster's userUid. The comment icon opens a bottom
 * dialog whose publish button sends a comment, and the like count sends a like; both go through
 * one HelloTimeApi created on first use. Replies pass through forRow to eventListener, which edits
 * the bean in mData and calls notifyItemChanged so convert binds the row again from the changed
 * bean. The view fields are reassigned on every bind and hold the last bound row's views, while
 * the click listeners work from the holder and bean captured in their own bind.
 */
package com.pelnemex.hellotime.common.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.fresco.helper.photoview.PictureBrowse;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.ui.activity.PersonalDetailsActivity;
import com.pelnemex.hellotime.common.ui.activity.PhotoBrowseActivity;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.KeyboardDismissDialog;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.ApiClient;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.DynamicBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业动态界面的适配器
 */

public class DynamicFragmentAdapter extends BaseQuickAdapter<DynamicBean.DataBean.DataListBean, BaseViewHolder> {

    private RelativeLayout enterpriseLayout;//头部布局
    private GridLayoutImagesAdapter imagesAdapter;//九宫格数据Gridadapter
    ImageView iconView;
    TextView nameView;
    TextView timeView;
    TextView titleView;
    private RecyclerView imagesView;
    private ImageView commentIcon;
    private TextView praiseView;
    private RecyclerView commentList;
    private TextView moreView;
    TextView addressView;


    private HelloTimeApi dynamicPresenter;//动态的Presenter
    public String commentContent;//评论内容
    private int currentPosition;//当前点击的点赞或者评论的item
    /**
     * One listener serves both like and comment requests, and the tag tells them apart. Either way
     * it updates the item at currentPosition, which forRow sets when the reply arrives. Failures
     * change nothing.
     */
    ApiClient.ResultListener eventListener = new ApiClient.ResultListener() {
        @Override
        public void onSuccess(String tag, Message message) {
            // The tag must match exactly; a reply with any other tag changes nothing.
            if (tag.equals("dynamicPoint")) {
                mData.get(currentPosition).setIsPoint(true);
                // The count is raised locally by one, so 12 becomes 13, and isPoint being true
                // makes the rebind disable the like view and show the filled icon.
                int point = mData.get(currentPosition).getPoint();
                int newpoint = point + 1;
                mData.get(currentPosition).setPoint(newpoint);//点赞次数
                notifyItemChanged(currentPosition);
                //刷新某一条Item
            } else if (tag.equals("dynamicaComment")) {
                // The new comment is built from the sent text rather than read from the reply, and
                // it goes first so it shows at the top; with 5 existing comments the list grows to
                // 6, and the rebind then shows five plus the more link.
                List<DynamicBean.DataBean.DataListBean.CommentBean> mlist = new ArrayList<>();
                mlist.add(new DynamicBean.DataBean.DataListBean.CommentBean(commentContent, "", ActivityStatus.DEFAULT_VALUE));
                mlist.addAll(mData.get(currentPosition).getComment());
                mData.get(currentPosition).setComment(mlist);
                notifyItemChanged(currentPosition);//刷新某个item
            }
        }

        @Override
        public void onFailure(String tag, String message, String code) {

        }
    };

    /**
     * Hands a reply on to eventListener with currentPosition and commentContent set back to the
     * row and text of its own request, so replies to requests in flight together land on their
     * own posts.
     */
    private ApiClient.ResultListener forRow(final DynamicBean.DataBean.DataListBean row, final String content) {
        return new ApiClient.ResultListener() {
            @Override
            public void onSuccess(String tag, Message message) {
                // indexOf finds the bean through its equals method; a result of -1 means the post
                // is no longer in mData, and the reply is then dropped.
                currentPosition = mData.indexOf(row);
                commentContent = content;
                if (currentPosition >= 0) {
                    eventListener.onSuccess(tag, message);
                }
            }

            @Override
            public void onFailure(String tag, String message, String code) {
                // Failures are passed on unchanged to eventListener, which ignores them.
                eventListener.onFailure(tag, message, code);
            }
        };
    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicBean.DataBean.DataListBean item) {
        bindDynamic(helper, item);
    }

    public DynamicFragmentAdapter() {
        // Each row inflates item_dynamic; the list data is supplied later through the base
        // adapter.
        super(R.layout.item_dynamic);
    }

    /**
     * Fills every view of the row from dyBean and sets fresh click listeners each time, so a
     * recycled holder never keeps the previous post's listeners or comment adapter.
     */
    protected void bindDynamic(BaseViewHolder helper, final DynamicBean.DataBean.DataListBean dyBean) {
        enterpriseLayout = helper.getView(R.id.rl_enterprise);
        iconView = helper.getView(R.id.iv_icon);
        nameView = helper.getView(R.id.tv_name);
        timeView = helper.getView(R.id.tv_time);
        titleView = helper.getView(R.id.tv_title);
        addressView = helper.getView(R.id.tv_address);
        imagesView = helper.getView(R.id.rv_images);
        commentIcon = helper.getView(R.id.iv_comment);
        praiseView = helper.getView(R.id.tv_praise);
        commentList = helper.getView(R.id.rv_comment);
        moreView = helper.getView(R.id.tv_more);

        ImageLoader2.getInstance().loadDefaultUser(mContext, dyBean.getHeadImgPath(), iconView);
        nameView.setText(dyBean.getNickName());
        timeView.setText(dyBean.getSendTime());
        titleView.setText(dyBean.getDynamicContent());
        addressView.setText(dyBean.getAddress());
        // Turned into a String first, because setText with an int would look the number up as a
        // resource id.
        praiseView.setText(dyBean.getPoint() + "");

        // getComment must return a non-null list, since its size is read directly below.
        List<DynamicBean.DataBean.DataListBean.CommentBean> mlist = dyBean.getComment();

        if (dyBean.getUserState().equals("1")) {//用户是否实名认证，1代表认证
            // setVisible false makes the badge invisible but keeps its space, so the name does not
            // shift between rows.
            helper.setVisible(R.id.iv_user_state, true);
        } else {
            helper.setVisible(R.id.iv_user_state, false);
        }

        if (mlist.size() > 0) {//有评论时显示底部间隔，没有则隐藏
            // In BaseViewHolder, setGone with true shows the view and false removes it from the
            // layout.
            helper.setGone(R.id.view_margin, true);
        } else {
            helper.setGone(R.id.view_margin, false);
        }
        // A new layout manager and comment adapter are made for every bind; the more click below
        // appends to this bind's adapter only, so a later rebind shows the first five again.
        commentList.setLayoutManager(new LinearLayoutManager(mContext));
        final DynamicCommentAdapter dynamicCommentAdapter = new DynamicCommentAdapter();
        commentList.setAdapter(dynamicCommentAdapter);
        // With 8 comments, items 0 to 4 are shown and the more link appears; with exactly 5 all of
        // them are shown and the link is hidden.
        if (mlist.size() > 5) {
            List<DynamicBean.DataBean.DataListBean.CommentBean> firstComments = new ArrayList<>();
            for (int a = 0; a < 5; a++) {
                firstComments.add(mlist.get(a));
            }
            dynamicCommentAdapter.setNewData(firstComments);
            helper.setGone(R.id.tv_more, true);
        } else {
            dynamicCommentAdapter.setNewData(mlist);
            helper.setGone(R.id.tv_more, false);
        }

        //我点赞过后，不能再点赞
        if (dyBean.isIsPoint()) {
            // Disabling the view blocks the like listener below, so one user can like a post only
            // once per loaded state.
            praiseView.setEnabled(false);
            praiseView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_like2), null, null, null);
        } else {
            praiseView.setEnabled(true);
            praiseView.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_like), null, null, null);
        }

        if (TextUtils.isEmpty(dyBean.getDynamicContent())) {//content为空的话，则隐藏内容
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }

        // Built in the same order as imageUrls, so a grid position is also the photo's index in
        // this list.
        ArrayList<PhotoInfo> photoList = new ArrayList<>();
        if (TextUtils.isEmpty(dyBean.getImagesPath())) {//图片url为空的话，则隐藏，
            imagesView.setVisibility(View.GONE);
        } else {
            //把多张图片url解析成list
            final List<String> imageUrls = Arrays.asList(dyBean.getImagesPath().split("@"));
            // split drops trailing empty strings, so a path of only "@" gives an empty list and
            // the grid is hidden.
            if (imageUrls.size() > 0) {
                // Three columns, so 4 images take two rows.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                imagesView.setLayoutManager(gridLayoutManager);
                imagesView.setHasFixedSize(true);
                imagesAdapter = new GridLayoutImagesAdapter(imageUrls);
                imagesView.setAdapter(imagesAdapter);
                imagesView.setVisibility(View.VISIBLE);
                for (int j = 0; j < imageUrls.size(); j++) {
                    PhotoInfo info = new PhotoInfo();
                    info.originalUrl = imageUrls.get(j);
                    info.thumbnailUrl = imageUrls.get(j);
                    if (info.originalUrl == null) {
                        info.originalUrl = "";
                    }
                    photoList.add(info);
                }
                // Opens the photo browser on the tapped image, with the whole list of this post so
                // the user can swipe through the rest.
                imagesAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        PictureBrowse.newBuilder(mContext, PhotoBrowseActivity.class)
                                .setLayoutManager(gridLayoutManager)
                                .setPhotoList(photoList)
                                .setCurrentPosition(position)
                                .start();
                    }
                });
            } else {//没有解析出url时隐藏imagesView
                imagesView.setVisibility(View.GONE);
            }
        }

        enterpriseLayout.setOnClickListener(new View.OnClickListener() {
                                                //点击item，跳转个人的详情页面
                                                @Override
                                                public void onClick(View v) {
                                                    Map<String, Object> param = new HashMap<>();
                                                    // getUserUid must not be null, because toString is
                                                    // called on it.
                                                    param.put("userUid", dyBean.getUserUid().toString());
                                                    // The adapter's context must be an Activity, or this
                                                    // cast fails.
                                                    ActivityNavigator.startActivity((Activity) mContext, PersonalDetailsActivity.class, param);

                                                }
                                            }

        );
        //点击评论，弹出弹框界面
        commentIcon.setOnClickListener(new View.OnClickListener() {
            private KeyboardDismissDialog dialog;

            @Override
            public void onClick(View v) {
                // The position is read from the holder at click time, not at bind time, so it
                // follows the row if items move. forRow sets it again to the request's own row
                // when the reply arrives.
                currentPosition = helper.getLayoutPosition();//设置当前评论的item
                // A new dialog is built on each tap, so nothing typed earlier carries over.
                dialog = new KeyboardDismissDialog(mContext, R.style.BottomDialog);

                View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_commit_layout, null);
                final EditText commentEdit = contentView.findViewById(R.id.edit_input);
                TextView publishedBtn = contentView.findViewById(R.id.tv_published);
                // Posted so the keyboard request runs after this click handler, by which time
                // dialog.show below has run and the field is in a window.
                commentEdit.post(new Runnable() {
                    @Override
                    public void run() {{
                        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(commentEdit, 0);
                    }
                    }
                });

                publishedBtn.setOnClickListener(new View.OnClickListener() {//点击发布按钮，进行网络请求
                    @Override
                    public void onClick(View view) {
                        // trim turns an entry of only spaces into an empty string, which is then
                        // not sent.
                        commentContent = commentEdit.getText().toString().trim();
                        if (!TextUtils.isEmpty(commentContent)) {//评论内容不为空，则发布评论
                            // Created on first like or comment and then shared by both.
                            if (dynamicPresenter == null) {
                                dynamicPresenter = new HelloTimeApi(mContext);
                            }
                            //评论的动态id 是相对应的
                            dynamicPresenter.commentDynamic(forRow(dyBean, commentContent), commentContent, dyBean.getID());
                            // The dialog closes only after a send; an empty entry leaves it open.
                            dialog.dismiss();
                        }
                    }
                });
                dialog.setContentView(contentView);
                // Read after setContentView, which gives the view the layout params that inflating
                // with a null parent did not.
                ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;

                contentView.setLayoutParams(layoutParams);
                // Anchored to the bottom, so with full screen width the dialog sits along the
                // bottom edge.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                // A tap outside closes the dialog without sending.
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        });

        //点击赞
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                currentPosition = helper.getLayoutPosition();//设置当前item的position
                if (dynamicPresenter == null) {
                    dynamicPresenter = new HelloTimeApi(mContext);
                }
                // A like carries no text, so null is passed as the content.
                dynamicPresenter.likeDynamic(forRow(dyBean, null), dyBean.getID());
                // Disabled at once so a second tap sends no second like before the reply.
                view.setEnabled(false);

            }
        });
        //点击更多，刷新recyclerview的数据
        moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<DynamicBean.DataBean.DataListBean.CommentBean> moreComments = new ArrayList<>();
                // Starts at index 5, after the comments already shown; with 8 comments this
                // appends items 5, 6 and 7.
                for (int b = 5; b < dyBean.getComment().size(); b++) {
                    moreComments.add(dyBean.getComment().get(b));
                }
                dynamicCommentAdapter.addData(moreComments);
                // Hidden once all comments are in; the next rebind caps the list at five again.
                helper.setGone(R.id.tv_more, false);

            }
        });

    }
}
