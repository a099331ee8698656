/*
 * Lists the signed-in user's subscribed subjects in a spinner and, for the chosen subject, fills
 * one playlist from one of four sources: remote lecture records matched against the download
 * folder, a browsed folder, play history, or bookmarks stored in a local database. onCreate
 * secures the window, builds the views and loads subscriptions either at once or after an emulator
 * probe reports back on the UI thread. Choosing a subject checks its validity date through
 * checkExpiryAndLoad and then routes by user type through loadLecturesByUserType. The loaders
 * clear the shared playLists list in place and finish in updateListVisibility, which hides the
 * progress bar and shows either the list or the empty text. onResume repeats device and package
 * checks whenever the screen returns, and DownloadTask saves a lecture encrypted into the download
 * folder and reports through the RegistrationCallback methods.
 */
package beltenex.playercode.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.felhr.emulatorspotter.IsThisAnEmulator;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.obsez.android.lib.filechooser.permissions.PermissionActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import beltenex.playercode.R;
import beltenex.playercode.firestore.LoginCheckService;
import beltenex.playercode.models.BookmarkDetails;
import beltenex.playercode.models.Lecture;
import beltenex.playercode.models.PlayList;
import beltenex.playercode.models.SafenetPlayHistory;
import beltenex.playercode.models.SafenetUserDetails;
import beltenex.playercode.models.SafenetUserSubscription;

import unnamed.AdbDialogListener;
import unnamed.AppConstants;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ChooserFileFilter;
import unnamed.ChooserPermissionListener;
import unnamed.DismissListener;
import unnamed.DownloadCompleteListener;
import unnamed.DownloadConfirmListener;
import unnamed.DownloadProgressUpdater;
import unnamed.EmulatorCallback;
import unnamed.ErrorLogger;
import unnamed.ExitConfirmListener;
import unnamed.FileChooserDialog;
import unnamed.FirestoreHelper;
import unnamed.FolderChooser;
import unnamed.FolderChooserConfig;
import unnamed.HotspotDialogListener;
import unnamed.LecturesLoadedListener;
import unnamed.LicenseDetailsTask;
import unnamed.ListItemAnimator;
import unnamed.LoginQueryListener;
import unnamed.NoDataDialogListener;
import unnamed.OnlineBrowserConfirmListener;
import unnamed.PermissionsHelper;
import unnamed.PlaybackBlockedListener;
import unnamed.PlayerDatabaseHelper;
import unnamed.PlaylistAdapter;
import unnamed.PlaylistCallback;
import unnamed.PreferencesHelper;
import unnamed.RegistrationCallback;
import unnamed.RegistrationConfirmListener;
import unnamed.RootChecker;
import unnamed.SecurityCheck;
import unnamed.StringDecoder;
import unnamed.SubscriptionCheckListener;
import unnamed.SyncCallback;
import unnamed.UsbDebuggingDialogListener;
import unnamed.UserSyncTask;

/**
 * Serves as the adapter's play and download listener and as the registration, sync and playlist
 * callback handed to helper tasks; UserSyncTask and LicenseDetailsTask, for instance, receive this
 * activity both as context and as their callbacks.
 */
public class PlaylistActivity extends BaseActivity implements PlaylistAdapter.PlayListener, PlaylistAdapter.DownloadListener, RegistrationCallback, SyncCallback, PlaylistCallback {
   /**
    * Built in initViews around the playLists instance; within this class it is notified only from
    * updateListVisibility.
    */
   public PlaylistAdapter adapter;
   /**
    * Set to this activity in onCreate before initViews; the dialogs, queries and helpers below
    * take it as their context.
    */
   public Context context;
   public TextView emptyText;
   public Spinner subjectSpinner;
   public List<Lecture> lectures;
   public MenuItem onlineBrowserItem;
   public MenuItem folderBrowserItem;
   public List<PlayList> playLists;
   public RecyclerView recyclerView;
   public LinearLayoutManager layoutManager;
   public Toolbar toolbar;
   public SharedPreferences preferences;
   public IsThisAnEmulator emulatorChecker;
   /**
    * Target folder for downloads and the place showLectures looks for local copies; it stays null
    * until onCreate or the emulator callback picks it, and both showLectures and downloadVideo
    * stop with a dialog while it is null.
    */
   public File downloadDir;
   /**
    * Filled by loadSubscriptions in query order; spinner position p maps to index p - 1 here
    * because the spinner's first entry is a placeholder.
    */
   public List<SafenetUserSubscription> subscriptions;

   /**
    * Gate for the subject-bound menu actions and for playback, which show a prompt while it is
    * empty; SubjectSelectListener sets it to the chosen spinner text.
    */
   public String selectedSubject;
   /**
    * Rebuilt by loadSubscriptions as one separator-joined string that is then split into the
    * spinner's entries.
    */
   public String subscriptionNames;

   /**
    * These identity fields are filled in onResume and compared there against the running app's
    * package names and signing hash.
    */
   public int expectedSignature;
   public int signature;
   public String installedPackage;
   public String manufacturer;
   public String brand;
   public String expectedPackage;
   public String packageName;
   public ProgressBar progressBar;

   /**
    * Toggle for the recent-play menu item: true while the list shows play history, and the next
    * press restores the subject's lectures.
    */
   public boolean recentPlayActive;
   /**
    * Same toggle for the bookmark menu item.
    */
   public boolean bookmarkActive;
   /**
    * Subscription behind the selected spinner entry; it is reset to null at the start of each
    * selection and stays null while the placeholder is selected.
    */
   public SafenetUserSubscription selectedSubscription;
   /**
    * Cleared by the online browser action and by typed lecture loading, and set true after a
    * folder pick when the selected subscription has one particular user type.
    */
   public boolean hasLimitedAccess;

   /**
    * Starts with no toggles active and no subscription chosen; packageName and installedPackage
    * get starting values that remain in place when the lookups in onResume fail.
    */
   public PlaylistActivity() {
      this.selectedSubject = StringDecoder.decode(-2789159983425L);
      this.subscriptionNames = StringDecoder.decode(-2802044885313L);
      this.signature = 0;
      this.recentPlayActive = false;
      this.bookmarkActive = false;
      this.hasLimitedAccess = false;
      this.selectedSubscription = null;
      this.packageName = StringDecoder.decode(-2793454950721L);
      this.installedPackage = StringDecoder.decode(-2797749918017L);
   }

   public static final int ZERO = 0;

