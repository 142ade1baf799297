/*
 * Top-level product category mapped from JSON by Gson, which can also act as an expandable parent
 * row whose children are its SecondCategory entries. Annotated fields map the named JSON keys, and
 * a few rename them on the way in. Fields with no annotation are matched by Gson under their own
 * names. getChildList and getSecondary both return the same secondary list, so the row's children
 * and that field are one list.
 */
package com.ixdelin.mobile.module.business.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Implementing Parent from the expandable RecyclerView library lets an adapter from that library
 * show this category as a parent row and ask it for its children and its starting state.
 */
public class ProductType implements Parent<SecondCategory> {
    @SerializedName("icon")
    private String icon;
    @SerializedName("description")
    private String description;
    @SerializedName("banner")
    private boolean banner;
    @SerializedName("remark")
    private String remark;
    @SerializedName("recommend")
    private boolean recommend;

    /**
     * These three fields have no annotation, so Gson fills them only from JSON keys spelled
     * exactly allCategory, hide and selected; otherwise they stay false until a setter is called.
     */
    private boolean allCategory;
    private boolean hide;
    private boolean selected;
    /**
     * The JSON key is onSale, but the field and its accessors are named onSales.
     */
    @SerializedName("onSale")
    private boolean onSales;
    @SerializedName("valid")
    private boolean valid;

    /**
     * The JSON key name is stored here and read back through getTitle, not through a getName.
     */
    @SerializedName("name")
    private String title;
    @SerializedName("bannerIcon")
    private String bannerIcon;
    @SerializedName("id")
    private int id;
    @SerializedName("priorityBanner")
    private int priorityBanner;
    /**
     * Filled from the JSON key secondaryCount. Nothing in this class keeps it in step with the
     * size of the secondary list.
     */
    @SerializedName("secondaryCount")
    private int secondCount;
    @SerializedName("mallObjectId")
    private String mallObjectId;

    /**
     * parent, seq and prodCount also have no annotation and map by their own names.
     */
    private int parent;
    private int seq;
    private int prodCount;
    /**
     * This is the list handed to the expandable adapter as the children; it stays null if the JSON
     * had no secondary key.
     */
    private List<SecondCategory> secondary;
    /**
     * Gson fills products only from a JSON key named products.
     */
    private List<Product> products;

    public String getBannerIcon() {
        return bannerIcon;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    @Override
    public List<SecondCategory> getChildList() {
        return secondary;
    }

    public String getDescription() {
        return description;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public String getMallObjectId() {
        return mallObjectId;
    }

    public int getParent() {
        return parent;
    }

    public int getPriorityBanner() {
        return priorityBanner;
    }

    public int getProdCount() {
        return prodCount;
    }

    public List<Product> getProducts() {
        return products;
    }

    public String getRemark() {
        return remark;
    }

    public int getSecondCount() {
        return secondCount;
    }

    public List<SecondCategory> getSecondary() {
        return secondary;
    }

    public int getSeq() {
        return seq;
    }

    public String getTitle() {
        return title;
    }

    public boolean isAllCategory() {
        return allCategory;
    }

    public boolean isBanner() {
        return banner;
    }

    public boolean isHide() {
        return hide;
    }

    public boolean isOnSales() {
        return onSales;
    }

    public boolean isRecommend() {
        return recommend;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAllCategory(boolean allCategory) {
        this.allCategory = allCategory;
    }

    public void setBanner(boolean banner) {
        this.banner = banner;
    }

    public void setBannerIcon(String bannerIcon) {
        this.bannerIcon = bannerIcon;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnSales(boolean onSales) {
        this.onSales = onSales;
    }

    public void setParent(int parent) {
        this.parent = parent;
    }

    public void setPriorityBanner(int priorityBanner) {
        this.priorityBanner = priorityBanner;
    }

    public void setProdCount(int prodCount) {
        this.prodCount = prodCount;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public void setRecommend(boolean recommend) {
        this.recommend = recommend;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecondCount(int secondCount) {
        this.secondCount = secondCount;
    }

    public void setSecondary(List<SecondCategory> secondary) {
        this.secondary = secondary;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    @Override
    public String toString() {
        // Leaves out allCategory, hide, prodCount and products. It also wraps the int id in
        // quotes, unlike the other numbers.
        return "ProductType{" +
                "icon='" + icon + '\'' +
                ", description='" + description + '\'' +
                ", banner=" + banner +
                ", remark='" + remark + '\'' +
                ", recommend=" + recommend +
                ", title='" + title + '\'' +
                ", bannerIcon='" + bannerIcon + '\'' +
                ", onSales=" + onSales +
                ", id='" + id +'\'' +
                ", priorityBanner=" + priorityBanner +
                ", valid=" + valid +
                ", secondCount=" + secondCount +
                ", mallObjectId=" + mallObjectId +
                ", parent=" + parent +
                ", seq=" + seq +
                ", secondary=" + secondary +
                ", selected=" + selected +
                '}';
    }
}
