/*
 * Wraps one entry of a mixed list. itemType holds a kind code, and the other fields carry the
 * payload: a banner list, a list of SecondCategory children, one SecondCategory or one Product.
 * Nothing here ties a code to a payload or checks that only one payload is set, so whoever builds
 * the item chooses which fields to fill.
 */
package com.ixdelin.mobile.module.business.models;

import java.util.List;

public class MultiplyItem {

    /**
     * Codes 0 to 6 for itemType. setItemType accepts any int, and an unset int is 0, so a new item
     * reads as TYPE_BANNER until a type is set.
     */
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CATEGORY = 1;
    public static final int TYPE_PRODUCT = 2;
    public static final int TYPE_CATEGORY_TITLE = 3;
    public static final int TYPE_PRODUCT_TITLE = 4;
    public static final int TYPE_CATEGORY_END = 5;
    public static final int TYPE_PRODUCT_END = 6;

    private int itemType;

    private List<NewBanner> bannerList;
    private List<SecondCategory> children;
    private SecondCategory secondCategory;
    private Product product;

    public List<NewBanner> getBannerList() {
        return bannerList;
    }

    public List<SecondCategory> getChildren() {
        return children;
    }

    public int getItemType() {
        return itemType;
    }

    public Product getProduct() {
        return product;
    }

    public SecondCategory getSecondCategory() {
        return secondCategory;
    }

    public void setBannerList(List<NewBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setChildren(List<SecondCategory> children) {
        this.children = children;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setSecondCategory(SecondCategory secondCategory) {
        this.secondCategory = secondCategory;
    }
}
