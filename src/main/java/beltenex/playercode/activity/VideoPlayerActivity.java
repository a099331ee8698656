/*
 * Plays a locally stored, encrypted video full screen in an ExoPlayer-based player, checks the
 * device environment while it plays, and records how much was watched. onCreate sets the window
 * flags and binds the views, then starts a 30-second check timer and calls initializePlayer.
 * initializePlayer reads the intent extras, builds a decrypting progressive source through
 * buildMediaSource and hands it to prepareMedia, which also starts a one-second quota timer.
 * Resume data (window index, position, play-when-ready and track selector parameters) lives in
 * fields shared by the saved-state bundle, updateResumeState, releaseMobilePlayer and
 * initializePlayer. onStop calls releasePlayer, which writes play history and then releases the
 * player, so the next onResume finds player null and rebuilds it.
 */
package beltenex.playercode.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;
import java.io.IOException;
import java.security.spec.KeySpec;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import beltenex.playercode.R;
import beltenex.playercode.models.SafenetPlayHistory;

import unnamed.ActivityFinishTask;
import unnamed.AdaptiveSelection;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.AudioSettings;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BookmarkClickListener;
import unnamed.BufferAllocator;
import unnamed.BufferControl;
import unnamed.Checks;
import unnamed.DefaultTrackSelector;
import unnamed.DrmHandler;
import unnamed.EncryptedDataSourceFactory;
import unnamed.ErrorLogger;
import unnamed.ErrorMessageSource;
import unnamed.ExitConfirmListener;
import unnamed.ExtractorsProvider;
import unnamed.FirestoreHelper;
import unnamed.ForwardClickListener;
import unnamed.LoadErrorPolicy;
import unnamed.LoadingDialog;
import unnamed.MappingSelector;
import unnamed.MediaTimeline;
import unnamed.ObjectEquality;
import unnamed.PlayPauseClickListener;
import unnamed.PlaybackParams;
import unnamed.PlaybackPreparerCallback;
import unnamed.PlayerBase;
import unnamed.PlayerController;
import unnamed.PlayerEventDefaults;
import unnamed.PlayerEvents;
import unnamed.PlayerInstance;
import unnamed.ProgressiveVideoSource;
import unnamed.QuotaTimerTask;
import unnamed.RendererFactory;
import unnamed.RetryClickListener;
import unnamed.RewindClickListener;
import unnamed.SelectionArray;
import unnamed.SettingClickListener;
import unnamed.SphericalSurface;
import unnamed.StringDecoder;
import unnamed.SubscriptionStore;
import unnamed.SystemUiVisibilityListener;
import unnamed.TrackKey;
import unnamed.VideoSource;

public class VideoPlayerActivity extends BaseActivity implements PlaybackPreparerCallback {
    /**
     * Static, so it is shared by every instance of this activity. It is built lazily on the first
     * buildMediaSource call and then passed to each EncryptedDataSourceFactory. Once built,
     * nothing in this class replaces it.
     */
    public static PlayerController bandwidthMeter;
    public String videoTitle;
    public String user_name, videoPath, videoId, passphrase, userId, mediaType;
    public PlayerView playerView;
    public PlayerInstance player;
    public DefaultTrackSelector trackSelector;
    public boolean resumePlayWhenReady;
    public int resumeWindowIndex;
    /**
     * Paired with resumeWindowIndex, where -1 means there is no resume point. prepareMedia then
     * lets prepare reset the position instead of seeking.
     */
    public long resumePosition;
    public View decorView;
    /**
     * Parsed from an intent extra in initializePlayer, applied once after prepare and then zeroed.
     * releaseMobilePlayer stores the live position here, so a later rebuild can seek back to it.
     */
    public long seekPosition = 0;
    public Bundle savedState;
    public DisplayManager dm;
    public DefaultTrackSelector.Parameters trackSelectorParameters;
    /**
     * startPosition stays 0 in this class, so the watched duration that releasePlayer reports
     * equals endPosition as read from the intent.
     */
    public double startPosition = 0, endPosition;
    public double position = 0;
    /**
     * Wall-clock milliseconds taken in prepareMedia, stored as a double and later copied into the
     * play history record.
     */
    public double playStartTime = 0;
    public double playbackSpeed = 1;
    public ImageButton text_play_pause_button;
    public TextView remain_duration;
    public ProgressBar progress_bar;
    public Context context = this;
    public LoadingDialog dialog = null;
    public ImageView bookmark, retry, settingView, setting, back;
    public TextView user_name_txt, txtvideotitle;
    /**
     * Boxed Booleans: encrypted is null until initializePlayer reads the intent, and
     * buildMediaSource unboxes it, so it must only run after that read.
     */
    public Boolean playingFlag = false, ready = false, encrypted;
    public TextView plus10, minus10;
    public LinearLayout playPauseLayout;
    /**
     * quotaTimer runs QuotaTimerTask every second from prepareMedia, and releaseMobilePlayer
     * cancels it. checkTimer runs the environment checks every 30 s and is nulled on release, so
     * onResume knows to start it again.
     */
    public Timer quotaTimer = null;
    public Timer checkTimer = null;
    /**
     * Holds the last track group object seen by onTracksChanged. It is reset to null whenever a
     * new player is built, so the first report from that player is always checked.
     */
    public TrackKey trackGroups;

