/*
 * Carries the app-wide settings: flags and numbers kept as text, tab lists, price and tip strings,
 * and nested objects for ad codes, popups, VIP dialogs, ad weights and SDK ids. Five getters
 * (is_majia, is_youxun, is_forbid_cpl, auto_melvitor, auto_loop_melvitor) turn null or empty text
 * into a fixed default and write it back to the field. Every other getter returns its field
 * untouched, so a field initializer holds only until a setter or direct write replaces it. Nested
 * objects and lists have no default and are null unless supplied.
 */
package com.tencent.lolm.entity;

import android.text.TextUtils;

import com.tencent.lolm.huahua.entity.Tabs;

import java.util.List;

public class AppConfig {
    /**提审标志，为空时按 "0" 处理*/
    public String is_majia;

    /**商店打分，为空时按 "1" 处理*/
    public String is_youxun;

    /**Tab模块管理*/
    public List<Tabs> tabs;

    public String game_url;

    public Strings strings;

    /**超分VIP*/
    public String super_user_price2;
    public String super_user_price3;

    /**超分VIP*/
    public String super_user_tips;
    public String super_user_tips2;

    /**解锁开关*/
    public String auto_melvitor = "0";
    /**
     * Like auto_melvitor it starts as "0". A setter or direct write can still put null or empty
     * text here, and getAuto_loop_melvitor turns that back into "0".
     */
    public String auto_loop_melvitor = "0";

    public String jump_main;
    public String unlock_jump;


    public List<TabTarget> moive_tabs;
    /**
     * A list of lists: each inner list is its own group of TabTarget entries, kept apart from the
     * flat moive_tabs list.
     */
    public List<List<TabTarget>> movie_select_config;

    public String can_unlock_num;

    /**
     * Decimal values kept as text, "2.0" and "1.0" at construction. Their getters do no empty
     * check, so an empty value set later is returned as is, and any caller that parses them must
     * handle that.
     */
    public String progress_second = "2.0";
    public String progress_finish = "1.0";

    /**延迟vip挽留*/
    public String delayed_vip_dialog = "0";

    /**
     * Default "0" holds only until overwritten, because getDelayed_insert does no empty check.
     */
    public String delayed_insert = "0";

    /**
     * Starts as "1", and getIs_forbid_cpl restores "1" whenever the field is null or empty.
     */
    public String is_forbid_cpl = "1";

    public TabData tags_config;

    /**
     * No default object: stays null unless the incoming data or setAd_code_config supplies one.
     */
    public AdCodeConfig ad_code_config;
    /**关闭挽留*/
    public String close_num;
    public String close_reward;

    /**初始人数*/
    public String init_number_people;

    /**滚动消息*/
    public ToastPopup toast_popup;

    /**重复挽留*/
    public UserVipConfig vip_dialog;

    /**广告权重*/
    public ForegroundGlobal foreground_global;

    /**mobsdk*/
    public MobSdk mob_sdk;

    public AdCodeConfig getAd_code_config() {
        return ad_code_config;
    }

    /**
     * Normalizes on read. TextUtils.isEmpty is true for both null and "", and either case is
     * replaced by "0" and stored back, so later direct reads of the field also see "0". Example:
     * after setAuto_melvitor(""), this returns "0" and the field now holds "0". Any other text,
     * such as "1", is returned unchanged.
     */
    public String getAuto_melvitor() {
        if(TextUtils.isEmpty(auto_melvitor)){
            auto_melvitor = "0";
        }
        return auto_melvitor;
    }

    /**
     * Same read-time normalization as getAuto_melvitor: null or empty becomes "0" and is kept in
     * the field.
     */
    public String getAuto_loop_melvitor() {
        if(TextUtils.isEmpty(auto_loop_melvitor)){
            auto_loop_melvitor = "0";
        }
        return auto_loop_melvitor;
    }

    public String getCan_unlock_num() {
        return can_unlock_num;
    }

    public String getClose_num() {
        return close_num;
    }

    public String getClose_reward() {
        return close_reward;
    }

    /**
     * Plain pass-through. Unlike the flag getters, it does not restore "0" when the field has been
     * set to null or empty.
     */
    public String getDelayed_insert() {
        return delayed_insert;
    }

    public String getDelayed_vip_dialog() {
        return delayed_vip_dialog;
    }

    public ForegroundGlobal getForeground_global() {
        return foreground_global;
    }

    public String getGame_url() {
        return game_url;
    }

    public String getInit_number_people() {
        return init_number_people;
    }

    /**
     * Null or empty becomes "1" and is written back. Any non-empty text is returned as it is.
     */
    public String getIs_forbid_cpl() {
        if(TextUtils.isEmpty(is_forbid_cpl)){
            is_forbid_cpl = "1";
        }
        return is_forbid_cpl;
    }

