package com.ixdelin.mobile.module.cms.models;

/**
 * A secondary column shown as a title row in the CMS list.
 */
public class CmsSecondary {
    /**
     * Shown as the title of the row whose Cms item carries this column.
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
