/*
 * Turns an XML layout string into a tree of gamepad elements laid out with Yoga. One pass over the
 * pull parser keeps a stack of open Container elements. Each recognised start tag builds an
 * element and its view: a YogaLayout for a Container, or a factory-made view for a Button or
 * Joystick. The view is added to the innermost open container, and the tag's sizing, flex, margin
 * and alignment attributes are applied to the Yoga node that container's layout made for it.
 * Container end tags pop the stack, and the container opened while no other was open is returned
 * as the root.
 */
package com.syvavel.androidsdk.vgamepad;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;

import com.syvavel.androidsdk.om.vgamepad.Button;
import com.syvavel.androidsdk.om.vgamepad.ButtonType;
import com.syvavel.androidsdk.om.vgamepad.Container;
import com.syvavel.androidsdk.om.vgamepad.Element;
import com.syvavel.androidsdk.om.vgamepad.Joystick;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaNode;
import com.facebook.yoga.android.YogaLayout;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LayoutBuilder {
    private static final String TAG = "LayoutParser";
    /**
     * Null namespace: with namespace processing turned off in build, attributes are looked up by
     * their plain names such as "width".
     */
    private static final String ns = null;

    /**
     * Makes the widget for each Button and Joystick; containers get a YogaLayout built here
     * instead.
     */
    private VirtualGamepadViewFactory mFactory;
    /**
     * Handed to each Button and Joystick made by the default newButton and newJoystick.
     */
    private EventHandler mEventHandler;

    public LayoutBuilder(VirtualGamepadViewFactory factory, EventHandler eventHandler) {
        mFactory = factory;
        mEventHandler = eventHandler;
    }

    /**
     * Parses a complete layout string; nextTag moves past leading whitespace so the parser sits on
     * the root start tag, which must be a Container or the require check in parseContainer throws.
     */
    public Container build(Context context, String layout) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(layout));
        parser.nextTag();
        return build(context, parser);
    }

    /**
     * The parser must already be positioned on a Container start tag; parsing then runs to
     * END_DOCUMENT, so the rest of the parser's input is consumed.
     */
    public Container build(Context context, XmlPullParser parser) throws IOException, XmlPullParserException {
        return parseContainer(context, parser);
    }

    private Container parseContainer(Context context, XmlPullParser parser) throws XmlPullParserException, IOException {
        parser.require(XmlPullParser.START_TAG, ns, "Container");

        // Stack of currently open containers; its last entry is the parent of any element that
        // starts now.
        ArrayList<Container> containers = new ArrayList<>();
        // Set when a Container starts while the stack is empty, so for a single-root document it
        // ends up as the root.
        Container container = null;

        // Starts from the current event, the root start tag itself, rather than calling next
        // first, so the root goes through the same START_TAG branch as nested tags.
        int eventType = parser.getEventType();
        while (eventType != XmlPullParser.END_DOCUMENT) {
            Element gamepadElement = null;
            View view = null;
            switch (eventType) {

                // Tags other than Container, Button and Joystick leave view null and are skipped,
                // but the tags inside them are still read and attach to the innermost open
                // container.
                case XmlPullParser.START_TAG:
                    if ("Container".equals(parser.getName())) {
                        Container newContainer = new Container();
                        gamepadElement = newContainer;
                        YogaLayout yogaLayout = new YogaLayout(context);
                        view = yogaLayout;
                        newContainer.setYogaLayout(yogaLayout);
                    } else if ("Button".equals(parser.getName())) {
                        Button button = newButton();
                        gamepadElement = button;
                        button.setText(parser.getAttributeValue(ns, "text"));
                        button.setImage(parser.getAttributeValue(ns, "image"));
                        button.setAction(parser.getAttributeValue(ns, "action"));
                        String typeAttr = parser.getAttributeValue(ns, "type");
                        if (typeAttr != null) {
                            try {
                                // valueOf needs the exact constant name, case included; an unknown
                                // name prints a stack trace and the button keeps its default type.
                                button.setType(ButtonType.valueOf(typeAttr));
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                        view = mFactory.createButton(context, button);
                    } else if ("Joystick".equals(parser.getName())) {
                        Joystick joystick = newJoystick();
                        gamepadElement = joystick;
                        String joyLeft = parser.getAttributeValue(ns, "left");
                        // Only the exact string "false" changes the joystick; a missing attribute
                        // or any other value leaves its default.
                        if ("false".equals(joyLeft)) {
                            joystick.setLeft(false);
                        }
                        view = mFactory.createJoystick(context, joystick);
                    }

                    if (view != null && gamepadElement != null) {
                        // Containers hold their YogaLayout through setYogaLayout rather than
                        // setView.
                        if (!(gamepadElement instanceof Container)) {
                            gamepadElement.setView(view);
                        }
                        // Nested element: the view joins the parent's YogaLayout, which creates
                        // the Yoga node for it, and the tag's layout attributes go on that node.
                        // Example: in <Container><Button width="40"/></Container> the width lands
                        // on the node the outer layout holds for the button's view.
                        if (containers.size() > 0) {
                            Container lastContainer = containers.get(containers.size() - 1);
                            YogaLayout yogaLayout = lastContainer.getYogaLayout();
                            yogaLayout.addView(view);
                            YogaNode node = yogaLayout.getYogaNodeForView(view);
                            // An element that already reports a node keeps it; the parent's node
                            // for the view is still the one styled below.
                            if (gamepadElement.getYogaNode() == null) {
                                gamepadElement.setYogaNode(node);
                            }
                            parseCommon(context, parser, node);
                            lastContainer.addGamepadElement(gamepadElement);
                        } else if (gamepadElement instanceof Container) {
                            container = (Container) gamepadElement;
                            parseCommon(context, parser, container.getYogaLayout().getYogaNode());
                        }
                    }

                    // Pushed only after being attached, so a nested container is added to its
                    // parent rather than to itself, and then becomes the parent of the tags inside
                    // it.
                    if ("Container".equals(parser.getName())) {
                        containers.add((Container) gamepadElement);
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Matching pop; only Container end tags touch the stack, since Buttons and
                    // Joysticks are never pushed.
                    if ("Container".equals(parser.getName())) {
                        containers.remove(containers.size() - 1);
                    }
                    break;
            }

            // next, not nextTag, so text and other events are stepped over by the switch simply
            // ignoring them.
            eventType = parser.next();
        }

        return container;
    }

    /**
     * Override point for subclasses that need their own Button; the default binds it to the
     * constructor's event handler.
     */
    protected Button newButton() {
        return new Button(mEventHandler);
    }

    /**
     * Override point for a custom Joystick; the default also binds it to the constructor's event
     * handler.
     */
    protected Joystick newJoystick() {
        return new Joystick(mEventHandler);
    }

    /**
     * Applies the current tag's optional layout attributes to node; an absent attribute, or a
     * numeric one that fails to parse, leaves that property as it was, and parse failures here are
     * swallowed silently while margins print a stack trace.
     */
    private YogaNode parseCommon(Context context, XmlPullParser parser, YogaNode node) {
        Resources resources = context.getResources();

        // aspectRatio, flexShrink and flexGrow are unitless and passed on exactly as parsed.
        String attr = parser.getAttributeValue(ns, "aspectRatio");
        if (attr != null) {
            try {
                float ratio = Float.parseFloat(attr);
                node.setAspectRatio(ratio);
            } catch (NumberFormatException e) {
            }
        }

        attr = parser.getAttributeValue(ns, "flexShrink");
        if (attr != null) {
            try {
                float flexShrink = Float.parseFloat(attr);
                node.setFlexShrink(flexShrink);
            } catch (NumberFormatException e) {
            }
        }

        attr = parser.getAttributeValue(ns, "flexGrow");
        if (attr != null) {
            try {
                float flexGrow = Float.parseFloat(attr);
                node.setFlexGrow(flexGrow);
            } catch (NumberFormatException e) {
            }
        }

        // Sizes are written in dp and converted to pixels for the current display: width="48" on a
        // screen with density 2.0 becomes 96 px on the node.
        attr = parser.getAttributeValue(ns, "width");
        if (attr != null) {
            try {
                float width = Float.parseFloat(attr);
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resources.getDisplayMetrics());
                node.setWidth(width);
            } catch (NumberFormatException e) {
            }
        }
        attr = parser.getAttributeValue(ns, "maxWidth");
        if (attr != null) {
            try {
                float width = Float.parseFloat(attr);
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resources.getDisplayMetrics());
                node.setMaxWidth(width);
            } catch (NumberFormatException e) {
            }
        }
        attr = parser.getAttributeValue(ns, "minWidth");
        if (attr != null) {
            try {
                float width = Float.parseFloat(attr);
                width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, resources.getDisplayMetrics());
                node.setMinWidth(width);
            } catch (NumberFormatException e) {
            }
        }
        attr = parser.getAttributeValue(ns, "height");
        if (attr != null) {
            try {
                float height = Float.parseFloat(attr);
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.getDisplayMetrics());
                node.setHeight(height);
            } catch (NumberFormatException e) {
            }
        }
        attr = parser.getAttributeValue(ns, "maxHeight");
        if (attr != null) {
            try {
                float height = Float.parseFloat(attr);
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.getDisplayMetrics());
                node.setMaxHeight(height);
            } catch (NumberFormatException e) {
            }
        }
        attr = parser.getAttributeValue(ns, "minHeight");
        if (attr != null) {
            try {
                float height = Float.parseFloat(attr);
                height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, resources.getDisplayMetrics());
                node.setMinHeight(height);
            } catch (NumberFormatException e) {
            }
        }

        // Uses the same names as alignItems; a value yogaAlignFromString doesn't know leaves the
        // setting unchanged.
        attr = parser.getAttributeValue(ns, "alignSelf");
        if (attr != null) {
            YogaAlign yogaAlign = yogaAlignFromString(attr);
            if (yogaAlign != null) {
                node.setAlignSelf(yogaAlign);
            }
        }

        // Each margin attribute takes "auto" or a dp number, handled by parseMargin.
        attr = parser.getAttributeValue(ns, "marginStart");
        if (attr != null) {
            parseMargin(resources, node, YogaEdge.START, attr);
        }

        attr = parser.getAttributeValue(ns, "marginEnd");
        if (attr != null) {
            parseMargin(resources, node, YogaEdge.END, attr);
        }

        attr = parser.getAttributeValue(ns, "marginTop");
        if (attr != null) {
            parseMargin(resources, node, YogaEdge.TOP, attr);
        }

        attr = parser.getAttributeValue(ns, "marginBottom");
        if (attr != null) {
            parseMargin(resources, node, YogaEdge.BOTTOM, attr);
        }

        attr = parser.getAttributeValue(ns, "marginHorizontal");
        if (attr != null) {
            parseMargin(resources, node, YogaEdge.HORIZONTAL, attr);
        }

        attr = parser.getAttributeValue(ns, "marginVertical");
        if (attr != null) {
            parseMargin(resources, node, YogaEdge.VERTICAL, attr);
        }

        // Only "row" is recognised; any other or missing value leaves the node's flex direction as
        // it was.
        attr = parser.getAttributeValue(ns, "direction");
        if ("row".equals(attr))
            node.setFlexDirection(YogaFlexDirection.ROW);

        // Values use camelCase names; an unknown or missing value leaves the node's justification
        // unchanged.
        attr = parser.getAttributeValue(ns, "justifyContent");
        if ("flexStart".equals(attr))
            node.setJustifyContent(YogaJustify.FLEX_START);
        else if ("flexEnd".equals(attr))
            node.setJustifyContent(YogaJustify.FLEX_END);
        else if ("center".equals(attr))
            node.setJustifyContent(YogaJustify.CENTER);
        else if ("spaceAround".equals(attr))
            node.setJustifyContent(YogaJustify.SPACE_AROUND);
        else if ("spaceBetween".equals(attr))
            node.setJustifyContent(YogaJustify.SPACE_BETWEEN);
        else if ("spaceEvenly".equals(attr))
            node.setJustifyContent(YogaJustify.SPACE_EVENLY);

        attr = parser.getAttributeValue(ns, "alignItems");
        if (attr != null) {
            YogaAlign yogaAlign = yogaAlignFromString(attr);
            if (yogaAlign != null) {
                node.setAlignItems(yogaAlign);
            }
        }
        return node;
    }

    /**
     * Sets one margin edge: "auto" gives an auto margin, otherwise the value is read as dp and
     * converted to pixels, so "8" at density 1.5 gives 12 px; a non-numeric value prints a stack
     * trace and leaves the edge unchanged.
     */
    private static void parseMargin(Resources resources, YogaNode node, YogaEdge edge, String value) {
        if ("auto".equals(value)) {
            node.setMarginAuto(edge);
        } else {
            try {
                float margin = Float.parseFloat(value);
                margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, margin, resources.getDisplayMetrics());
                node.setMargin(edge, margin);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the camelCase attribute names to YogaAlign and returns null for anything else, null
     * included, so callers can skip the setting.
     */
    private static YogaAlign yogaAlignFromString(String s) {
        if ("stretch".equals(s))
            return YogaAlign.STRETCH;
        else if ("flexStart".equals(s))
            return YogaAlign.FLEX_START;
        else if ("flexEnd".equals(s))
            return YogaAlign.FLEX_END;
        else if ("center".equals(s))
            return YogaAlign.CENTER;
        else if ("baseline".equals(s))
            return YogaAlign.BASELINE;
        return null;
    }
}
