package com.syvavel.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserInactiveServiceTest {

    private final List<String> mKilled = new CopyOnWriteArrayList<>();

    private ServiceController<UserInactiveService> start(String streamId, long dueDate) {
        Context context = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                mKilled.add(intent.getStringExtra(UserInactiveService.ARG_STREAM_ID));
            }
        }, new IntentFilter(UserInactiveService.KILL_STREAM));
        return Robolectric.buildService(UserInactiveService.class, intent(streamId, dueDate)).create().startCommand(0, 1);
    }

    private static Intent intent(String streamId, long dueDate) {
        return new Intent(RuntimeEnvironment.getApplication(), UserInactiveService.class)
                .putExtra(UserInactiveService.ARG_STREAM_ID, streamId)
                .putExtra(UserInactiveService.ARG_DUE_DATE, dueDate);
    }

    private void waitAndDeliver(long millis) throws InterruptedException {
        Thread.sleep(millis);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void sendsKillStreamWithItsStreamIdOnceDue() throws InterruptedException {
        start("stream-1", System.currentTimeMillis() + 1000);
        waitAndDeliver(0);
        assertTrue("not before the due date", mKilled.isEmpty());

        waitAndDeliver(2000);
        assertEquals(List.of("stream-1"), mKilled);
    }

    @Test
    public void aServiceStoppedBeforeItsDueDateSendsNothing() throws InterruptedException {
        start("stream-2", System.currentTimeMillis() + 200).destroy();
        waitAndDeliver(600);
        assertTrue(mKilled.isEmpty());
    }

    @Test
    public void aSecondStartReplacesThePendingBroadcast() throws InterruptedException {
        start("stream-3", System.currentTimeMillis() + 200)
                .withIntent(intent("stream-4", System.currentTimeMillis() + 400)).startCommand(0, 2);
        waitAndDeliver(1000);
        assertEquals(List.of("stream-4"), mKilled);
    }
}
