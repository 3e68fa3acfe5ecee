/*
 * Chat screen for one contact, whose id comes in the "fromUserId" extra. It loads stored messages
 * page by page into a RecyclerView. Outgoing text or picked images are first written to the local
 * database and the conversation row, then parked in a shared pending map keyed by an auth uuid.
 * When the auth result arrives as a sticky EventBus event, parked texts are sent through
 * ChatService, while parked images are uploaded and sent from the upload callback; failures mark
 * rows with status 2. NewChatMessage events refresh or append rows and clear the unread count.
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
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.pelnemex.hellotime.R;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.utils.ActivityStack;
import com.pelnemex.hellotime.common.util.LogUtils;
import com.pelnemex.hellotime.common.util.ToastUtils;
import com.pelnemex.hellotime.common.utils.UserIdProvider;
import com.pelnemex.hellotime.common.base.BaseActivity;
import com.pelnemex.hellotime.friends.entity.ImageUploadBean;
import com.pelnemex.hellotime.friends.entity.MessageEntity;
import com.pelnemex.hellotime.friends.keyboard.sender.MessageSender;
import com.pelnemex.hellotime.friends.ui.adapter.ChatAdapter;
import com.pelnemex.hellotime.model.api.FriendContract;
import com.pelnemex.hellotime.model.api.FriendPresenter;
import com.pelnemex.hellotime.model.core.UserManager;
import com.pelnemex.hellotime.model.greendao.ChatMessage;
import com.pelnemex.hellotime.model.greendao.Conversation;
import com.pelnemex.hellotime.model.greendao.DaoManager;
import com.pelnemex.hellotime.model.greendao.FriendDao;
import com.pelnemex.hellotime.model.greendao.FriendInfo;
import com.pelnemex.hellotime.model.service.ChatService;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import keyboard.bean.EmoticonBean;
import keyboard.listener.EmoticonClickListener;
import keyboard.widget.EmoticonsEditText;
import keyboard.bean.EmoticonBean;
import keyboard.listener.EmoticonClickListener;
import keyboard.widget.FuncLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MousnsChatActivity extends BaseActivity implements FriendContract.Callback, FuncLayout.OnFuncChangeListener {

	/**
	 * Keyboard bar whose edit text, send button and function panels are configured in initKeyboard
	 * and initListeners.
	 */
	@BindView(R.id.ek_bar)
	MousnsEmoticonsKeyBoard ekBar;
	private HashMap<Long, Integer> positionMap;
	/**
	 * Both are reloaded by every clearUnread call; contact is handed to ChatAdapter when the
	 * adapter is built.
	 */
	private FriendInfo contact;
	private Conversation session;
	private List<ChatMessage> messages;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.rv_chat_record)
	RecyclerView rvChatRecord;
	private String chatUserId;
	private ChatAdapter chatAdapter;
	/**
	 * Next page for FriendDao.queryMessages: initData reads page 0 and each up-fetch reads the
	 * next page. The post-increment keeps the index on the first page not yet loaded.
	 */
	private int pageIndex = 0;
	private String title;
	/**
	 * Used only to upload images; constructed with this activity as its callback, so results
	 * arrive in onSuccess/onFailure under the tag "imageUpload".
	 */
	private FriendPresenter fileUploader;
	private MousnsVoice voiceView;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_simple_chat_mousns;
	}

	@Override
	protected void initData() {
		ActivityStack.getInstance().addActivity(this);
		fileUploader = new FriendPresenter(MousnsChatActivity.this);
		initKeyboard();
		positionMap = new HashMap<>();
		Intent intent = getIntent();
		chatUserId = intent.getStringExtra("fromUserId");
		title = getIntent().getStringExtra("title");
		// Must run after chatUserId is read and before the adapter is built, because it loads
		// contact, which the next lines pass into ChatAdapter.
		clearUnread();
		// The post-increment reads page 0 and leaves pageIndex at 1 for the first up-fetch.
		messages = FriendDao.queryMessages(pageIndex++, chatUserId);
		chatAdapter = new ChatAdapter(messages, contact, getSupportFragmentManager());
		chatAdapter.setUpFetchEnable(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MousnsChatActivity.this);
		rvChatRecord.setLayoutManager(linearLayoutManager);
		rvChatRecord.setAdapter(chatAdapter);
		// Jumps to the newest message; for an empty list the ternary gives 0 instead of -1.
		rvChatRecord.scrollToPosition(
				chatAdapter.getData().size() > 0 ? chatAdapter.getData().size() - 1 : 0);
		// Registered last because both subscribers are sticky, so a stored event can be delivered
		// during register and the handlers need chatAdapter and chatUserId already set.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void initView() {
		tvTitle.setText(title);
		initListeners();
	}

	/**
	 * Handles taps in the emoticon panel: the delete key removes from the chat field, image-type
	 * items go to sendImage, and text from an EmojiItem or EmoticonBean is inserted at the cursor
	 * rather than appended.
	 */
	EmoticonClickListener emoticonListener = new EmoticonClickListener() {
		@Override
		public void onItemClick(Object o, int actionType, boolean isDelBtn) {
			if (isDelBtn) {
				EmojiTextHelper.deleteEmoticon(ekBar.getEtChat());
			} else {
				if (o == null) {
					return;
				}
				if (actionType == EmoticonConstants.CLICK_TYPE_IMAGE) {
					if (o instanceof EmoticonBean) {
						sendImage(((EmoticonBean) o).getImagePath());
					}
				} else {
					String content = null;
					if (o instanceof EmojiItem) {
						content = ((EmojiItem) o).emoji;
					} else if (o instanceof EmoticonBean) {
						content = ((EmoticonBean) o).getContent();
					}
					if (TextUtils.isEmpty(content)) {
						return;
					}
					// With the cursor after "hi" in "hithere", the emoji lands between the two
					// words.
					int index = ekBar.getEtChat().getSelectionStart();
					Editable editable = ekBar.getEtChat().getText();
					editable.insert(index, content);
				}
			}
		}
	};

	private void initKeyboard() {
		EmojiTextHelper.initEmoticonsEditText(ekBar.getEtChat());
		ekBar.setAdapter(EmojiTextHelper.createEmoticonAdapter(this, emoticonListener));
		ekBar.addOnFuncChangeListener(this);
		// voiceView created here is later used by initListeners for the photo and camera entries.
		voiceView = new MousnsVoice(this);
		ekBar.addFuncView(voiceView);
		// Any growth or shrink of the input field keeps the newest message in view.
		ekBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
			@Override
			public void onSizeChanged(int w, int h, int oldw, int oldh) {
				scrollToBottom();
			}
		});
		// initListeners sets its own listener on the same button; only the listener set last runs.
		ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(ekBar.getEtChat().getText().toString());
				ekBar.getEtChat().setText("");
			}
		});
	}


	/**
	 * Reads chatAdapter and voiceView, so the setup in initData and initKeyboard must already have
	 * run.
	 */
	private void initListeners() {
		// 上拉加载更早的聊天记录
		chatAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
			@Override
			public void onUpFetch() {
				chatAdapter.setUpFetching(true);
				// The 300 ms delay keeps the loading state visible briefly; the page is then
				// inserted at index 0, so older messages appear above the current ones.
				rvChatRecord.postDelayed(new Runnable() {
					@Override
					public void run() {
						List<ChatMessage> newData = FriendDao.queryMessages(pageIndex++, chatUserId);

						//   只在有新数据时刷新
						if (newData.size() > 0) {
							chatAdapter.addData(0, newData);
						}
						// Reset even when the page was empty, so fetching can start again;
						// pageIndex still advances past an empty page.
						chatAdapter.setUpFetching(false);
					}
				}, 300);
			}
		});
		// chat adapter子view点击监听
		chatAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
				// Tapping any message closes both the soft keyboard and the function panel.
				ekBar.resetKeyboard();
			}
		});
		ekBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String msg = ekBar.getEtChat().getText().toString();
				ekBar.getEtChat().setText("");
				String uuid = UserIdProvider.createUuid();
				// The result of requestAuth sets the row's starting status. If it is false, the
				// text is stored right away with status 2, the value the auth-failure path also
				// uses. If it is true, the text is stored with status 0 and parked for the AuthReq
				// handler.
				if (!ChatService.requestAuth(uuid, chatUserId, 2)) {
					saveMessage(2, 2, 0, msg,
							chatUserId);
				} else {
					// 鉴权请求已发出，消息暂存等待鉴权结果
					Long msgId = saveMessage(0, 2,
							0, msg, chatUserId);
					List<MessageEntity> messages = new ArrayList<>();
					messages.add(new MessageEntity(msgId, uuid, chatUserId,
							0, msg));
					// Keyed by the uuid that the auth result will carry, so
					// onMessageEvent(AuthReq) can find these messages; type 0 marks text.
					UserManager.getInstance().getPendingMessages().put(uuid, messages);
				}
			}
		});
		voiceView.getmTvPhoto().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openGallery();
			}
		});
		voiceView.getmTvCarmare().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openCamera();
			}
		});
	}

	/**
	 * Shares request code 188 with openCamera, so both results go through the same branch of
	 * onActivityResult.
	 */
	private void openGallery() {
		PictureSelector.create(MousnsChatActivity.this).openGallery(
				PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
				.maxSelectNum(9)// 最大图片选择数量 int
				.minSelectNum(1)// 最小选择数量 int
				.imageSpanCount(3)// 每行显示个数 int
				.minimumCompressSize(100)// 小于100kb的图片不压缩
				.synOrAsy(true)//同步true或异步false 压缩
				.compress(true)// 是否压缩 true or false
				.isCamera(false)// 是否显示拍照按钮 ture or false
				.forResult(188);//结果回调onActivityResult code
	}


	private void openCamera() {
		PictureSelector.create(MousnsChatActivity.this)
				.openCamera(PictureMimeType.ofImage())
				.compress(true)
				.synOrAsy(true)
				.forResult(188);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 188:
					// 图片选择结果回调
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					// Every image in one pick shares one uuid and one auth request, so a single
					// AuthReq event releases or fails the whole batch. Each image still gets its
					// own row with type 1.
					if (selectList.size() > 0) {
						List<MessageEntity> messages = new ArrayList<>();
						String uuid = UserIdProvider.createUuid();
						if (!ChatService.requestAuth(uuid, chatUserId, 2)) {
							for (LocalMedia localMedia : selectList) {
								saveMessage(2, 2,
										1, localMedia.getPath(), chatUserId);
							}
						} else {
							for (LocalMedia localMedia : selectList) {
								String path = localMedia.getPath();
								// The compressed path is kept so the upload can prefer the smaller
								// file.
								String compressPath = localMedia.getCompressPath();
								Long msgId = saveMessage(0, 2,
										1, path, chatUserId);
								messages.add(new MessageEntity(msgId, uuid, chatUserId,
										1, path, compressPath));
							}
						}
						// Runs in both branches, so when requestAuth returns false an empty list
						// is stored under the uuid.
						UserManager.getInstance().getPendingMessages().put(uuid, messages);
					}
					break;
				default:
					break;

			}
		}
	}

	// 保存消息到数据库，并更新对应会话
	private Long saveMessage(int statusAuthSuccess, int msgDirect, int type,
							 String msg, String targetID) {
		// The row's sender and owner are the current user and its receiver is chatUserId, not
		// targetID. msgDirect reaches only a newly created conversation. The row is added to the
		// list only when insert returns a non-null id.
		long createdTime = System.currentTimeMillis();
		String userName = UserManager.getInstance().getNickname();
		String userAvatar = UserManager.getInstance().getAvatar();
		ChatMessage message = new ChatMessage(null, UserManager.getInstance().getUserId(), chatUserId,
				UserManager.getInstance().getUserId(), userName, userAvatar, createdTime, type, false, statusAuthSuccess, msg);
		Long msgId = DaoManager.getInstance().getChatMessageDao().insert(message);
		if (msgId != null) {
			chatAdapter.addData(message);
			rvChatRecord.scrollToPosition(
					chatAdapter.getData().size() > 0 ? chatAdapter.getData().size() - 1 : 0);
		}
		// Conversation title and icon come from the friend record; with no friend they stay empty
		// strings.
		String title = "";
		String icon = "";
		FriendInfo contact = FriendDao.findFriend(targetID);
		if (contact != null) {
			title = contact.getNickname();
			icon = contact.getAvatar();
		}
		Conversation session = FriendDao.queryConversation(targetID);
		// The first message with this contact creates the conversation. Otherwise the existing row
		// moves to this message and its unread count is zeroed.
		if (session == null) {
			Conversation conversation = new Conversation(null, UserManager.getInstance().getUserId(),
					targetID, title, icon, msgDirect, 0, createdTime, type, msg);
			DaoManager.getInstance().getConversationDao().insert(conversation);
		} else {
			session.setUnreadCount(0);
			session.setTime(createdTime);
			session.setMsgType(type);
			session.setContent(msg);
			DaoManager.getInstance().getConversationDao().update(session);
		}
		return msgId;
	}

	/**
	 * Sticky and delivered on the main thread. On AUTH_OK, texts go out through
	 * ChatService.sendMessage with their row id, and images are uploaded, preferring the
	 * compressed file. On AUTH_FAILED, each row is set to status 2 and a NewChatMessage event
	 * redraws it. The pending entry is removed for any code, including codes other than these two.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(CEvent.AuthReq authReq) {
		String id = authReq.getData().getUuid();
		List<MessageEntity> messageEntitys = UserManager.getInstance().getPendingMessages().get(id);
		// A result whose entry another screen has already sent, or that was redelivered, has none.
		if (messageEntitys == null) {
			return;
		}
		if (authReq.getCode() == ChatService.AUTH_OK) {
			LogUtils.log("------------>", "鉴权成功");
			for (MessageEntity message : messageEntitys) {
				int msgType = message.getMsgType();
				Long msgId = message.getId();
				if (msgType == 0) {
					String content = message.getContent();
					ChatService.sendMessage(msgId, message.getUserid(), "", 2,
							msgType, content, true);
				} else if (msgType == 1) {
					String path = message.getPath();
					String compressPath = message.getCompressPath();
					if (!TextUtils.isEmpty(compressPath)) {
						path = compressPath;
					}
					File file = new File(path);
					// msgId goes with the file; the callbacks treat the returned verifyCode or
					// failure message as that id.
					fileUploader.uploadImage(this, file, msgId);
				}
			}
		} else if (authReq.getCode() == ChatService.AUTH_FAILED) {
			LogUtils.log("------------>", "鉴权失败");
			for (MessageEntity message : messageEntitys) {
				Long msgId = message.getId();
				// 鉴权失败的消息修改为失败，刷新数据库。
				ChatMessage msg = FriendDao.queryMessageById(msgId);
				if (msg != null) {
					// 状态值改为发送失败
					msg.setSendStatus(2);
					DaoManager.getInstance().getChatMessageDao().update(msg);
				}
				// Posted even when the row was not found; the NewChatMessage handler redraws the
				// row in the list.
				EventBus.getDefault().post(new CEvent.NewChatMessage(msgId));
			}
			ChatService.updateChatList(2, "", chatUserId);
		}
		// 完成鉴权
		UserManager.getInstance().getPendingMessages().remove(id);
	}

	/**
	 * Handles both status changes and new rows. A row already in the list is replaced only when
	 * its stored status is 2; an unknown id is looked up for this contact and appended.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
	public void onMessageEvent(CEvent.NewChatMessage chatMessage) {
		// Every event zeroes the unread count for chatUserId and posts NoticeUnread.
		clearUnread();
		boolean exist = false;
		int position = 0;
		List<ChatMessage> datas = chatAdapter.getData();
		for (int i = 0; i < datas.size(); i++) {
			ChatMessage msg = datas.get(i);
			if (msg.getId().longValue() == chatMessage.getId().longValue()) {
				exist = true;
				position = i;
				break;
			}
		}
		if (exist) {
			ChatMessage msg = FriendDao.queryMessageById(chatMessage.getId());
			int status = msg.getSendStatus();
			if (status == 2) {
				chatAdapter.setData(position, msg);
			}
		} else {
			// The lookup includes chatUserId; when it returns null, nothing is added.
			ChatMessage msg = FriendDao.queryUserMessage(chatMessage.getId(), chatUserId);
			if (msg != null) {
				chatAdapter.addData(msg);
				// 收到的消息只在列表已在底部时才滚动
				if (msg.isReceived()) {
					// canScrollVertically(1) is false only at the bottom, so an incoming message
					// does not pull the user away from older history they are reading; own
					// messages always scroll.
					if (!rvChatRecord.canScrollVertically(1)) {
						scrollToBottom();
					}
				} else {
					scrollToBottom();
				}
			}
		}
	}

	/**
	 * Upload done: verifyCode is parsed as the local message id (Long.parseLong throws
	 * NumberFormatException if it is not numeric), and visitUrl is sent to this contact as a
	 * type-1 message.
	 */
	@Override
	public void onSuccess(String tag, Message msg) {
		if (tag.equals("imageUpload")) {
			ImageUploadBean o = (ImageUploadBean) msg.obj;
			String verifyCode = o.getData().getVerifyCode();
			String visitUrl = o.getData().getVisitUrl();
			ChatService.sendMessage(Long.parseLong(verifyCode), chatUserId, "", 2,
					1, visitUrl, true);
		}
	}

	/**
	 * Upload failed: the message text is parsed as the local row id, that row is set to status 2
	 * in the database and replaced in the list, and the same text is shown as a toast.
	 */
	@Override
	public void onFailure(String tag, String message, String code) {
		if (tag.equals("imageUpload")) {
			Long msgId = Long.parseLong(message);
			ChatMessage msg = FriendDao.queryMessageById(msgId);
			if (msg != null) {
				msg.setSendStatus(2);
				DaoManager.getInstance().getChatMessageDao().update(msg);
			}
			List<ChatMessage> datas = chatAdapter.getData();
			for (int i = 0; i < datas.size(); i++) {
				ChatMessage msgData = datas.get(i);
				if (msgData.getId().longValue() == msgId.longValue()) {
					chatAdapter.setData(i, msg);
					break;
				}
			}
			ToastUtils.showToast(message);
		}
	}

	/**
	 * clear the unread count of the current contact
	 */
	public void clearUnread() {
		// With no chatUserId nothing is read or written, but NoticeUnread is posted anyway.
		if (chatUserId != null) {
			session = FriendDao.queryConversation(chatUserId);
			if (session != null) {
				session.setUnreadCount(0);
				DaoManager.getInstance().getConversationDao().update(session);
			}
			contact = FriendDao.findFriend(chatUserId);
		}
		EventBus.getDefault().post(new CEvent.NoticeUnread());
	}


	private void sendText(String msg) {
		// Empty text is ignored; this path sends through MessageSender and writes no row here.
		if (!TextUtils.isEmpty(msg)) {
			new MessageSender().sendText(msg);
			scrollToBottom();
		}
	}

	private void sendImage(String imgFile) {
		if (!TextUtils.isEmpty(imgFile)) {
			// Emoticon images go out as text with an "[img]" prefix, e.g. "[img]/sdcard/a.png".
			sendText("[img]" + imgFile);
		}
	}

	private void scrollToBottom() {
		rvChatRecord.scrollToPosition(
				chatAdapter.getData().size() > 0 ? chatAdapter.getData().size() - 1 : 0);
	}

	@Override
	public void onKeyboardHeightChanged(int height) {
		scrollToBottom();
	}

	@Override
	public void onFuncDismiss() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the keyboard and panel so neither is still open when the screen comes back.
		ekBar.resetKeyboard();
	}

	@OnClick(R.id.iv_back)
	public void onViewClicked() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering stops further events from reaching this activity; the picture selector's
		// cached files are then deleted.
		EventBus.getDefault().unregister(this);
		ActivityStack.getInstance().finishActivity(MousnsChatActivity.class);
		PictureFileUtils.deleteCacheDirFile(MousnsChatActivity.this);
	}
}
