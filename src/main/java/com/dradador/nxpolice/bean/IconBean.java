package com.dradador.nxpolice.bean;

/**
 * 图标列表的一项：标题、副标题(全称或日期)、地址(网页、"wx:" 小程序、"intent:" 页面类名)和图标
 */
public class IconBean {
    private String title;
    private String subTitle;
    private String url;
    private int drawableResId;

    public IconBean(String title, String subTitle, String url, int drawableResId) {
        this.title = title;
        this.subTitle = subTitle;
        this.url = url;
        this.drawableResId = drawableResId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getUrl() {
        return url;
    }

    public int getDrawableResId() {
        return drawableResId;
    }
}
