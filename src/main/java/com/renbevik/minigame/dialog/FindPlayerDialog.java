/*
 * Shows a dialog for inviting another player. It fills a message box with a localized invitation
 * template containing the user's name, and three icon buttons let the user switch the template's
 * language. The constructor builds the layout, picks the starting icon from the device locale and
 * loads the avatar. OnSendLinkClick asks the short-link service to shorten the game's universal
 * link; on success it opens the system share chooser and dismisses the dialog. The setLanguageIcon
 * methods keep exactly one of the three icons in its selected image.
 */
package com.renbevik.minigame.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.renbevik.minigame.CommonFunction;
import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.MinigameCommonFunction;
import com.renbevik.minigame.R;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.JobManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

public class FindPlayerDialog extends BaseDialog {
    @InjectView(R.id.et_view_find_player_dialogue)
    public EditText et_view_find_player_dialogue;
    @InjectView(R.id.iv_view_find_player_avatar)
    public ImageView iv_view_find_player_avatar;

    JobManager jobManager;
    SharedPreferences sharedPreferences;

    /**
     * Everything after setupDialog touches injected views, so it has to stay after that call,
     * which receives the layout.
     */
    public FindPlayerDialog(Activity activity, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences) {
        super(activity, eventBus);
        this.jobManager = jobManager;
        this.sharedPreferences = sharedPreferences;

        setupDialog(R.layout.view_find_player);

        // Locale.toString gives forms such as en_US. Both zh_HK and the variant-only zh__HK pick
        // the HK icon, any other zh string such as zh_TW or zh_CN picks the Chinese icon, and
        // everything else, such as en_US, picks English.
        Locale locale = activity.getResources().getConfiguration().locale;
        if (locale.toString().equals("zh_HK") || locale.toString().equals("zh__HK")) {
            setLanguageIconHK();
        } else if (locale.toString().startsWith("zh")) {
            setLanguageIconTW();
        } else {
            setLanguageIconEN();
        }

        MinigameCommonFunction.ShowMyProfileImage(activity, iv_view_find_player_avatar);
        // The starting message always uses the default view_find_player_text template, whichever
        // icon was highlighted above.
        et_view_find_player_dialogue.setText(String.format(activity.getString(R.string.view_find_player_text), DataSingleton.getInstance().getUsername(sharedPreferences)));
    }

    /**
     * Builds a long dynamic link by hand: the base URL, a link parameter holding the escaped
     * deep-link query, the Android package and fallback (apn, afl), then the iOS bundle, store id
     * and fallback (ibi, isi, ifl). The two fallback queries also carry the profile image link and
     * image number.
     */
    private String generateInvitationLink(String gameID)
    {
        String profilelink = "";
        String profileimageno = "";

        profilelink = DataSingleton.getInstance().getFacebookImageURL(InjectionSingleton.getSharedPreferences());
        // The profile link passes through EncodeURL twice: once here, and again inside the two
        // fallback queries below.
        profilelink = CommonFunction.EncodeURL(profilelink);
        profileimageno = profileimageno + DataSingleton.getInstance().getProfileImageNo(InjectionSingleton.getSharedPreferences());

        String dynamicLink = "https://links.example/";
        String link = "?link=http://invite.example/x?";

        // Example: gameID 42 and display name Ann Lee give gameid=42&host=Ann Lee. The three
        // replaces turn this into gameid%3D42%26host%3DAnn%20Lee; only these three characters are
        // escaped.
        String deepLinkQuery = "gameid=" + gameID + "&host=" + MinigameCommonFunction.GetMyDisplayName();

        // escape the deep link query so it stays inside the "link" parameter
        deepLinkQuery = deepLinkQuery.replace("=", "%3D");
        deepLinkQuery = deepLinkQuery.replace("&", "%26");
        deepLinkQuery = deepLinkQuery.replace(" ", "%20");

        String paramApn = "&apn=com.renbevik.minigame";
        String afl = "&afl=http://redirect.example/?";
        // Android fallback query, marked os=a. iosFallbackQuery below is identical except it ends
        // in os=i for iOS.
        String androidFallbackQuery = "gameid=" + gameID + "&host=" + MinigameCommonFunction.GetMyDisplayName() + "&profilelink=" + profilelink + "&profileimageno=" + profileimageno + "&os=a";

        String paramIbi = "&ibi=com.renbevik.minigame";
        String paramIsi = "&isi=APP_STORE_ID";
        String ifl = "&ifl=http://redirect.example/?";
        String iosFallbackQuery = "gameid=" + gameID + "&host=" + MinigameCommonFunction.GetMyDisplayName() + "&profilelink=" + profilelink + "&profileimageno=" + profileimageno + "&os=i";

        // Each whole fallback query, separators included, goes through EncodeURL before it becomes
        // the single value of afl or ifl.
        androidFallbackQuery = CommonFunction.EncodeURL(androidFallbackQuery);
        iosFallbackQuery = CommonFunction.EncodeURL(iosFallbackQuery);

        return dynamicLink + link + deepLinkQuery + paramApn + afl + androidFallbackQuery + paramIbi + paramIsi + ifl + iosFallbackQuery;
    }

    /**
     * OnSendLinkClick shortens this server-provided link, not the result of
     * generateInvitationLink.
     */
    private String getServerGeneratedInvitationLink()
    {
        return DataSingleton.getInstance().getGameInfo(sharedPreferences).getGameUniversalLink();
    }

