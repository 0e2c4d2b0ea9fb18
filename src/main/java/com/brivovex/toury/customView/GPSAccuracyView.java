package com.brivovex.toury.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.brivovex.toury.R;

/**
 * A round light in the colour of the GPS accuracy: gpsPoor until a better fix sets another.
 */
public class GPSAccuracyView extends View {

	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GPSAccuracyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mFillPaint.setStyle(Paint.Style.FILL);
		mFillPaint.setColor(getResources().getColor(R.color.gpsPoor));
	}

	/**
	 * Takes a colour value, not a resource id; invalidate makes the view redraw in it.
	 */
	public void setFillColor(int color) {
		mFillPaint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Half the shorter side, so the circle fits the view; a zero-size view gets radius 0.
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mFillPaint);
	}
}
