/*
 * Renders a string into a bitmap that is exactly as wide as the measured text and exactly as tall
 * as its ascent plus descent.
 */
package com.syvavel.controller.virtualPad.onFocus;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class Utils {
  public static Bitmap textAsBitmap(String text, float textSize, int textColor) {
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setTextSize(textSize);
    paint.setColor(textColor);
    paint.setTextAlign(Paint.Align.LEFT);
    // Drawing at y = -ascent puts the tallest glyphs at the bitmap's top edge.
    float baseline = -paint.ascent(); // ascent() is negative
    int width = (int) paint.measureText(text);
    int height = (int) (baseline + paint.descent());
    // An empty string measures 0 wide, and createBitmap throws for a zero width.
    Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(image);
    canvas.drawText(text, 0, baseline, paint);
    return image;
  }
}
