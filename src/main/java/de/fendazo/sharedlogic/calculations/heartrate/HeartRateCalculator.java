/*
 * Estimates heart rate and a signal-quality score from timestamped samples kept in parallel ring
 * buffers. Each update resamples the window to 50 Hz, removes the slow component and counts
 * prominent peaks to derive correlation and variability, then takes the rate from the strongest
 * spectrum bin. Updates run either after every addSample, when the caller drives timing, or once
 * per second from an Android Handler or a java.util.Timer started by start(). Only the rate
 * results that land strictly between 40 and 180 go into the five-entry history whose mean getRate
 * returns. The quality score is stored whether or not the rate is accepted.
 */
package de.fendazo.sharedlogic.calculations.heartrate;

import android.os.Handler;

import de.fendazo.sharedbase.utils.Log;
import de.fendazo.sharedbase.utils.buffer.StatisticalRingBuffer;
import de.fendazo.sharedbase.utils.math.Statistics;
import de.fendazo.sharedlogic.calculations.signalprocessing.PosType;
import de.fendazo.sharedlogic.calculations.signalprocessing.SignalAnalysis;
import de.fendazo.sharedlogic.calculations.signalprocessing.SignalProcessingUtil;
import de.fendazo.sharedlogic.calculations.signalprocessing.Spline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

public class HeartRateCalculator {
    private static final String logTag = HeartRateCalculator.class.getSimpleName();

    // Members
    private volatile boolean running = false; ///< Flag indicating if worker is running

    // Calculation and timer
    private boolean externallyDriven = false ; ///< Flag indicating if caller has own timer
    private Handler handler;   ///< Handler to override Timer implementation
    private Timer timer;       ///< Timer for worker execution
    private TimerTask timerTask; ///< Timer task for worker execution

