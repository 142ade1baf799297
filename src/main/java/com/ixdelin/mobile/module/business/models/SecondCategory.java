/*
 * Second-level category mapped from JSON, used as the child element type of ProductType's
 * secondary list. Besides its own data, it carries two further lists of its own type, children and
 * secondary, so categories can nest more deeply. It also carries a selected flag, like
 * ProductType. Apart from getters and setters it has only a toString that prints its scalar fields
 * and products.
 */
package com.ixdelin.mobile.module.business.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike ProductType it implements no Parent interface, so it cannot itself be an expandable
 * parent row.
 */
public class SecondCategory {
    /**
     * Only allCategory carries an annotation, so every other field is matched by Gson under its
     * own name; a JSON key spelled differently leaves that field at its default.
     */
    private String bannerIcon;
    /**
     * createdAt and updatedAt are longs here, while Voucher stores its own createdAt and updatedAt
     * as strings, so the two types need different handling when shown or compared.
     */
    private long createdAt;
    private String description;
    private String icon;
    private int id;
    private String name;
    private boolean onSale;
    private int parent;
    private int priorityBanner;
    private int prodCount;
    /**
     * Products listed directly under this category; it stays null if the JSON omits the key.
     */
    private List<Product> products;
    private boolean recommend;
    private String remark;
    private int seq;
    private String thumbnailUrl;
    private long updatedAt;
    private boolean valid;
    /**
     * children and secondary are both lists of SecondCategory, filled from their own keys. Nothing
     * here keeps them in step with each other or with prodCount.
     */
    private List<SecondCategory> children;
    /**
     * The annotation names the same key the field already has, so the mapping is what Gson would
     * use without it.
     */
    @SerializedName("allCategory")
    private boolean allCategory;
    /**
     * selected has no annotation and is also matched by its own name; it stays false unless that
     * key is present or setSelected is called.
     */
    private boolean selected;
    private List<SecondCategory> secondary;
    private boolean banner;

    /**
     * Every getter below returns its field as stored. The list getters hand back the live list, so
     * a caller that changes it changes this category.
     */
    public String getBannerIcon() {
        return this.bannerIcon;
    }

    public List<SecondCategory> getChildren() {
        return this.children;
    }

    public long getCreatedAt() {
        return this.createdAt;
    }

    public String getDescription() {
        return this.description;
    }

    public String getIcon() {
        return this.icon;
    }

    public int getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int getParent() {
        return this.parent;
    }

    public int getPriorityBanner() {
        return this.priorityBanner;
    }

    public int getProdCount() {
        return this.prodCount;
    }

    public List<Product> getProducts() {
        return this.products;
    }

    public String getRemark() {
        return this.remark;
    }

    public List<SecondCategory> getSecondary() {
        return this.secondary;
    }

    public int getSeq() {
        return this.seq;
    }

    public String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public long getUpdatedAt() {
        return this.updatedAt;
    }

    public boolean isAllCategory() {
        return this.allCategory;
    }

    public boolean isBanner() {
        return this.banner;
    }

    public boolean isOnSale() {
        return this.onSale;
    }

    public boolean isRecommend() {
        return this.recommend;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isValid() {
        return this.valid;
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

    public void setChildren(List<SecondCategory> children) {
        this.children = children;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnSale(boolean onSale) {
        this.onSale = onSale;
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

    /**
     * Stores the given list as is; later edits to that list show up here.
     */
    public void setSecondary(List<SecondCategory> secondary) {
        this.secondary = secondary;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    /**
     * This toString still overrides Object's, even without the annotation. It prints products but
     * not children or secondary, so printing a category never walks the nested category lists.
     */
    public String toString() {
        return "SecondCategory{allCategory=" + this.allCategory +
                ", banner=" + this.banner +
                ", bannerIcon='" + this.bannerIcon + '\'' +
                ", createdAt=" + this.createdAt +
                ", description='" + this.description + '\'' +
                ", icon='" + this.icon + '\'' +
                ", id=" + this.id +
                ", name='" + this.name + '\'' +
                ", onSale=" + this.onSale +
                ", parent=" + this.parent +
                ", priorityBanner=" + this.priorityBanner +
                ", prodCount=" + this.prodCount +
                ", products=" + this.products +
                ", recommend=" + this.recommend +
                ", remark='" + this.remark + '\'' +
                ", seq=" + this.seq +
                ", thumbnailUrl='" + this.thumbnailUrl + '\'' +
                ", updatedAt=" + this.updatedAt +
                ", valid=" + this.valid +
                ", selected=" + this.selected +
                '}';
    }
}
