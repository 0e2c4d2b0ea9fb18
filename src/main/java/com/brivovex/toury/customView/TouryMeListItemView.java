/*
 * Draws one list row's background as a white quadrilateral whose top and bottom span the full view
 * and whose side edges are pulled in by per-corner insets. The constructor seeds the insets from
 * the TouryView attributes as raw pixels. updateView later replaces the X insets with values
 * computed from the row's position, and invalidate makes onDraw rebuild the path from the current
 * insets and the measured size. Left insets are measured from the left edge and right insets from
 * the right edge. For two rows that use the same maxItems and consecutive counts, the bottom
 * insets of the first equal the top insets of the second.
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
 * Background of a list item, drawn as a white quadrilateral whose side edges
 * are shifted by updateView so the items follow the slant of the list.
 * 
 */
public class TouryMeListItemView extends View {

	private int mFillColor;
	@SuppressWarnings("unused")
	private int mBorderColor;
	private int mBorderWidth;

	private Paint mTouryPaint;
	@SuppressWarnings("unused")
	private Paint mTouryBorderPaint;

	/**
	 * All insets are in pixels; onDraw uses only the four X values and pins the Y values to 0 and
	 * the view height.
	 */
	private float mTopLeftCornerX = 0;
	private float mTopLeftCornerY = 0;
	private float mTopRightCornerX = this.getMeasuredWidth();
	private float mTopRightCornerY = 0;
	private float mBottomLeftCornerX = 0;
	private float mBottomLeftCornerY = this.getMeasuredHeight();
	private float mBottomRightCornerX = this.getMeasuredWidth();
	private float mBottomRightCornerY = this.getMeasuredHeight();

	private int canvasheight;
	private int canvasWidth;

	public TouryMeListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TouryView, 0, 0);

		try {
			// Attribute values are taken as pixels here; this class never passes them through
			// getPx.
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

		// Set background to transparent
		this.setBackgroundResource(getResources().getColor(
				android.R.color.transparent));

		// The measured size is read on every draw, so the shape follows the current layout size.
		canvasWidth = this.getMeasuredWidth();
		canvasheight = this.getMeasuredHeight();

		float topLeftX = mTopLeftCornerX;
		float topLeftY = 0;
		
		// Right-side insets are subtracted from the width; e.g. a width of 300 and an inset of
		// 29.25 put the top right corner at x 270.75.
		float topRightX = canvasWidth - mTopRightCornerX;
		float topRightY = 0;
		
		float bottomRightX = canvasWidth - mBottomRightCornerX;
		float bottomRightY = canvasheight;
		
		float bottomLeftX = mBottomLeftCornerX;
		float bottomLeftY = canvasheight;

		Path path = new Path();
		path.moveTo(topLeftX, topLeftY);
		path.lineTo(topRightX, topRightY);
		path.lineTo(bottomRightX, bottomRightY);
		path.lineTo(bottomLeftX, bottomLeftY);
		path.close();

		canvas.drawPath(path, mTouryPaint);

		super.onDraw(canvas);

	}

	/**
	 * Converts dp to pixels with the display density, e.g. 50 at density 2 gives 100.
	 */
	private float getPx(int dp){
		Resources r = this.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}
	
	/**
	 * Computes the four X insets for the row at zero-based position count in a list of maxItems
	 * rows, each 50dp tall. Across the whole list the left edge moves 5dp and the right edge 10dp.
	 * maxItems must be positive because the list height is the divisor of both ratios. Worked at
	 * density 1 with maxItems 4 and count 0: list height 200, ratios 0.025 and 0.05, giving top
	 * left 25, bottom left 23.75, top right 29.25 and bottom right 31.75. The next row's top right
	 * is also 31.75.
	 */
	public void updateView(int maxItems, int count){
		
		// Turns the index into a one-based row number, so count - 1 below is the row's top offset
		// in rows and count its bottom offset.
		count += 1;
		
		float singleItemHeight = getPx(50);
		float listBgHeight = 1 * singleItemHeight * maxItems;
		
		float listBgRightDif = 1 * getPx(10);
		float listBgLeftDif = 1 * getPx(5);
		
		// Inset change per pixel of list height on each side.
		float leftRatio = listBgLeftDif / listBgHeight;
		float rightRatio = listBgRightDif / listBgHeight;
		
		float margRight = getPx(25);
		float margLeft = getPx(20);
		// The right edge continues below an 85dp header, so the slant already built up over the
		// header is added to the right base inset; the left base gets no such term.
		float headHeight = getPx(85);
		
		float topLeftHeader = margLeft;
		float topRightHeader = margRight + rightRatio * headHeight;
		float bottomLeftHeader = margLeft;
		float bottomRightHeader = margRight + rightRatio * headHeight;
		

		float topRightTemp = (1 * singleItemHeight * (count-1));		
		float bottomRightTemp = (1 * singleItemHeight * count);
		
		// The left side is measured from the list bottom, so its inset grows toward the top rows,
		// while the right inset grows toward the bottom rows.
		float topLeftTemp = listBgHeight - topRightTemp;
		float bottomLeftTemp = listBgHeight - bottomRightTemp;
		
		float topLeftX = topLeftHeader + topLeftTemp * leftRatio;
		float bottomRightX = bottomRightHeader + bottomRightTemp * rightRatio;
		
		float bottomLeftX = bottomLeftHeader + bottomLeftTemp * leftRatio;
		float topRightX = topRightHeader + topRightTemp * rightRatio;
		
		mTopLeftCornerX = topLeftX;
		mBottomLeftCornerX = bottomLeftX;
		
		mTopRightCornerX = topRightX;
		mBottomRightCornerX = bottomRightX;
		
		// Schedules onDraw so the new insets are drawn.
		this.invalidate();
	}
}
