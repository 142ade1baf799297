package com.ixdelin.mobile.module.business.models;

/**
 * A member level that a product's member discount applies to. Product.contain compares ids with
 * ==, so the id is a number.
 */
public class Level {
    /**
     * With no id in the data, the field keeps Java's default of 0.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
