package com.valnonor.sdk.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the SDK's screens; a FragmentActivity so that they can show DialogFragments.
 */
public class BaseActivity extends FragmentActivity {
}
