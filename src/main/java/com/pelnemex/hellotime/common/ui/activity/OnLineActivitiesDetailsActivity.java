/*
 * Shows the detail page of an online fundraising project: an info reply fills three header views
 * above a paged comment list, and the footer buttons handle attention, donation and sharing.
 * initData starts the info request and the first comment-page request, and the replies come back
 * through onSuccess and onFailure, which branch on the tag. showActivityInfo copies the title,
 * content, cover, share URL and publisher uid into fields. The payment navigation, the share
 * dialog and the publisher click read those fields later. pageIndex holds the next comment page to
 * request, so pageIndex-1 names the last one requested; that is how comment replies are matched
 * and how failures are rolled back. The EventBus registration in initData pairs with the
 * unregistration in onDestroy, and the subscribed event reloads the whole page.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.fresco.helper.photoview.PictureBrowse;
import com.facebook.fresco.helper.photoview.entity.PhotoInfo;
import com.othershe.nicedialog.BaseNiceDialog;
import com.othershe.nicedialog.NiceDialog;
import com.othershe.nicedialog.ViewConvertListener;
import com.othershe.nicedialog.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.ImagesAdapter;
import com.pelnemex.hellotime.common.ui.adapter.OnLineCommentAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.ImageLoader2;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.OnLineCommentListBean;
import com.pelnemex.hellotime.model.bean.OnLineInfoBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OnLineActivitiesDetailsActivity extends BaseActivityTwo {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_offer_love)
    TextView tvOfferLove;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Comment-row adapter; it is created in initView and then given the three header views, so the
     * comments are listed below them.
     */
    private OnLineCommentAdapter commentAdapter;

    private TextView headerTitle; //活动标题
    private ProgressBar progressBar; //众筹完成进度
    private TextView raisePercent;
    private TextView raiseMoney;
    private TextView surplusMoney;
    private TextView supportNum;
    private TextView surplusDay;
    private ImageView icon;//用户头像
    private ImageView vipTag;//用户是否具有VIP
    private TextView publisherName; //活动发布者
    private RelativeLayout publisherLayout;
    private TextView content; //活动文字内容
    private RecyclerView imagesRecyclerView; //活动图片
    private TextView moreButton;
    private RelativeLayout contentLayout;
    private TextView requireMoney;
    private TextView serviceMoney;
    private TextView otherMoney;
    private TextView raiseMoneyExtra;
    private ImagesAdapter imagesAdapter;
    private LinearLayoutManager imagesLayoutManager;
    private TextView comCount;
    /**
     * Created lazily; initData, the event handler and the attention paths each check for null
     * first because any of them may run before the others.
     */
    private HelloTimeApi onLineApi;

    /**
     * Read from the launching intent's "activityUid" extra; every request and the payment screen
     * use it.
     */
    private String activityUid;
    private String activityTitle; //用于支付页面的显示
    private String activityContent; //用于分享页面的显示
    private String coverUrl; //封面图片
    private String shareUrl; //活动页的分享地址
    /**
     * Publisher uid from the info reply; it stays null until that reply arrives, so an earlier tap
     * on the publisher passes null.
     */
    private String userUid;
    private boolean attention; //标记是否关注项目
    /**
     * Next comment page to request; each request post-increments it, so right after requesting
     * page N it holds N+1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    /**
     * Shows the loading indicator, which is dismissed when the info reply arrives or any request
     * fails. After the post-increment pageIndex is 2, so the comment reply accepted in onSuccess
     * is the one tagged "1onLineCommentList".
     */
    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        activityUid = getIntent().getStringExtra("activityUid");
        LoadingUtils.show(this);
        if (onLineApi == null){
            onLineApi = new HelloTimeApi(this);
        }
        pageIndex = 1;
        onLineApi.getOnlineInfo(this,activityUid);
        onLineApi.getOnlineCommentList(this,activityUid,pageIndex++,pageSize);
    }

    /**
     * Pull-to-refresh is turned off here, so the user can only trigger load-more from the list.
     */
    @Override
    protected void initView() {
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("项目详情");
        refreshLayout.setEnableRefresh(false);

        //下拉刷新的数据适配器
        mRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        commentAdapter = new OnLineCommentAdapter();
        commentAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Must come after the adapter is created, because initHeaderViews adds its headers to
        // commentAdapter.
        initHeaderViews();
        //将数据源设置为下拉刷新RecyclerView的适配器
        mRv.setAdapter(commentAdapter);


    }

    /**
     * Inflates the three header layouts with no parent and keeps their child views for
     * showActivityInfo to fill. Each lookup is made on its own header view, so an id such as
     * tv_title resolves inside that header and not to the toolbar title bound on the activity.
     */
    private void initHeaderViews(){
        View headerTitleView = LayoutInflater.from(this).inflate(R.layout.on_line_xrecyclerview_header1, null);
        View headerContentView = LayoutInflater.from(this).inflate(R.layout.on_line_xrecyclerview_header2, null);
        View headerExtraView = LayoutInflater.from(this).inflate(R.layout.on_line_xrecyclerview_header3, null);
        headerTitle = headerTitleView.findViewById(R.id.tv_title);
        progressBar = headerTitleView.findViewById(R.id.progress);
        raisePercent = headerTitleView.findViewById(R.id.tv_raisePercent);
        raiseMoney = headerTitleView.findViewById(R.id.tv_raiseMoney);
        surplusMoney = headerTitleView.findViewById(R.id.tv_surplusMoney);
        supportNum = headerTitleView.findViewById(R.id.tv_supportNum);
        surplusDay = headerTitleView.findViewById(R.id.tv_surplusDay);
        icon = headerTitleView.findViewById(R.id.iv_icon);
        vipTag = headerTitleView.findViewById(R.id.iv_vip_tag);
        publisherName = headerTitleView.findViewById(R.id.tv_name);
        publisherLayout = headerTitleView.findViewById(R.id.ll_publisher);

        contentLayout = headerContentView.findViewById(R.id.ll_layout);
        content = headerContentView.findViewById(R.id.tv_content);
        imagesRecyclerView = headerContentView.findViewById(R.id.rv_images);
        moreButton = headerContentView.findViewById(R.id.tv_more);

        requireMoney = headerExtraView.findViewById(R.id.tv_requireMoney);
        serviceMoney = headerExtraView.findViewById(R.id.tv_serviceMoney);
        otherMoney = headerExtraView.findViewById(R.id.tv_otherMoney);
        raiseMoneyExtra = headerExtraView.findViewById(R.id.tv_raiseMoney3);
        comCount = headerExtraView.findViewById(R.id.tv_comCount);






        // Headers appear above the comments in this order: title and progress block, content
        // block, cost block.
        commentAdapter.addHeaderView(headerTitleView);
        commentAdapter.addHeaderView(headerContentView);
        commentAdapter.addHeaderView(headerExtraView);
        // Uses the images list's visibility as the expanded flag. GONE means collapsed, so a tap
        // shows the images and lifts the line limit; otherwise the text returns to three lines and
        // the images are hidden.
        moreButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (imagesRecyclerView.getVisibility()==View.GONE){
                    imagesRecyclerView.setVisibility(View.VISIBLE);
                    content.setMaxLines(9999);
                    moreButton.setText("收起全文");
                    contentLayout.setFocusable(false);
                    contentLayout.setFocusableInTouchMode(false);
                    contentLayout.clearFocus();
                }else {
                    imagesRecyclerView.setVisibility(View.GONE);
                    content.setMaxLines(3);
                    moreButton.setText("展开全文");
                    contentLayout.setFocusable(true);
                    contentLayout.setFocusableInTouchMode(true);
                    contentLayout.requestFocus();
                }
            }
        });
        // Opens the publisher's profile, passing the userUid stored from the info reply.
        publisherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,Object> map = new HashMap<>();
                map.put("userUid",userUid);
                ActivityNavigator.startActivity(OnLineActivitiesDetailsActivity.this,PersonalDetailsActivity.class,map);
            }
        });
    }

    @Override
    protected void initListener() {

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Requests the next page; after the post-increment pageIndex-1 names this page,
                // which is what the tag check in onSuccess expects.
                onLineApi.getOnlineCommentList(OnLineActivitiesDetailsActivity.this,activityUid,pageIndex++,pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarts from page 1 and clears the no-more-data state that an earlier empty
                // page may have set.
                pageIndex = 1;
                onLineApi.getOnlineCommentList(OnLineActivitiesDetailsActivity.this,activityUid,pageIndex++,pageSize);
                refreshlayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_under_line_activities_details;
    }

    /**
     * Branches on the reply tag; a reply whose tag matches none of the three branches is ignored.
     */
    @Override
    public void onSuccess(String tag, Message msg) {
        if (tag.equals("onLineInfo")){
            OnLineInfoBean onLineInfoBean = (OnLineInfoBean) msg.obj;
            showActivityInfo(onLineInfoBean.getData());
            LoadingUtils.dismiss();
        }else if (tag.equals(pageIndex-1+"onLineCommentList")){
            OnLineCommentListBean commentListBean = (OnLineCommentListBean) msg.obj;
            List<OnLineCommentListBean.DataBean.CommentPageBean.DataListBean> dataList =
                    commentListBean.getData().getCommentPage().getDataList();
            // An empty page marks the end; a first page replaces the rows even when it is empty.
            if (dataList.size()==0){
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            // pageIndex 2 means page 1 was the last request, as after initData, the event reload
            // or onRefresh.
            if (pageIndex==2){
                commentAdapter.setNewData(dataList);
            }else {
                commentAdapter.addData(dataList);
            }
            // Both finish calls are made so that whichever indicator is running stops.
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }else if (tag.equals("activityNoraAttention")){
            if (attention){
                attention = false;
            }else {
                attention = true;
            }
            if (attention){
                tvCollection.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_att2),null,null);
            }else {
                tvCollection.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_att),null,null);
            }
        }
    }

    /**
     * If the failure is for the last requested comment page, pageIndex steps back so the next
     * load-more asks for that page again. Example: pageIndex 3 with tag "2onLineCommentList"
     * becomes 2. Every failure then stops both indicators, shows the message and dismisses the
     * loading indicator.
     */
    @Override
    public void onFailure(String tag, String message, String code) {
        if (((pageIndex - 1) + "onLineCommentList").equals(tag)) {
            pageIndex--;
        }
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        ToastUtils.showToast(this,message);
        LoadingUtils.dismiss();
    }
    /**
     * Click target for the four ids wired by the binding class. The payment screen receives
     * activityTitle, which stays null until the info reply has arrived.
     */
    @OnClick({R.id.iv_back,R.id.tv_collection,R.id.tv_offer_love,R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_collection:
                toggleAttention();
                break;
            case R.id.tv_offer_love:
                Map<String,Object> map = new HashMap<>();
                map.put("activityUid",activityUid);
                map.put("activityTitle",activityTitle);
                ActivityNavigator.startActivity(this,PaymentActivity.class,map);
                break;
            case R.id.tv_share:
                showShareDialog();
                break;
        }
    }
    /**
     * Reloads the info and the first comment page the same way initData does, but without showing
     * the loading indicator; the comment reply then replaces the rows because pageIndex becomes 2.
     */
    @Subscribe
    public void onEvent(CEvent.RefrashMineData event){
        if (onLineApi == null){
            onLineApi = new HelloTimeApi(this);
        }
        pageIndex = 1;
        onLineApi.getOnlineInfo(this,activityUid);
        onLineApi.getOnlineCommentList(this,activityUid,pageIndex++,pageSize);
    }

    /**
     * Builds the shared web page from the cover, share URL, title and content stored by
     * showActivityInfo; these fields are null until the info reply arrives.
     */
    private void showShareDialog(){
        UMImage image = new UMImage(this,coverUrl);
        UMWeb web = new UMWeb(shareUrl);
        web.setTitle(activityTitle);
        web.setThumb(image);//封面图片缩略图
        web.setDescription(activityContent);
        // Created on first use and reused for every platform and every later dialog.
        if (shareAction == null){
            shareAction = new ShareAction(this);
        }
        // Bottom-anchored dialog with 0.3 dimming that an outside touch does not close; each
        // button dismisses it after acting.
        final NiceDialog baseNiceDialog = NiceDialog.init();
        baseNiceDialog.setLayoutId(R.layout.dialog_share)
                .setConvertListener(new ViewConvertListener() {
                    @Override
                    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                        TextView weixin = holder.getView(R.id.tv_weixin);
                        TextView weixinCircleOfFriends = holder.getView(R.id.tv_weixin_circle_of_friends);
                        TextView microblog = holder.getView(R.id.tv_microblog);
                        TextView cancel = holder.getView(R.id.tv_cancel);
                        weixin.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Shares only when the install check passes; otherwise it shows a
                                // "not installed" toast.
                                if(UMShareAPI.get(OnLineActivitiesDetailsActivity.this).isInstall(OnLineActivitiesDetailsActivity.this,SHARE_MEDIA.WEIXIN_CIRCLE)){

                                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                                            .setCallback(shareListener)
                                            .withMedia(web)
                                            .share();
                                }else {
                                    ToastUtils.showToast(OnLineActivitiesDetailsActivity.this,"未安装微信");
                                }
                                dialog.dismiss();
                            }
                        });
                        weixinCircleOfFriends.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(UMShareAPI.get(OnLineActivitiesDetailsActivity.this).isInstall(OnLineActivitiesDetailsActivity.this,SHARE_MEDIA.WEIXIN_CIRCLE)){
                                    shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                                            .withMedia(web)
                                            .setCallback(shareListener)
                                            .share();
                                }else {
                                    ToastUtils.showToast(OnLineActivitiesDetailsActivity.this,"未安装微信");
                                }
                                dialog.dismiss();
                            }
                        });
                        microblog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // This path makes no install check before sharing.
                                shareAction.setPlatform(SHARE_MEDIA.SINA)
                                        .withMedia(web)
                                        .setCallback(shareListener)
                                        .share();
                                dialog.dismiss();
                            }
                        });
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
                    }
                }).setDimAmount(0.3f)
                .setShowBottom(true)
                .setOutCancel(false)
                .show(getSupportFragmentManager());

    }
    private ShareAction shareAction;
    /**
     * Only onError acts, showing a toast that includes the throwable's message; start, result and
     * cancel are ignored.
     */
    private UMShareListener shareListener =  new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showToast(OnLineActivitiesDetailsActivity.this,"分享失败"+t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Fills the headers and the footer from the info reply and stores the fields that later clicks
     * read; it needs the header views from initHeaderViews to exist already.
     */
    public void showActivityInfo(OnLineInfoBean.DataBean dataBean) {
        attention = dataBean.isIsAttention();
        OnLineInfoBean.DataBean.ActNormalBean actNormal = dataBean.getActNormal();
        coverUrl = actNormal.getCover();
        activityTitle = actNormal.getTitle();
        activityContent = actNormal.getContent();
        shareUrl = dataBean.getShareUrl();
        userUid = actNormal.getUserUid();
        headerTitle.setText(actNormal.getTitle());
        progressBar.setProgress(actNormal.getRaisePercent());
        // The progress bar gets the raw value, while the label switches to a finished text at 100
        // or more instead of showing a percentage.
        if (actNormal.getRaisePercent()>=100){
            raisePercent.setText("完成");
        }else {
            raisePercent.setText(actNormal.getRaisePercent()+"%");
        }
        raiseMoney.setText(actNormal.getRaiseMoney()+"元");
        surplusMoney.setText(actNormal.getSurplusMoney()+"元");
        supportNum.setText(actNormal.getSupportNum()+"人");
        surplusDay.setText(actNormal.getSurplusDay()+"");
        ImageLoader2.getInstance().loadDefaultUser(this, actNormal.getHeadImgPath(), icon);
        // userState "1" shows the VIP tag; any other value hides it.
        if (actNormal.getUserState().equals("1")){
            vipTag.setVisibility(View.VISIBLE);
        }else {
            vipTag.setVisibility(View.GONE);
        }
        publisherName.setText(actNormal.getNickName());
        content.setText(actNormal.getContent());
        requireMoney.setText(actNormal.getRequireMoney()+"");
        serviceMoney.setText(actNormal.getServiceMoney()+"");
        otherMoney.setText(actNormal.getOtherMoney()+"");
        raiseMoneyExtra.setText(actNormal.getRaiseMoney()+"");
        List<String> imageUrls = new ArrayList<>();
        List<String> imgs = Arrays.asList(actNormal.getImagesUrls().split("@"));
        imageUrls.add(coverUrl);//加上封面图片
        // Splitting an empty string yields one empty element, so this check keeps that element out
        // and leaves only the cover.
        if (!actNormal.getImagesUrls().isEmpty()) {
            imageUrls.addAll(imgs);
        }
        // A new adapter and layout manager are made on each info reply, so an event reload
        // replaces the previous ones.
        imagesAdapter = new ImagesAdapter(imageUrls);
        imagesLayoutManager = new LinearLayoutManager(this);
        imagesRecyclerView.setLayoutManager(imagesLayoutManager);
        imagesAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        imagesRecyclerView.setAdapter(imagesAdapter);
        comCount.setText(actNormal.getComCount()+"条");
        if (attention){
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_att2),null,null);
        }else {
            tvCollection.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_att),null,null);
        }
        // Builds the browser list from the same imageUrls, so the tapped adapter position is also
        // the photo's index. A null URL becomes "" for originalUrl, while thumbnailUrl keeps the
        // null.
        imagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                ArrayList<PhotoInfo> list = new ArrayList<>();
                for (int i = 0; i < imageUrls.size(); i++) {
                    PhotoInfo info = new PhotoInfo();
                    info.originalUrl = imageUrls.get(i);
                    info.thumbnailUrl = imageUrls.get(i);
                    if (info.originalUrl == null){
                        info.originalUrl = "";
                    }
                    list.add(info);
                }
                PictureBrowse.newBuilder(OnLineActivitiesDetailsActivity.this, PhotoBrowseActivity.class)
                        .setPhotoList(list)
                        .setCurrentPosition(position)
                        .start();
            }
        });
        // State "1" enables donation, while "2" and "3" disable it with the grey colour.
        // setClickable(false) stops taps from reaching onViewClicked, and any other state leaves
        // the button as it was.
        if (dataBean.getActNormal().getState().equals("1")){
            tvOfferLove.setText("我要献爱心");
            tvOfferLove.setClickable(true);
            tvOfferLove.setBackgroundColor(getResources().getColor(R.color.tab_selected));
        }else if (dataBean.getActNormal().getState().equals("2")){
            tvOfferLove.setText("已结束");
            tvOfferLove.setClickable(false);
            tvOfferLove.setBackgroundColor(getResources().getColor(R.color.ed_color));
        }else if (dataBean.getActNormal().getState().equals("3")){
            tvOfferLove.setText("已下架");
            tvOfferLove.setClickable(false);
            tvOfferLove.setBackgroundColor(getResources().getColor(R.color.ed_color));
        }
    }
    /**
     * Asks for confirmation only when the user is removing attention; adding attention sends the
     * request at once. In both cases the flag and icon change only when the success reply arrives.
     */
    private void toggleAttention(){
        if (attention){
            NiceDialog.init().setLayoutId(R.layout.confirm_layout).setConvertListener(new ViewConvertListener() {
                @Override
                public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
                    TextView message = holder.getView(R.id.message);
                    TextView cancel = holder.getView(R.id.cancel);
                    TextView ok = holder.getView(R.id.ok);
                    message.setText("确定取消关注?");
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onLineApi == null){
                                onLineApi = new HelloTimeApi(OnLineActivitiesDetailsActivity.this);
                            }

                            onLineApi.toggleActivityAttention(OnLineActivitiesDetailsActivity.this,activityUid);
                            dialog.dismiss();
                        }
                    });
                }
            }).setDimAmount(0.3f)
              .setShowBottom(false)
              .show(getSupportFragmentManager());
        }else {
            if (onLineApi == null){
                onLineApi = new HelloTimeApi(OnLineActivitiesDetailsActivity.this);
            }
            onLineApi.toggleActivityAttention(this,activityUid);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        EventBus.getDefault().unregister(this);
    }
}
