/*
 * One entry of a List, read and written by Gson. It holds a title, an optional game and link, a
 * page id taken from the JSON key "uuid", a slug and two rotation settings. It also carries a kind
 * string that defaults to Kind.GAME.
 */
package com.syvavel.androidsdk.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Tile implements Serializable {
    @SerializedName("title")
    private String title;
    @SerializedName("uuid")
    private String pageId;
    @SerializedName("game")
    private Game game;
    @SerializedName("link")
    private Link link;
    /**
     * kind has no SerializedName, so Gson uses the field name "kind" as the key. Because Tile has
     * a no-argument constructor, the GAME default stays when the JSON omits that key.
     */
    private String kind = Kind.GAME;

    @SerializedName("slug")
    private String slug;
    /**
     * The rotation values default to 0 when the JSON omits them.
     */
    @SerializedName("rotateDuration")
    private int rotateDuration = 0;
    @SerializedName("rotateIteration")
    private int rotateIteration = 0;

    public Tile() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Game getGame() {
        return game;
    }

    public void setGame(Game game) {
        this.game = game;
    }

    public Link getLink() {
        return link;
    }

    public void setLink(Link link) {
        this.link = link;
    }

    public void setKind(String kind) { this.kind = kind; }

    public String getKind() { return kind; }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) { this.slug = slug; }

    public int getRotateDuration() { return rotateDuration; }

    public void setRotateDuration(int rotateDuration) { this.rotateDuration = rotateDuration; }

    public int getRotateIteration() { return rotateIteration; }

    public void setRotateIteration(int rotateIteration) { this.rotateIteration = rotateIteration; }

    /**
     * Values for the kind field; any other string can still be stored through setKind or from
     * JSON.
     */
    public interface Kind {
        String GAME = "game";
        String LINK = "link";
        String LIST = "list";
        String PAGE = "page";
    }
}
