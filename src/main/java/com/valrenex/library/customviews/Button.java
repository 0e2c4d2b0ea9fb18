package com.valrenex.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.valrenex.library.R;
import com.valrenex.library.util.ui.UiUtil;

/**
 * A Button that takes its typeface from the typeface attribute, through UiUtil's font table.
 */
public class Button extends android.widget.Button {

	/**
	 * Built in code there is no attribute set, so the default typeface stays.
	 */
	public Button(Context context) {
		super(context);
	}

	public Button(Context context, AttributeSet attrs) {
		super(context, attrs);
		UiUtil.setCustomFont(this, context, attrs, R.styleable.CustomFontView);
	}

	public Button(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		UiUtil.setCustomFont(this, context, attrs, R.styleable.CustomFontView);
	}
}
