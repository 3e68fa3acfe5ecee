/*
 * Shows one event, identified by the "activityId" intent extra, as a header view above a paged
 * list of comments, with a bottom bar for joining, following, commenting and sharing. initData
 * sends the detail request and the first comment-page request. Each result comes back through
 * onSuccess or onFailure, keyed by a tag string. bindDetails fills the header and bar and stores
 * detailsData, realName and linkPhone, which participate and shareActivity read later. pageIndex
 * is shared between the code that sends comment requests and the code that matches their tags, so
 * both must change together.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.CommentAdapter;
import com.pelnemex.hellotime.common.ui.view.LimitEditText;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageBrowseHelper;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.KeyboardDismissDialog;
import com.pelnemex.hellotime.common.util.KeyboardUtils;
import com.pelnemex.hellotime.common.util.LinkTouchListener;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.PhoneUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.ActivityStatus;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.CommentListBean;
import com.pelnemex.hellotime.model.bean.EventdetailsBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动详情
 */
public class EventDetailsActivity extends BaseActivityTwo {
    /**
     * Bound by ButterKnife from the activity layout; the header views further down are looked up
     * by hand instead, because they live in a separately inflated header that the adapter owns.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_participate)
    TextView tvParticipate;
    @BindView(R.id.iv_comments)
    ImageView ivComments;
    @BindView(R.id.iv_collection)
    ImageView ivCollection;

    /**
     * Read once in initData and passed to every request; getStringExtra gives null when the extra
     * is absent.
     */
    private String activityId;
    /**
     * Accumulates comment pages in arrival order and is handed to the adapter as a whole; it is
     * only emptied after a successful "comment" post.
     */
    private ArrayList<CommentListBean.DataBean.CommentPageBean.DataListBean> commentList;
    private CommentAdapter commentAdapter;
    /**
     * Created in initData, and again by several click handlers if it is still null, so any path
     * can issue requests.
     */
    private HelloTimeApi eventPresenter;
    /**
     * Holds the number of the next comment page to request; every request uses pageIndex++, so
     * while a request is in flight the page being loaded is pageIndex - 1, which is what the tag
     * checks in onSuccess and onFailure rebuild.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    /**
     * Null until the first "info" response; the cover and publisher tap handlers ignore taps until
     * then.
     */
    private EventdetailsBean eventDetails;
    /**
     * Starts from the server's value in bindDetails and is flipped locally only when an
     * "attention" request succeeds, never when it is sent.
     */
    private boolean isAttention = false;
    /**
     * Set only by the state switch in bindDetails; a state that the switch does not list keeps the
     * previous value, initially true.
     */
    private boolean canParticipate = true;
    private ShareAction shareAction;
    /**
     * Set by bindDetails; participate returns at once and shareActivity does nothing while it is
     * null.
     */
    private EventdetailsBean.DataBean detailsData;
    /**
     * Prefill values for the enrollment form; they stay empty strings until details load, and are
     * replaced on every detail reload.
     */
    private String realName = "";
    private String linkPhone = "";

    //头部控件
    private View headerView;
    /**
     * Looked up in initHeaderView; initListener attaches listeners to several of these, so the
     * lookup has to happen first.
     */
    private TextView tvContentTitle;
    private TextView tvAddress;
    private ImageView ivTitle;
    private TextView tvTimeRabbit;
    private TextView tvPublicWelfareTime;
    private TextView tvPersonNumber;
    private TextView tvStartDay;
    private TextView tvStartTime;
    private TextView tvType;
    private TextView tvEndTime;
    private ImageView ivIcon;
    private ImageView ivVipTag;
    private TextView tvName;
    private TextView tvLevel;
    private TextView tvEventDetails;
    private TextView tvVisibility;
    private TextView tvIntroduction;
    private RelativeLayout llPublisher;



    /**
     * Layout that ButterKnife binds the fields above against.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_event_details;
    }

    /**
     * Sends two independent requests: details, and comment page 1. Either may answer first. The
     * loading indicator is dismissed by bindDetails or by any failure, not by the comment
     * response.
     */
    @Override
    protected void initData() {
        commentList = new ArrayList<>();
        activityId = getIntent().getStringExtra("activityId");
        if (eventPresenter == null) {
            eventPresenter = new HelloTimeApi(this);
        }
        eventPresenter.getActivityDetails(this, activityId);
        // Requests page 1 and leaves pageIndex at 2, so the matching success tag is
        // "1commentList".
        eventPresenter.getActivityComments(this, activityId, pageIndex++, pageSize);
        LoadingUtils.show(this);
    }

