/*
 * Lets a text field check its own content. validationType picks an MBValidator rule (non-empty,
 * email, password, repeat password, phone number or regex pattern), and validate() sets
 * validationState and an error string resource from the trimmed text. With live validation on,
 * each text change runs validate() and the background level follows the result. Losing focus while
 * the state is still default marks the field invalid. A repeat field is paired with a first field
 * through setFirstPasswordField, so a valid first password revalidates its repeat. Instance-state
 * saving keeps every validation setting except the password links.
 */
package com.valrenex.library.view.validatable;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.valrenex.library.R;
import com.valrenex.library.customviews.EditText;
import com.valrenex.library.util.MBValidator;

public class ValidateableEditText extends EditText implements TextWatcher, Validateable, View.OnFocusChangeListener {

	private static final String TAG = ValidateableEditText.class.getSimpleName();
	
	/**
	 * Codes for setValidationType. validate() treats any other value as valid without checking the
	 * text.
	 */
	public static final int VALIDATION_TYPE_NORMAL = 0;
	public static final int VALIDATION_TYPE_EMAIL = 1;
	public static final int VALIDATION_TYPE_PASSWORD = 2;
	public static final int VALIDATION_TYPE_REPEAT_PASSWORD = 3;
	public static final int VALIDATION_TYPE_PHONE_NUMBER = 4;
	public static final int VALIDATION_TYPE_PATTERN = 5;
	
	private int validationType = VALIDATION_TYPE_NORMAL;
	private boolean liveValidation = false;
	/**
	 * Two-way link: the repeat field holds firstPasswordField, and setFirstPasswordField stores
	 * the back link as repeatPasswordField on the first field.
	 */
	private ValidateableEditText firstPasswordField, repeatPasswordField;
	/**
	 * String resource id written by validate() and read only through getErrorMessage.
	 */
	private int errorMessageResource;
	
	private int validationState = VALIDATION_STATE_DEFAULT;
	/**
	 * Regular expression passed to MBValidator.isValidWithPattern. It must be set before
	 * VALIDATION_TYPE_PATTERN is chosen.
	 */
	private String validationPattern = null;
	
	private ValidateableHelper mValidateHelper;
	
	public ValidateableEditText(Context context) {
		super(context);
		init(context, null, 0);
    }

