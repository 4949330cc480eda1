package com.renbevik.minigame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;
import com.renbevik.minigame.module.InjectionSingleton;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;
import standin.StandInServers;

/**
 * Runs the app as its host would: the manifest's CustomApplication against the stand-in servers
 * (started once per test class, on free ports), activities and dialogs driven through their views,
 * push data handed to MyFirebaseMessagingService. Between tests the app's singletons are cleared so
 * that each test starts a fresh install.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected static StandInServers servers;

    @BeforeClass
    public static void startServers() throws Exception {
        servers = StandInServers.start();
    }

    @AfterClass
    public static void stopServers() {
        servers.stop();
    }

    @After
    public void clearSingletons() throws Exception {
        clearAppState();
    }

    /** A restart of the app's process: its singletons go, its stored preferences stay. */
    protected static void restartApp() throws Exception {
        clearAppState();
        RuntimeEnvironment.getApplication().onCreate();
    }

    private static void clearAppState() throws Exception {
        InjectionSingleton.getJobManager().stop();
        for (Field field : InjectionSingleton.class.getDeclaredFields()) {
            if (!field.getType().equals(String.class)) {
                field.setAccessible(true);
                field.set(null, null);
            }
        }
        setStatic(DataSingleton.class, "single", null);
        setStatic(Picasso.class, "singleton", null);
        BaseActivity.processedAnnouncement = false;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static GameServer gameServer() {
        return servers.gameServer();
    }

    protected static SharedPreferences prefs() {
        return InjectionSingleton.getSharedPreferences();
    }

    protected static DataSingleton data() {
        return DataSingleton.getInstance();
    }

    /** Runs the main looper (and time) until the condition holds, for at most 15 s. */
    protected static void idleUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            idle(50);
        }
    }

    /** Runs the main looper for about the given time, on the clock and for real. */
    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets the queued requests be answered: the job queue stays empty for a second. */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1000) {
            idle(50);
            if (InjectionSingleton.getJobManager().count() > 0) {
                quietSince = System.currentTimeMillis();
            }
        }
    }

    /** Waits for a new install's start: its UID stored and its push token reported. */
    protected static void awaitRegistration() {
        idleUntil("the device's registration", () -> !data().getUID(prefs()).isEmpty()
                && data().getIsFirebaseTokenReported(prefs()));
    }

    /** Starts the app fresh and signs in as a user of the game server, as registration leaves it. */
    protected static UserInfo signIn(String name, int picId) {
        awaitRegistration();
        JsonObject body = new JsonObject();
        body.addProperty("UID", data().getUID(prefs()));
        body.addProperty("Name", name);
        body.addProperty("PicId", "" + picId);
        body.addProperty("PicURL", "");
        body.addProperty("FBId", "");
        UserInfo me = new com.google.gson.Gson().fromJson(post("CreateAccount", body).get("UserInfo"), UserInfo.class);
        data().setUID(prefs(), me.getUID());
        data().setUsername(prefs(), name);
        data().setProfileImageNo(prefs(), picId);
        data().setMyUserInfo(prefs(), me);
        return me;
    }

    /**
     * Opens the activity with the job queue held until it is resumed: the screen registers for
     * answers in onResume, and the stand-in answers faster than a device's network would.
     */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        InjectionSingleton.getJobManager().stop();
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        InjectionSingleton.getJobManager().start();
        return activity;
    }

    /** Opens the activity that the given one started (and finished for). */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), next);
        try {
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Intent playIntent(int initType) {
        return new Intent().putExtra(PlayActivity.ActivityInitType, initType);
    }

    /** The latest dialog still showing, or null. */
    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    protected static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
    }

    /** Hands push data to the app as the push service would. */
    protected static void push(String kind, JsonObject content) {
        JsonObject data = new JsonObject();
        data.add(kind, content);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage("standin", Collections.singletonMap("JSON_DATA", data.toString())));
    }

    /** A request to the game server as another device would send it; the body carries its UID. */
    protected static JsonObject post(String route, JsonObject body) {
        try {
            Request request = new Request.Builder()
                    .url(gameServer().url() + "/Project/" + route)
                    .post(RequestBody.create(MediaType.parse("application/json"), body.toString()))
                    .build();
            String answer = InjectionSingleton.getOkHttpClient().newCall(request).execute().body().string();
            return new JsonParser().parse(answer).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Another player: a user of the game server that the test drives over HTTP. */
    protected static class Opponent {
        public final String uid;
        public final String name;

        public Opponent(String name) {
            this.name = name;
            uid = post("SendNotificationID", new JsonObject()).get("UID").getAsString();
            JsonObject body = request();
            body.addProperty("Name", name);
            body.addProperty("PicId", "3");
            post("CreateAccount", body);
        }

        public JsonObject request() {
            JsonObject body = new JsonObject();
            body.addProperty("UID", uid);
            return body;
        }

        public JsonObject call(String route, String gameId) {
            JsonObject body = request();
            body.addProperty("GameId", gameId);
            return post(route, body);
        }

        public JsonObject profile() {
            JsonObject body = request();
            body.addProperty("ProfileUID", uid);
            return post("GetUserProfile", body).getAsJsonObject("UserInfo");
        }
    }
}
