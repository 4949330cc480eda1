/*
 * Abstract base for server jobs on the Path job queue. The constructor gives every job priority
 * IMPORTANT in the "discover" group. onAdded builds a BaseParam from stored preferences,
 * DataSingleton and a random id, and wraps it in a SessionParam whose uid, user name and password
 * are null. baseParam and sessionParam stay null until the queue calls onAdded, so anything that
 * reads them must run after it. Any cancellation ends in a NetworkTimeoutResponse on the event
 * bus.
 */
package com.renbevik.minigame.infrastructure.job.base;

import android.content.SharedPreferences;

import com.renbevik.minigame.DataSingleton;
import com.renbevik.minigame.infrastructure.networking.ServerAPI;
import com.renbevik.minigame.infrastructure.param.BaseParam;
import com.renbevik.minigame.infrastructure.param.SessionParam;
import com.renbevik.minigame.infrastructure.response.NetworkTimeoutResponse;
import com.renbevik.minigame.module.InjectionSingleton;
import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

import de.greenrobot.event.EventBus;

import java.io.Serializable;

/**
 * Base class for server jobs: gets the ServerAPI, event bus and preferences from the
 * dependency injection module and attaches a random request id and device info to each call.
 */
public abstract class NetworkBaseJob extends Job implements Serializable {

    public  static  final int DEFAULT_RETRY_LIMIT           = 5;

    /**
     * These fields are not transient, so they are part of the job's serialized form. They are null
     * until onAdded assigns them.
     */
    public              BaseParam       baseParam            = null;
    public		        SessionParam    sessionParam         = null;
    public              String          extraString          = "";

    public              String          getExtraString()                {   return extraString;             }
    public              void            setExtraString(String extra)    {   this.extraString = extra;       }

    /**
     * Transient, so these are left out of the serialized job and are set only by the field
     * initializers when the object is constructed.
     */
    public  transient	EventBus                eventBus        = InjectionSingleton.getEventBus();
    public  transient   ServerAPI               serverAPI       = InjectionSingleton.getServerAPI();
    public  transient   SharedPreferences       sharedPreferences   = InjectionSingleton.getSharedPreferences();

    public NetworkBaseJob() {
        // Jobs sharing a group id run one after another rather than in parallel, so jobs built on
        // this base never overlap each other.
        super(        new Params(JobPriority.IMPORTANT)
                .groupBy("discover") );
    }

    /**
     * Returning false means a thrown exception is never retried: the queue cancels the job
     * instead, which leads to onCancel.
     */
    @Override
    protected boolean shouldReRunOnThrowable( Throwable throwable ) {
        return false;
    }

    @Override
    public void onAdded() {

        // Math.random() lies in [0,1), so this is a decimal string below 10000, such as
        // "4821.337...". It is random, not guaranteed unique.
        String clientRequestId  = "" + ( Math.random() * 10000 );
        // This records when the job was added to the queue, not when the request is actually sent.
        String clientTimeStamp  = "" +  System.currentTimeMillis();
        // The second argument of each getString is the fallback used when that preference key has
        // never been written.
        String dataVersion      = sharedPreferences.getString( "dataVersion" ,      "1_0" );
        String appVersion       = sharedPreferences.getString( "appVersion" ,       "1.0.3" );
        String deviceId         = sharedPreferences.getString( "deviceId" ,         "" );
        String deviceType       = "ANDROID";
        String notificationId   = DataSingleton.getInstance().
                                    getNotificationId( sharedPreferences );
        String uID              = DataSingleton.getInstance().
                                    getUID( sharedPreferences );

        baseParam       = new BaseParam( clientRequestId,
                                        clientTimeStamp,
                                        dataVersion,
                                        appVersion,
                                        deviceId,
                                        deviceType,
                                        notificationId,
                                        uID );

        // Only baseParam is filled here. The subclass param constructors later pass this object's
        // uid, user name and password on unchanged.
        sessionParam    = new SessionParam( null,
                                            null, null,
                                            baseParam );
    }

    /**
     * This covers every cancellation, including one caused by a thrown exception, so listeners see
     * a timeout event for any failure.
     */
    @Override
    protected void onCancel() {
        eventBus.post( new NetworkTimeoutResponse() );
    }

}