	public ValidateableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
    }
	
	public ValidateableEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
    }

	private void init(Context context, AttributeSet attrs, int defStyle) {
		mValidateHelper = new ValidateableHelper();
		
		int flags = FLAG_BACKGROUND;
		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Validateable, defStyle, 0);
			flags = a.getInt(R.styleable.Validateable_validation_flags, FLAG_BACKGROUND);
			a.recycle();
		}
		mValidateHelper.setValidationFlags(flags);
	}
	
	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable superState = super.onSaveInstanceState();
		final SavedState ss = new SavedState(superState);
		ss.flags = mValidateHelper != null ? mValidateHelper.getValidationFlags() : 0;
		// Unlike the other widgets, this one also saves its type, live flag, error message, state
		// and pattern. The password links are not parcelled and have to be set again after a
		// restore.
		ss.validationType = validationType;
		ss.liveValidation = liveValidation;
		ss.errorMessageResource = errorMessageResource;
		ss.validationState = validationState;
		ss.validationPattern = validationPattern;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		if (!(state instanceof SavedState)) {
			super.onRestoreInstanceState(state);
			return;
		}
		
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		
		if (mValidateHelper != null) {
			mValidateHelper.setValidationFlags(ss.flags);
		}
		validationType = ss.validationType;
		liveValidation = ss.liveValidation;
		errorMessageResource = ss.errorMessageResource;
		validationState = ss.validationState;
		validationPattern = ss.validationPattern;
	}
	
	/**
	 * Call order matters: setValidationPattern, or setFirstPasswordField, must run first.
	 * Otherwise PATTERN or REPEAT_PASSWORD throws a RuntimeException and the type stays unchanged.
	 */
	public void setValidationType(int type) {
		if (type == VALIDATION_TYPE_PATTERN && validationPattern == null) {
			throw new RuntimeException("Validation pattern needs to be set before the validation type is set to VALIDATION_TYPE_PATTERN");
		}
		if (type == VALIDATION_TYPE_REPEAT_PASSWORD && firstPasswordField == null) {
			throw new RuntimeException("The first password needs to be set before the validation type is set to VALIDATION_TYPE_REPEAT_PASSWORD");
		}
		this.validationType = type;
	}
	
	public void setValidationType(int type, boolean liveValidation) {
		// The type is set first, so a failed precondition throws before live validation changes.
		setValidationType(type);
		setLiveValidation(liveValidation);
	}
	
	public int getValidationType() {
		return validationType;
	}
	
	/**
	 * Registers this view as its own text watcher and focus listener. Turning it off replaces any
	 * focus listener with null.
	 */
	public void setLiveValidation(boolean liveValidation) {
		this.liveValidation = liveValidation;
		
		if (liveValidation) {
			addTextChangedListener(this);
			setOnFocusChangeListener(this);
		}
		else {
			removeTextChangedListener(this);
			setOnFocusChangeListener(null);
		}
	}
	
	public boolean isLiveValidation() {
		return liveValidation;
	}
	
	/**
	 * Call this on the repeat field, passing the first field. A null argument throws a
	 * NullPointerException when the back link is written.
	 */
	public void setFirstPasswordField(ValidateableEditText firstPasswordField) {
		this.firstPasswordField = firstPasswordField;
		firstPasswordField.repeatPasswordField = this;
	}
	
	public ValidateableEditText getFirstPasswordField() {
		return firstPasswordField;
	}
	
	public String getValidationPattern() {
		return validationPattern;
	}
	
	public void setValidationPattern(String validationPattern) {
		this.validationPattern = validationPattern;
	}
	
	public String getErrorMessage() {
		// -1 after a pass without error and 0 before any pass both mean no message.
		return errorMessageResource > 0 ? getContext().getString(errorMessageResource) : null;
    }
	
	/**
	 * True only when the last validate() or setValidationState call left VALIDATION_STATE_VALID.
	 */
	public boolean isValid() {
		return validationState == VALIDATION_STATE_VALID;
	}
	
	/**
	 * Applies the rule for validationType to the trimmed text and stores the state and error
	 * resource. A failing check leaves the state at DEFAULT, not INVALID.
	 */
	private void validate() {
		// Resets the field visually first, without a shake.
		setValidationState(VALIDATION_STATE_DEFAULT, false);
		
		// -1 marks a pass. Each failing branch overwrites it with its own message resource.
		errorMessageResource = -1;
		validationState = VALIDATION_STATE_DEFAULT;
		switch (validationType) {
			case VALIDATION_TYPE_EMAIL:
				if (MBValidator.isValidEmailAddress(getTrimmedText())) {
					validationState = VALIDATION_STATE_VALID;
				}
				else {
					errorMessageResource = R.string.validation_failed_reason_email;
				}
				break;
			case VALIDATION_TYPE_PASSWORD:
				if (MBValidator.isValidPassword(getTrimmedText())) {
					validationState = VALIDATION_STATE_VALID;
					
					if (repeatPasswordField != null) {
						// A valid change to the first password rechecks the linked repeat field,
						// so a match or mismatch shows there straight away.
						repeatPasswordField.validate();
					}
				}
				else {
					errorMessageResource = R.string.validation_failed_reason_password;
				}
				break;
			case VALIDATION_TYPE_REPEAT_PASSWORD:
				// With no first field linked, this check fails instead of throwing.
				if (firstPasswordField != null && MBValidator.isSame(getTrimmedText(), firstPasswordField.getTrimmedText())) {
					validationState = VALIDATION_STATE_VALID;
				}
				else {
					errorMessageResource = R.string.validation_failed_reason_repeat_password;
				}
				break;
			case VALIDATION_TYPE_PHONE_NUMBER:
				if (MBValidator.isValidPhoneNumber(getTrimmedText())) {
					validationState = VALIDATION_STATE_VALID;
				}
				else {
					errorMessageResource = R.string.validation_failed_reason_phone_number;
				}
				break;
			case VALIDATION_TYPE_PATTERN:
				if (MBValidator.isValidWithPattern(getTrimmedText(), validationPattern)) {
					validationState = VALIDATION_STATE_VALID;
				}
				else {
					errorMessageResource = R.string.validation_failed_reason_pattern;
				}
				break;
			case VALIDATION_TYPE_NORMAL:
				if (MBValidator.isNotEmpty(getTrimmedText())) {
					validationState = VALIDATION_STATE_VALID;
				}
				else {
					errorMessageResource = R.string.validation_failed_reason_empty;
				}
				break;
			default:
				validationState = VALIDATION_STATE_VALID;
				break;
		}
		
		if (isLiveValidation()) {
			// Setting the level directly here means the background follows each result even
			// without FLAG_BACKGROUND, and no shake plays while the user types.
			getBackground().setLevel(validationState);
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
			if (mValidateHelper.isValidationFlagSet(FLAG_BACKGROUND)) {
				applyValidationStateToBackground();
			}
			
			// Only non-valid states shake, so reaching VALIDATION_STATE_VALID is always silent.
			if (canStartAnimation && validationState != VALIDATION_STATE_VALID && mValidateHelper.isValidationFlagSet(FLAG_SHAKE)) {
				startAnimation(mValidateHelper.getShakeAnimation(getContext()));
			}
		}
	}
	
	private void applyValidationStateToBackground() {
		getBackground().setLevel(validationState);
	}
	
	@Override
	public int getValidationState() {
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
		return mValidateHelper != null ? mValidateHelper.getValidationFlags() : 0;
	}
	
	/*
	 * TextWatcher callbacks
	 */

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * Once live validation has registered this watcher, this runs on every edit. The other two
	 * TextWatcher callbacks do nothing.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		validate();
	}

	/*
	 * OnFocusChangeListener callbacks
	 */
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Example: after a bad email is typed, validate() leaves the state at 0, so leaving the
		// field sets 2 and may shake it. A field already valid keeps state 3.
		if (!hasFocus && isLiveValidation()) {
			if (validationState == VALIDATION_STATE_DEFAULT) {
				setValidationState(VALIDATION_STATE_INVALID);
			}
		}
	}
	
	/**
	 * Class that saves the state of this view
	 *
	 */
    public static class SavedState extends BaseSavedState {
        /**
         * These fields are written and read in the same order in writeToParcel and the Parcel
         * constructor, and both must keep that order.
         */
        int flags;
        int validationType;
        boolean liveValidation;
        int errorMessageResource;
        int validationState;
        String validationPattern;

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
            out.writeInt(validationType);
            // The boolean goes through the parcel as the int 1 or 0.
            out.writeInt(liveValidation ? 1 : 0);
            out.writeInt(errorMessageResource);
            out.writeInt(validationState);
            // writeString accepts null, so an unset pattern comes back as null.
            out.writeString(validationPattern);
        }

        private SavedState(Parcel in) {
            super(in);
            flags = in.readInt();
            validationType = in.readInt();
            liveValidation = in.readInt() != 0;
            errorMessageResource = in.readInt();
            validationState = in.readInt();
            validationPattern = in.readString();
        }
    }
}
