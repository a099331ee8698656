/*
 * Plays one protected video full screen. loadVideo reads the title, durations, key, ids, playback
 * type and source URL from the launching Intent. It starts a PlayerSession thread that holds the
 * key and resolves the source URL into the URI the CustomVideoView opens. Once the player is
 * prepared, playback starts, setupProgress refreshes the time labels and seek bar every second,
 * and a PositionTimerTask runs on positionTimer. startDeviceChecks polls every 30 seconds, jumping
 * the user-name overlay to a random spot and warning about the first device condition it finds.
 * saveHistory, run from onStop and on completion, writes the remaining duration and a play-history
 * record, then tears down the timers, the player and the shared AppUtils.session, so onRestart
 * must call loadVideo again to rebuild them.
 */
package beltenex.playercode.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.firestore.DocumentReference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import beltenex.playercode.R;
import beltenex.playercode.helper.CustomVideoView;
import beltenex.playercode.models.SafenetPlayHistory;

import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BookmarkClickListener;
import unnamed.CipherKeyHolder;
import unnamed.ErrorLogger;
import unnamed.ExitDialogListener;
import unnamed.FirestoreHelper;
import unnamed.LoadingDialog;
import unnamed.MinusTenClickListener;
import unnamed.PlayPauseClickListener;
import unnamed.PlayerController;
import unnamed.PlayerSession;
import unnamed.PlusTenClickListener;
import unnamed.PositionTimerTask;
import unnamed.ProgressDismissTask;
import unnamed.RetryClickListener;
import unnamed.SettingClickListener;
import unnamed.StringDecoder;
import unnamed.SubscriptionStore;
import unnamed.UiVisibilityListener;

public class VideoViewActivity extends BaseActivity {

