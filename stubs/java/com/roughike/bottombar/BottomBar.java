// Stand-in for com.roughike.bottombar (BottomBar library, not served): a row of tabs whose ids
// are the ids of its child views; a tap or selectTabWithId selects one and tells the listener.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private OnTabSelectListener listener;
    private int selectedTabId = View.NO_ID;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            final View tab = getChildAt(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTabWithId(v.getId());
                }
            });
        }
        if (getChildCount() > 0) selectedTabId = getChildAt(0).getId();
        markSelected();
    }

    /** With shouldFireInitially, the listener hears the tab selected now at once. */
    public void setOnTabSelectListener(OnTabSelectListener listener, boolean shouldFireInitially) {
        this.listener = listener;
        if (shouldFireInitially && selectedTabId != View.NO_ID) listener.onTabSelected(selectedTabId);
    }

    public void selectTabWithId(int tabId) {
        selectedTabId = tabId;
        markSelected();
        if (listener != null) listener.onTabSelected(tabId);
    }

    private void markSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(getChildAt(i).getId() == selectedTabId);
        }
    }
}
