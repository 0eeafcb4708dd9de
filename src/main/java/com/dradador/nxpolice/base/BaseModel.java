package com.dradador.nxpolice.base;

import java.io.Serializable;

/**
 * 接口返回的通用数据对象
 */
public class BaseModel implements Serializable {
}
