/*
 * Holds four text fields of one delivery address, each with a getter and setter, and any field the
 * page leaves out stays null.
 */
package com.ef.service.client.module.payment;

/**
 * The delivery address that the H5 page passes to startPay, read by fastjson.
 */
public class UserAddressEntity {
    private String username;
    /**
     * Text rather than a number, so leading zeros or a plus sign are kept exactly as given.
     */
    private String phonenumber;
    private String area;
    private String detail;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
