/*
 * Draws a button as a filled arrow-shaped polygon behind its text, with the arrow tip on the left
 * or right edge depending on a styled direction attribute. The constructor reads the direction and
 * default fill colour from XML attributes. Each onDraw builds the polygon from the measured size,
 * widens the padding on the tip side, attaches itself as touch listener, then lets the superclass
 * draw the text on top. Touches swap the fill colour between the default and a pressed colour and
 * request a redraw, which applies the new colour.
 */
package com.brivovex.toury.customView;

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

public class TouryArrowButton extends Button implements View.OnTouchListener
{
    private static final String TAG = "Toury Arrow Button";

    private Canvas mCanvas;
    private int mDirection;
    private Paint mTouryPaint;
    private Paint mTouryTextPaint;
    private String mText;
    private float mArrowPointX;
    private int mFillColor;
    private int mFillColorDefault;
    /**
     * Field initialisers run after the superclass constructor, so resources are already available
     * here; this colour is shown only while a touch is held down.
     */
    private int mFillColorPressed = getResources().getColor(R.color.black);
    private int canvasWidth;
    private int canvasheight;

    public TouryArrowButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // direction
        TypedArray touryArrowButtonAttr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TouryArrowButton, 0, 0);
        try
        {
            // 0 when the attribute is absent, which draws no arrow shape.
            mDirection = touryArrowButtonAttr.getInteger(R.styleable.TouryArrowButton_direction,0);
        }
        finally
        {
            touryArrowButtonAttr.recycle();
        }

        // color
        touryArrowButtonAttr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TouryView, 0, 0);
        try
        {
            // An absent attribute gives colour 0, which is fully transparent.
            mFillColorDefault = touryArrowButtonAttr.getColor(R.styleable.TouryView_fillColor,0);
        }
        finally
        {
            touryArrowButtonAttr.recycle();
        }
        // mFillColor is the colour actually painted; onTouch switches it between mFillColorDefault
        // and mFillColorPressed.
        mFillColor = mFillColorDefault;

        // paint
        mTouryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTouryPaint.setStyle(Paint.Style.FILL);
        mTouryPaint.setColor(mFillColor);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Replaces any background so that only the drawn polygon shows behind the text.
        setBackgroundResource(android.R.color.transparent);

        // fill color depends on the touch state
        mTouryPaint.setColor(mFillColor);

        canvasWidth = this.getMeasuredWidth();
        canvasheight = this.getMeasuredHeight();

        mText = (String) this.getText();

        // calculating the width of the left and right corners of the polygon
        double radialInRadian = Math.toRadians(41);
        double tanRadialInRadian = Math.tan(radialInRadian);
        // Width of each slanted section, from the half-height and a 41 degree angle; for a height
        // of 100, canvasheight / 2 is 50 (integer division), and tan(41°) ≈ 0.869 gives about 43.5
        // pixels.
        double baseWidth = tanRadialInRadian * (canvasheight / 2);



        // Y coor. corners polygon
        float mTopLeftCornerYOffset = 0;
        float mTopRightCornerYOffset = 0;
        float mBottomLeftCornerYOffset = canvasheight;
        float mBottomRightCornerYOffset = canvasheight;
        // The tip always sits at half the height, so the two slanted edges are mirror images.
        float mArrowPointY = canvasheight / 2;

        // creating polygon
        Path path = new Path();

        // direction left or right
        if (mDirection == 1)
        {
            // X coor.  polygon
            mArrowPointX = 0;
            // Direction 1 keeps the rectangle baseWidth in from the left edge, so the slanted
            // edges meet at the tip on the left edge.
            float mTopLeftCornerXOffset = (float) baseWidth;
            float mTopRightCornerXOffset = canvasWidth;
            float mBottomLeftCornerXOffset = (float) baseWidth;
            float mBottomRightCornerXOffset = canvasWidth;

            path.moveTo(mTopLeftCornerXOffset,mTopLeftCornerYOffset);
            path.lineTo(mTopRightCornerXOffset, mTopRightCornerYOffset);
            path.lineTo(mBottomRightCornerXOffset, mBottomRightCornerYOffset);
            path.lineTo(mBottomLeftCornerXOffset, mBottomLeftCornerYOffset);
            path.lineTo(mArrowPointX, mArrowPointY);

            // padding
            this.setPadding((int) baseWidth, this.getPaddingTop(), this.getPaddingRight(), this.getPaddingBottom());
        }
        else if (mDirection == 2)
        {
            // X coor.  polygon
            mArrowPointX = canvasWidth;
            float mTopLeftCornerXOffset = 0;
            // Direction 2 stops the rectangle baseWidth short of the right edge; the padding set
            // below keeps the text out of the tip area on that side.
            float mTopRightCornerXOffset = canvasWidth - (float) baseWidth;
            float mBottomLeftCornerXOffset = 0;
            float mBottomRightCornerXOffset = canvasWidth - (float) baseWidth;

            path.moveTo(mTopLeftCornerXOffset,mTopLeftCornerYOffset);
            path.lineTo(mTopRightCornerXOffset, mTopRightCornerYOffset);
            path.lineTo(mArrowPointX, mArrowPointY);
            path.lineTo(mBottomRightCornerXOffset, mBottomRightCornerYOffset);
            path.lineTo(mBottomLeftCornerXOffset, mBottomLeftCornerYOffset);

            // padding
            this.setPadding(this.getPaddingLeft(), this.getPaddingTop(), (int) baseWidth, this.getPaddingBottom());
        }
        // When the direction is neither 1 nor 2 the path stays empty and no polygon is filled,
        // only the text.
        path.close();

        canvas.drawPath(path, mTouryPaint);
        mCanvas = canvas;
        // The listener is attached during drawing, so pressed-colour feedback begins only after
        // the first draw.
        this.setOnTouchListener(this);
        // Called after drawPath so the button text is painted over the polygon.
        super.onDraw(canvas);
    }

    private float getPx(int dp)
    {
        Resources r = this.getResources();

        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());

        return px;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Only DOWN, UP and CANCEL change the colour; other actions such as MOVE leave it
        // unchanged, and invalidate makes onDraw reapply mFillColor to the paint.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            mFillColor = mFillColorPressed;
            this.invalidate();
        }
        else if (event.getAction() == MotionEvent.ACTION_UP)
        {
            mFillColor = mFillColorDefault;
            this.invalidate();
        }
        else if (event.getAction() == MotionEvent.ACTION_CANCEL)
        {
            mFillColor = mFillColorDefault;
            this.invalidate();
        }
        // Returning false leaves the event unconsumed, so the Button's own touch handling,
        // including clicks, still runs.
        return false;
    }
}
