/*
 * Holds one banner item's image URL; it can be read but has no setter.
 */
package com.dradador.nxpolice.bean;

/**
 * 首页海报轮播的一项(getHomeBannerNew 的返回)
 */
public class HomeNewBannerDataBean {
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }
}
