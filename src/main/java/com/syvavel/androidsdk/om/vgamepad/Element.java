/*
 * Common contract for gamepad layout pieces, each pairing a Yoga layout node with an Android View.
 */
package com.syvavel.androidsdk.om.vgamepad;

import android.view.View;

import com.facebook.yoga.YogaNode;

public interface Element {

  void setYogaNode(YogaNode node);

  YogaNode getYogaNode();

  void setView(View view);

  View getView();
}
