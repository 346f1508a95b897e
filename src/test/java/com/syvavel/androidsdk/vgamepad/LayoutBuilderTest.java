package com.syvavel.androidsdk.vgamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.android.YogaLayout;
import com.syvavel.androidsdk.ServerKeyCode;
import com.syvavel.androidsdk.om.vgamepad.Button;
import com.syvavel.androidsdk.om.vgamepad.ButtonType;
import com.syvavel.androidsdk.om.vgamepad.Container;
import com.syvavel.androidsdk.om.vgamepad.Joystick;
import com.syvavel.androidsdk.vgamepad.views.JoystickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Yoga's layout engine is native and stands in as a no-op here, so the tests check what the
 * builder applies and routes, not computed positions.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBuilderTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    private final float mDensity = mContext.getResources().getDisplayMetrics().density;
    private final List<String> mEvents = new ArrayList<>();

    private final EventHandler mHandler = new EventHandler() {
        @Override
        public void handleButtonMotionEvent(Button button, MotionEvent motionEvent) {
            mEvents.add(button.getAction() + " " + motionEvent.getAction());
        }

        @Override
        public void handleJoystickEvent(Joystick joystick, int direction) {
            mEvents.add("direction " + direction);
        }

        @Override
        public void handleJoystickMotionXYEvent(Joystick joystick, double xAxis, double yAxis) {
            mEvents.add((joystick.isLeft() ? "left " : "right ") + xAxis + " " + yAxis);
        }
    };

    private Container build(String xml) throws Exception {
        return new LayoutBuilder(VirtualGamepadViewFactory.DEFAULT, mHandler).build(mContext, xml);
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void buildsTheViewTreeWithTheAttributesApplied() throws Exception {
        Container root = build("<Container direction=\"row\">"
                + "<Button type=\"A\" text=\"A\" width=\"48\" marginStart=\"auto\"/>"
                + "<Joystick left=\"false\" marginTop=\"8\"/></Container>");

        YogaLayout layout = root.getYogaLayout();
        assertEquals(YogaFlexDirection.ROW, root.getYogaNode().getFlexDirection());
        assertEquals(2, root.getChildren().size());
        assertEquals(2, layout.getChildCount());

        Button button = (Button) root.getChildren().get(0);
        android.widget.Button buttonView = (android.widget.Button) button.getView();
        assertSame(buttonView, layout.getChildAt(0));
        assertEquals("A", buttonView.getText().toString());
        assertEquals(ServerKeyCode.GAMEPAD_A.getCode(), button.getAction());
        assertSame(layout.getYogaNodeForView(buttonView), button.getYogaNode());
        assertEquals(48 * mDensity, button.getYogaNode().getWidth().value, 0.01f);
        assertEquals(YogaUnit.AUTO, button.getYogaNode().getMargin(YogaEdge.START).unit);

        Joystick joystick = (Joystick) root.getChildren().get(1);
        assertTrue(joystick.getView() instanceof JoystickView);
        assertEquals(false, joystick.isLeft());
        assertEquals(8 * mDensity, joystick.getYogaNode().getMargin(YogaEdge.TOP).value, 0.01f);
    }

    @Test
    public void buttonPressAndJoystickMoveReachTheEventHandler() throws Exception {
        Container root = build("<Container><Button type=\"B\" text=\"B\"/><Joystick left=\"false\"/></Container>");
        View buttonView = root.getChildren().get(0).getView();
        View stickView = root.getChildren().get(1).getView();

        touch(buttonView, MotionEvent.ACTION_DOWN, 1, 1);
        touch(buttonView, MotionEvent.ACTION_UP, 1, 1);
        // Yoga computes no size here, so the stick is given one: centre (200, 200), full
        // deflection 175 px away.
        stickView.layout(0, 0, 400, 400);
        touch(stickView, MotionEvent.ACTION_DOWN, 200, 200);
        touch(stickView, MotionEvent.ACTION_MOVE, 375, 200);
        touch(stickView, MotionEvent.ACTION_MOVE, 200, 25);
        touch(stickView, MotionEvent.ACTION_UP, 200, 25);

        String b = ServerKeyCode.GAMEPAD_B.getCode();
        assertEquals(List.of(b + " 0", b + " 1", "right 0.0 0.0", "right 1.0 0.0", "right 0.0 -1.0",
                "right 0.0 0.0"), mEvents);
    }

    @Test
    public void unknownTagsAndValuesTakeTheirPaths() throws Exception {
        // An unknown tag is skipped, its children join the enclosing container; an unknown type
        // keeps UNKNOWN with no action; a width that is no number is left unset.
        Container root = build("<Container><Row><Button type=\"TURBO\" width=\"wide\"/></Row></Container>");
        assertEquals(1, root.getChildren().size());
        Button button = (Button) root.getChildren().get(0);
        assertEquals(ButtonType.UNKNOWN, button.getType());
        assertNull(button.getAction());
        assertEquals(YogaUnit.UNDEFINED, button.getYogaNode().getWidth().unit);
        // Without text, a button is an ImageButton.
        assertTrue(button.getView() instanceof ImageButton);

        try {
            build("<Row><Container/></Row>");
            throw new AssertionError("a root that is not a Container must be refused");
        } catch (XmlPullParserException expected) {
            // the root is checked by parser.require
        }
    }
}
