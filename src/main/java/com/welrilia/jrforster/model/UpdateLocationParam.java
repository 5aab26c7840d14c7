/*
 * Holds a location update for one user, with longitude, latitude and user ID all kept as Strings,
 * so no numeric parsing or range check happens here.
 */
package com.welrilia.jrforster.model;

public class UpdateLocationParam {
    String Longitude;
    String Latitude;
    String UserID;

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }
}
