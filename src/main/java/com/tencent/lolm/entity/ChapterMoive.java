/*
 * Describes one chapter of a movie: its order, name, content, cover, id, read marker and owning
 * movie_id, all as strings with plain accessors. A boolean selected flag sits alongside them.
 * MovieDetails keeps a list of these as its chapter list.
 */
package com.tencent.lolm.entity;

public class ChapterMoive {
    /**
     * Order is held as text and nothing here parses it. Comparing two values as strings puts "10"
     * before "2", so numeric ordering needs a parse.
     */
    public String chapterorder;
    public String chapter_name;

    public String content;
    public String cover;
    public String id;
    public String is_read;

    public String movie_id;

    /**
     * A Java boolean, unlike the string fields. It starts false and changes only through
     * setSelected or a direct write.
     */
    public boolean selected;

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChapterorder() {
        return chapterorder;
    }

    public String getContent() {
        return content;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public String getIs_read() {
        return is_read;
    }

    public String getMovie_id() {
        return movie_id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public void setChapterorder(String chapterorder) {
        this.chapterorder = chapterorder;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public void setMovie_id(String movie_id) {
        this.movie_id = movie_id;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
