package com.facebook.yoga;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Robolectric shadow standing in for Yoga's native engine (libyoga in react-android), which has no
 * build for this machine. Configs and nodes get distinct fake handles. A node keeps the styles that
 * LayoutBuilder sets: width and height with their min and max, aspect ratio, flex grow and shrink,
 * margins on the start, end, top, bottom, horizontal and vertical edges (auto included), flex
 * direction (column or row), justifyContent, alignItems and alignSelf. calculateLayout lays the tree
 * out as flexbox does on a single line, left to right: each child's basis comes from its size, its
 * aspect ratio or its content (a leaf's measure function), grows or shrinks within its min and max to
 * fill the line, and is placed by auto margins or justifyContent along the line and by auto margins,
 * alignSelf or alignItems across it. The results go where the engine writes them, each node's layout
 * array. No wrapping, padding, border, absolute positions or percentages; every other native method
 * is a no-op.
 */
@Implements(YogaNative.class)
public class ShadowYogaNative {
    private static final float UNDEFINED = YogaConstants.UNDEFINED;
    /** YogaNodeJNIBase's HAS_NEW_LAYOUT flag, in the first slot of the layout array. */
    private static final float HAS_NEW_LAYOUT = 16;
    /** The edges read for a margin by axis (0 across, 1 down) and side (0 leading, 1 trailing). */
    private static final YogaEdge[][] MARGIN_EDGES = {{YogaEdge.START, YogaEdge.HORIZONTAL},
            {YogaEdge.END, YogaEdge.HORIZONTAL}, {YogaEdge.TOP, YogaEdge.VERTICAL},
            {YogaEdge.BOTTOM, YogaEdge.VERTICAL}};
    private static final AtomicLong sHandles = new AtomicLong();
    private static final Map<Long, Style> sStyles = new ConcurrentHashMap<>();

    /** A node's styles; sizes are indexed by axis, 0 for the width and 1 for the height. */
    private static final class Style {
        final float[] size = {UNDEFINED, UNDEFINED};
        final float[] min = {UNDEFINED, UNDEFINED};
        final float[] max = {UNDEFINED, UNDEFINED};
        final YogaValue[] margin = new YogaValue[YogaEdge.ALL.intValue() + 1];
        float aspectRatio = UNDEFINED;
        float flexGrow;
        float flexShrink;
        YogaFlexDirection direction = YogaFlexDirection.COLUMN;
        YogaJustify justify = YogaJustify.FLEX_START;
        YogaAlign alignItems = YogaAlign.STRETCH;
        YogaAlign alignSelf = YogaAlign.AUTO;

        Style() {
            Arrays.fill(margin, new YogaValue(UNDEFINED, YogaUnit.UNDEFINED));
        }
    }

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
        style(node).size[0] = width;
    }

    @Implementation
    protected static long jni_YGNodeStyleGetWidthJNI(long node) {
        float width = style(node).size[0];
        // An unset width reads back with unit UNDEFINED here, while Yoga's engine reports an unset
        // width as AUTO.
        return value(width, Float.isNaN(width) ? YogaUnit.UNDEFINED : YogaUnit.POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetHeightJNI(long node, float height) {
        style(node).size[1] = height;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinWidthJNI(long node, float width) {
        style(node).min[0] = width;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMinHeightJNI(long node, float height) {
        style(node).min[1] = height;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxWidthJNI(long node, float width) {
        style(node).max[0] = width;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMaxHeightJNI(long node, float height) {
        style(node).max[1] = height;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAspectRatioJNI(long node, float ratio) {
        style(node).aspectRatio = ratio;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexGrowJNI(long node, float grow) {
        style(node).flexGrow = grow;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexShrinkJNI(long node, float shrink) {
        style(node).flexShrink = shrink;
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginJNI(long node, int edge, float margin) {
        style(node).margin[edge] = new YogaValue(margin, YogaUnit.POINT);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetMarginAutoJNI(long node, int edge) {
        style(node).margin[edge] = new YogaValue(0, YogaUnit.AUTO);
    }

    @Implementation
    protected static long jni_YGNodeStyleGetMarginJNI(long node, int edge) {
        YogaValue margin = style(node).margin[edge];
        return value(margin.value, margin.unit);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetFlexDirectionJNI(long node, int direction) {
        style(node).direction = YogaFlexDirection.fromInt(direction);
    }

    @Implementation
    protected static int jni_YGNodeStyleGetFlexDirectionJNI(long node) {
        return style(node).direction.intValue();
    }

    @Implementation
    protected static void jni_YGNodeStyleSetJustifyContentJNI(long node, int justify) {
        style(node).justify = YogaJustify.fromInt(justify);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAlignItemsJNI(long node, int align) {
        style(node).alignItems = YogaAlign.fromInt(align);
    }

    @Implementation
    protected static void jni_YGNodeStyleSetAlignSelfJNI(long node, int align) {
        style(node).alignSelf = YogaAlign.fromInt(align);
    }

    /**
     * The root takes its own width and height, else the owner's (NaN for none: then its content's),
     * and the tree is laid out under it. nodes[0] is the root.
     */
    @Implementation
    protected static void jni_YGNodeCalculateLayoutJNI(long node, float width, float height,
            long[] nativePointers, YogaNodeJNIBase[] nodes) {
        Style style = style(node);
        float[] size = {width, height};
        for (int axis = 0; axis < 2; axis++) {
            size[axis] = clamp(style, axis, Float.isNaN(style.size[axis]) ? size[axis] : style.size[axis]);
        }
        if (Float.isNaN(size[0]) || Float.isNaN(size[1])) {
            float[] content = layout(nodes[0], size.clone());
            for (int axis = 0; axis < 2; axis++) {
                size[axis] = Float.isNaN(size[axis]) ? clamp(style, axis, content[axis]) : size[axis];
            }
        }
        layout(nodes[0], size);
        // Positions and sizes stay fractional here, while Yoga's engine rounds them to the
        // config's point scale, whole points by default.
        setLayout(nodes[0], 0, 0, size[0], size[1]);
    }

    /**
     * Lays out the node's children in the given size, NaN on an axis sized by the content, and
     * returns the node's size.
     */
    private static float[] layout(YogaNodeJNIBase node, float[] size) {
        int n = node.getChildCount();
        if (n == 0) {
            if (node.isMeasureDefined() && (Float.isNaN(size[0]) || Float.isNaN(size[1]))) {
                long measured = node.measure(size[0], mode(size[0]), size[1], mode(size[1]));
                return new float[] {Float.isNaN(size[0]) ? YogaMeasureOutput.getWidth(measured) : size[0],
                        Float.isNaN(size[1]) ? YogaMeasureOutput.getHeight(measured) : size[1]};
            }
            return new float[] {Float.isNaN(size[0]) ? 0 : size[0], Float.isNaN(size[1]) ? 0 : size[1]};
        }
        Style style = style(node);
        // Any direction other than ROW is laid out as a plain column, so ROW_REVERSE runs down the
        // column and COLUMN_REVERSE keeps source order, while Yoga's engine reverses both.
        int m = style.direction == YogaFlexDirection.ROW ? 0 : 1;
        int c = 1 - m;
        float main = size[m];
        float cross = size[c];
        Style[] styles = new Style[n];
        float[] basis = new float[n];
        float[] margins = new float[n];
        float used = 0;
        for (int i = 0; i < n; i++) {
            YogaNodeJNIBase child = node.getChildAt(i);
            Style cs = styles[i] = style(child);
            float crossSize = crossSize(cs, c, cross, UNDEFINED, style.alignItems);
            // The basis starts from the size style only, and a flexBasis set on the node has no
            // effect here, unlike in the engine.
            float b = cs.size[m];
            if (Float.isNaN(b) && !Float.isNaN(crossSize) && !Float.isNaN(cs.aspectRatio)) {
                b = m == 0 ? crossSize * cs.aspectRatio : crossSize / cs.aspectRatio;
            }
            if (Float.isNaN(b)) {
                b = layout(child, axes(m, UNDEFINED, crossSize))[m];
            }
            basis[i] = clamp(cs, m, b);
            margins[i] = margins(cs, m);
            used += basis[i] + margins[i];
        }
        main = Float.isNaN(main) ? used : main;
        float[] mainSizes = flex(styles, m, basis, margins, main);

        float[] crossSizes = new float[n];
        float lineCross = 0;
        for (int i = 0; i < n; i++) {
            crossSizes[i] = crossSize(styles[i], c, cross, mainSizes[i], style.alignItems);
            if (Float.isNaN(crossSizes[i])) {
                float content = layout(node.getChildAt(i), axes(m, mainSizes[i], UNDEFINED))[c];
                crossSizes[i] = clamp(styles[i], c, content);
            }
            lineCross = Math.max(lineCross, crossSizes[i] + margins(styles[i], c));
        }
        if (Float.isNaN(cross)) {
            cross = lineCross;
            for (int i = 0; i < n; i++) {
                float stretched = crossSize(styles[i], c, cross, mainSizes[i], style.alignItems);
                crossSizes[i] = Float.isNaN(stretched) ? crossSizes[i] : stretched;
            }
        }

        float free = main;
        int autos = 0;
        for (int i = 0; i < n; i++) {
            free -= mainSizes[i] + margins[i];
            autos += autoCount(styles[i], m);
        }
        float position = 0;
        float between = 0;
        if (autos == 0) {
            switch (style.justify) {
                case FLEX_END: position = free; break;
                case CENTER: position = free / 2; break;
                case SPACE_BETWEEN: between = n > 1 ? Math.max(free, 0) / (n - 1) : 0; break;
                case SPACE_AROUND: between = Math.max(free, 0) / n; position = between / 2; break;
                case SPACE_EVENLY: between = Math.max(free, 0) / (n + 1); position = between; break;
                default: break;
            }
        }
        float autoMargin = autos > 0 ? Math.max(free, 0) / autos : 0;
        for (int i = 0; i < n; i++) {
            Style cs = styles[i];
            YogaNodeJNIBase child = node.getChildAt(i);
            float rest = cross - crossSizes[i] - margins(cs, c);
            int crossAutos = autoCount(cs, c);
            float crossPosition = offset(cs, c, 0, crossAutos > 0 ? Math.max(rest, 0) / crossAutos : 0);
            YogaAlign align = cs.alignSelf == YogaAlign.AUTO ? style.alignItems : cs.alignSelf;
            if (crossAutos == 0) {
                // BASELINE and the other alignments fall to the start of the cross axis here,
                // while Yoga's engine aligns baselines.
                crossPosition += align == YogaAlign.FLEX_END ? rest : align == YogaAlign.CENTER ? rest / 2 : 0;
            }
            position += offset(cs, m, 0, autoMargin);
            float[] childSize = layout(child, axes(m, mainSizes[i], crossSizes[i]));
            float[] childPosition = axes(m, position, crossPosition);
            setLayout(child, childPosition[0], childPosition[1], childSize[0], childSize[1]);
            position += mainSizes[i] + offset(cs, m, 1, autoMargin) + between;
        }
        return axes(m, main, cross);
    }

    /**
     * Grows or shrinks the bases to fill the line (shrinking weighed by the basis); an item that
     * reaches its min or max keeps it and the rest is shared again among the others.
     */
    private static float[] flex(Style[] styles, int m, float[] basis, float[] margins, float line) {
        float[] sizes = basis.clone();
        boolean[] frozen = new boolean[basis.length];
        boolean again = true;
        while (again) {
            again = false;
            float free = line;
            float factors = 0;
            for (int i = 0; i < basis.length; i++) {
                free -= margins[i] + (frozen[i] ? sizes[i] : basis[i]);
            }
            for (int i = 0; i < basis.length; i++) {
                factors += frozen[i] ? 0 : factor(styles[i], basis[i], free);
            }
            for (int i = 0; i < basis.length; i++) {
                if (!frozen[i]) {
                    float share = factors == 0 ? 0 : free * factor(styles[i], basis[i], free) / factors;
                    float flexed = basis[i] + share;
                    sizes[i] = clamp(styles[i], m, flexed);
                    if (sizes[i] != flexed) {
                        frozen[i] = true;
                        again = true;
                    }
                }
            }
        }
        return sizes;
    }

    private static float factor(Style style, float basis, float free) {
        return free > 0 ? style.flexGrow : free < 0 ? style.flexShrink * basis : 0;
    }

    /**
     * A child's cross size from its style, its aspect ratio or stretching, within its min and max;
     * NaN when its content gives it.
     */
    private static float crossSize(Style style, int c, float lineCross, float main, YogaAlign alignItems) {
        float size = style.size[c];
        if (Float.isNaN(size) && !Float.isNaN(main) && !Float.isNaN(style.aspectRatio)) {
            size = c == 1 ? main / style.aspectRatio : main * style.aspectRatio;
        }
        YogaAlign align = style.alignSelf == YogaAlign.AUTO ? alignItems : style.alignSelf;
        if (Float.isNaN(size) && align == YogaAlign.STRETCH && autoCount(style, c) == 0) {
            size = Math.max(0, lineCross - margins(style, c));
        }
        return clamp(style, c, size);
    }

    private static float clamp(Style style, int axis, float size) {
        if (!Float.isNaN(style.max[axis]) && size > style.max[axis]) {
            size = style.max[axis];
        }
        if (!Float.isNaN(style.min[axis]) && size < style.min[axis]) {
            size = style.min[axis];
        }
        return size;
    }

    /** The margin on one side of an axis: its own edge if set, else the axis's. */
    private static YogaValue margin(Style style, int axis, int side) {
        YogaEdge[] edges = MARGIN_EDGES[axis * 2 + side];
        YogaValue margin = style.margin[edges[0].intValue()];
        return margin.unit != YogaUnit.UNDEFINED ? margin : style.margin[edges[1].intValue()];
    }

    /** Both margins of an axis in points, auto ones counting 0. */
    private static float margins(Style style, int axis) {
        return points(margin(style, axis, 0)) + points(margin(style, axis, 1));
    }

    private static float points(YogaValue margin) {
        return margin.unit == YogaUnit.POINT ? margin.value : 0;
    }

    /** A margin's extent, with the given share for an auto margin. */
    private static float offset(Style style, int axis, int side, float autoShare) {
        YogaValue margin = margin(style, axis, side);
        return margin.unit == YogaUnit.AUTO ? autoShare : points(margin);
    }

    private static int autoCount(Style style, int axis) {
        return (margin(style, axis, 0).unit == YogaUnit.AUTO ? 1 : 0)
                + (margin(style, axis, 1).unit == YogaUnit.AUTO ? 1 : 0);
    }

    /** A width-and-height pair from main and cross values. */
    private static float[] axes(int m, float main, float cross) {
        return m == 0 ? new float[] {main, cross} : new float[] {cross, main};
    }

    /**
     * A measure function only ever gets UNDEFINED or EXACTLY here, while Yoga's engine also passes
     * AT_MOST for a size bounded by the space available.
     */
    private static int mode(float size) {
        return (Float.isNaN(size) ? YogaMeasureMode.UNDEFINED : YogaMeasureMode.EXACTLY).intValue();
    }

    /** Writes a node's layout as the engine does: flags, width, height, left, top, direction. */
    private static void setLayout(YogaNodeJNIBase node, float left, float top, float width, float height) {
        // Only the new-layout flag is set, so the node's layout margins, padding and border read
        // back as 0, whereas the engine appends them to the array behind their flags.
        ReflectionHelpers.setField(node, "arr",
                new float[] {HAS_NEW_LAYOUT, width, height, left, top, YogaDirection.LTR.intValue()});
    }

    private static Style style(long node) {
        return sStyles.computeIfAbsent(node, handle -> new Style());
    }

    private static Style style(YogaNodeJNIBase node) {
        return style((long) ReflectionHelpers.getField(node, "mNativePointer"));
    }

    /** Packs a value as the engine hands it to YogaNodeJNIBase: the unit high, the float bits low. */
    private static long value(float value, YogaUnit unit) {
        return ((long) unit.intValue() << 32) | (Float.floatToRawIntBits(value) & 0xffffffffL);
    }
}
