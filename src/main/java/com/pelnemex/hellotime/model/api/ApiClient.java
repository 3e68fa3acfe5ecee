/*
 * Runs Retrofit calls against a server whose JSON replies carry a "code" field, and turns them
 * into ResultListener callbacks. Code "0" means success. Any other code calls onFailure with the
 * reply's "msg", except "20014", which posts CEvent.LogonExpires on the default EventBus and calls
 * no listener. Transport errors report code "00000". The five-argument fetch first looks for a
 * saved reply in MyApp.cacheStore under the MD5 of apiKey joined with what, and on a hit answers
 * from it at once. On a miss, fetchAndCache sends the request and stores successful replies. The
 * shared cacheKey field has to be set by fetch before readCache runs.
 */
package com.pelnemex.hellotime.model.api;

import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.common.util.Md5Util;
import com.pelnemex.hellotime.myapp.MyApp;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiClient {

    /**
     * The key is plain concatenation: apiKey "userInfo" with what 2 gives "userInfo2". On a hit,
     * the listener is called synchronously on the caller's thread and the Call is never enqueued.
     */
    public <T> void fetch(Class<T> clazz, Call<JsonObject> call, ResultListener listener, String apiKey, int what) {
        cacheKey = null;
        cacheKey = String.valueOf(apiKey + what);
        String cacheStr = readCache();
        // A null or empty read from the store, including an expired disk entry, falls through to
        // the network.
        if (TextUtils.isEmpty(cacheStr)) {
            fetchAndCache(clazz, call, listener, apiKey, what);
        } else {
            parseAndDispatch(clazz, listener, cacheStr, apiKey, what);
        }
    }

    /**
     * The raw body text is delivered in msg.obj instead of a parsed model, and the listener's tag
     * is the HTTP status message rather than an apiKey.
     */
    public void fetchRaw(Call<ResponseBody> call, ResultListener listener) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        // string() consumes the body, so it is read once and the same text serves
                        // as both JSON input and payload.
                        String result = response.body().string();
                        JSONObject jsObject = new JSONObject(result);
                        // getString throws JSONException when "code" is absent; the catch below
                        // swallows it and no callback runs. A null body, which Retrofit gives for
                        // non-2xx statuses, also ends with no callback.
                        if (jsObject.getString("code").equals("0")) {
                            Message msg = Message.obtain();
                            msg.obj = result;
                            listener.onSuccess(response.message(), msg);
                        } else {
                            if (listener != null) {
                                String code = "";
                                String message = "";
                                if (jsObject.has("code")) {
                                    code = jsObject.getString("code");
                                    message = jsObject.getString("msg");
                                } else {
                                    message = "数据出错！";
                                }
                                // An expired login is broadcast instead of reported, so this
                                // listener hears nothing for that code.
                                if (code.equals("20014")) {
                                    EventBus.getDefault().post(new CEvent.LogonExpires());
                                } else {
                                    listener.onFailure(response.message(), message, code);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // For transport failures the throwable's message is passed as the tag.
                listener.onFailure(t.getMessage(), "服务器错务", "00000");
            }
        });
    }

    /**
     * This works like fetchRaw, but every callback is tagged with the caller's key, so one
     * listener can tell several raw requests apart.
     */
    public void fetchRawWithKey(Call<ResponseBody> call, ResultListener listener, String key) {
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().string();
                        JSONObject jsObject = new JSONObject(result);
                        if (jsObject.getString("code").equals("0")) {
                            Message msg = Message.obtain();
                            msg.obj = result;
                            listener.onSuccess(key, msg);
                        } else {
                            if (listener != null) {
                                String code = "";
                                String message = "";
                                if (jsObject.has("code")) {
                                    code = jsObject.getString("code");
                                    message = jsObject.getString("msg");
                                } else {
                                    message = "数据出错！";
                                }
                                if (code.equals("20014")) {
                                    EventBus.getDefault().post(new CEvent.LogonExpires());
                                } else {
                                    listener.onFailure(key, message, code);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onFailure(key, "服务器错误", "00000");
            }
        });
    }


    /**
     * Goes straight to the network with what 0, and never reads or writes the cache.
     */
    public <T> void fetch(Class<T> clazz, Call<JsonObject> call, ResultListener listener, String apiKey) {
        fetchOnline(clazz, call, listener, apiKey, 0);
    }

    /**
     * Takes the cache-first path of the five-argument fetch with what 0, so the cache key is
     * apiKey followed by "0".
     */
    public <T> void fetchOnline(Class<T> clazz, Call<JsonObject> call, ResultListener listener, String apiKey) {
        fetch(clazz, call, listener, apiKey, 0);
    }

    /**
     * Network only. A reply with code "0" is parsed whole by Gson into clazz, so clazz must
     * describe the full reply, and what is copied into msg.what for the listener.
     */
    public <T> void fetchOnline(Class<T> clazz, Call<JsonObject> call, ResultListener listener, String apiKey, int what) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().toString();
                        JSONObject jsObject = new JSONObject(result);
                        if (jsObject.getString("code").equals("0")) {
                            T model = new Gson().fromJson(result, clazz);
                            if (listener != null) {
                                Message msg = Message.obtain();
                                msg.what = what;
                                msg.obj = model;
                                listener.onSuccess(apiKey, msg);
                            }
                        } else {
                            if (listener != null) {
                                String code = "";
                                String message = "";
                                if (jsObject.has("code")) {
                                    code = jsObject.getString("code");
                                    message = jsObject.getString("msg");
                                } else {
                                    message = "数据出错！";
                                }
                                if (code.equals("20014")) {
                                    EventBus.getDefault().post(new CEvent.LogonExpires());
                                } else {
                                    listener.onFailure(apiKey, message, code);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                listener.onFailure(apiKey, "服务器错误", "00000");
            }
        });
    }


    /**
     * The cached text is a complete success reply saved by fetchAndCache, so it is parsed into
     * clazz exactly as a fresh reply would be.
     */
    private <T> void parseAndDispatch(Class<T> clazz, ResultListener listener, String cacheStr, String apiKey, int what) {
        T model = new Gson().fromJson(cacheStr, clazz);
        if (listener != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = model;
            listener.onSuccess(apiKey, msg);
        }
    }

    /**
     * Set by fetch immediately before readCache uses it, and rewritten by fetchAndCache when it
     * stores a reply.
     */
    private String cacheKey;

    /**
     * Handles the reply the same way fetchOnline does, then saves the reply text for later fetch
     * calls. Only JSONException is caught here.
     */
    private <T> void fetchAndCache(Class<T> clazz, Call<JsonObject> call, ResultListener listener, String apiKey, int what) {
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                try {
                    if (response.body() != null) {
                        String result = response.body().toString();
                        JSONObject jsObject = new JSONObject(result);
                        if (jsObject.getString("code").equals("0")) {
                            T model = new Gson().fromJson(result, clazz);
                            if (listener != null) {
                                Message msg = Message.obtain();
                                msg.what = what;
                                msg.obj = model;
                                listener.onSuccess(apiKey, msg);
                            }
                        } else {
                            if (listener != null) {
                                String code = "";
                                String msg = "";
                                if (jsObject.has("code")) {
                                    code = jsObject.getString("code");
                                    msg = jsObject.getString("msg");
                                } else {
                                    msg = "数据出错！";
                                }
                                if (code.equals("20014")) {
                                    EventBus.getDefault().post(new CEvent.LogonExpires());
                                } else {
                                    listener.onFailure(apiKey, msg, code);
                                }
                            }
                        }
                        // Recomputed from this request's own apiKey and what, so the entry lands
                        // under the right key even if another fetch has changed the field since.
                        // The store happens after the listener has run, and only for code "0".
                        cacheKey = null;
                        cacheKey = String.valueOf(apiKey + what);
                        String preCacheKeyMd5 = Md5Util.md5(cacheKey);
                        if (jsObject.getString("code").equals("0")) {
                            MyApp.cacheStore.put(preCacheKeyMd5, result);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (listener != null) {
                    listener.onFailure(apiKey, "服务器错误", "00000");
                }
            }
        });
    }

    private String readCache() {
        // The key is hashed with Md5Util before the store sees it, the same way fetchAndCache
        // hashes it on write, so reads and writes meet on one key.
        String cacheKeyMd5 = Md5Util.md5(cacheKey);
        return MyApp.cacheStore.get(cacheKeyMd5);
    }

    /**
     * tag is the apiKey the request was sent with. msg.obj holds a parsed model or raw JSON text,
     * depending on the method used. code is the server's code or "00000" for transport failures.
     */
    public interface ResultListener {
        void onSuccess(String tag, Message msg);

        void onFailure(String tag, String message, String code);
    }
}
