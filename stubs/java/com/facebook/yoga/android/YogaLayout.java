package com.facebook.yoga.android;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.yoga.YogaConstants;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.YogaNodeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Yoga's Android view group com.facebook.yoga.android.YogaLayout, which no registry
 * serves. It keeps a Yoga node per child under its own node (a nested YogaLayout brings its own
 * node, so the nodes form one tree), has Yoga compute the tree when it is the root, and places each
 * child at its node's layout position and size.
 */
public class YogaLayout extends ViewGroup {
    private final YogaNode mYogaNode = YogaNodeFactory.create();
    private final Map<View, YogaNode> mYogaNodes = new HashMap<>();

    public YogaLayout(Context context) {
        super(context);
    }

    /**
     * The node of this layout, whose style describes the container.
     */
    public YogaNode getYogaNode() {
        return mYogaNode;
    }

    /**
     * The node kept for a child view, or null for a view that is not a child.
     */
    public YogaNode getYogaNodeForView(View view) {
        return mYogaNodes.get(view);
    }

    /**
     * Every addView form ends here. A leaf child's node measures the view itself.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The yoga attributes of the layout params are never applied to the child's node here,
        // while Yoga's YogaLayout copies them from its LayoutParams onto the node.
        super.addView(child, index, params);
        YogaNode node;
        if (child instanceof YogaLayout) {
            node = ((YogaLayout) child).getYogaNode();
        } else {
            node = YogaNodeFactory.create();
            node.setMeasureFunction((yogaNode, width, widthMode, height, heightMode) -> {
                child.measure(measureSpec(width, widthMode), measureSpec(height, heightMode));
                return YogaMeasureOutput.make(child.getMeasuredWidth(), child.getMeasuredHeight());
            });
        }
        // Nothing takes the node out of the tree when the child is removed later, whereas Yoga's
        // YogaLayout detaches it in its removeView overrides.
        mYogaNodes.put(child, node);
        mYogaNode.addChildAt(node, mYogaNode.getChildCount());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!(getParent() instanceof YogaLayout)) {
            mYogaNode.calculateLayout(ownerSize(widthMeasureSpec), ownerSize(heightMeasureSpec));
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            YogaNode node = mYogaNodes.get(child);
            child.measure(MeasureSpec.makeMeasureSpec(Math.round(node.getLayoutWidth()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.round(node.getLayoutHeight()), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(Math.round(mYogaNode.getLayoutWidth()), Math.round(mYogaNode.getLayoutHeight()));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            YogaNode node = mYogaNodes.get(child);
            int left = Math.round(node.getLayoutX());
            int top = Math.round(node.getLayoutY());
            child.layout(left, top, left + Math.round(node.getLayoutWidth()), top + Math.round(node.getLayoutHeight()));
        }
    }

    private static float ownerSize(int measureSpec) {
        return MeasureSpec.getMode(measureSpec) == MeasureSpec.UNSPECIFIED
                ? YogaConstants.UNDEFINED : MeasureSpec.getSize(measureSpec);
    }

    private static int measureSpec(float size, YogaMeasureMode mode) {
        if (mode == YogaMeasureMode.UNDEFINED) {
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        return MeasureSpec.makeMeasureSpec(Math.round(size),
                mode == YogaMeasureMode.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }
}
