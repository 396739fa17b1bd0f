/*
 * Wraps the Apache Commons Math FFT for real signals: transform turns real samples into a complex
 * spectrum, and inverseTransform turns a spectrum back into its real parts.
 */
package de.fendazo.sharedlogic.calculations.signalprocessing;

import org.apache.commons.math3.complex.Complex;
import org.apache.commons.math3.complex.ComplexUtils;
import org.apache.commons.math3.transform.DftNormalization;
import org.apache.commons.math3.transform.FastFourierTransformer;
import org.apache.commons.math3.transform.TransformType;

public class Fourier {

	public static org.apache.commons.math3.complex.Complex[] transform(double[] samples) {
		int FFTSize = samples.length;// NOTE: FFTSize must be power of 2

		// The zero buffer has exactly samples.length entries, so nothing is padded, and the
		// library rejects lengths that are not powers of two.
		Complex[] ret = ComplexUtils.convertToComplex(new double[FFTSize]);
		System.arraycopy(ComplexUtils.convertToComplex(samples), 0, ret, 0, samples.length);

		return new FastFourierTransformer(DftNormalization.STANDARD).transform(ret, TransformType.FORWARD);
	}

	public static double[] inverseTransform(Complex[] samples) {
		// Standard normalization scales the inverse by 1/n, so an inverse after a forward
		// transform gives back the original samples.
		Complex[] ret = new FastFourierTransformer(DftNormalization.STANDARD).transform(samples, TransformType.INVERSE);
		double[] returnValues = new double[ret.length];

		if(ret.length == 0)
			return returnValues;

		for (int i = 0; i < ret.length ; i++) {
			returnValues[i] = ret[i].getReal();
		}

		return returnValues;
	}

}
