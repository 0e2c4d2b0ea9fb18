/*
 * Draws a button as a solid triangle that fills the view. Direction 1 puts the point at the middle
 * of the left edge, direction 2 puts it at the middle of the right edge, and any other value draws
 * no shape. onDraw builds the triangle from the measured size with the current fill color and
 * registers the view as its own touch listener. onTouch then swaps the color between the fillColor
 * attribute value and black and invalidates, so the next draw shows the pressed state.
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
import android.view.MotionEvent;
import android.view.View;

import com.valrenex.library.customviews.Button;
import com.brivovex.toury.R;

/**
 * A button drawn as a triangle pointing left or right. Its fill color changes
 * while it is pressed.
 * 
 */
public class TouryTriangleButton extends Button implements View.OnTouchListener {

	private static final String TAG = "Toury Arrow Button";
	
	private int mFillColor;
	private String mText;
	
	// mFillColorDefault is the normal color,
	// mFillColorPressed is used while the button is touched
	private int mFillColorPressed = getResources().getColor(R.color.black);
	private int mFillColorDefault;
	
	
	/**
	 * Any value other than 1 or 2, including the default 0, leaves the path empty, so only the
	 * superclass drawing appears.
	 */
	private int mDirection;

	private Paint mTouryPaint;
	private Paint mTouryTextPaint;

	private int canvasheight;
	private int canvasWidth;

	private float mArrowPointX;

	private Canvas mCanvas;

	public TouryTriangleButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Set direction of button | 1 = left | 2 = right
		TypedArray directionAttributes = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TouryArrowButton, 0, 0);
		try {
			mDirection = directionAttributes.getInteger(R.styleable.TouryArrowButton_direction, 0);
		} finally {
			directionAttributes.recycle();
		}
		
		// Set fill color of button
		TypedArray colorAttributes = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.TouryView, 0, 0);
		try {
			mFillColorDefault = colorAttributes.getColor(R.styleable.TouryView_fillColor,
					0);
		} finally {
			colorAttributes.recycle();
		}
		
		// The button starts in its unpressed color.
		mFillColor = mFillColorDefault;

}

	
	
	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {

		mTouryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mTouryPaint.setStyle(Paint.Style.FILL);
		mTouryPaint.setColor(mFillColor);
		
		// Set background to transparent
		this.setBackgroundResource(android.R.color.transparent);

		canvasWidth = this.getMeasuredWidth();
		canvasheight = this.getMeasuredHeight();
		
		mText = this.getText().toString();

		
		double teta = 41;
		
		double x = Math.tan(Math.toRadians(teta));
		
		double y = canvasheight / 2;
		
		float mTopCornerXOffset;
		float mTopCornerYOffset = 0;
		float mBottomCornerXOffset;
		float mBottomCornerYOffset = canvasheight;
		float mArrowPointY; 
		
		// This is integer division: a height of 45 puts the point at y 22, not 22.5.
		mArrowPointY = canvasheight / 2;
		
		Path path = new Path();
		
		// Direction 1 vertices are (width, 0), (width, height), (0, height / 2); e.g. a 60 by 45
		// view gives (60,0), (60,45), (0,22).
		if(this.mDirection == 1){
			mArrowPointX = 0;
			mTopCornerXOffset = canvasWidth;
			mBottomCornerXOffset = canvasWidth;

			
			path.moveTo(mTopCornerXOffset, mTopCornerYOffset);
			path.lineTo(mBottomCornerXOffset, mBottomCornerYOffset);
			path.lineTo(mArrowPointX, mArrowPointY);
			
		} else if(this.mDirection == 2){
			
			// Vertices are listed top, point, bottom, mirroring the left-pointing triangle.
			mArrowPointX = canvasWidth;
			mTopCornerXOffset = 0;
			mBottomCornerXOffset = 0;
			
			path.moveTo(mTopCornerXOffset, mTopCornerYOffset);
			path.lineTo(mArrowPointX, mArrowPointY);
			path.lineTo(mBottomCornerXOffset, mBottomCornerYOffset);
					
		}


		path.close();

		canvas.drawPath(path, mTouryPaint);

		this.mCanvas = canvas;
		
		// The listener is attached during drawing, so the press colors only take effect once the
		// button has been drawn at least once. Each later draw sets the same listener again.
		setOnTouchListener(this);
		
		// Superclass drawing comes after the triangle, so it paints over it.
		super.onDraw(canvas);
		
	}
	

	
	private float getPx(int dp){
		Resources r = this.getResources();
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
		return px;
	}


	/**
	 * ACTION_DOWN switches to black, and ACTION_UP or ACTION_CANCEL restore the default color;
	 * other actions, such as moves, keep the current color. Returning false leaves the event
	 * unconsumed, so the button's own click handling still runs.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			mFillColor = mFillColorPressed;
			invalidate();
			
		} else if(event.getAction() == MotionEvent.ACTION_UP){
			mFillColor = mFillColorDefault;
			invalidate();
			
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL){
			mFillColor = mFillColorDefault;
			invalidate();
			
		}

		return false;
	}
	
}
