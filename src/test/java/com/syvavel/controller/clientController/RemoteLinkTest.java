/*
 * Tests the phone-to-TV link over loopback. Before each test, the TV's ClientSocket singleton gets
 * one observer that runs each received action and queues it in mActionsDone. Phone states are
 * queued in mStates as "STATE=data" strings, and tests wait on these two queues. Some checks skip
 * RemoteSocket and write raw length-prefixed frames to the TV's port to test bad JSON, unknown
 * titles, and stop and restart. Both sockets persist between tests, so a fresh GET_STATUS answer
 * is awaited before a test trusts its link.
 */
package com.syvavel.controller.clientController;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.widget.EditText;

import com.syvavel.controller.clientController.actions.ActionEnum;
import com.syvavel.controller.clientController.actions.EditTextFocused;
import com.syvavel.controller.gamecontroller.InputLink;
import com.syvavel.controller.virtualPad.keyGestion.KeyTouchMapper;
import com.syvavel.controller.virtualPad.onFocus.pads.option.OptionBarFragment;
import com.syvavel.controller.virtualPad.remoteClient.remote.keyBoard.RemoteKeyBoardPad;
import com.syvavel.controller.virtualPad.remoteClient.remote.start.RemotePadStart;
import com.syvavel.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

/**
 * The phone/TV link on loopback: the TV side is the ClientSocket wired to its actions as a TV app
 * does it, the phone side a RemoteSocket and its pads (or a plain socket for a hand-made frame).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLinkTest {
    private static final String IP = "127.0.0.1";
    /**
     * The package whose launcher activity the TV must start; the start-pad test registers a
     * resolve entry for it.
     */
    private static final String CLIENT_PACKAGE = "com.syvavel.client";

    /**
     * Filled from socket observer callbacks and drained with timed polls, so a blocking queue is
     * used.
     */
    private final BlockingQueue<String> mStates = new LinkedBlockingQueue<>();
    /**
     * Actions the TV has already run. Tests clear it before an expected action, because contains
     * would otherwise match an earlier one.
     */
    private final BlockingQueue<ActionEnum> mActionsDone = new LinkedBlockingQueue<>();
    private final Observer mPhoneObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            RemoteSocket phone = (RemoteSocket) o;
            // Joins state and data as in "STATUS=true", the form connectPhone waits for.
            mStates.add(phone.getStateEnum() + "=" + phone.getResponse().getData());
        }
    };
    private RemoteSocket mPhone;

    @Before
    public void startTv() {
        final ClientSocket tv = ClientSocket.getInstance(RuntimeEnvironment.getApplication());
        // The singleton keeps observers from earlier tests whose queues belong to old test
        // instances, so they are removed first.
        tv.deleteObservers();
        tv.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                ActionEnum action = tv.getResponse();
                // The action runs against the Robolectric application before it is queued, so a
                // queued action has already taken effect.
                action.getAction().doAction(RuntimeEnvironment.getApplication(), tv);
                mActionsDone.add(action);
            }
        });
        tv.start();
    }

    @After
    public void stopPhone() {
        if (mPhone != null) {
            // Set only once connectPhone has run; tests that use raw sockets leave it null.
            mPhone.stop();
        }
    }

    /** Connects the phone, again after another test's link, until its GET_STATUS is answered. */
    private RemoteSocket connectPhone() throws InterruptedException {
        // Up to 100 tries, each waiting 100 ms for an answer, about ten seconds in all.
        for (int i = 0; i < 100; i++) {
            mPhone = RemoteSocket.getInstance(IP);
            // java.util.Observable ignores an observer already registered, so adding it again on
            // each try does not duplicate states.
            mPhone.addObserver(mPhoneObserver);
            mPhone.sendMessage(ActionEnum.GET_STATUS);
            // A frame left over from the previous test's link is not the answer: ask again.
            if ("STATUS=true".equals(mStates.poll(100, MILLISECONDS))) {
                return mPhone;
            }
        }
        throw new AssertionError("GET_STATUS was not answered");
    }

    /** Runs the main looper (where injected keys are handled) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of about 10 ms each. On timeout it returns quietly, so the caller's
        // assertion reports the failure.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            // The sleep gives the socket threads time to deliver, while idling runs what they
            // posted to the main thread.
            Thread.sleep(10);
        }
    }

    @Test
    public void startPadLaunchesTheClientAndGetStatusIsAnswered() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(CLIENT_PACKAGE);
        ResolveInfo client = new ResolveInfo();
        client.activityInfo = new ActivityInfo();
        client.activityInfo.packageName = CLIENT_PACKAGE;
        client.activityInfo.name = CLIENT_PACKAGE + ".MainActivity";
        // Without this entry the package manager could not resolve the client's launcher intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, client);
        RemoteSocket phone = connectPhone();
        Activity phoneActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new RemotePadStart(phoneActivity, android.R.id.content, phone, IP);
        ShadowLooper.idleMainLooper();
        // Earlier STATUS answers are dropped, so the one polled below comes after START.
        mStates.clear();

        phoneActivity.findViewById(R.id.remote_start_btn_start)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent[] launched = new Intent[1];
        // The started intent is captured through a one-element array, because the lambda cannot
        // assign a local variable.
        await(() -> (launched[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(CLIENT_PACKAGE, launched[0].getComponent().getPackageName());
        // GET_STATUS follows START after a second.
        ShadowLooper.idleMainLooper(1, SECONDS);
        assertEquals("STATUS=true", mStates.poll(10, SECONDS));
    }

    @Test
    public void keyboardPadTextIsTypedIntoTheTvField() throws Exception {
        RemoteSocket phone = connectPhone();
        Activity phoneActivity = Robolectric.buildActivity(Activity.class).setup().get();
        new RemoteKeyBoardPad(phoneActivity, android.R.id.content, phone, null, IP,
                new EditTextFocused(true, "login", "Account", false));
        ShadowLooper.idleMainLooper();
        // The TV's window comes on top, with its field focused.
        Activity tvActivity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText field = new EditText(tvActivity);
        tvActivity.setContentView(field);
        // Focus goes to the TV field so the keys the TV injects land in it.
        field.requestFocus();

        EditText phoneField = phoneActivity.findViewById(R.id.remote_edt_keyboard);
        phoneField.setText("Ab1!");
        await(() -> mActionsDone.contains(ActionEnum.EDIT_TEXT));
        // Capital, lower case, digit and symbol must all arrive.
        assertEquals("Ab1!", field.getText().toString());

        // A text with a character that no key types (an emoji) types nothing, and the link stays
        // up: the next text still arrives.
        mActionsDone.clear();
        // The surrogate pair is a single emoji character.
        phoneField.setText("Ab\uD83D\uDE00");
        await(() -> mActionsDone.contains(ActionEnum.EDIT_TEXT));
        // Cleared again so only the EDIT_TEXT for "Ok" satisfies the wait.
        mActionsDone.clear();
        phoneField.setText("Ok");
        await(() -> mActionsDone.contains(ActionEnum.EDIT_TEXT));
        assertEquals("Ok", field.getText().toString());
    }

    @Test
    public void optionBarBackPressesBackOnTheTv() throws Exception {
        connectPhone();
        Activity phoneActivity = Robolectric.buildActivity(Activity.class).setup().get();
        phoneActivity.getFragmentManager().beginTransaction().replace(android.R.id.content,
                new OptionBarFragment().setButtons(new KeyTouchMapper[] {KeyTouchMapper.Start}).setIpClient(IP))
                .commit();
        // The replace is committed asynchronously, so the looper is idled before the back button
        // is looked up.
        ShadowLooper.idleMainLooper();
        // The TV activity is created last, and it is the one the BACK action must finish.
        Activity tvActivity = Robolectric.buildActivity(Activity.class).setup().get();

        phoneActivity.findViewById(R.id.option_bar_btn_back)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        await(() -> mActionsDone.contains(ActionEnum.BACK));
        assertTrue(tvActivity.isFinishing());
    }

    @Test
    public void anOptionBarWithoutPadButtonsStillPressesBackOnTheTv() throws Exception {
        connectPhone();
        Activity phoneActivity = Robolectric.buildActivity(Activity.class).setup().get();
        phoneActivity.getFragmentManager().beginTransaction().replace(android.R.id.content,
                new OptionBarFragment().setIpClient(IP)).commit();
        // Waits until the back button is laid out with a non-zero width before tapping it through
        // InputLink.
        InputLink.await(() -> phoneActivity.findViewById(R.id.option_bar_btn_back) != null
                && phoneActivity.findViewById(R.id.option_bar_btn_back).getWidth() > 0);
        Activity tvActivity = Robolectric.buildActivity(Activity.class).setup().get();

        InputLink.tap(phoneActivity, phoneActivity.findViewById(R.id.option_bar_btn_back));
        await(() -> mActionsDone.contains(ActionEnum.BACK));
        assertTrue(tvActivity.isFinishing());
    }

    /** Sends each payload as a length-prefixed frame. */
    private static void sendFrames(Socket socket, String... payloads) throws IOException {
        // Each frame is a four-byte big-endian length followed by the UTF-8 bytes; for example,
        // "not json" goes out as length 8 and then 8 bytes.
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        for (String payload : payloads) {
            // The prefix counts bytes, not characters, so text outside ASCII still frames
            // correctly.
            byte[] frame = payload.getBytes("UTF-8");
            out.writeInt(frame.length);
            out.write(frame);
        }
    }

    /**
     * A link to the TV whose GET_STATUS, sent after the given frames, was answered; asked again on a
     * new link while the TV is still ending another one or has not yet set up the new one.
     */
    private static Socket statusLink(String... before) throws Exception {
        for (int attempt = 0; ; attempt++) {
            Socket socket = new Socket();
            try {
                socket.connect(new InetSocketAddress(IP, ClientSocket.getSocketServerPort()));
                // With a one-second read timeout, a missing reply throws an IOException and the
                // link is retried.
                socket.setSoTimeout(1000);
                sendFrames(socket, before);
                sendFrames(socket, "{\"title\":\"GET_STATUS\"}");
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] reply = new byte[in.readInt()];
                in.readFully(reply);
                // A wrong reply raises an AssertionError, which the catch below does not take, so
                // it fails at once.
                assertEquals("{\"title\":\"STATUS\",\"data\":\"true\"}", new String(reply, "UTF-8"));
                return socket;
            } catch (IOException e) {
                socket.close();
                // refused while the TV binds its port again (up to a second after a link ends)
                if (attempt == 100) {
                    // Gives up after 101 attempts spaced 100 ms apart, rethrowing the last error.
                    throw e;
                }
                Thread.sleep(100);
            }
        }
    }

    @Test
    public void aFrameThatIsNotJsonEndsTheLinkAndTheTvTakesTheNext() throws Exception {
        try (Socket link = statusLink()) {
            sendFrames(link, "not json");
            // The TV reports the link broken and closes it.
            assertEquals(-1, link.getInputStream().read());
        }
        // A new link must still get its GET_STATUS answered.
        statusLink().close();
    }

    @Test
    public void aStoppedTvTakesNoLinkUntilItStartsAgain() throws Exception {
        ClientSocket tv = ClientSocket.getInstance(RuntimeEnvironment.getApplication());
        try (Socket link = statusLink()) {
            // Stopped while a link is open; the link is closed when the try ends.
            tv.stop();
        }
        // The server thread sees the closed server socket within its one-second wait.
        Thread.sleep(1500);
        // This constructor connects at once, so a refused port throws ConnectException before fail
        // is reached.
        try (Socket socket = new Socket(IP, ClientSocket.getSocketServerPort())) {
            fail("a stopped TV took a link");
        } catch (ConnectException expected) {
            // nothing listens on the port
        }
        // After a restart the TV must serve links again.
        tv.start();
        statusLink().close();
    }

    @Test
    public void unknownTitleIsSkippedWithoutEndingTheLink() throws Exception {
        // the unknown title first, then GET_STATUS on the same link is still answered
        statusLink("{\"title\":\"JUMP\"}").close();
    }
}
