/*
 * Holds the client metadata embedded in every SessionParam request: request id, timestamp, data
 * and app versions, device id and type, notification id and UID. Gson writes each field under its
 * @SerializedName key. Renaming a Java field therefore leaves the JSON unchanged, but editing an
 * annotation changes what the server receives. NetworkBaseJob.onAdded builds one instance per job,
 * and the setters can replace single values afterwards. It is Serializable so it can travel inside
 * the job's serialized state.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseParam          implements Serializable {

    /**
     * Filled by NetworkBaseJob from Math.random() * 10000, for example "4821.337...", so it is
     * neither an integer nor guaranteed unique.
     */
    @SerializedName( "ClientRequestId" )
    private String clientRequestId;

    /**
     * Epoch milliseconds as text, taken when the job was added, for example "1700000000000".
     */
    @SerializedName( "ClientTimeStamp" )
    private String clientTimeStamp;

    @SerializedName( "DataVersion" )
    private String dataVersion;

    @SerializedName( "AppVersion" )
    private String appVersion;

    @SerializedName( "DeviceId" )
    private String deviceId;

    /**
     * NetworkBaseJob always sets this to "ANDROID".
     */
    @SerializedName( "DeviceType" )
    private String deviceType;

    @SerializedName( "NotificationId" )
    private String notificationId;

    /**
     * The lowercase u gives the getter and setter the names getuId and setuId. Gson reads fields
     * directly, so those names do not affect the "UID" key.
     */
    @SerializedName( "UID" )
    private String uId;


    /**
     * All eight parameters are Strings, so a swapped argument still compiles. NetworkBaseJob
     * passes them in exactly this order.
     */
    public BaseParam(String clientRequestId,
                     String clientTimeStamp,
                     String dataVersion,
                     String appVersion,
                     String deviceId,
                     String deviceType,
                     String notificationId,
                     String uId)
    {
        this.clientRequestId    = clientRequestId;
        this.clientTimeStamp    = clientTimeStamp;
        this.dataVersion        = dataVersion;
        this.appVersion         = appVersion;
        this.deviceId           = deviceId;
        this.deviceType         = deviceType;
        this.notificationId     = notificationId;
        this.uId                = uId;
    }

    public String getClientRequestId()                      {   return clientRequestId;                         }
    public void setClientRequestId( String clientRequestId) {   this.clientRequestId = clientRequestId;         }

    public String getClientTimeStamp()                      {   return clientTimeStamp;                         }
    public void setClientTimeStamp( String clientTimeStamp ){   this.clientTimeStamp = clientTimeStamp;         }

    public String getDataVersion()                          {   return dataVersion;                             }
    public void setDataVersion( String dataVersion )        {   this.dataVersion = dataVersion;                 }

    public String getAppVersion()                           {   return appVersion;                              }
    public void setAppVersion( String appVersion )          {   this.appVersion = appVersion;                   }

    public String getDeviceId()                             {   return deviceId;                                }
    public void setDeviceId( String deviceId )              {   this.deviceId = deviceId;                       }

    public String getDeviceType()                           {   return deviceType;                              }
    public void setDeviceType( String deviceType )          {   this.deviceType = deviceType;                   }

    public String getNotificationId()                       {   return notificationId;                          }
    public void setNotificationId( String notificationId )  {   this.notificationId = notificationId;          }

    public String getuId()                                  {   return uId;                                     }
    public void setuId( String uId )                        {   this.uId = uId;                                 }


}