    /**
     * Replaces null or empty with "0" and stores it, so this getter never returns null or empty
     * text.
     */
    public String getIs_majia() {
        if(TextUtils.isEmpty(is_majia)){
            is_majia = "0";
        }
        return is_majia;
    }

    /**
     * Replaces null or empty with "1" and stores it, so repeated calls and later direct field
     * reads agree.
     */
    public String getIs_youxun() {
        if(TextUtils.isEmpty(is_youxun)){
            is_youxun = "1";
        }
        return is_youxun;
    }

    public String getJump_main() {
        return jump_main;
    }

    public MobSdk getMob_sdk() {
        return mob_sdk;
    }

    /**
     * Returns the list object itself, or null when absent, so edits by the caller change this
     * config.
     */
    public List<TabTarget> getMoive_tabs() {
        return moive_tabs;
    }

    public List<List<TabTarget>> getMovie_select_config() {
        return movie_select_config;
    }

    public String getProgress_finish() {
        return progress_finish;
    }

    public String getProgress_second() {
        return progress_second;
    }

    public Strings getStrings() {
        return strings;
    }

    public String getSuper_user_price2() {
        return super_user_price2;
    }

    public String getSuper_user_price3() {
        return super_user_price3;
    }

    public String getSuper_user_tips() {
        return super_user_tips;
    }

    public String getSuper_user_tips2() {
        return super_user_tips2;
    }

    public List<Tabs> getTabs() {
        return tabs;
    }

    public TabData getTags_config() {
        return tags_config;
    }

    public ToastPopup getToast_popup() {
        return toast_popup;
    }

    public String getUnlock_jump() {
        return unlock_jump;
    }

    public UserVipConfig getVip_dialog() {
        return vip_dialog;
    }

    public void setAd_code_config(AdCodeConfig ad_code_config) {
        this.ad_code_config = ad_code_config;
    }

    /**
     * Setters store the value unchecked. Empty values are only normalized later, when the matching
     * normalizing getter is called.
     */
    public void setAuto_melvitor(String auto_melvitor) {
        this.auto_melvitor = auto_melvitor;
    }

    public void setAuto_loop_melvitor(String auto_loop_melvitor) {
        this.auto_loop_melvitor = auto_loop_melvitor;
    }

    public void setCan_unlock_num(String can_unlock_num) {
        this.can_unlock_num = can_unlock_num;
    }

    public void setClose_num(String close_num) {
        this.close_num = close_num;
    }

    public void setClose_reward(String close_reward) {
        this.close_reward = close_reward;
    }

    public void setDelayed_insert(String delayed_insert) {
        this.delayed_insert = delayed_insert;
    }

    public void setDelayed_vip_dialog(String delayed_vip_dialog) {
        this.delayed_vip_dialog = delayed_vip_dialog;
    }

    public void setForeground_global(ForegroundGlobal foreground_global) {
        this.foreground_global = foreground_global;
    }

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    public void setInit_number_people(String init_number_people) {
        this.init_number_people = init_number_people;
    }

    public void setIs_forbid_cpl(String is_forbid_cpl) {
        this.is_forbid_cpl = is_forbid_cpl;
    }

    public void setIs_majia(String is_majia) {
        this.is_majia = is_majia;
    }

    public void setIs_youxun(String is_youxun) {
        this.is_youxun = is_youxun;
    }

    public void setJump_main(String jump_main) {
        this.jump_main = jump_main;
    }

    public void setMob_sdk(MobSdk mob_sdk) {
        this.mob_sdk = mob_sdk;
    }

    public void setMoive_tabs(List<TabTarget> moive_tabs) {
        this.moive_tabs = moive_tabs;
    }

    public void setMovie_select_config(List<List<TabTarget>> movie_select_config) {
        this.movie_select_config = movie_select_config;
    }

    public void setProgress_finish(String progress_finish) {
        this.progress_finish = progress_finish;
    }

    public void setProgress_second(String progress_second) {
        this.progress_second = progress_second;
    }

    public void setStrings(Strings strings) {
        this.strings = strings;
    }

    public void setSuper_user_price2(String super_user_price2) {
        this.super_user_price2 = super_user_price2;
    }

    public void setSuper_user_price3(String super_user_price3) {
        this.super_user_price3 = super_user_price3;
    }

    public void setSuper_user_tips(String super_user_tips) {
        this.super_user_tips = super_user_tips;
    }

    public void setSuper_user_tips2(String super_user_tips2) {
        this.super_user_tips2 = super_user_tips2;
    }

    public void setTabs(List<Tabs> tabs) {
        this.tabs = tabs;
    }

    public void setTags_config(TabData tags_config) {
        this.tags_config = tags_config;
    }

    public void setToast_popup(ToastPopup toast_popup) {
        this.toast_popup = toast_popup;
    }

    public void setUnlock_jump(String unlock_jump) {
        this.unlock_jump = unlock_jump;
    }

    public void setVip_dialog(UserVipConfig vip_dialog) {
        this.vip_dialog = vip_dialog;
    }
}
