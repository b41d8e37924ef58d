/*
 * Gson record for a nested date object. It has a date string, an integer timezone type and a
 * timezone name.
 */
package com.service.model;

import com.google.gson.annotations.SerializedName;

public class Timestamp {

    @SerializedName("date")
    public String date;

    @SerializedName("timezone_type")
    public int timezoneType;

    @SerializedName("timezone")
    public String timezone;
}
