/*
 * Serializable bundle of map query inputs, passed to ShowMapActivity as an Intent extra. All
 * fields are strings with getter/setter pairs. lat and lng decide whether the map has a fixed
 * target. ShowMapActivity overwrites them with each location fix before asking MapPresenter for
 * engineers, and it logs toString for debugging.
 */
package com.ef.service.client.module.showmap;

import java.io.Serializable;

public class RequestEntity implements Serializable {
    /**
     * Degree values as text. Empty or null means there is no target point, and non-empty values
     * must parse with Double.parseDouble.
     */
    private String lat;
    private String lng;
    private String geohash;
    private String companyid;
    private String country;
    private String service_name;
    private String brand_name;
    private String brand_content_name;
    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getGeohash() {
        return "";
    }

    public void setGeohash(String geohash) {
        this.geohash = geohash;
    }

    public String getCompanyid() {
        return "";
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getService_name() {
        return service_name;
    }

    public void setService_name(String service_name) {
        this.service_name = service_name;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_content_name() {
        return brand_content_name;
    }

    public void setBrand_content_name(String brand_content_name) {
        this.brand_content_name = brand_content_name;
    }

    /**
     * Prints the stored fields directly; dealIntent writes this to the debug log.
     */
    @Override
    public String toString() {
        return "RequestEntity{" +
                "lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", geohash='" + geohash + '\'' +
                ", companyid='" + companyid + '\'' +
                ", country='" + country + '\'' +
                ", service_name='" + service_name + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", brand_content_name='" + brand_content_name + '\'' +
                '}';
    }
}
