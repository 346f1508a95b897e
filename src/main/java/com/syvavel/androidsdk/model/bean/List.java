/*
 * Serializable, Gson-mapped group of tiles with a total, a display style and a title. The Java
 * field names differ from the JSON keys: id comes from "uuid", tileList from "tiles" and
 * displayType from "display".
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class shares its simple name with java.util.List, so any file that uses both must qualify
 * one of them.
 */
public class List implements Serializable{
    @SerializedName("uuid")
    private String id;
    @SerializedName("tiles")
    private java.util.List<Tile> tileList;
    @SerializedName("total")
    private int total;
    @SerializedName("display")
    private String displayType;
    @SerializedName("title")
    private String title;

    public List() { }

    /**
     * Copies references, not contents: the new List holds the same tileList object, so adding or
     * removing a tile through either List is seen by both.
     */
    public List(List list) {
        this.tileList = list.tileList;
        this.displayType = list.displayType;
        this.id = list.id;
        this.total = list.total;
        this.title = list.title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public java.util.List<Tile> getTileList() {
        return tileList;
    }

    public void setTileList(java.util.List<Tile> tileList) {
        this.tileList = tileList;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getDisplayType() {
        return displayType;
    }

    public void setDisplayType(String displayType) {
        this.displayType = displayType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Constants for displayType; TYPE_BUTTON and TYPE_FULL are declared together on one line but
     * are ordinary string constants like the rest.
     */
    public interface DisplayType {
        String TYPE_BUTTON = "button", TYPE_FULL = "full";
        String MENU = "menu";
        String FLAT = "flat";
        String FLAT_FEATURED = "flatFeatured";
        String FEATURED = "featured";
        String FEATURED_LIST = "featuredList";
        String HERO = "hero";
    }
}
