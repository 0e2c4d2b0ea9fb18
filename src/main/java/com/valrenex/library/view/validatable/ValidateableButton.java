/*
 * Adds validation feedback to a button. The init method reads the validation_flags attribute into
 * a ValidateableHelper. setValidationState stores the state code, passes it to the background
 * drawable as its level when FLAG_BACKGROUND is set, and plays the helper's shake animation for
 * any non-valid state when FLAG_SHAKE is set. Only the flags go through SavedState, so a restored
 * button starts again at VALIDATION_STATE_DEFAULT.
 */
package com.valrenex.library.view.validatable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.valrenex.library.R;
import com.valrenex.library.customviews.Button;

public class ValidateableButton extends Button implements Validateable {

	/**
	 * One of the VALIDATION_STATE_* codes, and also the level that is handed to the background
	 * drawable.
	 */
	private int validationState = VALIDATION_STATE_DEFAULT;
	private ValidateableHelper mValidateHelper;
	
	public ValidateableButton(Context context) {
		super(context);
		init(context, null, 0);
    }

	public ValidateableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
    }
	
	public ValidateableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
    }

	/**
	 * All three constructors share this method. Without attributes, as for a button built in code,
	 * the flags stay at FLAG_BACKGROUND only.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		mValidateHelper = new ValidateableHelper();
		
		int flags = FLAG_BACKGROUND;
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Validateable, defStyle, 0);
			// Example: a validation_flags value of 3 turns on both FLAG_BACKGROUND (1) and
			// FLAG_SHAKE (2).
			flags = a.getInt(R.styleable.Validateable_validation_flags, FLAG_BACKGROUND);
			a.recycle();
		}
		mValidateHelper.setValidationFlags(flags);
	}
	
	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState ss = new SavedState(superState);
		// Without a helper, 0 is saved, so a restore turns off both kinds of feedback.
		ss.flags = mValidateHelper != null ? mValidateHelper.getValidationFlags() : 0;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// State that this class did not produce goes straight to the superclass, so the normal
		// restore still runs.
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		
		SavedState ss = (SavedState) state;
		// The superclass must get its own nested state, not the wrapper.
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
			
			// Example: with flags 3, setting VALIDATION_STATE_INVALID (2) sets level 2 and shakes
			// the button, while setting VALIDATION_STATE_VALID (3) sets level 3 with no shake.
			if (canStartAnimation && getValidationState() != VALIDATION_STATE_VALID && mValidateHelper.isValidationFlagSet(FLAG_SHAKE)) {
				startAnimation(mValidateHelper.getShakeAnimation(getContext()));
			}
		}
	}
	
	private void applyValidationStateToBackground() {
		// The drawable decides how each level looks; this class only passes the state code along.
		getBackground().setLevel(validationState);
	}
	
	@Override
	public int getValidationState() {
		return validationState;
	}
	
	/**
	 * This replaces the whole mask, whereas addValidationFlags ORs new bits into it.
	 */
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
		return mValidateHelper != null ? mValidateHelper.getValidationFlags() : 0;
	}
	
	/**
	 * Parcel wrapper around the superclass state plus the flag mask. writeToParcel and the Parcel
	 * constructor must read and write fields in the same order.
	 */
	public static class SavedState extends BaseSavedState {
        int flags;

        /**
         * The Parcelable contract needs this so the framework can rebuild SavedState from a
         * parcel.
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
