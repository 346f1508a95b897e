/*
 * Holds the details of a text field the TV reports as focused: whether it has focus, its name, its
 * view and whether it is a password field. Gson fills it through the SerializedName keys, so a
 * field can be renamed in Java without changing the JSON. equals and hashCode cover all four
 * fields and treat null strings as equal to each other.
 */
package com.syvavel.controller.clientController.actions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Class representing an edit text sent by the tv to be filled.
 */
public class EditTextFocused implements Serializable {
    @SerializedName("isFocused")
    private boolean isFocused;
    @SerializedName("name")
    private String  name;
    @SerializedName("view")
    private String  view;
    @SerializedName("isPassword")
    private boolean isPassword;

    /**
     * Gson uses this no-argument constructor and then sets only the keys present in the JSON, so a
     * missing key leaves the field at false or null.
     */
    public EditTextFocused() {
    }

    public EditTextFocused(boolean isFocused, String name, String view, boolean isPassword) {
        this.isFocused = isFocused;
        this.name = name;
        this.view = view;
        this.isPassword = isPassword;
    }

    public boolean isFocused() {
        return isFocused;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public boolean isPassword() {
        return isPassword;
    }

    public void setPassword(boolean password) {
        isPassword = password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EditTextFocused that = (EditTextFocused) o;

        if (isFocused != that.isFocused) return false;
        if (isPassword != that.isPassword) return false;
        // A null name equals only another null name, and a non-null name is compared with
        // String.equals.
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        return view != null ? view.equals(that.view) : that.view == null;

    }

    @Override
    public int hashCode() {
        // For example, focused with null name and view and not a password gives 1, then 31, then
        // 961, then 29791.
        int result = (isFocused ? 1 : 0);
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (view != null ? view.hashCode() : 0);
        result = 31 * result + (isPassword ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "EditTextFocused{" +
                "isFocused=" + isFocused +
                ", name='" + name + '\'' +
                ", view='" + view + '\'' +
                ", isPassword=" + isPassword +
                '}';
    }
}
