/*
 * Drives one camera heart-rate measurement screen. onCreate builds a MeasurementWrapper whose
 * device provider opens the camera through openCamera. The wrapper then reports state, quality,
 * heart rate and progress through wrapperCallbacks, which update the MeasurementView, the music,
 * the entertainment steps and the host activity. When recording finishes, the data goes to
 * MeasurementService under the current measurementId. The reply comes back as a
 * ReportReceivedEvent on the event bus, which the fragment joins in onStart and leaves in onStop,
 * and handleReport turns it into result lights, a bad-measurement screen, a repeat flow or an
 * expiry alert. When measurement recording is enabled in shared preferences, a FrameRecorder is
 * also attached to the camera device.
 */
package de.fendazo.fendazo360.modules.measurement.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.fendazo.camera.FrameRecorder;
import com.fendazo.heartbeats.R;
import com.fendazo.sdk.modules.deviceconfig.DeviceConfigService;
import com.fendazo.sdk.modules.deviceconfig.models.ECameraConfiguration;
import com.fendazo.sdk.modules.measurement.network.MeasurementResponse;
import com.fendazo.sdk.modules.measurement.network.MeasurementSandboxResponse;
import com.fendazo.sdk.modules.measurement.network.models.EMeasurementErrorCode;

import de.fendazo.fendazo360.core.alerts.AlertHelper2;
import de.fendazo.fendazo360.core.apprunningmode.AppRunningModeProcessor;
import de.fendazo.fendazo360.core.deviceconfig.models.AppliedSettings;
import de.fendazo.fendazo360.core.extensions.app.FrameRecording_localStorageKt;
import de.fendazo.fendazo360.core.network.interceptors.HeaderInterceptor;
import de.fendazo.fendazo360.core.thirdpartyhandling.EventTracker;
import de.fendazo.fendazo360.core.utils.SharedPrefsUtil;
import de.fendazo.fendazo360.core.wording.models.SyncIds;
import de.fendazo.fendazo360.modules.measurement.EntertainmentController;
import de.fendazo.fendazo360.modules.measurement.MeasurementService;
import de.fendazo.fendazo360.modules.measurement.MusicPlayerController;
import de.fendazo.fendazo360.modules.measurement.events.MeasurementRequestFailedEvent;
import de.fendazo.fendazo360.modules.measurement.events.TutorialFinishedEvent;
import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.fendazo360.modules.measurement.models.EMeasurementType;
import de.fendazo.fendazo360.modules.measurement.ui.views.MeasurementView;
import de.fendazo.fendazo360.modules.payment.PremiumUtil;
import de.fendazo.fendazo360.modules.report.events.ReportReceivedEvent;
import de.fendazo.fendazo360.modules.report.storage.ReportDataHolder;
import de.fendazo.fendazo360.modules.sandbox.SandboxProcessor;
import de.fendazo.fendazo360.modules.sandbox.models.ESandboxReferrer;
import de.fendazo.fendazo360.modules.tutorial.ui.TutorialActivity;
import de.fendazo.sharedbase.eventbus.BusProvider;
import de.fendazo.sharedbase.model.HrmCache;
import de.fendazo.sharedbase.model.RecordedMeasurementData;
import de.fendazo.sharedbase.model.test.MeasurementTest;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedlogic.hardware.Device;
import de.fendazo.sharedlogic.hardware.addon.result.SystemUsageAddonResult;
import de.fendazo.sharedlogic.hardware.features.CameraFeatureProcessor;
import de.fendazo.sharedlogic.hardware.features.CameraSettingsRequest;
import de.fendazo.sharedlogic.hardware.features.CameraSettingsRequestFactory;
import de.fendazo.sharedlogic.hardware.features.DeviceFeatures;
import de.fendazo.sharedlogic.hardware.features.camera2.ECamFeaturePreset;
import de.fendazo.sharedlogic.measurement.MeasurementData;
import de.fendazo.sharedlogic.measurement.MeasurementWrapper;
import de.fendazo.sharedui.widgets.MeasurementRecorder;
import de.fendazo.sharedui.widgets.overlay.GlobalOverlayFactory;

import java.io.File;
import java.util.AbstractCollection;
import java.util.Date;
import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment to prepare, run and display measurement raw data in cooperation with a {@link MeasurementWrapper}
 */
