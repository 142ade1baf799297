/*
 * Holds one banner record whose fields map to JSON with Gson. Each field uses the JSON key of the
 * same name, except bannerTypes, and category, custom, product and shop are read from nested JSON
 * objects into the static nested classes below. Keys missing from the JSON leave ints at 0 and
 * references at null. Getters and setters pass values through unchanged, and each toString renders
 * all of its fields.
 */
package com.ixdelin.mobile.module.business.models;

import com.google.gson.annotations.SerializedName;

public class NewBanner {

    private String bannerImageUrl;
    private String bannerName;
    // serialized under the JSON key "mallBannerType"
    @SerializedName("mallBannerType")
    private int bannerTypes;
    private Category category;
    /**
     * Timestamps are kept as raw strings, and nothing here parses or validates them.
     */
    private String createdAt;
    private Custom custom;
    private String objectId;
    /**
     * Inside NewBanner, Product names the nested NewBanner.Product, which has only flag and id. It
     * hides the Product class of this package that MultiplyItem holds, so the two types are not
     * interchangeable.
     */
    private Product product;
    /**
     * sort and status stay 0 when their keys are absent, so 0 cannot be told apart from a missing
     * value.
     */
    private int sort;
    private int status;
    private String updatedAt;
    private String mallId;
    private Shop shop;
    private String jumpUrl;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public String getBannerName() {
        return bannerName;
    }

    /**
     * The Java name differs from the JSON key "mallBannerType". Renaming this field or its
     * accessors leaves the JSON mapping intact, while changing the annotation value changes which
     * key is read and written.
     */
    public int getBannerTypes() {
        return bannerTypes;
    }

    public Category getCategory() {
        return category;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Custom getCustom() {
        return custom;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getMallId() {
        return mallId;
    }

    public String getObjectId() {
        return objectId;
    }

    public Product getProduct() {
        return product;
    }

    public Shop getShop() {
        return shop;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public void setBannerTypes(int bannerTypes) {
        this.bannerTypes = bannerTypes;
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setCustom(Custom custom) {
        this.custom = custom;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setMallId(String mallId) {
        this.mallId = mallId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and nested objects use their own toString.
        // shop is quoted as well, so a shop with id s1 prints as shop='Shop{id='s1'}'. A null
        // String prints as 'null', and a null nested object prints as null.
        return "NewBanner{" +
                "bannerImageUrl='" + bannerImageUrl + '\'' +
                ", bannerName='" + bannerName + '\'' +
                ", bannerTypes=" + bannerTypes +
                ", category=" + category +
                ", createdAt='" + createdAt + '\'' +
                ", custom=" + custom +
                ", objectId='" + objectId + '\'' +
                ", product=" + product +
                ", sort=" + sort +
                ", status=" + status +
                ", updatedAt='" + updatedAt + '\'' +
                ", mallId='" + mallId + '\'' +
                ", shop='" + shop + '\'' +
                ", jumpUrl='" + jumpUrl + '\'' +
                '}';
    }

    /**
     * Static, so it can be created on its own without an enclosing NewBanner, which Gson needs to
     * build it from a nested JSON object.
     */
    public static class Category {

        private int flag;
        private String id;
        private int jump;

        public int getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public int getJump() {
            return jump;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setJump(int jump) {
            this.jump = jump;
        }

        @Override
        public String toString() {
            return "Category{" +
                    "flag=" + flag +
                    ", id='" + id + '\'' +
                    ", jump=" + jump +
                    '}';
        }
    }

    /**
     * Holds one string under the key urlStr, one level below the banner, unlike jumpUrl, which
     * sits directly on the banner.
     */
    public static class Custom {

        private String urlStr;

        public String getUrlStr() {
            return urlStr;
        }

        public void setUrlStr(String urlStr) {
            this.urlStr = urlStr;
        }

        @Override
        public String toString() {
            return "Custom{" +
                    "urlStr='" + urlStr + '\'' +
                    '}';
        }
    }

    public static class Product {

        private int flag;
        private String id;

        public int getFlag() {
            return flag;
        }

        public String getId() {
            return id;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Product{" +
                    "flag=" + flag +
                    ", id='" + id + '\'' +
                    '}';
        }
    }

    /**
     * Carries only an id string, with none of the flag fields of Category and Product.
     */
    public static class Shop {

        private String id;


        public String getId() {
            return id;
        }


        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "Shop{" +
                    "id='" + id + '\'' +
                    '}';
        }
    }
}
