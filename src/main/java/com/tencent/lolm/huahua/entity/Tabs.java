package com.tencent.lolm.huahua.entity;

/**
 * Tag item; selected is mutable and drives its style.
 */
public class Tabs {
    public String text;
    public boolean selected;

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
