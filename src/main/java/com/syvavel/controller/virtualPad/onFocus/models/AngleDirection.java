/*
 * Holds one direction element together with the angle range assigned to it, with value semantics:
 * two instances are equal when both bounds match under Double.compare and both refer to the very
 * same element object.
 */
package com.syvavel.controller.virtualPad.onFocus.models;

import com.syvavel.androidsdk.om.virtualcontroller.Element;

import java.io.Serializable;

public class AngleDirection implements Serializable {
    /**
     * The element pressed when the stick angle falls inside this range; it stays null after the
     * no-argument constructor.
     */
    private Element element;
    private double angleMin;
    private double angleMax;

    public AngleDirection() {
    }

    public AngleDirection(Element element, double min, double max) {
        this.element = element;
        this.angleMin = min;
        this.angleMax = max;
    }

    public Element getDirection() {
        return element;
    }

    public void setDirection(Element element) {
        this.element = element;
    }

    public double getAngleMin() {
        return angleMin;
    }

    public void setAngleMin(double angleMin) {
        this.angleMin = angleMin;
    }

    public double getAngleMax() {
        return angleMax;
    }

    public void setAngleMax(double angleMax) {
        this.angleMax = angleMax;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AngleDirection that = (AngleDirection) o;

        // Double.compare counts NaN as equal to NaN and tells 0.0 apart from -0.0, unlike ==.
        if (Double.compare(that.angleMin, angleMin) != 0) return false;
        if (Double.compare(that.angleMax, angleMax) != 0) return false;
        return element == that.element;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = element != null ? element.hashCode() : 0;
        temp = Double.doubleToLongBits(angleMin);
        // Each double is folded from 64 to 32 bits by XOR of its high and low halves, then mixed
        // in with the usual 31 multiplier.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(angleMax);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "AngleDirection{" +
                "element=" + element +
                ", angleMin=" + angleMin +
                ", angleMax=" + angleMax +
                '}';
    }
}