public class MeasurementFragment extends Fragment {
    private static final String TAG = MeasurementFragment.class.getSimpleName();
    private static final String EXTRA_MEASUREMENT_TYPE = TAG + ".extra.MEASUREMENT_TYPE";
    /**
     * Read once, when the fragment object is constructed. A preference change takes effect only
     * for fragments created after it; this flag gates frameRecorder creation, metadata, recording
     * start and the stored-file toast.
     */
    private final boolean recordingEnabled = SharedPrefsUtil.isRecordingMeasurements();
    /**
     * Filled inside the openCamera settings callback; writeMetadata, saveRecordedData and
     * loadTestMeasurement read whatever value it holds at that moment.
     */
    private JsonObject appliedSettings;
    /**
     * Sent with every measurement request; regenerateMeasurementId replaces it unless a repeat
     * measurement is in progress.
     */
    private String measurementId;
    private IMeasurementCallbacks measurementCallbacks;
    /**
     * The host activity cast in onAttach; handleState and the wrapper callbacks use it to forward
     * states and to run work on the UI thread.
     */
    private RecordingActivity recordingActivity;

    private MeasurementView measurementView;
    private MeasurementWrapper measurementWrapper;
    private EntertainmentController entertainmentController;
    private EMeasurementType measurementType;
    private MusicPlayerController musicPlayerController;
    /**
     * Set by handleState and read by onPause to decide which "user left" event is tracked.
     */
    private Boolean calibrating = false;
    private Boolean loading = false;
    /**
     * Lets openCamera run the battery check only on its first call for this fragment instance.
     */
    private Boolean cameraNotConfigured = true;
    /**
     * Set when the server asks for a repeat, so that regenerateMeasurementId keeps the existing id
     * for later attempts.
     */
    private Boolean repeatingMeasurement = false;
    /**
     * Non-null only when recordingEnabled was true in onCreate; every method that uses it checks
     * recordingEnabled first.
     */
    private FrameRecorder frameRecorder = null;

    /**
     * Receives clicks from the MeasurementView; onCreateView attaches it on first inflation.
     */
    private MeasurementView.IMeasurementViewListener viewListener = new MeasurementView.IMeasurementViewListener() {

        @Override
        public void onTutorialClicked() {
            // Starts the tutorial from the activity rather than the fragment, so the result with
            // request code 1001 goes to the activity's onActivityResult.
            Intent intent = TutorialActivity.createIntent(requireActivity(), null, true);
            requireActivity().startActivityForResult(intent, 1001,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()).toBundle());
        }

        @Override
        public void onMuteClicked() {
            toggleMute();
        }

        @Override
        public void onReportClicked() {
            EMeasurementErrorCode errorCode = ReportDataHolder.getInstance().getMeasurementResponse().getResult();
            // A stored response carrying any error code, or a detached fragment, leaves the click
            // without effect; only error-free reports are forwarded to the host.
            if (measurementCallbacks == null || errorCode != null) {
                return;
            }
            measurementCallbacks.onMeasurementResponse(ReportDataHolder.getInstance().getMeasurementResponse());
        }


