/*
 * Holds three identifier strings, ks_id, tx_id and tt_id, with plain getters and setters and no
 * defaults. AppConfig refers to it through mob_sdk.
 */
package com.tencent.lolm.entity;

public class MobSdk {
    public String ks_id;
    public String tx_id;
    public String tt_id;

    public String getKs_id() {
        return ks_id;
    }

    public String getTt_id() {
        return tt_id;
    }

    public String getTx_id() {
        return tx_id;
    }

    public void setKs_id(String ks_id) {
        this.ks_id = ks_id;
    }

    public void setTt_id(String tt_id) {
        this.tt_id = tt_id;
    }

    public void setTx_id(String tx_id) {
        this.tx_id = tx_id;
    }
}
