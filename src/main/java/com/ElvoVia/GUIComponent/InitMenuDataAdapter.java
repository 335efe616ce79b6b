/*
 * Supplies the main menu grid: each cell shows a label string and an icon drawable, taken from two
 * lists built in the constructor. Both lists are filled under the same conditions in the same
 * order, and addThumbIds runs last, so label n matches icon n. getCount comes from the icon array
 * while getView reads labels by position, so the two lists must stay the same length. The flag
 * passed to the constructor chooses one of two cell layouts and, in that layout, highlights the
 * first cell.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.GUI.MyApp;
import com.ElvoVia.R;

import java.util.ArrayList;

public class InitMenuDataAdapter extends BaseAdapter {

    /**
     * These codes number the eleven possible entries in order. With the conditional entries left
     * out, the grid holds eight cells, so grid position 4 shows the DLNA entry, whose code here is
     * 6.
     */
    public static final int SCREEN_HOME = 0;
    public static final int SCREEN_STANDARD = 1;
    public static final int SCREEN_MEDIA = 2;
    public static final int SCREEN_KEYBOARD = 3;
    public static final int SCREEN_SENSE = 4;
    public static final int SCREEN_FAV = 5;
    public static final int SCREEN_DLNA = 6;
    public static final int SCREEN_DLNA_VIEWER = 7;
    public static final int SCREEN_SEND_NOTIFICATON = 8;
    public static final int SCREEN_SETTINGS = 9;
    public static final int SCREEN_DISABLE_AD = 10;

    private boolean useFragmentDesgin = false;
    private ArrayList<String> 	items = new ArrayList<String>();           
    private Context context;
    private MyApp myApp;

    /**
     * Icon resource ids, one per grid cell. The array is empty until addThumbIds fills it, so
     * getCount is 0 before then.
     */
    private Integer[] mThumbIds = {};

    @Override
    public final int getCount() {
        return mThumbIds.length;
    }

    /**
     * Cells carry no item object or id, so callers work from the position alone.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    public InitMenuDataAdapter(Context context, boolean useFragmentDesgin) {
        this.context = context;
        this.useFragmentDesgin = useFragmentDesgin;

        // The application object must be a MyApp or this cast fails; it is the object asked
        // whether the user is premium.
        this.myApp = (MyApp)context.getApplicationContext();

        // Let's prepare our data
        items.add(this.context.getResources().getString(R.string.app_main_menu_Home));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Standard));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Multimedia));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Keyboard));

        // premium-only entries, currently disabled
        boolean isPremium = myApp.isPremium();
        if (isPremium && false){
            items.add(this.context.getResources().getString(R.string.app_main_menu_Sense));
            items.add(this.context.getResources().getString(R.string.app_main_menu_Favourites));
        }

        items.add(this.context.getResources().getString(R.string.app_main_menu_DLNA));
        items.add(this.context.getResources().getString(R.string.app_main_menu_DLNA_Browser));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Notification));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Settings));

        // entry for free users, currently disabled
        isPremium = myApp.isPremium();
        if (!isPremium && false)
            items.add(this.context.getResources().getString(R.string.app_main_menu_Disable_Ads));

        addThumbIds();
    }

    /**
     * Builds the same label list as the two-argument form, with the fragment design left off so
     * cells use the plain layout.
     */
    public InitMenuDataAdapter(Context context) {
        this.context = context;

        this.myApp = (MyApp)context.getApplicationContext();

        // Let's prepare our data
        items.add(this.context.getResources().getString(R.string.app_main_menu_Home));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Standard));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Multimedia));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Keyboard));

        // premium-only entries, currently disabled
        boolean isPremium = myApp.isPremium();
        if (isPremium && false){
            items.add(this.context.getResources().getString(R.string.app_main_menu_Sense));
            items.add(this.context.getResources().getString(R.string.app_main_menu_Favourites));
        }

        items.add(this.context.getResources().getString(R.string.app_main_menu_DLNA));
        items.add(this.context.getResources().getString(R.string.app_main_menu_DLNA_Browser));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Notification));
        items.add(this.context.getResources().getString(R.string.app_main_menu_Settings));

        // entry for free users, currently disabled
        isPremium = myApp.isPremium();
        if (!isPremium && false)
            items.add(this.context.getResources().getString(R.string.app_main_menu_Disable_Ads));

        addThumbIds();
    }

    private void addThumbIds() {

        ArrayList<Integer> itemIcons =  new ArrayList<Integer>();

        // Let's prepare our data
        itemIcons.add(R.drawable.new_layout_home_screen_home);
        itemIcons.add(R.drawable.new_layout_home_screen_standard);
        itemIcons.add(R.drawable.new_layout_home_screen_media);
        itemIcons.add(R.drawable.new_layout_home_screen_keyboard);


        // premium-only entries, currently disabled
        boolean isPremium = myApp.isPremium();
        if (isPremium && false){
            itemIcons.add(R.drawable.new_layout_home_screen_sense);
            itemIcons.add(R.drawable.new_layout_home_screen_favourites);
        }

        itemIcons.add(R.drawable.new_layout_home_screen_dlna_server);
        itemIcons.add(R.drawable.new_layout_home_screen_dlna_viewer);
        itemIcons.add(R.drawable.new_layout_home_screen_notification);
        itemIcons.add(R.drawable.new_layout_home_screen_settings);

        // entry for free users, currently disabled
        isPremium = myApp.isPremium();
        if (!isPremium && false)
            itemIcons.add(R.drawable.new_layout_home_screen_disable_ads);

        // Copying into a fixed array gives getCount and getView a size-matched lookup by position.
        mThumbIds = new Integer[itemIcons.size()];
        itemIcons.toArray(mThumbIds);

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View grid;

        // A recycled cell is reused as it is. A new one is inflated without a parent, and in the
        // fragment design its original background is kept in its tag so it can be restored later.
        if (view == null) {
            LayoutInflater inflater = LayoutInflater.from(context);

            if (useFragmentDesgin) {
                grid = inflater.inflate(R.layout.maingrid_fragment, null);
                grid.setTag(grid.getBackground());

            } else {
                grid = inflater.inflate(R.layout.maingrid, null);
            }
        } else {
            grid = view;
        }

        // Because cells are recycled, every position other than 0 must restore the saved
        // background, or a cell that once showed position 0 would keep the active one. The flag is
        // fixed per adapter, so any cell reaching here in that mode was inflated with the tag set.
        if (useFragmentDesgin) {
            if (position == 0)
                grid.setBackgroundResource(R.drawable.table_list_background_active);
            else
                grid.setBackgroundDrawable((Drawable) grid.getTag());
        }

        // Both layouts must contain these two ids.
        ImageView imageView = (ImageView) grid.findViewById(R.id.GridViewItemImage);
        TextView textView = (TextView) grid.findViewById(R.id.GridViewItemText);

        // Position indexes the icon array and the label list alike; position 4, for example, shows
        // the DLNA server icon with the DLNA label.
        imageView.setImageResource(mThumbIds[position]);
        textView.setText(items.get(position));

        return grid;
    }
}
