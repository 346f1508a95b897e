/*
 * Carries one message between the TV and the tablet: a title that names the message and a data
 * string that holds its content.
 */
package com.syvavel.controller.clientController.actions;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing a json message between the tv and the tablet.
 */
public class MessageJson {
    @SerializedName("title")
    private String title;
    @SerializedName("data")
    private String data;

    /**
     * Both fields start as empty strings, not null, and Gson keeps that default for any key
     * missing from the JSON.
     */
    public MessageJson() {
        this("", "");
    }

    public MessageJson(String title) {
        this(title, "");
    }

    public MessageJson(String title, String data) {
        this.title = title;
        this.data = data;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MessageJson that = (MessageJson) o;

        // Two messages are equal when both titles and both data strings match, with null matching
        // only null.
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        return data != null ? data.equals(that.data) : that.data == null;

    }

    @Override
    public int hashCode() {
        // Mixes the title hash with the data hash so it stays consistent with equals, and null
        // counts as 0.
        int result = title != null ? title.hashCode() : 0;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "MessageJson{" +
                "title='" + title + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
