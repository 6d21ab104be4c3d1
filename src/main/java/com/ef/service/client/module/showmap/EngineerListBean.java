/*
 * A plain bean of six text fields. MapPresenter fills a list of these through fastjson.parseArray,
 * and any key missing from an entry leaves its field null.
 */
package com.ef.service.client.module.showmap;

/**
 * One engineer of Get_Engineer; lat and lng are gcj02 decimal degrees as text. The chosen one is
 * sent to the H5 page as this bean's JSON.
 */
public class EngineerListBean {
    private String id;
    private String name;
    /**
     * The underscore stays in the name so the property matches the company_name key.
     */
    private String company_name;
    private String phone;
    /**
     * Text, so parse it, for example with Double.parseDouble, before any arithmetic: "30.25" gives
     * 30.25.
     */
    private String lat;
    private String lng;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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
}
