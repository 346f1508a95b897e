/*
 * Groups child Elements under a YogaLayout so that Yoga's flexbox engine can position them. The
 * container's node and its view both come from that layout and cannot be set directly.
 */
package com.syvavel.androidsdk.om.vgamepad;

import android.view.View;

import com.facebook.yoga.YogaNode;
import com.facebook.yoga.android.YogaLayout;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Container implements Element {

  /**
   * Null until setChildren or the first addGamepadElement; setChildren stores the caller's list
   * reference.
   */
  @SerializedName("children")
  private List<Element> children;

  private YogaLayout mYogaLayout;

  public List<Element> getChildren() {
    return children;
  }

  public void setChildren(List<Element> children) {
    this.children = children;
  }

  /**
   * Throws because the node always comes from the YogaLayout; use setYogaLayout instead.
   */
  @Override
  public void setYogaNode(YogaNode node) {
    throw new UnsupportedOperationException();
  }

  @Override
  public YogaNode getYogaNode() {
    // setYogaLayout must be called first; otherwise mYogaLayout is null and this throws a
    // NullPointerException.
    return mYogaLayout.getYogaNode();
  }

  public void addGamepadElement(Element gamepadElement) {
    if (children == null) {
      // Created lazily with room for five, so a container without children keeps a null list.
      children = new ArrayList<>(5);
    }

    children.add(gamepadElement);
  }

  public YogaLayout getYogaLayout() {
    return mYogaLayout;
  }

  public void setYogaLayout(YogaLayout yogaLayout) {
    mYogaLayout = yogaLayout;
  }

  @Override
  public void setView(View view) {
    throw new UnsupportedOperationException();
  }

  @Override
  public View getView() {
    return mYogaLayout;
  }
}
