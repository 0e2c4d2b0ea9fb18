/*
 * Gives a RelativeLayout a filled quadrilateral background built from the TouryView attributes.
 * The constructor reads the eight corner offsets as dp along with the fill color, and it enables
 * drawing. On each pass onDraw converts the offsets to pixels and fills the path. Left and top
 * offsets count from the left and top edges, while right and bottom offsets count from the right
 * and bottom edges, so the shape scales with whatever size the layout is given.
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
import android.widget.RelativeLayout;

import com.brivovex.toury.R;

/**
 * A RelativeLayout that builds a filled quadrilateral from the TouryView
 * corner attributes.
 * 
 */
public class TouryRelativeLayout extends RelativeLayout {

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

	public TouryRelativeLayout(Context context, AttributeSet attrs) {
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

		// A layout draws nothing of its own unless told to, so onDraw would never run.
		setWillNotDraw(false);
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {

		mTouryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTouryPaint.setStyle(Paint.Style.FILL);
		mTouryPaint.setColor(mFillColor);

		canvasWidth = this.getMeasuredWidth();
		canvasheight = this.getMeasuredHeight();

		// Worked at density 2 in a 300 by 100 layout with topRightCornerX 10 and bottomLeftCornerY
		// 5: the top right x is 300 - 20 = 280 and the bottom left y is 100 - 10 = 90.
		float topLeftX = getPx(mTopLeftCornerX);
		float topLeftY = getPx(mTopLeftCornerY);
		float topRightX = canvasWidth - getPx(mTopRightCornerX);
		float topRightY = getPx(mTopRightCornerY);

		float bottomRightX = canvasWidth - getPx(mBottomRightCornerX);
		float bottomRightY = canvasheight - getPx(mBottomRightCornerY);
		float bottomLeftX = getPx(mBottomLeftCornerX);
		float bottomLeftY = canvasheight - getPx(mBottomLeftCornerY);

		// Points go clockwise from the top left, so the sides follow the order top, right, bottom,
		// left.
		Path path = new Path();
		path.moveTo(topLeftX, topLeftY);
		path.lineTo(topRightX, topRightY);
		path.lineTo(bottomRightX, bottomRightY);
		path.lineTo(bottomLeftX, bottomLeftY);
		path.close();

		// There is no super.onDraw call. The layout draws its children afterwards in its dispatch
		// step, so they appear over the shape.
		canvas.drawPath(path, mTouryPaint);
	}
	

	/**
	 * Converts dp to pixels with the display density.
	 */
	private float getPx(int dp){
		Resources r = this.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}
	
}
