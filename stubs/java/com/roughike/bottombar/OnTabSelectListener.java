// Stand-in for com.roughike.bottombar (BottomBar library, not served): the tab selection callback.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
