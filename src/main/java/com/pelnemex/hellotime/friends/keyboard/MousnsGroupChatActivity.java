/*
 * Runs one group chat screen. It loads stored messages for the intent's group id page by page,
 * shows them in a list, and writes each outgoing text or image into the local database before
 * anything is sent. Sending has two phases: a fresh uuid goes to ChatService.requestAuth, and the
 * saved rows are parked in UserManager's pending map under that uuid. The sticky AuthReq event
 * later either sends them (text directly, images after an upload whose result comes back through
 * onSuccess or onFailure) or marks them with send status 2. NewChatMessage events then replace or
 * append list rows by database id.
 */
package com.pelnemex.hellotime.friends.keyboard;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.emoji.bean.EmojiItem;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.base.BaseActivity;
import com.pelnemex.hellotime.common.util.ActivityNavigator;
import com.pelnemex.hellotime.common.utils.ActivityStack;
import com.pelnemex.hellotime.common.util.LogUtils;
import com.pelnemex.hellotime.common.utils.UserIdProvider;
import com.pelnemex.hellotime.friends.entity.ImageUploadBean;
import com.pelnemex.hellotime.friends.entity.MessageEntity;
import com.pelnemex.hellotime.friends.keyboard.sender.MessageSender;
import com.pelnemex.hellotime.friends.ui.activity.GroupInfoActivity;
import com.pelnemex.hellotime.friends.ui.adapter.GroupChatAdapter;
import com.pelnemex.hellotime.model.api.FriendContract;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.Conversation;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.GroupInfo;
import com.pelnemex.hellotime.model.greendao.GroupMember2;
import com.pelnemex.hellotime.model.service.ChatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import keyboard.widget.EmoticonsEditText;
import keyboard.bean.EmoticonBean;
import keyboard.listener.EmoticonClickListener;
import keyboard.widget.FuncLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives upload results as FriendContract.Callback and keyboard panel changes as
 * OnFuncChangeListener; MousnsGroupChatActivity_ViewBinding fills in the view fields below.
 */
