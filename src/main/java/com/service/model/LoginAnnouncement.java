/*
 * Gson record for a login announcement. Its JSON keys are the lowercase "title" and "info".
 */
package com.service.model;

import com.google.gson.annotations.SerializedName;

public class LoginAnnouncement {

    @SerializedName("title")
    public String title;

    @SerializedName("info")
    public String info;
}