    static {
        StringDecoder.decode(-8479991650625L);
        bandwidthMeter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // FLAG_SECURE stops screenshots and screen recording of this window. The following flags
        // keep it full screen, dismiss the keyguard and keep the screen on.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        // Kept because initializePlayer, called here and again from onResume and onPlayerError,
        // reads its resume values from this bundle.
        savedState = savedInstanceState;
        decorView = getWindow().getDecorView();
        // Immersive sticky full screen
        decorView.setSystemUiVisibility(5894);
        decorView = getWindow().getDecorView();
        // The listener gets the same flag value that was just applied to the decor view.
        decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this, 5894));
        // Used by the periodic check to count attached displays.
        dm = (DisplayManager) context.getSystemService(StringDecoder.decode(-6255198591297L));
        // The checks start before the player is built. The first check runs 30 s from now.
        startPeriodicChecks();

        AppUtils.clearQuality(getApplicationContext());
        playPauseLayout = findViewById(R.id.linear_layout_play_pause);
        remain_duration = findViewById(R.id.txtRemainDuration);
        TextView type = findViewById(R.id.txt_type);

        settingView = findViewById(R.id.setting);
        user_name_txt = findViewById(R.id.txtUserName);
        progress_bar = findViewById(R.id.progress_bar);
        playerView = findViewById(R.id.player_view);
        bookmark = findViewById(R.id.iv_bookmark);
        retry = findViewById(R.id.retry);
        setting = findViewById(R.id.setting);
        back = findViewById(R.id.back);
        plus10 = findViewById(R.id.text_plus_10_seconds);
        minus10 = findViewById(R.id.text_minus_10_seconds);
        txtvideotitle = findViewById(R.id.txt_video_title);
        text_play_pause_button = findViewById(R.id.text_play_pause_button);

        // Must come after the findViewById calls, because initializePlayer writes the two text
        // views and configures playerView. Each click listener below receives this activity.
        initializePlayer();
        bookmark.setOnClickListener(new BookmarkClickListener(this));
        retry.setOnClickListener(new RetryClickListener(this));
        setting.setOnClickListener(new SettingClickListener(this));
        back.setOnClickListener(new BackClickListener(this));
        plus10.setOnClickListener(new ForwardClickListener(this));
        minus10.setOnClickListener(new RewindClickListener(this));
        text_play_pause_button.setOnClickListener(new PlayPauseClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        // On API 23 and lower, the spherical surface is resumed here and paused in onPause.
        if (ObjectEquality.sdkVersion <= 23 && playerView != null) {
            View surfaceView = playerView.surfaceView;
            if (surfaceView instanceof SphericalSurface) {
                ((SphericalSurface) surfaceView).onResume();
            }
        }
        // onStop releases the player and nulls it, so coming back to the foreground rebuilds it
        // here. On the first resume after onCreate the player already exists and nothing happens.
        if (player == null) {
            initializePlayer();
        }
        // releasePlayer cancels and nulls checkTimer, so the checks restart here after a stop.
        if (checkTimer == null) {
            startPeriodicChecks();
        }
    }


    @Override
    public void onBackPressed() { /*Shows a confirmation dialog on back press*/
        // super is not called, so back never finishes the activity by itself. What happens next is
        // decided by ExitConfirmListener.
        AppUtils.buildConfirmDialog(context, StringDecoder.decode(-8016135182657L), new ExitConfirmListener(this)).show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);
            // When focus returns, for example after a dialog closes, the same full-screen flags
            // are applied again.
            if (hasFocus) {
                decorView.setSystemUiVisibility(5894);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ObjectEquality.sdkVersion <= 23 && playerView != null) {
            View surfaceView = playerView.surfaceView;
            if (surfaceView instanceof SphericalSurface) {
                ((SphericalSurface) surfaceView).onPause();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent) {
        // Tracking the back key and consuming it lets the default key-up handling still reach
        // onBackPressed. The other listed keys are consumed, so super never acts on them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            paramKeyEvent.startTracking();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_SETTINGS) {
            return true;
        }
        return super.onKeyDown(keyCode, paramKeyEvent);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            super.onRestoreInstanceState(savedInstanceState);
            // Only restores when a player already exists. A window index of -1 means nothing was
            // saved, so no seek happens.
            if (player != null && savedInstanceState != null) {
                resumeWindowIndex = savedInstanceState.getInt(StringDecoder.decode(-6074809964865L));
                resumePosition = savedInstanceState.getLong(StringDecoder.decode(-6104874735937L));

                boolean isNet = resumeWindowIndex != -1;
                if (isNet) {
                    player.seekToWindow(resumeWindowIndex, resumePosition);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            super.onSaveInstanceState(outState);

            // Captures the live track selection settings first. updateResumeState then refreshes
            // the index, position and play flag from the player. These keys must match the ones
            // read in initializePlayer and onRestoreInstanceState.
            if (trackSelector != null) {
                trackSelectorParameters = trackSelector.parameters.get();
            }
            updateResumeState();/*Save settings data to instance*/
            outState.putBoolean(StringDecoder.decode(-6031860291905L), resumePlayWhenReady);
            outState.putInt(StringDecoder.decode(-6074809964865L), resumeWindowIndex);
            outState.putLong(StringDecoder.decode(-6104874735937L), resumePosition);
            outState.putParcelable(StringDecoder.decode(-6143529441601L), trackSelectorParameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*Builds a decrypting media source for the given file path*/
    public final VideoSource buildMediaSource(String type, String uri) {
        // Built once from the builder's defaults and reused by every later source.
        if (bandwidthMeter == null) {
            PlayerController.Builder builder = new PlayerController.Builder(context);
            bandwidthMeter = new PlayerController(builder.context, builder.initialEstimates, builder.maxWeight, builder.clock, builder.resetOnNetworkChange);
        }
        VideoSource videoSource = null;
        // Only one type value is handled. Any other type returns null, which initializePlayer
        // reports in an info dialog.
        if (type.equals(StringDecoder.decode(-7397659892033L))) {
            try {
                Uri mp4VideoUri = Uri.fromFile(new File(uri));
                ExtractorsProvider extractorsProvider = new ExtractorsProvider();
                IvParameterSpec ivParameterSpec = new IvParameterSpec(AppConstants.IV);

                // For this media type, the key bytes are the string that AppUtils.deriveKey makes
                // from the passphrase extra.
                if (StringDecoder.decode(-7745552243009L).equals(mediaType)) {
                    Cipher cipher = Cipher.getInstance(AppConstants.CIPHER_TRANSFORMATION);
                    SecretKeySpec secretKeySpec = new SecretKeySpec(AppUtils.deriveKey(passphrase).getBytes(), AppConstants.KEY_ALGORITHM);

                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                    EncryptedDataSourceFactory dataSourceFactory = new EncryptedDataSourceFactory(cipher, secretKeySpec, ivParameterSpec, bandwidthMeter);

                    LoadErrorPolicy loadErrorHandlingPolicy = new LoadErrorPolicy();
                    // The cipher, key and IV all go to the data source factory, which decrypts
                    // while the progressive source reads the file.
                    videoSource = new ProgressiveVideoSource(mp4VideoUri, dataSourceFactory, extractorsProvider, DrmHandler.DEFAULT, loadErrorHandlingPolicy, null, 1048576, null);
                } else if (StringDecoder.decode(-7805681785153L).equals(mediaType) || StringDecoder.decode(-7835746556225L).equals(mediaType) || !encrypted) {
                    Cipher cipher = Cipher.getInstance(AppConstants.CIPHER_TRANSFORMATION);
                    SecretKeyFactory factory = SecretKeyFactory.getInstance(AppConstants.KEY_FACTORY_ALGORITHM);
                    KeySpec spec = new PBEKeySpec(AppConstants.KEY_PASSWORD.toCharArray(), AppConstants.KEY_SALT.getBytes(), 65536, 256);
                    SecretKey tmp = factory.generateSecret(spec);
                    SecretKeySpec secretKeySpec = new SecretKeySpec(tmp.getEncoded(), AppConstants.KEY_ALGORITHM);
                    cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                    EncryptedDataSourceFactory dataSourceFactory = new EncryptedDataSourceFactory(cipher, secretKeySpec, ivParameterSpec, bandwidthMeter);
                    LoadErrorPolicy loadErrorHandlingPolicy = new LoadErrorPolicy();
                    videoSource = new ProgressiveVideoSource(mp4VideoUri, dataSourceFactory, extractorsProvider, DrmHandler.DEFAULT, loadErrorHandlingPolicy, null, 1048576, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return videoSource;
    }

    /*Creates the player if needed and prepares the video passed in the intent*/
    public final void initializePlayer() {
        try {
            // Stays false until the state listener sees the ready state while playWhenReady is
            // set.
            ready = false;
            // A saved bundle takes priority. Otherwise the defaults are: play at once, no resume
            // window (-1) and the unset position sentinel also used in onPlayerError.
            if (savedState != null) {
                trackSelectorParameters = (DefaultTrackSelector.Parameters) savedState.getParcelable(StringDecoder.decode(-6143529441601L));
                resumePlayWhenReady = savedState.getBoolean(StringDecoder.decode(-6031860291905L));
                resumeWindowIndex = savedState.getInt(StringDecoder.decode(-6074809964865L));
                resumePosition = savedState.getLong(StringDecoder.decode(-6104874735937L));
            } else {
                trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder(context).build();
                resumePlayWhenReady = true;
                resumeWindowIndex = -1;
                resumePosition = -9223372036854775807L;

            }
            AudioSettings audio_mode = new AudioSettings(1, 0, 1, 1, null);
            /*Create Player*/
            if (player == null) {
                AdaptiveSelection.Factory trackSelectionFactory = new AdaptiveSelection.Factory();
                RendererFactory renderersFactory = new RendererFactory(context);
                renderersFactory.extensionMode = 2;
                trackSelector = new DefaultTrackSelector(context, trackSelectionFactory);
                trackSelector.setParameters(trackSelectorParameters);
                trackGroups = null;
                // The checks name the pairings between the millisecond figures 2500, 5000, 15000
                // and 50000. The same figures are then passed to BufferControl.
                Checks.checkState(true);
                BufferControl.checkAtLeast(2500, 0, "bufferForPlaybackMs", "0");
                BufferControl.checkAtLeast(5000, 0, "bufferForPlaybackAfterRebufferMs", "0");
                BufferControl.checkAtLeast(15000, 2500, "minBufferMs", "bufferForPlaybackMs");
                BufferControl.checkAtLeast(15000, 5000, "minBufferMs", "bufferForPlaybackAfterRebufferMs");
                BufferControl.checkAtLeast(50000, 15000, "maxBufferMs", "minBufferMs");
                Checks.checkState(true);
                BufferAllocator allocator = new BufferAllocator(true, 65536);
                BufferControl mLoadControl = new BufferControl(allocator, 15000, 15000, 50000, 2500, 5000, -1, true, 0, false);
                PlayerInstance.Builder playerBuilder = new PlayerInstance.Builder(context, renderersFactory);
                // The builder's built flag is checked before each field is set and then set to
                // true. The player is constructed straight from the builder's fields.
                Checks.checkState(!playerBuilder.built);
                playerBuilder.trackSelector = trackSelector;
                Checks.checkState(!playerBuilder.built);
                playerBuilder.loadControl = mLoadControl;
                Checks.checkState(!playerBuilder.built);
                playerBuilder.built = true;
                player = new PlayerInstance(playerBuilder.context, playerBuilder.renderersFactory, playerBuilder.trackSelector,
                        playerBuilder.loadControl, playerBuilder.bandwidthMeter, playerBuilder.analytics, playerBuilder.clock, playerBuilder.looper);
                playerView.setErrorMessageProvider(new ErrorMessageProvider());//Create playback message to user.
                PlayerEventListener eventListener = new PlayerEventListener();//For different player state
                player.verifyThread();
                // The listener drives the progress bar, the ready flag, error handling and
                // finishing on end.
                player.core.listeners.addIfAbsent(new PlayerBase.ListenerHolder(eventListener));
                // true on a fresh start, or the saved value when restoring from a bundle.
                player.setPlayWhenReady(resumePlayWhenReady);
                player.verifyThread();
                if (!player.released) {
                    player.noisyAudioManager.setEnabled(true);
                }
                player.setAudioAttributes(audio_mode, true); //Player's audio stream type
                playerView.setPlayer(player);
                playerView.setKeepScreenOn(true);
                playerView.setPlaybackPreparer(this);
                playerView.setResizeMode(3);
            }
            // The extras are reread on every call, so rebuilding after a release refreshes these
            // fields from the same intent.
            Intent intent = getIntent();
            user_name = intent.getStringExtra(StringDecoder.decode(-6770594666817L));
            endPosition = intent.getDoubleExtra(StringDecoder.decode(-6822134274369L), 0);
            position = intent.getDoubleExtra(StringDecoder.decode(-6873673881921L), 0);
            passphrase = intent.getStringExtra(StringDecoder.decode(-6938098391361L));
            videoTitle = intent.getStringExtra(StringDecoder.decode(-6989637998913L));
            videoId = intent.getStringExtra(StringDecoder.decode(-7041177606465L));
            userId = intent.getStringExtra(StringDecoder.decode(-7079832312129L));
            mediaType = intent.getStringExtra(StringDecoder.decode(-7122781985089L));
            // Defaults to false when absent, which sends buildMediaSource down the PBKDF key path.
            encrypted = intent.getBooleanExtra(StringDecoder.decode(-7221566232897L), false);
            user_name_txt.setText(user_name);
            txtvideotitle.setText(videoTitle);
            // With no path or no source, an info dialog is shown and the player stays unprepared.
            videoPath = intent.getStringExtra(StringDecoder.decode(-7359005186369L));
            if (videoPath != null) {
                VideoSource videoSource = buildMediaSource(StringDecoder.decode(-7397659892033L), videoPath);
                if (videoSource != null) {
                    // The extra is a decimal string. A non-numeric value throws
                    // NumberFormatException, which is caught below and shown as a dialog.
                    String msg = intent.getStringExtra(StringDecoder.decode(-7427724663105L));

                    if (!TextUtils.isEmpty(msg)) {
                        // When the extra is empty, seekPosition keeps what releaseMobilePlayer
                        // stored. Example: stopping at 42000 ms and resuming seeks back to 42000.
                        seekPosition = Integer.parseInt(msg);
                    }
                    settingView.setVisibility(View.VISIBLE);
                    prepareMedia(videoSource);
                    // The seek happens after prepare and the value is cleared, so the same call
                    // never repeats it.
                    if (seekPosition > 0) {
                        player.seekToPosition(seekPosition);
                        seekPosition = 0;
                    }
                } else {
                    AppUtils.showInfoDialog(context, StringDecoder.decode(-7466379368769L));
                }
            } else {
                AppUtils.showInfoDialog(context, StringDecoder.decode(-7556573681985L));
            }
        }
        catch (Exception e) {
            // Any failure in setup ends up as a dialog showing the exception message.
            AppUtils.showInfoDialog(context, e.getMessage());
        }
    }
    /*Seek this position*/

    public final void prepareMedia(VideoSource mediaSource) {
        // With a resume window, the player seeks first, and prepare is told not to reset the
        // position (second argument false).
        boolean haveResumePosition = resumeWindowIndex != -1;
        if (haveResumePosition) {
            player.seekToWindow(resumeWindowIndex, resumePosition);
        }
        player.prepare(mediaSource, !haveResumePosition, true);
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat date = new SimpleDateFormat(StringDecoder.decode(-7633883093313L));
        // Wall-clock milliseconds at preparation, later stored in history.
        playStartTime = System.currentTimeMillis();
        try {
            quotaTimer = new Timer();
            QuotaTimerTask quotaTimerTask = new QuotaTimerTask(this);
            // The quota task runs at once and then every 1000 ms on the Timer's own thread. Each
            // call replaces the quotaTimer field with a new Timer.
            quotaTimer.schedule(quotaTimerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no members of its own. Everything comes from what ErrorMessageSource provides.
     */
    public class ErrorMessageProvider implements ErrorMessageSource<ExoPlaybackException> {
    }

    /**
     * Listens for events reported by {@link PlayerInstance}.
     */
    public class PlayerEventListener implements PlayerEvents.Listener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            // The playback state numbers follow the labels beside each case. In state 3 with
            // playback paused, ready keeps its earlier value.
            switch (playbackState) {
                case 1: // idle
                    ready = false;
                    progress_bar.setVisibility(View.VISIBLE);
                    playerView.hideController();
                    break;
                case 2: // buffering
                    ready = false;
                    progress_bar.setVisibility(View.VISIBLE);
                    playPauseLayout.setVisibility(View.GONE);
                    break;
                case 3: // ready
                    progress_bar.setVisibility(View.GONE);
                    playPauseLayout.setVisibility(View.VISIBLE);
                    if (player.isPlayWhenReady()) {
                        ready = true;
                    }
                    break;
                // End of playback goes through releasePlayer, which saves history, and then closes
                // the activity.
                case 4: // ended
                    ready = false;
                    releasePlayer();
                    finish();
                default:
                    break;
            }
        }
        @Override
        public void onPositionDiscontinuity(int reason) {
            try {
                // Resume state is refreshed only when the player reports an error at a
                // discontinuity.
                if (player != null && player.playbackError() != null) {
                    updateResumeState();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onPlayerError(ExoPlaybackException e) {
            try {
                boolean isBehindLiveWindow = false;

                // Type 0: the error came from the media source
                if (e.type == 0) {
                    Checks.checkState(e.type == 0);
                    Throwable cause = e.cause;
                    Objects.requireNonNull(cause);
                    // Walks the cause chain from the source's IOException, stopping at the first
                    // BehindLiveWindowException.
                    for (Throwable current = (IOException) cause; current != null; current = current.getCause()) {
                        if (current instanceof BehindLiveWindowException) {
                            isBehindLiveWindow = true;
                            break;
                        }
                    }
                }

                // Falling behind the live window clears the resume point and rebuilds. Every other
                // error only shows a message.
                if (isBehindLiveWindow) {
                    resumePlayWhenReady = true;
                    resumeWindowIndex = -1;
                    resumePosition = -9223372036854775807L;
                    initializePlayer();
                } else {
                    ErrorLogger.showError(context, StringDecoder.decode(-5915896174913L));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onTracksChanged(TrackKey trackGroups, SelectionArray trackSelections) {
            try {
                // This is a reference comparison, so only a new track group object triggers the
                // support checks. The two checks map to the unsupported-video and
                // unsupported-audio messages.
                if (trackGroups != VideoPlayerActivity.this.trackGroups) {
                    if (trackSelector != null) {
                        MappingSelector.MappedInfo mappedTrackInfo = trackSelector.mappedInfo;
                        if (mappedTrackInfo != null) {
                            if (mappedTrackInfo.getTypeSupport(2) == 1) {
                                ErrorLogger.showError(context, getString(R.string.error_unsupported_video));
                            }
                            if (mappedTrackInfo.getTypeSupport(1) == 1) {
                                ErrorLogger.showError(context, getString(R.string.error_unsupported_audio));
                            }
                        }
                        // The groups are remembered only when a track selector exists, so without
                        // one the check runs again on the next report.
                        VideoPlayerActivity.this.trackGroups = trackGroups;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onShuffleModeChanged(boolean b) {
            // This and the remaining callbacks forward to PlayerEventDefaults with this listener,
            // adding no behaviour here.
            PlayerEventDefaults.onShuffleModeChanged(this, b);
        }

        @Override
        public void onLoadingChanged(boolean b) {
            PlayerEventDefaults.onLoadingChanged(this, b);
        }

        @Override
        public void onSuppressionReasonChanged(int i) {
            PlayerEventDefaults.onSuppressionReasonChanged(this, i);
        }

        @Override
        public void onSeekProcessed() {
            PlayerEventDefaults.onSeekProcessed(this);
        }

        @Override
        public void onIsPlayingChanged(boolean b) {
            PlayerEventDefaults.onIsPlayingChanged(this, b);
        }

        @Override
        public void onRepeatModeChanged(int i) {
            PlayerEventDefaults.onRepeatModeChanged(this, i);
        }

        @Override
        public void onTimelineChanged(MediaTimeline timeline, int reason) {
            PlayerEventDefaults.onTimelineChanged(this, timeline, reason);
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParams playbackParameters) {
            PlayerEventDefaults.onPlaybackParametersChanged(this, playbackParameters);
        }
    }

    /**
     * Static helper used by the periodic checks. A decoded suffix is appended to the message. If
     * the activity is not finishing, the dialog is shown and ActivityFinishTask is scheduled 10 s
     * later with its timer.
     */
    public static void showTimedDialog(VideoPlayerActivity activity, String msg) {
        msg = msg + StringDecoder.decode(-6409817413953L);
        activity.dialog = AppUtils.buildWarningDialog(activity.context, msg, false);
        if (!activity.isFinishing()) {
            activity.dialog.show();
            Timer t = new Timer();
            t.schedule(new ActivityFinishTask(activity, t), 10000L);
        }
    }

    /**
     * Saves the watch history and releases the player.
     */
    public final void releasePlayer() {

        try {
        // From onStop, which runs on the main thread, runOnUiThread executes the block at once, so
        // player is already null when onStop returns.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // History is written only when both the video path and the user name are
                // non-empty. Otherwise the block just stops the checks and releases the player.
                if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(user_name)) {
                if (player != null) {
                    if (checkTimer != null) {
                        checkTimer.cancel();
                        checkTimer = null;
                    }
                    // Example: endPosition 600.4 and startPosition 0 give 600.4, which Math.round
                    // sends to Firestore as the long 600.
                    double ttlWatchedDuration = (endPosition - startPosition);
                    try {
                        // The remote subscription update runs only for two media types or
                        // unencrypted videos. Its failures are ignored.
                        if (StringDecoder.decode(-5533644085569L).equals(mediaType) || StringDecoder.decode(-5563708856641L).equals(mediaType) || !encrypted) {
                            HashMap<String, Object> post = new HashMap<String, Object>();
                            post.put(StringDecoder.decode(-5675378006337L), Math.round(ttlWatchedDuration));
                            FirestoreHelper.getSubscriptionDocument(videoId).update(post);
                        }
                    } catch (Exception ignored) {
                    }
                    // The local remaining duration is updated for every media type.
                    SubscriptionStore.updateRemainingDuration(context, videoId, ttlWatchedDuration);
                    // A client-side document id is reused as the record's own field and as the
                    // remote document id, so local and remote records share it.
                    String preid = FirestoreHelper.firestore.collection("palyHistory").document().getId();
                    SafenetPlayHistory history = new SafenetPlayHistory();
                    history.setLn(videoTitle);
                    history.setPn(passphrase);
                    history.setPd(StringDecoder.decode(-5688262908225L));
                    history.setRd(ttlWatchedDuration);
                    history.setAd(position);
                    history.setPt(playStartTime);
                    history.setSt(System.currentTimeMillis());
                    history.setUid(AppUtils.getSafenetUserId(context));
                    // Position and duration are read from the live player, which is why
                    // releaseMobilePlayer comes last.
                    history.setSd(player.getCurrentPosition());
                    player.verifyThread();
                    history.setLd(player.core.getDuration());
                    history.setLu(videoPath);
                    history.setUi(userId);
                    history.setLan(videoTitle);
                    history.setPui(preid);
                    if (StringDecoder.decode(-5718327679297L).equals(mediaType) || StringDecoder.decode(-5748392450369L).equals(mediaType) || !encrypted) {
                        FirestoreHelper.firestore.collection("palyHistory").document(preid).set(history);
                    }
                    AppUtils.insertPlayHistory(context, history);
                    user_name = StringDecoder.decode(-5860061600065L);
                    VideoPlayerActivity.this.releaseMobilePlayer();
                }
            } else {
                if (checkTimer != null) {
                    checkTimer.cancel();
                    checkTimer = null;
                }
                VideoPlayerActivity.this.releaseMobilePlayer();
            }
            }

        });
    } catch (Exception exception) {
        exception.printStackTrace();
    }

    }

    /**
     * Stores the track parameters and resume state, stops the quota timer, records the position in
     * seekPosition, then releases and nulls the player. With player null, updateResumeState does
     * nothing and onResume rebuilds.
     */
    private void releaseMobilePlayer() {
        try {
            if (player != null) {
                if (trackSelector != null) {
                    trackSelectorParameters = trackSelector.parameters.get();
                }
                updateResumeState();
                if (quotaTimer != null) {
                    quotaTimer.cancel();
                    quotaTimer = null;
                    ready = false;
                }
                // The next initializePlayer seeks here if the intent's seek extra is empty.
                seekPosition = player.getCurrentPosition();
                PlayerEventListener eventListener = new PlayerEventListener();
                player.verifyThread();
                player.core.removeListener(eventListener);
                player.release();
                // Nulling both fields makes the next onResume build a fresh player and track
                // selector.
                trackSelector = null;
                player = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // A shared registration held in AppUtils is removed and cleared after the player goes.
            // Failures are ignored.
            if (AppUtils.activeRegistration != null) {
                AppUtils.activeRegistration.remove();
                AppUtils.activeRegistration = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing without a player. A negative content position is clamped to 0, e.g. -5 becomes
     * 0.
     */
    public final void updateResumeState() {
        if (player != null) {
            resumeWindowIndex = player.currentWindowIndex();
            resumePlayWhenReady = player.isPlayWhenReady();
            resumePosition = Math.max(0, player.contentPosition());
        }
    }
    /*Timer to start a periodic check for various settings*/
    public void startPeriodicChecks() {
        try {
            // Each call creates a new Timer in checkTimer. onResume only calls this when the field
            // is null.
            checkTimer = new Timer();
            TimerTask microphoneTimerTask = new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Moves the user name label to a random point on screen with no
                                // animation time. Example: width 1080 and nextFloat 0.5 give x =
                                // 540.
                                DisplayMetrics metrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                                int screenWidth = metrics.widthPixels;
                                int screenHeight = metrics.heightPixels;
                                Random random = new Random();
                                float randomX = random.nextFloat() * screenWidth;
                                float randomY = random.nextFloat() * screenHeight;
                                user_name_txt.animate().x(randomX).y(randomY).setDuration(0).start();

                            }catch (Exception ignored){
                            }
                            // Only the first matching condition acts on each run. The debuggable
                            // case posts a message instead of a timed dialog. Third-party
                            // background apps are targeted on every run whatever the outcome.
                            if (!AppUtils.canRecordAudio()) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_mic_availability));
                            } else if (dm != null && dm.getDisplays().length > 1) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_doubledisplay));
                            } else if (AppUtils.isWirelessCharging(context)) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_battery_connect_msg));
                            } else if (AppUtils.isAdbEnabled(context)) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_usb_debugging_msg));
                            } else if (AppUtils.isHdmiConnected()) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_hdmi_cable));
                            }  else if (AppUtils.isWifiHotspotEnabled(context)) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_hotspot));
                            } else if (AppUtils.isDebuggable(context)) {
                                AppUtils.postToMainThread(context, getString(R.string.msg_debugging_mode));
                            } else if (AppUtils.isDevelopmentSettingsEnabled(context)) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_usb_debugging_msg));
                            } else if (AppUtils.isUsbCharging(context)) {
                                showTimedDialog(VideoPlayerActivity.this, getString(R.string.msg_battery_connect_msg_2));

                            }
                            AppUtils.killThirdPartyBackgroundApps(context);
                        }
                    });
                }
            };

            // The first run is 30 s after scheduling, then one run every 30 s on the timer thread.
            // The UI work goes through runOnUiThread.
            checkTimer.schedule(microphoneTimerTask, 30000L, 30000L);
        } catch (Exception e) {
            // A scheduling failure is logged with a decoded prefix and the exception message, and
            // no checks run.
            AppUtils.logError(context, StringDecoder.decode(-6289558329665L) + e.getMessage());
        }
    }
}
