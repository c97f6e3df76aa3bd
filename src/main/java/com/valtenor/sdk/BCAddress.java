package com.valtenor.sdk;

/**
 * A site's postal address and its coordinates, as the API returns them.
 */
public class BCAddress {

    public String street;
    public String city;
    public String state;
    public String postalCode;
    public String country;
    public Double latitude;
    public Double longitude;

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
