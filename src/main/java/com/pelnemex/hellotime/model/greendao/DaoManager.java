/*
 * Opens one SQLite database through SQLiteOpenHelper, creates its six tables on first open, and
 * hands out the four Dao objects that share it. init must run before getInstance, which only
 * answers what init built and is null until then. The Daos and FriendDao go through the
 * package-private insert, update, query and delete helpers here. owner() supplies the user id that
 * every row is stamped with and filtered by.
 */
package com.pelnemex.hellotime.model.greendao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelnemex.hellotime.model.api.ActivityStatus;

/**
 * The local store of the friends and chat part, on the app's SQLite database. Every row belongs
 * to the user who was signed in when it was written.
 */
public class DaoManager extends SQLiteOpenHelper {
    private static final String DB_NAME = "hellotime_chat.db";
    private static final int DB_VERSION = 1;
    /**
     * Set only by init; null before the first call.
     */
    private static DaoManager instance;

    /**
     * These initializers run as the helper is built and hand each Dao this instance; the Dao
     * constructors only keep the reference, so no database is opened yet.
     */
    private final ApplyRecordDao applyRecordDao = new ApplyRecordDao(this);
    private final ChatMessageDao chatMessageDao = new ChatMessageDao(this);
    private final ConversationDao conversationDao = new ConversationDao(this);
    private final GroupInfoDao groupInfoDao = new GroupInfoDao(this);

    private DaoManager(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static void init(Context context) {
        // Keeps the application context, so the helper does not hold on to whichever component
        // called init.
        instance = new DaoManager(context.getApplicationContext());
    }

    public static DaoManager getInstance() {
        return instance;
    }

    /**
     * SQLiteOpenHelper runs this only when the database file is first created. friend has no _id
     * column, so its rows are found only by owner and user_id.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE friend (owner TEXT, user_id TEXT, nickname TEXT, avatar TEXT, no_disturb INTEGER)");
        db.execSQL("CREATE TABLE group_info (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, group_id TEXT,"
                + " name TEXT, avatar TEXT, admin_uid TEXT, dnd INTEGER)");
        db.execSQL("CREATE TABLE group_member (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, group_id TEXT,"
                + " user_id TEXT, nick_name TEXT, avatar TEXT)");
        db.execSQL("CREATE TABLE apply_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, apply_uid TEXT,"
                + " from_uid TEXT, to_uid TEXT, from_nick TEXT, to_nick TEXT, from_avatar TEXT, to_avatar TEXT,"
                + " content TEXT, type INTEGER, status INTEGER, is_read INTEGER)");
        db.execSQL("CREATE TABLE conversation (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, target_id TEXT,"
                + " name TEXT, avatar TEXT, chat_type INTEGER, unread INTEGER, update_time INTEGER, msg_type INTEGER,"
                + " content TEXT)");
        db.execSQL("CREATE TABLE chat_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, chat_id TEXT,"
                + " sender_id TEXT, nick_name TEXT, head_url TEXT, create_time INTEGER, msg_type INTEGER,"
                + " received INTEGER, send_status INTEGER, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The signed-in user, whose rows are read and written. */
    static String owner() {
        // Maps a null userId to the empty string, so the owner column and the first selection
        // argument never carry null, which Android's string argument binding rejects.
        return ActivityStatus.userId == null ? "" : ActivityStatus.userId;
    }

    public ApplyRecordDao getApplyRecordDao() {
        return applyRecordDao;
    }

    public ChatMessageDao getChatMessageDao() {
        return chatMessageDao;
    }

    public ConversationDao getConversationDao() {
        return conversationDao;
    }

    public GroupInfoDao getGroupInfoDao() {
        return groupInfoDao;
    }

    /** Inserts the values and answers the new row id, or null when nothing was written. */
    Long insert(String table, ContentValues values) {
        // SQLiteDatabase.insert answers -1 when the row could not be written.
        long id = getWritableDatabase().insert(table, null, values);
        return id < 0 ? null : id;
    }

    void update(String table, ContentValues values, Long id) {
        // Matches the row by _id alone; owner is not part of the match.
        getWritableDatabase().update(table, values, "_id = ?", new String[]{String.valueOf(id)});
    }

    Cursor query(String table, String selection, String[] args, String orderBy) {
        // A null column list selects every column, which the Dao read methods rely on when they
        // look up columns by name. The caller must close the cursor, as FriendDao does with
        // try-with-resources.
        return getReadableDatabase().query(table, null, selection, args, null, null, orderBy);
    }

    void delete(String table, String selection, String[] args) {
        getWritableDatabase().delete(table, selection, args);
    }
}
