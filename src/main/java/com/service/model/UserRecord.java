/*
 * Gson record for the user object returned inside "UserData" by the login and user-data requests.
 * It holds identity, token, balances and profile fields.
 */
package com.service.model;

import com.google.gson.annotations.SerializedName;

public class UserRecord {

    @SerializedName("id")
    public String userId;

    @SerializedName("api_token")
    public String apiToken;

    @SerializedName("coin")
    public int coin;

    @SerializedName("GotchaPoint")
    public int gotchaPoint;

    @SerializedName("GotchaCount")
    public int gotchaCount;

    @SerializedName("uuid")
    public String uuid;


    /**
     * The two timestamps arrive as nested objects, not plain strings, so they map to Timestamp.
     */
    @SerializedName("created_at")
    public Timestamp createdAt;

    @SerializedName("updated_at")
    public Timestamp updatedAt;

    @SerializedName("nickname")
    public String nickname;

    /**
     * The JSON key is "recivename" exactly as written; the key must match the server for this
     * field to be filled.
     */
    @SerializedName("recivename")
    public String recipientName;

    @SerializedName("password")
    public String password;

    @SerializedName("phone")
    public String phone;

    @SerializedName("address")
    public String address;

    @SerializedName("gender")
    public int gender;

    @SerializedName("sendtype")
    public int sendType;
}
