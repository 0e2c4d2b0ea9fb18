package com.brivovex.toury.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed while riding: a half dial from 0 to the maximum speed with major ticks and their
 * labels, minor ticks between them, and a needle at the current speed.
 */
public class SpeedometerView extends View {

	/**
	 * Gives the label shown at a major tick.
	 */
	public interface LabelConverter {
		String getLabelFor(double progress, double maxProgress);
	}

	/**
	 * Between 0 and mMaxSpeed as it was at the last setSpeed; a later setMaxSpeed does not clamp
	 * it again.
	 */
	private double mSpeed;
	private double mMaxSpeed = 100;
	private double mMajorTickStep = 20;
	private int mMinorTicks = 1;
	private LabelConverter mLabelConverter;

	private final Paint mDialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mNeedlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SpeedometerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		mDialPaint.setStyle(Paint.Style.STROKE);
		mDialPaint.setStrokeWidth(4 * density);
		mDialPaint.setColor(Color.WHITE);
		mNeedlePaint.setStrokeWidth(3 * density);
		mNeedlePaint.setColor(Color.RED);
		mLabelPaint.setColor(Color.WHITE);
		mLabelPaint.setTextSize(14 * density);
		mLabelPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setSpeed(double speed) {
		setSpeed(speed, false);
	}

	/**
	 * Moves the needle to the speed, kept between 0 and the maximum. The needle jumps; animate is
	 * accepted for the callers that ask for it.
	 */
	public void setSpeed(double speed, boolean animate) {
		mSpeed = Math.max(0, Math.min(speed, mMaxSpeed));
		invalidate();
	}

	public void setMaxSpeed(double maxSpeed) {
		// Must be above 0: angleFor divides by it, and tick positions scale with it.
		mMaxSpeed = maxSpeed;
		invalidate();
	}

	public void setMajorTickStep(double majorTickStep) {
		mMajorTickStep = majorTickStep;
		invalidate();
	}

	public void setMinorTicks(int minorTicks) {
		mMinorTicks = minorTicks;
		invalidate();
	}

	public void setLabelConverter(LabelConverter labelConverter) {
		mLabelConverter = labelConverter;
		invalidate();
	}

	/** The dial's angle for a speed: 180 degrees (left) at 0, 360 (right) at the maximum. */
	private double angleFor(double speed) {
		// With max 100, speed 50 gives 270 degrees, straight up, since canvas y grows downward.
		return Math.toRadians(180 + 180 * speed / mMaxSpeed);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		// The centre sits near the bottom so the upper half circle fits; the radius keeps it
		// inside both width and height.
		float cy = getHeight() * 0.9f;
		float radius = Math.min(cx, cy) * 0.8f;
		canvas.drawArc(new RectF(cx - radius, cy - radius, cx + radius, cy + radius), 180, 180, false, mDialPaint);

		double minorStep = mMajorTickStep / (mMinorTicks + 1);
		// Defaults give a step of 10: ticks at 0, 10, up to 100, majors every 20. The 1e-9 margins
		// absorb drift from repeated addition; a major step of 0 or less draws no ticks.
		for (double value = 0; mMajorTickStep > 0 && value <= mMaxSpeed + 1e-9; value += minorStep) {
			boolean major = Math.abs(value / mMajorTickStep - Math.round(value / mMajorTickStep)) < 1e-9;
			double angle = angleFor(value);
			// Major ticks start further in than minor ones.
			float inner = radius * (major ? 0.85f : 0.92f);
			canvas.drawLine(cx + (float) (inner * Math.cos(angle)), cy + (float) (inner * Math.sin(angle)),
					cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), mDialPaint);
			if (major && mLabelConverter != null) {
				float label = radius * 0.7f;
				canvas.drawText(mLabelConverter.getLabelFor(value, mMaxSpeed),
						cx + (float) (label * Math.cos(angle)), cy + (float) (label * Math.sin(angle)), mLabelPaint);
			}
		}

		double needle = angleFor(mSpeed);
		canvas.drawLine(cx, cy, cx + (float) (radius * 0.9f * Math.cos(needle)), cy + (float) (radius * 0.9f * Math.sin(needle)), mNeedlePaint);
	}
}
