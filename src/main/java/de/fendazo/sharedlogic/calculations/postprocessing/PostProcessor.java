/*
 * Turns camera frames into a brightness signal and a heart-rate feed. processFrame sums the pixel
 * colours, updates the frame-rate estimate and the finger-on-lens state, then passes the total
 * channel sum to emitSamples. emitSamples hands each accepted sample to HeartRateCalculator and
 * resamples the raw sums onto a 33 ms grid with a cubic spline over the last ten samples. Each
 * grid sample runs through the low-pass and DC-blocking filters into heartRateQueue while
 * emitOutput is true. Both paths share lastRawTimestamp, lastSampleTime and the filter state, so
 * frames must arrive in time order.
 */
package de.fendazo.sharedlogic.calculations.postprocessing;

import android.os.Handler;

import de.fendazo.sharedbase.model.RgbSums;
import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.buffer.ConcurrentLinkedRingQueue;
import de.fendazo.sharedbase.utils.buffer.StatisticalRingBuffer;
import de.fendazo.sharedlogic.calculations.filter.IIRFilter;
import de.fendazo.sharedlogic.calculations.filter.SeconderOrderSection;
import de.fendazo.sharedlogic.calculations.heartrate.HeartRateCalculator;
import de.fendazo.sharedlogic.utils.camera.ImageUtils;

import org.apache.commons.math3.analysis.interpolation.SplineInterpolator;
import org.apache.commons.math3.analysis.polynomials.PolynomialSplineFunction;

import rx.Observable;
import rx.Subscriber;

/**
 * Post processes and filters the incoming pixels.
 */
public class PostProcessor {

    private static final String TAG = PostProcessor.class.getSimpleName();

    // low pass filter coefficients
    private static final double[] lowPassDenominator = {1.0, -0.670968221379741, 0.252309761654617};
    private static final double[] lowPassNumerator = {0.145335385068719, 0.290670770137438, 0.145335385068719};

    // high pass filter coefficients (not applied)
    private static final double[] highPassDenominator = {1.0, -1.91672557823509, 0.920056958054049};
    private static final double[] highPassNumerator = {0.959195634072284, -1.91839126814457, 0.959195634072284};

    // DC blocking filter coefficients
    private static final double[] dcBlockDenominator = {1.0, -1.9316578255206125, 0.9359064737993776};
    private static final double[] dcBlockNumerator = {1.0, -2.0, 1.0};

    private IIRFilter lowPassFilter;
    private IIRFilter dcBlockFilter;

    private long frameDuration;

    private boolean initialized;

    private long lastSampleTime;
    private long lastRawTimestamp;
    private int lastRawValue;
    private int lastFilteredValue;
    private ConcurrentLinkedRingQueue<Integer> heartRateQueue;

    private HeartRateCalculator heartRateCalculator;

    // flag to signal if a finger is detected on the cam
    private boolean emitOutput = true;

    // counter how long a finger is on cam
    private long fingerOnLensDuration = 0L;

    private double frameRate;

    private Handler handler;

    // SplineInterpolation
    private StatisticalRingBuffer splineTimestamps;
    private StatisticalRingBuffer splineValues;

    private FramesEstimator framesEstimator;
    private FingerOnLensEstimator fingerOnLensEstimator;

    /**
     * Construct a PostProcessor.
     *
     * @param queueSize the size of the result/output queue.
     * @param frameDuration divisor applied to frame timestamps before estimating the frame rate.
     * @param handler handler for processing the heartrate processing in.
     */
    public PostProcessor(int queueSize, long frameDuration, Handler handler) {
        this.heartRateQueue = new ConcurrentLinkedRingQueue<>(queueSize + 10);
        this.handler = handler;
        this.heartRateCalculator = new HeartRateCalculator(this.handler, false);

        // Ten-sample windows for the spline: x values are timestamps, y values are raw sums. They
        // are filled in step, so index i in both buffers is the same sample.
        this.splineTimestamps = new StatisticalRingBuffer(10);
        this.splineValues = new StatisticalRingBuffer(10);
        // The starting rate seeds the moving average in FramesEstimator. Each later frame moves it
        // only 10% toward 1000 divided by the frame-id gap.
        this.framesEstimator = new FramesEstimator(29.97f);
        this.fingerOnLensEstimator = new FingerOnLensEstimator(6);

        this.frameDuration = frameDuration;
        this.initialized = false;

        this.initFilters();
    }

