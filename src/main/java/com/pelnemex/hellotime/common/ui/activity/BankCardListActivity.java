/*
 * Shows the user's bank cards in a list and, depending on the "type" extra, either hands a tapped
 * card back to the caller or opens it for unbinding. The card list is requested again on each
 * onResume, and the response comes back through onSuccess with the "bankCardList" tag, which fills
 * the adapter built in initData. Picking a card posts a CEvent.ChooseBankCard on the default
 * EventBus and closes the screen, while the add button opens AddBankCardActivity.
 */
package com.pelnemex.hellotime.common.ui.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivityTwo;
import com.pelnemex.hellotime.common.ui.adapter.BankCardListAdapter;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.util.LoadingUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.model.api.HelloTimeApi;
import com.pelnemex.hellotime.model.bean.BankCardListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class BankCardListActivity extends BaseActivityTwo {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    /**
     * Created in initData and attached in initView, and initListener also registers on it, so
     * initData has to run before both or they would meet a null adapter.
     */
    BankCardListAdapter adapter;

    HelloTimeApi apiModel;

    // 1: pick a card and return it; otherwise open the card for unbinding
    private int type;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_list;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Created once and reused; the request itself repeats on every resume, so coming back from
        // AddBankCardActivity or UntieBankCardActivity shows the current cards.
        if (apiModel == null) {
            apiModel = new HelloTimeApi(this);
        }
        // The loading dialog is hidden in onSuccess for the "bankCardList" tag or in onFailure.
        LoadingUtils.show(this);
        apiModel.getBankCardList(this);
    }

    @Override
    protected void initData() {
        // A missing "type" extra falls back to 1, so by default the screen works as a card picker.
        type = getIntent().getIntExtra("type", 1);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRv.setLayoutManager(manager);
        adapter = new BankCardListAdapter();
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                // Position i indexes the adapter's data, which is the list last passed to
                // setNewData.
                BankCardListBean.DataBean.DataListBean o = (BankCardListBean.DataBean.DataListBean) adapter.getData().get(i);
                if (type == 1) {
                    CEvent.ChooseBankCard chooseBankCard = new CEvent.ChooseBankCard();
                    chooseBankCard.setCardName(o.getCardNumber());
                    chooseBankCard.setBankName(o.getBankName());
                    // Subscribers on the default EventBus receive the card number and bank name;
                    // the screen then finishes so the caller is shown again.
                    EventBus.getDefault().post(chooseBankCard);
                    finish();
                } else {
                    // These key strings become the extras that ActivityNavigator hands to
                    // UntieBankCardActivity.
                    Map<String, Object> map = new HashMap<>();
                    map.put("cardnumber", o.getCardNumber());
                    map.put("bankname", o.getBankName());
                    map.put("banicon", o.getBankIcon());
                    ActivityNavigator.startActivity(BankCardListActivity.this, UntieBankCardActivity.class, map);
                }

            }
        });
    }

    @Override
    protected void initView() {
        mRv.setAdapter(adapter);
    }

    @Override
    public void onSuccess(String tag, Message message) {
        // Only the card list response is handled; any other tag leaves the loading dialog showing.
        if (tag.equals("bankCardList")) {
            LoadingUtils.dismiss();
            BankCardListBean cardListBean = (BankCardListBean) message.obj;
            List<BankCardListBean.DataBean.DataListBean> data = cardListBean.getData().getDataList();
            // setNewData replaces the whole list, so the reload on each resume does not duplicate
            // cards.
            adapter.setNewData(data);
        }

    }

    @Override
    public void onFailure(String tag, String message, String code) {
        // message is the text shown to the user.
        ToastUtils.showToast(this, message);
        LoadingUtils.dismiss();
    }


    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        statusBar.keyboardEnable(true).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.bar).init();
    }

    @OnClick({R.id.iv_back, R.id.rl_add})
    public void onViewClicked(View view) {
        // Both clickable views are routed here by the binding class; any other id falls through
        // without action.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_add:
                ActivityNavigator.startActivity(this, AddBankCardActivity.class);
                break;
        }
    }
}
