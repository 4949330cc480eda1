/*
 * A single process-wide object that stores the app's settings and session data in the
 * SharedPreferences object each caller passes in, and also shows a loading dialog and writes JPEG
 * temp files. Most accessors first save the passed preferences into mSharedPreferences, which the
 * no-argument getCurrentLanguage and showDialog later read, so a preference-taking method must run
 * before those two. Simple values sit under fixed string keys with defaults. Lists and objects are
 * stored as Gson JSON strings and parsed back, where an empty string means nothing is stored. Most
 * of these JSON reads and writes are serialized on one shared lock.
 */
package com.renbevik.minigame;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renbevik.minigame.Enum.GameStatus;
import com.renbevik.minigame.Enum.LoginType;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.MessageInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataSingleton {

    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    private static DataSingleton single;
    /**
     * Evaluated once, when the class loads; newFileTo creates this directory on demand and writes
     * files into it.
     */
    public static final String TEMP_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/uploadtmp";
    /**
     * Holds the last preferences object passed to any accessor; it stays null until one of them
     * has run.
     */
    private SharedPreferences mSharedPreferences;

    // serializes the JSON-backed reads and writes of stored lists and objects
    private Object sharedPreferenceLock = new Object();

    private DataSingleton() {
    }

    /**
     * The first call creates the instance and every later call returns that same object.
     */
    public static DataSingleton getInstance() {
        if (single == null) {
            single = new DataSingleton();
        }
        return single;
    }

    /**
     * Also records the preferences for later no-argument use. Returns "en" when no language has
     * been stored.
     */
    public String getCurrentLanguage(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        return mSharedPreferences.getString("language", "en");
    }

    /**
     * Precondition: some preference-taking method must already have set mSharedPreferences, or
     * this dereferences null.
     */
    public String getCurrentLanguage() {
        return getCurrentLanguage(mSharedPreferences);
    }

    /**
     * Only two values are ever written: "sc" when isChinese is true, otherwise "en". apply() saves
     * to disk asynchronously.
     */
    public void setCurrentLanguage(SharedPreferences preferences, boolean isChinese) {
        mSharedPreferences = preferences;
        if (isChinese) {
            mSharedPreferences.edit().putString("language", "sc").apply();
        } else {
            mSharedPreferences.edit().putString("language", "en").apply();
        }
    }

    /**
     * Picks the text by comparing the stored language with "sc"; any other value, including the
     * default "en", gives the English title and message.
     */
    public ProgressDialog showDialog(Context context) {

        String title = "";
        String message = "";

        if ("sc".equals(getCurrentLanguage())) {
            title = "內容加載中";
            message = "請稍等";
        } else {
            title = "Loading Content";
            message = "Please wait";
        }

        ProgressDialog progress = ProgressDialog.show(context, title,
                message);

        // Final copy so the anonymous Runnable below can capture it.
        final ProgressDialog dialog = progress;

        // closes the dialog automatically after 20 seconds
        Runnable progressRunnable = new Runnable() {

            @Override
            public void run() {
                if (dialog != null) {
                    dialog.cancel();
                }
            }
        };

        // The Handler binds to the calling thread's Looper, so this method must be called on a
        // thread that has one, such as the main thread.
        Handler pdCanceller = new Handler();
        pdCanceller.postDelayed(progressRunnable, 20000);

        // Callers may dismiss the dialog earlier; the delayed cancel is still posted and runs
        // after 20000 ms.
        return progress;
    }


    public String getSessionId(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // An empty string means no session has been stored.
        return mSharedPreferences.getString("sessionId", "");
    }

    public void setSessionId(SharedPreferences preferences, String sessionId) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("sessionId", sessionId).apply();
    }

    /**
     * Each key is written by its own synchronous commit(), so this makes seven blocking disk
     * writes, and any that finish before a failure stay saved.
     */
    public void setBasicUserInfo(SharedPreferences preferences, String userType, String dataVersion, String uid, String email, String password, String deviceid, String gcm) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("UserType", userType).commit();
        mSharedPreferences.edit().putString("dataVersion", dataVersion).commit();
        mSharedPreferences.edit().putString("UID", uid).commit();
        mSharedPreferences.edit().putString("email", email).commit();
        // The password is never kept on the device; a stored one from before is removed.
        mSharedPreferences.edit().remove("password").commit();
        // Same "deviceId" key that setDeviceID writes, so the last writer wins.
        mSharedPreferences.edit().putString("deviceId", deviceid).commit();
        // Same "gcm" key that setNotificationId writes.
        mSharedPreferences.edit().putString("gcm", gcm).commit();
    }

    /**
     * FacebookID is checked first, so it wins even when Username is also set, and NotLogin results
     * only when both are empty. Example: FacebookID "" and Username "amy" gives Username.
     */
    public LoginType getLoginType(SharedPreferences preferences) {
        return (!"".equals(getFacebookID(preferences))) ? LoginType.Facebook : ((!"".equals(getUsername(preferences)) ? LoginType.Username : LoginType.NotLogin));


    }

    /**
     * Reads the same "UID" key as getUID, but uses the passed preferences directly without storing
     * them in mSharedPreferences.
     */
    public String loginedUID(SharedPreferences preferences) {
        return preferences.getString("UID", "");
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 to TEMP_FILE_PATH/name and replaces any file with
     * that name. Errors are shown to the user as a long toast with the exception message instead
     * of being thrown.
     */
    public void newFileTo(String name, Bitmap resizedbitmap, Context context) {
        File dir = new File(DataSingleton.TEMP_FILE_PATH);

        if (!dir.exists()) {
            // The mkdirs result is ignored; if the directory still does not exist, opening the
            // stream throws and the catch below shows the toast.
            dir.mkdirs();
        }

        File tmpfile = new File(DataSingleton.TEMP_FILE_PATH, name);

        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream fOut = new FileOutputStream(tmpfile)) {
            resizedbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            fOut.flush();
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public boolean getIsLogin(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // Returns false until setIsLogin has stored a value.
        return mSharedPreferences.getBoolean("isLogin", false);
    }

    public void setIsLogin(SharedPreferences preferences, boolean isLogin) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putBoolean("isLogin", isLogin).apply();
    }

    public String getUID(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        return mSharedPreferences.getString("UID", "");
    }

    public void setUID(SharedPreferences preferences, String uID) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("UID", uID).apply();
    }

    public String getUsername(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        return mSharedPreferences.getString("Username", "");
    }

    public void setUsername(SharedPreferences preferences, String username) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("Username", username).apply();
    }

    public void setDeviceID(SharedPreferences preferences, String deviceID) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("deviceId", deviceID).apply();
    }

    public void setNotificationId(SharedPreferences preferences, String notificationId) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("gcm", notificationId).commit();
    }

    public String getNotificationId(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        return mSharedPreferences.getString("gcm", "");
    }

    public void setNotificationOnOff(SharedPreferences preferences, boolean onoff) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putBoolean("NotificationOnOff", onoff).apply();
    }

    public boolean getNotificationOnOff(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // Defaults to true, so notifications count as on until they are explicitly turned off.
        return mSharedPreferences.getBoolean("NotificationOnOff", true);
    }

    public void setFacebookID(SharedPreferences preferences, String fb) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("FacebookID", fb).commit();
    }

    public String getFacebookID(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // An empty result makes getLoginType fall through to the Username check.
        return mSharedPreferences.getString("FacebookID", "");
    }

    public void setFacebookImageURL(SharedPreferences preferences, String fb) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("FacebookImageURL", fb).commit();
    }

    public String getFacebookImageURL(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        return mSharedPreferences.getString("FacebookImageURL", "");
    }

    public void setGameStatus(SharedPreferences preferences, int gameStatus) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putInt("GameStatus", gameStatus).commit();
    }

    public int getGameStatus(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // Returns GameStatus.MAIN_MENU when no status has been stored.
        return mSharedPreferences.getInt("GameStatus", GameStatus.MAIN_MENU);
    }

    public void setProfileImageNo(SharedPreferences preferences, int profileImageNo) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putInt("ProfileImageNo", profileImageNo).commit();
    }

    public int getProfileImageNo(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // Returns 0 when no profile image number has been stored.
        return mSharedPreferences.getInt("ProfileImageNo", 0);
    }

    public void setGameId(SharedPreferences preferences, String gameId) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("GameId", gameId).commit();
    }

    public String getGameId(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        return mSharedPreferences.getString("GameId", "");
    }

    /**
     * Serializes the whole object into one JSON string under "GameInfo" and replaces the previous
     * value. Holding the lock keeps this from interleaving with the other JSON readers and
     * writers.
     */
    public void setGameInfo(SharedPreferences preferences, GameInfo data) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            String dataJson = gson.toJson(data);
            mSharedPreferences.edit().putString("GameInfo", dataJson).commit();
        }
    }

    /**
     * Returns a fresh default GameInfo when the key is missing. If null was saved, Gson stored the
     * text "null", and that parses back to null.
     */
    public GameInfo getGameInfo(SharedPreferences preferences) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            GameInfo returnObject = new GameInfo();
            String dataJson = mSharedPreferences.getString("GameInfo", "");
            // The empty check skips parsing when nothing is stored and keeps the default object.
            if (!dataJson.equals("")) {
                returnObject = gson.fromJson(dataJson, GameInfo.class);
            }
            return returnObject;
        }
    }

    /**
     * Replaces the entire stored list; it does not merge with the old one.
     */
    public void setUserInfoList(SharedPreferences preferences, List<UserInfo> data) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            String dataJson = gson.toJson(data);
            mSharedPreferences.edit().putString("UserInfoList", dataJson).commit();
        }
    }

    public ArrayList<UserInfo> getUserInfoList(SharedPreferences preferences) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            ArrayList<UserInfo> returnObject = new ArrayList<UserInfo>();
            String dataJson = mSharedPreferences.getString("UserInfoList", "");
            if (!dataJson.equals("")) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // UserInfo elements instead of generic maps.
                returnObject = gson.fromJson(dataJson, new TypeToken<ArrayList<UserInfo>>() {
                }.getType());
            }
            return returnObject;
        }
    }

    /**
     * Uses a separate key from UserInfoList, so the two lists are stored and replaced
     * independently.
     */
    public void setHistoryUserInfoList(SharedPreferences preferences, List<UserInfo> data) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            String dataJson = gson.toJson(data);
            mSharedPreferences.edit().putString("HistoryUserInfoList", dataJson).commit();
        }
    }

    public ArrayList<UserInfo> getHistoryUserInfoList(SharedPreferences preferences) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            ArrayList<UserInfo> returnObject = new ArrayList<UserInfo>();
            // A missing key leaves the new empty list as the result.
            String dataJson = mSharedPreferences.getString("HistoryUserInfoList", "");
            if (!dataJson.equals("")) {
                returnObject = gson.fromJson(dataJson, new TypeToken<ArrayList<UserInfo>>() {
                }.getType());
            }
            return returnObject;
        }
    }

    /**
     * Replaces the whole message list under "MessageInfoList".
     */
    public void setMessageInfoList(SharedPreferences preferences, List<MessageInfo> data) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            String dataJson = gson.toJson(data);
            mSharedPreferences.edit().putString("MessageInfoList", dataJson).commit();
        }
    }

    public ArrayList<MessageInfo> getMessageInfoList(SharedPreferences preferences) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            ArrayList<MessageInfo> returnObject = new ArrayList<MessageInfo>();
            // A missing key leaves the new empty list as the result.
            String dataJson = mSharedPreferences.getString("MessageInfoList", "");
            if (!dataJson.equals("")) {
                returnObject = gson.fromJson(dataJson, new TypeToken<ArrayList<MessageInfo>>() {
                }.getType());
            }
            return returnObject;
        }
    }

    /**
     * Does a read-modify-write under the lock so that concurrent adds in this process do not
     * overwrite each other. Example: if ["a"] is stored, adding "b" stores ["a","b"]. Duplicates
     * are kept.
     */
    public void addNotificationData(SharedPreferences preferences, String data) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            ArrayList<String> notificationDataList = new ArrayList<String>();
            String notificationDataListJson = mSharedPreferences.getString("NotificationDataList", "");
            if (!notificationDataListJson.equals("")) {
                notificationDataList = gson.fromJson(notificationDataListJson, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            notificationDataList.add(data);
            String newNotificationDataListJson = gson.toJson(notificationDataList);
            mSharedPreferences.edit().putString("NotificationDataList", newNotificationDataListJson).commit();
        }
    }

    /**
     * The returned list is a freshly parsed copy; changes to it are not saved unless they are
     * written back.
     */
    public ArrayList<String> getNotificationDataList(SharedPreferences preferences) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            ArrayList<String> notificationDataList = new ArrayList<String>();
            String notificationDataListJson = mSharedPreferences.getString("NotificationDataList", "");
            if (!notificationDataListJson.equals("")) {
                notificationDataList = gson.fromJson(notificationDataListJson, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            return notificationDataList;
        }
    }

    /**
     * Removing the key makes the next read return an empty list.
     */
    public void clearNotificationData(SharedPreferences preferences) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            mSharedPreferences.edit().remove("NotificationDataList").commit();
        }
    }

    /**
     * Reads and removes inside one locked block, so an addNotificationData from another thread
     * cannot slip in between the read and the clear and be lost.
     */
    public ArrayList<String> getAndClearNotificationData(SharedPreferences preferences) {
        synchronized (sharedPreferenceLock) {
            mSharedPreferences = preferences;
            Gson gson = new Gson();
            ArrayList<String> notificationDataList = new ArrayList<String>();
            String notificationDataListJson = mSharedPreferences.getString("NotificationDataList", "");
            if (!notificationDataListJson.equals("")) {
                notificationDataList = gson.fromJson(notificationDataListJson, new TypeToken<ArrayList<String>>() {
                }.getType());
            }
            mSharedPreferences.edit().remove("NotificationDataList").commit();
            return notificationDataList;
        }
    }

    /**
     * Stored as one JSON string under "MyUserInfo", replacing any earlier value.
     */
    public void setMyUserInfo(SharedPreferences preferences, UserInfo userInfo) {
        Gson gson = new Gson();
        String userInfoJson = gson.toJson(userInfo);
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("MyUserInfo", userInfoJson).commit();
    }

    /**
     * Returns null, not an empty object, when nothing is stored, unlike getGameInfo, so callers
     * must check for null.
     */
    public UserInfo getMyUserInfo(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        String userInfoJson = mSharedPreferences.getString("MyUserInfo", "");
        UserInfo userInfo = null;
        if (!userInfoJson.equals("")) {
            Gson gson = new Gson();
            userInfo = gson.fromJson(userInfoJson, UserInfo.class);
        }
        return userInfo;
    }

    public boolean getIsFirebaseTokenReported(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // Returns false until a value has been stored.
        return mSharedPreferences.getBoolean("IsFirebaseTokenReported", false);
    }

    public void setIsFirebaseTokenReported(SharedPreferences preferences, boolean isFirebaseTokenReported) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putBoolean("IsFirebaseTokenReported", isFirebaseTokenReported).commit();
    }

    public boolean getIsRated(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // Returns false until setIsRated has stored true.
        return mSharedPreferences.getBoolean("IsRated", false);
    }

    public void setIsRated(SharedPreferences preferences, boolean isRated) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putBoolean("IsRated", isRated).commit();
    }

    public void setLastReadAnnouncementId(SharedPreferences preferences, String lastReadAnnouncementId) {
        mSharedPreferences = preferences;
        mSharedPreferences.edit().putString("LastReadAnnouncementId", lastReadAnnouncementId).commit();
    }

    public String getLastReadAnnouncementId(SharedPreferences preferences) {
        mSharedPreferences = preferences;
        // Returns an empty string when no announcement id has been stored.
        return mSharedPreferences.getString("LastReadAnnouncementId", "");
    }
}
