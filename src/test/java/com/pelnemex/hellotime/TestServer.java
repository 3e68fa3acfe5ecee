/*
 * Owns one back-end server shared by every test in the JVM. On its first call, start creates the
 * server and attaches a log handler. On every call it restarts the server if a test stopped it,
 * resets its data, replaces the EventBus default, re-applies phone-like package rules and clears
 * the captured log. down and back let a test take the network away and restore it, and the stopped
 * flag tells the next start to bring the server back. The captured lines feed captchaInLog.
 */
package com.pelnemex.hellotime;

import hellotime.server.Backend;
import hellotime.server.BackendServer;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/**
 * The back-end replacement on the address the app's setting names, started once for the test
 * JVM and put back to its seed for each test. It also keeps the server's log lines.
 */
public final class TestServer {
    /**
     * Null until the first start and replaced by every back, so backend() after a restart reaches
     * the new instance.
     */
    private static BackendServer server;
    /**
     * Messages of every record the server's logger publishes. It has its own monitor because
     * records may be published off the test thread while a test reads the list.
     */
    private static final List<String> LOG = new ArrayList<>();
    /**
     * Set by down and cleared by back, so start can tell whether the previous test left the server
     * stopped.
     */
    private static boolean stopped;

    private TestServer() {
    }

    public static synchronized Backend start() throws IOException {
        if (server == null) {
            back();
            // Added only inside the null check, so each log record is captured once however many
            // tests run in the JVM.
            Logger.getLogger("hellotime.server").addHandler(new Handler() {
                @Override
                public void publish(LogRecord record) {
                    synchronized (LOG) {
                        LOG.add(record.getMessage());
                    }
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
        }
        // A test that ended after down would otherwise leave the next test with no server to call.
        if (stopped) {
            back();
        }
        // Reset, bus and package rules run on every start, not only the first, because each test
        // gets a new application but shares this server.
        server.backend().reset();
        freshEventBus();
        asOnAPhone();
        // Cleared so that captchaInLog sees only codes sent during the current test.
        synchronized (LOG) {
            LOG.clear();
        }
        return server.backend();
    }

    /** Stops the back end, so the app's requests fail as they do when the network is lost. */
    public static synchronized void down() {
        // Assumes start has already run; server is null before that.
        server.stop();
        stopped = true;
    }

    /** Starts the back end again on the same address, fresh from its seed. */
    public static synchronized void back() throws IOException {
        // Binds DEFAULT_PORT again and loads the seed file and files folder, both resolved against
        // the working directory.
        server = new BackendServer(BackendServer.DEFAULT_PORT, new File("stubs/server/seed.json"), new File("stubs/server/files")).start();
        stopped = false;
    }

    /** The back end the test started. */
    public static Backend backend() {
        return server.backend();
    }

    /**
     * Screens start as on a phone: one that the manifest lacks fails to start; the system's
     * permission screen is there.
     */
    public static void asOnAPhone() {
        // With checking on, starting an activity the manifest lacks throws instead of quietly
        // succeeding.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Registers an activity in the permission controller package with a filter for the
        // permission-request action and the default category, so a permission request from the app
        // resolves to a screen.
        ComponentName permissions = new ComponentName(packages.getPermissionControllerPackageName(), "GrantPermissionsActivity");
        shadowOf(packages).addActivityIfNotPresent(permissions);
        IntentFilter request = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        request.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(packages).addIntentFilterForActivity(permissions, request);
    }

    /**
     * Screens of earlier tests are never destroyed, so they would still hear this test's events:
     * each test gets a new default EventBus.
     */
    private static void freshEventBus() {
        try {
            // Clearing the static default makes the next EventBus.getDefault() build a new bus,
            // which drops every subscriber left from earlier tests.
            java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            // If the field cannot be reached, the test fails instead of running on a shared bus.
            throw new AssertionError(e);
        }
    }

    /** The code the SMS gateway stand-in logged for this phone, or null. */
    public static String captchaInLog(String phone) {
        // The phone is quoted so its characters match literally; the group captures exactly six
        // digits after the fixed text.
        Pattern sms = Pattern.compile("SMS to " + Pattern.quote(phone) + ": 验证码 (\\d{6})");
        String code = null;
        synchronized (LOG) {
            // Scanning continues past a match, so the latest code sent to that phone wins; if no
            // line matches, null is returned.
            for (String line : LOG) {
                Matcher m = sms.matcher(line);
                if (m.find()) {
                    code = m.group(1);
                }
            }
        }
        return code;
    }
}
