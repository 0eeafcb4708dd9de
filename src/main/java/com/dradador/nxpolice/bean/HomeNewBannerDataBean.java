package com.dradador.nxpolice.bean;

/**
 * Has no fields, so any data mapped onto it is dropped.
 */
public class HomeNewBannerDataBean {
}
