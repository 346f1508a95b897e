/*
 * Registers a native view called "ImageView" that React Native renders as MyImageView. The
 * "source" and "fill" props are passed straight through to the view. One command,
 * "startAnimation", is exposed under id 1000, and receiveCommand turns that id back into a call
 * that starts the view's drawable animation.
 */
package com.syvavel.app.packages.imageView;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class ImageViewManager extends ViewManager<MyImageView, LayoutShadowNode> {
    private static final String TAG = "ImageViewManager";
    private static final String REACT_CLASS = "ImageView";
    /**
     * The same constant is put in the commands map and matched in receiveCommand, so JS calls to
     * "startAnimation" arrive here as 1000.
     */
    private static final int COMMAND_CREATE = 1000;


    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return new LayoutShadowNode();
    }

    @Override
    public Class<LayoutShadowNode> getShadowNodeClass() {
        return LayoutShadowNode.class;
    }

    @NonNull
    @Override
    public MyImageView createViewInstance(@NonNull ThemedReactContext reactContext) {
        MyImageView imageView = new MyImageView(reactContext);
        // Neither focusable nor clickable, so focus navigation and touches pass over the image.
        imageView.setFocusable(false);
        imageView.setClickable(false);
        return imageView;
    }

    /**
     * The value is a drawable resource name, resolved in MyImageView.setSource, and not a URL.
     */
    @ReactProp(name = "source")
    public void setSource(MyImageView view, String source) {
        view.setSource(source);
    }

    @ReactProp(name = "fill")
    public void setFill(MyImageView view, String fill) {
        view.setFill(fill);
    }

    @Override
    public void receiveCommand(@NonNull MyImageView root, int commandId, @Nullable ReadableArray args) {
        switch (commandId) {
            case COMMAND_CREATE:
                root.startAnimation();
                break;
            // Any id other than 1000 is handed to the parent implementation unchanged.
            default:
                super.receiveCommand(root, commandId, args);
        }
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // The JS name "startAnimation" maps to command id 1000, added to the parent's commands if
        // it has any.
        Map<String, Integer> map = super.getCommandsMap();
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("startAnimation", COMMAND_CREATE);
        return map;
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public void updateExtraData(@NonNull MyImageView root, Object extraData) {

    }
}
