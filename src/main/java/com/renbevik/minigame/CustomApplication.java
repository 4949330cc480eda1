/*
 * Application start-up that takes shared services from InjectionSingleton and queues background
 * jobs to register the device or refresh the stored profile. It also reports the Firebase message
 * token once. It registers itself on the event bus so the jobs' responses come back to its
 * onEventMainThread handlers. Those handlers store the UID, the token-reported flag and the user
 * profile through DataSingleton. fetchFacebookNameAndPicture runs two independent requests and
 * posts a single completion event once both have succeeded.
 */
package com.renbevik.minigame;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.firebase.iid.FirebaseInstanceId;
import com.renbevik.minigame.event.FetchFacebookNameAndPictureCompleteEvent;
import com.renbevik.minigame.infrastructure.job.GetUserProfileJob;
import com.renbevik.minigame.infrastructure.job.SendMessageTokenJob;
import com.renbevik.minigame.infrastructure.job.SendNotificationIDJob;
import com.renbevik.minigame.infrastructure.response.GetUserProfileResponse;
import com.renbevik.minigame.infrastructure.response.QueryResponse;
import com.renbevik.minigame.infrastructure.response.SendMessageTokenResponse;
import com.renbevik.minigame.infrastructure.response.SendNotificationIDResponse;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.JobManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONObject;

public class CustomApplication extends Application {

    public JobManager jobManager;
    public SharedPreferences sharedPreferences;
    public EventBus eventBus;
    public boolean processedAnnouncement=false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Must run first: the job manager, event bus and shared preferences below all come from
        // InjectionSingleton.
        InjectionSingleton.initiate(this);

        jobManager=InjectionSingleton.getJobManager();
        eventBus=InjectionSingleton.getEventBus();
        sharedPreferences=InjectionSingleton.getSharedPreferences();

        // Registration comes before any job is queued, so responses to those jobs can reach the
        // handlers below.
        eventBus.register(this);

        DataSingleton.getInstance().setDeviceID(sharedPreferences,Build.SERIAL);
        // With an empty stored UID the device is registered first, and the
        // SendNotificationIDResponse handler saves the UID it returns. Otherwise the profile for
        // the stored UID is fetched.
        if (DataSingleton.getInstance().getUID(sharedPreferences).equals("")) {
            jobManager.addJobInBackground(new SendNotificationIDJob());
        } else {
            jobManager.addJobInBackground(new GetUserProfileJob(DataSingleton.getInstance().getUID(sharedPreferences)));

        }

        // The token is sent only when it has not been reported yet and is neither null nor empty.
        // The SendMessageTokenResponse handler sets the flag on success, so later starts skip the
        // job.
        if (!DataSingleton.getInstance().getIsFirebaseTokenReported(sharedPreferences) && FirebaseInstanceId.getInstance().getToken()!=null && !FirebaseInstanceId.getInstance().getToken().equals("")) {
            jobManager.addJobInBackground(new SendMessageTokenJob(FirebaseInstanceId.getInstance().getToken()));
        }
    }

    public boolean facebookNameAndPictureFetched=false;
    private boolean facebookNameFetched=false;
    private boolean facebookPictureFetched=false;
    /**
     * All three flags are reset first so that a second call can post the completion event again.
     * The name comes from a Graph request for the current access token. The picture comes from a
     * plain HTTP call built from the stored Facebook ID.
     */
    public void fetchFacebookNameAndPicture(){
        facebookNameFetched=false;
        facebookPictureFetched=false;
        facebookNameAndPictureFetched=false;

        GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(),
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(
                            JSONObject object,
                            GraphResponse response) {
                        try {
                            DataSingleton.getInstance().setUsername(InjectionSingleton.getSharedPreferences(),object.getString("name"));
                            facebookNameFetched=true;
                            CustomApplication.this.reportFBFetchComplete();
                        } catch (Exception ee) {
                            // A failed request (null object) or a missing "name" skips the
                            // completion event.
                            ee.printStackTrace();
                        }
                    }
                });


        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,link,picture");
        request.setParameters(parameters);
        request.executeAsync();


        OkHttpClient client = InjectionSingleton.getOkHttpClient();

        // The base address comes from a system property with a built-in default.
        Request req = new Request.Builder()
                .url(System.getProperty("minigame.graph.url", "http://graph.facebook.com") + "/" + DataSingleton.getInstance().getFacebookID(InjectionSingleton.getSharedPreferences()) + "/picture?type=large")
                .build();

        client.newCall(req).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (response.isSuccessful()) {
                    // Stores the address of the request that produced this response. If OkHttp
                    // followed redirects, that address can differ from the one built above.
                    DataSingleton.getInstance().setFacebookImageURL(InjectionSingleton.getSharedPreferences(),response.request().urlString());

                    facebookPictureFetched=true;
                    CustomApplication.this.reportFBFetchComplete();
                }
                // The body is closed whether or not the response succeeded.
                response.body().close();
            }
        });
    }

    /**
     * The name and picture callbacks can finish in either order on different threads.
     * Synchronizing the check-and-set means only the second completion posts the event, and only
     * once per fetch.
     */
    private synchronized void reportFBFetchComplete(){
        if(facebookNameFetched && facebookPictureFetched && !facebookNameAndPictureFetched){
            InjectionSingleton.getEventBus().post(new FetchFacebookNameAndPictureCompleteEvent());
            facebookNameAndPictureFetched=true;
        }
    }

    /**
     * Accepts any posted event type and does nothing with it.
     */
    public void onEventMainThread(Object response){

    }

    public void onEventMainThread(SendNotificationIDResponse response){
        // Only a "0000" return code stores the UID; otherwise the UID stays unset, so the next
        // start queues the registration job again.
        if(response.getReturnCode().equals("0000")){
            DataSingleton.getInstance().setUID(sharedPreferences,response.getUserInfo().getUID());
        }
    }

    public void onEventMainThread(SendMessageTokenResponse response){
        if(response.getReturnCode().equals("0000")){
            DataSingleton.getInstance().setIsFirebaseTokenReported(sharedPreferences,true);
        }
    }



    public void onEventMainThread(QueryResponse response){


    }


    /**
     * Delivered on the main thread, where the failure toast can be shown. The profile is saved
     * only when it belongs to the stored UID.
     */
    public void onEventMainThread(GetUserProfileResponse response){
        if(response.getReturnCode().equals("0000")){

            if(DataSingleton.getInstance().getUID(sharedPreferences).equals(response.getUserInfo().getUID())){
                DataSingleton.getInstance().setMyUserInfo(sharedPreferences,response.getUserInfo());

            }
        }
        else{
            Toast.makeText(CustomApplication.this, CommonFunction.GetReturnCodeMessage(CustomApplication.this,response.getReturnCode()), Toast.LENGTH_LONG).show();
        }

    }


}
