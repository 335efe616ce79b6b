// Stand-in for android.support.wear.widget.drawer.WearableNavigationDrawerView (com.android.support:wear,
// not served): a row with one entry per adapter item; tapping an entry selects it.
package android.support.wear.widget.drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Navigation drawer of a watch screen: shows the adapter's items and reports the one picked. */
public class WearableNavigationDrawerView extends LinearLayout {

    /** Told the position of the item the user picks. */
    public interface OnItemSelectedListener {
        void onItemSelected(int pos);
    }

    /** Gives the drawer its items: a text and an icon each. */
    public abstract static class WearableNavigationDrawerAdapter {
        public abstract CharSequence getItemText(int pos);

        public abstract Drawable getItemDrawable(int pos);

        public abstract int getCount();
    }

    private final List<OnItemSelectedListener> listeners = new ArrayList<>();

    public WearableNavigationDrawerView(Context context) {
        this(context, null);
    }

    public WearableNavigationDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Shows one entry per item, the icon above its text. */
    public void setAdapter(WearableNavigationDrawerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int pos = i;
            TextView item = new TextView(getContext());
            item.setText(adapter.getItemText(i));
            item.setGravity(Gravity.CENTER);
            item.setTextSize(10);
            item.setCompoundDrawablesWithIntrinsicBounds(null, adapter.getItemDrawable(i), null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (OnItemSelectedListener listener : listeners) {
                        listener.onItemSelected(pos);
                    }
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void addOnItemSelectedListener(OnItemSelectedListener listener) {
        listeners.add(listener);
    }
}
