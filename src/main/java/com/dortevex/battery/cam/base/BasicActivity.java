package com.dortevex.battery.cam.base;

import com.dortevex.cambase.ui.BaseActivity;

/**
 * The base of the app's screens: the layout of getLayout(), bound views, the event bus and the
 * progress dialog, all from BaseActivity.
 */
public abstract class BasicActivity extends BaseActivity {
}
