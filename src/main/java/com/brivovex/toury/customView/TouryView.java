/*
 * Draws a view as a filled quadrilateral with a stroked outline, both taken from the TouryView
 * attributes. The constructor reads the corner offsets in dp and builds both paints once.
 * onSizeChanged stores the view's size, and onDraw converts the offsets to pixels and places the
 * right and bottom corners relative to that stored size. Left and top offsets count from the left
 * and top edges, and right and bottom ones from the right and bottom edges.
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
import android.view.View;

import com.brivovex.toury.R;

/**
 * A view drawn as a filled and bordered quadrilateral defined by the
 * TouryView corner attributes.
 *
 */
public class TouryView extends View {

	private int mFillColor;
	private int mBorderColor;
	private int mBorderWidth;

	private Paint mTouryPaint;
	private Paint mTouryBorderPaint;

	private int mTopLeftCornerX;
	private int mTopLeftCornerY;
	private int mTopRightCornerX;
	private int mTopRightCornerY;
	private int mBottomLeftCornerX;
	private int mBottomLeftCornerY;
	private int mBottomRightCornerX;
	private int mBottomRightCornerY;

	/**
	 * These hold the size last passed to onSizeChanged; onDraw reads them instead of the measured
	 * size.
	 */
	private int canvasheight;
	private int canvasWidth;

	public TouryView(Context context, AttributeSet attrs) {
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

			mBorderColor = attributes.getColor(R.styleable.TouryView_borderColor, 0);
			mBorderWidth = attributes.getInteger(R.styleable.TouryView_borderWidth, 0);

		} finally {
			attributes.recycle();
		}

		mTouryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTouryPaint.setStyle(Paint.Style.FILL);
		mTouryPaint.setColor(mFillColor);

		mTouryBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTouryBorderPaint.setStyle(Paint.Style.STROKE);
		mTouryBorderPaint.setColor(mBorderColor);
		// The border width is read as dp and converted here, so a width of 2 at density 3 strokes
		// 6 pixels.
		mTouryBorderPaint.setStrokeWidth(getPx(mBorderWidth));

		// Measurement has not happened during construction, so these start at 0 until
		// onSizeChanged reports the real size.
		canvasWidth = this.getMeasuredWidth();
		canvasheight = this.getMeasuredHeight();

	}

	@Override
	protected void onDraw(Canvas canvas) {

		float topLeftX = getPx(mTopLeftCornerX);
		float topLeftY = getPx(mTopLeftCornerY);
		// E.g. with a width of 400 at density 2 and topRightCornerX 15, the top right x is 400 -
		// 30 = 370.
		float topRightX = canvasWidth - getPx(mTopRightCornerX);
		float topRightY = getPx(mTopRightCornerY);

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


		canvas.drawPath(path, mTouryPaint);
		// The outline is drawn after the fill on the same path so it stays visible.
		canvas.drawPath(path, mTouryBorderPaint);

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Storing the new size here keeps the corners in onDraw tied to the current bounds after
		// each layout change.
		canvasheight = h;
		canvasWidth = w;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Converts dp to pixels using the display density.
	 */
	private float getPx(int dp){
		Resources r = this.getResources();
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
	}

}
