/*
 * Array helpers for peak work. findPeaks finds local maxima, and selectPeaks uses it to keep
 * strong peaks that lie apart. The other methods compute a Euclidean norm, a trimmed mean and a
 * 7-point slope estimate. None of them changes its input array.
 */
package de.fendazo.sharedlogic.calculations.signalprocessing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;

public class SignalProcessingUtil {

	private static final double GLOBAL_EPSILON = 1.1920929e-07;

	/**
	 * Finds peaks
	 * @param window input window
	 * @return returns all peaks found in the windows
	 */
	public static ArrayList<PosType> findPeaks(double[] window) {

		ArrayList<PosType> vector = new ArrayList<PosType>();

		int n = window.length;

		if (n < 2)
			return vector;

		double a = 0.0;

		int startIndex = -1;

		for (int i = 1; i < n; i++) {

			a = window[i] - window[i - 1];

			// Changes within GLOBAL_EPSILON count as flat, so a plateau does not end the current
			// rise.
			if (Math.abs(a) > GLOBAL_EPSILON) {

				if (a > 0) {
					startIndex = i + 1;
					continue;
				}

				if (startIndex != -1) {

					// Takes the middle of the plateau: for 0,1,1,1,0 the rise sets startIndex to 2
					// and the fall at i = 4 gives (4+2)/2-1 = 2. A maximum at either end of the
					// window is never reported.
					int maxIndex = (i + startIndex) / 2 - 1; // this is the right index for a local maximum

					// add detected peak to vector
					vector.add(new PosType(maxIndex, window[maxIndex]));

					startIndex = -1;
				}
			}
		}

		return vector;
	}

	public static ArrayList<PosType> selectPeaks(double[] window, double distance, double threshold) {

		// concept based on findPeaks

		ArrayList<PosType> vector = new ArrayList<PosType>();
		ArrayList<PosType> selection = findPeaks(window);

		if (selection.size() == 0) {
			return vector;
		}

		// Works greedily, strongest peak first; a later peak is kept only if no kept peak lies
		// within distance indices, inclusive. Example: peaks at 10 (5.0), 12 (4.0) and 30 (3.0)
		// with distance 3 keep 10 and 30.
		Collections.sort(selection, new PosTypeValueComparator());

		double thres = threshold;

		if (selection.get(0).getValue() < thres) {
			return vector;
		}

		vector.add(selection.get(0));

		boolean add = true;

		int n = selection.size();

		for (int i = 1; i < n; i++) {

			if (selection.get(i).getValue() < thres) {
				continue;
			}

			add = true;

			Iterator<PosType> it = vector.iterator();

			while (it.hasNext()) {

				PosType next = it.next();

				if (Math.abs(next.getIndex() - selection.get(i).getIndex()) <= distance) {
					add = false;
					break;
				}
			}

			if (add) {
				vector.add(selection.get(i));

			}
		}

		if (!vector.isEmpty())
			Collections.sort(vector, new PosTypeIndexComparator());

		return vector;

	}

	public static double euclideanNorm(double[] vector) {

		double result = 0;

		for (double value : vector) {
			result += value * value;
		}

		return Math.sqrt(result);

	}

	public static double trimmedMean(double[] vector , double percentage) {

		double result = 0;

		int length = vector.length;

		if(length == 0)
			return result;
		if(length == 1)
			return vector[0];

		double[] curData = Arrays.copyOf(vector, vector.length);
		Arrays.sort(curData);

		// Drops splitSize values from each end: 10 values at 0.2 drop one on each side and average
		// the middle 8.
		int splitSize = (int) Math.floor(percentage * length / 2);

		for (int i = splitSize ; i < length - splitSize; i++)
			result += curData[i];

		return result / (length - splitSize * 2.0);

	}


	public static double[] smooth(double[] vector) {

		int vectorSize = vector.length;
		double[] curData = new double[vectorSize + 6];
		double[] ret_vector = new double[vectorSize];

		for (int i = 0; i < 3; i++) {
			// Reflects the signal through its end samples to add 3 values per side, so a straight
			// line stays straight; fewer than 4 samples throws ArrayIndexOutOfBoundsException.
			curData[2 - i] = 2 * vector[0] - vector[i + 1];
		}

		for (int i = 0; i < 3; i++) {
			curData[i + vectorSize + 3] = 2 * vector[vectorSize - 1] - vector[vectorSize - 2 - i];
		}

		for (int i = 0; i < vectorSize; i++) {
			curData[i+3] = vector[i];
		}

		int i = 3;

		while (i < vectorSize + 3) { //loop through different shifts of the derivation filter

			// Weights 1, 2 and 3 on symmetric differences, divided by 28 = 2*(1+4+9), give the
			// slope: for 0,1,2,… every output is exactly 1.
			ret_vector[i-3] = (curData[i + 1] - curData[i - 1] + 2 * (curData[i + 2] - curData[i - 2])
					+ 3 * (curData[i + 3] - curData[i - 3])) / 28;

			i++;

		}

		return ret_vector;

	}
}
