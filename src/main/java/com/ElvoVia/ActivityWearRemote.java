/*
 * Shows the watch's remote-control pages one fragment at a time and sends button taps to the
 * paired phone as messages. onCreate builds the ordered list of ViewPagerObject pages, shows the
 * first page's layout and gives the same list to the navigation drawer through NavigationAdapter,
 * so a drawer position is an index into that list. Choosing a drawer item replaces the fragment
 * with a new MyViewFragment built from that page's layout id. Each MyViewFragment wires its
 * layout's buttons to the activity's shared buttonClickListener, which reads the tapped view's
 * String tag and passes it to sendKeyToTV; the reset page instead opens ActvityConfirmReset.
 */
package com.ElvoVia;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.wear.ambient.AmbientModeSupport;
import android.support.wear.widget.drawer.WearableNavigationDrawerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class ActivityWearRemote extends FragmentActivity implements
        AmbientModeSupport.AmbientCallbackProvider,
        WearableNavigationDrawerView.OnItemSelectedListener {


    /**
     * Drawer at the top of the screen; its items come from mViews through NavigationAdapter, and
     * its selections arrive in onItemSelected.
     */
    private WearableNavigationDrawerView mWearableNavigationDrawer;

    /**
     * Ordered remote pages; a page's index here is the position the drawer reports, so the list
     * must be filled before the adapter is set.
     */
    private ArrayList<ViewPagerObject> mViews;
    /**
     * Fragment currently in content_frame; each drawer selection creates a new instance instead of
     * reusing this one.
     */
    private MyViewFragment mViewFragment;

    private int mSelectedView = 0;
    private static final String TAG = "ActivityWearRemote";

    /**
     * Shared by every remote button in MyViewFragment; each button's tag must be a String holding
     * the key to send.
     */
    public View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.alpha));
            String val = (String) v.getTag();
            sendKeyToTV(val);

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_remote);
        // Registers this activity for ambient mode; the callback object comes from
        // getAmbientCallback.
        AmbientModeSupport.attach(this);

        // List of Views
        mViews = new ArrayList<>();
        // Each entry pairs a drawer label and icon with the layout MyViewFragment inflates for
        // that page; list order is drawer order.
        mViews.add(new ViewPagerObject("Home", R.drawable.my_icon, R.layout.remote_home));
        mViews.add(new ViewPagerObject("Advanced", R.drawable.new_layout_home_screen_standard_2, R.layout.remote_second));
        mViews.add(new ViewPagerObject("Navigation", R.drawable.new_layout_home_screen_keyboard_2, R.layout.remote_swipe));
        mViews.add(new ViewPagerObject("Power", R.drawable.new_layout_home_screen_dlna_viewer, R.layout.remote_power));
        mViews.add(new ViewPagerObject("Reset", R.drawable.new_layout_home_screen_dlna_server, R.layout.remote_reset));

        mSelectedView = 0;

        // Initialize the first Fragment to be displayed
        mViewFragment = new MyViewFragment();

        Bundle args = new Bundle();
        // Uses remote_home directly, the same layout as mViews index 0, so the first screen agrees
        // with mSelectedView.
        args.putInt(MyViewFragment.ARG_LAYOUT_ID, R.layout.remote_home);
        mViewFragment.setArguments(args);

        // replace rather than add, so content_frame holds only one page fragment at a time.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, mViewFragment)
                .commit();

        mWearableNavigationDrawer = (WearableNavigationDrawerView) findViewById(R.id.top_navigation_drawer);
        // The adapter reads mViews each time it is queried, which is why the list is built above
        // before this call.
        mWearableNavigationDrawer.setAdapter(new NavigationAdapter(this));
        mWearableNavigationDrawer.addOnItemSelectedListener(this);


    }


    @Override
    public AmbientModeSupport.AmbientCallback getAmbientCallback() {
        return new MyAmbientCallback();
    }

    /**
     * Only logs ambient transitions; the layout is not changed for ambient mode.
     */
    class MyAmbientCallback  extends AmbientModeSupport.AmbientCallback {
        @Override 
        public void onEnterAmbient(Bundle ambientDetails) {
            super.onEnterAmbient(ambientDetails);
            Log.d("CheckPhone", "onEnterAmbient() " + ambientDetails);
        }
 
        @Override 
        public void onExitAmbient() {
            super.onExitAmbient();
            Log.d("CheckPhone", "onExitAmbient()");
        }
    }


    /**
     * Sends value as UTF-8 bytes on the same path as
     * GlobalConstans.SAMSUNG_REMOTE_MESSAGE_SEND_KEY_PATH to the phone node stored on WearApp,
     * which MainWearActivity is expected to have found already. The send is asynchronous: the task
     * only reports through the listeners below, and a failure is logged but not retried or shown
     * to the user.
     */
    public void sendKeyToTV(String value) {

        Task<Integer> sendMessageTask =
                Wearable.getMessageClient(this)
                        .sendMessage(
                                ((WearApp)getApplication()).mAndroidPhoneNodeWithApp.getId(), "/samsung_remote_send_key", value.getBytes(StandardCharsets.UTF_8));
        sendMessageTask.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Log.i(TAG, "GetDeviceName message sent: " + integer.toString());
            }
        });
        sendMessageTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.e(TAG, "Cannot send message.");
                exception.printStackTrace();
            }
        });

    }


    // Called when a new view is selected in the navigation drawer
    @Override
    public void onItemSelected(int position) {

        // position comes from the drawer, whose items are the mViews entries, so it indexes mViews
        // directly; the new fragment is built and swapped in the same way onCreate shows the first
        // page.
        Log.d(TAG, "WearableNavigationDrawerView triggered onItemSelected(): " + position);

        mSelectedView = position;

        mViewFragment = new MyViewFragment();

        Bundle args = new Bundle();
        args.putInt(MyViewFragment.ARG_LAYOUT_ID, mViews.get(mSelectedView).getLayout());
        mViewFragment.setArguments(args);

        getFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, mViewFragment)
                .commit();
    }

    /**
     * Inflates whichever remote layout id was passed in ARG_LAYOUT_ID and attaches click handlers
     * to the controls that layout holds. It must be hosted by ActivityWearRemote, because each
     * handler is taken from that activity's buttonClickListener.
     */
    public static class MyViewFragment extends Fragment {

        public static final String ARG_LAYOUT_ID = "ARG_LAYOUT_ID";

        private ImageView mImageView;
        private ColorFilter mImageViewColorFilter;




        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = null;
            // Set by the activity before the commit; the value is one of the five layouts listed
            // in mViews.
            int resID = (getArguments().getInt(ARG_LAYOUT_ID));

            rootView = inflater.inflate(resID, container, false);

            // Each block looks up view ids that belong only to its own layout, so every block is
            // guarded by the layout id; the Navigation page has no handlers of its own beyond the
            // arrows and labels below.
            if (resID == R.layout.remote_home) {
                ImageView btn_minus_vol = rootView.findViewById(R.id.btn_vol_minus);
                ImageView btn_plus_vol = rootView.findViewById(R.id.btn_vol_plus);
                ImageView btn_prev_ch = rootView.findViewById(R.id.btn_ch_minus);
                ImageView btn_next_ch = rootView.findViewById(R.id.btn_ch_plus);
                btn_minus_vol.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_plus_vol.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_prev_ch.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_next_ch.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);

            }
            if (resID == R.layout.remote_second) {
                ImageView btn_source = rootView.findViewById(R.id.btn_souce);
                ImageView btn_mute = rootView.findViewById(R.id.btn_mute);
                ImageView btn_pre_ch = rootView.findViewById(R.id.btn_pre_ch);
                ImageView btn_ch_list = rootView.findViewById(R.id.btn_ch_list);
                btn_source.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_mute.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_pre_ch.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_ch_list.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
            }
            if (resID == R.layout.remote_power) {
                ImageView btn_power = rootView.findViewById(R.id.btn_power);
                btn_power.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
            }

            // The reset page sends nothing to the phone; it opens the confirmation screen, which
            // decides whether the saved TV is cleared.
            if (resID == R.layout.remote_reset) {
                TextView textView = rootView.findViewById(R.id.txt_reset);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(),
                                ActvityConfirmReset.class));
                    }
                });
            }

            // The OK and Enter labels use the shared listener too, so their tags are sent as keys
            // just like the arrows.
            if (resID == R.layout.remote_swipe) {
                ImageView btn_left = rootView.findViewById(R.id.btn_left);
                ImageView btn_up = rootView.findViewById(R.id.btn_up);
                ImageView btn_right = rootView.findViewById(R.id.btn_right);
                ImageView btn_down = rootView.findViewById(R.id.btn_down);
                TextView btn_ok = rootView.findViewById(R.id.txt_ok);
                TextView txt_enter = rootView.findViewById(R.id.txt_enter);
                btn_left.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_up.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_right.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_down.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                btn_ok.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
                txt_enter.setOnClickListener(((ActivityWearRemote) getActivity()).buttonClickListener);
            }
            return rootView;
        }





    }

    // The adapter that fills the navigation drawer with the remote views
    private final class NavigationAdapter extends WearableNavigationDrawerView.WearableNavigationDrawerAdapter {

        private final Context mContext;

        public NavigationAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // Reads the outer activity's list on each call, so drawer entries follow mViews order
            // and count.
            return mViews.size();
        }

        @Override
        public String getItemText(int pos) {
            return mViews.get(pos).getName();
        }

        @Override
        public Drawable getItemDrawable(int pos) {
            return mContext.getDrawable(mViews.get(pos).getNavigationIcon());
        }
    }



}
