package com.ixdelin.mobile.module.cms.models;

/**
 * One page of the CMS banner pager.
 */
public class CmsBanner {
    /**
     * Pass through ImageUrlUtils.getFullUrl, which keeps full URLs and joins relative paths to the
     * base.
     */
    private String bannerImageUrl;

    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    public void setBannerImageUrl(String bannerImageUrl) {
        this.bannerImageUrl = bannerImageUrl;
    }
}