   /**
    * Order matters here: the progress bar and views must exist before loadSubscriptions runs, and
    * downloadDir is chosen before subscriptions load so that later lecture listings find it set.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      // An exception anywhere in the setup is caught at the end and shown as an error dialog
      // instead of ending the activity.
      try {
         super.onCreate(savedInstanceState);
         Window window = this.getWindow();
         // FLAG_SECURE keeps the window out of screenshots and off non-secure displays; the
         // following flags make it fullscreen, let it show over the keyguard and keep the screen
         // on while it is visible.
         window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
         window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
         window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
         window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
         setContentView(R.layout.activity_playlist);
         this.progressBar = this.findViewById(R.id.prb_load);
         this.toolbar = this.findViewById(R.id.toolbar);
         this.toolbar.setTitle(this.getString(R.string.playlist_title));
         this.getAppDelegate().setSupportActionBar(this.toolbar);
         // context has to be assigned before initViews, which passes it to a LinearLayoutManager,
         // and before any dialog helper runs.
         this.context = this;
         this.initViews();
         // These private preferences are later handed to the folder chooser so it can remember the
         // last chosen path.
         this.preferences = this.getSharedPreferences(StringDecoder.decode(-2806339852609L), Context.MODE_PRIVATE);
         // A stored emulator value of zero or more skips the probe; a missing entry makes
         // Integer.valueOf throw NumberFormatException, which the catch below turns into an error
         // dialog.
         int emulatorValue = Integer.valueOf(PreferencesHelper.getInstance(this.context).preferences.getString("safenetEmulatorValue", null));
         if (emulatorValue > -1) {
            // Allow user to use the app
            if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
               // Up to Android 10 the public Downloads folder is used; from Android 11 on, the
               // app-specific Downloads folder under external storage, which needs no storage
               // permission. getExternalFilesDir can return null when storage is unavailable,
               // leaving downloadDir null.
               this.downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            } else {
               this.downloadDir = this.context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            }
            this.loadSubscriptions();
         } else {
            // The probe object is a process-wide singleton created on first use, so a probe that
            // is already running can be joined instead of started again.
            IsThisAnEmulator instance = IsThisAnEmulator.instance;
            if ((instance == null)) {
               instance = new IsThisAnEmulator(this);
               IsThisAnEmulator.instance = instance;
            }
            this.emulatorChecker = instance;
            // The probe calls this on its own thread; the work is posted to the UI thread because
            // it changes views and shows dialogs.
            EmulatorCallback callback = new EmulatorCallback() {
               @Override
               public void onCheckResult(final boolean isEmulator, final String apps, final boolean isQemuOrGoldfish, final String smallFeatures) {
                  // Execute in UI thread
                  PlaylistActivity.this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        // Either flag blocks the app: subscriptions load only when the device is
                        // reported neither as an emulator nor as QEMU or goldfish.
                        if ((!isEmulator && !isQemuOrGoldfish)) {
                           // Allow user to use the app
                           if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                              downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                           } else {
                              downloadDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                           }
                           PlaylistActivity.this.loadSubscriptions();
                        } else {
                           // The message adds the detected apps and feature details after the
                           // emulator text; no subscriptions are loaded, so the spinner stays
                           // empty and the menu actions keep prompting for a subject.
                           StringBuilder builder = new StringBuilder();
                           builder.append(PlaylistActivity.this.getString(R.string.msg_emulator));
                           builder.append(StringDecoder.decode(-1726208321L));
                           builder.append(apps);
                           builder.append(StringDecoder.decode(-10316142913L));
                           builder.append(smallFeatures);
                           AppUtils.showInfoDialog(PlaylistActivity.this.context, builder.toString());
                        }
                     }
                  });

               }
            };
            Thread checkThread = instance.checkThread;
            if ((checkThread != null) && checkThread.isAlive()) {
               // We are checking: the running probe reports to this screen
               instance.callback = callback;
            } else {
               // When no probe thread is alive, the callback is set before a new CheckThread
               // starts, so a result cannot arrive before there is a receiver.
               instance.callback = callback;
               instance.checkThread = instance.new CheckThread(0);
               instance.checkThread.start();
            }
         }
      } catch (Exception ex) {
         AppUtils.showError(this.context, ex.getMessage());
      }
   }

   /**
    * Shows the progress bar and, when a user id is stored, fetches that user's subscriptions; a
    * missing id or an empty result ends in the no-data dialog instead.
    */
   public final void loadSubscriptions() {
      this.progressBar.setVisibility(View.VISIBLE);

      String userId = AppUtils.getSafenetUserId(this.context);

      if ((userId != null) && !TextUtils.isEmpty(userId)) {
         FirestoreHelper.subscriptionsQuery(userId).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot documentSnapshots) {
               if ((documentSnapshots != null) && (documentSnapshots.getDocuments().size() > 0)) {
                  subscriptions = documentSnapshots.toObjects(SafenetUserSubscription.class);
                  if (PlaylistActivity.this.subscriptions != null && PlaylistActivity.this.subscriptions.size() > 0) {
                     // The spinner text starts with the placeholder and each subscription name is
                     // appended after a separator; splitting on that same separator yields the
                     // entries, so names A and B give placeholder, A, B, and spinner position 2
                     // maps to subscriptions index 1.
                     PlaylistActivity.this.subscriptionNames = StringDecoder.decode(-2896534165825L);
                     for (SafenetUserSubscription ss : PlaylistActivity.this.subscriptions) {
                        PlaylistActivity.this.subscriptionNames += StringDecoder.decode(-3003908348225L) + ss.getUs();
                     }

                     String[] arrSubject = PlaylistActivity.this.subscriptionNames.split(StringDecoder.decode(-3003908348225L));
                     ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(PlaylistActivity.this.context, android.R.layout.simple_spinner_item, arrSubject);
                     dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                     subjectSpinner.setAdapter(dataAdapter);
                  }
                  PlaylistActivity.this.progressBar.setVisibility(View.GONE);
                  // The listener is attached after the adapter; an initial report of position 0
                  // lands in the placeholder branch, which only empties the list.
                  subjectSpinner.setOnItemSelectedListener(new SubjectSelectListener());
               } else {
                  PlaylistActivity.this.showNoDataDialog();
               }
            }
         });
      } else {
         PlaylistActivity.this.showNoDataDialog();
      }
   }

   /**
    * Static helper that replaces the playlist with the regular files directly inside rootPath,
    * titled by file name and carrying no URL; subfolders are not entered. A null or empty path
    * shows a dialog and refreshes the view with the list unchanged, while a path that is not a
    * readable folder gives a null listing and so an empty list.
    */
   public static void loadFolderFiles(PlaylistActivity activity, String rootPath) {
      if ((rootPath == null) || TextUtils.isEmpty(rootPath)) {
         AppUtils.showInfoDialog(activity.context, StringDecoder.decode(-3729757821249L));
         activity.updateListVisibility();
         return;
      }
      if (activity.playLists != null) {
         activity.playLists.clear();
      } else {
         activity.playLists = new ArrayList<>();
      }
      if (!TextUtils.isEmpty(rootPath)) {
         File folder = new File(rootPath);
         File[] allFiles = folder.listFiles();
         if (allFiles != null) {
            for (int i = 0; i < allFiles.length; i++) {
               if (allFiles[i].isFile()) {
                  PlayList data = new PlayList();
                  data.setFilePath(allFiles[i].getAbsolutePath());
                  data.setTitle(allFiles[i].getName());
                  activity.playLists.add(data);
               }
            }

         }
      }
      activity.updateListVisibility();
   }

   /**
    * Routes by user type: two type values load the subject's lecture records and clear limited
    * access, a third re-runs the login query with the stored name and password, and any other type
    * only reveals the folder-browser menu item and hides the progress bar. Results go to
    * LecturesLoadedListener or LoginQueryListener, which both receive the activity.
    */
   public static void loadLecturesByUserType(PlaylistActivity activity, String subject, String userType) {
      if (StringDecoder.decode(-3433405077825L).equals(userType) || StringDecoder.decode(-3463469848897L).equals(userType)) {
         activity.hasLimitedAccess = false;
         FirestoreHelper.getLecturesQuery(subject).get()
                 .addOnSuccessListener(new LecturesLoadedListener(activity));
      } else if (StringDecoder.decode(-3575138998593L).equals(userType)) {
         FirestoreHelper.getLoginQuery(AppUtils.getSafenetUserName(activity.context), AppUtils.getSafenetPassword(activity.context)).get()
                 .addOnSuccessListener(new LoginQueryListener(activity));
      } else {
         activity.folderBrowserItem.setVisible(true);
         activity.progressBar.setVisibility(View.GONE);
      }
   }

   /**
    * Rebuilds the playlist from lecture records: each entry gets the URL, title, file name and id,
    * plus a local file path only when a file of that name already exists in downloadDir. A null
    * list leaves the playlist empty; a null downloadDir shows a dialog and leaves the list as it
    * was, though the view is still refreshed.
    */
   public final void showLectures(List<Lecture> lectureList) {
      if (this.downloadDir == null) {
         AppUtils.showInfoDialog(this.context, StringDecoder.decode(-3609498736961L));
      } else {
         if (this.playLists != null) {
            this.playLists.clear();
         } else {
            this.playLists = new ArrayList<>();
         }
         if (lectureList != null) {
            for (int i = 0; i < lectureList.size(); i++) {
               PlayList data = new PlayList();
               // downloadVideo saves under this same file name in downloadDir, so a finished
               // download is picked up as a local copy the next time the lectures are listed.
               File file = new File(this.downloadDir, lectureList.get(i).getLan());
               // Point to the local copy when the lecture was already downloaded
               if (file.exists()) {
                  data.setFilePath(file.getAbsolutePath());
               }
               data.setUrlPath(lectureList.get(i).getLu());
               data.setTitle(lectureList.get(i).getLn());
               data.setFileName(lectureList.get(i).getLan());
               data.setFileId(lectureList.get(i).getUi());
               this.playLists.add(data);
            }
         }
      }
      this.updateListVisibility();
   }

   /**
    * Back does not close the screen directly: unless the activity is already finishing, it asks
    * for confirmation and leaves closing to ExitConfirmListener.
    */
   @Override
   public void onBackPressed() {
      if (isFinishing()) {
         return;
      }
      AppUtils.showConfirmDialog(this.context, this.getString(R.string.msg_appexit), new ExitConfirmListener(this));
   }

   /**
    * Caches the two browser items so that subject selection and loadLecturesByUserType can change
    * their visibility later.
    */
   @Override
   public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.menu_playlist, menu);
      this.folderBrowserItem = menu.findItem(R.id.mn_folderbrowser);
      this.onlineBrowserItem = menu.findItem(R.id.mn_onlinebrowser);
      return super.onCreateOptionsMenu(menu);
   }

   /**
    * Handles each menu item in its own branch; most branches return through super right away,
    * while sign-out and registration fall through to the final return.
    */
   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();

      if (id == R.id.mn_faq) {
         Context ctx = this.context;
         if (((Activity) ctx).isFinishing()) {
            return super.onOptionsItemSelected(item);
         }
         // The dialog cannot be cancelled by touching outside it, so the text is closed with its
         // button.
         new AlertDialog.Builder((Context) ctx)
                 .setTitle("Message")
                 .setMessage(this.getString(R.string.msg_faq))
                 .setCancelable(false)
                 .setNegativeButton("Ok", DismissListener.INSTANCE)
                 .create()
                 .show();
         return super.onOptionsItemSelected(item);
      }
      if (id == R.id.mn_refreshSubscription) {
         // The stored user name and password go to UserSyncTask, which receives this activity as
         // its context and as both of its callbacks.
         String userId = AppUtils.getSafenetUserName(this.context);
         String username = AppUtils.getSafenetPassword(this.context);
         UserSyncTask mAuthTask = new UserSyncTask(userId, username, this.context, this, this);
         mAuthTask.execute();
         return super.onOptionsItemSelected(item);
      }
      // A selected subject is required; the list is cleared and the progress bar shown before
      // either branch of the toggle runs.
      if (id == R.id.mn_recent_play) {
         if (TextUtils.isEmpty(selectedSubject)) {
            AppUtils.showInfoDialog(this.context, this.getString(R.string.msg_selectsubject_msg));
            return super.onOptionsItemSelected(item);
         }
         this.progressBar.setVisibility(View.VISIBLE);
         if (this.playLists != null) {
            this.playLists.clear();
         } else {
            this.playLists = new ArrayList<>();
         }

         // A second press turns history off and rebuilds the subject's lecture list through
         // checkExpiryAndLoad.
         if (this.recentPlayActive) {
            this.recentPlayActive = false;
            this.checkExpiryAndLoad(this.selectedSubject, this.selectedSubscription);
         } else {
            this.recentPlayActive = true;
            String userId = AppUtils.getSafenetUserId(this.context);
            // History comes from the "palyHistory" collection, filtered by the user id, the
            // current subject and the "Mobile" platform value.
            FirestoreHelper.firestore.collection("palyHistory")
                    .whereEqualTo("uid", userId)
                    .whereEqualTo("pn", this.selectedSubject).whereEqualTo("pd", "Mobile").get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                       @Override
                       public void onSuccess(QuerySnapshot documentSnapshots) {
                          if ((documentSnapshots != null) && (documentSnapshots.getDocuments().size() > 0)) {
                             List<SafenetPlayHistory> temps = documentSnapshots.toObjects(SafenetPlayHistory.class);
                             for (SafenetPlayHistory spc : temps) {
                                PlayList data = new PlayList();
                                // The stored lecture location is treated as a local path, and
                                // entries whose file is no longer on the device are left out of
                                // the list.
                                String lecturePath = spc.getLu();
                                File file = new File(lecturePath);
                                if (file.exists()) {
                                   data.setFilePath(lecturePath);
                                   data.setTitle(spc.getLn());
                                   data.setDuration(String.valueOf(spc.getSd()));
                                   data.setLastPlayed(StringDecoder.decode(-18906077505L));
                                   data.setFileName(file.getName());
                                   PlaylistActivity.this.playLists.add(data);
                                }
                             }
                          }

                          // This runs on an empty result as well, so the progress bar is hidden
                          // and the empty text shown.
                          updateListVisibility();

                       }
                    });
         }
         return super.onOptionsItemSelected(item);
      }

      if (id == R.id.mn_bookmark) {
         if (TextUtils.isEmpty(selectedSubject)) {
            AppUtils.showInfoDialog(this.context, this.getString(R.string.msg_selectsubject_msg));
            return super.onOptionsItemSelected(item);
         }
         this.progressBar.setVisibility(View.VISIBLE);
         if (this.playLists != null) {
            this.playLists.clear();
         } else {
            this.playLists = new ArrayList<>();
         }

         // Works like the recent-play toggle, but reads the bookmarks from the local database
         // instead of a remote collection.
         if (this.bookmarkActive) {
            this.bookmarkActive = false;
            this.checkExpiryAndLoad(this.selectedSubject, this.selectedSubscription);
         } else {
            this.bookmarkActive = true;
            List<BookmarkDetails> temps = new ArrayList<>();
            SQLiteDatabase database = null;
            try {
               database = new PlayerDatabaseHelper(this.context).getWritableDatabase();
               // "coursename like ?" adds no wildcards, so it matches the subject name under
               // SQLite LIKE rules: ASCII case is ignored and any % or _ in the subject acts as a
               // wildcard.
               Cursor cursor = database.query("bookmarkdetails",
                       new String[]{"coursename", "lecturename", "lecturepath", "bookmarkname",
                               "lectureduration", "lectureplaytimestamp"}, "coursename like ?",
                       new String[]{"" + this.selectedSubject}, null, null, null);
               cursor.moveToFirst();
               while (!cursor.isAfterLast()) {
                  BookmarkDetails details = new BookmarkDetails();
                  details.setCoursename(cursor.getString(0));
                  details.setLecturename(cursor.getString(1));
                  details.setLecturepath(cursor.getString(2));
                  details.setBookmarkname(cursor.getString(3));
                  details.setLectureduration(cursor.getString(4));
                  details.setLectureplaytimestamp(cursor.getString(5));
                  temps.add(details);
                  cursor.moveToNext();
               }
               cursor.close();
            } catch (Exception ex) {
            } finally {
               // Any failure during the read is swallowed and keeps the rows collected so far; the
               // database is closed on both paths.
               if (database != null) {
                  database.close();
               }
            }
            if (temps.size() > 0) {
               for (BookmarkDetails bd : temps) {
                  PlayList data = new PlayList();
                  String lecturePath = bd.getLecturepath();
                  // Bookmarks whose file is missing on the device are skipped; the title joins the
                  // bookmark name and the lecture name with a fixed separator.
                  File file = new File(lecturePath);
                  if (file.exists()) {
                     data.setFilePath(lecturePath);
                     data.setTitle(bd.getBookmarkname() + StringDecoder.decode(-4515736836417L) + bd.getLecturename());
                     data.setDuration(bd.getLectureduration());
                     data.setLastPlayed(bd.getLectureplaytimestamp());
                     data.setFileName(file.getName());
                     this.playLists.add(data);
                  }
               }
            }

            this.updateListVisibility();
         }

         return super.onOptionsItemSelected(item);
      }

      if (id == R.id.mn_licensedetails) {
         try {
            // Runs the license task with this activity as context and callbacks; a failure to
            // start it is logged rather than shown.
            new LicenseDetailsTask(this.context, this, this).execute();
         } catch (Exception ex) {
            ErrorLogger.logError(this.context, ex.getMessage());
         }
         return super.onOptionsItemSelected(item);
      }
      if (id == R.id.mn_onlinebrowser) {
         // Limited access is cleared before the subject check, so it is reset even when the prompt
         // below ends the action.
         hasLimitedAccess = false;
         if (TextUtils.isEmpty(selectedSubject)) {
            AppUtils.showInfoDialog(this.context, this.getString(R.string.msg_selectsubject_msg));
            return super.onOptionsItemSelected(item);
         }

         AppUtils.buildConfirmDialog(this.context, StringDecoder.decode(-3918736382273L), new OnlineBrowserConfirmListener(this)).show();
         return super.onOptionsItemSelected(item);
      }
      if (id == R.id.mn_folderbrowser) {

         if (TextUtils.isEmpty(selectedSubject)) {
            AppUtils.showInfoDialog(this.context, this.getString(R.string.msg_selectsubject_msg));
            return super.onOptionsItemSelected(item);
         }
         // The list is emptied and the view refreshed before the chooser opens, so stale entries
         // do not remain on screen while a folder is picked.
         try {
            if (playLists != null) {
               playLists.clear();
            } else {
               playLists = new ArrayList<>();
            }

            this.updateListVisibility();

            // Configures a folder-only chooser that remembers the last path in this activity's
            // preferences under preferenceKey and shows a memory bar; it cannot create folders,
            // show hidden ones or accept a typed path.
            FolderChooserConfig config = new FolderChooserConfig();
            config.fragmentManager = getFragmentManager();
            String preferenceKey = StringDecoder.decode(-4498556967233L);
            config.preferences = this.preferences;
            config.rememberPath = true;
            config.showMemoryBar = true;
            config.allowCustomPath = false;
            config.folderMode = true;
            config.allowAddFolder = false;
            config.showHidden = false;
            config.skipOverview = false;
            config.applyMemoryThreshold = false;
            config.hideFreeSpace = false;
            config.customFilter = null;
            config.initialPath = null;
            config.memoryBarHeight = 2.0F;
            config.showInternalOnly = false;
            config.singleStorage = false;
            config.preferenceKey = preferenceKey;
            config.theme = this.getResources().getIntArray(R.array.default_light);
            new FolderChooser(this, config).show();

            // The chooser reports through a static listener, so this assignment replaces any
            // earlier one; the pick itself arrives later from the user.
            FolderChooser.listener = new FolderChooser.OnFolderSelectedListener() {
               @Override
               public void onFolderSelected(String path) {
                  PlaylistActivity.this.hasLimitedAccess = false;
                  // Limited access is worked out again on each pick and is true only when the
                  // selected subscription has one specific user type.
                  if (PlaylistActivity.this.selectedSubscription != null && StringDecoder.decode(-2033245739329L).equals(PlaylistActivity.this.selectedSubscription.getUt())) {
                     PlaylistActivity.this.hasLimitedAccess = true;
                  }
                  PlaylistActivity.loadFolderFiles(PlaylistActivity.this, path);
               }
            };
         } catch (Exception ex) {
            // Fall back to the file chooser dialog
            final FileChooserDialog permissionHelper = new FileChooserDialog(this);
            // The chooser accepts folders only; the chosen path is announced in a toast and loaded
            // with loadFolderFiles.
            permissionHelper.directoryOnly = true;
            permissionHelper.filter = new ChooserFileFilter(false);
            permissionHelper.chooseListener = new FileChooserDialog.OnChooseListener() {
               @Override
               public void onChoose(String chosenFile, File fileSelected) {
                  Toast.makeText(PlaylistActivity.this.context, StringDecoder.decode(-2067605477697L) + chosenFile, Toast.LENGTH_SHORT).show();
                  PlaylistActivity.loadFolderFiles(PlaylistActivity.this, chosenFile);
               }
            };
            permissionHelper.build();

            // build runs a second time when the first call left the list adapter or the dialog
            // unset.
            if ((permissionHelper.listAdapter == null) || (permissionHelper.alertDialog == null)) {
               permissionHelper.build();
            }
            // Before Android 6 storage permission is granted at install, so the chooser opens
            // directly; later versions first ask for READ_EXTERNAL_STORAGE through
            // PermissionActivity.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
               permissionHelper.show();
            } else {
               if (permissionHelper.permissionListener == null) {
                  permissionHelper.permissionListener = new ChooserPermissionListener(permissionHelper);
               }
               String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
               Context chooserContext = permissionHelper.context;
               PermissionsHelper.PermissionListener listener = permissionHelper.permissionListener;
               if (permissions.length != 0) {
                  // The permission activity reports back to the listener stored under this request code
                  int requestCode = PermissionsHelper.random.nextInt(1024);
                  PermissionsHelper.listeners.put(requestCode, listener);
                  chooserContext.startActivity(new Intent(chooserContext, PermissionActivity.class)
                          .addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                          .putExtra("PERMISSIONS", permissions)
                          .putExtra("REQUEST_CODE", requestCode));
               } else if (listener != null) {
                  listener.onPermissionGranted(permissions);
               }
            }

         }
         return super.onOptionsItemSelected(item);

      }

      // Sign-out asks for confirmation first and does the cleanup on a background thread, because
      // that work reads the local database and sends Firestore writes.
      if (id == R.id.mn_signout) {
         new AlertDialog.Builder(this.context)
                 .setIcon(android.R.drawable.ic_dialog_alert)
                 .setTitle(this.getString(R.string.lbl_warning))
                 .setMessage(this.getString(R.string.msg_appexit))
                 .setPositiveButton(this.getString(R.string.lbl_yes),
                                    new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialogInterface, int i) {
                                          new Thread(new Runnable() {
                                             @Override
                                             public void run() {
                                                try {
                                                   // The login check service is stopped first; a
                                                   // failure to stop it is ignored so the rest of
                                                   // sign-out still runs.
                                                   PlaylistActivity.this.context.stopService(new Intent(PlaylistActivity.this.context, LoginCheckService.class));
                                                } catch (Exception ex) {
                                                }
                                                // The user id is read here, before the preferences
                                                // are cleared further down.
                                                String userId = AppUtils.getSafenetUserId(PlaylistActivity.this.context);
                                                List<SafenetUserSubscription> localSubscriptions = new ArrayList<>();
                                                SQLiteDatabase database = null;
                                                try {
                                                   database = new PlayerDatabaseHelper(PlaylistActivity.this.context).getWritableDatabase();
                                                   // Reads each locally stored subscription row; read
                                                   // errors are swallowed and keep whatever rows were
                                                   // collected.
                                                   Cursor cursor = database.query("usersubscription",
                                                           new String[]{"ui", "d", "rd", "us", "usi", "ut"}, null, null, null,
                                                           null, null);
                                                   cursor.moveToFirst();
                                                   while (!cursor.isAfterLast()) {
                                                      SafenetUserSubscription subscription = new SafenetUserSubscription();
                                                      subscription.setD(cursor.getDouble(1));
                                                      subscription.setRd(cursor.getDouble(2));
                                                      subscription.setUi(cursor.getString(0));
                                                      subscription.setUs(cursor.getString(3));
                                                      subscription.setUsi(cursor.getString(4));
                                                      subscription.setUt(cursor.getString(5));
                                                      localSubscriptions.add(subscription);
                                                      cursor.moveToNext();
                                                   }
                                                   cursor.close();
                                                } catch (Exception ex) {
                                                } finally {
                                                   if (database != null) {
                                                      database.close();
                                                   }
                                                }
                                                // Each local subscription's rd value is written to
                                                // its remote document, which is found by that
                                                // subscription's usi value.
                                                if (localSubscriptions.size() > 0) {
                                                   for (SafenetUserSubscription ssb : localSubscriptions) {
                                                      HashMap<String, Object> data = new HashMap<>();
                                                      data.put(StringDecoder.decode(-23201044801L), ssb.getRd());
                                                      FirestoreHelper.getSubscriptionDocument(ssb.getUsi()).update(data);
                                                   }
                                                }
                                                // The login document gets two fixed fields and a
                                                // timestamp formatted with the device's default
                                                // locale.
                                                DateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(-36085946689L));
                                                Date date = new Date();
                                                HashMap<String, Object> data = new HashMap<>();
                                                data.put(StringDecoder.decode(-113395358017L), StringDecoder.decode(-121985292609L));
                                                data.put(StringDecoder.decode(-126280259905L), StringDecoder.decode(-139165161793L));
                                                data.put(StringDecoder.decode(-143460129089L), dateFormat.format(date));
                                                FirestoreHelper.getLoginDocument(userId).update(data);

                                                // Clears the shared preferences in full, then
                                                // finishAffinity closes the activities of this task.
                                                PreferencesHelper helper = PreferencesHelper.getInstance(PlaylistActivity.this.context);
                                                SharedPreferences.Editor editor = helper.preferences.edit();
                                                editor.clear();
                                                editor.apply();

                                                PlaylistActivity.this.finishAffinity();

                                             }
                                          }).start();

                                       }
                                    }
                 )
                 .setNegativeButton(this.getString(R.string.lbl_no), null).show();
      }
      // Registration starts only after the user confirms; RegistrationConfirmListener handles the
      // answer.
      if (id == R.id.mn_registration) {
         AppUtils.buildConfirmDialog(this.context, StringDecoder.decode(-4532916705601L), new RegistrationConfirmListener(this)).show();

      }
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
   }

   /**
    * Repeats the device and package checks on each resume, so a change made while the app was in
    * the background is caught when it returns.
    */
   @Override
   public void onResume() {
      super.onResume();
      // Expected values come from AppConstants; the actual ones are read next, each in its own
      // try, so a failed lookup keeps the field's previous value, e.g. signature stays 0 from the
      // constructor on the first resume if the hash lookup fails.
      this.expectedSignature = AppConstants.SIGNATURE_HASH;
      this.expectedPackage = AppConstants.PACKAGE_NAME;
      try {
         this.packageName = getApplicationContext().getPackageName();
      } catch (Exception ex) {
      }
      boolean rooted = false;
      try {
         this.installedPackage = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
      } catch (PackageManager.NameNotFoundException ex) {
      }
      try {
         this.signature = AppUtils.getSignatureHash(this.context);
      } catch (Exception ex) {
      }
      try {
         // Manufacturer and brand are stored in lower case.
         this.manufacturer = Build.MANUFACTURER;
         this.manufacturer = this.manufacturer.toLowerCase();
      } catch (Exception ex) {
      }
      try {
         this.brand = Build.BRAND;
         this.brand = this.brand.toLowerCase();
      } catch (Exception ex) {
      }
      // A device counts as rooted only when detection reports root and the device is not on the
      // excluded list; an error in the exclusion check counts as rooted, while an error in
      // detection itself counts as not rooted.
      try {
         RootChecker rootChecker = new RootChecker(this.context);
         boolean rootDetected = rootChecker.detectRoot();
         if (rootDetected) {
            try {
               if (!rootChecker.isExcludedDevice()) {
                  rooted = true;
               }
            } catch (Exception ex) {
               rooted = true;
            }
         }
      } catch (Exception ex) {
      }
      // Only the first failing check in this chain shows a dialog, so the order of the branches
      // sets their priority.
      if (rooted) {
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_root_phone_msg), false).show();
      } else if (!this.packageName.equalsIgnoreCase(this.expectedPackage)) {
         // The three clone checks compare the runtime package name, the installed package name and
         // the signing hash with the expected values, ignoring case for the names.
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_app_clone), false).show();
      } else if (!this.installedPackage.equalsIgnoreCase(this.expectedPackage)) {
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_app_clone), false).show();
      } else if (this.signature != this.expectedSignature) {
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_app_clone), false).show();
      } else if (AppUtils.isHdmiConnected()) {
         // After the clone checks come HDMI output, wireless charging, developer settings,
         // hotspot, debuggable build, ADB and USB charging; developer settings, hotspot and ADB
         // use OK dialogs with listeners, the rest plain warning dialogs.
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_hdmi_cable), false).show();
      } else if (AppUtils.isWirelessCharging(this.context)) {
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_battery_connect_msg), false).show();
      } else if (AppUtils.isDevelopmentSettingsEnabled(this.context)) {
         AppUtils.buildOkDialog(this.context, this.getString(R.string.msg_usb_debugging_msg), new UsbDebuggingDialogListener(this)).show();
      } else if (AppUtils.isWifiHotspotEnabled(this.context)) {
         AppUtils.buildOkDialog(this.context, this.getString(R.string.msg_hotspot), new HotspotDialogListener(this)).show();
      } else if (AppUtils.isDebuggable(this.context)) {
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_debugging_mode), false).show();
      } else if (AppUtils.isAdbEnabled(this.context)) {
         AppUtils.buildOkDialog(this.context, this.getString(R.string.msg_usb_debugging_msg), new AdbDialogListener(this)).show();
      } else if (AppUtils.isUsbCharging(this.context)) {
         AppUtils.buildWarningDialog(this.context, this.getString(R.string.msg_battery_connect_msg_2), false).show();
      }
   }

   @Override
   public void onStop() {
      super.onStop();
   }

   /**
    * Looks up the user's details for the subject and loads lectures only while the first record's
    * validity date lies at least one whole day ahead. Days come from truncating the remaining
    * milliseconds: 36 hours left gives 1 and loads, while 20 hours, or any past date, gives 0 or
    * less and shows the expiry message. A missing date shows an error but still loads; no record
    * shows a message naming the subject. subscription must be non-null whenever loading goes
    * ahead.
    */
   public final void checkExpiryAndLoad(final String subject, final SafenetUserSubscription subscription) {
      FirestoreHelper.getUserDetailsQuery(AppUtils.getSafenetUserId(this.context), subject).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
         @Override
         public void onSuccess(QuerySnapshot documentSnapshots) {
            try {
               if ((documentSnapshots != null) && (documentSnapshots.getDocuments().size() > 0)) {
                  String validityDate = documentSnapshots.toObjects(SafenetUserDetails.class).get(0).getUvd();
                  if (validityDate != null && !TextUtils.isEmpty(validityDate)) {
                     Date expiryDate = new SimpleDateFormat(StringDecoder.decode(-242244376897L), Locale.ENGLISH).parse(validityDate);
                     Date now = new Date();
                     long remaining = expiryDate.getTime() - now.getTime();
                     if ((int) TimeUnit.DAYS.convert(remaining, TimeUnit.MILLISECONDS) <= 0) {
                        PlaylistActivity.this.progressBar.setVisibility(View.GONE);
                        AppUtils.showInfoDialog(PlaylistActivity.this.context, StringDecoder.decode(-293783984449L));
                     } else {
                        PlaylistActivity.loadLecturesByUserType(PlaylistActivity.this, subject, subscription.getUt());
                     }
                  } else {
                     AppUtils.showError(PlaylistActivity.this.context, StringDecoder.decode(-160639998273L));
                     PlaylistActivity.loadLecturesByUserType(PlaylistActivity.this, subject, subscription.getUt());
                  }
               } else {
                  PlaylistActivity.this.progressBar.setVisibility(View.GONE);
                  AppUtils.showInfoDialog(PlaylistActivity.this.context, StringDecoder.decode(-439812872513L) + subject);
               }
            } catch (Exception ex) {
               // Exceptions, such as a date that does not match the pattern, are logged rather
               // than shown.
               ErrorLogger.logError(PlaylistActivity.this.context, ex.getMessage());
            }
         }
      });
   }

   /**
    * Hides the progress bar, then shows the list and notifies the adapter when the playlist has
    * entries, or shows the empty text otherwise; the adapter is not notified on the empty path,
    * since the list is hidden there.
    */
   public final void updateListVisibility() {
      this.progressBar.setVisibility(View.GONE);
      if (this.playLists != null && this.playLists.size() != 0) {
         this.emptyText.setVisibility(View.GONE);
         this.recyclerView.setVisibility(View.VISIBLE);
         this.adapter.notifyDataSetChanged();
         return;
      }
      this.emptyText.setVisibility(View.VISIBLE);
      this.recyclerView.setVisibility(View.GONE);
   }


   /**
    * Reacts to a spinner choice: hides both browser items, clears the selected subscription and
    * shows progress, then either empties the list for the placeholder or records the subject and
    * routes by user type.
    */
   public class SubjectSelectListener implements AdapterView.OnItemSelectedListener {

      @Override
      public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
         PlaylistActivity.this.progressBar.setVisibility(View.VISIBLE);
         PlaylistActivity.this.folderBrowserItem.setVisible(false);
         PlaylistActivity.this.onlineBrowserItem.setVisible(false);
         PlaylistActivity.this.selectedSubscription = null;
         // The placeholder is recognized by its text, the same value that loadSubscriptions puts
         // first in the spinner.
         if (!parent.getItemAtPosition(pos).toString().equals(StringDecoder.decode(-2896534165825L))) {
            PlaylistActivity.this.selectedSubject = parent.getItemAtPosition(pos).toString();

            // The first spinner entry is the placeholder, so subscriptions are shifted by one
            PlaylistActivity.this.selectedSubscription = subscriptions.get(pos - 1);

            String userTypeStr = PlaylistActivity.this.selectedSubscription.getUt();
            // A subscription without a type falls back to a default type, and the resulting type
            // is stored as "safenetUserType" in the shared preferences before routing.
            if (userTypeStr == null) {
               userTypeStr = StringDecoder.decode(-2376843123009L);
            }
            PreferencesHelper helper = PreferencesHelper.getInstance(PlaylistActivity.this.context);
            SharedPreferences.Editor editor = helper.preferences.edit();
            editor.putString("safenetUserType", userTypeStr);
            editor.apply();

            if (StringDecoder.decode(-2406907894081L).equals(userTypeStr)
                    || StringDecoder.decode(-2436972665153L).equals(userTypeStr)
                    || StringDecoder.decode(-2522872011073L).equals(userTypeStr)
                    || StringDecoder.decode(-2583001553217L).equals(userTypeStr)
            ) {
               // Every type in this group except one starts the login check service. The launched
               // flag is reset first, before the service is started again.
               if (!(StringDecoder.decode(-2694670702913L).equals(userTypeStr))) {
                  try {
                     LoginCheckService.launched = false;
                     Intent collectorService = new Intent(PlaylistActivity.this.context, LoginCheckService.class);
                     PlaylistActivity.this.startService(collectorService);
                  } catch (Exception ex) {
                     String tag = ErrorLogger.TAG;
                     ex.printStackTrace();
                  }
               }

               // Whichever type in this group matched, the expiry check follows and the lectures
               // load from there.
               checkExpiryAndLoad(PlaylistActivity.this.selectedSubject, PlaylistActivity.this.selectedSubscription);
            } else if (StringDecoder.decode(-2754800245057L).equals(userTypeStr)) {
               try {
                  PlaylistActivity.this.context.stopService(new Intent(PlaylistActivity.this.context, LoginCheckService.class));
               } catch (Exception ex) {
               }
               PlaylistActivity.this.progressBar.setVisibility(View.GONE);

               if (PlaylistActivity.this.playLists != null) {
                  PlaylistActivity.this.playLists.clear();
               } else {
                  PlaylistActivity.this.playLists = new ArrayList<>();
               }
               PlaylistActivity.this.updateListVisibility();
               PlaylistActivity.this.checkExpiryAndLoad(PlaylistActivity.this.selectedSubject, PlaylistActivity.this.selectedSubscription);
            } else {
               // Any other type is refused with the login-not-allowed message and leaves the list
               // as it was.
               PlaylistActivity.this.progressBar.setVisibility(View.GONE);
               AppUtils.showInfoDialog(PlaylistActivity.this.context, PlaylistActivity.this.context.getString(R.string.msg_login_not_allowed));
            }

         } else {
            // The placeholder means no subject is chosen, so the list is emptied.
            PlaylistActivity.this.progressBar.setVisibility(View.GONE);

            if (PlaylistActivity.this.playLists != null) {
               PlaylistActivity.this.playLists.clear();
            } else {
               PlaylistActivity.this.playLists = new ArrayList<>();
            }
            PlaylistActivity.this.updateListVisibility();
         }

      }

      @Override
      public void onNothingSelected(AdapterView<?> arg0) {
      }
   }

   /**
    * Hides the progress bar and shows the no-data message, with NoDataDialogListener handling the
    * button.
    */
   public final void showNoDataDialog() {
      this.progressBar.setVisibility(View.GONE);
      AppUtils.buildOkDialog(context, StringDecoder.decode(-5022542977345L), new NoDataDialogListener(this)).show();
   }

   /**
    * This is the subclass of AsyncTask which is used to download lecture video file
    */
   public class DownloadTask extends AsyncTask {

      /**
       * File the encrypted download is written to; it is deleted before the download starts and
       * again if the download fails after the file was opened.
       */
      public File targetFile;
      /**
       * Message of the exception that ended doInBackground, passed on to showDownloadError.
       */
      public String errorMessage;
      public Context context;
      public Activity activity;
      public RegistrationCallback callback;
      /**
       * These dialog views come from the custom layout built in onPreExecute and are updated
       * during the download.
       */
      public ProgressBar downloadProgress;
      public AlertDialog progressDialog;
      public TextView messageView;
      public AlertDialog.Builder dialogBuilder;

      /**
       * callback receives the success or failure report in onPostExecute; activity supplies the
       * content view and the UI thread for progress updates.
       */
      public DownloadTask(File targetFile, String courseTopic, RegistrationCallback callback, Context context, Activity activity) {
         super();
         this.callback = callback;
         this.targetFile = targetFile;
         this.context = context;
         this.activity = activity;
      }

      /**
       * Expects the URL string as params[0] and returns Boolean true on success or false on any
       * exception.
       */
      @Override
      public Object doInBackground(Object[] params) {
         HttpURLConnection connection = null;
         InputStream input = null;
         FileOutputStream fs = null;
         try {
            URL url;
            String uri = ((String) params[0]);

            // When the URL contains a set substring, a replacement is made before the URL object
            // is built.
            if ((uri != null) && uri.contains(StringDecoder.decode(-2157799790913L))) {
               uri = uri.replace(StringDecoder.decode(-2166389725505L),
                                 StringDecoder.decode(-2174979660097L));
            }
            url = new URL(uri);
            // An existing target file is removed first, so a stale copy is not mixed with the new
            // one.
            if (this.targetFile.exists()) {
               this.targetFile.delete();
            }
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // Check connection status
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
               // A response other than 200 becomes an IOException carrying the code and the
               // reason, which ends up in errorMessage.
               throw new IOException(StringDecoder.decode(-2192159529281L) + connection.getResponseCode() + StringDecoder.decode(-2256584038721L) + connection.getResponseMessage());
            }

            // Here we fetch file total size from the connection request
            int fileLength = connection.getContentLength();

            // Here we create Input Stream to read data from url connection
            input = connection.getInputStream();

            // The downloaded data is written encrypted into the target file
            IvParameterSpec ips = new IvParameterSpec(AppConstants.IV);
            // The key is derived with the factory algorithm from AppConstants using 65536
            // iterations and a 256-bit length, then rewrapped as a SecretKeySpec for the cipher
            // algorithm.
            SecretKeyFactory factory = SecretKeyFactory.getInstance(AppConstants.KEY_FACTORY_ALGORITHM);
            SecretKey secretSpec = factory.generateSecret(new PBEKeySpec(AppConstants.KEY_PASSWORD.toCharArray(), AppConstants.KEY_SALT.getBytes(), 65536, 256));
            SecretKeySpec secretKey = new SecretKeySpec(secretSpec.getEncoded(), AppConstants.KEY_ALGORITHM);
            Cipher cA = Cipher.getInstance(AppConstants.CIPHER_TRANSFORMATION);
            cA.init(Cipher.ENCRYPT_MODE, secretKey, ips);
            fs = new FileOutputStream(this.targetFile);
            CipherOutputStream cos = new CipherOutputStream(fs, cA);

            // Reads in 1 MiB chunks; each chunk is written through the cipher whether or not
            // progress is published.
            byte data[] = new byte[1024 * 1024];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
               // Progress is only published when the content length is known
               if (fileLength > 0) {
                  total += count;
                  try {
                     // total is a long, so total * 100 cannot overflow for large files; 5 MiB of
                     // 20 MiB gives 5242880 * 100 / 20971520 = 25.
                     int progress = (int) (total * 100 / fileLength);
                     String progressStr = ErrorLogger.formatSize(total);
                     String totalStr = ErrorLogger.formatSize(fileLength);
                     try {
                        // Text progress goes to the UI thread through DownloadProgressUpdater;
                        // failures while publishing progress are ignored and do not stop the
                        // download.
                        activity.runOnUiThread(new DownloadProgressUpdater(this, progressStr, totalStr, progress));
                     } catch (Exception ex) {
                     }
                     if (downloadProgress != null) {
                        downloadProgress.setProgress(progress);
                     }
                  } catch (Exception ex) {
                  }
               }

               cos.write(data, 0, count);
            }
            input.close();
            // Closing the CipherOutputStream finishes the cipher and writes its final block, so
            // the file is complete only after this call.
            cos.close();
            connection.disconnect();

            return true;
         } catch (Exception ex) {
            // On failure the streams are closed and the connection dropped before the result is
            // reported.
            this.errorMessage = ex.getMessage();
            try {
               if (input != null) {
                  input.close();
               }
               if (fs != null) {
                  fs.close();
               }
            } catch (IOException ignored) {
            }
            if (connection != null) {
               connection.disconnect();
            }
            // A download that broke off leaves no partial file to be taken for a local copy.
            if (fs != null) {
               this.targetFile.delete();
            }
            return false;
         }
      }

      /**
       * Runs on the UI thread before the download: builds a non-cancelable dialog from
       * custom_dialog and keeps its message view and progress bar for updates.
       */
      @Override
      public void onPreExecute() {
         super.onPreExecute();

         this.dialogBuilder = new AlertDialog.Builder(this.context);

         ViewGroup viewGroup = this.activity.findViewById(android.R.id.content);
         View dialogView = LayoutInflater.from(this.context).inflate(R.layout.custom_dialog, viewGroup, false);

         this.messageView = dialogView.findViewById(R.id.txtMessage);
         this.downloadProgress = dialogView.findViewById(R.id.pBar);

         this.dialogBuilder.setView(dialogView);
         this.progressDialog = this.dialogBuilder.create();
         this.progressDialog.setCancelable(false);
         if (this.progressDialog != null) {
            this.progressDialog.show();
         }

      }

      /**
       * Runs on the UI thread with the result of doInBackground and hands the outcome to the
       * callback.
       */
      @Override
      public void onPostExecute(Object result) {
         // The dialog is dismissed only while the activity is not finishing; errors while
         // dismissing are ignored.
         try {
            if (!PlaylistActivity.this.isFinishing()) {
               if ((this.progressDialog != null)) {
                  if (this.progressDialog.isShowing()) {
                     this.progressDialog.dismiss();
                  }
               }
            }
         } catch (Exception ex) {
         }
         // Success asks the callback to show the storage prompt; failure passes errorMessage to
         // showDownloadError.
         boolean isSuccess = (Boolean) result;
         if (isSuccess) {
            this.callback.showStoragePrompt();
         } else {
            this.callback.showDownloadError(this.errorMessage);
         }

      }
   }

   /**
    * Called from onCreate after context is set: finds the list, empty text and spinner, creates
    * the empty playlist and subscription lists, and gives the playlist to the adapter.
    */
   public final void initViews() {

      this.recyclerView = findViewById(R.id.recycler);
      this.emptyText = findViewById(R.id.emptyTxt);
      this.playLists = new ArrayList<>();
      this.subjectSpinner = findViewById(R.id.spinnerSubject);
      this.subscriptions = new ArrayList<>();

      this.layoutManager = new LinearLayoutManager(getApplicationContext());
      this.recyclerView.setLayoutManager(this.layoutManager);
      this.recyclerView.setItemAnimator(new ListItemAnimator());

      this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
      this.recyclerView.setNestedScrollingEnabled(false);

      // playLecture and downloadVideo are passed as method references, so row actions call back
      // into this activity.
      this.adapter = new PlaylistAdapter(getApplicationContext(), this.playLists, this::playLecture, this::downloadVideo);
      this.recyclerView.setAdapter(adapter);


   }

   /**
    * Shows a failed download's message after a fixed prefix.
    */
   @Override
   public void showDownloadError(String errorMessage) {
      String message = errorMessage;
      // When the message contains a marker, it is cut off from the marker on before being shown.
      if (message != null && message.contains(StringDecoder.decode(-3115577497921L))) {
         message = message.substring(0, message.indexOf(StringDecoder.decode(-3124167432513L)));
      }
      AppUtils.showInfoDialog(this.context, StringDecoder.decode(-3132757367105L) + message);
   }

   /**
    * Playback needs a selected subject, loaded subscriptions and no blocking message from
    * SecurityCheck; the subscriptions are then fetched again and SubscriptionCheckListener decides
    * about the given lecture. Errors become a long toast.
    */
   @Override
   public void playLecture(PlayList lecture) {
      try {
         if (TextUtils.isEmpty(selectedSubject)) {
            AppUtils.showInfoDialog(this.context, this.getString(R.string.msg_selectsubject_msg));
            return;
         }
         if ((this.subscriptions == null) || (this.subscriptions.size() == 0)) {
            AppUtils.showInfoDialog(this.context, this.getString(R.string.msg_nodata_msg));
            return;
         }
         String emulatorValue = SecurityCheck.getBlockingMessage(this.context);

         // A non-empty message from SecurityCheck blocks playback and is shown with
         // PlaybackBlockedListener on the button.
         if (!TextUtils.isEmpty(emulatorValue)) {
            AppUtils.buildOkDialog(
                    this.context, emulatorValue, new PlaybackBlockedListener(this, emulatorValue)).show();
            return;
         }

         String userId = AppUtils.getSafenetUserId(this.context);

         FirestoreHelper.subscriptionsQuery(userId).get().addOnSuccessListener(new SubscriptionCheckListener(this, lecture));

      } catch (Exception ex) {
         Toast.makeText(PlaylistActivity.this.context, ex.getMessage(), Toast.LENGTH_LONG).show();

      }

   }

   /**
    * Needs a selected subscription and a download folder before anything else happens.
    */
   @Override
   public void downloadVideo(PlayList lecture) {
      if ((this.selectedSubscription == null)) {
         AppUtils.showInfoDialog(this.context, StringDecoder.decode(-4799204677953L));
         return;
      }
      if ((this.downloadDir == null)) {
         AppUtils.showInfoDialog(this.context, StringDecoder.decode(-4902283893057L));
         return;
      }
      // The download URL is the lecture's URL with two fixed suffixes appended.
      String fileUrl = lecture.getUrlPath() + StringDecoder.decode(-4666060691777L) + StringDecoder.decode(-4674650626369L);
      // The file name matches the one showLectures checks, so the finished file becomes the
      // lecture's local copy; DownloadConfirmListener is handed this target and the URL with the
      // confirm dialog.
      File targetFile = new File(this.downloadDir, lecture.getFileName());

      AppUtils.buildConfirmDialog(this.context, this.getString(R.string.msg_download_video), new DownloadConfirmListener(this, targetFile, fileUrl)).show();
   }

   /**
    * Reports success and reloads subscriptions, so the spinner is rebuilt from the current data.
    */
   @Override
   public void onSuccess() {
      AppUtils.showInfoDialog(this.context, this.getString(R.string.msg_activation_success));
      this.loadSubscriptions();
   }

   /**
    * Shows the failure text exactly as it was received.
    */
   @Override
   public void onFailure(String errorMessage) {
      AppUtils.showInfoDialog(this.context, errorMessage);
   }

   /**
    * Called by DownloadTask after a successful download; DownloadCompleteListener handles the
    * dialog's button.
    */
   @Override
   public void showStoragePrompt() {
       AppUtils.showOkDialog(this.context, StringDecoder.decode(-3021088217409L), new DownloadCompleteListener(this));
   }
}
