/*
 * Turns the deserialized pages array into a menu list whose first entry is a fixed home link.
 */
package com.syvavel.androidsdk.model.response;

import com.syvavel.androidsdk.model.bean.Tile;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MenuResponse implements Serializable {

    @SerializedName("pages")
    private List<Tile> tiles;

    public MenuResponse() {
        // default constructor
    }

    public com.syvavel.androidsdk.model.bean.List getList() {

        // Tags the deserialized tiles in place, so they stay tagged after the call. A response
        // with no pages key leaves tiles null, and this loop then throws NullPointerException.
        for (Tile t : tiles) {
            t.setKind("page");
        }

        // Add a home page tile
        Tile tile = new Tile();
        tile.setTitle("HOME");
        tile.setSlug("home");
        tile.setKind("link");
        tile.setPageId("syvavel://");

        List<Tile> list = new ArrayList<>();
        list.add(tile);
        list.addAll(tiles);

        com.syvavel.androidsdk.model.bean.List homeList = new com.syvavel.androidsdk.model.bean.List();
        homeList.setTileList(list);
        homeList.setDisplayType("menu");
        // The total counts only the server pages, not the prepended home tile: 3 pages give 4
        // tiles but a total of 3.
        homeList.setTotal(tiles.size());
        return homeList;
    }
}
