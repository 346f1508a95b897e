package com.syvavel.controller.clientController;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;

import com.syvavel.controller.clientController.actions.ActionEnum;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The phone/TV link on loopback: the TV side is the ClientSocket wired to its actions as a TV app
 * does it, the phone side a RemoteSocket (or a plain socket where a frame must be hand-made).
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLinkTest {
    private static final String IP = "127.0.0.1";

    private final BlockingQueue<String> mStates = new LinkedBlockingQueue<>();
    private final Observer mPhoneObserver = new Observer() {
        @Override
        public void update(Observable o, Object arg) {
            RemoteSocket phone = (RemoteSocket) o;
            mStates.add(phone.getStateEnum() + "=" + phone.getResponse().getData());
        }
    };
    private RemoteSocket mPhone;

    @Before
    public void startTv() {
        final ClientSocket tv = ClientSocket.getInstance(RuntimeEnvironment.getApplication());
        tv.deleteObservers();
        tv.addObserver(new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                tv.getResponse().getAction().doAction(RuntimeEnvironment.getApplication(), tv);
            }
        });
        tv.start();
    }

    @After
    public void stopPhone() {
        if (mPhone != null) {
            mPhone.stop();
        }
    }

    /** Connects the phone, again after another test's link, until its GET_STATUS is answered. */
    private RemoteSocket connectPhone() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            mPhone = RemoteSocket.getInstance(IP);
            mPhone.addObserver(mPhoneObserver);
            mPhone.sendMessage(ActionEnum.GET_STATUS);
            String state = mStates.poll(100, MILLISECONDS);
            if (state != null) {
                assertEquals("STATUS=true", state);
                return mPhone;
            }
        }
        throw new AssertionError("GET_STATUS was not answered");
    }

    @Test
    public void getStatusIsAnsweredWithStatus() throws Exception {
        connectPhone();
    }

    @Test
    public void unknownTitleIsSkippedWithoutEndingTheLink() throws Exception {
        for (int attempt = 0; ; attempt++) {
            try (Socket socket = new Socket(IP, ClientSocket.getSocketServerPort())) {
                socket.setSoTimeout(1000);
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                for (String title : new String[] {"JUMP", "GET_STATUS"}) {
                    byte[] frame = ("{\"title\":\"" + title + "\"}").getBytes("UTF-8");
                    out.writeInt(frame.length);
                    out.write(frame);
                }
                DataInputStream in = new DataInputStream(socket.getInputStream());
                byte[] reply = new byte[in.readInt()];
                in.readFully(reply);
                assertEquals("{\"title\":\"STATUS\",\"data\":\"true\"}", new String(reply, "UTF-8"));
                return;
            } catch (IOException e) {
                // The TV side is still ending the previous test's link.
                if (attempt == 20) {
                    throw e;
                }
            }
        }
    }
}
