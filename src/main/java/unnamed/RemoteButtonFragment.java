/*
 * Shows a grid of twenty configurable remote-control buttons for the selected room, stored in
 * CompanionPreferences. loadButtonHolders fills buttonHolders with one holder per slot, and
 * renderButtons inflates one grid item per holder and wires its clicks. Every edit, delete, undo
 * or room switch saves to preferences and then re-renders the whole grid. A long press on a
 * configured label enters edit mode, where delete icons appear and items shake until exitEditMode.
 * ButtonDragListener uses getGridIndexAt to move item views while dragging.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.GUI.util.RCCustomButtonHolder;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.Random;

public class RemoteButtonFragment extends Fragment {

    public Handler handler = new Handler();

    /**
     * Holds one inflated item view per slot, added in list order by renderButtons;
     * ButtonDragListener moves its children during a drag.
     */
    GridLayout buttonGrid;
    CoordinatorLayout coordinatorLayout;
    private ImageView menuButton;
    /**
     * The room whose buttons are shown; saves and removes from the handlers below go to this room.
     */
    String roomName = "";
    PopupMenuHelper menuPopup;
    /**
     * Holds twenty entries after loadButtonHolders, one per slot index. Every renderButtons call
     * is given this same list, directly or through its list parameter, so changes made through
     * list land here.
     */
    ArrayList<RCCustomButtonHolder> buttonHolders = new ArrayList<>();
    private ArrayList<String> roomNames = new ArrayList<>();
    /**
     * Stays null when the host activity is not ActivityNewMain2017.
     */
    ActivityNewMain2017 mainActivity;
    /**
     * True while delete icons are showing. It is set only once a delayed shake starts, cleared by
     * exitEditMode, and checked by edit-icon and label taps.
     */
    boolean inEditMode = false;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() instanceof ActivityNewMain2017) {
            mainActivity = (ActivityNewMain2017)getActivity();
        }

        View view = inflater.inflate(R.layout.fragment_remotebuttons, container, false);

        buttonGrid = (GridLayout) view.findViewById(R.id.remote_button_grid_view);
        coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.main_coordinator_layout);
        menuButton = (ImageView) getActivity().findViewById(R.id.menu_vert_btn);

        menuPopup = new PopupMenuHelper(getActivity(), menuButton);

        View remotebuttonfrag_layout_ok = view.findViewById(R.id.remotebuttonfrag_layout_ok);
        // A long press on the OK area gives haptic feedback and sends a fixed key id as a click to
        // the TV.
        remotebuttonfrag_layout_ok.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(android.view.View view) {
                view.performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                KeyAction2 action = KeyAction2.CLICK;

                if (getActivity() instanceof ActivityNewMain2017)
                    ((ActivityNewMain2017) getActivity()).sendKeyPressToTV(action, 2131362253);

                return true;
            }
        });

        RelativeLayout touchpad = (RelativeLayout) view.findViewById(R.id.fragment_remotebtns_relativelayout_touchpad);
        // The touchpad container is optional in the layout, so the touch pad view is added only
        // when it exists.
        if (touchpad != null) {
            touchpad.addView(new TouchPadView(getActivity()));
        }

        roomName = CompanionPreferences.getInstance(getActivity()).getFavCurrentViewName();
        // An empty stored name falls back to the default room label.
        if (roomName.isEmpty()) roomName = getString(R.string.fav_definit);

        // refreshRoomMenu needs menuPopup, created above, and roomName, set just before, for its
        // fallback item.
        refreshRoomMenu();
        loadButtonHolders();

        // reload once if the list came back empty
        if (buttonHolders != null && buttonHolders.size() == 0) loadButtonHolders();

        renderButtons(buttonHolders);


        // Drag events over the grid go to ButtonDragListener, which calls back into getGridIndexAt
        // and buttonGrid.
        buttonGrid.setOnDragListener(new ButtonDragListener(this));


        if (menuButton != null) {
            menuButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    menuPopup.show();
                }
            });
        }

        // Picking a room makes the menu title the new roomName and rebuilds the twenty slots from
        // that room's saved buttons.
        menuPopup.setOnMenuItemClickListener(new MenuItemListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                roomName = menuItem.getTitle().toString();

                loadButtonHolders();

                renderButtons(buttonHolders);

                return true;
            }
        });

        return view;
    }

    /**
     * Rebuilds the popup menu with one item per saved group name. With no groups, the current room
     * becomes the only item, so the menu always has at least one entry.
     */
    final void refreshRoomMenu() {

        // get room names shown in the menu
        roomNames = CompanionPreferences.getInstance(getActivity()).getGroupNames();

        // fall back to the current room when there are no groups
        if (roomNames.size() == 0) roomNames.add(roomName);

        // generate menu
        Menu menu = menuPopup.getMenu();
        // Cleared first so that calls after each edit, delete or undo do not stack duplicate
        // items.
        menu.clear();
        for (String name : roomNames) {
            menu.add(name);
        }
    }

    /**
     * Refills buttonHolders, keeping the same list object, with exactly twenty holders for slots 0
     * to 19. A saved button for the room goes into the slot matching its Index. Saved buttons with
     * an Index outside 0 to 19 are not shown, and empty slots get a new RCCustomButtonHolder(i).
     */
    final void loadButtonHolders() {

        ArrayList<RCCustomButtonHolder> allButtons = CompanionPreferences.getInstance(getActivity()).getButtons();
        ArrayList<RCCustomButtonHolder> roomButtons = RCCustomButtonHolder.getByRoom(roomName, allButtons);

        // Clearing rather than reassigning keeps the list object that renderButtons listeners
        // already hold in sync with the reload.
        buttonHolders.clear();

        // generate or re-create list of buttons
        for (int i = 0; i < 20; i++) {

            RCCustomButtonHolder roomButton = null;

            // There is no break, so if two saved buttons share an Index, the last one in
            // roomButtons wins.
            for (RCCustomButtonHolder button : roomButtons) {
                if (button.Index == i) {
                    roomButton = button;
                }
            }

            if (roomButton == null) roomButton = new RCCustomButtonHolder(i);

            buttonHolders.add(roomButton);
        }
    }

    /**
     * Stops each item's shake and hides its delete icon without re-rendering.
     */
    final void exitEditMode() {
        inEditMode = false;
        for (int i = 0; i < buttonGrid.getChildCount(); i++) {

            View childView = buttonGrid.getChildAt(i);

            childView.clearAnimation();
            childView.findViewById(R.id.button_delete_icon).setVisibility(View.GONE);
        }
    }

    /**
     * Discards all grid items and inflates one per list entry in order, so child i shows list
     * entry i. Each item's listeners capture list and the slot index, so any change to list is
     * followed by another renderButtons call to keep the views matching.
     */
    private void renderButtons(final ArrayList<RCCustomButtonHolder> list) {

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        buttonGrid.removeAllViews();

        for (int i = 0; i < list.size(); i++) {

            final int index = i;
            RCCustomButtonHolder holder = list.get(i) != null ? (RCCustomButtonHolder) list.get(i) : null;

            View buttonLayout = inflater.inflate(R.layout.remotebuttonfrag_grid_item, buttonGrid, false);
            TextView buttonLabel = (TextView) buttonLayout.findViewById(R.id.button_label);
            ImageView editIcon  = (ImageView) buttonLayout.findViewById(R.id.button_edit_icon);
            ImageView deleteIcon = (ImageView) buttonLayout.findViewById(R.id.button_delete_icon);

            deleteIcon.setColorFilter(Color.parseColor("#e53a2e")); // red

            // A slot counts as configured when its holder has a friendly name. Only then are the
            // key, TV MAC, group and slot index stored as label tags, which the click handlers
            // read back later.
            if (holder != null && holder.getFriendlyName() != null) {
                buttonLabel.setTag(R.id.tag_remote_key, ((RCCustomButtonHolder) list.get(i)).getRemoteRCKey());
                buttonLabel.setTag(R.id.tag_tv_mac, ((RCCustomButtonHolder) list.get(i)).getTVMac());
                buttonLabel.setTag(R.id.tag_group_name, ((RCCustomButtonHolder) list.get(i)).getGroupName());
                buttonLabel.setTag(R.id.tag_button_index, ((RCCustomButtonHolder) list.get(i)).Index);
                buttonLabel.setText(((RCCustomButtonHolder) list.get(i)).getFriendlyName());
                buttonLabel.setVisibility(View.VISIBLE);
                // a configured slot shows its label instead of the edit icon
                editIcon.setVisibility(View.GONE);
            }

            // A tap while in edit mode only leaves edit mode; otherwise it opens ButtonEditDialog
            // for this slot.
            editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (inEditMode) {
                        exitEditMode();
                        return;
                    }

                    // Reads device lists from mainActivity, so this path needs the host to be
                    // ActivityNewMain2017.
                    final ButtonEditDialog buttonEditDialog = new ButtonEditDialog(roomName, list.get(index), mainActivity.tvDevices, mainActivity.connectedDevice, mainActivity.irDevices);
                    buttonEditDialog.setListener(new ButtonHolderListener() {
                        @Override
                        public void onHolderUpdated(final RCCustomButtonHolder buttonHolder) {

                            // The holder currently at the updated Index is kept for the undo
                            // action below.
                            final RCCustomButtonHolder previousHolder = list.get(buttonHolder.Index);

                            // replace current holder for this button location with new one
                            CompanionPreferences.getInstance(getActivity()).saveButton(roomName, buttonHolder);

                            // Replaces the slot in place. For example, an updated holder with
                            // Index 5 removes entry 5 and inserts at 5, so the list stays at
                            // twenty entries.
                            list.remove(buttonHolder.Index);
                            list.add(buttonHolder.Index, buttonHolder);

                            refreshRoomMenu();
                            // Because list is buttonHolders, this reload rebuilds it from the
                            // just-saved preferences before rendering.
                            loadButtonHolders();
                            renderButtons(list);

                            CoordinatorLayout layout = (CoordinatorLayout) getActivity().findViewById(R.id.main_coordinator_layout);
                            if (layout != null) {
                                Snackbar.make(layout, R.string.message_button_changed, Snackbar.LENGTH_LONG)
                                        .setAction(R.string.undo, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {

                                                // replace newly updated holder for this button location with previous holder
                                                CompanionPreferences.getInstance(getActivity()).removeButton(roomName, previousHolder.Index);
                                                // An empty previous slot is only removed, not saved
                                                // back, so undoing an edit of an empty slot leaves
                                                // it unconfigured.
                                                if (previousHolder.getFriendlyName() != null) CompanionPreferences.getInstance(getActivity()).saveButton(roomName, previousHolder);

                                                list.remove(previousHolder.Index);
                                                list.add(previousHolder.Index, previousHolder);

                                                renderButtons(list);
                                            }
                                        })
                                        .show();
                            }
                        }
                    });

                    FragmentManager fm = getActivity().getSupportFragmentManager();

                    buttonEditDialog.show(fm, "DEMO");
                }
            });

            // Tapping a label sends its tagged key to the TV with the tagged MAC, then plays a
            // fade; taps are ignored in edit mode.
            buttonLabel.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {

                    if (inEditMode) return;

                    if (getActivity() instanceof ActivityNewMain2017) {
                        ActivityNewMain2017 activity = (ActivityNewMain2017) getActivity();
                        Object tag = view.getTag(R.id.tag_remote_key);
                        // The same tag is read twice: command stays a String for the IR lookup,
                        // while tag is turned into a RemoteKey below.
                        String command = (String) view.getTag(R.id.tag_remote_key);
                        String mac = (String) view.getTag(R.id.tag_tv_mac);

                        try {
                            // If the string is not a RemoteKey constant, the exception is printed
                            // and tag keeps the original String, which is passed on unchanged.
                            tag = RemoteKey.valueOf((String) tag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        TVINFO info = CompanionPreferences.getInstance(getActivity()).findWifiRemoteByMac(mac);

                        EncodedSettingsParser eventSettings = null;
                        // Only IR targets get encoded settings, looked up from the activity's IR
                        // devices; other targets pass null.
                        if (info.isIR()) {
                            eventSettings = IrRemoteData.findCommand(info, command, activity.irDevices);
                        }

                        activity.sendKeyPressToTV(KeyAction2.CLICK, info, tag, eventSettings);

                        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_000_100);
                        view.startAnimation(a);
                    }
                }
            });

            buttonLabel.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    // The slot index is read from the label tag set when this slot was rendered.
                    int buttonIndex = (int) view.getTag(R.id.tag_button_index);
                    final RCCustomButtonHolder holder = list.get(buttonIndex);

                    // configure for delete mode
                    for (int i = 0; i < buttonGrid.getChildCount(); i++) {

                        // renderButtons adds child i for list entry i, so position indexes both
                        // the grid and the list.
                        final int position = i;

                        final View childView = buttonGrid.getChildAt(i);

                        ImageView deleteIcon = (ImageView) childView.findViewById(R.id.button_delete_icon);

                        // Only configured slots get a delete icon and a shake; empty slots stay
                        // still.
                        if (list.get(i) == null || list.get(i).getFriendlyName() == null) {
                            deleteIcon.setVisibility(View.GONE);
                        } else {
                            deleteIcon.setVisibility(View.VISIBLE);
                            deleteIcon.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Leaving edit mode first resets inEditMode before the grid is
                                    // rebuilt.
                                    exitEditMode();

                                    // delete
                                    final RCCustomButtonHolder deletedHolder = list.get(position);
                                    CompanionPreferences.getInstance(getActivity()).removeButton(roomName, position);
                                    list.remove(position);
                                    // The slot is refilled with an empty holder, so the list keeps
                                    // twenty entries and later slots keep their indexes.
                                    list.add(position, new RCCustomButtonHolder(position));
                                    renderButtons(list);
                                    refreshRoomMenu();

                                    if (coordinatorLayout != null) {
                                        Snackbar.make(coordinatorLayout, R.string.message_button_deleted, Snackbar.LENGTH_LONG)
                                                .setAction(R.string.undo, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        // Undo saves the deleted holder again and restores
                                                        // it at its own Index. It then reloads from
                                                        // preferences so buttonHolders matches what was
                                                        // saved.
                                                        CompanionPreferences.getInstance(getActivity()).saveButton(roomName, deletedHolder);
                                                        list.remove(deletedHolder.Index);
                                                        list.add(deletedHolder.Index, deletedHolder);
                                                        renderButtons(list);

                                                        refreshRoomMenu();

                                                        loadButtonHolders();
                                                    }
                                                }).show();
                                    }
                                }
                            });

                            // Each configured item starts shaking after its own random delay of
                            // 200 to 400 ms, so the items do not move in step. inEditMode becomes
                            // true when the first of these runs.
                            childView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    inEditMode = true;
                                    Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
                                    childView.startAnimation(shake);
                                }
                            }, randomBetween(200, 400));
                        }
                    }

                    return true;
                }
            });

            // Long presses on the item outside its label go to GridItemLongClickListener, which is
            // given this fragment.
            buttonLayout.setOnLongClickListener(new GridItemLongClickListener(this));

            buttonGrid.addView(buttonLayout);
        }
    }

    /**
     * Maps a point in grid coordinates to a child index by splitting the grid into equal cells.
     * For example, a 400 by 500 grid with 4 columns and 5 rows gives 100 by 100 cells, so x 250, y
     * 130 is column 2, row 1, index 6. Results past the last child are clamped to the last child
     * index.
     */
    int getGridIndexAt(float x, float y) {

        int gridItemWidth = buttonGrid.getWidth() / buttonGrid.getColumnCount();
        int gridItemHeight = buttonGrid.getHeight() / buttonGrid.getRowCount();

        int col = (int) (x/gridItemWidth);
        int row =  (int) Math.floor(y/gridItemHeight);

        int index = (row * buttonGrid.getColumnCount()) + col;
        if (index >= buttonGrid.getChildCount()) index = buttonGrid.getChildCount() - 1;

        return index;
    }

    /**
     * Returns a random int from a to b inclusive, because nextInt(b - a + 1) gives 0 to b - a.
     * With 200 and 400 it yields 200 to 400. Equal or reversed bounds throw.
     */
    static int randomBetween(int a, int b) {
        if (a >= b) {
            throw new IllegalArgumentException("max must be greater than min");
        }
        return new Random().nextInt(b - a + 1) + a;
    }
}
