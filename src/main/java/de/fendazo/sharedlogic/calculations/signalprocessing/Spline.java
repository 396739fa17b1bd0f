package de.fendazo.sharedlogic.calculations.signalprocessing;

import java.util.ArrayList;

public class Spline {

	//Resamples y(x) in steps of dx using a natural cubic spline.
	public static double[] resampleSpline(double[] x, double[] y, double dx)
	{
		double[] ppForm = {};

		final int xSize = x.length;

		if(xSize < 2)
			return ppForm;

		double[] h = new double[xSize];
		double[] b = new double[xSize];
		double[] u = new double[xSize];
		double[] v = new double[xSize];
		double[] z = new double[xSize];
		double[] c = new double[xSize];
		double[] b_coeffs = new double[xSize];
		double[] d_coeffs = new double[xSize];

		// Calculate the spaces between the x-values
		for ( int i = 0 ; i < xSize - 1 ; i++ )
			h[i] = x[i+1] - x[i];

		// Calculate b (just a temporary value to avoid unnecessary memory usage while b not needed later on)
		for ( int i = 1 ; i < xSize - 1 ; i++ )
			b[i] = ( y[i+1] * h[i-1] - y[i] * (x[i+1] - x[i-1]) + y[i-1] * h[i] );

		for ( int i = 1 ; i < xSize - 1 ; i++ )
			b[i] = b[i] * 3 / (h[i-1] * h[i]);

		// Calculate u and v (used for the decomposition)
		u[0] = 1;
		v[0] = 0;
		z[0] = 0;

		for ( int i = 1 ; i < xSize - 1 ; i++ )
		{
			u[i] = 2 * ( x[i+1] - x[i-1] ) - h[i-1] * v[i-1];
			v[i] = h[i] / u[i];
			z[i] = ( b[i] - h[i-1] * z[i-1] ) / u[i];
		}

		u[xSize-2] = 1;
		z[xSize-1] = 0;
		c[xSize-1] = 0;

		// Partial results are streamed and directly used for calculating the results
		for ( int i = xSize - 2 ; i >= 0 ; i-- )
		{
			c[i] = z[i] - v[i] * c[i+1];
			b_coeffs[i] = ( y[i+1] - y[i] ) / h[i] - h[i] * ( c[i+1] + 2 * c[i] ) / 3;
			d_coeffs[i] = ( c[i+1] - c[i] ) / (3 * h[i]);
		}

		final int offset = xSize;
		final int amount = (int) Math.ceil((x[xSize-1] - x[0]) / dx);
		ArrayList<Double> ret = new ArrayList<Double>(amount);
		int m = 0;

		for ( int k = 0 ; k < offset - 1 ; k++ )
			for ( double pos = dx * m ; pos < x[k+1] ; pos = dx * ++m )
			{
				double dPos = pos - x[k];
				double dPos2 = dPos * dPos;
				ret.add(y[k] + b_coeffs[k] * dPos + c[k] * dPos2 + d_coeffs[k] * (dPos * dPos2));
			}

		ppForm = new double[ret.size()];

		for ( int i = 0 ; i < ppForm.length ; i++ )
			ppForm[i] = ret.get(i);


		return ppForm;
	}
}
