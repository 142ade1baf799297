/*
 * Plain holder of a waiter's id, account image, phone and username, each with a getter and setter
 * and no logic.
 */
package com.ixdelin.mobile.module.reverse.model;

/**
 * A waiter that can be picked for a reservation, filled from JSON by field name.
 */
public class Waiter {

    /**
     * Unset fields keep Java defaults: 0 for id and null for each String.
     */
    private int id;
    private String accountImage;
    private String phone;
    private String username;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountImage() {
        return accountImage;
    }

    public void setAccountImage(String accountImage) {
        this.accountImage = accountImage;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
