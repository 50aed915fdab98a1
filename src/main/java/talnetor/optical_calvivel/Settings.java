/*
 * Builds the settings screen where the user chooses a sound source, a pitch collection, a
 * waveform, axis mappings and a background colour, and then starts the Calvivel activity or
 * records a microphone clip. onCreate starts mobile ads initialization, an app update info request
 * and an in-app review flow request, and wires up views and listeners. onResume reloads every
 * saved choice from the "settingPreferences" store and onPause writes them back, so the
 * preferences field and the view fields must be ready before either runs. Both action buttons
 * first pass through requestAudioPermissions, whose asynchronous answer arrives in
 * onRequestPermissionsResult under request code 123. The recording path streams 16-bit mono audio
 * at 44100 Hz on its own thread into rec_in.wav in the app's files directory.
 */
package talnetor.optical_calvivel;

import core.PermissionHelper;
import core.Strings;

import fonts.FontLoader;

import windows.WindowSetup;

import updates.UpdateCoordinator;

import viewcompat.InsetsCompat;
import viewcompat.InsetsListener;

import playcore.PlayLogger;
import playcore.RemoteRunnable;
import playcore.ServiceConnector;
import playcore.SignatureVerifier;

import tasks.FailureListener;
import tasks.SuccessListener;
import tasks.TaskExecutors;
import tasks.TaskListener;
import tasks.TaskResult;
import tasks.TaskSource;

import adconfig.RequestSettings;

import support.SettingsHost;

import ads.client.AdsSettings;
import adsclient.ClientRegistry;
import adsclient.RequestConfigurationParcel;
import ads.client.ScheduledTask;
import ads.client.SettingsHolder;

import helpers.AdsInitListener;
import app.calvivel.AnimationUpdater;
import app.calvivel.DialogClickListener;
import app.calvivel.ItemSelectionListener;
import app.calvivel.PopupDismissListener;
import app.calvivel.RecordingTimer;
import app.calvivel.SettingsHelper;
import app.calvivel.SoundPreset;
import helpers.TaskResultListener;
import app.calvivel.UpdateSnackbar;

import text.TextFormatter;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.ads.L9;
import com.google.android.gms.internal.ads.j9;
import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.sc;

import base.BaseActivity;

import adsutil.AdExecutors;
import logging.AdLog;

import formats.WaveParams;
import audio.AudioPipeline;
import audiowriter.WavWriter;

import executors.MainThreadExecutor;

import listeners.UpdateInfoListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import review.PlayCoreException;
import review.ReviewClient;

import reviewtasks.ReviewFlowRequest;

import appupdate.AppUpdateClient;
import appupdate.ListenerRegistry;
import appupdate.UpdateRequest;
import appupdate.UpdateService;

/**
 * Besides being the activity, it is the popup menu click listener handed to every axis popup built
 * in showMenu.
 */
public class Settings extends BaseActivity implements AdapterView.OnItemSelectedListener, PopupMenu.OnMenuItemClickListener {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Five display labels for pitch offsets, from -2 up to +2 around C4.
     */
    public final String[] NAMES_OF_PITCHES = {"-2", "-1", "0(C4)", "+1", "+2"};
    public UpdateCoordinator updateManager;

