/*
 * Holds the full record for one title: descriptive text, cover images, counters kept as text, the
 * ChapterMoive chapter list, a ChatData comment list, a record id and a skip duration. Accessors
 * are plain pass-throughs except getSkip_duration. It substitutes "10" when the value is null or
 * empty and stores that back. Lists are returned as the same objects, so changes made by callers
 * affect this record.
 */
package com.tencent.lolm.entity;

import android.text.TextUtils;

import java.util.List;

public class MovieDetails {

    public String addtime;

    public String area;

    /**
     * comic, movie, tv and variety are separate text fields, each null until set; nothing here
     * relates them to one another.
     */
    public String comic;
    public String cover;

    public String cross_cover;

    public String desc;


    public String director;

    /**
     * Kept apart from hot_const below; nothing in this class combines the two.
     */
    public String hot;

    /**热度常数*/
    public String hot_const;

    public String id;

    public String intro;

    public String movie;

    /**
     * A separate text field from id; the class never compares or maps the two.
     */
    public String old_movie_id;

    public String read;

    public String recommend;

    public String star;

    public String tag;

    public String title;

    public String title_url;

    public String tv;


    public String variety;

    /**章节列表*/
    public List<ChapterMoive> chapters;


    /**评论列表*/
    public List<ChatData> comment;

    /**记录Id*/
    public String record_id;

    /**跳过*/
    public String skip_duration;

    public String getAddtime() {
        return addtime;
    }

    public String getArea() {
        return area;
    }

    /**
     * Returns the list object itself. A null list and an empty list are different cases for
     * callers to handle.
     */
    public List<ChapterMoive> getChapters() {
        return chapters;
    }

    public String getComic() {
        return comic;
    }

    /**
     * Same as getChapters: the stored list itself, possibly null.
     */
    public List<ChatData> getComment() {
        return comment;
    }

    public String getCover() {
        return cover;
    }

    public String getCross_cover() {
        return cross_cover;
    }

    public String getDesc() {
        return desc;
    }

    public String getDirector() {
        return director;
    }

    public String getHot() {
        return hot;
    }

    public String getHot_const() {
        return hot_const;
    }

    public String getId() {
        return id;
    }

    public String getIntro() {
        return intro;
    }

    public String getMovie() {
        return movie;
    }

    public String getOld_movie_id() {
        return old_movie_id;
    }

    public String getRead() {
        return read;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRecord_id() {
        return record_id;
    }

    /**
     * Null or empty text becomes "10" and is written back to the field, so later calls and direct
     * reads give "10". Any other text, such as "abc" or "-5", is returned unchanged, so callers
     * that parse it as a number must handle failures.
     */
    public String getSkip_duration() {
        if(TextUtils.isEmpty(skip_duration)){
            skip_duration = "10";
        }
        return skip_duration;
    }

    public String getStar() {
        return star;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_url() {
        return title_url;
    }

    public String getTv() {
        return tv;
    }

    public String getVariety() {
        return variety;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setChapters(List<ChapterMoive> chapters) {
        this.chapters = chapters;
    }

    public void setComic(String comic) {
        this.comic = comic;
    }

    public void setComment(List<ChatData> comment) {
        this.comment = comment;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setCross_cover(String cross_cover) {
        this.cross_cover = cross_cover;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHot_const(String hot_const) {
        this.hot_const = hot_const;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMovie(String movie) {
        this.movie = movie;
    }

    public void setOld_movie_id(String old_movie_id) {
        this.old_movie_id = old_movie_id;
    }

    public void setRead(String read) {
        this.read = read;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    /**
     * Stores the value unchecked. An empty value is only replaced when getSkip_duration is next
     * called.
     */
    public void setSkip_duration(String skip_duration) {
        this.skip_duration = skip_duration;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle_url(String title_url) {
        this.title_url = title_url;
    }

    public void setTv(String tv) {
        this.tv = tv;
    }

    public void setVariety(String variety) {
        this.variety = variety;
    }
}
