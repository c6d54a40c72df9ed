package app.iptv.core.support;

import android.view.View;

import com.example.iptv.activities.PlayerActivity;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;

/**
 * Shows the player screen's progress bar while buffering, and its error dialog when playback
 * fails.
 */
public class PlayerEventListener implements Player.EventListener {
    private final PlayerActivity activity;

    public PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Every state other than buffering hides the bar, including idle, ready and ended.
        activity.progressBar.setVisibility(state == Player.STATE_BUFFERING ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Every playback error shows the same dialog; the error itself is not passed on.
        activity.showErrorDialog();
    }
}
