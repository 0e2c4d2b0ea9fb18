/*
 * Draws the list header as a white quadrilateral with a stroked outline, its left edge leaning
 * inward toward the top and its right edge leaning inward toward the bottom. setListViewHeaderBg
 * derives both slopes from the item count and invalidates. onDraw then turns them into corner
 * points using the measured size and fixed dp margins. The path uses only the ratios, the margins
 * and the white color resource; of the attributes, only the border color and width reach the
 * drawing.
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
 * Header background of the list, drawn as a white, bordered quadrilateral
 * whose slant is set by setListViewHeaderBg.
 * 
 */
public class TouryMeListViewHeaderView extends View {

	private int mFillColor;
	@SuppressWarnings("unused")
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

	private int canvasheight;
	private int canvasWidth;
	
	/**
	 * Inset change per pixel of height. Both stay 0 until setListViewHeaderBg runs, which keeps
	 * both side edges vertical at 25dp from their sides.
	 */
	private float rightRatio = 0;
	private float leftRatio = 0;

	public TouryMeListViewHeaderView(Context context, AttributeSet attrs) {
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
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {

		mTouryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTouryPaint.setStyle(Paint.Style.FILL);
		mTouryPaint.setColor(getResources().getColor(R.color.white));
		
		mTouryBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTouryBorderPaint.setStyle(Paint.Style.STROKE);
		mTouryBorderPaint.setColor(mBorderColor);
		// The border width attribute is in dp and is converted here; the stroke straddles the
		// path, so half of it falls outside the fill.
		mTouryBorderPaint.setStrokeWidth(getPx(mBorderWidth));

		canvasWidth = this.getMeasuredWidth();
		canvasheight = this.getMeasuredHeight();
		
		float margRight = getPx(25);
		float margLeft = getPx(20);

		// Worked at density 1 with 4 items and a height of 85: leftRatio 0.025 gives a top left x
		// of 5 + 20 + 2.125 = 27.125, while the bottom left stays at 25.
		float topLeftTemp = getPx(5) + margLeft + canvasheight * leftRatio;
		// With rightRatio 0.05 and a height of 85 this is width - 4.25 - 25, i.e. 29.25 from the
		// right, the same header offset TouryMeListItemView.updateView uses for an 85dp header.
		float bottomRightTemp = canvasWidth - canvasheight * rightRatio - margRight;
		
		float topLeftX = topLeftTemp;
		// The top left corner sits 5dp lower than the top right corner, so the top edge slopes
		// slightly.
		float topLeftY = getPx(5);
		
		float topRightX = canvasWidth - margRight;
		float topRightY = 0;
		
		float bottomRightX = bottomRightTemp;
		float bottomRightY = canvasheight;
		
		float bottomLeftX = margLeft + getPx(5);
		float bottomLeftY = canvasheight;

		Path path = new Path();
		path.moveTo(topLeftX, topLeftY);
		path.lineTo(topRightX, topRightY);
		path.lineTo(bottomRightX, bottomRightY);
		path.lineTo(bottomLeftX, bottomLeftY);
		path.close();

		canvas.drawPath(path, mTouryPaint);
		// Fill goes first and the outline follows on the same path, so the border is not covered.
		canvas.drawPath(path, mTouryBorderPaint);
		
		super.onDraw(canvas);
	}

	
	private float getPx(int dp){
		Resources r = this.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}
	
	/**
	 * Uses the same slopes as TouryMeListItemView.updateView: 10dp on the right and 5dp on the
	 * left over a list of itemCount rows of 50dp each. itemCount must be positive because the list
	 * height is the divisor.
	 */
	public void setListViewHeaderBg(int itemCount){
		
		float singleItemHeight = getPx(50);
		float listBgRightDif = 1 * getPx(10);
		float listBgLeftDif = 1 * getPx(5);
						
		float listBgHeight = 1 * singleItemHeight * itemCount;
		
		float listRightRatio = listBgRightDif / listBgHeight;
		float listLeftRatio = listBgLeftDif / listBgHeight;
		
		rightRatio = listRightRatio;
		leftRatio = listLeftRatio;
		
		this.invalidate();
	}
	
	
}