    /**
     * The header is attached inside initHeaderView before the adapter is set on the RecyclerView.
     */
    @Override
    protected void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("项目名称");
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new CommentAdapter();
        commentAdapter.openLoadAnimation(1);
        initHeaderView();
        mRv.setAdapter(commentAdapter);
    }

    /**
     * Inflates the header without a parent and registers it with the comment adapter, so it
     * scrolls as the first row above the comments.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(this).inflate(R.layout.header_event_details, null);
        tvContentTitle = headerView.findViewById(R.id.tv_contne_title);
        tvAddress = headerView.findViewById(R.id.tv_address);
        ivTitle = headerView.findViewById(R.id.iv_title);
        tvTimeRabbit = headerView.findViewById(R.id.tv_time_rabbit);
        tvPublicWelfareTime = headerView.findViewById(R.id.tv_public_welfare_time);
        tvIntroduction = headerView.findViewById(R.id.tv_introduction);
        tvPersonNumber = headerView.findViewById(R.id.tv_persionnumber);
        tvStartDay = headerView.findViewById(R.id.tv_start_day);
        tvStartTime = headerView.findViewById(R.id.tv_startTime);
        tvType = headerView.findViewById(R.id.tv_type);
        tvEndTime = headerView.findViewById(R.id.tv_endTime);
        ivIcon = headerView.findViewById(R.id.iv_icon);
        ivVipTag = headerView.findViewById(R.id.iv_vip_tag);
        tvName = headerView.findViewById(R.id.tv_name);
        tvLevel = headerView.findViewById(R.id.tv_level);
        tvEventDetails = headerView.findViewById(R.id.tv_event_details);
        // The rich-text event body gets a LinkTouchListener so touches on its text can reach
        // links.
        tvEventDetails.setOnTouchListener(new LinkTouchListener());
        tvVisibility = headerView.findViewById(R.id.tv_visibility);
        llPublisher = headerView.findViewById(R.id.ll_publisher);

        commentAdapter.addHeaderView(headerView);
    }

    @Override
    protected void initListener() {
        // Load-more requests the current pageIndex and then advances it; onRefresh has no body.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                eventPresenter.getActivityComments(EventDetailsActivity.this, activityId, pageIndex++, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

            }
        });
        // The label's current text is the only record of expanded or collapsed. The first click
        // takes the collapse branch unless the label already reads exactly "展开全文". Expanding
        // raises the body to 1000 lines and clears focus from the content title; collapsing
        // returns to 5 lines and requests focus on that title.
        tvVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvVisibility.getText().toString().equals("展开全文")) {
                    tvVisibility.setText("收起全文");
                    tvEventDetails.setMaxLines(1000);
                    tvContentTitle.setFocusable(false);
                    tvContentTitle.setFocusableInTouchMode(false);
                    tvContentTitle.clearFocus();
                } else {
                    tvVisibility.setText("展开全文");
                    tvEventDetails.setMaxLines(5);
                    tvContentTitle.setFocusable(true);
                    tvContentTitle.setFocusableInTouchMode(true);
                    tvContentTitle.requestFocus();
                }
            }
        });
        // Opens LocationActivity with the event's longitude, latitude and address, passed as map
        // entries under those keys.
        ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到位置介绍页
                if (eventDetails == null) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("longitude", eventDetails.getData().getActivity().getLongitude());
                map.put("latitude", eventDetails.getData().getActivity().getLatitude());
                map.put("address", eventDetails.getData().getActivity().getAddress());
                ActivityNavigator.startActivity(EventDetailsActivity.this, LocationActivity.class, map);
            }
        });

        // The creator id is turned into a String by concatenation and passed to
        // CompanyDetailsActivity under "userUid".
        llPublisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventDetails != null) {
                    String userId = "" + eventDetails.getData().getActivity().getCreateUser();
                    Map<String, Object> map = new HashMap<>();
                    map.put("userUid", userId);
                    ActivityNavigator.startActivity(EventDetailsActivity.this, CompanyDetailsActivity.class, map);
                }
            }
        });

    }

    /**
     * One ButterKnife handler routes the five bar and title buttons by view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_participate, R.id.iv_comments, R.id.iv_collection, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_participate:
                participate();
                break;
            case R.id.iv_comments:
                showCommentDialog();
                break;
            case R.id.iv_collection:
                toggleAttention();
                break;
            case R.id.iv_share:
                shareActivity();
                break;
        }
    }

    /**
     * 评论活动
     */
    private void showCommentDialog() {
        final KeyboardDismissDialog dialog = new KeyboardDismissDialog(this, R.style.BottomDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_commit_layout, null);
        final EditText editInput = view.findViewById(R.id.edit_input);
        final TextView tvPublished = view.findViewById(R.id.tv_published);
        editInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.showSoftInput(editInput,0);
            }
        });

        tvPublished.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input is trimmed; blank or all-space text does nothing and leaves the dialog
                // open.
                String contnet = editInput.getText().toString().trim();
                if (!TextUtils.isEmpty(contnet)) {
                    if (eventPresenter == null) {
                        eventPresenter = new HelloTimeApi(EventDetailsActivity.this);
                    }
                    // The dialog closes as soon as the request is sent; the comment list is
                    // reloaded only when the "comment" success arrives in onSuccess.
                    eventPresenter.commentActivity(EventDetailsActivity.this, activityId, contnet);
                    dialog.dismiss();
                }
            }
        });

        dialog.setContentView(view);
        // setContentView has already given the view layout params, so they are non-null here;
        // width is set to the screen width in pixels so the sheet spans the display.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }


    /**
     * 分享
     */
    private void shareActivity() {
        // Does nothing until details have loaded. The shared link is the server's share URL,
        // titled with the event title, with the cover image as thumbnail and the introduction as
        // description. One ShareAction is kept and reconfigured for each platform.
        if (detailsData != null) {
            UMImage image = new UMImage(this, detailsData.getActivity().getCover());
            UMWeb web = new UMWeb(detailsData.getShareUrl());
            web.setTitle(detailsData.getActivity().getTitle());
            web.setThumb(image);
            web.setDescription(detailsData.getActivity().getIntroduction());
            if (shareAction == null) {
                shareAction = new ShareAction(EventDetailsActivity.this);
            }
            NiceDialog.init()
                    .setLayoutId(R.layout.dialog_share)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                            TextView tvWeiXin = holder.getView(R.id.tv_weixin);
                            TextView tvFriends = holder.getView(R.id.tv_weixin_circle_of_friends);
                            TextView tvBlog = holder.getView(R.id.tv_microblog);
                            TextView tvCancel = holder.getView(R.id.tv_cancel);
                            tvWeiXin.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The first button checks installation through the
                                    // WEIXIN_CIRCLE entry, then shares to WEIXIN; when not
                                    // installed it only shows a toast, and the share sheet closes
                                    // either way.
                                    boolean isInstall = UMShareAPI.get(EventDetailsActivity.this).isInstall(EventDetailsActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    if (isInstall) {
                                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                                                .setCallback(shareListener)
                                                .withMedia(web)
                                                .share();
                                    } else {
                                        ToastUtils.showToast(EventDetailsActivity.this, "未安装微信");
                                    }
                                    dialog.dismiss();
                                }
                            });

                            tvFriends.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    boolean isInstall = UMShareAPI.get(EventDetailsActivity.this).isInstall(EventDetailsActivity.this, SHARE_MEDIA.WEIXIN_CIRCLE);
                                    if (isInstall) {
                                        shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                                .withMedia(web)
                                                .setCallback(shareListener)
                                                .share();
                                    } else {
                                        ToastUtils.showToast(EventDetailsActivity.this, "未安装微信");
                                    }
                                    dialog.dismiss();
                                }
                            });

                            tvBlog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The SINA button shares with no installation check.
                                    shareAction.setPlatform(SHARE_MEDIA.SINA)
                                            .withMedia(web)
                                            .setCallback(shareListener)
                                            .share();
                                    dialog.dismiss();
                                }
                            });
                            // The sheet is built with setOutCancel(false), so this cancel button
                            // is one of the few ways to close it without sharing.
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setDimAmount(0.3f)
                    .setShowBottom(true)
                    .setOutCancel(false)
                    .show(getSupportFragmentManager());
        }
    }

    /**
     * 分享
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // The throwable's message is appended as is, so a null message shows as the text
            // "null".
            ToastUtils.showToast(EventDetailsActivity.this, "分享失败" + throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    /**
     * 参与活动
     */
    private void participate() {
        if (detailsData == null) {
            return;
        }
        if (detailsData.getState() == 2) {
            // When userState is "1", enrollment is sent directly with empty name and phone.
            // Otherwise the user must fill in the form.
            if (!ActivityStatus.userState.equals("1")) {
                NiceDialog.init()
                        .setLayoutId(R.layout.dialog_enroll)
                        .setConvertListener(new ViewConvertListener() {
                            @Override
                            public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                                // The close control is an ImageView even though its id reads
                                // tv_cancel; it hides the keyboard before dismissing.
                                ImageView ivCancel = holder.getView(R.id.tv_cancel);
                                final LimitEditText edName = holder.getView(R.id.ed_name);
                                final EditText edPhone = holder.getView(R.id.ed_phone);
                                final TextView tvSubmission = holder.getView(R.id.tv_submission);
                                edName.setText(realName);
                                edPhone.setText(linkPhone);
                                ivCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        KeyboardUtils.hideKeyboard(view, EventDetailsActivity.this);
                                        dialog.dismiss();
                                    }
                                });
                                tvSubmission.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Checks run in order: name not empty, then phone not
                                        // empty, then PhoneUtils.isPhoneNumber. Only when all pass
                                        // is the keyboard hidden, applyActivity sent and the
                                        // dialog closed; any failed check shows a toast and keeps
                                        // the form open with its input.
                                        String name = edName.getText().toString().trim();
                                        String phone = edPhone.getText().toString().trim();
                                        if (TextUtils.isEmpty(name)) {
                                            ToastUtils.showToast(EventDetailsActivity.this, "姓名不能为空");
                                        } else if (TextUtils.isEmpty(phone)) {
                                            ToastUtils.showToast(EventDetailsActivity.this, "联系电话不能为空");
                                        } else if (!PhoneUtils.isPhoneNumber(phone)) {
                                            ToastUtils.showToast(EventDetailsActivity.this, getString(R.string.please_input_legal_telephone));
                                        } else {
                                            KeyboardUtils.hideKeyboard(view, EventDetailsActivity.this);
                                            eventPresenter.applyActivity(EventDetailsActivity.this, activityId, name, phone);
                                            dialog.dismiss();
                                        }
                                    }
                                });
                            }
                        })
                        .setDimAmount(0.3f)
                        .setShowBottom(false)
                        .setOutCancel(false)
                        .show(getSupportFragmentManager());
            } else {
                eventPresenter.applyActivity(this, activityId, "", "");
            }

        } else {
            // The confirm text is set only for states 6, 7 and 8; for any other state the message
            // keeps whatever the confirm_layout defines.
            NiceDialog.init()
                    .setLayoutId(R.layout.confirm_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                            TextView tvMessage = holder.getView(R.id.message);
                            TextView cancel = holder.getView(R.id.cancel);
                            TextView ok = holder.getView(R.id.ok);
                            if (detailsData.getState() == 6) {
                                tvMessage.setText("确定取消参与活动?");
                            } else if (detailsData.getState() == 7) {
                                tvMessage.setText("签到?");
                            } else if (detailsData.getState() == 8) {
                                tvMessage.setText("结束打卡?");
                            }
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (eventPresenter == null) {
                                        eventPresenter = new HelloTimeApi(EventDetailsActivity.this);
                                    }
                                    // States 7 and 8 send checkInActivity with the state itself,
                                    // so one call serves both sign-in and end of clock-in. Every
                                    // other state, 6 included, sends applyActivity with empty name
                                    // and phone.
                                    if (detailsData.getState() == 7 || detailsData.getState() == 8) {
                                        eventPresenter.checkInActivity(EventDetailsActivity.this, activityId, detailsData.getState());
                                    } else {
                                        eventPresenter.applyActivity(EventDetailsActivity.this, activityId, "", "");
                                    }
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setDimAmount(0.3f)
                    .setShowBottom(false)
                    .show(getSupportFragmentManager());
        }

    }

    /**
     * 关注活动
     */
    private void toggleAttention() {
        if (isAttention) {
            NiceDialog.init()
                    .setLayoutId(R.layout.confirm_layout)
                    .setConvertListener(new ViewConvertListener() {
                        @Override
                        public void convertView(final ViewHolder holder, final BaseNiceDialog dialog) {
                            TextView tvMessage = holder.getView(R.id.message);
                            TextView cancel = holder.getView(R.id.cancel);
                            TextView ok = holder.getView(R.id.ok);
                            tvMessage.setText("确定取消关注?");
                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                }
                            });
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (eventPresenter == null) {
                                        eventPresenter = new HelloTimeApi(EventDetailsActivity.this);
                                    }
                                    eventPresenter.attentionActivity(EventDetailsActivity.this, activityId);
                                    dialog.dismiss();
                                }
                            });
                        }
                    })
                    .setDimAmount(0.3f)
                    .setShowBottom(false)
                    .show(getSupportFragmentManager());
        } else {
            if (eventPresenter == null) {
                eventPresenter = new HelloTimeApi(this);
            }
            eventPresenter.attentionActivity(this, activityId);
        }

    }

    /**
     * Dispatches on the tag that the request reported. "info" binds details, "apply" refetches
     * them, "attention" flips the follow flag, and "comment" restarts paging. The comment-page tag
     * is rebuilt from pageIndex - 1, so a response matches only when it belongs to the most
     * recently requested page. For example, after one load-more, pageIndex is 3 and only
     * "2commentList" is accepted; a reply carrying any other tag is ignored.
     */
    @Override
    public void onSuccess(String tag, Message msg) {
        if (tag.equals("info")) {
            eventDetails = (EventdetailsBean) msg.obj;
            bindDetails(eventDetails.getData());
        } else if (tag.equals((pageIndex - 1) + "commentList")) {
            CommentListBean commentListBean = (CommentListBean) msg.obj;
            List<CommentListBean.DataBean.CommentPageBean.DataListBean> pageList = commentListBean.getData().getCommentPage().getDataList();
            // An empty page marks the end of data; finishLoadMore is still called below.
            if (pageList.size() == 0) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            commentList.addAll(pageList);
            // The same growing list object is passed on every page rather than only the new items.
            commentAdapter.setNewData(commentList);
            refreshLayout.finishLoadMore();
        } else if (tag.equals("attention")) {
            // The flag is inverted relative to what was shown, and the icon is then redrawn from
            // the new value.
            if (isAttention) {
                isAttention = false;
            } else {
                isAttention = true;
            }
            if (isAttention) {
                ivCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_att2));
            } else {
                ivCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_att));
            }
        } else if (tag.equals("apply")) {
            // After enrolling, checking in or cancelling, the details are fetched again, so
            // bindDetails redraws the bottom button for the server's new state.
            if (eventPresenter == null) {
                eventPresenter = new HelloTimeApi(this);
            }
            eventPresenter.getActivityDetails(this, activityId);
        } else if (tag.equals("comment")) {
            // After a new comment the list restarts from page 1; the request leaves pageIndex at
            // 2, as in initData.
            commentList.clear();
            pageIndex = 1;
            eventPresenter.getActivityComments(this, activityId, pageIndex++, pageSize);
            refreshLayout.setDisableContentWhenLoading(false);
        }
    }

    /**
     * A failed request for the current comment page steps pageIndex back, so the next load-more
     * asks for the same page again. For example, page 2 failing turns 3 back into 2. Every
     * failure, whatever its tag, shows the server message and dismisses the loading indicator.
     */
    @Override
    public void onFailure(String tag, String message, String code) {
        if (((pageIndex - 1) + "commentList").equals(tag)) {
            pageIndex--;
            refreshLayout.finishLoadMore();
        }
        ToastUtils.showToast(this, message);
        LoadingUtils.dismiss();
    }

    /**
     * Runs on each "info" response, the first load and every reload after "apply". It overwrites
     * detailsData, the prefill values, the follow flag and every header field.
     */
    public void bindDetails(final EventdetailsBean.DataBean data) {
        detailsData = data;
        realName = data.getRealName();
        linkPhone = data.getLinkPhone();
        ImageLoader2.getInstance().loadImage(this, data.getActivity().getCover(), ivTitle);
        // The title bar shows the event title, replacing the placeholder set in initView.
        tvTitle.setText(data.getActivity().getTitle());
        tvAddress.setText(data.getActivity().getAddress());
        // Numeric fields are turned into text by appending "" before being shown.
        tvTimeRabbit.setText(data.getActivity().getTimeCoin() + "");
        tvPublicWelfareTime.setText(data.getActivity().getTotalTime());
        tvPersonNumber.setText(data.getActivity().getCollectNum() + "");
        tvStartDay.setText(data.getActivity().getHoldDay());
        tvStartTime.setText(data.getActivity().getStartTime() + "开始");
        tvEndTime.setText(data.getActivity().getEndTime() + "结束");
        // Maps the user's state code to the bar label and to canParticipate; a code not listed
        // leaves both the label and the flag as they were.
        switch (data.getState()) {
            case 6:   //已报名
                canParticipate = true;
                tvParticipate.setText("已参加");
                break;
            case 8:   //打卡中
                canParticipate = true;
                tvParticipate.setText("结束打卡");
                break;
            case 7:   //开始签到
                canParticipate = true;
                tvParticipate.setText("签到");
                break;
            case 5:   //满人
                canParticipate = false;
                tvParticipate.setText("人数已满");
                break;
            case 4:   //已结束
                canParticipate = false;
                tvParticipate.setText("已结束");
                break;
            case 3:   //进行中
                canParticipate = false;
                tvParticipate.setText("进行中");
                break;
            case 2:   //报名
                canParticipate = true;
                tvParticipate.setText("参加活动");
                break;
        }


        // A userState of "1" shows the badge; otherwise INVISIBLE hides it while keeping its space
        // in the layout.
        if (data.getActivity().getUserState().equals("1")) {
            ivVipTag.setVisibility(View.VISIBLE);
        } else {
            ivVipTag.setVisibility(View.INVISIBLE);
        }

        // When participation is not allowed the button is made non-clickable and given the
        // partake_selector background.
        if (canParticipate) {
            tvParticipate.setClickable(true);
            tvParticipate.setBackground(getResources().getDrawable(R.drawable.partake_normal));
        } else {
            tvParticipate.setClickable(false);
            tvParticipate.setBackground(getResources().getDrawable(R.drawable.partake_selector));
        }

        // The server value replaces any local toggles made since the last load.
        isAttention = data.isIsAttent();
        if (isAttention) {
            ivCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_att2));
        } else {
            ivCollection.setImageDrawable(getResources().getDrawable(R.mipmap.icon_att));
        }
        // The activity state string is compared with the ActivityStatus constants; a value
        // matching none of them leaves the type tag as it was.
        if (data.getActivity().getState().equals(ActivityStatus.STATE_SCHEDULED)) {
            tvType.setText("已定时");
            tvType.setBackground(getResources().getDrawable(R.drawable.tv_ongoing));
            tvType.setTextColor(getResources().getColor(R.color.tab_selected));
        } else if (data.getActivity().getState().equals(ActivityStatus.STATE_RECRUITING)) {
            tvType.setText("征集中");
            tvType.setBackground(getResources().getDrawable(R.drawable.tv_surplus));
            tvType.setTextColor(getResources().getColor(R.color.blue_3872ff));
        } else if (data.getActivity().getState().equals(ActivityStatus.STATE_ONGOING)) {
            tvType.setText("进行中");
            tvType.setBackground(getResources().getDrawable(R.drawable.tv_ongoing));
            tvType.setTextColor(getResources().getColor(R.color.tab_selected));
        } else if (data.getActivity().getState().equals(ActivityStatus.STATE_FINISHED)) {
            tvType.setText("已结束");
            tvType.setBackground(getResources().getDrawable(R.drawable.tv_finish));
            tvType.setTextColor(getResources().getColor(R.color.text_content_color));
        } else if (data.getActivity().getState().equals(ActivityStatus.STATE_OFF_SHELF)) {
            tvType.setText("已下架");
            tvType.setBackground(getResources().getDrawable(R.drawable.tv_finish));
            tvType.setTextColor(getResources().getColor(R.color.text_content_color));
        }

        ImageLoader2.getInstance().loadDefaultUser(this, data.getActivity().getHeadImage(), ivIcon);
        tvIntroduction.setText(data.getActivity().getIntroduction());
        tvName.setText(data.getActivity().getCompanyName());
        // The VIP level is shown after the "LV." prefix.
        tvLevel.setText("LV." + data.getActivity().getVipLev());
        String content = data.getActivity().getContent();

        // The body is handed to ImageBrowseHelper as rich text; the LinkTouchListener set in
        // initHeaderView works on this view.
        ImageBrowseHelper.setRichText(this, tvEventDetails, content);
        // Dismisses the loading indicator that initData showed; after a reload triggered by
        // "apply" it runs with no matching show.
        LoadingUtils.dismiss();
    }
}
