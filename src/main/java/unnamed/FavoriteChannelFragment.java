/*
 * Manages the favorite channel list. It shows the list, filters it by search text and adds and
 * removes entries, and tapping a row tunes the TV by sending the channel's digits. channels holds
 * the full list, stored as JSON in CompanionPreferences, and filteredChannels is the list the
 * adapter shows. Every edit saves, reloads (sorting by order), refills the filtered list and then
 * updates the views. Until the user edits the list, a built-in set of seven entries is shown and
 * is not saved. After the first edit, the edited flag makes later views load the stored JSON
 * instead.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FavoriteChannelFragment extends Fragment {
    /**
     * Full list. loadFavorites replaces this object, so references to the old list go stale after
     * a reload.
     */
    ArrayList<ChannelEntry> channels = new ArrayList<>();
    /**
     * The adapter holds this exact object, so it is only cleared and refilled in place, never
     * reassigned.
     */
    ArrayList<ChannelEntry> filteredChannels = new ArrayList<>();
    EditText searchInput;
    private ChannelAdapter adapter;
    private RelativeLayout emptyLayout;
    private RelativeLayout listLayout;

    /**
     * Entries are matched by order, not by identity, because loadFavorites rebuilds every entry as
     * a new object. If several share an order, the last one wins.
     */
    void removeChannel(ChannelEntry entry) {
        if (entry == null) {
            return;
        }

        int entryIndex = -1;
        for (int i = 0 ; i < channels.size(); i++) {
            // order is compared with equals, so boxed values match by value rather than by
            // reference.
            if (channels.get(i).order.equals(entry.order)) {
                entryIndex = i;
            }
        }

        if (entryIndex > -1) {
            channels.remove(entryIndex);
            saveFavorites();
            // The reload refills filteredChannels with every channel, whatever the search box
            // still holds.
            loadFavorites();
            updateViews();
        }
        if (getActivity() instanceof ActivityNewMain2017 && ((ActivityNewMain2017) getActivity()).coordinator_layout != null) {
            // A duration of -1 is Snackbar.LENGTH_SHORT. The message shows whenever the host
            // activity has a coordinator layout, even if no entry matched.
            Snackbar.make(((ActivityNewMain2017) getActivity()).coordinator_layout, R.string.msgFavoriteChannelRemoved, -1).show();
        }
        // Once set, onCreateView loads the stored list instead of the built-in entries.
        AppSettings.putBooleanSetting(getActivity(), AppSettingKey.CHANNEL_LIST_IS_EDITED_BY_USER, true);
    }

    /**
     * Requires onCreateView to have run, since emptyLayout, listLayout and adapter are only
     * assigned there.
     */
    final void updateViews() {
        if (filteredChannels.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_favorite_channels, container, false);

        this.searchInput = (EditText) rootView.findViewById(R.id.txtSearch);
        ImageView addButton = (ImageView) rootView.findViewById(R.id.imgAdd);
        ListView channelListView = (ListView) rootView.findViewById(R.id.listView);
        this.emptyLayout = (RelativeLayout) rootView.findViewById(R.id.emptyLayout);
        this.listLayout = (RelativeLayout) rootView.findViewById(R.id.listLayout);

        addButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Setting empty text fires the TextWatcher below, which already refills the full
                // list. The loop that follows repeats it.
                searchInput.setText("");
                filteredChannels.clear();
                for (ChannelEntry en : channels) {
                    filteredChannels.add(en);
                }
                updateViews();

                // Remove a previously shown add dialog before showing a new one
                if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                    Fragment frag = getActivity().getSupportFragmentManager().findFragmentByTag("AddFavChannel");
                    if (frag != null) {
                        getActivity().getSupportFragmentManager()
                                .beginTransaction()
                                .remove(frag)
                                .commit();
                    }
                }

                AddChannelDialog dlg = AddChannelDialog.newInstance(channels.size());
                dlg.setListener(new ChannelAddedListener() {
                    @Override
                    public void onChannelAdded(ChannelEntry entry) {
                        // Set before saving, so the stored list, not the built-in entries, is
                        // shown the next time the view is created.
                        AppSettings.putBooleanSetting(getActivity(), AppSettingKey.CHANNEL_LIST_IS_EDITED_BY_USER, true);
                        // Appended at the end. The reload that follows sorts it into place by
                        // order.
                        channels.add(entry);
                        saveFavorites();
                        loadFavorites();
                        updateViews();

                        if (getActivity() instanceof ActivityNewMain2017
                                && ((ActivityNewMain2017) getActivity()).coordinator_layout != null) {
                            Snackbar.make(((ActivityNewMain2017) getActivity()).coordinator_layout, R.string.msgFavoriteChannelAdded, -1).show();
                        }
                    }
                });
                // Shown under the same tag looked up above, so at most one such dialog stays
                // attached.
                dlg.show(getActivity().getSupportFragmentManager(), "AddFavChannel");
            }
        });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filteredChannels.clear();

                // Both the query and each field are lowercased, making this a case-insensitive
                // substring match. For example, "hd" keeps the five built-in entries whose names
                // end in "HD".
                String text = s.toString().toLowerCase();
                // An empty or whitespace-only query shows every channel.
                if (text.trim().equals("") || text.trim().equals(" ")) {
                    for (ChannelEntry ent : channels) {
                        filteredChannels.add(ent);
                    }
                    updateViews();
                    return;
                }

                // Match the search text against channel number, order and name
                for (ChannelEntry ent : channels) {
                    if (ent.tvNumber.toString().toLowerCase().contains(text)
                            || ent.order.toString().toLowerCase().contains(text)
                            || ent.name.toLowerCase().contains(text)) {
                        filteredChannels.add(ent);
                    }
                }
                updateViews();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        channels.clear();
        if (!AppSettings.getBooleanSetting(getActivity(), AppSettingKey.CHANNEL_LIST_IS_EDITED_BY_USER)) {
            // Default favorites until the user edits the list
            channels.add(new ChannelEntry(1, 112, "HBO HD"));
            channels.add(new ChannelEntry(2, 11, "RTL HD"));
            channels.add(new ChannelEntry(3, 21, "TV2 HD"));
            channels.add(new ChannelEntry(4, 273, "MTV Hits"));
            channels.add(new ChannelEntry(5, 12, "MTV Classics"));
            channels.add(new ChannelEntry(6, 2, "Nickelodeon HD"));
            channels.add(new ChannelEntry(7, 34, "Cinemax HD"));

            // filteredChannels is filled here because only the other branch goes through
            // loadFavorites, which fills it.
            filteredChannels.clear();
            for (ChannelEntry ent : channels) {
                filteredChannels.add(ent);
            }
        } else {
            loadFavorites();
        }

        // Given filteredChannels, so the rows and the click positions below follow the current
        // filter.
        adapter = new ChannelAdapter(this, getActivity(), R.layout.item_favorite_channel, filteredChannels);
        channelListView.setAdapter(adapter);

        channelListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes filteredChannels, because that is the list the adapter
                // shows.
                ChannelEntry channel = filteredChannels.get(position);
                if (channel == null) {
                    return;
                }

                // Send the channel number to the TV digit by digit, 600 ms apart, posted so that
                // the main thread is not held up in between
                long delay = 0;
                // Each digit is posted 600 ms after the previous one. A tvNumber of 112 sends '1'
                // at 0 ms, '1' at 600 ms and '2' at 1200 ms.
                for (final char ch : channel.tvNumber.toString().toCharArray()) {
                    if (getActivity() instanceof ActivityNewMain2017) {
                        final ActivityNewMain2017 main = (ActivityNewMain2017) getActivity();
                        parent.postDelayed(new Runnable() {
                            public void run() {
                                try {
                                    // Each posted digit catches its own failure, so one failed
                                    // send does not stop the digits posted after it.
                                    main.sendKeyPressToTV(KeyAction2.CLICK, KeyCodeMapper.getDigitKeyCode(ch));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }, delay);
                        delay += 600;
                    }
                }
            }
        });
        return rootView;
    }

    /**
     * Serializes the full list, not the filtered one, so a search never changes what is stored.
     */
    final void saveFavorites() {
        String json = new Gson().toJson(channels);
        CompanionPreferences.getInstance(getActivity()).setFavChannelsJson(json);
    }

    final void loadFavorites() {
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<ChannelEntry>>() {}.getType();
        // Replaces channels with newly deserialized objects, which is why removeChannel compares
        // entries by order.
        channels = gson.fromJson(
                CompanionPreferences.getInstance(getActivity()).getFavChannelsJson(), type
        );

        // Ascending by order. Collections.sort is stable, so entries with equal orders keep their
        // stored sequence.
        Collections.sort(channels, new Comparator<ChannelEntry>() {
            @Override
            public int compare(ChannelEntry ent1, ChannelEntry ent2) {
                return ent1.order.compareTo(ent2.order);
            }
        });

        filteredChannels.clear();
        for (ChannelEntry ent : channels) {
            filteredChannels.add(ent);
        }
    }
}