    /**
     * Lets the anonymous runnables and helpers get a Context without writing
     * VideoViewActivity.this.
     */
    public Context context = this;
    public CustomVideoView videoView;
    public LoadingDialog loadingDialog = null;
    public Timer positionTimer = null;
    public TextView currentTimeText, totalTimeText;
    public SeekBar seekBar;
    /**
     * Player position in milliseconds, as returned by getCurrentPosition; it is also the seek
     * bar's progress unit.
     */
    public double currentPosition;
    public double videoDuration;
    public TextView remainDurationView;
    public ImageView settingView;
    public TextView userNameView;
    public ImageView bookmarkView;
    public ImageView settingButton;
    public ImageView backView;
    public ImageView retryView;
    public TextView plusTenView;
    public ImageButton playPauseButton;
    public TextView minusTenView;
    public TextView titleView;
    public RelativeLayout liveCountLayout;
    public LinearLayout playPauseLayout, progressLayout;
    /**
     * Toggled by onTouchEvent. It starts false while onCreate leaves the three control layouts
     * GONE, so the first ACTION_DOWN takes the hide branch and only the second tap shows them.
     */
    public boolean controlsHidden;
    /**
     * Created by startDeviceChecks; cancelled and nulled in saveHistory so the 30-second checks
     * stop once history is written.
     */
    public Timer checkTimer = null;
    public String videoTitle;
    /**
     * Read from the Intent in seconds; saveHistory subtracts startPosition from it to get the
     * remaining duration.
     */
    public double totalDurationSeconds;
    public String encryptedKey;
    public String languageName;
    public String userId;
    public String playbackType;
    public String videoId;
    /**
     * Position in milliseconds to seek to once; each place that uses it resets it to 0 so the seek
     * is not applied twice.
     */
    public int seekPosition = 0;
    /**
     * startTime is the wall-clock millisecond time at which loadVideo got a playable URL. It is
     * stored in the history record next to the Intent-supplied adPosition.
     */
    public double startPosition = 0, adPosition = 0, startTime = 0;
    public double playbackSpeed = 1.0;
    public Boolean isPlaying = false, isPlayedOnBackground = false;
    public String videoUrl = null;
    public MediaController mediaController;
    /**
     * Captured in onPrepared and released in saveHistory; it stays null until the first prepare.
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * Written from the saved instance state in onRestoreInstanceState.
     */
    public int restoredPosition = 0;
    public View decorView;
    public static final int DEFAULT_ZERO = 0;
    /**
     * Used by the periodic checks to count attached displays.
     */
    public DisplayManager displayManager;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // FLAG_SECURE keeps the window's content out of screenshots, screen recordings and
        // non-secure displays.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_view);
        AppUtils.clearQuality(getApplicationContext());
        liveCountLayout = findViewById(R.id.rl_livecount);
        playPauseLayout = findViewById(R.id.linear_layout_play_pause);
        progressLayout = findViewById(R.id.rl_progressbar);
        // The three control groups start hidden; onTouchEvent shows and hides them together.
        liveCountLayout.setVisibility(View.GONE);
        playPauseLayout.setVisibility(View.GONE);
        progressLayout.setVisibility(View.GONE);
        LinearLayout playpauseLayout = findViewById(R.id.linear_layout_play_pause);
        remainDurationView = findViewById(R.id.txtRemainDuration);
        settingView = findViewById(R.id.setting);
        userNameView = findViewById(R.id.txtUserName);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        bookmarkView = findViewById(R.id.iv_bookmark);
        retryView = findViewById(R.id.retry);
        settingButton = findViewById(R.id.setting);
        backView = findViewById(R.id.back);
        plusTenView = findViewById(R.id.text_plus_10_seconds);
        minusTenView = findViewById(R.id.text_minus_10_seconds);
        titleView = findViewById(R.id.txt_video_title);
        playPauseButton = findViewById(R.id.text_play_pause_button);
        seekBar = findViewById(R.id.seekbar);
        currentTimeText = findViewById(R.id.current);
        totalTimeText = findViewById(R.id.total);
        decorView = getWindow().getDecorView();
        // Immersive sticky mode hides the status and navigation bars, which only reappear briefly
        // after a swipe from the edge.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // 5894: the same immersive flags as set above
        decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this, 5894));

        // The service name is decoded at run time, and the result is cast to DisplayManager for
        // the multi-display check.
        displayManager = (DisplayManager) context.getSystemService(StringDecoder.decode(-9356164979009L));

        loadVideo();
    }

    /**
     * Guarded by non-empty videoUrl and videoTitle and a non-null videoView. Because it overwrites
     * videoTitle and nulls videoView at the end, a second call, such as onStop after onCompletion,
     * writes nothing until loadVideo sets them again.
     */
    public final void saveHistory() {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(videoUrl) && !TextUtils.isEmpty(videoTitle)) {
                        if (videoView != null) {
                            if (checkTimer != null) {
                                checkTimer.cancel();
                                checkTimer = null;
                            }
                            double remainDuration = 0;
                            // Works in seconds, for example 3600 total minus a startPosition of
                            // 600 gives 3000 remaining.
                            remainDuration = totalDurationSeconds - startPosition;
                            try {
                                // Only two playback types update the subscription document. Any
                                // failure there is swallowed so that the local store and the
                                // history record are still written.
                                if (StringDecoder.decode(-8866538707265L).equals(playbackType) || StringDecoder.decode(-8896603478337L).equals(playbackType)) {
                                    Map<String, Object> updates = new HashMap<String, Object>();
                                    // Math.round turns the double into a long, for example 2999.6
                                    // becomes 3000.
                                    updates.put(StringDecoder.decode(-9008272628033L), Math.round(remainDuration));
                                    FirestoreHelper.getSubscriptionDocument(videoId).update(updates);
                                }
                            } catch (Exception e) {
                            }
                            // The local store is updated for every playback type, unlike the
                            // Firestore update above.
                            SubscriptionStore.updateRemainingDuration(context,videoId, remainDuration);
                            DocumentReference playHistory = FirestoreHelper.firestore.collection("palyHistory").document();
                            String playHistoryId = playHistory.getId();
                            SafenetPlayHistory history = new SafenetPlayHistory();
                            history.setLn(languageName);
                            history.setPn(encryptedKey);
                            history.setPd(StringDecoder.decode(-9021157529921L));
                            history.setRd(remainDuration);
                            history.setAd(adPosition);
                            history.setPt(startTime);
                            history.setSt(System.currentTimeMillis());
                            history.setUid(AppUtils.getSafenetUserId(context));
                            // Position and duration in milliseconds are read here, before
                            // videoView is nulled further down.
                            history.setSd(videoView.getCurrentPosition());
                            history.setLd(videoView.getDuration());
                            history.setLu(videoUrl);
                            history.setUi(userId);
                            history.setLan(languageName);
                            history.setPui(playHistoryId);
                            // The remote write is limited to two playback types, while
                            // insertPlayHistory below always stores the record locally.
                            if (StringDecoder.decode(-9051222300993L).equals(playbackType) || StringDecoder.decode(-9081287072065L).equals(playbackType)) {
                                FirestoreHelper.firestore.collection("palyHistory").document(playHistoryId).set(history);
                            }
                            AppUtils.insertPlayHistory(context,history);
                            videoTitle =StringDecoder.decode(-9192956221761L);

                            // Stopping positionTimer and clearing isPlaying here, before videoView
                            // is dropped, keeps the per-second task from running against a
                            // torn-down player. Nulling videoView also ends the progress loop
                            // started in setupProgress.
                            try {
                                if (videoView != null) {
                                    if (positionTimer != null) {
                                        isPlaying = false;
                                        positionTimer.cancel();
                                        positionTimer = null;
                                    }
                                    videoView = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                            } catch (Exception e) {
                            }
                            // Releases the shared session created by loadVideo so that the next
                            // loadVideo starts a fresh one.
                            try {
                                if (AppUtils.session != null) {
                                    AppUtils.session.release();
                                    AppUtils.session = null;
                                }
                            } catch (Exception e) {
                            }

                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static and takes the activity explicitly. The Timer is passed to ProgressDismissTask, which
     * runs once after 10 seconds, and no dialog is shown if the activity is already finishing.
     */
    public static void showLoadingDialog(VideoViewActivity instance, String msg) {
        Objects.requireNonNull(instance);
        msg += StringDecoder.decode(-9510783801665L);
        // Each call replaces loadingDialog, so a warning raised on a later 30-second tick
        // overwrites the reference to an earlier dialog.
        instance.loadingDialog = AppUtils.buildWarningDialog(instance.context, msg, false);
        if (!instance.isFinishing()) {
            instance.loadingDialog.show();
            Timer timer2 = new Timer();
            timer2.schedule(new ProgressDismissTask(instance, timer2), 10000);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the activity directly; leaving goes through
        // the confirm dialog and ExitDialogListener.
        AppUtils.buildConfirmDialog(context, StringDecoder.decode(-10507216214337L), new ExitDialogListener(this)).show();
    }


    /**
     * Runs from onCreate and again from onRestart. It reads every Intent extra afresh, so the
     * extras must still be on the Intent when the activity comes back from the background.
     */
    public void loadVideo() {
        Intent intent = getIntent();
        videoTitle = intent.getStringExtra(StringDecoder.decode(-9648222755137L));
        totalDurationSeconds = intent.getDoubleExtra(StringDecoder.decode(-9699762362689L), 0);
        adPosition = intent.getDoubleExtra(StringDecoder.decode(-9751301970241L), 0);
        encryptedKey = intent.getStringExtra(StringDecoder.decode(-9815726479681L));
        languageName = intent.getStringExtra(StringDecoder.decode(-9867266087233L));
        videoId = intent.getStringExtra(StringDecoder.decode(-9918805694785L));
        userId = intent.getStringExtra(StringDecoder.decode(-9957460400449L));
        playbackType = intent.getStringExtra(StringDecoder.decode(-10000410073409L));
        videoUrl = intent.getStringExtra(StringDecoder.decode(-10099194321217L));
        userNameView.setText(videoTitle);
        titleView.setText(languageName);
        SecretKeySpec key = null;
        IvParameterSpec ivParameterSpec = null;

        // The decoded key string's bytes, in the platform default charset, become the key material
        // for AppConstants.algorithm.
        String encryptedKeyStr = AppUtils.decodeKey(encryptedKey);
        key = new SecretKeySpec(encryptedKeyStr.getBytes(), AppConstants.algorithm);
        ivParameterSpec = new IvParameterSpec(AppConstants.ivBytes);

        String playurl = null;
        String sourceUrl = videoUrl;
        try {
            // AppUtils.session is static, so any session left by an earlier loadVideo is released
            // before a new one replaces it.
            if (AppUtils.session != null) {
                AppUtils.session.release();
                AppUtils.session = null;
            }
            PlayerSession playerSession = new PlayerSession();
            AppUtils.session = playerSession;
            final CipherKeyHolder cipherKeyHolder = new CipherKeyHolder(key);
            // The key is handed to the session's request handler, and the session thread is
            // started before resolveUrl maps the source URL to the URL the player will open.
            playerSession.requestHandler.cipherKeyHolder = cipherKeyHolder;
            Thread thread = new Thread(playerSession.new SessionRunnable(null));
            playerSession.thread = thread;
            thread.start();
            // Any exception leaves playurl null, which sends control to the else branch that
            // releases the session and shows an error.
            playurl = AppUtils.session.resolveUrl(sourceUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (playurl != null && !TextUtils.isEmpty(playurl)) {
            Uri uri = Uri.parse(playurl);
            videoView = findViewById(R.id.simpleVideoView);
            // Created only once and reused across loadVideo calls. It is detached again further
            // down, so the on-screen buttons are the only playback controls.
            if (mediaController == null) {
                mediaController = new MediaController(this);
                mediaController.setAnchorView(videoView);
            }
            videoView.setMediaController(mediaController);
            videoView.setVideoURI(uri);




            // Optional start position in milliseconds as a string. A non-numeric value makes
            // Integer.parseInt throw, since no catch surrounds this call.
            String positionValue = intent.getStringExtra(StringDecoder.decode(-10137849026881L));
            if (!TextUtils.isEmpty(positionValue)) {
                seekPosition = Integer.parseInt(positionValue);
                if (seekPosition > 0) {
                    videoView.seekTo(seekPosition);
                    seekPosition = 0;
                }
            }
            settingView.setVisibility(View.VISIBLE);

            // The device checks start only when a playable URL was resolved.
            startDeviceChecks();

            Date date=Calendar.getInstance().getTime();
            SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(-10176503732545L));
            startTime = System.currentTimeMillis();

            bookmarkView.setOnClickListener(new BookmarkClickListener(this));

            //Retry button
            retryView.setOnClickListener(new RetryClickListener(this));
            settingButton.setOnClickListener(new SettingClickListener(this));
            backView.setOnClickListener(new BackClickListener(this));
            plusTenView.setOnClickListener(new PlusTenClickListener(this));
            minusTenView.setOnClickListener(new MinusTenClickListener(this));
            playPauseButton.setOnClickListener(new PlayPauseClickListener(this));

            //play pause while click on screen
            videoView.setPlayPauseListener(new PlaybackListener(this));
            videoView.setMediaController(null);
            videoView.requestFocus();
            // Starts playback and the progress display once the player is ready. Any earlier
            // positionTimer is cancelled first, so only one per-second PositionTimerTask runs.
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    VideoViewActivity.this.mediaPlayer = mediaPlayer;
                    mediaController.setAnchorView(videoView);
                    videoView.start();
                    setupProgress();
                    isPlaying = true;
                    try {
                        if (positionTimer != null) {
                            positionTimer.cancel();
                        }
                        positionTimer = new Timer();
                        positionTimer.schedule(new PositionTimerTask(VideoViewActivity.this), 0, 1000);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Completion writes the history record first, then closes the activity; onStop's later
            // call to saveHistory then finds videoView null and does nothing.
            videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    int savedPosition = DEFAULT_ZERO;
                    saveHistory();
                    finish();
                }


            });
            // Returning false reports the error as unhandled under MediaPlayer's listener
            // contract.
            videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
                    return false;
                }
            });
        } else {
            if (AppUtils.session != null) {
                AppUtils.session.release();
                AppUtils.session = null;
            }
            ErrorLogger.showError(context, StringDecoder.decode(-10258108111169L));
        }
    }

    /**
     * The position is remembered only while playing, so pausing an already paused video leaves
     * seekPosition at 0 and onResume seeks nowhere.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null) {
            if (videoView.isPlaying()) {
                seekPosition = videoView.getCurrentPosition();
                videoView.pause();
                isPlaying = false;
            }
        }
    }

    /**
     * Sets isPlaying to true whenever a player exists, even if the user had paused before leaving.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
            if (seekPosition > 0) {
                videoView.seekTo(seekPosition);
                seekPosition = 0;
            }
            isPlaying = true;
        }
    }

    /**
     * onStop's saveHistory nulled videoView and released the session, so the player is rebuilt
     * here. onResume, which runs next, then finds the new videoView.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        loadVideo();
    }

    @Override
    public void onStop() {
        super.onStop();
        saveHistory();
    }

    /**
     * The position is saved in milliseconds under a decoded key; onRestoreInstanceState reads it
     * back with the same key.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (videoView != null) {
            outState.putInt(StringDecoder.decode(-9317510273345L), videoView.getCurrentPosition());
            videoView.pause();
        }
    }

    /**
     * On recreation, onCreate has already run loadVideo, so videoView is set by the time this
     * seeks to the saved position and redraws progress.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            int savedPosition;
            super.onRestoreInstanceState(savedInstanceState);
            if (videoView != null && savedInstanceState != null) {
                savedPosition = restoredPosition = savedInstanceState.getInt(StringDecoder.decode(-9317510273345L));
                videoView.seekTo(savedPosition);
                setupProgress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each call posts another self-rescheduling runnable, so calls from both onPrepared and
     * onRestoreInstanceState leave two loops updating the same views. Each loop stops only when
     * videoView becomes null. The seek bar works in milliseconds, for example a duration of
     * 5,400,000 becomes max 5400000.
     */
    public void setupProgress() {

        currentPosition = videoView.getCurrentPosition();
        videoDuration = videoView.getDuration();
        totalTimeText.setText(formatTime((long) (videoDuration)));
        currentTimeText.setText(formatTime((long) (currentPosition)));
        seekBar.setMax((int) videoDuration);
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (videoView != null) {
                        currentPosition = videoView.getCurrentPosition();
                        currentTimeText.setText(formatTime((long) (currentPosition)));
                        seekBar.setProgress((int) currentPosition);
                        handler.postDelayed(this, 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, 1000);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the user lets go of the thumb, so dragging does not issue a seek
                // on every progress change.
                currentPosition = seekBar.getProgress();
                videoView.seekTo((int) currentPosition);

            }
        });
    }

    /**
     * Splits milliseconds into whole hours, minutes and seconds. For example, 3,725,000 gives 1, 2
     * and 5 and takes the hours format, while 125,000 gives 0, 2 and 5 and takes the minutes-only
     * format.
     */
    public String formatTime(long timeInMilliseconds) {
        int hours = (int) (timeInMilliseconds / (1000 * 60 * 60));
        int minutes = (int) ((timeInMilliseconds / (1000 * 60)) % 60);
        int seconds = (int) ((timeInMilliseconds / 1000) % 60);
        if (hours > 0) {
            return String.format(StringDecoder.decode(-10361187326273L), hours, minutes, seconds);
        } else {
            return String.format(StringDecoder.decode(-10425611835713L), minutes, seconds);
        }
    }

    /**
     * Back is tracked and consumed here, so it reaches onBackPressed's confirm dialog on key up.
     * Menu, Home, Search and Settings are swallowed, and every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(
            final int keyCode,
            final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            event.startTracking();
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
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Consumes every touch. Only ACTION_DOWN flips the three control groups together with
     * controlsHidden.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (controlsHidden) {
                    liveCountLayout.setVisibility(View.VISIBLE);
                    playPauseLayout.setVisibility(View.VISIBLE);
                    progressLayout.setVisibility(View.VISIBLE);
                    controlsHidden = false;

                } else {
                    liveCountLayout.setVisibility(View.GONE);
                    playPauseLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.GONE);
                    controlsHidden = true;
                }
                break;
        }
        return true;
    }


    /**
     * Reapplies the immersive flags whenever the window regains focus, since dialogs and other
     * windows can bring the system bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        try {
            super.onWindowFocusChanged(hasFocus);

            if (hasFocus) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN|View.SYSTEM_UI_FLAG_LAYOUT_STABLE );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first check runs after 30 seconds and then every 30 seconds. The TimerTask runs on the
     * Timer's thread, so all view work is posted with runOnUiThread.
     */
    public void startDeviceChecks() {
        try {
            checkTimer = new Timer();
            checkTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                                // Generate random coordinates for the userNameView's position
                                Random random = new Random();
                                // The position is random within the screen, for example (540, 585)
                                // on a 1080 by 2340 screen with draws of 0.5 and 0.25. A duration
                                // of 0 makes it a jump rather than a glide.
                                float randomX = random.nextFloat() * displayMetrics.widthPixels;
                                float randomY = random.nextFloat() * displayMetrics.heightPixels;

                                // Set the new position for the userNameView
                                userNameView.animate()
                                        .x(randomX)
                                        .y(randomY)
                                        .setDuration(0) // Animation duration
                                        .start();
                            }catch (Exception e){}
                            // The else-if chain reports at most one condition per tick, the first
                            // that matches in this order. The debuggable case posts a message
                            // instead of a dialog.
                            if (!AppUtils.canRecordAudio()) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_mic_availability));
                            } else if (displayManager != null && displayManager.getDisplays().length > 1) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_doubledisplay));
                            }else if (AppUtils.isWirelessCharging(context)) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_battery_connect_msg));
                            }else if (AppUtils.isAdbEnabled(context)) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_usb_debugging_msg));
                            } else if (AppUtils.isHdmiConnected()) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_hdmi_cable));
                            } else if (AppUtils.isWifiHotspotEnabled(context)) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_hotspot));
                            } else if (AppUtils.isDebuggable(context)) {
                                AppUtils.postToMainThread(context, getString(R.string.msg_debugging_mode));
                            } else if (AppUtils.isDevelopmentSettingsEnabled(context)) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_usb_debugging_msg));
                            }else if (AppUtils.isUsbCharging(context)) {
                                VideoViewActivity.showLoadingDialog(VideoViewActivity.this, getString(R.string.msg_battery_connect_msg_2));
                            }
                            // Runs on every tick, whether or not any condition matched.
                            AppUtils.killThirdPartyBackgroundApps(context);
                        }
                    });
                }
            }, 30000, 30000);
        } catch (Exception e) {
            // A failure to schedule is only logged, and checkTimer is then left as created.
            AppUtils.logError(context, StringDecoder.decode(-9390524717377L) + e.getMessage());
        }
    }

    // The listener CustomVideoView casts to, to reach the activity for its toasts.
    public static class PlaybackListener implements CustomVideoView.PlayPauseListener {
        /**
         * Held so the video view's play-pause callbacks can reach this activity.
         */
        public final VideoViewActivity activity;

        public PlaybackListener(VideoViewActivity activity) {
            this.activity = activity;
        }
    }
}
