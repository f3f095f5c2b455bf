package com.zallarix.ccplayer.base;

/**
 * The name the later screens extend for a screen with a title bar; the title bar handling is
 * BaseTitleBarActivity's, so the two names are one class.
 */
public abstract class TitleBarActivity extends BaseTitleBarActivity {
}
