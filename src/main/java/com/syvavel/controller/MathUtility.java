/*
 * Static helpers for 2D vectors: the angle in degrees, the length and a plain difference.
 */
package com.syvavel.controller;

public class MathUtility {
    public static double calculDegree(double x, double y) {
        double result = Math.atan2(y, x);

        // from radian to degre + 360 if negative angle result
        result = (result * 180 / Math.PI);
        // atan2 yields −180..180, so negative angles are shifted into [0, 360): (x=0, y=−1) gives
        // −90, then 270.
        if (result < 0) {
            result += 360;
        }
        return result;
    }

    public static double calculDistance(double y, double x) {
         return Math.sqrt((Math.pow(y, 2) + Math.pow(x, 2)));
    }

    public static double calculDelta(double current, double previous) {
        return current - previous;
    }
}
