/*
 * A horizontal bar that shows a fraction. The full width is painted in the deactivated color, the
 * left part in the activated color, and evenly spaced vertical separators go on top. setValue
 * stores the new fraction and starts a one-second linear ValueAnimator from the currently drawn
 * value. Each animation update recomputes activatedWidth from the last known width and redraws.
 * Colors, separator count and separator width come from styled attributes or fixed defaults, and
 * their setters only request a redraw.
 */
package de.fendazo.fendazo360.modules.measurement.ui.widgets;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import de.fendazo.fendazo360.R;

public class SignalQualityIndicator extends View
{

	public SignalQualityIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0x00);
	}

	private float value;
	private float previousValue;
	private float animatedValue;
	private ValueAnimator animator;
	private int deactivatedColor;
	private int activatedColor;
	private int separatorColor;
	private float separatorWidth;
	private int amountOfSeparators;
	@SuppressWarnings("unused")
	private final static String TAG = SignalQualityIndicator.class.getSimpleName();
	private Paint paint;
	private int viewHeight;
	private int viewWidth;
	private float activatedWidth;
	private Context context;

	private void startAnimation() {

		// Starts from animatedValue rather than previousValue, so an interrupted animation
		// continues from what is on screen. Each update sets activatedWidth = viewWidth *
		// animatedValue; for example, width 200 and 0.25 gives 50 px. Before the first layout
		// viewWidth is 0, so the bar stays empty.
		animator = ValueAnimator.ofFloat(animatedValue, value);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				animatedValue = (float) animation.getAnimatedValue();
				activatedWidth = viewWidth * animatedValue;
				invalidate();
			}
		});

		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Clearing the field tells updateAnimation that nothing is running, so its next
				// call starts a fresh animation.
				animator = null;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// cancel() from updateAnimation lands here before startAnimation assigns the new
				// animator.
				animator = null;
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		animator.setDuration(1000);
		animator.start();

	}

	private void init(Context context, AttributeSet attrs, int defStyle) {

		this.context = context;
		// Load attributes
		if (attrs != null ) {
			// Load the styled attributes and set their properties
			TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.SignalQualityIndicator, defStyle, 0);

			try {

				// The indices are positions in the R.styleable.SignalQualityIndicator array. Each
				// second argument is the value used when that attribute is absent.
				amountOfSeparators = attributes.getInt(1, 4);

				separatorWidth = attributes.getDimension(4, 2);

				activatedColor = attributes.getColor(0, Color.BLUE);

				deactivatedColor = attributes.getColor(2, 0xFF696969);

				separatorColor = attributes.getColor(3, Color.WHITE);
			} finally {

				// Recycling in finally releases the TypedArray even if a read throws.
				attributes.recycle();

			}

		} else {

			amountOfSeparators = 4;
			separatorWidth = 2;
			activatedColor = Color.BLUE;
			deactivatedColor = 0xFF696969;
			separatorColor = Color.WHITE;
		}

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		value = 0;
		previousValue = 0;
		animatedValue = 0;

		// Runs a first 0-to-0 animation; with no size yet it only leaves activatedWidth at 0.
		updateAnimation();
	}

	/**
	 * Restarts when nothing is running, or when something is running and the value changed. A
	 * running animation toward an unchanged value is left alone, and it still uses the new
	 * viewWidth on its next update.
	 */
	private void updateAnimation() {

		// Check to see if we already have an animator
		if(animator != null) {

			// Check for updates vs. initial setup
			if(previousValue != value) {

				// End any previous animations and begin the new one!
				animator.cancel();
				startAnimation();

			}

		} else {

			// Prepare an initial animation!
			startAnimation();

		}

	}

	public int getActivatedColor() {
		return activatedColor;
	}

	public int getAmountOfSeparators() {
		return amountOfSeparators;
	}

	public int getDeactivatedColor() {
		return deactivatedColor;
	}

	public float getSeparatorWidth() {
		return separatorWidth;
	}

	public float getValue() {
		return value;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// And then draw the deactivated color
		paint.setColor(deactivatedColor);

		// Draw order is background, then the activated part, then separators, so separators stay
		// visible over both colors.
		canvas.drawRect(0, 0, viewWidth, viewHeight, paint);

		paint.setColor(activatedColor);
		canvas.drawRect(0, 0, activatedWidth, viewHeight, paint);

		// Now draw the separators
		paint.setColor(separatorColor);

		// Calculate the size of the layout split.
		float layoutSplit = (viewWidth - (amountOfSeparators * separatorWidth)) / (amountOfSeparators+ 1);
		// Each left edge is the widths of the earlier separators plus iLayout segments. Width 110
		// with 4 separators of 2 px gives segment (110 - 8) / 5 = 20.4, so edges fall at 20.4,
		// 42.8, 65.2 and 87.6, leaving five gaps of 20.4.
		for(int iLayout = 1; iLayout <= amountOfSeparators ; iLayout++) {
			float leftPosition = ((iLayout-1) * separatorWidth) + (iLayout * layoutSplit);
			canvas.drawRect(leftPosition, 0, leftPosition + separatorWidth, viewHeight, paint);
		}

	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// The stored size drives both drawing and the animator's width calculation.
		viewWidth = w;
		viewHeight = h;

		//Request animator updates
		updateAnimation();
	}

	public void setActivatedColor(int activatedColor) {
		this.activatedColor = activatedColor;
		invalidate();
	}

	public void setAmountOfSeparators(int amountOfSeparators) {
		this.amountOfSeparators = amountOfSeparators;
		invalidate();
	}

	public void setDeactivatedColor(int deactivatedColor) {
		this.deactivatedColor = deactivatedColor;
		invalidate();
	}

	public void setSeparatorWidth(float separatorWidth) {
		this.separatorWidth = separatorWidth;
		invalidate();
	}

	/**
	 * v is a fraction of the width, with 1 filling the bar. previousValue lets updateAnimation
	 * skip restarting when the same value is set again mid-animation.
	 */
	public void setValue(float v) {
		previousValue = value;
		value = v;
		updateAnimation();
	}

}
