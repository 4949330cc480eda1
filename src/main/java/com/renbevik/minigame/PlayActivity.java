/*
 * Runs one two-player game room screen. At start it decides whether to create, join or resume a
 * game, using the intent extra, a "gameid" deep link or an App Invite. After that, everything goes
 * through background jobs whose results come back to the onEventMainThread handlers. Each
 * GetGameInfoJob and GetUserLatestGameJob carries an extra string ("VERIFY", "UPDATE",
 * "PREPARE_JOIN_GAME" or "REMATCH"), and its response handler uses that string to choose what to
 * do with the result. Room state is held in gameInfo, userInfoList, messageList,
 * historyUserInfoList, steps and isRedTurn, and is written through DataSingleton with
 * sharedPreferences so a restart can rebuild the room. Stored notification data is applied only
 * after initializationComplete is set, and non-rematch notifications are dropped unless their game
 * id matches the current room.
 */
package com.renbevik.minigame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cimi.com.easeinterpolator.EaseQuartOutInterpolator;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.ResultCallback;
import com.google.gson.Gson;
import com.renbevik.minigame.Enum.GameStatus;
import com.renbevik.minigame.Enum.LoginType;
import com.renbevik.minigame.adapter.ChatAdapter;
import com.renbevik.minigame.dialog.ChangeLanguageDialog;
import com.renbevik.minigame.dialog.FindPlayerDialog;
import com.renbevik.minigame.dialog.GameFinishDialog;
import com.renbevik.minigame.dialog.GameRuleDialog;
import com.renbevik.minigame.dialog.RankRuleDialog;
import com.renbevik.minigame.dialog.SelectRegisterDialog;
import com.renbevik.minigame.event.AddChessEvent;
import com.renbevik.minigame.event.HandleAnnouncementCompleteEvent;
import com.renbevik.minigame.event.LanguageChangedEvent;
import com.renbevik.minigame.event.NotificationDataReceivedEvent;
import com.renbevik.minigame.event.ProfileDialogCloseEvent;
import com.renbevik.minigame.event.RegistrationCompleteEvent;
import com.renbevik.minigame.event.RematchNotificationReceivedEvent;
import com.renbevik.minigame.infrastructure.job.CallNextStepJob;
import com.renbevik.minigame.infrastructure.job.CreateGameJob;
import com.renbevik.minigame.infrastructure.job.GetAnnocmentJob;
import com.renbevik.minigame.infrastructure.job.GetGameInfoJob;
import com.renbevik.minigame.infrastructure.job.GetUserLatestGameJob;
import com.renbevik.minigame.infrastructure.job.GetUserProfileJob;
import com.renbevik.minigame.infrastructure.job.JoinGameJob;
import com.renbevik.minigame.infrastructure.job.LeaveGameJob;
import com.renbevik.minigame.infrastructure.job.SendMessageJob;
import com.renbevik.minigame.infrastructure.response.CallNextStepResponse;
import com.renbevik.minigame.infrastructure.response.CreateGameResponse;
import com.renbevik.minigame.infrastructure.response.GetAnnocmentResponse;
import com.renbevik.minigame.infrastructure.response.GetGameInfoResponse;
import com.renbevik.minigame.infrastructure.response.GetUserLatestGameResponse;
import com.renbevik.minigame.infrastructure.response.GetUserProfileResponse;
import com.renbevik.minigame.infrastructure.response.JoinGameResponse;
import com.renbevik.minigame.infrastructure.response.LeaveGameResponse;
import com.renbevik.minigame.infrastructure.response.NetworkTimeoutResponse;
import com.renbevik.minigame.infrastructure.response.RematchGameResponse;
import com.renbevik.minigame.infrastructure.response.SendMessageResponse;
import com.renbevik.minigame.infrastructure.response.responseObject.GameInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.MessageInfo;
import com.renbevik.minigame.infrastructure.response.responseObject.UserInfo;
import com.renbevik.minigame.notification.FinishGameNotification;
import com.renbevik.minigame.notification.IMNotification;
import com.renbevik.minigame.notification.JoinGameNotification;
import com.renbevik.minigame.notification.LeaveGameNotification;
import com.renbevik.minigame.notification.RematchGameNotification;
import com.renbevik.minigame.notification.StartGameNotification;
import com.renbevik.minigame.notification.StepNotification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayActivity extends BaseActivity {
    /**
     * Intent extra key read in onCreate, whose int value is one of the four constants below. When
     * the key or the whole extras bundle is missing, the value is NotSpecified, and a deep link or
     * an App Invite may then pick the mode instead.
     */
    public static final String ActivityInitType = "ActivityInitType";
    public static final int NotSpecified = 0;
    public static final int StartGame = 1;
    public static final int JoinGame = 2;
    public static final int ResumeGame = 3;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    @InjectView(R.id.ib_left)
    ImageButton ibLeft;

    @InjectView(R.id.ib_right)
    ImageButton ibRight;

    @InjectView(R.id.bt_play_keyboard)
    ImageButton btPlayKeyboard;

    @InjectView(R.id.iv_play_guess_chess)
    ImageView ivPlayGuessChess;

    @InjectView(R.id.tv_play_guess_turn)
    TextView tvPlayGuessTurn;

    @InjectView(R.id.iv_play_host_chess)
    ImageView ivPlayHostChess;

    @InjectView(R.id.tv_play_host_turn)
    TextView tvPlayHostTurn;

    @InjectView(R.id.iv_play_send_msg)
    ImageView ivPlaySendMsg;

    @InjectView(R.id.iv_play_speaking_avatar)
    ImageView ivPlaySpeakingAvatar;

    @InjectView(R.id.tv_play_last_message)
    TextView tvPlayLastMessage;

    @InjectView(R.id.tv_play_tips)
    TextView tvPlayTips;

    @InjectView(R.id.tv_play_header_title)
    TextView tvPlayHeaderTitle;

    @InjectView(R.id.iv_play_guess_avatar)
    ImageView ivPlayGuessAvatar;

    @InjectView(R.id.iv_play_self_avatar)
    ImageView ivPlaySelfAvatar;

    @InjectView(R.id.iv_player1_rank)
    ImageView ivPlayer1Rank;

    @InjectView(R.id.iv_player2_rank)
    ImageView ivPlayer2Rank;

    @InjectView(R.id.tv_self_name)
    TextView tvSelfName;

    @InjectView(R.id.tv_guess_name)
    TextView tvGuessName;

    @InjectView(R.id.tv_guess_waiting)
    TextView tvGuessWaiting;

    @InjectView(R.id.et_input_message)
    EditText et_input_message;

    @InjectView(R.id.rl_chat)
    RelativeLayout rlChat;

    @InjectView(R.id.rl_chat_input)
    RelativeLayout rlChatInput;

    @InjectView(R.id.rl_chessboard_cover)
    RelativeLayout rlChessboardCover;

    @InjectView(R.id.c4_chessboard)
    Connect4ChessBoard connect4ChessBoard;

    @InjectView(R.id.rv_chat)
    RecyclerView rvChat;

    @InjectView(R.id.dl_main)
    DrawerLayout dl_main;

    @InjectView(R.id.iv_view_sidebar_logo)
    ImageView ivViewSidebarLogo;

    @InjectView(R.id.tv_view_sidebar_newgame)
    TextView tvViewSidebarNewgame;

    @InjectView(R.id.tv_view_sidebar_language)
    TextView tvViewSidebarLanguage;

    @InjectView(R.id.tv_view_sidebar_resent)
    TextView tvViewSidebarResent;

    @InjectView(R.id.tv_view_sidebar_rate)
    TextView tvViewSidebarRate;

    @InjectView(R.id.tv_view_sidebar_gamerule)
    TextView tvViewSidebarGamerule;

    @InjectView(R.id.sp_view_sidebar)
    Space spViewSidebar;

    @InjectView(R.id.playAdView)
    AdView playAdView;

    @InjectView(R.id.drawer)
    LinearLayout drawer;

    /**
     * Players currently in the room, taken from the last room set up. addUser appends to it and
     * updateUserInfoLists only replaces existing entries. VERIFY compares its size with the
     * server's list.
     */
    private List<UserInfo> userInfoList;
    private List<MessageInfo> messageList;
    private ChatAdapter chatAdapter;
    private GameInfo gameInfo;
    /**
     * Every user ever merged from a room or a join notification, keyed by UID. Chat and profile
     * lookups go through this list, so names and avatars still resolve for people who are no
     * longer in userInfoList.
     */
    private List<UserInfo> historyUserInfoList = new ArrayList<>();
    private int activityInitType = NotSpecified;
    private boolean isShowingChat = false;
    private String joinGameId = "";
    private String inviterName = "";
    /**
     * Parsed copy of gameInfo's "|"-separated step string. Each entry is a two-character
     * column-then-row pair, such as "35". canLeaveWithoutSurrender reads its size, and
     * processStepNotification uses it to find which server steps are new.
     */
    ArrayList<String> steps = new ArrayList<>();
    /**
     * True when the next chess to drop is red. It is set from the game's start colour and flipped
     * once per step, whether the step was replayed, confirmed or notified.
     */
    boolean isRedTurn;
    /**
     * Gate for processNotification. It stays false until a create, join or resume has installed a
     * room, so notification data received earlier is kept for later instead of being applied to a
     * null gameInfo.
     */
    boolean initializationComplete = false;

    /**
     * Server data fetched with the PREPARE_JOIN_GAME tag before joining. processJoinGame reads the
     * user list and start id from it to name the host in the "join another game" dialog.
     */
    private GameInfo prepareJoinGameInfo;
    private List<UserInfo> prepareJoinUserInfoList;
    private List<MessageInfo> prepareJoinMessageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        ButterKnife.inject(this);

        setSupportActionBar(toolbar);

        //inject Banner Ad
        MobileAds.initialize(getApplicationContext(), getString(R.string.play_activity_banner_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        playAdView.loadAd(adRequest);

        toolbar.setBackgroundColor(getResources().getColor(R.color.minigame_green));
        toolbar.setNavigationIcon(null);
        toolbar.setPadding(0, 0, 0, 0);
        toolbar.setContentInsetsAbsolute(0, 0);

        messageList = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Stacking from the end keeps the chat list anchored at its bottom, so the newest messages
        // are visible when the list is shorter than the view.
        linearLayoutManager.setStackFromEnd(true);
        rvChat.setLayoutManager(linearLayoutManager);

        // First adapter, bound to the empty messageList. replaceChatMessageList swaps in a new
        // adapter every time a room's content is installed.
        chatAdapter = new ChatAdapter(this, messageList, historyUserInfoList, getActivity(), eventBus, jobManager, sharedPreferences);

        rvChat.setAdapter(chatAdapter);

        // A missing extra reads as NotSpecified.
        if (getIntent().getExtras() == null) {
            activityInitType = NotSpecified;
        } else {
            activityInitType = getIntent().getExtras().getInt(ActivityInitType, NotSpecified);
        }

        //Deep Link Handling
        if (activityInitType == NotSpecified && getIntent().getData() != null) {
            // A link whose gameid equals the stored game id resumes the current room. Any other id
            // is remembered with its "host" value and the mode becomes JoinGame.
            UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(getIntent().getData().toString());
            if (sanitizer.getValue("gameid").equals(DataSingleton.getInstance().getGameId(sharedPreferences))) {
                //current game
                activityInitType = ResumeGame;
            } else {
                //another game
                joinGameId = sanitizer.getValue("gameid");
                inviterName = sanitizer.getValue("host");
                activityInitType = JoinGame;
            }
        }

        // A known mode starts initialization straight away. Only when no mode could be found does
        // the code ask App Invite for a pending invitation.
        if (activityInitType != NotSpecified) {
            showPreviousGameThread();
        } else {
            // Check for App Invite invitations without auto-launching the deep link.
            boolean autoLaunchDeepLink = false;
            // autoLaunchDeepLink is false, so the invitation is only read here. Its deep link is
            // parsed in the same way as an intent link, and then initialization starts.
            AppInvite.AppInviteApi.getInvitation(mGoogleApiClient, this, autoLaunchDeepLink)
                    .setResultCallback(
                            new ResultCallback<AppInviteInvitationResult>() {
                                @Override
                                public void onResult(@NonNull AppInviteInvitationResult result) {
                                    if (result.getStatus().isSuccess()) {
                                        // Extract information from the intent
                                        Intent intent = result.getInvitationIntent();
                                        String deepLink = AppInviteReferral.getDeepLink(intent);
                                        UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(deepLink);
                                        if (sanitizer.getValue("gameid").equals(DataSingleton.getInstance().getGameId(sharedPreferences))) {
                                            //current game
                                            activityInitType = ResumeGame;
                                        } else {
                                            //another game
                                            joinGameId = sanitizer.getValue("gameid");
                                            inviterName = sanitizer.getValue("host");
                                            activityInitType = JoinGame;
                                        }
                                        showPreviousGameThread();
                                    } else {
                                        // With no invitation, the code logs and shows a toast, and
                                        // no initialization job is queued from this path, so the
                                        // activity stays on an empty room.
                                        Log.d("Log", "getInvitation: no deep link found.");
                                        Toast.makeText(thisActivity, "activityInitType is NotSpecified", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies notifications stored while the activity was in the background, but only once a
        // room exists.
        if (initializationComplete) {
            processNotification();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The event bus is unregistered in finish, after the super call, so the handlers here stop
        // receiving responses once the activity is closing.
        eventBus.unregister(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (isShowingChat) {
            hideChatPanel();
        } else {
            // With the chat panel closed, Back sends the task to the background instead of
            // finishing, so the room and its event registration stay alive.
            moveTaskToBack(true);
        }
    }

    @OnClick(R.id.ib_left)
    public void onLeftClick() {
        // The left button opens the drawer normally. While chat is shown, showChatPanel has
        // changed its icon, and it closes the chat panel instead.
        if (!isShowingChat) {
            dl_main.openDrawer(Gravity.LEFT);
        } else {
            hideChatPanel();
        }
    }

    @OnClick(R.id.ib_right)
    public void onRightClick() {
        // The right button means leave (or surrender) while chat is hidden. While chat is shown it
        // carries the keyboard icon and only hides the soft keyboard from whatever view has focus.
        if (!isShowingChat) {
            handleLeaveGame();
        } else {
            View view = this.getCurrentFocus();
            if (view != null)
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    @OnClick({R.id.tv_play_last_message, R.id.bt_play_keyboard, R.id.iv_play_send_msg})
    public void onClick(View view) {
        // Tapping the last-message line opens chat without the keyboard, the keyboard button opens
        // it with the keyboard, and the send icon posts the typed text.
        switch (view.getId()) {
            case R.id.tv_play_last_message:
                showChatPanel(false);
                break;
            case R.id.bt_play_keyboard:
                showChatPanel(true);
                break;
            case R.id.iv_play_send_msg:
                sendMessage();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.tv_view_sidebar_newgame, R.id.tv_view_sidebar_language, R.id.tv_view_sidebar_resent, R.id.tv_view_sidebar_rate, R.id.tv_view_sidebar_gamerule, R.id.tv_view_sidebar_rankrule})
    public void onSidebarButtonClick(View view) {
        switch (view.getId()) {
            case R.id.tv_view_sidebar_newgame:
                handleLeaveGame();

                break;
            case R.id.tv_view_sidebar_language:
                ChangeLanguageDialog changeLanguageDialog = new ChangeLanguageDialog(getActivity(), eventBus, jobManager, sharedPreferences);
                changeLanguageDialog.show();
                break;
            case R.id.tv_view_sidebar_resent:
                showFindPlayerDialog();
                break;
            case R.id.tv_view_sidebar_rate:
                CommonFunction.OpenGooglePlayForRating(this);
                break;
            case R.id.tv_view_sidebar_gamerule:
                GameRuleDialog gameRuleDialog = new GameRuleDialog(getActivity(), eventBus, jobManager, sharedPreferences);
                gameRuleDialog.show();
                break;
            case R.id.tv_view_sidebar_rankrule:
                RankRuleDialog rankRuleDialog = new RankRuleDialog(getActivity(), eventBus, jobManager, sharedPreferences);
                rankRuleDialog.show();
                break;
            default:
                break;
        }
        // The drawer is closed after every sidebar action, including the ones that open a dialog.
        dl_main.closeDrawer(Gravity.LEFT);
    }

    @OnClick({R.id.iv_play_self_avatar, R.id.tv_self_name})
    public void onHostAvatarClick(View view) {
        // The host profile opens only when a room with a non-empty start id is loaded.
        if (gameInfo != null && !gameInfo.getGameStartId().equals("")) {
            String lookupUID = gameInfo.getGameStartId();
            MinigameCommonFunction.ShowProfileDialog(getActivity(), eventBus, jobManager, sharedPreferences, lookupUID, historyUserInfoList);
        }
    }

    @OnClick({R.id.iv_play_guess_avatar, R.id.tv_guess_name})
    public void onGuestAvatarClick(View view) {
        // Shows the joined player's profile, using the same start-id guard as the host avatar
        // click.
        if (gameInfo != null && !gameInfo.getGameStartId().equals("")) {
            String lookupUID = gameInfo.getGamePlayerId();
            MinigameCommonFunction.ShowProfileDialog(getActivity(), eventBus, jobManager, sharedPreferences, lookupUID, historyUserInfoList);
        }
    }

    @OnClick(R.id.iv_play_speaking_avatar)
    public void onSpeakingAvatarClick() {
        // Opens the profile of whoever sent the newest message. An empty chat does nothing.
        if (gameInfo != null && !gameInfo.getGameStartId().equals("") && messageList.size() != 0) {
            String lookupUID = messageList.get(messageList.size() - 1).getUID();
            MinigameCommonFunction.ShowProfileDialog(getActivity(), eventBus, jobManager, sharedPreferences, lookupUID, historyUserInfoList);
        }
    }

    @Override
    public void onEventMainThread(GetAnnocmentResponse response) {
        super.onEventMainThread(response);
        // Only a non-"0000" return code shows a message. The progress dialog is cancelled in both
        // cases.
        if (!"0000".equals(response.getReturnCode())) {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
        CommonFunction.cancelProgressDialog(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(HandleAnnouncementCompleteEvent event) {
        // For a join, the target room is fetched first with the PREPARE_JOIN_GAME tag, and its
        // response then calls checkLogin. Every other mode goes straight to checkLogin.
        if (activityInitType == JoinGame) {
            GetGameInfoJob getGameInfoJob = new GetGameInfoJob(joinGameId);
            getGameInfoJob.setExtraString("PREPARE_JOIN_GAME");
            jobManager.addJobInBackground(getGameInfoJob);
        } else {
            checkLogin();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RegistrationCompleteEvent registrationCompleteEvent) {
        // After registration the user counts as logged in, so the chosen mode runs without
        // checking login again.
        determineInitAction();
    }

    /**
     * The creator is set as host, the user list holds only them, and the chat starts empty.
     * WAITING_FOR_PLAYER is written after setupGameRoom, so it holds whatever status the server
     * returned.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CreateGameResponse response) {
        if ("0000".equals(response.getReturnCode())) {
            DataSingleton.getInstance().setGameId(sharedPreferences, response.getGameInfo().getGameId());
            response.getGameInfo().setGameStartId(DataSingleton.getInstance().getUID(sharedPreferences));
            UserInfo myUserInfo = DataSingleton.getInstance().getMyUserInfo(sharedPreferences);
            List<UserInfo> userInfoList = new ArrayList<>();
            userInfoList.add(myUserInfo);
            List<MessageInfo> messageList = new ArrayList<>();
            setupGameRoom(response.getGameInfo(), userInfoList, messageList);

            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.WAITING_FOR_PLAYER);
            // The find-player dialog opens for the newly created room, and notifications may be
            // applied from now on.
            showFindPlayerDialog();
            initializationComplete = true;
        } else {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
        CommonFunction.cancelProgressDialog(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(JoinGameResponse response) {
        if ("0000".equals(response.getReturnCode())) {
            // Stored notification data is cleared before the joined room is installed and
            // persisted.
            DataSingleton.getInstance().clearNotificationData(sharedPreferences);

            DataSingleton.getInstance().setGameId(sharedPreferences, response.getGameInfo().getGameId());
            setupGameRoom(response.getGameInfo(), response.getUserInfoList(), response.getMessageList());
            initializationComplete = true;
        } else {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
        CommonFunction.cancelProgressDialog(this);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(SendMessageResponse response) {
        if ("0000".equals(response.getReturnCode())) {
            // The message was already added locally by sendMessage, so on success only the current
            // list is saved.
            DataSingleton.getInstance().setMessageInfoList(sharedPreferences, messageList);
        } else {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
            // On failure the list saved before the send replaces the local one, which removes the
            // message that sendMessage added.
            List<MessageInfo> savedMessageList = DataSingleton.getInstance().getMessageInfoList(sharedPreferences);
            messageList = savedMessageList;
            replaceChatMessageList(savedMessageList);
        }
    }

    /**
     * Like onResume, leaves the stored notifications until a game has been set up.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(NotificationDataReceivedEvent event) throws JSONException {
        if (initializationComplete) {
            processNotification();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(AddChessEvent addChessEvent) {
        // The step is the column digits followed by the row digits, with no separator. Column 3,
        // row 5 gives "35", the same format that replaceActivityContent later cuts with
        // substring(0,1) and substring(1,2).
        String step = "" + addChessEvent.getColNo() + addChessEvent.getRowNo();
        jobManager.addJobInBackground(new CallNextStepJob(step, gameInfo.getGameId()));
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CallNextStepResponse callNextStepResponse) {
        if ("0000".equals(callNextStepResponse.getReturnCode())) {
            // The server-confirmed step is appended to the "|"-joined string. For example, ""
            // becomes "35" and "35" becomes "35|36". It is also added to steps before the turn
            // flips.
            String confirmedStep = callNextStepResponse.getCallNextStepParam().getStep();

            String newSteps = gameInfo.getGameSteps();
            if (newSteps.length() > 0) {
                newSteps += "|";
            }
            newSteps += confirmedStep;
            gameInfo.setGameSteps(newSteps);
            steps.add(confirmedStep);
            isRedTurn = !isRedTurn;
            connect4ChessBoard.setRedChessTurn(isRedTurn);

            updateLeaveGameIcon();
            updateTurnStatus();
            DataSingleton.getInstance().setGameInfo(sharedPreferences, gameInfo);
        } else {
            // A rejected step triggers a full resync. The UPDATE-tagged response replaces the
            // whole room with the server's copy.
            GetGameInfoJob getGameInfoJob = new GetGameInfoJob(gameInfo.getGameId());
            getGameInfoJob.setExtraString("UPDATE");
            jobManager.addJobInBackground(getGameInfoJob);
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), callNextStepResponse.getReturnCode()), Toast.LENGTH_LONG).show();
            Toast.makeText(getActivity(), "Synchronizating with server", Toast.LENGTH_SHORT).show();
        }
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(GetUserLatestGameResponse response) {
        if ("0000".equals(response.getReturnCode())) {
            // The original job comes back with the response, and its extra string decides the
            // follow-up. Any other tag is ignored.
            GetUserLatestGameJob getUserLatestGameJob = (GetUserLatestGameJob) response.getRequestJob();
            if (getUserLatestGameJob.getExtraString().equals("VERIFY")) {
                // VERIFY with no latest game means the user is no longer in any room, so the
                // activity clears the stored game and goes to StartGameActivity.
                if (response.getGameInfo() == null) {
                    Toast.makeText(getActivity(), getString(R.string.not_in_game), Toast.LENGTH_LONG).show();
                    goToStartGameActivity();
                } else {
                    GetGameInfoJob getGameInfoJob = new GetGameInfoJob(response.getGameInfo().getGameId());
                    getGameInfoJob.setExtraString("VERIFY");
                    jobManager.addJobInBackground(getGameInfoJob);
                }
            } else if (getUserLatestGameJob.getExtraString().equals("REMATCH")) {
                // REMATCH fetches full info for the user's latest game under the same tag. That
                // response then adopts the new room.
                GetGameInfoJob getGameInfoJob = new GetGameInfoJob(response.getGameInfo().getGameId());
                getGameInfoJob.setExtraString("REMATCH");
                jobManager.addJobInBackground(getGameInfoJob);
            }
        } else {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
    }


    @SuppressWarnings("unused")
    public void onEventMainThread(GetGameInfoResponse response) {
        if ("0000".equals(response.getReturnCode())) {
            GetGameInfoJob getGameInfoJob = (GetGameInfoJob) response.getRequestJob();
            if (getGameInfoJob.getExtraString().equals("VERIFY")) {
                // VERIFY against a different game id means the server moved the user to another
                // room. The new room is adopted and persisted as current.
                if (!this.gameInfo.getGameId().equals(response.getGameInfo().getGameId())) {
                    Toast.makeText(this, "Game room changed.", Toast.LENGTH_LONG).show();
                    eventBus.post(new RematchNotificationReceivedEvent());
                    DataSingleton.getInstance().setGameId(sharedPreferences, response.getGameInfo().getGameId());
                    setupGameRoom(response.getGameInfo(), response.getUserInfoList(), response.getMessageList());
                } else {
                    // The checks run in order (status, steps, user count, message count,
                    // watchers), and only the first mismatch is named in the toast. Any mismatch
                    // resets the room to the server data.
                    boolean hasInconsistantData = false;
                    if (!this.gameInfo.getGameStatus().equals(response.getGameInfo().getGameStatus())) {
                        hasInconsistantData = true;
                        Toast.makeText(this, "Inconsistant Data Detected, getGameStatus", Toast.LENGTH_LONG).show();
                    } else if (!this.gameInfo.getGameSteps().equals(response.getGameInfo().getGameSteps())) {
                        hasInconsistantData = true;
                        Toast.makeText(this, "Inconsistant Data Detected, getGameSteps", Toast.LENGTH_LONG).show();
                    } else if (this.userInfoList.size() != response.getUserInfoList().size()) {
                        hasInconsistantData = true;
                        Toast.makeText(this, "Inconsistant Data Detected, getUserInfoList", Toast.LENGTH_LONG).show();
                    } else if (messageList.size() != response.getMessageList().size()) {
                        hasInconsistantData = true;
                        Toast.makeText(this, "Inconsistant Data Detected, getMessageList", Toast.LENGTH_LONG).show();
                    } else if (!this.gameInfo.getGameWatchersId().equals(response.getGameInfo().getGameWatchersId())) {
                        hasInconsistantData = true;
                        Toast.makeText(this, "Inconsistant Data Detected, getGameWatchersId", Toast.LENGTH_LONG).show();
                    }

                    if (hasInconsistantData) {
                        Toast.makeText(this, "Inconsistant Data Detected, Sync Game", Toast.LENGTH_LONG).show();
                        setupGameRoom(response.getGameInfo(), response.getUserInfoList(), response.getMessageList());
                    }
                }
            } else if (getGameInfoJob.getExtraString().equals("UPDATE")) {
                setupGameRoom(response.getGameInfo(), response.getUserInfoList(), response.getMessageList());
            } else if (getGameInfoJob.getExtraString().equals("PREPARE_JOIN_GAME")) {
                // These are kept even when they are not shown, so processJoinGame can later name
                // the host of the target room.
                prepareJoinGameInfo = response.getGameInfo();
                prepareJoinUserInfoList = response.getUserInfoList();
                prepareJoinMessageList = response.getMessageList();
                // The target room is previewed only if the user is not playing a live game. The
                // history list is emptied first, and showResult is false, so no result dialog
                // appears and nothing is persisted.
                if (!wasPlayingGame()) {
                    historyUserInfoList = new ArrayList<>();
                    replaceActivityContent(response.getGameInfo(), response.getUserInfoList(), response.getMessageList(), false);
                }
                checkLogin();
            } else if (getGameInfoJob.getExtraString().equals("REMATCH")) {
                eventBus.post(new RematchNotificationReceivedEvent());
                DataSingleton.getInstance().setGameId(sharedPreferences, response.getGameInfo().getGameId());
                setupGameRoom(response.getGameInfo(), response.getUserInfoList(), response.getMessageList());
            }
        } else {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LeaveGameResponse response) {
        CommonFunction.cancelProgressDialog(this);
        // Both outcomes end the same way: the game id is cleared, the status is set to MAIN_MENU,
        // and the start screen opens. A failure first shows the code and queues a refresh of the
        // user's own profile.
        if ("0000".equals(response.getReturnCode())) {
            Intent intent = new Intent(this, StartGameActivity.class);

            DataSingleton.getInstance().setGameId(sharedPreferences, "");
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.MAIN_MENU);

            startActivity(intent);
            finish();
        } else {
            Toast.makeText(getActivity(), "LeaveGameResponse: " + response.getReturnCode(), Toast.LENGTH_LONG).show();
            jobManager.addJobInBackground(new GetUserProfileJob(DataSingleton.getInstance().getUID(sharedPreferences)));
            Intent intent = new Intent(this, StartGameActivity.class);
            DataSingleton.getInstance().setGameId(sharedPreferences, "");
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.MAIN_MENU);
            startActivity(intent);
            finish();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(ProfileDialogCloseEvent event) {
        //refresh own name on the screen
        UserInfo myUserInfo = DataSingleton.getInstance().getMyUserInfo(sharedPreferences);
        // The user may hold either seat, so each seat's name label is refreshed only where the UID
        // matches.
        if (myUserInfo.getUID().equals(gameInfo.getGameStartId())) {
            tvSelfName.setText(myUserInfo.getName());
        }
        if (myUserInfo.getUID().equals(gameInfo.getGamePlayerId())) {
            tvGuessName.setText(myUserInfo.getName());
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(LanguageChangedEvent event) {
        //reload activity
        Intent intent = new Intent(this, PlayActivity.class);
        intent.putExtra(PlayActivity.ActivityInitType, PlayActivity.ResumeGame);
        finish();
        startActivity(intent);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(NetworkTimeoutResponse response) {
        // The dialog cannot be dismissed without a choice. Leave only finishes this activity,
        // while retry also opens StartGameActivity.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.connection_error_title));
        builder.setMessage(getString(R.string.connection_error_message));
        builder.setCancelable(false);
        builder.setNegativeButton(getString(R.string.connection_error_leave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                getActivity().finish();
            }
        });
        builder.setPositiveButton(getString(R.string.connection_error_retry), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getActivity(), StartGameActivity.class);

                startActivity(intent);
                dialogInterface.dismiss();
                getActivity().finish();
            }
        });
        builder.show();
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(RematchGameResponse response) {
        // On success the returned room replaces the current one. The return code "5011" shows the
        // game-cancelled dialog, and any other code shows a toast.
        if ("0000".equals(response.getReturnCode())) {
            DataSingleton.getInstance().setGameId(sharedPreferences, response.getGameInfo().getGameId());
            setupGameRoom(response.getGameInfo(), response.getUserInfoList(), response.getMessageList());
        } else if ("5011".equals(response.getReturnCode())) {
            showGameCancelledDialog();
        } else {
            Toast.makeText(this, CommonFunction.GetReturnCodeMessage(getActivity(), response.getReturnCode()), Toast.LENGTH_LONG).show();
        }
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(GetUserProfileResponse response) {
        // A fresh profile replaces matching entries in both user lists and refreshes the seat that
        // user occupies, without adding anyone new.
        if (response.getReturnCode().equals("0000")) {
            updateUserInfoLists(response.getUserInfo());
        }
    }

    /**
     * NotSpecified matches no branch, so no job is started.
     */
    private void determineInitAction() {
        if (activityInitType == StartGame) {
            processStartGame();
        } else if (activityInitType == JoinGame) {
            processJoinGame();
        } else if (activityInitType == ResumeGame) {
            processResumeGame();
        }
    }

    private void showSelectRegisterDialog() {
        SelectRegisterDialog selectRegisterDialog = new SelectRegisterDialog(this, eventBus, jobManager, sharedPreferences);
        selectRegisterDialog.show();
    }

    public void showFindPlayerDialog() {
        FindPlayerDialog findPlayerDialog = new FindPlayerDialog(this, eventBus, jobManager, sharedPreferences);
        findPlayerDialog.show();
    }

    private void showChatPanel(boolean showKeyboard) {
        rlChat.setVisibility(View.VISIBLE);
        Interpolator interpolator = new EaseQuartOutInterpolator();
        // The panel slides up from one panel-height below its place to its place over 400 ms with
        // an ease-out curve.
        Animation anim = new TranslateAnimation(0, 0, rlChat.getHeight(), 0);

        anim.setDuration(400);
        anim.setInterpolator(interpolator);
        rlChat.startAnimation(anim);

        ibLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_exitmessage_3x));
        ibRight.setImageDrawable(getResources().getDrawable(R.drawable.btn_keyboard_3x));

        if (showKeyboard) {
            et_input_message.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(et_input_message, InputMethodManager.SHOW_IMPLICIT);
        }

        // The drawer is locked closed while chat is open. hideChatPanel unlocks it.
        dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        isShowingChat = true;
    }

    private void hideChatPanel() {
        //hide keyboard
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_input_message.getWindowToken(), 0);

        //start animation
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                }
                thisActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Interpolator interpolator = new EaseQuartOutInterpolator();
                        Animation anim = new TranslateAnimation(0, 0, 0, rlChat.getHeight());

                        anim.setDuration(400);
                        anim.setInterpolator(interpolator);
                        anim.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The panel becomes invisible only after the 400 ms slide ends, so
                                // it stays visible while it moves.
                                rlChat.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });

                        rlChat.startAnimation(anim);
                        ibLeft.setImageDrawable(getResources().getDrawable(R.drawable.btn_menu_3x));

                        dl_main.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                        // The flag is cleared only inside the delayed runnable, so for about 100
                        // ms the left and right buttons and Back still act as in chat mode.
                        isShowingChat = false;

                        updateLeaveGameIcon();
                    }
                });
            }
        };
        thread.start();
    }

    private void showMyProfile() {
        MinigameCommonFunction.ShowMyProfileImage(this, ivPlaySelfAvatar);
        tvSelfName.setText(MinigameCommonFunction.GetMyDisplayName());
        UserInfo myUserInfo = DataSingleton.getInstance().getMyUserInfo(sharedPreferences);
        MinigameCommonFunction.ShowUserInfoRankImage(this, myUserInfo, ivPlayer1Rank);
    }

    private void sendMessage() {
        // An empty input is ignored. Otherwise the message is shown locally before the server
        // confirms it, and SendMessageResponse keeps or rolls back that local copy.
        if (!et_input_message.getText().toString().equals("")) {
            MessageInfo newMessage = new MessageInfo();
            newMessage.setUID(DataSingleton.getInstance().getUID(sharedPreferences));
            newMessage.setMessageType("TEXT");
            newMessage.setContent(et_input_message.getText().toString());
            messageList.add(newMessage);
            chatAdapter.notifyDataSetChanged();
            rvChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);

            tvPlayLastMessage.setText(newMessage.getContent());
            MinigameCommonFunction.ShowMyProfileImage(this, ivPlaySpeakingAvatar);

            et_input_message.setText("");

            jobManager.addJobInBackground(new SendMessageJob(newMessage.getContent(), gameInfo.getGameId()));
        }
    }

    private void checkLogin() {
        // A user who is not logged in gets the register dialog. The chosen mode then runs from
        // RegistrationCompleteEvent instead of here.
        if (DataSingleton.getInstance().getLoginType(sharedPreferences).equals(LoginType.NotLogin)) {
            showSelectRegisterDialog();
        } else {
            determineInitAction();
        }
    }

    private void processStartGame() {
        showMyProfile();
        // Old notification data is cleared before the CreateGameJob is queued. The progress dialog
        // stays until CreateGameResponse cancels it.
        DataSingleton.getInstance().clearNotificationData(sharedPreferences);
        jobManager.addJobInBackground(new CreateGameJob());
        CommonFunction.showProgressDialog(this);
    }

    private void processJoinGame() {
        // The decision rests on the stored game. If there is no active game, the user joins
        // directly. If the link is for the stored game, the room resumes. If the user is playing a
        // live game elsewhere, a dialog asks first. In any other case the user joins directly.
        if (!DataSingleton.getInstance().getGameId(sharedPreferences).equals("")
                && DataSingleton.getInstance().getGameStatus(sharedPreferences) != GameStatus.MAIN_MENU) {
            if (DataSingleton.getInstance().getGameId(sharedPreferences).equals(joinGameId)) {
                //current game link
                activityInitType = ResumeGame;
                joinGameId = "";
                processResumeGame();
            } else {
                //join another game
                if (wasPlayingGame()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle(getString(R.string.join_another_game_dialog_title));
                    String gameHostName = "";
                    // The host's name comes from the PREPARE_JOIN_GAME data. If no user matches
                    // the start id, the name stays empty in the message.
                    for (UserInfo userinfo : prepareJoinUserInfoList) {
                        if (userinfo.getUID().equals(prepareJoinGameInfo.getGameStartId())) {
                            gameHostName = userinfo.getName();
                        }
                    }
                    builder.setMessage(String.format(getString(R.string.join_another_game_dialog_message), gameHostName));
                    builder.setCancelable(true);
                    builder.setNegativeButton(getString(R.string.stay_in_original_game), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            activityInitType = ResumeGame;
                            joinGameId = "";
                            processResumeGame();
                        }
                    });
                    builder.setPositiveButton(getString(R.string.confirm_to_join_game), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            jobManager.addJobInBackground(new JoinGameJob(joinGameId));
                        }
                    });
                    builder.show();
                } else {
                    jobManager.addJobInBackground(new JoinGameJob(joinGameId));
                }
            }
        } else {
            jobManager.addJobInBackground(new JoinGameJob(joinGameId));
        }
    }

    /**
     * True when the stored game id is set, the status is not MAIN_MENU, and the saved game has an
     * id and is not "CANCEL". Finished and waiting rooms still count.
     */
    private boolean wasInGame() {
        boolean result = false;
        if (!DataSingleton.getInstance().getGameId(sharedPreferences).equals("")
                && DataSingleton.getInstance().getGameStatus(sharedPreferences) != GameStatus.MAIN_MENU) {
            GameInfo gameInfo = DataSingleton.getInstance().getGameInfo(sharedPreferences);
            if (gameInfo.getGameId() != null && !gameInfo.getGameId().equals("") && !gameInfo.getGameStatus().equals("CANCEL")) {
                result = true;
            }
        }

        return result;
    }

    /**
     * Stricter than wasInGame: the saved game must also be neither "FINISHED" nor "WAITING", and
     * the user must be its host or player rather than a watcher.
     */
    private boolean wasPlayingGame() {
        boolean result = false;

        if (!DataSingleton.getInstance().getGameId(sharedPreferences).equals("")
                && DataSingleton.getInstance().getGameStatus(sharedPreferences) != GameStatus.MAIN_MENU) {
            GameInfo gameInfo = DataSingleton.getInstance().getGameInfo(sharedPreferences);
            if (gameInfo.getGameId() != null && !gameInfo.getGameId().equals("") && !gameInfo.getGameStatus().equals("FINISHED")
                    && !gameInfo.getGameStatus().equals("CANCEL")
                    && !gameInfo.getGameStatus().equals("WAITING")
                    && (gameInfo.getGamePlayerId().equals(DataSingleton.getInstance().getUID(sharedPreferences))
                    || gameInfo.getGameStartId().equals(DataSingleton.getInstance().getUID(sharedPreferences)))) {
                result = true;
            }
        }

        return result;
    }

    private void showPreviousGameThread() {
        // After a 10 ms sleep, the saved room is shown on the UI thread if there is one. The
        // announcement job is queued in either case, and its completion event continues
        // initialization.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (wasInGame()) {
                            showPreviousGame();
                        }

                        jobManager.addJobInBackground(new GetAnnocmentJob());
                    }
                });
            }
        };

        thread.start();
    }

    /**
     * Only displays the saved room. showResult is false and nothing is written back to storage.
     */
    private void showPreviousGame() {
        GameInfo gameInfo = DataSingleton.getInstance().getGameInfo(sharedPreferences);
        List<UserInfo> userInfoList = DataSingleton.getInstance().getUserInfoList(sharedPreferences);
        List<MessageInfo> messageInfoList = DataSingleton.getInstance().getMessageInfoList(sharedPreferences);
        historyUserInfoList = DataSingleton.getInstance().getHistoryUserInfoList(sharedPreferences);
        replaceActivityContent(gameInfo, userInfoList, messageInfoList, false);
    }

    private void processResumeGame() {
        // Saved data goes up first, so pending notifications apply to the restored room. A rematch
        // notification skips VERIFY, because the rematch path already fetches the latest game.
        loadSavedData();
        String result = processNotification();
        initializationComplete = true;
        if (!result.equals("CONTAIN_REMATCH_NOTIFICATION")) {
            GetUserLatestGameJob getUserLatestGameJob = new GetUserLatestGameJob();
            getUserLatestGameJob.setExtraString("VERIFY");
            jobManager.addJobInBackground(getUserLatestGameJob);
        }
    }

    private void loadSavedData() {
        GameInfo gameInfo = DataSingleton.getInstance().getGameInfo(sharedPreferences);
        List<UserInfo> userInfoList = DataSingleton.getInstance().getUserInfoList(sharedPreferences);
        List<MessageInfo> messageInfoList = DataSingleton.getInstance().getMessageInfoList(sharedPreferences);
        historyUserInfoList = DataSingleton.getInstance().getHistoryUserInfoList(sharedPreferences);
        // Unlike showPreviousGame, this goes through setupGameRoom, so the restored room is saved
        // back and its result dialog may show.
        setupGameRoom(gameInfo, userInfoList, messageInfoList);
    }

    private void setupGameRoom(GameInfo gameInfo, List<UserInfo> userInfoList, List<MessageInfo> messageList) {
        // Displays the room and then persists the same objects, so storage matches the screen.
        replaceActivityContent(gameInfo, userInfoList, messageList, true);
        saveGameRoomInfo();
    }

    private void replaceActivityContent(GameInfo gameInfo, List<UserInfo> userInfoList, List<MessageInfo> messageList, boolean showResult) {
        this.gameInfo = gameInfo;
        this.userInfoList = userInfoList;
        this.messageList = messageList;

        // Merges by UID: a matching history entry is overwritten with the newer object, and an
        // unknown user is appended.
        for (UserInfo userinfo : userInfoList) {
            boolean foundUserInfo = false;
            for (int i = 0; i < historyUserInfoList.size(); i++) {
                UserInfo histUserInfo = historyUserInfoList.get(i);
                if (userinfo.getUID().equals(histUserInfo.getUID())) {
                    foundUserInfo = true;
                    historyUserInfoList.set(i, userinfo);
                }
            }

            if (!foundUserInfo) {
                historyUserInfoList.add(userinfo);
            }
        }

        // A user can match the host seat, the player seat or neither (a watcher). Only seated
        // users change the avatars.
        for (UserInfo userInfo : userInfoList) {
            if (userInfo.getUID().equals(gameInfo.getGameStartId())) {
                //host
                MinigameCommonFunction.ShowUserInfoAvatar(this, userInfo, ivPlaySelfAvatar);
                tvSelfName.setText(userInfo.getName());

                MinigameCommonFunction.ShowUserInfoRankImage(this, userInfo, ivPlayer1Rank);
                showHostAvatar();
            }
            if (userInfo.getUID().equals(gameInfo.getGamePlayerId())) {
                MinigameCommonFunction.ShowUserInfoAvatar(this, userInfo, ivPlayGuessAvatar);
                tvGuessName.setText(userInfo.getName());

                MinigameCommonFunction.ShowUserInfoRankImage(this, userInfo, ivPlayer2Rank);
                showGuestAvatar();
            }
        }
        // An empty player id means no opponent yet, so the waiting label and no turn marker are
        // shown.
        if (gameInfo.getGamePlayerId().equals("")) {
            hideGuestAvatar();
            hideTurnIndication();
        }

        connect4ChessBoard.clearChessBoard();
        // Splitting "" gives one empty string, which is turned into an empty list. "35|36" gives
        // two steps.
        steps = new ArrayList<>(Arrays.asList(gameInfo.getGameSteps().split("\\|")));
        if (steps.size() == 1 && steps.get(0).equals("")) {
            steps = new ArrayList<>();
        }

        // The board is replayed only for started or ended games. Turns alternate from the start
        // colour: with "RED" and steps "30|31", red drops at 30, yellow at 31, and it is red's
        // turn again.
        if (gameInfo.getGameStatus().equals("START") || gameInfo.getGameStatus().equals("FINISHED")
                || gameInfo.getGameStatus().equals("CANCEL")) {
            isRedTurn = false; //start with yellow
            if (gameInfo.getGameStartColor().equals("RED")) {
                isRedTurn = true; //start with red
            }
            connect4ChessBoard.setRedChessTurn(isRedTurn);

            for (String step : steps) {
                int col = Integer.parseInt(step.substring(0, 1));
                int row = Integer.parseInt(step.substring(1, 2));
                connect4ChessBoard.addChess(col, row, isRedTurn, false);
                isRedTurn = !isRedTurn;
                connect4ChessBoard.setRedChessTurn(isRedTurn);
            }
            updateTurnStatus();
        }

        replaceChatMessageList(messageList);

        if (gameInfo.getGameStatus().equals("START")) {
            disableChessboardCover();
        } else if (gameInfo.getGameStatus().equals("FINISHED")) {
            // When showResult is false, a finished or cancelled room shows no dialog and leaves
            // the cover as it was.
            if (showResult) {
                GameFinishDialog gameFinishDialog = new GameFinishDialog(this, eventBus, jobManager, sharedPreferences,
                        gameInfo, historyUserInfoList);
                gameFinishDialog.show();
                enableChessboardCover();
            }
        } else if (gameInfo.getGameStatus().equals("CANCEL")) {
            if (showResult) {
                showGameCancelledDialog();
                enableChessboardCover();
            }
        } else {
            disableChessboardCover();
        }


        updateLeaveGameIcon();
        updateObserverCount();
    }

    private void showHostAvatar() {
        ivPlaySelfAvatar.setVisibility(View.VISIBLE);
        tvSelfName.setVisibility(View.VISIBLE);
        ivPlayer1Rank.setVisibility(View.VISIBLE);
    }

    private void hideHostAvatar() {
        ivPlaySelfAvatar.setVisibility(View.GONE);
        tvSelfName.setVisibility(View.GONE);
        ivPlayer1Rank.setVisibility(View.GONE);
    }

    private void showGuestAvatar() {
        ivPlayGuessAvatar.setVisibility(View.VISIBLE);
        tvGuessName.setVisibility(View.VISIBLE);
        tvGuessWaiting.setVisibility(View.GONE);
        ivPlayer2Rank.setVisibility(View.VISIBLE);
    }

    private void hideGuestAvatar() {
        ivPlayGuessAvatar.setVisibility(View.GONE);
        tvGuessName.setVisibility(View.GONE);
        tvGuessWaiting.setVisibility(View.VISIBLE);
        ivPlayer2Rank.setVisibility(View.GONE);
    }

    private void showRedTurn() {
        String myUid = DataSingleton.getInstance().getUID(sharedPreferences);
        // Red belongs to the host side. The host reads "your turn", the player reads "opponent's
        // turn", and anyone else sees a plain red-turn label.
        if (myUid.equals(gameInfo.getGameStartId())) {
            //host
            tvPlayHostTurn.setText(getString(R.string.content_play_yourturn));
        } else if (myUid.equals(gameInfo.getGamePlayerId())) {
            //guest
            tvPlayHostTurn.setText(getString(R.string.content_play_opponentturn));
        } else {
            //observer
            tvPlayHostTurn.setText(getString(R.string.content_play_redturn));
        }


        ivPlayHostChess.setVisibility(View.VISIBLE);
        tvPlayHostTurn.setVisibility(View.VISIBLE);

        ivPlayGuessChess.setVisibility(View.INVISIBLE);
        tvPlayGuessTurn.setVisibility(View.INVISIBLE);
    }

    private void showYellowTurn() {
        String myUid = DataSingleton.getInstance().getUID(sharedPreferences);
        // Yellow belongs to the player side, so the texts mirror showRedTurn with host and player
        // swapped.
        if (myUid.equals(gameInfo.getGameStartId())) {
            //host
            tvPlayGuessTurn.setText(getString(R.string.content_play_opponentturn));
        } else if (myUid.equals(gameInfo.getGamePlayerId())) {
            //guest
            tvPlayGuessTurn.setText(getString(R.string.content_play_yourturn));
        } else {
            //observer
            tvPlayGuessTurn.setText(getString(R.string.content_play_yellowturn));
        }

        ivPlayHostChess.setVisibility(View.INVISIBLE);
        tvPlayHostTurn.setVisibility(View.INVISIBLE);

        ivPlayGuessChess.setVisibility(View.VISIBLE);
        tvPlayGuessTurn.setVisibility(View.VISIBLE);
    }

    private void hideTurnIndication() {
        ivPlayHostChess.setVisibility(View.INVISIBLE);
        tvPlayHostTurn.setVisibility(View.INVISIBLE);

        ivPlayGuessChess.setVisibility(View.INVISIBLE);
        tvPlayGuessTurn.setVisibility(View.INVISIBLE);
    }

    private void updateLastMessageDisplay() {
        // The newest message is shown only if its sender is in historyUserInfoList, and nothing
        // changes if no entry matches. The join and leave marker texts are shown as a system line
        // with the robot image.
        if (messageList.size() > 0) {
            MessageInfo messageInfo = messageList.get(messageList.size() - 1);

            UserInfo userInfo = null;
            for (UserInfo ui : historyUserInfoList) {
                if (ui.getUID().equals(messageInfo.getUID())) {
                    userInfo = ui;
                }
            }
            if (userInfo != null) {
                if (!messageInfo.getContent().equals("###LEAVE_GAME###")
                        && !messageInfo.getContent().equals("###JOIN_GAME###")) {
                    tvPlayLastMessage.setText(messageInfo.getContent());
                    MinigameCommonFunction.ShowUserInfoAvatar(this, userInfo, ivPlaySpeakingAvatar);
                } else {
                    if (messageInfo.getContent().equals("###JOIN_GAME###")) {
                        tvPlayLastMessage.setText(String.format(getString(R.string.user_joined_message_w_parameter), userInfo.getName()));
                    } else if (messageInfo.getContent().equals("###LEAVE_GAME###")) {
                        tvPlayLastMessage.setText(String.format(getString(R.string.user_left_message_w_parameter), userInfo.getName()));
                    }
                    ivPlaySpeakingAvatar.setImageDrawable(getResources().getDrawable(R.drawable.robot_3x));
                }
            }
        } else {
            // An empty chat shows the robot image and the prompt to leave a message.
            ivPlaySpeakingAvatar.setImageDrawable(getResources().getDrawable(R.drawable.robot_3x));
            tvPlayLastMessage.setText(getString(R.string.leave_message));
        }
    }

    /**
     * Saves everything needed to rebuild the room after a restart. The persisted status is
     * GAME_STARTED for "START", WAITING_FOR_PLAYER for "WAITING" and SHOWING_RESULT for "FINISHED"
     * or "CANCEL". Any other status leaves the stored value unchanged.
     */
    private void saveGameRoomInfo() {
        DataSingleton.getInstance().setGameId(sharedPreferences, gameInfo.getGameId());
        DataSingleton.getInstance().setGameInfo(sharedPreferences, gameInfo);
        DataSingleton.getInstance().setUserInfoList(sharedPreferences, userInfoList);
        DataSingleton.getInstance().setHistoryUserInfoList(sharedPreferences, historyUserInfoList);
        DataSingleton.getInstance().setMessageInfoList(sharedPreferences, messageList);
        if (gameInfo.getGameStatus().equals("START")) {
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.GAME_STARTED);
        } else if (gameInfo.getGameStatus().equals("WAITING")) {
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.WAITING_FOR_PLAYER);
        } else if (gameInfo.getGameStatus().equals("FINISHED")) {
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.SHOWING_RESULT);
        } else if (gameInfo.getGameStatus().equals("CANCEL")) {
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.SHOWING_RESULT);
        }
    }

    private String processNotification() {
        Gson gson = new Gson();
        // The list returned by getAndClearNotificationData is read from storage once per call.
        ArrayList<String> notificationDataList = DataSingleton.getInstance().getAndClearNotificationData(sharedPreferences);

        //Handle Rematch First
        for (int i = notificationDataList.size() - 1; i >= 0; i--) {
            try {
                JSONObject jObject = new JSONObject(notificationDataList.get(i));
                if (jObject.has("REMATCH_GAME")) {
                    JSONObject rematchGameJObject = jObject.getJSONObject("REMATCH_GAME");
                    RematchGameNotification rematchGameNotification = gson.fromJson(rematchGameJObject.toString(), RematchGameNotification.class);
                    this.processRematchGameNotification(rematchGameNotification);
                    return "CONTAIN_REMATCH_NOTIFICATION";
                }
            } catch (Exception e) {
                Log.e("ERROR", "processNotification: " + e.toString(), e);
            }
        }

        //Handle all
        for (String notificationData : notificationDataList) {
            try {
                JSONObject jObject = new JSONObject(notificationData);
                if (jObject.has("IM")) {
                    JSONObject imJObject = jObject.getJSONObject("IM");
                    IMNotification imNotification = gson.fromJson(imJObject.toString(), IMNotification.class);
                    this.processIMNotification(imNotification);
                } else if (jObject.has("FINISH_GAME")) {
                    JSONObject finishGameJObject = jObject.getJSONObject("FINISH_GAME");
                    FinishGameNotification finishGameNotification = gson.fromJson(finishGameJObject.toString(), FinishGameNotification.class);
                    this.processFinishGameNotification(finishGameNotification);
                } else if (jObject.has("JOIN_GAME")) {
                    JSONObject joinGameJObject = jObject.getJSONObject("JOIN_GAME");
                    JoinGameNotification joinGameNotification = gson.fromJson(joinGameJObject.toString(), JoinGameNotification.class);
                    this.processJoinGameNotification(joinGameNotification);
                } else if (jObject.has("LEAVE_GAME")) {
                    JSONObject leaveGameJObject = jObject.getJSONObject("LEAVE_GAME");
                    LeaveGameNotification leaveGameNotification = gson.fromJson(leaveGameJObject.toString(), LeaveGameNotification.class);
                    this.processLeaveGameNotification(leaveGameNotification);
                } else if (jObject.has("START_GAME")) {
                    JSONObject startGameJObject = jObject.getJSONObject("START_GAME");
                    StartGameNotification startGameNotification = gson.fromJson(startGameJObject.toString(), StartGameNotification.class);
                    this.processStartGameNotification(startGameNotification);
                } else if (jObject.has("STEP")) {
                    JSONObject stepJObject = jObject.getJSONObject("STEP");
                    StepNotification stepNotification = gson.fromJson(stepJObject.toString(), StepNotification.class);
                    this.processStepNotification(stepNotification);
                } else if (jObject.has("REMATCH_GAME")) {
                    //Handled already
                }
            } catch (JSONException e) {
                Log.e("ERROR", "processNotification: " + e.toString(), e);
            }
        }

        return "";
    }

    private void processFinishGameNotification(final FinishGameNotification finishGameNotification) {
        // Applies only to the current room. The winner id comes from the profile, or is empty when
        // there is no profile, and the loser is whichever seat the winner does not hold.
        if (finishGameNotification.getGameID().equals(gameInfo.getGameId())) {
            gameInfo.setGameStatus(finishGameNotification.getGameStatus());
            gameInfo.setGameWinnerId(finishGameNotification.getProfile() != null ? finishGameNotification.getProfile().getUID() : "");
            gameInfo.setGameWinRow(finishGameNotification.getWinRow());
            connect4ChessBoard.setAllowDropChess(false);

            if (finishGameNotification.getProfile() != null) {
                if (finishGameNotification.getProfile().getUID().equals(gameInfo.getGameStartId())) {
                    gameInfo.setGameLoserId(gameInfo.getGamePlayerId());
                } else {
                    gameInfo.setGameLoserId(gameInfo.getGameStartId());
                }

                // Both players' profiles are re-fetched so their refreshed info replaces the
                // stored entries when the responses arrive.
                jobManager.addJobInBackground(new GetUserProfileJob(gameInfo.getGameWinnerId()));
                jobManager.addJobInBackground(new GetUserProfileJob(gameInfo.getGameLoserId()));

            } else {
                //No one Win
                gameInfo.setGameLoserId("");
            }
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.SHOWING_RESULT);
            DataSingleton.getInstance().setGameInfo(sharedPreferences, gameInfo);
            enableChessboardCover();
            updateLeaveGameIcon();
            hideTurnIndication();

            if (gameInfo.getGameStatus().equals("FINISHED")) {
                // For a "FINISHED" game the win row is animated after 1 second and the result
                // dialog opens after 3 seconds. Any exception raised in either UI step is caught
                // and dropped.
                Thread winRowThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    connect4ChessBoard.animateChesses(finishGameNotification.getWinRow());
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                };

                winRowThread.start();

                Thread resultDialogThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(3000);
                        } catch (InterruptedException e) {
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    GameFinishDialog gameFinishDialog = new GameFinishDialog(getActivity(), eventBus,
                                            jobManager, sharedPreferences, gameInfo, historyUserInfoList);
                                    gameFinishDialog.show();

                                    // A winning user also gets askForRating, which waits a further
                                    // 3 seconds, so the prompt comes about 6 seconds after the
                                    // notification.
                                    if (gameInfo.getGameWinnerId().equals(DataSingleton.getInstance().getUID(sharedPreferences))) {
                                        askForRating();
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    }
                };

                resultDialogThread.start();
            } else if (gameInfo.getGameStatus().equals("CANCEL")) {
                showGameCancelledDialog();
            }
        }
    }

    private void processIMNotification(IMNotification imNotification) {
        // The user's own messages are skipped, because sendMessage already added them locally.
        if (imNotification.getGameID().equals(gameInfo.getGameId())
                && !imNotification.getProfile().getUID().equals(DataSingleton.getInstance().getUID(sharedPreferences))) {
            MessageInfo newMessage = new MessageInfo();
            newMessage.setUID(imNotification.getProfile().getUID());
            newMessage.setMessageType("TEXT");
            newMessage.setContent(imNotification.getContent());
            newMessage.setCreateTimestamp(imNotification.getTimestamp());
            newMessage.setGameId(imNotification.getGameID());
            newMessage.setMessageId(imNotification.getMessageID());
            messageList.add(newMessage);
            chatAdapter.notifyDataSetChanged();
            rvChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);


            // Ordinary text shows with the sender's avatar from the history list. The join and
            // leave marker contents instead show the sender's name in a system line with the robot
            // image.
            if (!newMessage.getContent().equals("###LEAVE_GAME###")
                    && !newMessage.getContent().equals("###JOIN_GAME###")) {
                tvPlayLastMessage.setText(newMessage.getContent());
                for (UserInfo userInfo : historyUserInfoList) {
                    if (userInfo.getUID().equals(newMessage.getUID())) {
                        MinigameCommonFunction.ShowUserInfoAvatar(this, userInfo, ivPlaySpeakingAvatar);
                    }
                }
            } else {
                if (newMessage.getContent().equals("###JOIN_GAME###")) {
                    tvPlayLastMessage.setText(String.format(getString(R.string.user_joined_message_w_parameter), imNotification.getProfile().getName()));
                } else if (newMessage.getContent().equals("###LEAVE_GAME###")) {
                    tvPlayLastMessage.setText(String.format(getString(R.string.user_left_message_w_parameter), imNotification.getProfile().getName()));
                }
                ivPlaySpeakingAvatar.setImageDrawable(getResources().getDrawable(R.drawable.robot_3x));
            }
            DataSingleton.getInstance().setMessageInfoList(sharedPreferences, messageList);
        }
    }

    private void processJoinGameNotification(final JoinGameNotification joinGameNotification) {
        if (joinGameNotification.getGameID().equals(gameInfo.getGameId())) {
            // The joining user is merged into both lists, and both are saved before the watcher
            // string changes.
            addUser(joinGameNotification.getProfile());

            DataSingleton.getInstance().setUserInfoList(sharedPreferences, userInfoList);
            DataSingleton.getInstance().setHistoryUserInfoList(sharedPreferences, historyUserInfoList);

            //Update GameWatcherId
            String newWatcherId = joinGameNotification.getProfile().getUID();
            // The UID is appended with a "|" unless the string already contains it. For example,
            // "" becomes "u1" and "u1" becomes "u1|u2".
            if (!gameInfo.getGameWatchersId().contains(newWatcherId)) {
                String watchersId = "";
                if (gameInfo.getGameWatchersId().equals("")) {
                    watchersId = newWatcherId;
                } else {
                    watchersId = gameInfo.getGameWatchersId() + "|" + newWatcherId;
                }
                gameInfo.setGameWatchersId(watchersId);
                DataSingleton.getInstance().setGameInfo(sharedPreferences, gameInfo);
            }

            updateObserverCount();
        }
    }

    private void processLeaveGameNotification(final LeaveGameNotification leaveGameNotification) {
        if (leaveGameNotification.getGameID().equals(gameInfo.getGameId())) {
            String leftWatcherId = leaveGameNotification.getProfile().getUID();
            if (gameInfo.getGameWatchersId().contains(leftWatcherId)) {
                String watchersId = gameInfo.getGameWatchersId();
                // The UID is removed together with one neighbouring separator. From "a|b|c",
                // removing b matches "|b" and gives "a|c", removing a matches "a|" and gives
                // "b|c", and a lone "a" becomes "".
                if (watchersId.contains("|" + leftWatcherId)) {
                    watchersId = watchersId.replace("|" + leftWatcherId, "");
                } else if (watchersId.contains(leftWatcherId + "|")) {
                    watchersId = watchersId.replace(leftWatcherId + "|", "");
                } else {
                    watchersId = watchersId.replace(leftWatcherId, "");
                }
                gameInfo.setGameWatchersId(watchersId);
                DataSingleton.getInstance().setGameInfo(sharedPreferences, gameInfo);
            }

            updateObserverCount();
        }
    }

    /**
     * Sets the players, first colour and "START" status from the notification. Persisted status
     * becomes GAME_STARTED, the same value saveGameRoomInfo uses for "START".
     */
    private void processStartGameNotification(final StartGameNotification startGameNotification) {
        if (startGameNotification.getGameID().equals(gameInfo.getGameId())) {
            gameInfo.setGameStartId(startGameNotification.getStartUserID());
            gameInfo.setGamePlayerId(startGameNotification.getJoinProfile().getUID());
            gameInfo.setGameStartColor(startGameNotification.getStartColor());
            gameInfo.setGameStatus("START");

            // The joining player is added after the seat ids are set, so addUser fills the guest
            // seat's avatar, name and rank.
            addUser(startGameNotification.getJoinProfile());

            if (startGameNotification.getStartColor().equals("RED")) {
                isRedTurn = true;
            } else {
                isRedTurn = false;
            }
            connect4ChessBoard.setRedChessTurn(isRedTurn);

            updateTurnStatus();
            updateLeaveGameIcon();
            DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.GAME_STARTED);
            DataSingleton.getInstance().setGameInfo(sharedPreferences, gameInfo);
            DataSingleton.getInstance().setUserInfoList(sharedPreferences, userInfoList);
            DataSingleton.getInstance().setHistoryUserInfoList(sharedPreferences, historyUserInfoList);
        }
    }

    private void processStepNotification(final StepNotification stepNotification) {
        if (stepNotification.getGameID().equals(gameInfo.getGameId())) {
            // The notification carries the whole step string. Only the entries past the local
            // count are drawn, and only the last one is animated. With 2 local steps and
            // "30|31|40|41", indices 2 and 3 are dropped and 41 is animated.
            ArrayList<String> newSteps = new ArrayList<>(Arrays.asList(stepNotification.getSteps().split("\\|")));
            if (newSteps.size() == 1 && newSteps.get(0).equals("")) {
                newSteps = new ArrayList<>();
            }
            // A string that is not longer than the local list changes nothing, so a repeated or
            // stale notification leaves the board alone.
            if (newSteps.size() > steps.size()) {
                for (int i = steps.size(); i < newSteps.size(); i++) {
                    String step = newSteps.get(i);
                    int col = Integer.parseInt(step.substring(0, 1));
                    int row = Integer.parseInt(step.substring(1, 2));
                    boolean showAnimation = false;
                    if (i == newSteps.size() - 1) {
                        showAnimation = true;
                    }
                    connect4ChessBoard.addChess(col, row, isRedTurn, showAnimation);
                    isRedTurn = !isRedTurn;
                    connect4ChessBoard.setRedChessTurn(isRedTurn);
                }

                steps = newSteps;

                gameInfo.setGameSteps(stepNotification.getSteps());
                updateTurnStatus();
                DataSingleton.getInstance().setGameInfo(sharedPreferences, gameInfo);
            }
        }
    }

    private void processRematchGameNotification(final RematchGameNotification rematchGameNotification) {
        // Acts only when the rematch game differs from the stored game id. It queues a REMATCH
        // lookup of the latest game and names the opponent in a toast.
        if (!rematchGameNotification.getGameID().equals(DataSingleton.getInstance().getGameId(sharedPreferences))) {
            GetUserLatestGameJob getUserLatestGameJob = new GetUserLatestGameJob();
            getUserLatestGameJob.setExtraString("REMATCH");
            jobManager.addJobInBackground(getUserLatestGameJob);
            eventBus.post(new RematchNotificationReceivedEvent());

            Toast.makeText(getActivity(), String.format(getString(R.string.rematch_message), rematchGameNotification.getJoinProfile().getName()), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inserts or replaces by UID in both lists, stopping at the first match, and then updates
     * whichever seat the UID holds.
     */
    private void addUser(UserInfo newUserInfo) {
        //1. Add to userInfoList
        boolean foundUserInfo = false;
        for (int i = 0; i < userInfoList.size(); i++) {
            UserInfo userInfo = userInfoList.get(i);
            if (userInfo.getUID().equals(newUserInfo.getUID())) {
                foundUserInfo = true;
                userInfoList.set(i, newUserInfo);
                break;
            }
        }
        if (!foundUserInfo) {
            userInfoList.add(newUserInfo);
        }

        //2. Add to historyUserInfoList
        boolean foundHistoryUserInfo = false;
        for (int i = 0; i < historyUserInfoList.size(); i++) {
            UserInfo userInfo = historyUserInfoList.get(i);
            if (userInfo.getUID().equals(newUserInfo.getUID())) {
                foundHistoryUserInfo = true;
                historyUserInfoList.set(i, newUserInfo);
                break;
            }
        }
        if (!foundHistoryUserInfo) {
            historyUserInfoList.add(newUserInfo);
        }

        if (newUserInfo.getUID().equals(gameInfo.getGameStartId())) {
            MinigameCommonFunction.ShowUserInfoAvatar(this, newUserInfo, ivPlaySelfAvatar);
            tvSelfName.setText(newUserInfo.getName());

            MinigameCommonFunction.ShowUserInfoRankImage(this, newUserInfo, ivPlayer1Rank);
            showHostAvatar();
        }

        if (newUserInfo.getUID().equals(gameInfo.getGamePlayerId())) {
            MinigameCommonFunction.ShowUserInfoAvatar(this, newUserInfo, ivPlayGuessAvatar);
            tvGuessName.setText(newUserInfo.getName());

            MinigameCommonFunction.ShowUserInfoRankImage(this, newUserInfo, ivPlayer2Rank);
            showGuestAvatar();
        }
    }

    /**
     * Unlike addUser, an unknown UID is not appended to either list. Only the seat display still
     * updates if the UID is seated.
     */
    private void updateUserInfoLists(UserInfo newUserInfo) {
        //1. Update in userInfoList
        for (int i = 0; i < userInfoList.size(); i++) {
            UserInfo userInfo = userInfoList.get(i);
            if (userInfo.getUID().equals(newUserInfo.getUID())) {
                userInfoList.set(i, newUserInfo);
                break;
            }
        }

        //2. Update in historyUserInfoList
        for (int i = 0; i < historyUserInfoList.size(); i++) {
            UserInfo userInfo = historyUserInfoList.get(i);
            if (userInfo.getUID().equals(newUserInfo.getUID())) {
                historyUserInfoList.set(i, newUserInfo);
                break;
            }
        }

        if (newUserInfo.getUID().equals(gameInfo.getGameStartId())) {
            MinigameCommonFunction.ShowUserInfoAvatar(this, newUserInfo, ivPlaySelfAvatar);
            tvSelfName.setText(newUserInfo.getName());

            MinigameCommonFunction.ShowUserInfoRankImage(this, newUserInfo, ivPlayer1Rank);
            showHostAvatar();
        }

        if (newUserInfo.getUID().equals(gameInfo.getGamePlayerId())) {
            MinigameCommonFunction.ShowUserInfoAvatar(this, newUserInfo, ivPlayGuessAvatar);
            tvGuessName.setText(newUserInfo.getName());

            MinigameCommonFunction.ShowUserInfoRankImage(this, newUserInfo, ivPlayer2Rank);
            showGuestAvatar();
        }
    }

    private void updateTurnStatus() {
        // Drop is enabled only for the local user whose colour is to move: the host on red, the
        // player on yellow. Nothing here turns drop off.
        if (gameInfo.getGameStatus().equals("START")) {
            if (isRedTurn) {
                showRedTurn();
                if (gameInfo.getGameStartId().equals(DataSingleton.getInstance().getUID(sharedPreferences))) {
                    connect4ChessBoard.setAllowDropChess(true);
                }
            } else {
                showYellowTurn();
                if (gameInfo.getGamePlayerId().equals(DataSingleton.getInstance().getUID(sharedPreferences))) {
                    connect4ChessBoard.setAllowDropChess(true);
                }
            }
        } else {
            hideTurnIndication();
        }
    }

    private void handleLeaveGame() {
        // When leaving counts as surrender, a confirmation dialog is shown first. Otherwise the
        // leave is sent at once, with an empty game id when no room is loaded.
        if (!canLeaveWithoutSurrender(gameInfo)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(getString(R.string.surrender_title));
            builder.setMessage(getString(R.string.surrender_message));
            builder.setCancelable(true);
            builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
            builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The stored status is set to MAIN_MENU before the leave request, so a restart
                    // after this point does not treat the user as still in the game.
                    DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.MAIN_MENU);
                    jobManager.addJobInBackground(new LeaveGameJob(gameInfo.getGameId()));
                    CommonFunction.showProgressDialog(getActivity());
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        } else {
            if (gameInfo != null) {
                DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.MAIN_MENU);
                jobManager.addJobInBackground(new LeaveGameJob(gameInfo.getGameId()));
            } else {
                DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.MAIN_MENU);
                jobManager.addJobInBackground(new LeaveGameJob(""));
            }
        }
    }

    private void replaceChatMessageList(List<MessageInfo> messageList) {
        // A null list is ignored. Otherwise a new adapter is bound to the given list, the view
        // scrolls to its last item if there is one, and the last-message line is refreshed.
        if (messageList != null) {
            chatAdapter = new ChatAdapter(this, messageList, historyUserInfoList, getActivity(), eventBus, jobManager, sharedPreferences);
            rvChat.setAdapter(chatAdapter);

            if (chatAdapter.getItemCount() > 0) {
                rvChat.smoothScrollToPosition(chatAdapter.getItemCount() - 1);
            }

            updateLastMessageDisplay();
        }
    }

    private void enableChessboardCover() {
        // The cover blocks the board. Tapping it shows the cancelled dialog for "CANCEL" and the
        // result dialog for any other status.
        rlChessboardCover.setVisibility(View.VISIBLE);
        rlChessboardCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gameInfo.getGameStatus().equals("CANCEL")) {
                    showGameCancelledDialog();
                } else {
                    GameFinishDialog gameFinishDialog = new GameFinishDialog(thisActivity, eventBus,
                            jobManager, sharedPreferences, gameInfo, historyUserInfoList);
                    gameFinishDialog.show();
                }
            }
        });
    }

    private void disableChessboardCover() {
        rlChessboardCover.setVisibility(View.GONE);
        rlChessboardCover.setOnClickListener(null);
    }

    private void updateLeaveGameIcon() {
        // The right button shows the exit icon while leaving is free, and the give-up icon once
        // leaving would count as surrender.
        if (canLeaveWithoutSurrender(gameInfo)) {
            ibRight.setImageResource(R.drawable.btn_exit_3x);
        } else {
            ibRight.setImageResource(R.drawable.btn_giveup_3x);
        }
    }

    private void updateObserverCount() {
        // Counts the "|"-separated watcher ids, with an empty string counting as zero. For
        // example, "u1|u2" gives 2, and zero clears the tips text.
        ArrayList<String> watcherList = new ArrayList<>(Arrays.asList(gameInfo.getGameWatchersId().split("\\|")));
        if (watcherList.size() == 1 && watcherList.get(0).equals("")) {
            watcherList = new ArrayList<>();
        }
        int watcherCount = watcherList.size();

        if (watcherCount > 0) {
            tvPlayTips.setText(String.format(getString(R.string.observer_count), watcherCount));
        } else {
            tvPlayTips.setText("");
        }
    }

    private void showGameCancelledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.game_cancel_title));
        builder.setMessage(getString(R.string.game_cancel_message));
        builder.setCancelable(true);
        builder.setNegativeButton(getString(R.string.game_cancel_understand), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(getString(R.string.game_cancel_leave), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Leaving sends LeaveGameJob, and LeaveGameResponse then opens the start screen.
                // The other button only closes the dialog.
                jobManager.addJobInBackground(new LeaveGameJob(gameInfo.getGameId()));

                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private boolean canLeaveWithoutSurrender(GameInfo gameInfo) {
        boolean result = true;
        // Leaving is free unless the status is "START". In a started game each seated user may
        // leave until they have dropped their first chess: the host (red) with fewer than 1 step
        // when red starts or fewer than 2 otherwise, and the player the other way round. Watchers
        // may always leave.
        if (gameInfo == null
                || !"START".equals(gameInfo.getGameStatus())) {
            result = true;
        } else {
            int noOfSteps = steps.size();
            if (gameInfo.getGameStartId().equals(DataSingleton.getInstance().getUID(sharedPreferences))) {
                if (gameInfo.getGameStartColor().equals("RED")) {
                    if (noOfSteps < 1) {
                        //can leave
                    } else {
                        result = false;
                    }
                } else {
                    if (noOfSteps < 2) {
                        //can leave
                    } else {
                        result = false;
                    }
                }
            } else if (gameInfo.getGamePlayerId().equals(DataSingleton.getInstance().getUID(sharedPreferences))) {
                if (gameInfo.getGameStartColor().equals("RED")) {
                    if (noOfSteps < 2) {
                        //can leave
                    } else {
                        result = false;
                    }
                } else {
                    if (noOfSteps < 1) {
                        //can leave
                    } else {
                        result = false;
                    }
                }
            } else {
                //can leave
            }
        }
        return result;
    }

    private void goToStartGameActivity() {
        // Clears the stored game id, sets the status to MAIN_MENU, opens the start screen and
        // finishes this activity.
        Intent intent = new Intent(this, StartGameActivity.class);
        DataSingleton.getInstance().setGameStatus(sharedPreferences, GameStatus.MAIN_MENU);
        DataSingleton.getInstance().setGameId(sharedPreferences, "");

        startActivity(intent);
        finish();
    }

    private void askForRating() {
        // Only users not yet marked as rated are asked, 3 seconds after the call. The rated flag
        // is set only when they choose to rate, so cancelling lets the prompt come back after a
        // later win.
        if (!DataSingleton.getInstance().getIsRated(sharedPreferences)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                    }
                    try {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                    builder.setTitle(getActivity().getString(R.string.ask_for_rating_title));
                                    builder.setMessage(getActivity().getString(R.string.ask_for_rating_message));
                                    builder.setCancelable(true);
                                    builder.setNegativeButton(getActivity().getString(R.string.ask_for_rating_cancel), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.setPositiveButton(getActivity().getString(R.string.ask_for_rating_ok), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            DataSingleton.getInstance().setIsRated(sharedPreferences, true);
                                            CommonFunction.OpenGooglePlayForRating(getActivity());
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    builder.show();
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            };
            thread.start();
        }
    }
}
