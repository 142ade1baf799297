package com.ixdelin.mobile.module.business.models;

import java.util.ArrayList;

/**
 * One spec group of a multi-spec product, such as colour, with its values and their keys.
 */
public class CustomAttr {
    private String text;
    /**
     * Index i of vals and index i of keys describe the same value. addVal appends to both, so
     * their lengths stay equal.
     */
    private ArrayList<String> vals = new ArrayList<>();
    private ArrayList<String> keys = new ArrayList<>();

    /**
     * vals and keys are parallel lists, kept in step like ProductAttrs' attrs and ids.
     */
    public void addVal(String val, String key) {
        vals.add(val);
        keys.add(key);
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public ArrayList<String> getVals() {
        return vals;
    }

    public ArrayList<String> getKeys() {
        return keys;
    }
}
