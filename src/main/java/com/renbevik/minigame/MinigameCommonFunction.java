/*
 * Static helpers that fill ImageViews through Picasso and derive display text from stored login
 * data and UserInfo records. A profile picture comes either from a preset id, mapped to one of
 * five drawables, or from a URL. The login type read from DataSingleton decides which of these
 * paths ShowMyProfileImage takes. Rank art and rank names are both picked from the same win-count
 * ladder, so the two rank methods must change together. The dialog and lookup helpers match a UID
 * against the current user and a supplied player list.
 */
package com.renbevik.minigame;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.renbevik.minigame.Enum.LoginType;
import com.renbevik.minigame.dialog.ProfileDialog;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.JobManager;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.util.List;

public class MinigameCommonFunction {
    /**
     * Ids 1 to 5 select the matching preset drawable; any other id, such as 0 or 7, keeps the
     * profile1 default set before the switch.
     */
    public static void ShowPresetProfileImage(Context context, ImageView imageview, int picId){
        int pic = R.drawable.profile1_3x;
        switch (picId){
            case 1:
                pic = R.drawable.profile1_3x;
                break;
            case 2:
                pic = R.drawable.profile2_3x;
                break;
            case 3:
                pic = R.drawable.profile3_3x;
                break;
            case 4:
                pic = R.drawable.profile4_3x;
                break;
            case 5:
                pic = R.drawable.profile5_3x;
                break;
        }

        // RGB_565 decodes at two bytes per pixel with no alpha channel, half the memory of
        // ARGB_8888; the same load chain is repeated in every image helper here.
        Picasso.with(context)
                .load(pic)
                .transform(new CircleTransform())
                .config(Bitmap.Config.RGB_565)
                .into(imageview);
    }

    /**
     * A null or empty stored URL loads nothing, so the view keeps whatever image it already had.
     */
    public static void ShowFBProfileImage(Context context, ImageView imageview){
        String imageurl = DataSingleton.getInstance().getFacebookImageURL(InjectionSingleton.getSharedPreferences());
        if(imageurl != null && !imageurl.equals("")){
            Picasso.with(context)
                    .load(imageurl)
                    .transform(new CircleTransform())
                    .config(Bitmap.Config.RGB_565)
                    .into(imageview);
        }
    }

    /**
     * Login types other than Facebook and Username leave the view untouched.
     */
    public static void ShowMyProfileImage(Context context, ImageView imageview){
        LoginType loginType = DataSingleton.getInstance().getLoginType(InjectionSingleton.getSharedPreferences());
        if(loginType == LoginType.Facebook)
            ShowFBProfileImage(context, imageview);
        else if(loginType == LoginType.Username)
            ShowPresetProfileImage(context, imageview, DataSingleton.getInstance().getProfileImageNo(InjectionSingleton.getSharedPreferences()));
    }

    /**
     * Both login branches read the same stored username; any other login type yields the empty
     * string.
     */
    public static String  GetMyDisplayName(){
        LoginType loginType = DataSingleton.getInstance().getLoginType(InjectionSingleton.getSharedPreferences());
        String name = "";
        if(loginType == LoginType.Facebook)
            name = DataSingleton.getInstance().getUsername(InjectionSingleton.getSharedPreferences());
        else if(loginType == LoginType.Username)
            name = DataSingleton.getInstance().getUsername(InjectionSingleton.getSharedPreferences());

        return name;
    }

    /**
     * A non-empty picture URL takes precedence over the preset id; when both are null or empty the
     * view is left as is.
     */
    public static void ShowUserInfoAvatar(Context context, UserInfo userInfo, ImageView imageview){
        if ((userInfo.getPicURL() == null || userInfo.getPicURL().equals("")) &&
                (userInfo.getPicId() == null || userInfo.getPicId().equals(""))) {
            // neither a picture URL nor a preset picture id: nothing to show
        } else {
            if (userInfo.getPicURL() == null || userInfo.getPicURL().equals("")) {
                // set user pic id to the view
                int pic = R.drawable.profile1_3x;
                // The id arrives as a string, so a non-numeric value makes parseInt throw
                // NumberFormatException, which nothing here catches; numbers outside 1 to 5 fall
                // back to profile1.
                switch (Integer.parseInt(userInfo.getPicId())) {
                    case 1:
                        pic = R.drawable.profile1_3x;
                        break;
                    case 2:
                        pic = R.drawable.profile2_3x;
                        break;
                    case 3:
                        pic = R.drawable.profile3_3x;
                        break;
                    case 4:
                        pic = R.drawable.profile4_3x;
                        break;
                    case 5:
                        pic = R.drawable.profile5_3x;
                        break;
                }
                Picasso.with(context)
                        .load(pic)
                        .transform(new CircleTransform())
                        .config(Bitmap.Config.RGB_565)
                        .into(imageview);
            } else {
                // Every double backslash in the stored URL is replaced by "/" before loading.
                String url = userInfo.getPicURL().replace("\\\\", "/");
                Picasso.with(context)
                        .load(url)
                        .transform(new CircleTransform())
                        .config(Bitmap.Config.RGB_565)
                        .into(imageview);
            }
        }
    }

