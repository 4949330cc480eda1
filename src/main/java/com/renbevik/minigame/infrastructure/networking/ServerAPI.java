/*
 * Declares the server's endpoints as a Retrofit interface. Each method POSTs its param object as
 * the request body and returns the parsed response object. Paths are relative to the endpoint of
 * the RestAdapter that creates the implementation, and must match the server routes character for
 * character. Gson writes each body using the params' @SerializedName keys, including fields
 * inherited from SessionParam. As a result, SessionParam-based requests also carry the BaseParam
 * device and request data.
 */
package com.renbevik.minigame.infrastructure.networking;

import com.renbevik.minigame.infrastructure.param.CallNextStepParam;
import com.renbevik.minigame.infrastructure.param.CreateAccountParam;
import com.renbevik.minigame.infrastructure.param.CreateGameParam;
import com.renbevik.minigame.infrastructure.param.EditUserNameParam;
import com.renbevik.minigame.infrastructure.param.FinishGameParam;
import com.renbevik.minigame.infrastructure.param.GetAnnocmentParam;
import com.renbevik.minigame.infrastructure.param.GetGameInfoParam;
import com.renbevik.minigame.infrastructure.param.GetUserHistoryGameParam;
import com.renbevik.minigame.infrastructure.param.GetUserLatestGameParam;
import com.renbevik.minigame.infrastructure.param.GetUserProfileParam;
import com.renbevik.minigame.infrastructure.param.JoinGameParam;
import com.renbevik.minigame.infrastructure.param.LeaveGameParam;
import com.renbevik.minigame.infrastructure.param.RematchGameParam;
import com.renbevik.minigame.infrastructure.param.SendMessageParam;
import com.renbevik.minigame.infrastructure.param.SendMessageTokenParam;
import com.renbevik.minigame.infrastructure.param.SendNotificationIDParam;
import com.renbevik.minigame.infrastructure.response.CallNextStepResponse;
import com.renbevik.minigame.infrastructure.response.CreateAccountResponse;
import com.renbevik.minigame.infrastructure.response.CreateGameResponse;
import com.renbevik.minigame.infrastructure.response.EditUserNameResponse;
import com.renbevik.minigame.infrastructure.response.FinishGameResponse;
import com.renbevik.minigame.infrastructure.response.GetAnnocmentResponse;
import com.renbevik.minigame.infrastructure.response.GetGameInfoResponse;
import com.renbevik.minigame.infrastructure.response.GetUserHistoryGameResponse;
import com.renbevik.minigame.infrastructure.response.GetUserLatestGameResponse;
import com.renbevik.minigame.infrastructure.response.GetUserProfileResponse;
import com.renbevik.minigame.infrastructure.response.JoinGameResponse;
import com.renbevik.minigame.infrastructure.response.LeaveGameResponse;
import com.renbevik.minigame.infrastructure.response.RematchGameResponse;
import com.renbevik.minigame.infrastructure.response.SendMessageResponse;
import com.renbevik.minigame.infrastructure.response.SendMessageTokenResponse;
import com.renbevik.minigame.infrastructure.response.SendNotificationIDResponse;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Methods return the response type instead of taking a Callback. Retrofit therefore runs each call
 * synchronously on the calling thread and throws RetrofitError on network or HTTP failure. Calls
 * belong on a background thread, such as a queued job, because Android rejects network access on
 * the main thread.
 */
public interface ServerAPI {

    /**
     * CreateAccountParam adds PicURL, PicId, FBId and Name to the session fields and BaseParam.
     */
    @POST(  "/Project/CreateAccount"  )
        CreateAccountResponse    createAccount(      @Body CreateAccountParam  request   );

    @POST(  "/Project/EditUserName"  )
        EditUserNameResponse     editUserName(       @Body EditUserNameParam   request   );

    /**
     * CreateGameParam adds no fields, so this body holds only the session fields and BaseParam.
     */
    @POST(  "/Project/CreateGame"  )
        CreateGameResponse       createGame(         @Body CreateGameParam     request   );

    @POST(  "/Project/JoinGame"  )
        JoinGameResponse         joinGame(           @Body JoinGameParam       request   );

    @POST(  "/Project/GetGameInfo"  )
        GetGameInfoResponse      getGameInfo(        @Body GetGameInfoParam    request   );

    @POST(  "/Project/FinishGame"  )
        FinishGameResponse       finishGame(         @Body FinishGameParam     request   );

    @POST(  "/Project/LeaveGame"  )
        LeaveGameResponse        leaveGame(          @Body LeaveGameParam      request   );

    @POST(  "/Project/RematchGame"  )
        RematchGameResponse      rematchGame(        @Body RematchGameParam    request   );

    /**
     * The route spelling is used as it stands and must stay identical to the server's path.
     */
    @POST(  "/Project/GetAnnocment"  )
        GetAnnocmentResponse     getAnnocment(       @Body GetAnnocmentParam   request   );


    /**
     * SendNotificationIDParam has no fields of its own. The notification id travels in BaseParam's
     * NotificationId, which NetworkBaseJob.onAdded reads through DataSingleton.
     */
    @POST(  "/Project/SendNotificationID"  )
        SendNotificationIDResponse  sendNotificationID(    @Body SendNotificationIDParam request   );

    @POST(  "/Project/SendMessage"  )
        SendMessageResponse         sendMessage(           @Body SendMessageParam request   );

    @POST(  "/Project/SendMessageToken"  )
        SendMessageTokenResponse    sendMessageToken(      @Body SendMessageTokenParam request   );

    /**
     * GetUserHistoryGameParam, like GetUserLatestGameParam below, sends only the session fields
     * and BaseParam.
     */
    @POST(  "/Project/GetUserHistoryGame"  )
        GetUserHistoryGameResponse  getUserHistoryGame(    @Body GetUserHistoryGameParam request   );

    @POST(  "/Project/GetUserLatestGame"  )
        GetUserLatestGameResponse   getUserLatestGame(    @Body GetUserLatestGameParam request   );

    /**
     * GetUserProfileParam adds ProfileUID, naming the profile to fetch, beside the session's own
     * uid.
     */
    @POST(  "/Project/GetUserProfile"  )
        GetUserProfileResponse   getUserProfile(        @Body GetUserProfileParam request   );

    @POST(  "/Project/CallNextStep"  )
        CallNextStepResponse   callNextStep(             @Body CallNextStepParam request   );

}
