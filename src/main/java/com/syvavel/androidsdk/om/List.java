/*
 * Describes one row of tiles as Gson reads it: an id, a kind, a title, the tiles themselves, a
 * total, a spacer flag, a display type and page ids, each under its @SerializedName key. Kind and
 * DisplayType hold string constants, while the matching fields are plain Strings stored as given.
 * The class name shadows java.util.List inside this package, so the tile list type is written
 * fully qualified; Game holds rows of this type as its recommendations. equals and hashCode cover
 * all nine fields.
 */
package com.syvavel.androidsdk.om;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class List implements Serializable
{

    @SerializedName("id")
    private String mId;
    @SerializedName("kind")
    private String mKind;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("tiles")
    private java.util.List<Tile> mTileList;
    /**
     * Stored as given and not derived from the tile list, so it can differ from
     * getTileList().size().
     */
    @SerializedName("total")
    private int mTotal;
    @SerializedName("spacer")
    private boolean mSpacer ;
    @SerializedName("displayType")
    private String mDisplayType;
    @SerializedName("pageId")
    private String mPageId;
    @SerializedName("subPageId")
    private String mSubPageId;


    public interface Kind
    {
        String GENRE = "genre";
        String FAVORITES = "favorites";
        String LAST_PLAYED = "last_played";
        String CUSTOM = "custom";
    }

    public interface DisplayType
    {
        String FLAT= "flat";
        String FLAT_FEATURED= "flatFeatured";
        String FEATURED= "featured";
        String TYPE_BUTTON = "button" ;
        String TYPE_FULL = "full" ;
        String FEATURED_LIST= "featuredList" ;

    }

    /**
     * Leaves every field but spacer at null or 0; setting spacer to false matches Java's default.
     */
    public List()
    {
        this.mSpacer = false;
    }

    public List(String id, String kind, String title, java.util.List<Tile> tileList, int total, boolean spacer, String displayType, String pageId, String subPageId) {
        mId = id;
        mKind = kind;
        mTitle = title;
        mTileList = tileList;
        mTotal = total;
        mSpacer = spacer ;
        mDisplayType = displayType ;
        mPageId = pageId ;
        mSubPageId = subPageId ;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getKind() {
        return mKind;
    }

    public void setKind(String kind) {
        mKind = kind;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public java.util.List<Tile> getTileList() {
        return mTileList;
    }

    public void setTileList(java.util.List<Tile> tileList) {
        mTileList = tileList;
    }

    public int getTotal() {
        return mTotal;
    }

    public void setTotal(int total) {
        mTotal = total;
    }

    public boolean isSpacer() {
        return mSpacer;
    }

    public void setSpacer(boolean spacer) {
        mSpacer = spacer;
    }

    public String getDisplayType() {
        return mDisplayType;
    }

    public void setDisplayType(String displayType) {
        mDisplayType = displayType;
    }

    public String getPageId() {
        return mPageId;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public String getSubPageId() {
        return mSubPageId;
    }

    public void setSubPageId(String subPageId) {
        mSubPageId = subPageId;
    }

    /**
     * getClass keeps subclasses unequal. Tile lists compare through Objects.equals, so two rows
     * match only when their tiles are equal and in the same order.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        List tiles = (List) o;
        return mTotal == tiles.mTotal&&
                mSpacer == tiles.mSpacer &&
                Objects.equals(mId, tiles.mId) &&
                Objects.equals(mKind, tiles.mKind) &&
                Objects.equals(mTitle, tiles.mTitle) &&
                Objects.equals(mTileList, tiles.mTileList)&&
                Objects.equals(mDisplayType, tiles.mDisplayType)&&
                Objects.equals(mPageId, tiles.mPageId)&&
                Objects.equals(mSubPageId, tiles.mSubPageId);
    }



    /**
     * Uses the same nine fields as equals, so equal rows hash alike.
     */
    @Override
    public int hashCode()
    {
        return Objects.hash(mId, mKind, mTitle, mTileList, mTotal, mSpacer,mDisplayType,mPageId,mSubPageId);
    }

    /**
     * The output starts with "Tiles{", not the class name, which matters when searching logs.
     */
    @Override
    public String toString()
    {
        return "Tiles{" +
                "id='" + mId + '\'' +
                ", kind='" + mKind + '\'' +
                ", title='" + mTitle + '\'' +
                ", tileList=" + mTileList +
                ", total=" + mTotal +
                ", spacer=" + mSpacer +
                ", displayType='" + mDisplayType + '\'' +
                ", pageId='" + mPageId + '\'' +
                ", subPageId='" + mSubPageId + '\'' +
                '}';
    }
}
