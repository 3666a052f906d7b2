package com.lib.sun.baselib.imp;

/**
 * description：界面显示模式
 * NONE: toolbar shown and network watched; NONE_NO_BAR: toolbar hidden;
 * FULL_WITH_BAR: full screen, status bar hidden; FULL_NO_BAR: full screen, navigation bar hidden too.
 */
public enum BaseFullScreenType {
    NONE, NONE_NO_BAR, FULL_WITH_BAR, FULL_NO_BAR
}
