/*
 * Tests the library parts that the app's screens are built on: validatable fields, the validation
 * controller that groups them, and the dialog fragments. No backend or AppHost is involved; each
 * test gets a fresh Screen activity that only adds a LinearLayout to hold fields. Fields are
 * attached to that layout, so they can take focus. Dialog fragments report their buttons back to
 * Screen through OnDialogButtonClickListener, with the identifier that was passed in their
 * arguments. After each show or click the main looper is idled, so the fragment transaction has
 * run before the test reads the dialog.
 */
package com.brivovex.toury.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovex.toury.R;
import com.brivovex.toury.ui.activity.BaseActivity;
import com.brivovex.toury.ui.dialogs.SuccesDialogFragment;
import com.valrenex.library.fragments.dialog.AlertDialogFragment;
import com.valrenex.library.fragments.dialog.BaseDialogFragment;
import com.valrenex.library.fragments.dialog.ConfirmDialogFragment;
import com.valrenex.library.fragments.dialog.OnDialogButtonClickListener;
import com.valrenex.library.view.validatable.Validateable;
import com.valrenex.library.view.validatable.ValidateableEditText;
import com.valrenex.library.view.validatable.ValidateableTextView;
import com.valrenex.library.view.validatable.ValidationController;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {

    /** A screen built on the app's BaseActivity that listens to the library's dialogs. */
    public static class Screen extends BaseActivity implements OnDialogButtonClickListener {
        /**
         * Holds the last button report as "positive N" or "negative N", where N is the dialog's
         * identifier; it stays null until a button is clicked.
         */
        String clicked;
        /**
         * Fields are added to this layout so that they sit in the window and can take focus, which
         * aWrongFieldIsMarkedShakenAndFocused checks.
         */
        LinearLayout root;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // BaseActivity's onCreate runs first, and only then is the layout set as the content.
            super.onCreate(savedInstanceState);
            root = new LinearLayout(this);
            setContentView(root);
        }

        /**
         * Gives the test a way to call BaseActivity's showAlertDialog.
         */
        void alert(String title, String message) {
            showAlertDialog(title, message);
        }

        @Override
        public void onPositiveButtonClick(DialogFragment dialog, int which, int identifier) {
            clicked = "positive " + identifier;
        }

        @Override
        public void onNegativeButtonClick(DialogFragment dialog, int which, int identifier) {
            clicked = "negative " + identifier;
        }

        /**
         * The interface requires dismiss and cancel callbacks; the tests only check button clicks,
         * so these record nothing.
         */
        @Override
        public void onDismissed(DialogFragment dialog, int identifier) {
        }

        @Override
        public void onCancelled(DialogFragment dialog, int identifier) {
        }
    }

    private Screen screen;

    @Before
    public void open() {
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show dialogs right away.
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private static void idle() {
        // Showing a dialog fragment commits a transaction that runs on the main looper; idling
        // runs it, so the dialog exists before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a field with the background and shake flags and the given validation type, and
     * attaches it to the screen's layout.
     */
    private ValidateableEditText field(int type) {
        ValidateableEditText field = new ValidateableEditText(screen);
        field.setValidationFlags(Validateable.FLAG_BACKGROUND | Validateable.FLAG_SHAKE);
        field.setValidationType(type, true);
        screen.root.addView(field);
        return field;
    }

    /**
     * The text is set first and then isValid judges only that text, so one field can be checked
     * against several values in a row.
     */
    private static boolean validFor(ValidateableEditText field, String text) {
        field.setText(text);
        return field.isValid();
    }

    @Test
    public void eachValidationTypeAcceptsAGoodValueAndRefusesABadOne() {
        ValidateableEditText required = field(ValidateableEditText.VALIDATION_TYPE_NORMAL);
        assertTrue(validFor(required, "Anna"));
        // Text made only of spaces fails the normal type, just like empty text.
        assertFalse(validFor(required, "   "));

        ValidateableEditText email = field(ValidateableEditText.VALIDATION_TYPE_EMAIL);
        assertTrue(validFor(email, "anna@example.org"));
        assertFalse(validFor(email, "anna@example"));

        ValidateableEditText password = field(ValidateableEditText.VALIDATION_TYPE_PASSWORD);
        // The repeat field is given its first password field before its type is set, and it is
        // checked against that field's current text.
        ValidateableEditText repeat = new ValidateableEditText(screen);
        repeat.setFirstPasswordField(password);
        repeat.setValidationType(ValidateableEditText.VALIDATION_TYPE_REPEAT_PASSWORD, true);
        assertFalse(validFor(password, "short"));
        // A refused password gives the app's own password reason string as its error message.
        assertEquals(screen.getString(R.string.validation_failed_reason_password), password.getErrorMessage());
        assertTrue(validFor(password, "longer1"));
        // The password field now holds "longer1", so "longer2" fails and the same "longer1"
        // passes; this only works because the password was set first.
        assertFalse(validFor(repeat, "longer2"));
        assertTrue(validFor(repeat, "longer1"));

        ValidateableEditText phone = field(ValidateableEditText.VALIDATION_TYPE_PHONE_NUMBER);
        assertTrue(validFor(phone, "+31 6 1234 5678"));
        assertFalse(validFor(phone, "12-34"));

        // The pattern is given before the type, in the same order as the repeat field and its
        // partner.
        ValidateableEditText pattern = new ValidateableEditText(screen);
        pattern.setValidationPattern("[0-9]{4} ?[A-Z]{2}");
        pattern.setValidationType(ValidateableEditText.VALIDATION_TYPE_PATTERN, true);
        assertTrue(validFor(pattern, "1234 AB"));
        assertFalse(validFor(pattern, "AB 1234"));

        // A date field is a text view that a date picker fills.
        ValidateableTextView date = new ValidateableTextView(screen);
        // The date view gets the app's validatable background, and its state follows its text:
        // invalid while empty, valid once a date is set.
        date.setBackgroundResource(R.drawable.bg_validateable);
        assertEquals(Validateable.VALIDATION_STATE_INVALID, date.getValidationState());
        date.setText("01-02-1990");
        assertEquals(Validateable.VALIDATION_STATE_VALID, date.getValidationState());
    }

    @Test
    public void aWrongFieldIsMarkedShakenAndFocused() {
        // The controller checks only the fields registered with it. Name holds valid text and
        // email does not, so email is the first invalid field.
        ValidationController controller = new ValidationController(screen);
        ValidateableEditText name = field(ValidateableEditText.VALIDATION_TYPE_NORMAL);
        ValidateableEditText email = field(ValidateableEditText.VALIDATION_TYPE_EMAIL);
        controller.registerValidatable(name);
        controller.registerValidatable(email);
        name.setText("Anna");
        email.setText("not an address");

        assertFalse(controller.areAllValid());
        // Marking the invalid fields and then focusing gives email the invalid background level, a
        // shake animation and the focus, as the asserts below show.
        controller.markAllDefaultStateAsInvalid();
        controller.focusOnFirstInvalidValidateable();

        assertSame(email, controller.getFirstInvalidValidatable());
        assertEquals(Validateable.VALIDATION_STATE_INVALID, email.getBackground().getLevel());
        assertNotNull(email.getAnimation());
        assertTrue(email.hasFocus());

        // areAllValid judges the fields' current text again, so fixing the email is enough,
        // without registering anything anew.
        email.setText("anna@example.org");
        assertTrue(controller.areAllValid());
    }

    @Test
    public void dialogsShowTheirTextAndReportTheirButtonWithTheirIdentifier() {
        // The title is passed as a string and the message as a string resource id. Identifier 7 is
        // what the button callback reports back.
        Bundle args = new Bundle();
        args.putString(ConfirmDialogFragment.ARG_CONFIRM_TITLE, "Leave the team?");
        args.putInt(ConfirmDialogFragment.ARG_CONFIRM_MESSAGE, R.string.validation_failed_reason_empty);
        args.putInt(BaseDialogFragment.ARG_IDENTIFIER, 7);
        ConfirmDialogFragment confirm = new ConfirmDialogFragment();
        confirm.setArguments(args);
        confirm.show(screen.getSupportFragmentManager(), "confirm");
        idle();

        ShadowAlertDialog shown = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Leave the team?", shown.getTitle().toString());
        assertEquals(screen.getString(R.string.validation_failed_reason_empty), shown.getMessage().toString());
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("negative 7", screen.clicked);

        // The alert is shown with an empty title. Its positive button reports identifier 0, as the
        // assert shows.
        screen.alert("", "Wrong email address or password.");
        idle();
        assertEquals("Wrong email address or password.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("positive 0", screen.clicked);

        // The success dialog takes two resource ids, one for its close text and one for its
        // message. It uses its own layout, so its text is read through view ids.
        SuccesDialogFragment.newInstance(R.string.close, R.string.validation_failed_reason_email)
                .show(screen.getSupportFragmentManager(), "succes");
        idle();
        Dialog succes = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.validation_failed_reason_email),
                ((TextView) succes.findViewById(R.id.tvSuccesDialogText)).getText().toString());
        // The close button dismisses the dialog, so it no longer shows after the looper idles.
        succes.findViewById(R.id.btnClose).performClick();
        idle();
        assertFalse(succes.isShowing());
    }
}