    /**
     * The current user's UID is checked first, so their dialog uses DataSingleton's stored info
     * rather than a list entry. Otherwise each list entry with a matching UID opens its own
     * dialog, and no match shows nothing. playerUID must be non-null because equals is called on
     * it.
     */
    public static void ShowProfileDialog(Activity context, EventBus eventBus, JobManager jobManager, SharedPreferences sharedPreferences, String playerUID, List<UserInfo> playerList){
        UserInfo myUserInfo = DataSingleton.getInstance().getMyUserInfo(sharedPreferences);
        if (playerUID.equals(myUserInfo.getUID())){
            ProfileDialog profileDialog = new ProfileDialog(context, eventBus, jobManager, sharedPreferences, myUserInfo);
            profileDialog.show();
        } else {
            for (UserInfo player: playerList) {
                if (player.getUID().equals(playerUID)){
                    ProfileDialog profileDialog = new ProfileDialog(context, eventBus, jobManager, sharedPreferences, player);
                    profileDialog.show();
                }
            }
        }
    }

    /**
     * Returns the first entry whose UID equals the boxed playerUID, or null when none does or the
     * list is empty.
     */
    public static UserInfo LookupUserProfile(int playerUID, List<UserInfo> playerList){
        for (UserInfo player: playerList) {
            if (player.getUID().equals(playerUID)){
                return player;
            }
        }
        return null;
    }

    public static void ShowUserInfoRankImage(Context context, UserInfo userInfo, ImageView imageview){
        // win stays 0 when the count is missing or not numeric, because the exception is
        // swallowed, and 0 maps to the lowest rank art.
        int win = 0;
        try{
            win = Integer.parseInt(userInfo.getWin());
        } catch (Exception ee){
        }

        int pic = R.drawable.ranking_art_1_3x;
        // Thresholds are checked from the highest down, so the first match wins; for example 57
        // wins fails 300, 200 and 100 and gives ranking_art_7, while 1 or a negative count keeps
        // ranking_art_1.
        if (win >= 300)
            pic = R.drawable.ranking_art_10_3x;
        else if (win >= 200)
            pic = R.drawable.ranking_art_9_3x;
        else if (win >= 100)
            pic = R.drawable.ranking_art_8_3x;
        else if (win >= 50)
            pic = R.drawable.ranking_art_7_3x;
        else if (win >= 20)
            pic = R.drawable.ranking_art_6_3x;
        else if (win >= 10)
            pic = R.drawable.ranking_art_5_3x;
        else if (win >= 7)
            pic = R.drawable.ranking_art_4_3x;
        else if (win >= 5)
            pic = R.drawable.ranking_art_3_3x;
        else if (win >= 2)
            pic = R.drawable.ranking_art_2_3x;

        Picasso.with(context)
                .load(pic)
                .transform(new CircleTransform())
                .config(Bitmap.Config.RGB_565)
                .into(imageview);
    }

    /**
     * Uses the same win ladder as ShowUserInfoRankImage, so rank names and rank art stay aligned
     * only while the two threshold lists match; 57 wins gives view_player_rank_7, and an
     * unparsable count gives rank 1.
     */
    public static String GetRankName(Context context, UserInfo userInfo){
        int win = 0;
        try{
            win = Integer.parseInt(userInfo.getWin());
        } catch (Exception ee){
        }
        String rankName = "";
        rankName = context.getString(R.string.view_player_rank_1);
        if (win >= 300)
            rankName = context.getString(R.string.view_player_rank_10);
        else if (win >= 200)
            rankName = context.getString(R.string.view_player_rank_9);
        else if (win >= 100)
            rankName = context.getString(R.string.view_player_rank_8);
        else if (win >= 50)
            rankName = context.getString(R.string.view_player_rank_7);
        else if (win >= 20)
            rankName = context.getString(R.string.view_player_rank_6);
        else if (win >= 10)
            rankName = context.getString(R.string.view_player_rank_5);
        else if (win >= 7)
            rankName = context.getString(R.string.view_player_rank_4);
        else if (win >= 5)
            rankName = context.getString(R.string.view_player_rank_3);
        else if (win >= 2)
            rankName = context.getString(R.string.view_player_rank_2);

        return rankName;
    }
}
