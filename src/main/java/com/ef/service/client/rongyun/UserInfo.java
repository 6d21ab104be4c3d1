/*
 * A mutable bean holding five text fields of the signed-in user. JyCustomerApplication.userInfo
 * keeps one, and toString flattens it into a single line.
 */
package com.ef.service.client.rongyun;

/**
 * The signed-in user. toString joins name, id, icon, phone number and token with commas, the
 * order in which FileUtil.readData splits them.
 */
public class UserInfo {
    private String name;
    private String id;
    private String icon;
    private String phoneNumber;
    private String token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // No field may contain a comma, since the reader splits on commas. A null field comes out
        // as the text null rather than an empty slot.
        return name + "," + id + "," + icon + "," + phoneNumber + "," + token;
    }
}