    /**
     * Posts {"longDynamicLink": link} to the short-link endpoint and shares the result from the
     * response callback, so the dialog stays open until a successful response arrives.
     */
    @OnClick(R.id.tv_view_find_player_find_player_btn)
    public void OnSendLinkClick(){
        // The text is read before the request starts and kept final, so the callback uses the
        // message as it was at click time.
        final String message = et_view_find_player_dialogue.getText().toString();
        String link = getServerGeneratedInvitationLink();

        OkHttpClient client = InjectionSingleton.getOkHttpClient();
        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        JSONObject jObjectData = new JSONObject();

        // If put fails, the error is only logged and the request is sent with an empty JSON
        // object.
        try {
            jObjectData.put("longDynamicLink", link);
        } catch (Exception e) {
            Log.e("ERROR", "construct http post for short link " + e.toString(), e);
        }

        RequestBody body = RequestBody.create(JSON, jObjectData.toString());

        // Setting the system property minigame.shortlinks.url replaces the endpoint; otherwise the
        // default URL is used.
        Request req = new Request.Builder()
                .url(System.getProperty("minigame.shortlinks.url", "https://firebasedynamiclinks.googleapis.com/v1/shortLinks?key=YOUR_API_KEY"))
                .post(body)
                .build();

        // Cancelled in onFailure and onResponse, whatever the status.
        CommonFunction.showProgressDialog(activity);

        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                CommonFunction.cancelProgressDialog(activity);
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                CommonFunction.cancelProgressDialog(activity);
                // On a non-2xx status only the body is closed: nothing is shared and the dialog
                // stays open. On the success path, string() reads and closes the body itself.
                if (response.isSuccessful()) {
                    String resultLink = "";

                    try {
                        JSONObject jObject = new JSONObject(response.body().string());
                        // A missing shortLink or an unparsable body leaves resultLink empty, and
                        // the share still goes ahead with only the message and the game-number
                        // text.
                        if (jObject.has("shortLink")) {
                            resultLink = jObject.getString("shortLink");
                        }
                    } catch (Exception e) {
                        Log.e("ERROR", "get short link: " + e.toString(), e);
                    }

                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                    share.putExtra(Intent.EXTRA_SUBJECT, "Title Of The Post");
                    // The shared text is the message, a space, the short link, and then
                    // view_find_player_text_gameno formatted with the stored game id.
                    share.putExtra(Intent.EXTRA_TEXT, message + " " + resultLink + String.format(activity.getString(R.string.view_find_player_text_gameno), DataSingleton.getInstance().getGameId(sharedPreferences)));

                    activity.startActivity(Intent.createChooser(share, "Share link!"));

                    dismissDialog();
                } else {
                    response.body().close();
                }
            }
        });
    }

    /**
     * Any of the three icons replaces the whole message, including anything the user typed, with
     * the matching template and the user's name, and then highlights that icon.
     */
    @OnClick({R.id.iv_view_find_player_eng, R.id.iv_view_find_player_hk, R.id.iv_view_find_player_chi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_view_find_player_eng:
                et_view_find_player_dialogue.setText(String.format(activity.getString(R.string.view_find_player_text_en), DataSingleton.getInstance().getUsername(sharedPreferences)));
                setLanguageIconEN();
                break;
            case R.id.iv_view_find_player_hk:
                et_view_find_player_dialogue.setText(String.format(activity.getString(R.string.view_find_player_text_rhk), DataSingleton.getInstance().getUsername(sharedPreferences)));
                setLanguageIconHK();
                break;
            case R.id.iv_view_find_player_chi:
                et_view_find_player_dialogue.setText(String.format(activity.getString(R.string.view_find_player_text_rtw), DataSingleton.getInstance().getUsername(sharedPreferences)));
                setLanguageIconTW();
                break;
        }
    }

    /**
     * These fields are package-private so that FindPlayerDialog$$ViewInjector can assign them.
     */
    @InjectView(R.id.iv_view_find_player_eng)
    ImageView ivViewFindPlayerEng;
    @InjectView(R.id.iv_view_find_player_hk)
    ImageView ivViewFindPlayerHk;
    @InjectView(R.id.iv_view_find_player_chi)
    ImageView ivViewFindPlayerChi;

    /**
     * Returns all three icons to their unselected images. Each setLanguageIcon method calls this
     * first and then selects one icon; reversing that order would leave every icon unselected.
     */
    void setLanguageIconsToDefault() {
        ivViewFindPlayerEng.setImageResource(R.drawable.btn_eng_3x_default);
        ivViewFindPlayerHk.setImageResource(R.drawable.btn_hk_3x_default);
        ivViewFindPlayerChi.setImageResource(R.drawable.btn_chi_3x_default);
    }

    void setLanguageIconEN() {
        setLanguageIconsToDefault();
        ivViewFindPlayerEng.setImageResource(R.drawable.btn_eng_3x);
    }

    void setLanguageIconHK() {
        setLanguageIconsToDefault();
        ivViewFindPlayerHk.setImageResource(R.drawable.btn_hk_3x);
    }

    void setLanguageIconTW() {
        setLanguageIconsToDefault();
        ivViewFindPlayerChi.setImageResource(R.drawable.btn_chi_3x);
    }
}