public class MousnsGroupChatActivity extends BaseActivity implements FriendContract.Callback, FuncLayout.OnFuncChangeListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_submission)
    ImageView ivSubmission;
    @BindView(R.id.rv_chat_record)
    RecyclerView rvChatRecord;
    @BindView(R.id.ek_bar)
    MousnsEmoticonsKeyBoard ekBar;

    private String title;
    private String groupId;
    private Conversation conversation;
    /**
     * initData replaces this with page 0 and hands it to the adapter; the DeleterChat handler
     * clears it and reloads the adapter from it.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    private GroupChatAdapter adapter;
    private HashMap<Long, Integer> positions;
    /**
     * Next page for FriendDao.queryMessages. Each read post-increments it, so the first screen
     * load reads page 0 and the first pull-up fetch reads page 1.
     */
    private int pageIndex = 0;
    private MousnsVoice voiceMenu;
    private FriendPresenter uploader;
    /**
     * Member list handed to the adapter; clearUnread refills this field from the stored GroupInfo.
     */
    private List<GroupMember2> groupList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mousns_group_chat;
    }

    @Override
    protected void initData() {
        // Paired with removeActivity in onDestroy.
        ActivityStack.getInstance().addActivity(this);
        // setListeners dereferences voiceMenu, which is created in initKeyboard, so this call must
        // come before setListeners runs.
        initKeyboard();
        if (uploader == null) {
            uploader = new FriendPresenter(this);
        }
        positions = new HashMap<>();
        // A missing groupid extra leaves groupId null, and clearUnread then skips the conversation
        // update.
        groupId = getIntent().getStringExtra("groupid");
        title = getIntent().getStringExtra("title");
        /***
         * 没有群信息时隐藏群信息入口
         */
        GroupInfo info = FriendDao.getGroupInfo(groupId);
        if (info == null) {
            ivSubmission.setVisibility(View.GONE);
        }
        // Loads page 0 and leaves pageIndex at 1 for the first pull-up fetch.
        messages = FriendDao.queryMessages(pageIndex++, groupId);
        // Runs before the adapter is built, so the adapter receives the member list that
        // clearUnread loads into groupList.
        clearUnread();
        adapter = new GroupChatAdapter(messages, groupList, getSupportFragmentManager());
        // Turns on the pull-at-top callback that setListeners uses to prepend older pages.
        adapter.setUpFetchEnable(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvChatRecord.setLayoutManager(layoutManager);
        rvChatRecord.setAdapter(adapter);
        // Opens on the newest message; an empty list scrolls to position 0.
        rvChatRecord.scrollToPosition(adapter.getData().size() > 0 ? adapter.getData().size() - 1 : 0);
        // Registered after the adapter exists, because sticky events are delivered as soon as
        // registration happens and their handlers use the adapter.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        tvTitle.setText(title);
        setListeners();
    }

    private void setListeners() {
        adapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
            @Override
            public void onUpFetch() {
                // Marks a fetch in progress so no second up-fetch starts until it is cleared
                // below, 300 ms later.
                adapter.setUpFetching(true);
                rvChatRecord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        List<ChatMessage> newList = FriendDao.queryMessages(pageIndex++, groupId);
                        // Older rows go in at index 0, above what is shown. An empty page adds
                        // nothing but still advances pageIndex.
                        if (newList.size() > 0)
                            adapter.addData(0, newList);
                        adapter.setUpFetching(false);
                    }
                }, 300);
            }
        });

        // A view keeps one click listener, so whichever of this listener and initKeyboard's is set
        // last is the one that runs.
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = ekBar.getEtChat().getText().toString();
                ekBar.getEtChat().setText("");
                // One new uuid per send links the auth request to its pending-map entry.
                String uid = UserIdProvider.createUuid();
                if (!ChatService.requestAuth(uid, groupId, 1)) {
                    /**
                     * 直接保存为发送失败的
                     */
                    saveMessage(2, 1, 0, text, groupId);
                } else {
                    /**
                     * 先保存，等鉴权结果回来之后再发送
                     */
                    Long id = saveMessage(0, 1, 0, text, groupId);
                    // The database id lets the AuthReq handler find and update this row. A
                    // one-entry list keeps the same map shape that image batches use.
                    List<MessageEntity> mList = new ArrayList<>();
                    mList.add(new MessageEntity(id, uid, groupId, 0, text));
                    UserManager.getInstance().getPendingMessages().put(uid, mList);
                }
            }
        });


        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ekBar.resetKeyboard();
            }
        });

        // Both panel buttons come from voiceMenu, so initKeyboard must have run first.
        voiceMenu.getmTvPhoto().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openGallery();
            }
        });

        voiceMenu.getmTvCarmare().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });
    }


    private void initKeyboard() {
        EmojiTextHelper.initEmoticonsEditText(ekBar.getEtChat());
        // keyboardListener is a field initializer, so it is already set when this runs.
        ekBar.setAdapter(EmojiTextHelper.createEmoticonAdapter(this, keyboardListener));
        // Keyboard height changes come back through onKeyboardHeightChanged, which scrolls to the
        // newest row.
        ekBar.addOnFuncChangeListener(this);
        voiceMenu = new MousnsVoice(this);
        ekBar.addFuncView(voiceMenu);
        // Keeps the newest row visible when the input box resizes, for example when a message
        // grows to a second line.
        ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                scrollToLast();
            }
        });
        // Sends through MessageSender via sendText, not through the save-then-authorize path.
        ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendText(ekBar.getEtChat().getText().toString());
                ekBar.getEtChat().setText("");
            }
        });
    }

    /**
     * Handles emoticon panel taps. The delete key removes from the input, image-type items are
     * sent at once as images, and any other item inserts its text into the input.
     */
    EmoticonClickListener keyboardListener = new EmoticonClickListener() {
        @Override
        public void onItemClick(Object object, int actionType, boolean isDelBtn) {
            if (isDelBtn) {
                EmojiTextHelper.deleteEmoticon(ekBar.getEtChat());
            } else {
                // A non-delete tap with no item is ignored.
                if (object == null) {
                    return;
                }
                if (actionType == EmoticonConstants.CLICK_TYPE_IMAGE) {
                    if (object instanceof EmoticonBean) {
                        sendImage(((EmoticonBean) object).getImagePath());
                    }
                } else {
                    // Only EmojiItem and EmoticonBean supply text; any other type leaves content
                    // null, so nothing is inserted.
                    String content = null;
                    if (object instanceof EmojiItem) {
                        EmojiItem emoticon = (EmojiItem) object;
                        content = emoticon.emoji;
                    } else if (object instanceof EmoticonBean) {
                        EmoticonBean emoticonEntity = (EmoticonBean) object;
                        content = emoticonEntity.getContent();
                    }

                    if (!TextUtils.isEmpty(content)) {
                        // Inserts at the cursor rather than appending, so an emoji can go
                        // mid-sentence.
                        int index = ekBar.getEtChat().getSelectionStart();
                        Editable editable = ekBar.getEtChat().getText();
                        editable.insert(index, content);
                    }
                }
            }

        }
    };


    /***
     * 打开相册
     */
    private void openGallery() {
        // Allows picking 1 to 9 compressed images shown three per row. It shares CHOOSE_REQUEST
        // with openCamera, so one branch of onActivityResult handles both.
        PictureSelector.create(MousnsGroupChatActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(3)
                .minimumCompressSize(100)
                .synOrAsy(true)
                .compress(true)
                .isCamera(false)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }


    private void openCamera() {
        // Takes one compressed photo, which returns through the same CHOOSE_REQUEST branch as the
        // gallery.
        PictureSelector.create(MousnsGroupChatActivity.this).openCamera(PictureMimeType.ofImage())
                .compress(true)
                .synOrAsy(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or camera changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> mImages = PictureSelector.obtainMultipleResult(data);
                    if (mImages.size() > 0) {
                        List<MessageEntity> mList = new ArrayList<>();
                        // One uuid covers the whole batch: picking three images makes three saved
                        // rows and one pending entry holding three entities.
                        String uid = UserIdProvider.createUuid();
                        if (!ChatService.requestAuth(uid, groupId, 1)) {
                            /**
                             * 直接保存为发送失败的
                             */
                            for (LocalMedia image : mImages) {
                                saveMessage(2, 1, 1, image.getPath(), groupId);
                            }
                        } else {
                            /**
                             * 先保存，等鉴权结果回来之后再上传发送
                             */
                            for (LocalMedia image : mImages) {
                                String mPath = image.getPath();
                                String mCompressPath = image.getCompressPath();
                                // The saved row keeps the original path, while the entity also
                                // carries the compressed path that the upload prefers.
                                Long id = saveMessage(0, 1, 1, mPath, groupId);
                                mList.add(new MessageEntity(id, uid, groupId, 1, mPath, mCompressPath));
                            }
                        }
                        // Put in both branches; when requestAuth returned false the list is empty.
                        UserManager.getInstance().getPendingMessages().put(uid, mList);
                    }
                    break;
            }
        }
    }

    /**
     * Inserts a ChatMessage from the current user and creates or updates the group's conversation
     * row, returning the new row id. Callers pass action as the send status (0 while awaiting
     * auth, 2 when the request was refused) and status as the message type (0 text, 1 image path),
     * which also becomes the conversation's msgType.
     */
    private Long saveMessage(int action, int unread, int status, String message, String gid) {
        long time = System.currentTimeMillis();
        String uid = UserManager.getInstance().getUserId();
        String nickName = UserManager.getInstance().getNickname();
        String headIcon = UserManager.getInstance().getAvatar();
        ChatMessage cm = new ChatMessage(null, UserManager.getInstance().getUserId(), gid, uid, nickName, headIcon,
                time, status, false, action, message);
        Long id = DaoManager.getInstance().getChatMessageDao().insert(cm);
        // Only a successful insert is added to the list.
        if (id != null) {
            adapter.addData(cm);
            rvChatRecord.scrollToPosition(adapter.getData().size() > 0 ? adapter.getData().size() - 1 : 0);
        }
        String nickname = "";
        String headicon = "";
        /***
         * 获取群名称和头像
         */
        GroupInfo groupInfo = FriendDao.getGroupInfo(gid);
        if (groupInfo != null) {
            nickname = groupInfo.getName();
            headicon = groupInfo.getAvatar();
        }
        Conversation convers = FriendDao.queryConversation(gid);
        // A new conversation gets the unread argument as its count (callers pass 1); an existing
        // one is reset to 0 and takes this message as its latest.
        if (convers == null) {
            convers = new Conversation(null, UserManager.getInstance().getUserId(), gid, nickname, headicon, unread, 0, time, status, message);
            DaoManager.getInstance().getConversationDao().insert(convers);
        } else {
            convers.setUnreadCount(0);
            convers.setTime(time);
            convers.setMsgType(status);
            convers.setContent(message);
            DaoManager.getInstance().getConversationDao().update(convers);
        }
        return id;
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CEvent.AuthReq entity) {
        String random = entity.getData().getUuid();
        // Entries are stored as List<MessageEntity>, so the raw cast holds for entries written by
        // this class.
        List<MessageEntity> entities = (List) UserManager.getInstance().getPendingMessages().get(random);
        // A reply whose entry another screen has already sent, or that was redelivered, has none.
        if (entities == null) {
            return;
        }
        if (entity.getCode() == ChatService.AUTH_OK) {
            /**
             * 鉴权成功，发送等待中的信息
             */
            LogUtils.log("------------>", "鉴权成功");
            for (MessageEntity e : entities) {
                int type = e.getMsgType();
                Long id = e.getId();
                if (type == 0) {
                    /**
                     * 发送文字信息到群
                     */
                    String content = e.getContent();
                    // Text goes out at once, to the group it was written in. Images are sent only
                    // from onUploadMessage once their upload returns.
                    ChatService.sendMessage(id, "", e.getUserid(), 1, type, content, true);
                } else if (type == 1) {
                    /***
                     * 发送图片，要先上传，上传成功之后再发送到群
                     */
                    String path = e.getPath();
                    // Uploads the compressed copy when one exists and otherwise the original path.
                    if (!TextUtils.isEmpty(e.getCompressPath())) {
                        path = e.getCompressPath();
                    }
                    File file = new File(path);
                    // The row id travels with the upload and is read back in onSuccess or
                    // onFailure to find the row.
                    uploader.uploadImage(this, file, id);
                }
            }
        } else if (entity.getCode() == ChatService.AUTH_FAILED) {
            /**
             * 鉴权失败，标记为发送失败
             */
            LogUtils.log("------------>", "鉴权失败");
            // Each row is set to send status 2, and a NewChatMessage event lets the list swap in
            // the updated row.
            for (MessageEntity e : entities) {
                Long id = e.getId();
                ChatMessage record = FriendDao.queryMessageById(id);
                if (record != null) {
                    record.setSendStatus(2);
                    DaoManager.getInstance().getChatMessageDao().update(record);
                }
                EventBus.getDefault().post(new CEvent.NewChatMessage(id));
            }
            ChatService.updateChatList(1, groupId, "");
        }
        // Removed whatever the code is; a reply with a code other than AUTH_OK or AUTH_FAILED
        // leaves its rows at their saved status.
        UserManager.getInstance().getPendingMessages().remove(random);
    }

    /***
     * 新信息来了
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(CEvent.NewChatMessage event) {
        boolean isInList = false;
        // The unread count is cleared on every event while this screen is registered.
        clearUnread();
        int position = 0;
        List<ChatMessage> msgList = adapter.getData();
        // A linear search by database id decides between replacing a shown row and appending a new
        // one.
        for (int i = 0; i < msgList.size(); i++) {
            ChatMessage msg = msgList.get(i);
            if (msg.getId().longValue() == event.getId().longValue()) {
                isInList = true;
                position = i;
                break;
            }
        }
        if (isInList) {
            /**
             * 已经在数据源中的，发送失败时替换
             */
            ChatMessage message = FriendDao.queryMessageById(event.getId());
            // Only a change to send status 2 replaces a shown row; other updates to a shown row
            // are not redrawn here.
            if (message.getSendStatus() == 2) {
                adapter.setData(position, message);
            }
        } else {
            /***
             * 未进来过的
             */
            ChatMessage message = FriendDao.queryUserMessage(event.getId(), groupId);
            if (message == null) {
                return;
            }
            adapter.addData(message);
            /***
             * 判断当前是否在底部
             */
            if (!message.isReceived()) {
                // The user's own messages always scroll into view.
                scrollToLast();
            } else {
                // canScrollVertically(1) is false only when the list is already at the bottom, so
                // received messages scroll into view only then and leave someone reading older
                // rows in place.
                boolean canScroll = rvChatRecord.canScrollVertically(1);
                if (!canScroll) {
                    scrollToLast();
                }
            }
        }
    }

    @Subscribe
    public void onMessageEvent(CEvent.RetreatGroup retreatGroup) {
        // Hides the group info entry when the event names this group, or for command 42 whatever
        // group it names.
        if (retreatGroup.getGroupid().equals(groupId) ||
                retreatGroup.getCommand() == 42) {
            ivSubmission.setVisibility(View.GONE);
        }
    }


    @Subscribe
    public void onMessageEvent(CEvent.DeleterChat event) {
        // Clears the shown history only when the deleted chat's id matches this group.
        if (event.getUid().equals(groupId)) {
            messages.clear();
            adapter.setNewData(messages);
        }
    }

    @Override
    public void onSuccess(String tag, Message message) {
        // The response's verify code is parsed as the row id and its visit URL is sent as the
        // image content; a non-numeric code throws NumberFormatException.
        if (tag.equals("imageUpload")) {
            ImageUploadBean entity = (ImageUploadBean) message.obj;
            String id = entity.getData().getVerifyCode();
            String path = entity.getData().getVisitUrl();
            ChatService.sendMessage(Long.parseLong(id), "", groupId, 1, 1, path, true);
        }
    }

    @Override
    public void onFailure(String tag, String message, String code) {
        if (tag.equals("imageUpload")) {
            // On failure the message string is taken as the row id, so a non-numeric message
            // throws NumberFormatException.
            Long messageId = Long.parseLong(message);
            ChatMessage record = FriendDao.queryMessageById(messageId);
            if (record != null) {
                record.setSendStatus(2);
                DaoManager.getInstance().getChatMessageDao().update(record);
            }
            List<ChatMessage> msgList = adapter.getData();
            // Replaces the shown row with the record just set to status 2.
            for (int i = 0; i < msgList.size(); i++) {
                ChatMessage msg = msgList.get(i);
                if (msg.getId().longValue() == messageId.longValue()) {
                    adapter.setData(i, record);
                    break;
                }
            }
        }
    }

    /**
     * Empty text is ignored; a new MessageSender is made for each send.
     */
    private void sendText(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            MessageSender txtMsgManager = new MessageSender();
            txtMsgManager.sendText(msg);
            scrollToLast();
        }
    }

    private void sendImage(String path) {
        if (!TextUtils.isEmpty(path)) {
            // Images are sent as text with a prefix; a path /a/b.png becomes "[img]/a/b.png".
            String content = "[img]" + path;
            sendText(content);
        }
    }

    private void scrollToLast() {
        rvChatRecord.scrollToPosition(adapter.getData().size() > 0 ? adapter.getData().size() - 1 : 0);
    }

    /**
     * Sets the group's unread count to zero, reloads groupList from the stored group info (hiding
     * the info entry when there is none), and posts NoticeUnread.
     */
    public void clearUnread() {
        if (groupId != null) {
            conversation = FriendDao.queryConversation(groupId);
            if (conversation != null) {
                conversation.setUnreadCount(0);
                DaoManager.getInstance().getConversationDao().update(conversation);
            }
        }
        GroupInfo info = FriendDao.getGroupInfo(groupId);
        if (info != null) {
            groupList = info.getMembers();
        } else {
            /**
             * 没有群信息时隐藏群信息入口
             */
            ivSubmission.setVisibility(View.GONE);
        }
        EventBus.getDefault().post(new CEvent.NoticeUnread());
    }

    @Override
    public void onKeyboardHeightChanged(int rowCount) {
        // Keeps the newest row visible when the keyboard panel changes height.
        scrollToLast();
    }

    @OnClick({R.id.iv_back, R.id.iv_submission})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_submission:
                Map<String, Object> map = new HashMap<>();
                map.put("groupid", groupId);
                // GroupInfoActivity receives the group id under the same "groupid" key this screen
                // reads.
                ActivityNavigator.startActivity(this, GroupInfoActivity.class, map);
                break;
        }
    }

    @Override
    public void onFuncDismiss() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open keyboard or panel when the screen leaves the foreground.
        ekBar.resetKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the EventBus deliveries begun in initData.
        EventBus.getDefault().unregister(this);
        ActivityStack.getInstance().removeActivity(MousnsGroupChatActivity.class);
        PictureFileUtils.deleteCacheDirFile(this);
    }
}
