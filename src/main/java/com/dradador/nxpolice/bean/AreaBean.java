package com.dradador.nxpolice.bean;

/**
 * 市级区划(MainApi.test 的返回)，没有调用方读取其内容
 */
public class AreaBean {
}
