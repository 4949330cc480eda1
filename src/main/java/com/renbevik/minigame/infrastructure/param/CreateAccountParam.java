/*
 * Request body for account creation. It holds the session fields and BaseParam taken from a
 * SessionParam, plus picture URL, picture id, FB id and display name. Gson writes the inherited
 * fields alongside these four, each under its own @SerializedName key, in one JSON object.
 */
package com.renbevik.minigame.infrastructure.param;

import com.google.gson.annotations.SerializedName;

public class CreateAccountParam     extends   SessionParam {

    @SerializedName( "PicURL" )
    private String picURL;

    @SerializedName( "PicId" )
    private String picId;

    @SerializedName( "FBId" )
    private String fBId;

    @SerializedName( "Name" )
    private String name;

    /**
     * The accessor names keep the lowercase spelling. Gson serializes the fields, not these
     * methods, so the JSON keys stay PicURL and PicId.
     */
    public      String getpicURL()                  {   return  picURL;  }
    public      void   setpicURL(String picURL)     {   this.picURL = picURL; }

    public      String getpicId()                   {   return  picId;  }
    public      void   setpicId(String picId)       {   this.picId = picId; }

    public      String getFBId()                    {   return  fBId;  }
    public      void   setFBId(String fBId)         {   this.fBId = fBId; }

    public      String getName()                    {   return  name;  }
    public      void   setName(String name)         {   this.name = name; }

    /**
     * The four strings come first, in JSON order. picURL and picId are adjacent Strings, so
     * swapping them at a call site compiles without warning.
     */
    public CreateAccountParam(  String picURL,
                                String picId,
                                String fBId,
                                String name,
                                SessionParam sessionParam)
    {
        // Copies uid, user name, password and baseParam from sessionParam. A null sessionParam
        // throws NullPointerException here.
        super( sessionParam.getUid(),
                sessionParam.getUserName(), sessionParam.getPassword(),
                sessionParam.baseParam );
        this.picURL     = picURL;
        this.picId      = picId;
        this.fBId       = fBId;
        this.name        = name;
    }


}