    /**
     * Filter state advances on every grid sample, even while emitOutput is false. Only the
     * queueing is gated, so the filters keep tracking the signal before output resumes.
     */
    private void processSample(int rawValue, long timestamp) {

        // Adding 0.5 before the int cast rounds non-negative outputs to the nearest integer, for
        // example 101.6 becomes 102.1 and then 102. The DC-block output below is only truncated.
        int lowPassOut = (int) (lowPassFilter.filter(rawValue) + 0.5);

        int filteredValue = (int) dcBlockFilter.filter(lowPassOut);

        lastFilteredValue = lowPassOut;

        if (emitOutput) heartRateQueue.add(filteredValue);

        lastSampleTime = timestamp;
        lastRawValue = rawValue;
    }

    private void initFilters() {
        lowPassFilter = new IIRFilter();
        // The arguments are b0, b1 and b2, then a1 and a2. The leading denominator 1.0 at index 0
        // is not passed.
        SeconderOrderSection lowPass = new SeconderOrderSection(
                lowPassNumerator[0], lowPassNumerator[1], lowPassNumerator[2],
                lowPassDenominator[1], lowPassDenominator[2],
                0.5842650886690062, 0.5892699569620844
        );
        lowPassFilter.addSection(lowPass);

        dcBlockFilter = new IIRFilter();
        SeconderOrderSection dcBlock = new SeconderOrderSection(
                dcBlockNumerator[0], dcBlockNumerator[1], dcBlockNumerator[2],
                dcBlockDenominator[1], dcBlockDenominator[2],
                0.0042070443846190415, 0.004205543213060086
        );
        dcBlockFilter.addSection(dcBlock);
    }

    public ConcurrentLinkedRingQueue<Integer> getHeartRateQueue() {
        return heartRateQueue;
    }

    /**
     * The work is deferred until subscription and repeats for each subscriber, mutating shared
     * state each time. A subscriber gets at most one result, then completion; an older frame
     * completes with no result.
     */
    public Observable<CameraPostProcessingResult> processFrame(
            final int[] pixels,
            final long timestamp,
            final int imageWidth,
            final int blockOverlap,
            final int blockAmount) {
        return Observable.create(new Observable.OnSubscribe<CameraPostProcessingResult>() {
            @Override public void call(Subscriber<? super CameraPostProcessingResult> subscriber) {

                // we pass out the current RGB averages to check what
                // the camera is actually capturing...

                if (timestamp < lastRawTimestamp) {
                    Log.warn(TAG, "discard current frame!!!");
                    subscriber.onCompleted();
                    return;
                }

                RgbSums[] rgbSums = ImageUtils.sumColorBlocks(pixels, 1, imageWidth, 3,
                        blockOverlap, blockAmount);
                RgbSums totalSum = ImageUtils.sumColors(pixels, 1, imageWidth);

                // Worked example of the rate update: with a rate of 29.97 and a frame-id gap of
                // 33, 1000/33 ≈ 30.30, and 0.9·29.97 + 0.1·30.30 ≈ 30.00.
                long frameId = timestamp / frameDuration;
                framesEstimator.updateFrameRate(frameId);
                frameRate = framesEstimator.getFrameRate();

                // The estimated rate is truncated to a whole number for the estimator.
                boolean fingerOnLensStateChanged = fingerOnLensEstimator.processFrame(pixels, (long) frameRate);

                boolean fingerOnLens = fingerOnLensEstimator.isFingerOnLens();

                // lastRawTimestamp is only updated later in emitSamples, so this adds the
                // milliseconds since the previous accepted frame. Losing the finger stops queue
                // output at once.
                if (fingerOnLens) {
                    fingerOnLensDuration += (timestamp - lastRawTimestamp);
                } else {
                    emitOutput = false;
                }

                // Resetting the counter means output resumes only after 1500 ms of continuous
                // contact. Resetting the filters on placement keeps the state left over from
                // before contact out of the new signal.
                if (fingerOnLensStateChanged) {
                    fingerOnLensDuration = 0L;

                    if (fingerOnLens) {
                        // finger was put on lens; flush and wait 1500 ms
                        lowPassFilter.reset();
                        dcBlockFilter.reset();
                    } else {
                        // finger was taken off lens, we reset values
                        fingerOnLensEstimator.reset();
                    }

                    Log.info(TAG, "fingerOnLens:" + fingerOnLens);
                }

                // At 33 ms per frame after the change, 45 frames give 1485 ms and the 46th reaches
                // 1518 ms, re-enabling output.
                if (fingerOnLens && fingerOnLensDuration >= 1500L) {
                    emitOutput = true;
                }

                // Runs synchronously, so onNext happens before onCompleted. If emitSamples drops
                // the sample, the subscriber only sees completion.
                emitSamples(totalSum.getChannelSum(), timestamp, new IPostProcessorListener() {
                    @Override public void onResult(int rawValue, long timeStamp, int filteredValue) {
                        subscriber.onNext(new CameraPostProcessingResult(
                                rawValue,
                                timeStamp,
                                filteredValue,
                                heartRateCalculator.getQuality(),
                                fingerOnLens,
                                fingerOnLensStateChanged,
                                frameRate,
                                totalSum,
                                rgbSums
                        ));
                    }
                });

                subscriber.onCompleted();
            }
        });
    }