        @Override
        public void onSecondaryActionClicked() {

        }
    };

    /**
     * Maps the server's light result to a recorder light position, with premium types using three
     * positions and free types two. For example, NEUTRAL on PREMIUM_SHORT_MEASUREMENT gives
     * MIDDLE, while NEUTRAL on FREE_SHORT_MEASUREMENT gives TOP. Results not matched by a case
     * fall to default: BOTTOM for premium, MIDDLE otherwise.
     */
    private MeasurementRecorder.ELightState getLightState(EMeasurementType type, ELightResult result) {
        boolean premium = type == EMeasurementType.PREMIUM_LONG_MEASUREMENT || type == EMeasurementType.PREMIUM_SHORT_MEASUREMENT;
        switch (result) {
            case BAD:
                return MeasurementRecorder.ELightState.TOP;
            case NEUTRAL:
                return premium ? MeasurementRecorder.ELightState.MIDDLE : MeasurementRecorder.ELightState.TOP;
            case UNCERTAIN_BAD:
                return MeasurementRecorder.ELightState.TOP_GREY;
            case UNCERTAIN:
                return MeasurementRecorder.ELightState.MIDDLE;
            default:
                return premium ? MeasurementRecorder.ELightState.BOTTOM : MeasurementRecorder.ELightState.MIDDLE;
        }
    }

    // a repeated measurement keeps the measurementId generated at the beginning
    private void regenerateMeasurementId() {
        // Once handleReport has set repeatingMeasurement, later calls keep the current id for this
        // fragment instance, so a repeat attempt is reported under the same id.
        if (!repeatingMeasurement) {
            measurementId = UUID.randomUUID().toString();
        }
    }

    /**
     * Called on the main thread from onReportReceived. It first clears the loading overlay that
     * sendMeasurement showed, then branches on the response's error code. Each non-success branch
     * reports a failed result to the host and moves the wrapper to NO_SIGNAL so a new attempt can
     * start.
     */
    private void handleReport(MeasurementResponse measurementResponse) {
        GlobalOverlayFactory.setLoading(false);
        measurementResponse.getShortReport();
        if (entertainmentController != null) {
            entertainmentController.resetTutorial();
        }
        // measurementCallbacks and entertainmentController are dereferenced here without null
        // checks, so this path assumes the fragment is attached and onResume has already run.
        if (measurementResponse.getResult() == EMeasurementErrorCode.BAD_MEASUREMENT) {
            measurementCallbacks.onMeasurementResult(false, null, null);
            measurementWrapper.setCurrentState(MeasurementWrapper.EMeasurementState.NO_SIGNAL);
            entertainmentController.showContainer();
            Intent i = BadMeasurementActivity.createIntent(this.requireActivity());
            this.requireActivity().startActivity(i,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity()).toBundle());
        } else if (measurementResponse.getResult() == EMeasurementErrorCode.REPEAT_MEASUREMENT) {

            measurementCallbacks.onMeasurementResult(false, null, null);
            measurementWrapper.setCurrentState(MeasurementWrapper.EMeasurementState.NO_SIGNAL);
            entertainmentController.showContainer();

            // A premium long measurement that must be repeated is switched to
            // PREMIUM_SHORT_MEASUREMENT before fresh measurement data is created for it.
            if (measurementType.getSdkType().getMIsPremium()) {  //all premium repeat measurements are short
                measurementType = EMeasurementType.PREMIUM_SHORT_MEASUREMENT;
            }

            measurementWrapper.setMeasurementData(measurementType.createMeasurementData());

            // Must be set before the next prepareMeasurement, so that regenerateMeasurementId
            // keeps measurementId for the repeat.
            repeatingMeasurement = true;

            // The info screen's result arrives in onActivityResult under request code 151.
            startActivityForResult(RepeatMeasurementInfoScreenActivity.getStartIntent(this.getActivity()), 151);
        } else if (measurementResponse.getResult() == EMeasurementErrorCode.PREMIUM_EXPIRED) {
            // The OK button finishes the host activity through finishActivity.
            AlertHelper2.showAlert(getContext(),
                    SyncIds.MEASUREMENT_ALERT_TITLE_PREMIUM_EXPIRED.getLocalizedText(),
                    SyncIds.MEASUREMENT_ALERT_MESSAGE_PREMIUM_EXPIRED.getLocalizedText(),
                    SyncIds.ALERT_BUTTON_OK.getLocalizedText(),
                    this::finishActivity);
        } else {

            // The measurement type is taken from the response's meta type rather than from
            // measurementType, so the result reflects what the server processed.
            EMeasurementType initType = EMeasurementType.initByMetaType(measurementResponse.getMetaType());


            // Sandbox responses are handed to SandboxProcessor and skip the host callbacks and the
            // light display entirely; the cast assumes such responses are
            // MeasurementSandboxResponse instances.
            if (initType == EMeasurementType.SANDBOX) {
                SandboxProcessor.INSTANCE.reportMeasurement(getActivity(), (MeasurementSandboxResponse) measurementResponse);
                return;
            }

            ELightResult result = ELightResult.initFromAnalyzeResult(measurementResponse.getAnalyzeResult());

            measurementCallbacks.onMeasurementResult(true, initType, result);
            measurementWrapper.setCurrentState(MeasurementWrapper.EMeasurementState.LIGHT);

            Boolean isPremiumMeasurement = initType == EMeasurementType.PREMIUM_LONG_MEASUREMENT
                    || initType == EMeasurementType.PREMIUM_SHORT_MEASUREMENT;

            // Premium results show three lights, except an UNCERTAIN result, which shows one; free
            // results show two.
            if (isPremiumMeasurement) {
                if (result == ELightResult.UNCERTAIN) {
                    this.measurementView.setRecorderState(MeasurementRecorder.EState.ONE_LIGHT);
                } else {
                    this.measurementView.setRecorderState(MeasurementRecorder.EState.THREE_LIGHTS);
                }
            } else {
                this.measurementView.setRecorderState(MeasurementRecorder.EState.TWO_LIGHTS);
            }
            this.measurementView.setLightState(getLightState(initType, result));
        }
    }

    /**
     * Used as the alert's Kotlin callback; it returns null in place of a Unit value, which Java
     * code cannot easily produce.
     */
    private Unit finishActivity() {
        getActivity().finish();
        return null;
    }

    /**
     * Acts as the wrapper's device provider. It fetches (initialising if needed) the camera
     * settings, then resolves which camera configuration and camera index to use. It applies the
     * resulting settings request, records the applied settings as JSON, and finally opens the
     * camera, handing the device, with frameRecorder attached, to the wrapper's callback.
     */
    private void openCamera(final Function1<? super Device, Unit> callback) {
        CameraFeatureProcessor c = CameraFeatureProcessor.INSTANCE;
        c.getSettingsAndInitIfNeeded(settings -> {
            DeviceConfigService deviceConfigService = DeviceConfigService.instance;
            ECameraConfiguration configuration = deviceConfigService.getCameraConfiguration();

            // With no configuration from DeviceConfigService, the code falls back to CAM_1.
            if (configuration == null) {
                configuration = ECameraConfiguration.CAM_1;
            }

            int selectedCamera = settings.getMSelectedCam();

            // A camera index from DeviceConfigService replaces the index in settings. The request
            // factory still receives the index from settings as a separate argument.
            Integer overrideCameraIndex = deviceConfigService.getCameraIndex();
            if (overrideCameraIndex != null) {
                selectedCamera = overrideCameraIndex;
            }

            // CAM_2_MANUAL is never applied as such; it is downgraded to CAM_1 before the preset
            // is derived.
            if (configuration == ECameraConfiguration.CAM_2_MANUAL) {
                configuration = ECameraConfiguration.CAM_1;
            }

            ECamFeaturePreset preset = configuration.toFeaturePreset();

            CameraSettingsRequest request = CameraSettingsRequestFactory.INSTANCE.createRequest(settings, selectedCamera, settings.getMSelectedCam(), preset);

            DeviceFeatures deviceFeatures = c.applyCameraSettingsRequest(request, settings);

            // Stored for writeMetadata and every later request; it records the configuration
            // actually used after the fallbacks above.
            appliedSettings = new AppliedSettings(configuration, settings.getMSelectedApiLevel(), deviceFeatures).toJsonObject();

            c.openCamera(getContext(), device -> {
                // frameRecorder is null when recording is disabled, so the device then carries no
                // recorder.
                device.recorder = frameRecorder;
                callback.invoke(device);
                return null;
            });
            return null;
        });


        // Runs after getSettingsAndInitIfNeeded returns, whether or not its callback has fired
        // yet. The flag limits the low-battery warning to the first camera open.
        if (this.cameraNotConfigured) {
            checkBatteryLevel();
            this.cameraNotConfigured = false;
        }
    }

    /**
     * Saves the FrameRecorder contents to local storage and reports the file name, or the text
     * "null" when no file was returned.
     */
    private void showStoredToast() {
        File storedFile = FrameRecording_localStorageKt.saveToLocalStorage(frameRecorder, requireContext());
        String name = storedFile != null ? storedFile.getName() : "null";
        Toast.makeText(requireContext(), "Stored measurement to " + name, Toast.LENGTH_LONG).show();
    }

    /**
     * Max time is set in milliseconds from the type's duration; for example, a duration of 30
     * gives 30000. Remaining time 0 shows an empty progress.
     */
    private void resetProgress() {
        measurementView.setMaxTime(this.measurementType.getDuration() * 1000);
        measurementView.setRemainingTime(0L);
    }

    /**
     * Wraps the wrapper's HrmCache and stores offset as the duration before sending, always with
     * the fragment's current measurementType and appliedSettings.
     */
    private void saveRecordedData(HrmCache recordingData, int offset) {
        RecordedMeasurementData rawData = new RecordedMeasurementData(recordingData);
        rawData.setDuration(offset);
        sendMeasurement(rawData, measurementType, appliedSettings);
    }

    /**
     * The Gson JsonObject is converted to an org.json JSONObject through its string form. If
     * parsing fails, the error is logged and the request is still sent, with a null config.
     */
    private void sendMeasurement(RecordedMeasurementData rawData, EMeasurementType type, JsonObject config) {
        JSONObject configJson = null;

        String stringConfig = config.toString();

        try {
            configJson = new JSONObject(stringConfig);
        } catch (JSONException e) {
            Log.error(TAG, android.util.Log.getStackTraceString(e));
        }


        // Without an attached activity nothing is sent and no loading overlay is shown. Otherwise
        // the overlay stays until handleReport or onReportRequestFailed clears it.
        if (getActivity() != null) {
            GlobalOverlayFactory.setLoading(true);
            MeasurementService.INSTANCE.makeRequest(getContext(), rawData, type, configJson, this.measurementId);
        }
    }

    /**
     * The type is passed as a serializable argument; onCreate reads it back and falls back to
     * FREE_SHORT_MEASUREMENT when no arguments exist.
     */
    public static MeasurementFragment newInstance(EMeasurementType type) {
        MeasurementFragment mf = new MeasurementFragment();

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_MEASUREMENT_TYPE, type);

        mf.setArguments(args);
        return mf;
    }

    /**
     * Reads the sticky battery broadcast without registering a real receiver, so no unregister is
     * needed. The percentage is level * 100 / scale; for example, level 30 with scale 200 gives
     * 15.0, which is at or below 15 and shows the low-battery alert with no OK action.
     */
    private void checkBatteryLevel() {
        float batteryPct;
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        Intent batteryStatus = getContext().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        batteryPct = level * 100 / (float) scale;

        if (batteryPct <= 15) {

            AlertHelper2.showAlert(getContext(),
                    SyncIds.MEASUREMENT_ALERT_TITLE_BATTERY_LEVEL_LOW.getLocalizedText(),
                    SyncIds.MEASUREMENT_ALERT_MESSAGE_BATTERY_LEVEL_LOW.getLocalizedText(),
                    SyncIds.ALERT_BUTTON_OK.getLocalizedText(), null);

        }
    }

    /**
     * Starts playback when a player exists and is not already playing; handleState calls it for
     * the calibrating, ready, recording and no-signal states.
     */
    private void pauseMusic() {
        if (musicPlayerController != null && !musicPlayerController.isPlaying()) {
            musicPlayerController.startPlayback();
        }
    }

    /**
     * Requires appliedSettings to have been set by openCamera, and frameRecorder to exist, which
     * recordingEnabled guarantees.
     */
    private void writeMetadata() {
        if (!recordingEnabled) {
            return;
        }
        FrameRecorder.Metadata metadata = new FrameRecorder.Metadata(
                SharedPrefsUtil.getRecordMeasurementsUsername(),
                HeaderInterceptor.getDeviceDescription(),
                appliedSettings.toString()
        );
        frameRecorder.setMetadata(metadata);
    }

    /**
     * Does nothing until onCreate has built the wrapper. The id is regenerated after the start
     * call, so a new, non-repeat attempt gets a fresh measurementId before its data is sent.
     */
    private void prepareMeasurement() {
        if (measurementWrapper == null)
            return;

        this.measurementView.setMeasurementRecorderDisplayType(PremiumUtil.toDisplayType(measurementType));

        startMeasurement(this.measurementType);

        regenerateMeasurementId();
    }


    /**
     * Only acts while the wrapper is not yet tracking. It sets the progress to the wrapper's full
     * duration in milliseconds, then logs an analytics event and starts the wrapper. Outside
     * sandbox mode, only the two premium types and the free short type are tracked. In sandbox
     * mode, the event is named after the referrer's class simple name.
     */
    private void trackMeasurementStart(EMeasurementType type) {
        if (!measurementWrapper.isTracking()) {
            int duration = measurementWrapper.getDurationMillis();

            this.measurementView.setMaxTime(duration);
            this.measurementView.setRemainingTime(duration);

            if (!AppRunningModeProcessor.INSTANCE.isBaseSandbox()) {

                if (type == EMeasurementType.PREMIUM_LONG_MEASUREMENT) {
                    EventTracker.trackMeasurement(getContext(), type);
                } else if (type == EMeasurementType.PREMIUM_SHORT_MEASUREMENT) {
                    EventTracker.trackMeasurement(getContext(), type);
                } else if (type == EMeasurementType.FREE_SHORT_MEASUREMENT) {
                    EventTracker.trackMeasurement(getContext(), type);
                }

            } else {
                ESandboxReferrer sandboxModeReferrer = SandboxProcessor.INSTANCE.getReferrerInfo().getMReferrer();
                EventTracker.trackMeasurementByType(getContext(), sandboxModeReferrer.getClass().getSimpleName());
            }
            measurementWrapper.startMeasurement();
        }
    }

    /**
     * Releases the player entirely rather than pausing it; a later pauseMusic call then calls
     * startPlayback on the same controller.
     */
    private void stopMusic() {
        if (musicPlayerController == null) {
            Log.warn(TAG, "music player is not instanciated");
            return;
        }
        musicPlayerController.releasePlayer();
    }

    /**
     * The toast is posted through a Handler bound to the calling thread's looper instead of being
     * shown directly.
     */
    private void scheduleStoredToast() {
        if (!recordingEnabled) return;

        new Handler().post(this::showStoredToast);
    }

    private void toggleMute() {
        if (musicPlayerController == null) {
            Log.warn(TAG, "music player is not instanciated, no toggle mute possible");
            return;
        }
        // The new mute state is saved to shared preferences, so onCreate restores it for later
        // measurements.
        boolean muted = musicPlayerController.toggleMute();
        updateMuteIcon();
        SharedPrefsUtil.setMusicMuted(muted);
    }

    /**
     * If the wrapper is already tracking, only a signal check is requested. Otherwise the full
     * start path in trackMeasurementStart runs.
     */
    private void startMeasurement(EMeasurementType type) {
        boolean startCamera = measurementWrapper.isTracking();

        if (startCamera) {
            measurementWrapper.handleSignalCheck(true);

        } else {
            trackMeasurementStart(type);
        }
    }

    /**
     * The recording is stamped with the wall-clock time at which the wrapper entered RECORDING.
     */
    private void startRecording(long startTime) {
        if (!recordingEnabled) {
            return;
        }
        frameRecorder.start(startTime);
    }

    /**
     * Requires musicPlayerController, which onCreate creates before onCreateView and onResume call
     * this.
     */
    private void updateMuteIcon() {
        this.measurementView.setMuteIcon(this.musicPlayerController.isMuted());
    }

    /**
     * map state to its underlying view implementations and handle side effects
     *
     * @param state state that happens on the measurement lifecycle
     */
    private void handleState(MeasurementWrapper.EMeasurementState state) {
        switch (state) {
            case CALIBRATING:
                this.calibrating = true;
                this.pauseMusic();
                break;
            case LOADING:
                this.loading = true;
                stopMusic();
                break;
            // No break follows, so execution falls through into HIDDEN: the quality and progress
            // are zeroed, the music is stopped and the graph is hidden.
            case BAD_SIGNAL_DURING_MEASUREMENT:
                this.measurementView.setCurrentQuality(0);
                this.measurementView.setMaxTime(1000L);
                this.measurementView.setRemainingTime(0L);
            case HIDDEN:
                stopMusic();
                this.measurementView.hideGraph(null);
                break;
            case LIGHT:
                stopMusic();
                break;
            case NO_SIGNAL:
                this.measurementView.setCurrentQuality(0);
                pauseMusic();
                break;
            case READY:
                pauseMusic();
                break;
            case RECORDING:
                pauseMusic();
                break;
        }
        // Every state, including those without a case, is forwarded to both the view and the host
        // activity.
        this.measurementView.setViewState(state);
        this.recordingActivity.setMeasurementState(state);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        //close the activity if the repeated measurement is skipped
        if (requestCode == 151 && resultCode == 666555) {
            getActivity().finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.e(TAG, "onAttach ");
        // The cast throws if the host is not a RecordingActivity, so the host must be both a
        // RecordingActivity and an IMeasurementCallbacks.
        recordingActivity = RecordingActivity.class.cast(context);

        if (context instanceof IMeasurementCallbacks) {
            measurementCallbacks = (IMeasurementCallbacks) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            measurementType = (EMeasurementType) args.getSerializable(EXTRA_MEASUREMENT_TYPE);
        } else {
            measurementType = EMeasurementType.FREE_SHORT_MEASUREMENT;
        }

        // The wrapper is created once per fragment instance. onCreateView and onResume rely on it,
        // and its callbacks arrive in wrapperCallbacks.
        this.measurementWrapper = new MeasurementWrapper();
        this.measurementWrapper.setCallbacks(this.wrapperCallbacks);
        this.measurementWrapper.setMeasurementData(measurementType.createMeasurementData());
        this.measurementWrapper.setFragment(this);

        // The wrapper receives the activity as its context.
        this.measurementWrapper.context = getActivity();

        this.measurementWrapper.setMessageText(SyncIds.ALERT_MESSAGE_CAMERA_REQUEST_INFO.getLocalizedText());
        this.measurementWrapper.setTitleText(SyncIds.ALERT_TITLE.getLocalizedText());
        this.measurementWrapper.setPositiveButtonText(SyncIds.ALERT_BUTTON_OK.getLocalizedText());
        this.measurementWrapper.setNegativeButtonText(SyncIds.ALERT_BUTTON_SETTINGS.getLocalizedText());
        this.measurementWrapper.setButtonText(SyncIds.ALERT_BUTTON_CANCEL.getLocalizedText());

        this.measurementWrapper.setThemeResId(R.style.DialogTheme);

        // The wrapper calls this whenever it needs a camera device; openCamera delivers the device
        // asynchronously through the given callback.
        this.measurementWrapper.setDeviceProvider(callback -> {
            openCamera(callback);
            return null;
        });

        this.musicPlayerController = new MusicPlayerController(getActivity());
        this.musicPlayerController.setMuted(SharedPrefsUtil.isMusicMuted());

        // Sets the first measurementId; at this point repeatingMeasurement is still false, so an
        // id is always generated.
        regenerateMeasurementId();

        if (recordingEnabled) {
            frameRecorder = new FrameRecorder();
        }
    }

    public String getMeasurementId() {
        return measurementId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation. Only the first inflation wires the
        // listener and preview image and puts the wrapper into HIDDEN.
        if (this.measurementView == null) {
            this.measurementView = (MeasurementView) inflater.inflate(R.layout.fragment_measurement, container, false);
            this.measurementView.mirrorQualityIndicator();
            this.measurementView.setViewListener(this.viewListener);
            this.measurementWrapper.setPreviewImageView(this.measurementView.getPreviewImageView());
            this.measurementWrapper.setCurrentState(MeasurementWrapper.EMeasurementState.HIDDEN);
        }
        updateMuteIcon();
        return this.measurementView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving before calibration counts as leaving a measurement that was not started. Both
        // other branches record the same started-measurement event.
        if (!calibrating) {
            EventTracker.trackUserLeftNotStartedMeasurement(getContext());
        } else if (!loading) {
            EventTracker.trackUserLeftStartedMeasurement(getContext());
        } else {
            EventTracker.trackUserLeftStartedMeasurement(getContext());
        }
    }

    /**
     * Loads a measurement test.
     *
     * @param test the test to be loaded from test activity
     * @return <code>true</code> if the load was successful
     */
    public boolean loadTestMeasurement(MeasurementTest test) {
        // Returns false without side effects when the test has no recorded data. Otherwise the
        // data is stamped with the current time and sent like a live recording, using whatever
        // appliedSettings currently hold.
        RecordedMeasurementData mdata = test.mMeasurementData;
        if (mdata == null) {
            return false;
        }
        mdata.setStartTime(new Date());

        EventTracker.trackMusicMuted(getContext(), SharedPrefsUtil.isMusicMuted());

        measurementWrapper.setCurrentState(MeasurementWrapper.EMeasurementState.LOADING);

        if (entertainmentController != null) {
            entertainmentController.hideContainer();
        }

        measurementView.setMeasurementRecorderDisplayType(PremiumUtil.toDisplayType(measurementType));

        sendMeasurement(mdata, this.measurementType, appliedSettings);

        return true;
    }

    @Override
    public void onDetach() {
        Log.e(TAG, "onDetach ");
        // The host callback is cleared here, so wrapper callbacks arriving after detachment skip
        // the host calls that they guard with null checks.
        if (entertainmentController != null)
            entertainmentController.resetTutorial();
        measurementCallbacks = null;
        super.onDetach();
    }

    public void showResponse(MeasurementResponse response) {
        measurementView.showShortReport(response);
    }

    @Override
    public void onDestroyView() {
        // Returns the wrapper to its hidden state when the view is torn down; the view object
        // itself is kept in measurementView for the next onCreateView.
        this.measurementWrapper.resetToHidden();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // When the wrapper handles the request code, the result is consumed here.
        if (this.measurementWrapper.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            // result should not be forwarded to superclass
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Progress is reset on every resume, before the wrapper resumes.
        resetProgress();

        measurementWrapper.onResume();

        // The entertainment controller is created once, on the first resume, because it needs the
        // views that onCreateView inflated.
        if (entertainmentController == null) {
            entertainmentController = new EntertainmentController(this.measurementView.getEntertainmentView(),
                    this.measurementView.getEntertainmentViewContainer());
            this.measurementView.setEntertainmentVisible(true);
        }
        updateMuteIcon();
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // The type is saved under the same key used for the fragment arguments.
        outBundle.putSerializable(EXTRA_MEASUREMENT_TYPE, measurementType);
        super.onSaveInstanceState(outBundle);
    }

    public void showErrorResponseForTest(MeasurementResponse responseGeneric) {
        this.measurementView.toggleShortReport(responseGeneric);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.measurementView.initLabels();
        // Registering here and unregistering in onStop limits event delivery to the started state.
        BusProvider.register(this);
    }

    @Override
    public void onStop() {
        BusProvider.unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportReceived(ReportReceivedEvent event) {
        handleReport(event.getResponse());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReportRequestFailed(MeasurementRequestFailedEvent event) {
        GlobalOverlayFactory.setLoading(false);
        measurementWrapper.setCurrentState(MeasurementWrapper.EMeasurementState.NO_SIGNAL);
    }

    /**
     * Clears the wrapper's pending-tutorial flag and resets the progress before moving back to
     * NO_SIGNAL, so a new attempt starts from an empty progress bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTutorialFinished(TutorialFinishedEvent event) {
        measurementWrapper.setTutorialPending(false);
        resetProgress();
        measurementWrapper.setCurrentState(MeasurementWrapper.EMeasurementState.NO_SIGNAL);
    }

    private MeasurementWrapper.IWrapperCallbacks wrapperCallbacks = new MeasurementWrapper.IWrapperCallbacks() {

        @Override
        public void onHideGraph() {
            measurementView.hideGraph(null);
        }

        @Override
        public void onMeasurementStarted() {
            // The entertainment steps for the current type are loaded on the UI thread.
            recordingActivity.runOnUiThread(() -> {
                if (entertainmentController != null) {
                    entertainmentController.loadSteps(measurementType);
                }
            });
            if (measurementCallbacks != null) {
                measurementCallbacks.onMeasurementStarted(measurementType);
            }
            writeMetadata();
        }

        @Override
        public void onStatisticsUpdate(double v) {
        }

        @Override
        public void onSystemUsageResult(@NotNull SystemUsageAddonResult systemUsageAddonResult) {
        }

        // Informs the host through onMeasurementRunning, then releases the music player and starts
        // playback again through pauseMusic. When recording is enabled, it finally schedules the
        // stored-file toast.
        @Override
        public void onMeasurementFinished(boolean success) {
            recordingActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (entertainmentController != null) {
                        entertainmentController.resetTutorial();
                    }
                }
            });
            if (measurementCallbacks != null) {
                measurementCallbacks.onMeasurementRunning();
            }
            stopMusic();
            pauseMusic();

            scheduleStoredToast();
        }

        @Override
        public void onRecordingResult(boolean success, boolean stored, int durationMillis) {
            if (success) {
                EventTracker.trackSuccessfulMeasurement(getContext());
            }

            if (stored) {
                measurementView.setRecordingLight(true);
            }
        }

        // Hides the entertainment container, logs the mute state and sends the recorded data with
        // the offset as its duration.
        @Override
        public void onRecordingFinished(HrmCache recordingData, int offset) {
            if (entertainmentController != null) {
                entertainmentController.hideContainer();
            }
            EventTracker.trackMusicMuted(getContext(), SharedPrefsUtil.isMusicMuted());
            saveRecordedData(recordingData, offset);
        }

        @Override
        public void onHeartrateChanged(int beatsPerMinute) {
            measurementView.setHeartrate(beatsPerMinute);
        }

        @Override
        public void onQualityChanged(final double currentQuality) {
            measurementView.setCurrentQuality((float) currentQuality);
        }

        @Override
        public void onDrawingQueueChanged(ConcurrentLinkedRingQueue<Integer> queue) {
            if (queue != null) {
                measurementView.setDrawingQueue(queue);
            }
        }

        @Override
        public void onTrackingChanged(boolean isTracking) {
            if (isTracking) {
                AbstractCollection ringBuffer = measurementWrapper.getRingBuffer();

                if (ringBuffer != null) {
                    ringBuffer.clear();
                }

                ConcurrentLinkedRingQueue<Integer> drawingQueue = measurementWrapper.getRingBuffer();

                if (drawingQueue != null) {
                    measurementView.setDrawingQueue(drawingQueue);
                }

                measurementView.setRecordingLight(true);
                measurementView.showGraph();

                prepareMeasurement();
            } else {
                measurementView.setCurrentQuality(0);
                measurementView.setRecordingLight(false);
                measurementView.hideGraph(null);
            }
        }

        @Override
        public void onProgress(int remainingDurationSeconds, long totalMeasurementLength, int startDrawingAtRemainingSeconds) {
            // The remaining time is shown only once it reaches startDrawingAtRemainingSeconds.
            if (remainingDurationSeconds <= startDrawingAtRemainingSeconds) {
                measurementView.setRemainingTime(remainingDurationSeconds * 1000);
            }
            // Elapsed time excludes the calibration period; for example, a total of 60, 40
            // remaining and a calibration of 5 give 15 for showStepAt.
            long passedTime = totalMeasurementLength - remainingDurationSeconds -
                    measurementType.getCalibrationDuration();

            if (entertainmentController != null) {
                entertainmentController.showStepAt(passedTime);
            }

            // The fade starts once, at exactly 10 remaining seconds, over 10 seconds; it assumes
            // musicPlayerController exists, which onCreate ensures.
            if (remainingDurationSeconds == 10) {
                Log.i(TAG, "fading out");
                musicPlayerController.startFade(10);
            }

            if (measurementCallbacks != null) {
                measurementCallbacks.onProgressUpdate(remainingDurationSeconds, totalMeasurementLength);
            }
        }

        @Override
        public void onMeasurementData(@NotNull MeasurementData measurementData) {
        }

        @Override
        public void onStateChanged(@NotNull MeasurementWrapper.EMeasurementState state) {
            handleState(state);

            // The recording start is tied to the RECORDING state and is stamped after handleState
            // has updated the views.
            if (state == MeasurementWrapper.EMeasurementState.RECORDING) {
                startRecording(System.currentTimeMillis());
            }
        }

    };

    /**
     * Implemented by the host activity, which onAttach checks. The fragment calls it on
     * measurement start, on each server result and each progress tick, when the wrapper reports
     * that the measurement has finished (onMeasurementRunning), and when an error-free report is
     * clicked.
     */
    public interface IMeasurementCallbacks {
        void onMeasurementStarted(EMeasurementType type);

        void onMeasurementResult(boolean success, @Nullable EMeasurementType type, @Nullable ELightResult result);


        void onMeasurementRunning();

        void onProgressUpdate(long remaining, long total);

        void onMeasurementResponse(MeasurementResponse response);
    }
}
