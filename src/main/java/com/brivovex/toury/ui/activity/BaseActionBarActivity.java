package com.brivovex.toury.ui.activity;

/**
 * Base of the screens that show the action bar, which the app's theme gives every activity.
 */
public abstract class BaseActionBarActivity extends BaseActivity {
}
