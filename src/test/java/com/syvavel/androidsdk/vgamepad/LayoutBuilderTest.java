/*
 * Builds virtual gamepads from XML with LayoutBuilder and checks three things: the attributes
 * written onto each Yoga node, the boxes after a measure and layout pass, and touch events
 * dispatched on a real activity window reaching the EventHandler. The helpers build from a string,
 * lay out the root YogaLayout at a size in dp, and print each child's box back in dp, so
 * expectations read as small integers. The handler records every callback as a string in mEvents,
 * so a test asserts on the whole ordered sequence.
 */
package com.syvavel.androidsdk.vgamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaFlexDirection;
import com.facebook.yoga.YogaUnit;
import com.facebook.yoga.android.YogaLayout;
import com.syvavel.androidsdk.R;
import com.syvavel.androidsdk.ServerKeyCode;
import com.syvavel.androidsdk.om.vgamepad.Button;
import com.syvavel.androidsdk.om.vgamepad.ButtonType;
import com.syvavel.androidsdk.om.vgamepad.Container;
import com.syvavel.androidsdk.om.vgamepad.Joystick;
import com.syvavel.androidsdk.vgamepad.views.JoystickView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParserException;

import java.util.ArrayList;
import java.util.List;

/**
 * Yoga's native engine is played by the ShadowYogaNative stand-in, which computes the layout, so the
 * tests check what the builder applies, where the views land, and that touches on the window reach
 * the EventHandler.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutBuilderTest {

    private final Context mContext = RuntimeEnvironment.getApplication();
    /**
     * Read once when the test object is created. Only the helpers and assertions that work in dp
     * use it; the touch test works in px after changing qualifiers.
     */
    private final float mDensity = mContext.getResources().getDisplayMetrics().density;
    private final List<String> mEvents = new ArrayList<>();

    /**
     * Each callback becomes one string. A button gives its action plus the MotionEvent action (0
     * for down, 1 for up), a direction gives "direction n", and a stick gives its side with x and
     * y.
     */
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

    /** A 10x10 dp button. */
    private static final String BOX = "<Button text=\"\" width=\"10\" height=\"10\"/>";

    private Container build(String xml) throws Exception {
        // The application context is used here, so views built this way are never attached to a
        // window.
        return new LayoutBuilder(VirtualGamepadViewFactory.DEFAULT, mHandler).build(mContext, xml);
    }

    /** Dispatches a touch to the activity's window at (x, y) in window coordinates. */
    private static void touch(Activity activity, float x, float y, int action) {
        // Down time, event time and meta state are all 0. Going through the decor view lets the
        // normal view hierarchy decide which child receives the touch.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Builds the pad and lays it out in width x height dp. */
    private YogaLayout layOut(String xml, int width, int height) throws Exception {
        YogaLayout layout = build(xml).getYogaLayout();
        // EXACTLY specs force the root to the requested size. dp are rounded to px, so 140 dp at
        // density 1 stays 140 px.
        layout.measure(View.MeasureSpec.makeMeasureSpec(Math.round(width * mDensity), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.round(height * mDensity), View.MeasureSpec.EXACTLY));
        // Laid out at the origin, so each child's left and top are relative to the root.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());
        return layout;
    }

    /** Each child's "left,top widthxheight" in dp. */
    private String boxes(YogaLayout layout) {
        StringBuilder boxes = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            boxes.append(i > 0 ? " " : "").append(dp(child.getLeft())).append(',').append(dp(child.getTop()))
                    .append(' ').append(dp(child.getWidth())).append('x').append(dp(child.getHeight()));
        }
        return boxes.toString();
    }

    private int dp(int px) {
        // Rounds back to whole dp; at density 2, 21 px gives 11, since Math.round(10.5) rounds up.
        return Math.round(px / mDensity);
    }

    @Test
    public void buildsTheViewTreeWithTheAttributesApplied() throws Exception {
        Container root = build("<Container direction=\"row\">"
                + "<Button type=\"A\" text=\"A\" width=\"48\" marginStart=\"auto\"/>"
                + "<Joystick left=\"false\" marginTop=\"8\"/></Container>");

        YogaLayout layout = root.getYogaLayout();
        // direction="row" reaches the root node as a ROW flex direction.
        assertEquals(YogaFlexDirection.ROW, root.getYogaNode().getFlexDirection());
        assertEquals(2, root.getChildren().size());
        assertEquals(2, layout.getChildCount());

        Button button = (Button) root.getChildren().get(0);
        android.widget.Button buttonView = (android.widget.Button) button.getView();
        // Model and view trees agree. Each model child's view is the YogaLayout child at the same
        // index, and the node the layout keeps for that view is the model's own node.
        assertSame(buttonView, layout.getChildAt(0));
        assertEquals("A", buttonView.getText().toString());
        assertEquals(ServerKeyCode.GAMEPAD_A.getCode(), button.getAction());
        assertSame(layout.getYogaNodeForView(buttonView), button.getYogaNode());
        // Sizes are stored on the node in px, hence the density factor: 48 dp at density 2 would
        // be 96.
        assertEquals(48 * mDensity, button.getYogaNode().getWidth().value, 0.01f);
        // marginStart="auto" is kept as the AUTO unit rather than converted to a number.
        assertEquals(YogaUnit.AUTO, button.getYogaNode().getMargin(YogaEdge.START).unit);

        Joystick joystick = (Joystick) root.getChildren().get(1);
        assertTrue(joystick.getView() instanceof JoystickView);
        assertEquals(false, joystick.isLeft());
        assertEquals(8 * mDensity, joystick.getYogaNode().getMargin(YogaEdge.TOP).value, 0.01f);
    }

    @Test
    public void readmePadIsLaidOutAndTouchesOnTheWindowReachTheEventHandler() throws Exception {
        // 1280x720 px at density 2
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-xhdpi");
        // The activity is built after setQualifiers, so its resources use the new density.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Container pad = new LayoutBuilder(VirtualGamepadViewFactory.DEFAULT, mHandler).build(activity,
                "<Container direction=\"row\" justifyContent=\"spaceBetween\">"
                + "<Joystick left=\"true\" width=\"150\" height=\"150\"/>"
                + "<Button type=\"A\" text=\"A\" width=\"64\" height=\"64\"/></Container>");
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Attached under the content view so it is laid out with the window. Idling the main
        // looper runs the pending layout pass.
        content.addView(pad.getYogaLayout());
        shadowOf(Looper.getMainLooper()).idle();

        View stickView = pad.getChildren().get(0).getView();
        View aView = pad.getChildren().get(1).getView();
        int[] stick = new int[2];
        int[] a = new int[2];
        int[] root = new int[2];
        stickView.getLocationInWindow(stick);
        aView.getLocationInWindow(a);
        content.getLocationInWindow(root);
        // 1280 px over 640 dp confirms density 2.
        assertEquals(1280, content.getWidth());
        // The stick at the left, 150 dp; the A button at the right, 64 dp.
        assertEquals(List.of(root[0], root[1], 300, 300),
                List.of(stick[0], stick[1], stickView.getWidth(), stickView.getHeight()));
        // spaceBetween pushes A to the right end, 1280 - 128 = 1152 px from the content's left.
        // Both children sit at the top.
        assertEquals(List.of(root[0] + 1280 - 128, root[1], 128, 128),
                List.of(a[0], a[1], aView.getWidth(), aView.getHeight()));

        // Before any touch the idle stick shows its knob at the centre and its ring 125 px out.
        Bitmap drawn = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        stickView.draw(new Canvas(drawn));
        int thumb = activity.getColor(R.color.colorJoystickThumb);
        // The second pixel is on the same row, 275 - 150 = 125 px right of the centre.
        assertEquals(List.of(thumb, thumb), List.of(drawn.getPixel(150, 150), drawn.getPixel(275, 150)));

        // 64 px into the 128 px button is its centre. The down and up are recorded as actions 0
        // then 1.
        touch(activity, a[0] + 64, a[1] + 64, MotionEvent.ACTION_DOWN);
        touch(activity, a[0] + 64, a[1] + 64, MotionEvent.ACTION_UP);
        // The stick's centre is 150 px in; full deflection is 125 px away.
        touch(activity, stick[0] + 150, stick[1] + 150, MotionEvent.ACTION_DOWN);
        // x + 300 is 150 px right of centre, past the 125 px full deflection, and reports 1.0. y =
        // 0 is 150 px up and reports -1.0, so up is negative y.
        touch(activity, stick[0] + 300, stick[1] + 150, MotionEvent.ACTION_MOVE);
        touch(activity, stick[0] + 150, stick[1], MotionEvent.ACTION_MOVE);
        touch(activity, stick[0] + 150, stick[1], MotionEvent.ACTION_UP);

        String code = ServerKeyCode.GAMEPAD_A.getCode();
        // No direction callback appears in the list. The first touch at the centre and the release
        // both report 0.0 0.0.
        assertEquals(List.of(code + " 0", code + " 1", "left 0.0 0.0", "left 1.0 0.0", "left 0.0 -1.0",
                "left 0.0 0.0"), mEvents);
    }

    @Test
    public void justifyContentSpacesARow() throws Exception {
        // The 140 dp row with two 10 dp boxes leaves 120 free. flexEnd starts at 120. center
        // starts at 60. spaceAround gives 60 per item, 30 on each side: 30 and 30+10+60 = 100.
        // spaceEvenly splits 120 into three gaps of 40: 40 and 90.
        String[] expected = {"0,0 10x10 10,0 10x10", "120,0 10x10 130,0 10x10", "60,0 10x10 70,0 10x10",
                "0,0 10x10 130,0 10x10", "30,0 10x10 100,0 10x10", "40,0 10x10 90,0 10x10"};
        String[] justify = {"flexStart", "flexEnd", "center", "spaceBetween", "spaceAround", "spaceEvenly"};
        for (int i = 0; i < justify.length; i++) {
            assertEquals(justify[i], expected[i], boxes(layOut("<Container direction=\"row\" justifyContent=\""
                    + justify[i] + "\">" + BOX + BOX + "</Container>", 140, 20)));
        }
    }

    @Test
    public void alignmentAndMarginsPlaceAColumnsChildren() throws Exception {
        YogaLayout layout = layOut("<Container alignItems=\"center\">"
                + "<Button text=\"\" width=\"20\" height=\"10\"/>"
                + "<Button text=\"\" alignSelf=\"flexEnd\" width=\"20\" height=\"10\" marginEnd=\"5\""
                + " marginBottom=\"2\"/>"
                + "<Button text=\"\" alignSelf=\"stretch\" height=\"10\" marginHorizontal=\"10\""
                + " marginVertical=\"4\"/>"
                + "<Button text=\"\" alignSelf=\"flexStart\" width=\"20\" height=\"10\" marginStart=\"3\"/>"
                + "<Button text=\"\" width=\"20\" height=\"10\" marginStart=\"auto\" marginTop=\"auto\"/>"
                + "</Container>", 100, 200);
        // In the 100 wide column, the first box is centred at (100-20)/2 = 40. The second ends 5
        // from the right at 75, top 10. The third starts at 10+10+2+4 = 26, with left 10 and width
        // 100-20 = 80. The fourth sits at 36+4 = 40, left 3. Auto margins push the last box to
        // 100-20 = 80 and 200-10 = 190.
        assertEquals("40,0 20x10 75,10 20x10 10,26 80x10 3,40 20x10 80,190 20x10", boxes(layout));
    }

    @Test
    public void growShrinkMinMaxAspectRatioAndMeasureSizeTheChildren() throws Exception {
        // alignItems flexStart keeps every child at its own height instead of stretching it to 50.
        // In the grow case, bases 10+10+20 leave 60 free. The second box is capped at 40, so the
        // first grows to 100-40-20 = 40. In the shrink case, 60+60 overflows by 20. The min of 55
        // lets the second give only 5, so the first gives 15 and ends at 45.
        String row = "<Container direction=\"row\" alignItems=\"flexStart\">";
        // Grow shares the free 60 by 1:3; the second stops at its max and the first takes the rest.
        assertEquals("0,0 40x10 40,0 40x10 80,0 20x10", boxes(layOut(row
                + "<Button text=\"\" flexGrow=\"1\" width=\"10\" height=\"10\"/>"
                + "<Button text=\"\" flexGrow=\"3\" width=\"10\" height=\"10\" maxWidth=\"40\"/>"
                + "<Button text=\"\" width=\"20\" height=\"10\"/></Container>", 100, 50)));
        // Shrink takes 10 from each; the second stops at its min and the first gives the rest.
        assertEquals("0,0 45x10 45,0 55x10", boxes(layOut(row
                + "<Button text=\"\" flexShrink=\"1\" width=\"60\" height=\"10\"/>"
                + "<Button text=\"\" flexShrink=\"1\" width=\"60\" height=\"10\" minWidth=\"55\"/>"
                + "</Container>", 100, 50)));
        // Width 20 with ratio 2 gives height 10, and height 10 with ratio 3 gives width 30.
        // maxHeight caps 60 at 40, and minHeight raises 5 to 8. The lefts add up to 0, 20, 50, 60
        // and 70.
        YogaLayout layout = layOut(row
                + "<Button text=\"\" width=\"20\" aspectRatio=\"2\"/>"
                + "<Button text=\"\" height=\"10\" aspectRatio=\"3\"/>"
                + "<Button text=\"\" width=\"10\" height=\"60\" maxHeight=\"40\"/>"
                + "<Button text=\"\" width=\"10\" height=\"5\" minHeight=\"8\"/>"
                + "<Button text=\"A\"/></Container>", 100, 50);
        String boxes = boxes(layout);
        // Only a prefix is fixed, because the last box's size comes from measuring its text.
        assertTrue(boxes, boxes.startsWith("0,0 20x10 20,0 30x10 50,0 10x40 60,0 10x8 70,0 "));
        // The last has no size: it takes the one its view measures for itself.
        View measured = layout.getChildAt(4);
        int width = measured.getWidth();
        int height = measured.getHeight();
        // Measured again without constraints, to compare with the size the layout gave it.
        measured.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        assertTrue(width > 0 && height > 0);
        assertEquals(List.of(measured.getMeasuredWidth(), measured.getMeasuredHeight()), List.of(width, height));
    }

    @Test
    public void unknownTagsAndValuesTakeTheirPaths() throws Exception {
        // An unknown tag is skipped, its children join the enclosing container; an unknown type
        // keeps UNKNOWN with no action; a width that is no number is left unset.
        Container root = build("<Container><Row><Button type=\"TURBO\" width=\"wide\"/></Row></Container>");
        // Row adds no child of its own; the Button inside it is the root's only child.
        assertEquals(1, root.getChildren().size());
        Button button = (Button) root.getChildren().get(0);
        assertEquals(ButtonType.UNKNOWN, button.getType());
        // An UNKNOWN type gives a null action rather than any server code.
        assertNull(button.getAction());
        assertEquals(YogaUnit.UNDEFINED, button.getYogaNode().getWidth().unit);
        // Without text, a button is an ImageButton.
        assertTrue(button.getView() instanceof ImageButton);

        // A Row nested inside a Container is skipped, but a Row as the root is refused with
        // XmlPullParserException.
        try {
            build("<Row><Container/></Row>");
            throw new AssertionError("a root that is not a Container must be refused");
        } catch (XmlPullParserException expected) {
            // the root is checked by parser.require
        }
    }
}
