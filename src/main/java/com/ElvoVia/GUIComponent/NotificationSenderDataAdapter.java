/*
 * Feeds a list or grid widget with one cell per notification choice, showing each choice's icon
 * and title. The list is built once from the factory in the constructor, and the stored context is
 * used to inflate cells.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.R;

import java.util.ArrayList;

public class NotificationSenderDataAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<NotificationObject> items;

    /**
     * Items are fetched once here and never refreshed, so the sender name they carry is the one
     * read at construction.
     */
    public NotificationSenderDataAdapter(Context con) {

        items = NotificationObjectFactory.getNotificationObjects(con);
        context = con;
    }

    @Override
    public final int getCount() {
        // returns the number of rows to show
        return items.size();
    }

    @Override
    public Object getItem(int index) {
        return items.get(index);
    }

    /**
     * Every position reports id 0, so items are told apart only by their index through getItem.
     */
    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        View v = view;

        // A new cell is inflated only when no recycled view is passed in; a recycled view keeps
        // its layout and has its image and text overwritten below.
        if (v == null) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            v = mInflater.inflate(R.layout.maingrid, null);
        }
        {
            NotificationObject ntObj = items.get(index);

            ImageView i = (ImageView) v.findViewById(R.id.GridViewItemImage);
            TextView t = (TextView) v.findViewById(R.id.GridViewItemText);

            i.setImageResource(ntObj.getIconResourceId());
            // The title lookup matches all eleven types the factory creates, so getString is never
            // handed -1 for these items.
            t.setText(parent.getResources().getString(ntObj.getTitleResourceId()));

        }
        return v;
    }

}
