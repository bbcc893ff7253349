/*
 * Mutable holder for five string settings, each with a plain getter and setter; values are stored
 * and returned unchanged, and nothing here parses show_second or offon.
 */
package com.tencent.lolm.adv.data;

public class Tips {

    public String melvitor;
    public String jump;
    /**
     * offon is the only field with a default, "0"; the other four start null.
     */
    public String offon = "0";
    public String show_second;
    public String vip;

    public String getMelvitor() {
        return melvitor;
    }

    public String getJump() {
        return jump;
    }

    public String getOffon() {
        return offon;
    }

    public String getShow_second() {
        return show_second;
    }

    public String getVip() {
        return vip;
    }

    public void setMelvitor(String melvitor) {
        this.melvitor = melvitor;
    }

    public void setJump(String jump) {
        this.jump = jump;
    }

    public void setOffon(String offon) {
        this.offon = offon;
    }

    public void setShow_second(String show_second) {
        this.show_second = show_second;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