    // pitch offsets of each collection, indexed by the selected collection
    public final int[][] VALUES_OF_PITCHES = {
            {},
            {0, 4, 8},
            {0, 3, 6, 9},
            {0, 2, 4, 6, 8, 10},
            {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11},
            {}
    };
    /**
     * Filled in onCreate in a fixed order, and each box's list position is the pitch value
     * startCalvivel sends and the suffix of its "isChecked" preference key.
     */
    public final ArrayList<CheckBox> checkBoxes = new ArrayList<>();
    public ScrollView scrollView;
    public SharedPreferences preferences;
    /**
     * Axis letters indexed like axisButtons, used by onMenuItemClick to rebuild a button's
     * two-line label.
     */
    public final String[] axisText = {"X", "Y", "Z"};
    /**
     * Last colour passed to applyBackgroundColor, kept so onPause can persist it.
     */
    public int backgroundColor;
    public Spinner collectionSpinner, waveformSpinner;
    public LinearLayout controlsLayout;
    public TextView calvivelHintView;
    public Button calvivelButton, recTextButton;
    public Button[] axisButtons;
    public Button axisXButton, axisYButton, axisZButton;
    public SimpleRangeView rangeView;
    public TextView sourceNameView;
    public ArrayAdapter collectionAdapter, recordingAdapter;
    public AdView adView;
    public ColorSeekBar backgroundSeekBar;
    public int collectionIndex;
    /**
     * Sound length restored from preferences, with a default of 2.0, and passed unchanged into the
     * SoundPreset.
     */
    public double duration = 0;
    /**
     * Index 0 to 2 of the axis button whose popup is open, set in showMenu and read in
     * onMenuItemClick.
     */
    public int selectedAxis = 0;
    public Thread audioThread = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // ads initialization
        AdsInitListener initListener = new AdsInitListener();
        AdsSettings adsSettings = AdsSettings.getInstance();
        boolean startInitialization;
        // The lock makes only the first caller start initialization. A caller arriving while
        // initialization is running just queues its listener, and one arriving after it has
        // finished gets initializationStatus() instead.
        synchronized (adsSettings.lock) {
            if (adsSettings.initializing) {
                adsSettings.listeners.add(initListener);
                startInitialization = false;
            } else if (adsSettings.initialized) {
                adsSettings.initializationStatus();
                startInitialization = false;
            } else {
                adsSettings.initializing = true;
                adsSettings.listeners.add(initListener);
                startInitialization = true;
            }
        }
        if (startInitialization) {
            // Connecting, registering listeners and choosing the initialization thread all happen
            // under clientLock, so no other caller can use the client while it is half set up.
            synchronized (adsSettings.clientLock) {
                try {
                    adsSettings.connect(this);
                    adsSettings.client.addInitializationListener(new po(1, adsSettings));
                    adsSettings.client.setAdapterFactory(new sc());
                    RequestSettings requestConfiguration = adsSettings.requestConfiguration;
                    // The request configuration is sent only when its mode is not -1. A
                    // RemoteException here is logged and setup continues.
                    if (requestConfiguration.mode != -1) {
                        try {
                            adsSettings.client.setRequestConfiguration(new RequestConfigurationParcel(requestConfiguration));
                        } catch (RemoteException e) {
                            AdLog.warn("Unable to set request configuration parcel.", e);
                        }
                    }
                } catch (RemoteException e) {
                    AdLog.error("MobileAdsSettingManager initialization failed", e);
                }
                j9.a(this);
                // The two flag checks choose where client initialization runs: the background
                // executor, the worker executor, or inline on the calling thread when neither pair
                // of flags holds.
                if ((Boolean) L9.a.q() && (Boolean) ClientRegistry.instance.flags.read(j9.Vb)) {
                    AdLog.debug("Initializing on bg thread");
                    AdExecutors.background.execute(new ScheduledTask(adsSettings, 1));
                } else if ((Boolean) L9.b.q() && (Boolean) ClientRegistry.instance.flags.read(j9.Vb)) {
                    AdExecutors.worker.execute(new ScheduledTask(adsSettings, 0));
                } else {
                    AdLog.debug("Initializing on calling thread");
                    adsSettings.initializeClient();
                }
                new SettingsHolder(this);
                new SettingsHolder(this);
                new SettingsHolder(this);
            }
        }

        adView = findViewById(R.id.adView);
        // Turning off fitting to system windows lets content draw under the system bars. The
        // insets listener set on the scroll view right after handles the bar insets instead.
        WindowSetup.setFitsSystemWindows(getWindow(), false);

        View innerScrollView = findViewById(R.id.scrollView);
        InsetsListener listener = new InsetsListener(2);
        InsetsCompat.setInsetsListener(innerScrollView, listener);

