/*
 * Draws a round status light: a white disc with a slightly smaller disc of the current inner color
 * on top, leaving a thin white ring. The size comes from onSizeChanged. Either setInnerColor
 * overload changes the fill and calls invalidate so the view is redrawn.
 */
package de.fendazo.fendazo360.modules.report.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fendazo.heartbeats.R;

import de.fendazo.fendazo360.modules.measurement.models.ELightResult;
import de.fendazo.sharedbase.utils.Utils;

public class ReportIndicator extends View
{
	private static final String TAG = ReportIndicator.class.getSimpleName();

	private Context context;
	private int width;
	private int height;
	private int innerColor = Color.RED;
	private Paint paint;
	private float radius;
	/**
	 * Thickness of the white ring; the inner disc's radius is radius minus this.
	 */
	private float borderWidth = Utils.dpToPx(1.0f);

	public ReportIndicator(Context context, AttributeSet attrs)
	{
		super(context, attrs);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs)
	{
		this.context = context;

		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		// draw outline
		paint.setColor(Color.WHITE);
		// The white disc is drawn first at full radius, so the colored disc drawn next covers all
		// of it except the outer ring; the reverse order would hide the color. Until onSizeChanged
		// runs, width, height and radius are 0.
		canvas.drawCircle(width / 2, height / 2, radius, paint);

		// draw color
		paint.setColor(innerColor);
		canvas.drawCircle(width / 2, height / 2, radius - borderWidth, paint);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		super.onSizeChanged(width, height, oldWidth, oldHeight);

		this.width = width;
		this.height = height;

		// Integer division happens before widening to float: a 25 x 30 view gives 25 / 2 = 12, not
		// 12.5.
		radius = Math.min(width, height) / 2;
	}

	public void setInnerColor(int color)
	{
		this.innerColor = color;
		invalidate();
	}

	public void setInnerColor(ELightResult color)
	{
		// UNCERTAIN and UNCERTAIN_BAD share gray; a value not listed keeps the previous color but
		// still triggers a redraw.
		switch (color)
		{
			case GOOD:
				this.innerColor = context.getResources().getColor(R.color.lights_green);
				break;
			case NEUTRAL:
				this.innerColor = context.getResources().getColor(R.color.lights_yellow);
				break;
			case BAD:
				this.innerColor = context.getResources().getColor(R.color.lights_red);
				break;
			case UNCERTAIN:
			case UNCERTAIN_BAD:
				this.innerColor = context.getResources().getColor(R.color.lights_gray);
				break;
		}
		invalidate();
	}
}
