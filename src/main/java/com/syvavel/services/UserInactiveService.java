package com.syvavel.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.syvavel.utils.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Sends a KILL_STREAM local broadcast carrying the stream id once the due time is reached, unless
 * cancel() or onDestroy() runs first.
 */
public class UserInactiveService extends Service {

    private static final String TAG = "UserInactiveService";

    public static final String KILL_STREAM = "KILL_STREAM";
    public static final String ARG_STREAM_ID = "STREAM_ID";
    public static final String ARG_DUE_DATE = "DUE_DATE";

    // Binder given to clients
    private final IBinder mBinder = new LocalBinder();

    private Timer mTimer;

    /**
     * Class used for the client Binder.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class LocalBinder extends Binder {
        public UserInactiveService getService() {
            // Return this service instance so clients can call public methods
            return UserInactiveService.this;
        }
    }

    public interface UserInactiveServiceListener{
        void onTimerReached(String websiteURL);
    }

    /**
     * Stops the pending broadcast. Calling it again does nothing, because the field is cleared.
     */
    public void cancel(){
        Logger.INSTANCE.d(TAG, "Service canceled");
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onCreate() {
        Logger.INSTANCE.d(TAG, "Service created");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.INSTANCE.d(TAG, "Service destroyed");
        if (mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        Logger.INSTANCE.d(TAG, "onStartCommand " + startId + " - " + intent);
        // Assumes a non-null intent; START_NOT_STICKY below means the system does not restart the
        // service with a null one. The due date is epoch milliseconds.
        long dueDateMillis = intent.getLongExtra(ARG_DUE_DATE, -1);
        Logger.INSTANCE.d(TAG, "Due date : " + dueDateMillis);

        // If the due date is -1, we set the due date to +90s
        if (dueDateMillis == -1){
            // A missing due date defaults to 90 s from now.
            Calendar calendar = GregorianCalendar.getInstance();
            calendar.add(Calendar.SECOND, 90);
            dueDateMillis = calendar.getTimeInMillis();
        }

        // A new start replaces the pending broadcast of an earlier one.
        if (mTimer != null) mTimer.cancel();
        mTimer = new Timer("UserInactiveService");
        // A due date already in the past makes Timer run the task at once. The task runs on the
        // Timer thread, not the main thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.INSTANCE.d(TAG, "Sending");
                Intent killIntent = new Intent(KILL_STREAM);
                // The stream id is read from the starting intent when the task fires; it is null
                // if the extra was absent.
                killIntent.putExtra(ARG_STREAM_ID, intent.getStringExtra(ARG_STREAM_ID));
                // Ask local receivers to kill the stream
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(killIntent);
            }
        }, new Date(dueDateMillis));

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

}
