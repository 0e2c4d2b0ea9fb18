/*
 * Adds validation feedback to a text view whose state is derived from whether it holds text. Flags
 * come from the validation_flags attribute into a ValidateableHelper. setValidationState applies
 * the state as the background level and can shake the view. getValidationState recomputes the
 * state from the current text on each call and pushes it through setValidationState, so reading
 * the state also updates the view. Only the flag mask is saved across instance state.
 */
package com.valrenex.library.view.validatable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.valrenex.library.R;
import com.valrenex.library.customviews.TextView;

public class ValidateableTextView extends TextView implements Validateable {

	/**
	 * Overwritten on each getValidationState call, so a value set directly lasts only until the
	 * next read.
	 */
	private int validationState = VALIDATION_STATE_DEFAULT;
	private ValidateableHelper mValidateHelper;
	
	public ValidateableTextView(Context context) {
		super(context);
		init(context, null, 0);
	}
	
	public ValidateableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
    }

	public ValidateableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
    }

	/**
	 * Called by every constructor. With no attributes the helper starts with FLAG_BACKGROUND.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		mValidateHelper = new ValidateableHelper();
		
		int flags = FLAG_BACKGROUND;
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Validateable, defStyle, 0);
			// Example: validation_flags 3 enables both the background level and the shake.
			flags = a.getInt(R.styleable.Validateable_validation_flags, FLAG_BACKGROUND);
			a.recycle();
		}
		mValidateHelper.setValidationFlags(flags);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState ss = new SavedState(superState);
		// Without a helper, 0 is saved and a restore leaves both kinds of feedback off.
		ss.flags = mValidateHelper != null ? mValidateHelper.getValidationFlags() : 0;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// A foreign state type goes to the superclass and the flags stay as they are.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		
		if (mValidateHelper != null) {
			mValidateHelper.setValidationFlags(ss.flags);
		}
	}
	
	@Override
	public void setValidationState(int validationState) {
		setValidationState(validationState, true);
	}
	
	@Override
	public void setValidationState(int validationState, boolean canStartAnimation) {
		this.validationState = validationState;
		if (mValidateHelper != null) {
			// Passing false for canStartAnimation still updates the background but skips the
			// shake.
			if (mValidateHelper.isValidationFlagSet(FLAG_BACKGROUND)) {
				applyValidationStateToBackground();
			}
			
			// Non-valid codes shake only when both canStartAnimation is true and FLAG_SHAKE is
			// set.
			if (canStartAnimation && validationState != VALIDATION_STATE_VALID && mValidateHelper.isValidationFlagSet(FLAG_SHAKE)) {
				startAnimation(mValidateHelper.getShakeAnimation(getContext()));
			}
		}
	}
	
	private void applyValidationStateToBackground() {
		// A text view made in code or without a background has none to show the state.
		if (getBackground() != null) {
			getBackground().setLevel(validationState);
		}
	}
	
	@Override
	public int getValidationState() {
		// Empty or null text gives INVALID (2), and any other text gives VALID (3). Because the
		// call allows animation, reading the state of an empty view with FLAG_SHAKE set shakes it
		// and updates its background each time.
		if (TextUtils.isEmpty(getText())) {
			setValidationState(VALIDATION_STATE_INVALID);
		}
		else {
			setValidationState(VALIDATION_STATE_VALID);
		}
		return validationState;
	}
	
	@Override
	public void setValidationFlags(int flags) {
		if (mValidateHelper != null) {
			mValidateHelper.setValidationFlags(flags);
		}
	}
	
	@Override
	public void addValidationFlags(int flags) {
		if (mValidateHelper != null) {
			mValidateHelper.addValidationFlags(flags);
		}
	}

	@Override
	public int getValidationFlags() {
		// Reports 0 when there is no helper, the same value a save would write.
		return mValidateHelper != null ? mValidateHelper.getValidationFlags() : 0;
	}
	
	/**
	 * Parcel wrapper for the superclass state plus the flag mask, written and read in that order.
	 */
	public static class SavedState extends BaseSavedState {
        int flags;

        /**
         * Required Parcelable creator. It rebuilds SavedState through the private Parcel
         * constructor.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(this.flags);
        }

        private SavedState(Parcel in) {
            super(in);
            flags = in.readInt();
        }
    }
}