    /**
     * Emit new samples.
     * @param rawValue the raw value received.
     * @param timeStamp the time of the capture.
     * @param listener the listener/observer that receives the result.
     */
    public void emitSamples(int rawValue, long timeStamp, IPostProcessorListener listener) {
        // Rejecting equal timestamps once the buffer holds data keeps the spline's x values
        // strictly increasing, which SplineInterpolator requires. processFrame lets equal
        // timestamps through, so they are dropped here.
        if (lastRawTimestamp > timeStamp
                || (lastRawTimestamp == timeStamp && splineTimestamps.size() > 0)) {
            Log.warn(TAG, "mLastRawTimestamp >= timestamp");
            return;
        }

        lastRawTimestamp = timeStamp;

        // The calculator sees every accepted raw sample, whatever the finger-on-lens state.
        heartRateCalculator.addSample(rawValue, timeStamp);

        splineValues.add((double) rawValue);
        splineTimestamps.add((double) timeStamp);

        // SplineInterpolator needs at least three points. Before that, only the fallback below can
        // produce a grid sample.
        if (splineValues.size() > 2) {
            SplineInterpolator spline = new SplineInterpolator();
            double[] baseY = splineValues.toArray();

            PolynomialSplineFunction psf =
                    spline.interpolate(splineTimestamps.toArray(), baseY);

            // resample the signal in 33 ms steps up to the current timestamp
            while (timeStamp - lastSampleTime > 33L) {
                long nextLocalSampleTime = lastSampleTime + 33L;
                // The assignment inside the call advances lastSampleTime before the spline is
                // evaluated at it.
                double targetY = psf.value(lastSampleTime = nextLocalSampleTime);

                processSample((int) targetY, lastSampleTime);
            }
        }

        // After the loop, the gap is at most 33 ms, so this fires there only on an exact 33 ms
        // gap. Before the spline exists, it places the raw value on the grid whenever 33 ms have
        // passed.
        if (timeStamp - lastSampleTime >= 33L) {
            processSample(rawValue, timeStamp);
        }

        if (listener != null) {
            // The third argument is the calculator's current rate truncated to int, not the
            // filtered signal.
            listener.onResult(rawValue,
                    timeStamp,
                    (int) heartRateCalculator.getRate()
            );
        }

        lastRawValue = rawValue;
    }

    /**
     * Filters, spline buffers and timestamps are kept, so later frames must still be newer than
     * the last accepted one.
     */
    public void reset() {
        heartRateQueue.clear();
        heartRateCalculator.reset();
    }

    /**
     * Only the heart-rate calculation stops; frames are still filtered and queued.
     */
    public void pause() {
        heartRateCalculator.stop();
    }

    public void resume() {
        heartRateCalculator.start();
    }
}
