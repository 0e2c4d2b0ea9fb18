package com.brivovex.toury.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.valrenex.library.customviews.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A field that holds a time of day and shows it as HH:mm. The time is set by code, from a time
 * picker, not typed.
 */
public class TimeEditText extends EditText {

	private final SimpleDateFormat mFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private Date mTime = new Date();

	public TimeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Not focusable, so typing can't change the text behind the stored time.
		setFocusable(false);
	}

	/**
	 * The text stays empty until the first setTime, while this already holds the construction
	 * time.
	 */
	public Date getTime() {
		return mTime;
	}

	public void setTime(Date time) {
		mTime = time;
		setText(mFormat.format(time));
	}
}
