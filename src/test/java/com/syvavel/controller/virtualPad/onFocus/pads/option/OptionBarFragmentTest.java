package com.syvavel.controller.virtualPad.onFocus.pads.option;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class OptionBarFragmentTest {

    @Test
    @Config(qualifiers = "w800dp-h480dp-mdpi")
    public void aHeldButtonStaysPressedWhileItsFingerMoves() throws Exception {
        try (InputLink link = new InputLink()) {
            OptionBarFragment bar = new OptionBarFragment()
                    .setButtons(new KeyTouchMapper[] {KeyTouchMapper.Start, KeyTouchMapper.Select});
            bar.setGameControllerManager(link.connected());
            View view = InputLink.show(bar, 800, 200);
            Activity activity = bar.getActivity();
            View start = view.findViewById(R.id.option_bar_btn_start);

            InputLink.touchAt(start, MotionEvent.ACTION_DOWN, 10, 10);
            InputLink.touchAt(start, MotionEvent.ACTION_MOVE, 12, 10);
            InputLink.touchAt(start, MotionEvent.ACTION_UP, 12, 10);
            InputLink.tap(activity, view.findViewById(R.id.option_bar_btn_select));
            // one press and one release for Start, the move sent nothing
            assertEquals("player 1: STRT|0;", link.next());
            assertEquals("player 1: STRT|1;", link.next());
            assertEquals("player 1: SLCT|0;", link.next());
        }
    }
}
