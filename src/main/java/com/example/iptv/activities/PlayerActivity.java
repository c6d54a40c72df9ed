/*
 * Plays one stream full screen. The URL comes from the "ch_stream_url" intent extra, becomes a
 * media source chosen by its inferred format, and loops with REPEAT_MODE_ALL. onCreate builds the
 * bandwidth meter, the data source factories, the player and its view in that order, because each
 * later step reads fields the earlier steps set. showErrorDialog and retryPlayback restart
 * playback from the same streamUrl without creating a new player. Playback pauses in onStop,
 * resumes in onStart, and the player is released in onDestroy, so player must not be used after
 * that.
 */
package com.example.iptv.activities;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.iptv.core.support.PlayerEventListener;

import com.bexinstudio.iptvplayer.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.util.Util;

public class PlayerActivity extends AppCompatActivity {
    public PlayerView playerView;
    public SimpleExoPlayer player;
    public ProgressBar progressBar;
    /**
     * Measures transfers made through factories built with createMeteredDataSourceFactory(true),
     * and must be set before that call.
     */
    public DefaultBandwidthMeter bandwidthMeter;
    /**
     * Metered factory used for HLS and progressive streams and for DASH and SmoothStreaming media
     * chunks; their manifests use a separate unmetered factory.
     */
    public DataSource.Factory dataSourceFactory;
    public String streamUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
        progressBar = findViewById(R.id.progressBar);
        playerView = findViewById(R.id.exoPlayerView);
        streamUrl=getIntent().getStringExtra("ch_stream_url");
        bandwidthMeter = new DefaultBandwidthMeter.Builder(this).build();
        // Must follow the meter's creation, because with true this reads the bandwidthMeter field,
        // which would still be null if called earlier.
        dataSourceFactory = createMeteredDataSourceFactory(true);

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);
        // Adaptive selection lets the track selector switch between the qualities an adaptive
        // stream offers.
        player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(new DefaultLoadControl()).build();
        playerView.setPlayer(player);
        // REPEAT_MODE_ALL is a Player constant read through the instance; limiting the view's
        // toggle to it and starting the player in it makes a finished stream start over.
        playerView.setRepeatToggleModes(player.REPEAT_MODE_ALL);
        player.setRepeatMode(player.REPEAT_MODE_ALL);
        playerView.setUseController(true);
        playerView.requestFocus();
        // prepare starts loading this source, and playWhenReady set to true makes playback begin
        // as soon as enough is buffered.
        MediaSource mediaSource = buildMediaSource(Uri.parse(streamUrl));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(new PlayerEventListener(this));
    }
    public final MediaSource buildMediaSource(Uri uri) {
        @C.ContentType int type = Util.inferContentType(uri);
        switch (type) {
            case C.TYPE_DASH:
                // DASH and SmoothStreaming take two factories: the metered one loads media chunks,
                // and an unmetered one, built fresh here, loads the manifest.
                return new DashMediaSource.Factory(
                        new DefaultDashChunkSource.Factory(dataSourceFactory),
                        createMeteredDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(
                        new DefaultSsChunkSource.Factory(dataSourceFactory),
                        createMeteredDataSourceFactory(false)).createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            default:
                // Reached only if inferContentType returns a type not listed above; nothing here
                // catches it, so it propagates out of onCreate or retryPlayback.
                throw new IllegalStateException("Unsupported type: " + type);
        }
    }
    /** Returns a new DataSource factory. */
    public DataSource.Factory createDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // DefaultDataSourceFactory serves local file, asset and content URIs itself and passes
        // other schemes, such as http and https, to the HTTP factory; the same meter, which may be
        // null, goes to both.
        return new DefaultDataSourceFactory(
                this, bandwidthMeter, createHttpDataSourceFactory(bandwidthMeter));
    }
    /**
     * The flag decides whether the bandwidth meter is attached:
     * true meters, false passes null.
     */
    public final DataSource.Factory createMeteredDataSourceFactory(boolean useBandwidthMeter) {
        return createDataSourceFactory(useBandwidthMeter ? bandwidthMeter : null);
    }
    /** Returns a new HttpDataSource factory. */
    public HttpDataSource.Factory createHttpDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {
        // Util.getUserAgent builds the User-Agent header sent with every HTTP request from the
        // given name, the app's version and the Android version.
        return new DefaultHttpDataSourceFactory(
                Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter);
    }

    public void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        String title = getResources().getString(R.string.msg_oops);
        builder.setTitle(title);
        // Not cancelable, so Back or an outside tap cannot dismiss it; the user must either retry
        // or leave the player.
        builder.setCancelable(false);
        String message = getResources().getString(R.string.msg_failed);
        builder.setMessage(message);
        builder.setPositiveButton(getResources().getString(R.string.option_retry), (dialog, which) -> {
            retryPlayback();
        });
        String negative = getResources().getString(R.string.option_no);
        DialogInterface.OnClickListener onNegative = (dialog, witch) -> {
            PlayerActivity.this.finish();
        };
        builder.setNegativeButton(negative, onNegative);

        builder.show();
    }
    /**
     * Builds a new source from streamUrl on each call and prepares the existing player with it, so
     * a retry restarts loading from scratch on the same player.
     */
    public void retryPlayback() {
        MediaSource mediaSource = buildMediaSource(Uri.parse(streamUrl));
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
    }

    @Override
    public void onBackPressed() {
        f_2.a();
        // The player is stopped here and released when the activity is destroyed; the activity is
        // not finished here.
        player.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes when the activity is visible again; on first launch this repeats the call
        // already made in onCreate.
        player.setPlayWhenReady(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only pauses, so the player keeps its source and buffer and onStart can resume.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the player's decoders and connections; no player call is valid after this.
        player.release();
    }
}
