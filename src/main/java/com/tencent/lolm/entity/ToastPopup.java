/*
 * Carries five String values, each with a getter and setter, with no defaults, parsing or checks,
 * so every field reads null until set.
 */
package com.tencent.lolm.entity;

public class ToastPopup {
    public String melvitor;
    public String movie_txt;
    public String offon;
    /**
     * show_second is kept as text, so any caller that needs a number must parse it and handle null
     * or non-numeric input itself.
     */
    public String show_second;
    public String vip;

    public String getMelvitor() {
        return melvitor;
    }

    public String getMovie_txt() {
        return movie_txt;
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

    public void setMovie_txt(String movie_txt) {
        this.movie_txt = movie_txt;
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
