/*
 * Exercises ApiClient's fetch methods with FakeCall, which answers inside enqueue on the calling
 * thread, so every listener call has happened by the time a fetch returns and no waiting is
 * needed. The listener turns each outcome into one line in calls and keeps msg.obj in results,
 * while an EventBus subscriber collects LogonExpires events. Together they show how the server's
 * code is routed: 0 to onSuccess, 20014 to the event, and any other code or a transport failure to
 * onFailure. They also show that the cached fetch reuses only a successful answer for the same
 * key.
 */
package com.pelnemex.hellotime.model.api;

import android.os.Message;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnemex.hellotime.common.CEvent.CEvent;
import com.pelnemex.hellotime.model.bean.LoginBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private final ApiClient client = new ApiClient();
    private final List<String> calls = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private final List<CEvent.LogonExpires> expired = new ArrayList<>();

    private final ApiClient.ResultListener listener = new ApiClient.ResultListener() {
        @Override
        public void onSuccess(String apiKey, Message msg) {
            // Lines read "success key what" or "failure key message code"; what is the int given
            // as the last fetch argument.
            calls.add("success " + apiKey + " " + msg.what);
            results.add(msg.obj);
        }

        @Override
        public void onFailure(String apiKey, String message, String code) {
            calls.add("failure " + apiKey + " " + message + " " + code);
        }
    };

    @Before
    public void register() {
        // The default bus is shared across the process, so registering per test and unregistering
        // afterwards keeps one test's subscriber from collecting another test's events.
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onExpired(CEvent.LogonExpires event) {
        expired.add(event);
    }

    @Test
    public void codeZeroIsParsedIntoTheBeanAndPassedWithTheKey() {
        // The 7 comes back as msg.what, and data is parsed into the given bean class.
        client.fetchOnline(LoginBean.class, json("{\"code\":\"0\",\"data\":{\"loginRandom\":\"t1\"}}"), listener, "login", 7);

        assertEquals("[success login 7]", calls.toString());
        assertEquals("t1", ((LoginBean) results.get(0)).getData().getLoginRandom());
    }

    @Test
    public void otherCodesReachOnFailureWithTheServersMessage() {
        client.fetchOnline(LoginBean.class, json("{\"code\":\"10001\",\"msg\":\"验证码错误\"}"), listener, "login", 0);
        // The raw path reads code and msg from the JSON text and reports them the same way.
        client.fetchRawWithKey(raw("{\"code\":\"30019\",\"msg\":\"已点赞\"}"), listener, "point");

        assertEquals("[failure login 验证码错误 10001, failure point 已点赞 30019]", calls.toString());
    }

    @Test
    public void code20014PostsLogonExpiresInsteadOfCallingTheListener() {
        client.fetchOnline(LoginBean.class, json("{\"code\":\"20014\",\"msg\":\"请重新登录\"}"), listener, "userCenter", 0);
        // Both the typed and the raw path handle this code: no listener call, one event each, two
        // in all.
        client.fetchRaw(raw("{\"code\":\"20014\",\"msg\":\"请重新登录\"}"), listener);

        assertTrue(calls.isEmpty());
        assertEquals(2, expired.size());
    }

    @Test
    public void transportFailureReportsCode00000() {
        // A null response makes enqueue call onFailure, which reaches the listener as a fixed
        // message and code 00000, not the exception's text.
        client.fetchOnline(LoginBean.class, new FakeCall<JsonObject>(null), listener, "login", 0);

        // The cached fetch reports a transport failure in the same way.
        client.fetch(LoginBean.class, new FakeCall<JsonObject>(null), listener, "intoExplore", 2);

        assertEquals("[failure login 服务器错误 00000, failure intoExplore 服务器错误 00000]", calls.toString());
    }

    @Test
    public void rawSuccessHandsOnTheJsonText() {
        String text = "{\"code\":\"0\",\"data\":\"ok\"}";
        // The raw path passes the whole JSON text on as msg.obj, with what equal to 0.
        client.fetchRawWithKey(raw(text), listener, "apply");

        assertEquals("[success apply 0]", calls.toString());
        assertEquals(text, results.get(0));
    }

    @Test
    public void cachedFetchAnswersTheSameKeyFromTheCacheWithoutARequest() {
        FakeCall<JsonObject> first = json("{\"code\":\"0\",\"data\":{\"loginRandom\":\"cached\"}}");
        FakeCall<JsonObject> second = json("{\"code\":\"0\",\"data\":{\"loginRandom\":\"fresh\"}}");

        // Same key on both calls: the first answer is stored, so the second call is never enqueued
        // and the listener gets the first value again, as results[1].
        client.fetch(LoginBean.class, first, listener, "intoExploreTop", 0);
        client.fetch(LoginBean.class, second, listener, "intoExploreTop", 0);

        assertEquals(1, first.enqueued);
        assertEquals(0, second.enqueued);
        assertEquals("cached", ((LoginBean) results.get(1)).getData().getLoginRandom());
    }

    @Test
    public void aRefusedCachedFetchKeepsTheServersCodeAndIsNotCached() {
        FakeCall<JsonObject> refused = json("{\"code\":\"10001\",\"msg\":\"请稍后再试\"}");
        FakeCall<JsonObject> second = json("{\"code\":\"0\",\"data\":{\"loginRandom\":\"fresh\"}}");

        // The refused answer keeps the server's message and code and is not stored, so the second
        // fetch enqueues its call. Only successes add to results, which makes results[0] the
        // second answer.
        client.fetch(LoginBean.class, refused, listener, "intoExploreTop", 3);
        client.fetch(LoginBean.class, second, listener, "intoExploreTop", 3);

        assertEquals("[failure intoExploreTop 请稍后再试 10001, success intoExploreTop 3]", calls.toString());
        assertEquals(1, second.enqueued);
        assertEquals("fresh", ((LoginBean) results.get(0)).getData().getLoginRandom());
    }

    private static FakeCall<JsonObject> json(String text) {
        // A successful Retrofit response; the server's code lives inside the JSON, not in the HTTP
        // status.
        return new FakeCall<>(Response.success(new JsonParser().parse(text).getAsJsonObject()));
    }

    private static FakeCall<ResponseBody> raw(String text) {
        // The same for the raw path, with the text as a JSON response body.
        return new FakeCall<>(Response.success(ResponseBody.create(MediaType.parse("application/json"), text)));
    }

    /** Answers at once with the given response, or with a transport failure when it is null. */
    private static class FakeCall<T> implements Call<T> {
        /**
         * Null means the call fails at the transport level.
         */
        private final Response<T> response;
        /**
         * The cache tests use this count to tell whether a request was made.
         */
        int enqueued;

        FakeCall(Response<T> response) {
            this.response = response;
        }

        @Override
        public void enqueue(Callback<T> callback) {
            // Counted before answering, so a failing call counts too.
            enqueued++;
            if (response == null) {
                callback.onFailure(this, new IOException("connection refused"));
            } else {
                callback.onResponse(this, response);
            }
        }

        @Override
        public Response<T> execute() {
            // Only enqueue is supported, so any synchronous use fails loudly.
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isExecuted() {
            return enqueued > 0;
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Call<T> clone() {
            // Copies the response but not the count, so a clone starts unexecuted.
            return new FakeCall<>(response);
        }

        @Override
        public Request request() {
            // A fixed request, for any code that reads the call's request.
            return new Request.Builder().url("http://127.0.0.1/").build();
        }
    }
}
