package com.facebook.yoga;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Robolectric shadow standing in for Yoga's native engine (libyoga in react-android), which has no
 * build for this machine. Configs and nodes get distinct fake handles, and a node keeps the width,
 * margins and flex direction set on it; every other native method is a no-op, so no layout is
 * computed and layout values stay 0.
 */
@Implements(YogaNative.class)
public class ShadowYogaNative {
    private static final AtomicLong sHandles = new AtomicLong();
    private static final Map<String, Long> sStyles = new ConcurrentHashMap<>();

    @Implementation
    protected static void __staticInitializer__() {
        // no native library to load
    }

    @Implementation
    protected static long jni_YGConfigNewJNI() {
        return sHandles.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeNewJNI() {
        return sHandles.incrementAndGet();
    }

    @Implementation
    protected static long jni_YGNodeNewWithConfigJNI(long config) {
        return sHandles.incrementAndGet();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetWidthJNI(long node, float width) {
        sStyles.put(node + "width", value(width, YogaUnit.POINT));
    }

    @Implementation
    protected static long jni_YGNodeStyleGetWidthJNI(long node) {
        return sStyles.getOrDefault(node + "width", 0L);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginJNI(long node, int edge, float margin) {
        sStyles.put(node + "margin" + edge, value(margin, YogaUnit.POINT));
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginAutoJNI(long node, int edge) {
        sStyles.put(node + "margin" + edge, value(0, YogaUnit.AUTO));
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMarginJNI(long node, int edge) {
        return sStyles.getOrDefault(node + "margin" + edge, 0L);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexDirectionJNI(long node, int direction) {
        sStyles.put(node + "flexDirection", (long) direction);
    }

    @Implementation
    protected static int jni_YGNodeStyleGetFlexDirectionJNI(long node) {
        return sStyles.getOrDefault(node + "flexDirection", 0L).intValue();
    }

    /** Packs a value as the engine hands it to YogaNodeJNIBase: the unit high, the float bits low. */
    private static long value(float value, YogaUnit unit) {
        return ((long) unit.intValue() << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
