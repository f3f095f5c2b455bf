package com.zallarix.ccplayer.base;

/**
 * The name the later fragments extend for a fragment with a title bar; the title bar handling is
 * BaseTitleBarFragment's, so the two names are one class.
 */
public abstract class TitleBarFragment extends BaseTitleBarFragment {
}
