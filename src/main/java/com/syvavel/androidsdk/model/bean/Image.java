/*
 * Serializable image record with id, type, url, urlMini and theme, read and written by Gson, with
 * value equality and hashing over every field except theme.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("type")
    private String type;
    @SerializedName("url")
    private String url;
    @SerializedName("urlMini")
    private String urlMini;
    @SerializedName("theme")
    private String theme;

    /**
     * The no-argument constructor leaves all fields null, and Gson can fill them in.
     */
    public Image() { }

    public Image(String id, String type, String url, String urlMini) {
        this.id = id;
        this.type = type;
        this.url = url;
        this.urlMini = urlMini;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlMini() {
        return urlMini;
    }

    public void setUrlMini(String urlMini) {
        this.urlMini = urlMini;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    @Override
    public boolean equals(Object o) {
        // Null-safe comparison; getClass equality means a subclass instance is never equal to a
        // plain Image.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Image image = (Image) o;

        if (id != null ? !id.equals(image.id) : image.id != null) return false;
        if (type != null ? !type.equals(image.type) : image.type != null) return false;
        if (url != null ? !url.equals(image.url) : image.url != null) return false;
        // theme is not compared, so two images that differ only in theme are equal.
        return urlMini != null ? urlMini.equals(image.urlMini) : image.urlMini == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with multiplier 31, a null field counting as 0,
        // which keeps equal images at equal hashes. For example, four null fields give 0, and only
        // id "a" gives 97 * 31^3.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (urlMini != null ? urlMini.hashCode() : 0);
        return result;
    }

    /**
     * Constant values for the type field.
     */
    public interface type {
        String background = "background", main = "main", thumbnail = "thumbnail", thumbnail_featured = "thumbnail_featured";
    }
}