        // update info request
        updateManager = new UpdateCoordinator(this);
        AppUpdateClient updateClient = updateManager.client;
        UpdateService updateService = updateClient.service;
        String packageName = updateClient.context.getPackageName();
        ServiceConnector connection = updateService.connection;
        TaskResult updateTask;
        // Without a service connection, the request is not sent. A TaskResult is built that
        // already holds a PlayCoreException(-9, 1), so both branches yield a task for the shared
        // listener wiring below.
        if (connection == null) {
            PlayLogger logger = UpdateService.logger;
            Object[] args = {-9};
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayLogger.formatMessage(logger.tag, "onError(%d)", args));
            }
            PlayCoreException exception = new PlayCoreException(-9, 1);
            updateTask = new TaskResult();
            updateTask.setException(exception);
        } else {
            UpdateService.logger.info("requestUpdateInfo(%s)", packageName);
            TaskSource source = new TaskSource();
            UpdateRequest request = new UpdateRequest(updateService, source, packageName, source);
            // The request is wrapped a second time with the connection and posted to the
            // connection's handler, so it runs on that handler's thread. The caller only keeps
            // source.task.
            UpdateRequest connectedRequest = new UpdateRequest(connection, source, source, request, 2);
            connection.getHandler().post(connectedRequest);
            updateTask = source.task;
        }
        UpdateInfoListener updateListener = new UpdateInfoListener(updateManager);
        MainThreadExecutor updateExecutor = TaskExecutors.MAIN_THREAD;
        // Listeners are run on the main-thread executor, so the update listener can touch views.
        TaskListener updateTaskListener = new TaskListener(updateExecutor, updateListener);
        updateTask.listenerQueue.add(updateTaskListener);
        updateTask.flushIfComplete();

        scrollView = findViewById(R.id.scrollView);
        collectionSpinner = findViewById(R.id.collectionsSpinner);
        waveformSpinner = findViewById(R.id.waveformSpinner);
        controlsLayout = findViewById(R.id.controlsLayout);
        calvivelHintView = findViewById(R.id.calvivelHintView);

        LinearLayout leftLayout = findViewById(R.id.leftLinearLayout);
        LinearLayout rightLayout = findViewById(R.id.rightLinearLayout);

        // order is relevant for correct functioning
        checkBoxes.add(findViewById(R.id.zeroCheckBox));
        checkBoxes.add(findViewById(R.id.twoCheckBox));
        checkBoxes.add(findViewById(R.id.threeCheckBox));
        checkBoxes.add(findViewById(R.id.fourCheckBox));
        checkBoxes.add(findViewById(R.id.fiveCheckBox));
        checkBoxes.add(findViewById(R.id.sixCheckBox));
        checkBoxes.add(findViewById(R.id.sevenCheckBox));
        checkBoxes.add(findViewById(R.id.eightCheckBox));
        checkBoxes.add(findViewById(R.id.nineCheckBox));
        checkBoxes.add(findViewById(R.id.minusOneCheckBox));
        checkBoxes.add(findViewById(R.id.minusTwoCheckBox));
        checkBoxes.add(findViewById(R.id.minusThreeCheckBox));

        collectionAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.collections_array));
        collectionAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        recordingAdapter = new ArrayAdapter<>(this, R.layout.spinner_item, getResources().getStringArray(R.array.recording_collections_array));
        recordingAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        collectionSpinner.setAdapter(collectionAdapter);
        // Collection selection is handled by ItemSelectionListener, which gets both side layouts.
        // This activity's own onItemSelected does nothing.
        collectionSpinner.setOnItemSelectedListener(new ItemSelectionListener(this, leftLayout, rightLayout));

        ArrayAdapter<CharSequence> waveformAdapter = new ArrayAdapter(this, R.layout.spinner_item, getResources().getStringArray(R.array.wave_form_array));
        waveformAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        waveformSpinner.setAdapter(waveformAdapter);

        backgroundSeekBar = findViewById(R.id.backgroundSeekBar);
        calvivelButton = findViewById(R.id.calvivelButton);
        // These starting colours mark the Calvivel source as active. onResume overrides them with
        // the saved colours.
        calvivelButton.setTextColor(getApplicationContext().getColor(R.color.deep));
        recTextButton = findViewById(R.id.recTextButton);
        recTextButton.setTextColor(getApplicationContext().getColor(R.color.done));

        axisXButton = findViewById(R.id.xAxisButton);
        axisYButton = findViewById(R.id.yAxisButton);
        axisZButton = findViewById(R.id.zAxisButton);
        axisButtons = new Button[]{axisXButton, axisYButton, axisZButton};

        rangeView = findViewById(R.id.rangeView);
        sourceNameView = findViewById(R.id.soundSourceNameView);

        rangeView.setOnRangeLabelsListener(new SettingsHelper(this));

        // review flow request
        SettingsHost adsHost = new SettingsHost(this, 24, adView);
        ReviewClient reviewClient = new ReviewClient(this);
        ReviewFlowRequest flowRequest = new ReviewFlowRequest();
        ServiceConnector connector = reviewClient.connector;
        TaskResult reviewTask;
        if (connector != null) {
            PlayLogger verifierLogger = SignatureVerifier.logger;
            // versionCode stays 0 unless the store package com.android.vending is installed,
            // enabled and passes SignatureVerifier. In any of those other cases the version check
            // below fails with code -6.
            int versionCode = 0;
            PackageInfo packageInfo;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent. That
                // case is turned into null so it falls through to the version check.
                packageInfo = getPackageManager().getPackageInfo("com.android.vending", PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                packageInfo = null;
            }
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (applicationInfo != null && applicationInfo.enabled && SignatureVerifier.verify(packageInfo.signatures)) {
                    versionCode = packageInfo.versionCode;
                }
            }
            // the request needs a recent enough Play Store
            if (versionCode < 82380000) {
                PlayLogger logger = ReviewClient.logger;
                Object[] args = {-6};
                if (Log.isLoggable("PlayCore", Log.ERROR)) {
                    Log.e("PlayCore", PlayLogger.formatMessage(logger.tag, "onError(%d)", args));
                }
                PlayCoreException exception = new PlayCoreException(-6, 0);
                reviewTask = new TaskResult();
                reviewTask.setException(exception);
            } else {
                // The review request follows the same pattern as the update request: an inner
                // runnable wrapped by the connector and posted to its handler.
                TaskSource source = new TaskSource();
                RemoteRunnable request = new RemoteRunnable(reviewClient, source, source, flowRequest);
                RemoteRunnable connectedRequest = new RemoteRunnable(connector, source, source, request);
                connector.getHandler().post(connectedRequest);
                reviewTask = source.task;
            }
        } else {
            // With no connector, the task fails at once with code -2.
            PlayLogger logger = ReviewClient.logger;
            Object[] args = {-2};
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayLogger.formatMessage(logger.tag, "onError(%d)", args));
            }
            PlayCoreException exception = new PlayCoreException(-2, 0);
            reviewTask = new TaskResult();
            reviewTask.setException(exception);
        }
        TaskResultListener successListener = new TaskResultListener(adsHost);
        MainThreadExecutor reviewExecutor = TaskExecutors.MAIN_THREAD;
        // The same TaskResultListener class is registered twice. The cast to SuccessListener or
        // FailureListener decides which outcome each queue entry receives.
        TaskListener successEntry = new TaskListener(reviewExecutor, (SuccessListener) successListener);
        reviewTask.listenerQueue.add(successEntry);
        reviewTask.flushIfComplete();
        TaskResultListener failureListener = new TaskResultListener(adsHost);
        TaskListener failureEntry = new TaskListener(reviewExecutor, (FailureListener) failureListener);
        reviewTask.listenerQueue.add(failureEntry);
        reviewTask.flushIfComplete();

        // The return value is ignored here. It just starts the permission prompt if either
        // permission is missing.
        requestAudioPermissions();
        // This runs before onResume restores the saved source name, so it sees the layout's
        // initial text.
        if (sourceNameView.getText().equals("Calvivel sound")) {
            controlsLayout.setVisibility(View.VISIBLE);
            calvivelHintView.setVisibility(View.VISIBLE);
        }
    }

    public void callShowApps(View view) {
        openInstructions("apps");
    }

    public void callShowInstructions(View view) {
        openInstructions("instructions");
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.spinner_popup_menu, menu);
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The update snackbar listener is removed from the client's registry. The client is locked
        // first and then the registry, and refresh() runs after the removal while the registry
        // lock is still held.
        if (updateManager != null) {
            UpdateSnackbar updateSnackbar = updateManager.listener;
            if (updateSnackbar != null) {
                AppUpdateClient updateClient = updateManager.client;
                synchronized (updateClient) {
                    ListenerRegistry registry = updateClient.listenerRegistry;
                    synchronized (registry) {
                        registry.logger.info("unregisterListener");
                        registry.listeners.remove(updateSnackbar);
                        registry.refresh();
                    }
                }
            }
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        if (item.hasSubMenu()) {
            return true;
        } else {
            // The tapped axis button gets its letter, a line break and the item title. For
            // example, selectedAxis 1 with an item titled GAIN gives "Y\nGAIN". Items that open a
            // submenu leave the label unchanged.
            axisButtons[selectedAxis].setText(String.format("%s\n%s", axisText[selectedAxis], item.getTitle()));
            return true;
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // preferences is assigned in onResume, which the platform always runs before onPause, so
        // it is not null here.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("backgroundColor", backgroundColor).apply();
        editor.putString("sourceName", String.valueOf(sourceNameView.getText())).apply();
        editor.putFloat("duration", (float) duration);
        editor.putFloat("thumbX", backgroundSeekBar.getThumbX()).apply();
        editor.putInt("calvivelTextColor", calvivelButton.getCurrentTextColor()).apply();
        editor.putInt("recTextColor", recTextButton.getCurrentTextColor()).apply();
        editor.putInt("rangeBarStart", rangeView.getStart());
        editor.putInt("rangeBarEnd", rangeView.getEnd());
        // Spinner positions are stored, not item text, so they map back to the same adapter
        // entries only while the adapter currently set is the same one.
        editor.putInt("selectedCollection", collectionSpinner.getSelectedItemPosition());
        editor.putInt("waveform", waveformSpinner.getSelectedItemPosition());
        // The full two-line button label is saved, and onResume sets it back verbatim.
        editor.putString("axisX", (String) axisButtons[0].getText());
        editor.putString("axisY", (String) axisButtons[1].getText());
        editor.putString("axisZ", (String) axisButtons[2].getText());
        // One boolean per check box, keyed by its list position.
        for (int i = 0; i < checkBoxes.size(); i++) {
            editor.putBoolean(Strings.join("isChecked", i), checkBoxes.get(i).isChecked());
        }
        editor.commit();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 123 is the request code used by requestAudioPermissions. Results for other codes are
        // only passed to the superclass.
        if (requestCode == 123) {
            // An empty result array means the request did not finish, so nothing is shown.
            if (grantResults.length == 0) {
                return;
            }

            boolean deniedSomePermission = false;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    deniedSomePermission = true;
                    break;
                }
            }

            // When everything is granted, the instructions open only on the first run, and the
            // flag is then cleared so later grants skip them.
            if (!deniedSomePermission) {
                SharedPreferences instructionsPreferences = getSharedPreferences("instructionsPreferences", Context.MODE_PRIVATE);
                if (instructionsPreferences.getBoolean("isFirstRun", true)) {
                    openInstructions("instructions");
                }
                instructionsPreferences.edit().putBoolean("isFirstRun", false).apply();
            } else if (!PermissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA)
                    && !PermissionHelper.shouldShowRationale(this, Manifest.permission.RECORD_AUDIO)) {
                Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Permission required")
                        .setMessage("There are still features for which you denied permission. Please, grant it.")
                        .setCancelable(false)
                        .setIcon(getDrawable(R.drawable.ic_warning_amber))
                        .setPositiveButton("go to Settings", new DialogClickListener(0, this))
                        .setNegativeButton("esc", new DialogClickListener(1, this))
                        .create();
                dialog.show();
                // The message view is looked up after show(), once the dialog's content views
                // exist.
                TextView dialogTextView = dialog.findViewById(android.R.id.message);
                // The custom font is loaded only for an unrestricted context. Otherwise null falls
                // back to the default typeface.
                dialogTextView.setTypeface(!isRestricted()
                        ? FontLoader.loadFont(this, R.font.source_sans_pro, new TypedValue(), 0, null, false, false) : null);
                dialogTextView.setTextSize(12f);
            } else {
                Dialog dialog = new AlertDialog.Builder(this)
                        .setTitle("Permissions required")
                        .setMessage("You did not grant all or some of the permissions required by this app. Please, grant them.")
                        .setCancelable(false)
                        .setIcon(getDrawable(R.drawable.ic_warning_amber))
                        .setPositiveButton("grant", new DialogClickListener(2, this))
                        .setNegativeButton("esc", new DialogClickListener(3, this))
                        .create();
                dialog.show();
                TextView dialogTextView = dialog.findViewById(android.R.id.message);
                dialogTextView.setTypeface(!isRestricted()
                        ? FontLoader.loadFont(this, R.font.source_sans_pro, new TypedValue(), 0, null, false, false) : null);
                dialogTextView.setTextSize(12f);
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The store is fetched on every resume, and onPause writes through this same reference.
        preferences = getSharedPreferences("settingPreferences", Context.MODE_PRIVATE);

        if (preferences != null) {
            // Every key has a default for a first run. For example, a missing "rangeBarEnd" gives
            // a range of 0 to 4, and missing axis keys give the PITCH, GAIN and VIBRATO labels.
            applyBackgroundColor(preferences.getInt("backgroundColor", Color.WHITE));
            sourceNameView.setText(preferences.getString("sourceName", "Calvivel sound"));
            duration = preferences.getFloat("duration", 2.0f);
            calvivelButton.setTextColor(preferences.getInt("calvivelTextColor", getApplicationContext().getColor(R.color.deep)));
            recTextButton.setTextColor(preferences.getInt("recTextColor", getApplicationContext().getColor(R.color.done)));
            backgroundSeekBar.setThumbX(preferences.getFloat("thumbX", 24.0f));

            rangeView.setStart(preferences.getInt("rangeBarStart", 0));
            rangeView.setEnd(preferences.getInt("rangeBarEnd", 4));
            collectionSpinner.setSelection(preferences.getInt("selectedCollection", 0));
            waveformSpinner.setSelection(preferences.getInt("waveform", 0));

            axisButtons[0].setText(preferences.getString("axisX", "X\nPITCH"));
            axisButtons[1].setText(preferences.getString("axisY", "Y\nGAIN"));
            axisButtons[2].setText(preferences.getString("axisZ", "Z\nVIBRATO"));

            // Reads keys "isChecked0" to "isChecked11", one per box, and a missing key leaves the
            // box unchecked.
            for (int i = 0; i < checkBoxes.size(); i++) {
                checkBoxes.get(i).setChecked(preferences.getBoolean("isChecked" + i, false));
            }
        }
    }

    public void openBackgroundMenu(View view) {
        // Any state other than INVISIBLE, including GONE, switches the bar to INVISIBLE, so the
        // first tap on a GONE bar does not show it.
        if (backgroundSeekBar.getVisibility() == View.INVISIBLE) {
            backgroundSeekBar.setVisibility(View.VISIBLE);
        } else {
            backgroundSeekBar.setVisibility(View.INVISIBLE);
        }
        // A new SettingsHelper colour listener is set on every tap, replacing the previous one.
        backgroundSeekBar.setOnColorChangeListener(new SettingsHelper(this));
    }

    /**
     * Returns true only when CAMERA and RECORD_AUDIO are both already granted. Otherwise it starts
     * a request and returns false, so callers act only on a later tap after the user has granted
     * access.
     */
    public final boolean requestAudioPermissions() {
        if (PermissionHelper.checkPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                && PermissionHelper.checkPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        HashSet<Integer> skippedIndexes = new HashSet<>();
        for (int i = 0; i < permissions.length; i++) {
            // Null or empty permission names stop the request with an IllegalArgumentException
            // that lists the whole array.
            if (TextUtils.isEmpty(permissions[i])) {
                throw new IllegalArgumentException(TextFormatter.append(new StringBuilder("Permission request for permissions "),
                        Arrays.toString(permissions), " must not contain null or empty values"));
            }
            // notification permission does not exist before API 33
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                skippedIndexes.add(i);
            }
        }
        int skippedCount = skippedIndexes.size();
        // The filtered array has one slot per permission that is kept. For example, with 2 names
        // and 1 skipped, it has length 1.
        String[] filteredPermissions = skippedCount > 0 ? new String[permissions.length - skippedCount] : permissions;
        if (skippedCount > 0) {
            // If every name is skipped, no request is made and false is returned.
            if (skippedCount == permissions.length) {
                return false;
            }
            int next = 0;
            for (int i = 0; i < permissions.length; i++) {
                if (!skippedIndexes.contains(i)) {
                    filteredPermissions[next] = permissions[i];
                    next++;
                }
            }
        }
        requestPermissions(permissions, 123);
        return false;
    }

    public void recSoundSelected(View view) {
        // Recording starts only when permissions are already granted. Otherwise this tap just
        // triggers the prompt.
        if (requestAudioPermissions()) {
            calvivelButton.setTextColor(getApplicationContext().getColor(R.color.done));
            recTextButton.setTextColor(getApplicationContext().getColor(R.color.deep));
            // The window stops taking touches while recording, so no other control can be used
            // until the flag is cleared.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            sourceNameView.setText("recording...");
            controlsLayout.setVisibility(View.GONE);
            calvivelHintView.setVisibility(View.GONE);
            sourceNameView.setTextColor(getApplicationContext().getColor(R.color.fuchsia));
            // The collection spinner switches to the recording collection list. sinewavesSelected
            // restores the normal list.
            collectionSpinner.setAdapter(recordingAdapter);

            ValueAnimator colorAnim = ValueAnimator.ofArgb(getApplicationContext().getColor(R.color.deep), getApplicationContext().getColor(R.color.done));
            colorAnim.addUpdateListener(new AnimationUpdater(1, this));
            colorAnim.setDuration(2000);
            colorAnim.start();

            //setting the dispatcher up
            final int sizeInBytes = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            String str;
            if (sizeInBytes / 2 > 7168) {
                str = "Buffer size too small should be at least " + sizeInBytes * 2;
                throw new IllegalArgumentException(str);
            }
            // The record buffer is 7168 * 2 = 14336 bytes, which is 7168 mono 16-bit samples,
            // matching the 7168 given to the pipeline below.
            AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 7168 * 2);
            WaveParams format = new WaveParams(44100);
            SettingsHost audioRecordAudioDispatcherHookWrapper = new SettingsHost(audioRecord, 13, format);
            // Capture starts before the pipeline thread is created, so audio is already flowing
            // when the dispatcher first reads.
            audioRecord.startRecording();
            AudioPipeline dispatcher = new AudioPipeline(audioRecordAudioDispatcherHookWrapper, 7168, 0);

            //setting the recorded data transfer up
            RandomAccessFile randomAccessFile;
            try {
                // Mode "rw" creates the file if needed and opens an existing one without
                // truncating it.
                randomAccessFile = new RandomAccessFile(getApplicationContext().getFilesDir() + "/rec_in.wav", "rw");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                randomAccessFile = null;
            }
            WavWriter writer = new WavWriter();
            writer.audioLength = 0;
            writer.output = randomAccessFile;
            try {
                // Writes 44 zero bytes at offset 0, the size of a standard WAV header, so the
                // sample data the writer adds follows the header space.
                writer.output.write(new byte[44]);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The writer is added to the pipeline, so every block the dispatcher reads is passed
            // to it.
            dispatcher.add(writer);

            //time to record!
            audioThread = new Thread(dispatcher, "Audio Dispatcher)");
            audioThread.start();
            new RecordingTimer(this, dispatcher).start();
        }
    }

    public final void launchCalvivel(ArrayList<Integer> pitches) {
        // The preset bundles the current source name, duration, range ends, pitch list, waveform
        // position and the three axis labels as displayed.
        SoundPreset settings = new SoundPreset(sourceNameView.getText().toString(), duration, rangeView.getStart(), rangeView.getEnd(), pitches, waveformSpinner.getSelectedItemPosition(),
                axisButtons[0].getText(), axisButtons[1].getText(), axisButtons[2].getText());

        Intent actCalvivel = new Intent(getApplicationContext(), Calvivel.class);
        // The preset travels as the "MySettings" extra.
        actCalvivel.putExtra("MySettings", settings);
        startActivity(actCalvivel);
    }

    public void showMenu(View v) {
        // Each id is compared separately, and the match sets selectedAxis, which tells
        // onMenuItemClick which button to relabel.
        if (v.getId() == axisXButton.getId()) {
            axisXButton.setTextColor(getApplicationContext().getColor(R.color.deep));
            selectedAxis = 0;
        }
        if (v.getId() == axisYButton.getId()) {
            axisYButton.setTextColor(getApplicationContext().getColor(R.color.deep));
            selectedAxis = 1;
        }
        if (v.getId() == axisZButton.getId()) {
            axisZButton.setTextColor(getApplicationContext().getColor(R.color.deep));
            selectedAxis = 2;
        }

        PopupMenu popupMenu = new PopupMenu(this, v);
        // Item clicks come back to this activity's onMenuItemClick.
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.inflate(R.menu.spinner_popup_menu);

        popupMenu.setOnDismissListener(new PopupDismissListener(this));

        // Menu item 3 is enabled only for the calvivel source.
        if (!sourceNameView.getText().equals("Calvivel sound")) {
            popupMenu.getMenu().getItem(3).setEnabled(false);
        }
        popupMenu.show();
    }

    /**
     * Restores the Calvivel source: it reverses recSoundSelected's button colours, resets the
     * three axis labels to their defaults and puts back the normal collection list.
     */
    public void sinewavesSelected(View view) {
        calvivelButton.setTextColor(getApplicationContext().getColor(R.color.deep));
        recTextButton.setTextColor(getApplicationContext().getColor(R.color.done));
        sourceNameView.setText("Calvivel sound");

        axisButtons[0].setText("X\nPITCH");
        axisButtons[1].setText("Y\nGAIN");
        axisButtons[2].setText("Z\nVIBRATO");
        collectionSpinner.setAdapter(collectionAdapter);
        controlsLayout.setVisibility(View.VISIBLE);
        calvivelHintView.setVisibility(View.VISIBLE);
    }

    public void startCalvivel(View view) {
        if (requestAudioPermissions()) {
            ArrayList<Integer> pitches = new ArrayList<>();
            // The default collection gathers the list positions of checked boxes. For example,
            // checking the first and third boxes gives [0, 2]. An empty selection shows a toast
            // instead of launching.
            if (collectionIndex == DEFAULT_INDEX) {
                for (int i = 0; i < checkBoxes.size(); i++) {
                    if (checkBoxes.get(i).isChecked()) {
                        pitches.add(i);
                    }
                }
                if (pitches.isEmpty()) {
                    Toast.makeText(this, "You need at least one selected pitch in your collection", Toast.LENGTH_SHORT).show();
                } else {
                    launchCalvivel(pitches);
                }
            } else {
                // Other collections copy their fixed row. For example, index 2 sends [0, 3, 6, 9].
                for (int i = 0; i < VALUES_OF_PITCHES[collectionIndex].length; i++) {
                    pitches.add(VALUES_OF_PITCHES[collectionIndex][i]);
                }
                launchCalvivel(pitches);
            }
        }
    }

    public final void applyBackgroundColor(int color) {
        // The colour is stored first so onPause saves the one last applied, and then it is painted
        // onto each section so the whole screen shares one background.
        backgroundColor = color;
        scrollView.setBackgroundColor(color);
        adView.setBackgroundColor(color);

        findViewById(R.id.selectSound).setBackgroundColor(color);
        findViewById(R.id.oscs).setBackgroundColor(color);
        findViewById(R.id.axis).setBackgroundColor(color);
        findViewById(R.id.waveform).setBackgroundColor(color);
        calvivelHintView.setBackgroundColor(color);
    }

    /**
     * The "caller" extra tells Instructions which entry point opened it: "apps" or "instructions".
     */
    public final void openInstructions(String caller) {
        Intent instructionsIntent = new Intent(getApplicationContext(), Instructions.class);
        instructionsIntent.putExtra("caller", caller);
        startActivity(instructionsIntent);
    }
}
