/*
 * Holds three strings, num, configNum and numCode, with plain getters and setters and no defaults.
 * Nothing here parses them or compares them, so any numeric use needs a parse that copes with null
 * or non-numeric text.
 */
package com.tencent.lolm.entity;

public class MovieLockerStatus {
    public String num;

    public String configNum;

    public String numCode;

    public String getConfigNum() {
        return configNum;
    }

    public String getNum() {
        return num;
    }

    public String getNumCode() {
        return numCode;
    }

    public void setConfigNum(String configNum) {
        this.configNum = configNum;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setNumCode(String numCode) {
        this.numCode = numCode;
    }
}
