/*
 * Holds three weights as numeric text for the full, insert and splash kinds, starting at "1", "0"
 * and "2". Getters return the fields unchanged, so a null or empty value written later is not
 * replaced by these defaults. AppConfig holds one instance in foreground_global.
 */
package com.tencent.lolm.entity;

public class ForegroundGlobal {
    public String weight_full = "1";
    public String weight_insert = "0";
    public String weight_splash = "2";

    public String getWeight_full() {
        return weight_full;
    }

    public String getWeight_insert() {
        return weight_insert;
    }

    public String getWeight_splash() {
        return weight_splash;
    }

    public void setWeight_full(String weight_full) {
        this.weight_full = weight_full;
    }

    public void setWeight_insert(String weight_insert) {
        this.weight_insert = weight_insert;
    }

    public void setWeight_splash(String weight_splash) {
        this.weight_splash = weight_splash;
    }
}
