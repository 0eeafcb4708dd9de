/*
 * Pair of strings, uuid and salt, held in public fields and printed together by toString.
 */
package com.nx.nxapp.libLogin.bean;

import java.io.Serializable;

public class SaltBean implements Serializable {

    public String uuid;
    public String salt;

    @Override
    public String toString() {
        return "SaltBean{" +
                "uuid='" + uuid + '\'' +
                ", salt='" + salt + '\'' +
                '}';
    }
}
