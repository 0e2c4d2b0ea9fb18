package com.valrenex.library.customviews;

import android.content.Context;
import android.util.AttributeSet;

import com.valrenex.library.R;
import com.valrenex.library.util.ui.UiUtil;

/**
 * An EditText that takes its typeface from the typeface attribute, through UiUtil's font table,
 * and hands out its text trimmed.
 */
public class EditText extends android.widget.EditText {

	/**
	 * Built in code there is no attribute set, so the default typeface stays.
	 */
	public EditText(Context context) {
		super(context);
	}

	public EditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		UiUtil.setCustomFont(this, context, attrs, R.styleable.CustomFontView);
	}

	public EditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		UiUtil.setCustomFont(this, context, attrs, R.styleable.CustomFontView);
	}

	/**
	 * The text without leading and trailing white space; never null.
	 */
	public String getTrimmedText() {
		// trim removes only characters up to U+0020, so a non-breaking space at either end stays.
		return getText() == null ? "" : getText().toString().trim();
	}
}
