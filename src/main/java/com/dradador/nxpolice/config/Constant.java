package com.dradador.nxpolice.config;

import com.dradador.nxpolice.base.BaseApplication;

import java.io.File;

/**
 * 全局常量
 */
public class Constant {

    /**
     * 服务器地址。系统属性 nxpolice.host 可把所有远程服务指向另一台主机(如本机的替身服务器)
     */
    public static final String HOST = System.getProperty("nxpolice.host", "https://zwfw.gat.nx.gov.cn");

    /** 接口地址 */
    public static final String BASE_URL = HOST + "/apis/";

    /** 网页地址(办事服务) */
    public static final String WEB_URL = HOST + "/wechat/";

    /** 网络缓存目录 */
    public static final String PATH_CACHE = BaseApplication.getInstance().getCacheDir().getAbsolutePath()
            + File.separator + "NetCache";
}
