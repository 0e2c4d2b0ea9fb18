/*
 * Paints a filled quadrilateral behind a TextView from the shared library, using the same
 * TouryView corner attributes as the other shapes. Corner offsets are stored as dp and converted
 * on each draw. Left and top offsets are measured from the left and top edges, and right and
 * bottom ones from the opposite edges. The fill paint is built once in the constructor and never
 * changed afterwards.
 */
package com.brivovex.toury.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.valrenex.library.customviews.TextView;
import com.brivovex.toury.R;

/**
 * A TextView whose text is drawn on top of a filled quadrilateral defined by
 * the TouryView corner attributes.
 * 
 */
public class TouryTextView extends TextView {

	private int mFillColor;

	private Paint mTouryPaint;

	private int mTopLeftCornerX;
	private int mTopLeftCornerY;
	private int mTopRightCornerX;
	private int mTopRightCornerY;
	private int mBottomLeftCornerX;
	private int mBottomLeftCornerY;
	private int mBottomRightCornerX;
	private int mBottomRightCornerY;

	private int canvasheight;
	private int canvasWidth;


	public TouryTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TouryView, 0, 0);

		try {
			mTopLeftCornerX = attributes.getInteger(R.styleable.TouryView_topLeftCornerX, 0);
			mTopLeftCornerY = attributes.getInteger(R.styleable.TouryView_topLeftCornerY, 0);
			mTopRightCornerX = attributes.getInteger(R.styleable.TouryView_topRightCornerX, 0);
			mTopRightCornerY = attributes.getInteger(R.styleable.TouryView_topRightCornerY, 0);
			mBottomRightCornerX = attributes.getInteger(R.styleable.TouryView_bottomRightCornerX, 0);
			mBottomRightCornerY = attributes.getInteger(R.styleable.TouryView_bottomRightCornerY, 0);
			mBottomLeftCornerX = attributes.getInteger(R.styleable.TouryView_bottomLeftCornerX, 0);
			mBottomLeftCornerY = attributes.getInteger(R.styleable.TouryView_bottomLeftCornerY, 0);

			mFillColor = attributes.getColor(R.styleable.TouryView_fillColor, 0);

		} finally {
			attributes.recycle();
		}

		// Built after the attributes are read, since its color comes from mFillColor.
		mTouryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTouryPaint.setStyle(Paint.Style.FILL);
		mTouryPaint.setColor(mFillColor);
		
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		
		// The measured size is read on every draw, so the offsets always apply to the current
		// size.
		canvasWidth = this.getMeasuredWidth();
		canvasheight = this.getMeasuredHeight();
		
		float topLeftX = getPx(mTopLeftCornerX);
		float topLeftY = getPx(mTopLeftCornerY);
		float topRightX = canvasWidth - getPx(mTopRightCornerX);
		float topRightY = getPx(mTopRightCornerY);

		// E.g. at density 1.5 with a width of 200 and bottomRightCornerX 8, the bottom right x is
		// 200 - 12 = 188.
		float bottomRightX = canvasWidth - getPx(mBottomRightCornerX);
		float bottomRightY = canvasheight - getPx(mBottomRightCornerY);
		float bottomLeftX = getPx(mBottomLeftCornerX);
		float bottomLeftY = canvasheight - getPx(mBottomLeftCornerY);

		Path path = new Path();
		path.moveTo(topLeftX, topLeftY);
		path.lineTo(topRightX, topRightY);
		path.lineTo(bottomRightX, bottomRightY);
		path.lineTo(bottomLeftX, bottomLeftY);
		path.close();

		// The shape is drawn before super.onDraw, so everything the superclass draws lands on top
		// of it.
		canvas.drawPath(path, mTouryPaint);

		super.onDraw(canvas);
	}
	

	private float getPx(int dp){
		Resources r = this.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}
}