    /**
     * Used only on the Timer path; it runs on the Timer's own thread, and updateRate being
     * synchronized keeps it from overlapping addSample or reset.
     */
    private Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            updateRate();
        }
    };

    /**
     * Reposts itself every 1000 ms for as long as running stays true, so clearing the flag ends
     * the chain at the next tick rather than removing the pending post.
     */
    private Runnable handlerTick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            updateRate();

            handler.postDelayed(handlerTick, 1000);
        }
    };

    // Samples
    private static int []rawSamples = new int []{
          224169, 223991, 224103, 224175, 224262, 224416, 224420, 224463, 224531, 224571, 224628
        , 224604, 224698, 224754, 224285, 223797, 223918, 224006, 223956, 223992, 224035, 223791
        , 223709, 223781, 223802, 223861, 224008, 224140, 224251, 224292, 224316, 224389, 224425
        , 224446, 224561, 224369, 223239, 223581, 223686, 223643, 223669, 223715, 223759, 223729
        , 223666, 223653, 223617, 223702, 223795, 223927, 223955, 224029, 224038, 223919, 224014
        , 224270, 224319, 224523, 224080, 223489, 223202, 223292, 223360, 223406, 223308, 223426
        , 223208, 223124, 223310, 223141, 223218, 223267, 223500, 223569, 223804, 223867, 223884
        , 223918, 223704, 223779, 223836, 223818, 223600, 222889, 222748, 222847, 222946, 222953
        , 222815, 222866, 222559, 222533, 222562, 222815, 222987, 222835, 222883, 222928, 222963
        , 223128, 223146, 223574, 222693, 222095, 221938, 221972, 222005, 222012, 222006, 222070
        , 222085, 221801, 221864, 221909, 221982, 222078, 222090, 222264, 222347, 222369
    };

    private static long []sampleTimestamps = new long []{
              1478181042174L, 1478181042225L, 1478181042233L
            , 1478181042275L, 1478181042304L, 1478181042375L
            , 1478181042422L, 1478181042446L, 1478181042473L
            , 1478181042508L, 1478181042553L, 1478181042598L
            , 1478181042605L, 1478181042639L, 1478181042675L
            , 1478181042740L, 1478181042778L, 1478181042810L
            , 1478181042848L, 1478181042876L, 1478181042936L
            , 1478181042954L, 1478181042984L, 1478181043025L
            , 1478181043036L, 1478181043079L, 1478181043105L
            , 1478181043155L, 1478181043203L, 1478181043250L
            , 1478181043307L, 1478181043339L, 1478181043388L
            , 1478181043397L, 1478181043444L, 1478181043478L
            , 1478181043538L, 1478181043575L, 1478181043611L
            , 1478181043652L, 1478181043690L, 1478181043720L
            , 1478181043761L, 1478181043794L, 1478181043830L
            , 1478181043840L, 1478181043870L, 1478181043911L
            , 1478181043972L, 1478181044003L, 1478181044047L
            , 1478181044075L, 1478181044111L, 1478181044151L
            , 1478181044194L, 1478181044218L, 1478181044239L
            , 1478181044282L, 1478181044321L, 1478181044345L
            , 1478181044381L, 1478181044433L, 1478181044443L
            , 1478181044471L, 1478181044505L, 1478181044574L
            , 1478181044607L, 1478181044651L, 1478181044683L
            , 1478181044720L, 1478181044748L, 1478181044784L
            , 1478181044807L, 1478181044850L, 1478181044904L
            , 1478181044913L, 1478181044955L, 1478181044977L
            , 1478181045041L, 1478181045072L, 1478181045105L
            , 1478181045140L, 1478181045171L, 1478181045216L
            , 1478181045249L, 1478181045291L, 1478181045304L
            , 1478181045355L, 1478181045386L, 1478181045441L
            , 1478181045524L, 1478181045535L, 1478181045570L
            , 1478181045607L, 1478181045669L, 1478181045702L
            , 1478181045738L, 1478181045773L, 1478181045824L
            , 1478181045836L, 1478181045882L, 1478181045905L
            , 1478181045974L, 1478181046003L, 1478181046039L
            , 1478181046078L, 1478181046124L, 1478181046153L
            , 1478181046189L, 1478181046203L, 1478181046235L
            , 1478181046294L, 1478181046339L, 1478181046358L
            , 1478181046413L, 1478181046453L, 1478181046479L
            , 1478181046506L, 1478181046544L, 1478181046575L
    };

    /**
     * sampleValues and sampleTimes are always appended together in addSample, so equal indices
     * pair a value with its timestamp.
     */
    private StatisticalRingBuffer sampleValues; ///< Buffer for samples
    private StatisticalRingBuffer sampleTimes; ///< Buffer for timestamps
    private CalculatorParams params; ///< Output parameters

    private StatisticalRingBuffer rateHistory; ///< Ringbuffer containing the last 5 pulse-rate values
    private LookupTable qualityTable; ///< Mapping of raw quality values
    /**
     * Holds the last four mapped quality values; their median becomes the reported quality.
     */
    private StatisticalRingBuffer qualityHistory;

    /**
     * Constructor method
     * @param handler1 Handler to override Timer implementation
     * @param controlled Flag indicating if caller has own timer
     */
    public HeartRateCalculator(final Handler handler1, boolean controlled) {
        handler = handler1;
        externallyDriven = controlled;
        params = new CalculatorParams();
        // Both sample buffers hold up to 3 * 50 = 150 entries, which bounds the window each
        // analysis sees.
        sampleValues = new StatisticalRingBuffer(3 * 50);
        sampleTimes = new StatisticalRingBuffer(3 * 50);
        rateHistory = new StatisticalRingBuffer(5);
        qualityTable = new LookupTable();
        qualityHistory = new StatisticalRingBuffer(4);
    }

    /**
     * Update heart-rate
     */
    private synchronized void updateRate() {
        // params.rate is appended only when analyzeWindow accepts it, so rejected estimates never
        // pull the smoothed mean.
        if (analyzeWindow()) {
            rateHistory.add(params.rate);
            params.smoothedRate = Statistics.bufferMean(rateHistory);
        }
    }

    /**
     * Analyze pattern and return estimated rate.
     *
     * @return estimated heart rate
     */
    private boolean analyzeWindow() {
        int size = sampleValues.size();

        // Fewer than ten samples are too few to resample and search for peaks, so nothing is
        // updated and the call reports no valid rate.
        if (size < 10)
            return false;

        double []tempTimes    = sampleTimes.toArray();
        // Shifting every timestamp by the first one makes times start at 0, e.g. stamps 1000,
        // 1020, 1045 become 0, 20, 45 before resampling.
        double   startTime   = sampleTimes.get(0);

        // Adapt time base
        for (int j = 0; j < size; j++)
            tempTimes[j] -= startTime;

        // Get complete array of samples and resample with 20 ms (=50Hz)
        double samplingRate = 20.0;
        double []values = Spline.resampleSpline(tempTimes, sampleValues.toArray(), samplingRate);

        // Create working copy of signal
        double []working = Arrays.copyOf(values, values.length);

        // mean based bandstop-filter
        double mean    = Statistics.mean(working);
        for (int j = 0; j < working.length; j++)
            working[j] = working[j] - mean;

        // After mean removal, the six-level Gauss pyramid output is subtracted and the result
        // negated, so working keeps only what the pyramid filter leaves out, with its sign
        // inverted.
        double []signalBandstop = GaussPyramid.filterLevels(working, 6);
        for (int j = 0; j < working.length; j++)
            working[j] = - (working[j] - signalBandstop[j]);

        // Smooth signal
        double []smoothed = SignalProcessingUtil.smooth(working);

        // Math.floor(17.5) evaluates to 17.
        ArrayList<PosType> peaks = SignalProcessingUtil.selectPeaks(smoothed, Math.floor(17.5), 0.1);
        double correlation_coeff = 0.0;

        if (peaks.size() > 0) {
            double values2[] = new double[peaks.size()];
            for (int j = 0; j < peaks.size(); j++)
                values2[j] = peaks.get(j).getValue();

            // Now filter the peaks according to their "prominence"
            // Prominence is the peak value
            ArrayList<PosType> prominent = new ArrayList<>();
            double promComp = 3.0;
            // The cut-off is a third of the 50% trimmed mean of the peak heights, e.g. a trimmed
            // mean of 0.6 keeps only the peaks above 0.2.
            double promCompLvl = SignalProcessingUtil.trimmedMean(values2, 0.5) / promComp;

            for (Iterator<PosType> it = peaks.iterator(); it.hasNext(); ) {
                PosType pos = it.next();

                if (pos.getValue() > promCompLvl)
                    prominent.add(pos);
            }

            // With fewer than four prominent peaks the correlation is 0 and params.variability
            // keeps whatever the previous analysis left in it.
            if (prominent.size() > 3) {

                // Select latest 4 "prominent" peaks
                int startidx1 = prominent.get(prominent.size() - 4).getIndex();
                int startidx2 = prominent.get(prominent.size() - 3).getIndex();
                int startidx3 = prominent.get(prominent.size() - 2).getIndex();
                int startidx4 = prominent.get(prominent.size() - 1).getIndex();

                // The three arrays are the working signal between consecutive pairs of the last
                // four prominent peaks, each running from one peak index up to but excluding the
                // next.
                double test2[] = new double[startidx2 - startidx1];
                for (int o = startidx1; o < startidx2; o++)
                     test2[o - startidx1] = working[o];

                double test3[] = new double[startidx3 - startidx2];
                for (int o = startidx2; o < startidx3; o++)
                    test3[o - startidx2] = working[o];

                double test4[] = new double[startidx4 - startidx3];
                for (int o = startidx3; o < startidx4; o++)
                    test4[o - startidx3] = working[o];

                double [] correlation = new double[3];
                correlation[0] = SignalAnalysis.peakCorrelation(test2, test3);
                correlation[1] = SignalAnalysis.peakCorrelation(test2, test4);
                correlation[2] = SignalAnalysis.peakCorrelation(test3, test4);

                // The best of the three pairwise similarities is used, so a single odd beat among
                // three does not by itself drive the coefficient to a low value.
                correlation_coeff = Statistics.max(correlation);
                Log.e(logTag, "corr coeff: " + correlation_coeff);

                int[] startIndices = {startidx1, startidx2, startidx3, startidx4};
                double[] amp_peak = new double[3];

                for (int j = 0; j < 3; j++) {
                    double s1 = 0.0, e1 = 0.0;

                    // For each of the first three of the four peaks, the nearest zero crossings of
                    // the smoothed signal on either side bound the beat whose rise is measured.
                    int center = startIndices[j];
                    int idxs = center, idxe = center;

                    // Search backwards for the zero crossing of the smoothed signal
                    for (int pos = center; pos > 2; pos--) {
                        s1 = smoothed[pos - 1];
                        if (s1 * smoothed[pos] <= 0) {
                            // Of the two samples straddling the sign change, the one closer to
                            // zero is taken; if no crossing is found the bound stays at the peak
                            // index, and with both bounds unmoved the amplitude is 0.
                            idxs = Math.abs(s1) < Math.abs(smoothed[pos]) ? pos - 1 : pos;
                            break;
                        }
                    }

                    // Search forwards for the zero crossing of the smoothed signal
                    for (int pos = center; pos < values.length - 1; pos++) {
                        e1 = smoothed[pos + 1];
                        if (e1 * smoothed[pos] <= 0) {
                            idxe = Math.abs(e1) < Math.abs(smoothed[pos]) ? pos + 1 : pos;
                            break;
                        }
                    }

                    // The amplitude is divided by the resampled raw value at the peak, floored at
                    // 1000, making it relative to the signal level.
                    double windowTime = values[startIndices[j]] > 1000.0 ? values[startIndices[j]] : 1000;
                    amp_peak[j] = (working[idxe] - working[idxs]) / windowTime;
                }

                double ampFactor = 100.0;
                double ampFRatio = 0.5;
                // A 0.5 trimmed mean of the three amplitudes, scaled by 100, becomes the
                // variability that also feeds the quality function.
                params.variability = ampFactor * SignalProcessingUtil.trimmedMean(amp_peak, ampFRatio);
            } else {
                correlation_coeff = 0;
            }
        }

        // The signal is zero-padded, or truncated, to 2048 points before the spectrum is taken,
        // while the real length is passed separately.
        double []fft = SignalAnalysis.windowedSpectrum(Arrays.copyOf(working, 2048), values.length);

        // Spectrum range searched for the dominant frequency
        int beg = (int) Math.floor(24.5760009765625);
        // Floors give bins 24 up to, but excluding, 122.
        int end = (int) Math.floor(122.88);

        // The strict greater-than keeps the first of equal maxima. If no bin is above 0,
        // primesigpos stays 0 and the rate becomes 0, which the range check rejects. The rate is
        // the bin index times 1.46484375 (60 × 50 / 2048), e.g. bin 41 gives about 60.06.
        double primesig = 0;
        int primesigpos = 0;

        for (int j = beg; j < end; j++) {
            if (fft[j] > primesig) {
                primesigpos = j;
                primesig = fft[j];
            }
        }

        // Calc rate from peak-position
        double rateByPeaks = primesigpos * 1.46484375;

        // numPeaks stays at 100 when the spectrum has no peaks, which pushes the quality function
        // strongly down.
        int numPeaks = 100, minAmp = 0;

        // Here every local maximum of the whole spectrum is collected, not just those in the rate
        // range.
        peaks = SignalProcessingUtil.selectPeaks(fft, minAmp, 0);

        double maxFFTVal = 0;

        if(peaks.size() > 0)
        {
            // Each peak height becomes its share of the sum of all peak heights, so shares add up
            // to 1 regardless of signal amplitude.
            float total = 0.0F;

            for(Iterator<PosType> it = peaks.iterator(); it.hasNext();)
            {
                PosType j = it.next();
                total += j.getValue();
            }

            for(Iterator<PosType> it = peaks.iterator(); it.hasNext(); )
            {
                PosType j = it.next();
                j.setValue(j.getValue() / total);

                if(j.getValue() > maxFFTVal)
                    maxFFTVal = j.getValue();
            }

            // Peaks counted as significant must exceed 1/500 of the largest share, e.g. a largest
            // share of 0.4 gives a cut-off of 0.0008.
            maxFFTVal /= 500.0;

            // Filter peaks discarding to low height
            ArrayList<PosType> peaks2 = new ArrayList<>();

            for(Iterator<PosType> it = peaks.iterator(); it.hasNext(); )
            {
                PosType j = it.next();
                if(j.getValue() > maxFFTVal)
                    peaks2.add(j);
            }

            // A cleaner spectrum has fewer significant peaks, and each extra peak lowers qFunc by
            // about 0.125.
            numPeaks = peaks2.size();

            Log.e(logTag, "peak count: " + numPeaks);
        }

        // Calculate and apply quality-function
        double qFunc = correlation_coeff * 3.47723899802885 - numPeaks * 0.125428815152482 + params.variability * 0.408789084581875 + 0.920673015347965;
        double quality = mapQuality(qFunc);
        Log.e(logTag, "quality: " + quality);

        // Taking the median of the last four mapped values damps single outliers; before four
        // analyses have run, fewer values are used.
        qualityHistory.add(quality);
        double []qual = qualityHistory.toArray();
        quality = Statistics.median(qual);
        Log.e(logTag, "quality q: " + quality);
        Log.e(logTag, "------------------------");

        params.quality = quality;

        params.rate = rateByPeaks;

        // Only estimates strictly between 40 and 180 count as valid, yet params.rate and
        // params.quality are overwritten either way.
        return params.rate > 40 && params.rate < 180;
    }

    /**
     * Add new sample
     * @param value New value
     * @param time New timestamp
     */
    public synchronized boolean addSample(final double value, final long time) {
        // The timestamp is stored as a double alongside the value; the result is always true.
        sampleTimes.add((double) time);
        sampleValues.add(value);

        if (externallyDriven) {
            // When the caller drives timing, every sample triggers a full window analysis.
            updateRate();
        }
        return true;
    }

    /**
     * Reset internal buffers
     */
    public synchronized void reset() {
        // params is not cleared, so getRate and getQuality keep returning the last results until a
        // new analysis overwrites them.
        sampleValues.clear();
        sampleTimes.clear();
        rateHistory.clear();
        qualityHistory.clear();
    }

    /**
     * Get current quality
     */
    public synchronized double getQuality() {
        return params.quality;
    }

    /**
     * Get current heart rate in bpm (mean of the last valid estimates), 0 before the first one
     */
    public synchronized double getRate() {
        return params.smoothedRate;
    }

    /**
     * Starts up timer with update rate
     */
    public synchronized void start() {
        // Externally driven instances never schedule anything, since addSample already triggers
        // the updates.
        if (externallyDriven)
            return;

        // Stopping first avoids leaving an earlier Timer running alongside the new one.
        stop();

        if (handler != null) {
            running = true;
            handler.postDelayed(handlerTick, 1000);
        } else {
            // A non-daemon Timer is created, so its thread keeps the JVM alive until stop cancels
            // it.
            timer = new Timer(false);
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    timerTick.run();
                }
            };

            // The first update comes after 1000 ms, then one every 1000 ms, matching the Handler
            // path.
            timer.schedule(timerTask, 1000, 1000);
        }
    }


    /**
     * Stops timer
     */
    public void stop() {
        // Not synchronized, so it can be called while an update holds the lock.
        if (externallyDriven)
            return;

        if (handler != null) {
            // On the Handler path this only clears the flag; the already-posted tick still runs
            // once, sees the flag and returns without reposting.
            running = false;
        }

        if (timer != null) {
            timer.cancel();
        }

        if (timerTask != null)
            timerTask.cancel();
    }

    /**
     * Map quality result to more user friendly values
     * @param value input-value
     * @return mapped value
     */
    private double mapQuality(double value) {
        // Delegates the raw qFunc value to the lookup table's scale method.
        return qualityTable.scale(value);
    }
}
