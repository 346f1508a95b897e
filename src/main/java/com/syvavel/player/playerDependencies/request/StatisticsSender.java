package com.syvavel.player.playerDependencies.request;

import android.util.Log;

import com.syvavel.gameplayer.GameStreamDecoder;
import com.syvavel.player.playerDependencies.PlayerInt;

public class StatisticsSender implements GameStreamDecoder.StatisticsListener {

    private static final String TAG = "StatisticsSender";

    private PlayerInt playerInt;

    public StatisticsSender(PlayerInt playerInt){
        this.playerInt = playerInt;
    }

    /**
     * Only the stats text is forwarded; timestamp is not used. This runs on whatever thread the
     * decoder calls back on.
     */
    @Override
    public void onStatisticsUpdated(long timestamp, String statsString) {
        Log.d(TAG, "onStatisticsUpdated");
        playerInt.sendMetrics(statsString);
    }

}
