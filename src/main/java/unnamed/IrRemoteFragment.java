/*
 * Guides the user through choosing a device type, then a brand, then a model from Firebase
 * Realtime Database lists, then loads infrared code sets for that choice so the user can test them
 * and save one. The int `stage` drives the flow: suggestion clicks and the three reset icons set
 * it and call refreshStage. refreshStage decides which input is editable and watched and starts
 * the matching fetch, and updateResultsView then shows the suggestion list, the results or the
 * empty layout. At stage 3, fetchPowerOnCodes fills codeSets and falls back to fetchAllIrCodes
 * when it finds none; the 1-based pageIndex chooses which set the power buttons test. A power
 * button sends its code through irFrameBuilder and irController, both built in onCreateView. The
 * send button downloads the full code set unless CompanionPreferences already holds one with the
 * same macAddress, then opens a rename dialog whose result is connected through deviceStore.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElvoVia.GUI.MyApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public class IrRemoteFragment extends Fragment {
    /**
     * Built in onCreateView over the "IR" IrWrapper. It applies the Responses made by
     * irFrameBuilder and follows the fragment through onResume and onPause.
     */
    private RemoteConfig irController;
    /**
     * Turns each Request into a Response using the same IrWrapper and PatternSet that irController
     * was given, so the two must be created together.
     */
    private PatternAdapter irFrameBuilder;
    /**
     * Stores `what` under the "page" key of the arguments bundle, which Android keeps when it
     * re-creates the fragment.
     */
    public static IrRemoteFragment newInstance(int what) {
        IrRemoteFragment fragment = new IrRemoteFragment();
        Bundle args = new Bundle();
        args.putInt("page", what);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // irController is assigned only in onCreateView, so this call needs it to have run.
        irController.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // irController is assigned only in onCreateView, so this call needs it to have run.
        irController.release();
    }

    /**
     * With a null command it shows a long toast and sends nothing. Otherwise it builds two
     * requests from the same speed and extra data, Cycles first and then Intervals, and applies
     * each resulting Response in that order.
     */
    private void sendCommand(EncodedSettingsParser command) {
        if (command == null) {
            Toast.makeText(getActivity(), "Cannot send IR command. Please contact us.",Toast.LENGTH_LONG).show();
            return;
        }
        Request cycleSignal = RequestFactory.create(RequestType.Cycles, command.getSpeed(), command.getExtraData());
        Response cycleTransmission = irFrameBuilder.execute(cycleSignal);
        irController.apply(cycleTransmission);

        Request intervalSignal = RequestFactory.create(RequestType.Intervals, command.getSpeed(), command.getExtraData());
        Response intervalTransmission = irFrameBuilder.execute(intervalSignal);
        irController.apply(intervalTransmission);
    }
    /**
     * The code chosen by the last power-button press. It stays null when neither the button id nor
     * the button label matched a command on the current page.
     */
    EncodedSettingsParser pendingCommand;

    /**
     * Read from the application's core component when the fragment object is constructed. It is
     * used only when the rename dialog reports an updated device.
     */
    private RemoteConnector deviceStore = MyApp.getInstance().getCoreComponent();
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // The IR pipeline is rebuilt on every view creation. The loaded PatternSet is applied to
        // the controller and also handed to the frame builder, so both use the same patterns.
        IrWrapper irChannel = new IrWrapper("IR");
        irController = new RemoteConfig(getActivity(), irChannel);
        PatternSet irSession = irController.loadPatternSet();
        irController.applyPatternSet(irSession);
        irFrameBuilder = new PatternAdapter(irChannel, irSession);

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.page_ir_remote,
                container, false);

        codesProgress = rootView.findViewById(R.id.progress_codes);
        devicesProgress = rootView.findViewById(R.id.progress_devices);
        brandsProgress = rootView.findViewById(R.id.progress_brands);

        resultsLayout = rootView.findViewById(R.id.ir_result);
        emptyLayout = rootView.findViewById(R.id.ir_empty);

        powerButton = rootView.findViewById(R.id.ir_power);
        powerOnButton = rootView.findViewById(R.id.ir_power_on);
        powerOffButton = rootView.findViewById(R.id.ir_power_off);

        sendButton = rootView.findViewById(R.id.ir_send);
        nextResultButton = rootView.findViewById(R.id.ir_next);
        typeInput = rootView.findViewById(R.id.ir_type);
        brandInput = rootView.findViewById(R.id.ir_brand);
        modelInput = rootView.findViewById(R.id.ir_model);

        resultCountText = rootView.findViewById(R.id.ir_result_count);
        modeGroup = rootView.findViewById(R.id.ir_mode);
        brandIcon = rootView.findViewById(R.id.ir_brand_icon);
        modelIcon = rootView.findViewById(R.id.ir_model_icon);
        doneIcon = rootView.findViewById(R.id.ir_done_icon);
        statusText = rootView.findViewById(R.id.ir_status);

        suggestionList = rootView.findViewById(R.id.suggestion_list);
        // The adapter is backed by filteredNames, which each watcher's afterTextChanged refills.
        suggestionAdapter = new DeviceTypeAdapter(getActivity(), filteredNames, R.layout.suggestion_list_item, android.R.id.text1);
        suggestionList.setAdapter(suggestionAdapter);

        // All three watchers come from the same factory and filter allNames in the same way.
        // refreshStage attaches only the one belonging to the input being edited.
        brandWatcher = createFilterWatcher();
        modelWatcher = createFilterWatcher();
        typeWatcher = createFilterWatcher();

        // Takes the current page's power code, trying "POWER", then "POWER ON", then "POWER OFF".
        // If the last tested button was matched by its label (namedCode), the page's first command
        // in map order is used instead. The device is marked connected according to namedCode. An
        // unknown macAddress triggers a download, which saves the remote and then opens the dialog
        // itself. A known one opens the dialog at once.
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before any download, so that downloadCodes can append to this list and save
                // it back.
                ArrayList<IrRemoteData> remoteCodes = CompanionPreferences.getInstance(getActivity()).getIrRemotes();
                EncodedSettingsParser command = findCodeForButton(pageIndex, -1);
                if (namedCode) {
                    command = getFirstCode(pageIndex);
                }
                if (command == null) return;
                final IrRemoteData irRemoteData = command.getDevice();
                irRemoteData.connected = namedCode;
                if (!containsCode(remoteCodes, irRemoteData)) {
                    downloadCodes(irRemoteData, remoteCodes);
                    return;
                }
                showRenameDialog(irRemoteData);
            }
        });

        // Shared by the three power buttons. The button id first selects a fixed command name.
        // When that name is absent, for example after updateCodeButtons relabelled the buttons
        // with random command names, the button's visible text is used as the command name and
        // namedCode records that case.
        View.OnClickListener dynamicListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                namedCode = false;
                pendingCommand = findCodeForButton(pageIndex, v.getId());
                if (pendingCommand == null) {
                    pendingCommand = findCodeByName(pageIndex, ((Button)v).getText().toString());
                    if (pendingCommand != null) namedCode = true;
                }
                sendCommand(pendingCommand);
                // Stage 4 makes updateResultsView show the empty layout, clear the mode choice and
                // disable both the next and send buttons until a mode is checked again.
                stage = 4;
                refreshStage();
            }
        };

        powerButton.setOnClickListener(dynamicListener);
        powerOnButton.setOnClickListener(dynamicListener);
        powerOffButton.setOnClickListener(dynamicListener);

        nextResultButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onClick(View v) {
                // Cycles through pages 1..size. With 3 sets, page 3 becomes 4, which is greater
                // than 3, so it wraps to 1. With no sets it always lands on 1, and
                // updateCodeButtons returns early.
                pageIndex++;
                if (pageIndex > codeSets.size()) {
                    pageIndex = 1;
                }
                // text_page_result receives the current page and the total, e.g. 2 and 3.
                resultCountText.setText(String.format(getString(R.string.text_page_result), pageIndex, codeSets.size()));
                updateCodeButtons();
                // Stage 5 shows the results again without refetching, because only stage 3 starts
                // fetchPowerOnCodes.
                stage = 5;
                refreshStage();
            }
        });

        // Autoclick enables send and disables next; manual does the reverse. Any other id, such as
        // the -1 given by clearCheck, changes neither button.
        modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.ir_mode_autoclick) {
                    nextResultButton.setEnabled(false);
                    sendButton.setEnabled(true);
                }
                if (checkedId == R.id.ir_mode_manual) {
                    nextResultButton.setEnabled(true);
                    sendButton.setEnabled(false);
                }
            }
        });

        // brandIcon is visible only at stage 1 and goes back to type selection. The texts are
        // cleared before refreshStage, so the watcher still attached to the current input runs
        // once with empty text.
        brandIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                typeInput.setText("");
                brandInput.setText("");
                modelInput.setText("");
                stage = 0;
                refreshStage();
            }
        });
        // modelIcon is visible only at stage 2 and goes back to brand selection, keeping the
        // chosen type.
        modelIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                brandInput.setText("");
                modelInput.setText("");
                stage = 1;
                refreshStage();
            }
        });
        // doneIcon is visible at stages 3 to 5 and goes back to model selection, keeping the type
        // and brand.
        doneIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modelInput.setText("");
                stage = 2;
                refreshStage();
            }
        });
        // At stage 0 the row's text and its text view's tag are copied into typeInput. That tag,
        // not the text, is what later fetches put into database paths. At stages 1 and 2 the
        // adapter item at the clicked position is used. At other stages clicks do nothing, and the
        // list is hidden then.
        suggestionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (stage == 0) {
                    CharSequence text = ((TextView) view.findViewById(android.R.id.text1)).getText();
                    typeInput.setText(text);
                    typeInput.setTag(view.findViewById(android.R.id.text1).getTag());
                    stage = 1;
                    refreshStage();
                    return;
                }
                if (stage == 1) {
                    String text = suggestionAdapter.getItem(position);
                    brandInput.setText(text);
                    stage = 2;
                    refreshStage();
                    return;
                }
                if (stage == 2) {
                    String text = suggestionAdapter.getItem(position);
                    modelInput.setText(text);
                    stage = 3;
                    refreshStage();
                    return;
                }
            }
        });

        // The first refreshStage runs with stage 0, which starts the device-type fetch.
        refreshStage();
        new InternetCheckTask(this).execute();
        return rootView;
    }

    /**
     * Linear scan that compares macAddress strings with equals. The fetch methods set macAddress
     * to the code set's database path. An empty list gives false.
     */
    private boolean containsCode(ArrayList<IrRemoteData> remoteCodes, IrRemoteData irRemoteData) {
        for (IrRemoteData data : remoteCodes) {
            if (data.macAddress.equals(irRemoteData.macAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each watcher ignores the first two callbacks and rebuilds the suggestions only in
     * afterTextChanged.
     */
    private TextWatcher createFilterWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                suggestionAdapter.clear();
                filteredNames.clear();
                // Matches are case-insensitive through toLowerCase. Names starting with the typed
                // text come first and names containing it elsewhere follow, each without
                // duplicates. Example: with allNames ["Sound Bar", "Box", "Soundbar Box"] and text
                // "bo", the result is ["Box", "Soundbar Box"].
                ArrayList<String> startsWithNames = new ArrayList<String>();
                ArrayList<String> containsNames = new ArrayList<String>();
                for (String s : allNames) {
                    if (s.toLowerCase().startsWith(editable.toString().toLowerCase())) {
                        if (!startsWithNames.contains(s)) startsWithNames.add(s);
                        continue;
                    }
                    if (s.toLowerCase().contains(editable.toString().toLowerCase()) &&
                            !containsNames.contains(s)) {
                        containsNames.add(s);
                    }
                }

                filteredNames.addAll(startsWithNames);
                filteredNames.addAll(containsNames);
                // Empty text matches every name as a prefix, so the whole list shows in allNames
                // order and no name is pinned. For non-empty text, each name in the fixed list
                // below that is present is moved to index 0 in turn. The last one checked
                // therefore ends first, and "TV", checked first, ends after all other pinned
                // names.
                if (editable.toString().length() > 0) {
                    if (filteredNames.contains("TV")) {
                        filteredNames.remove("TV");
                        filteredNames.add(0, "TV");
                    }
                    if (filteredNames.contains("Samsung")) {
                        filteredNames.remove("Samsung");
                        filteredNames.add(0, "Samsung");
                    }
                    if (filteredNames.contains("Philips")) {
                        filteredNames.remove("Philips");
                        filteredNames.add(0, "Philips");
                    }
                    if (filteredNames.contains("Sharp")) {
                        filteredNames.remove("Sharp");
                        filteredNames.add(0, "Sharp");
                    }
                    if (filteredNames.contains("LG")) {
                        filteredNames.remove("LG");
                        filteredNames.add(0, "LG");
                    }
                    if (filteredNames.contains("Panasonic")) {
                        filteredNames.remove("Panasonic");
                        filteredNames.add(0, "Panasonic");
                    }
                    if (filteredNames.contains("Sony")) {
                        filteredNames.remove("Sony");
                        filteredNames.add(0, "Sony");
                    }
                    if (filteredNames.contains("JVC")) {
                        filteredNames.remove("JVC");
                        filteredNames.add(0, "JVC");
                    }
                    if (filteredNames.contains("Toshiba")) {
                        filteredNames.remove("Toshiba");
                        filteredNames.add(0, "Toshiba");
                    }
                    if (filteredNames.contains("Vizio")) {
                        filteredNames.remove("Vizio");
                        filteredNames.add(0, "Vizio");
                    }
                    if (filteredNames.contains("Yamaha")) {
                        filteredNames.remove("Yamaha");
                        filteredNames.add(0, "Yamaha");
                    }
                    if (filteredNames.contains("Denon")) {
                        filteredNames.remove("Denon");
                        filteredNames.add(0, "Denon");
                    }
                    if (filteredNames.contains("Pioneer")) {
                        filteredNames.remove("Pioneer");
                        filteredNames.add(0, "Pioneer");
                    }
                    if (filteredNames.contains("Onkyo")) {
                        filteredNames.remove("Onkyo");
                        filteredNames.add(0, "Onkyo");
                    }
                }
                suggestionAdapter.notifyDataSetChanged();
            }
        };
    }

    /**
     * Every call hides all three progress bars first. The fetch started below then shows its own
     * bar, so the hiding must come before the fetch.
     */
    final void refreshStage() {
        codesProgress.setVisibility(View.GONE);
        devicesProgress.setVisibility(View.GONE);
        brandsProgress.setVisibility(View.GONE);
        // Stages 0 to 2 each load the list for that step, detach the other watchers, attach their
        // own and reset pageIndex to 1. updateResultsView then shows the suggestion list for them.
        if (stage == 0) {
            fetchDeviceTypes();
            brandInput.removeTextChangedListener(brandWatcher);
            modelInput.removeTextChangedListener(modelWatcher);
            typeInput.setEnabled(true);
            typeInput.requestFocus();
            brandInput.setEnabled(true);
            modelInput.setEnabled(false);
            brandIcon.setVisibility(View.GONE);
            modelIcon.setVisibility(View.GONE);
            doneIcon.setVisibility(View.GONE);
            typeInput.addTextChangedListener(typeWatcher);
            resultsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            pageIndex = 1;
        }
        if (stage == 1) {
            fetchBrands();
            typeInput.removeTextChangedListener(typeWatcher);
            modelInput.removeTextChangedListener(modelWatcher);
            typeInput.setEnabled(false);
            brandInput.setEnabled(true);
            modelInput.setEnabled(false);
            brandInput.requestFocus();
            brandIcon.setVisibility(View.VISIBLE);
            modelIcon.setVisibility(View.GONE);
            doneIcon.setVisibility(View.GONE);
            brandInput.addTextChangedListener(brandWatcher);
            resultsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            pageIndex = 1;
        }
        if (stage == 2) {
            fetchBrandModels();
            typeInput.removeTextChangedListener(typeWatcher);
            brandInput.removeTextChangedListener(brandWatcher);
            typeInput.setEnabled(false);
            brandInput.setEnabled(false);
            modelInput.setEnabled(true);
            modelInput.requestFocus();
            brandIcon.setVisibility(View.GONE);
            modelIcon.setVisibility(View.VISIBLE);
            doneIcon.setVisibility(View.GONE);
            modelInput.addTextChangedListener(modelWatcher);
            resultsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
            pageIndex = 1;
        }
        // Stage 3 starts the code search through updateResultsView. Stages 4 and 5 come from
        // button presses and reuse the codeSets already fetched. All inputs stay locked until an
        // icon resets the stage.
        if (stage == 3 || stage == 4 || stage == 5) {
            typeInput.removeTextChangedListener(typeWatcher);
            brandInput.removeTextChangedListener(brandWatcher);
            modelInput.removeTextChangedListener(modelWatcher);
            typeInput.setEnabled(false);
            brandInput.setEnabled(false);
            modelInput.setEnabled(false);
            brandIcon.setVisibility(View.GONE);
            modelIcon.setVisibility(View.GONE);
            doneIcon.setVisibility(View.VISIBLE);
            suggestionList.setVisibility(View.GONE);
        }
        // Runs for every stage, so every refreshStage call also updates which result layout is
        // visible.
        updateResultsView();
    }

    final void hideStatus() {
        statusText.setVisibility(View.GONE);
    }

    /**
     * Every onCancelled handler in this class calls this. hideStatus is called at the start of
     * each success handler except the one in downloadCodes.
     */
    final void showStatus() {
        statusText.setVisibility(View.VISIBLE);
    }

    /**
     * Performs a single read of /MDM_DeviceType/ ordered by key. Each child with a non-null value
     * adds its string form. This fetch shows no progress bar.
     */
    private void fetchDeviceTypes() {
        DatabaseReference ref = database;
        Query query = ref.child("/MDM_DeviceType/").orderByKey();

        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dbSnapshot) {
                hideStatus();
                allNames.clear();
                suggestionAdapter.clear();
                ArrayList<String> deviceTypes = new ArrayList<String>();
                for (DataSnapshot child: dbSnapshot.getChildren()) {
                    if (child.getValue() == null) continue;
                    deviceTypes.add(child.getValue().toString());
                }
                // Moves "TV" to the front of the fetched types.
                if (deviceTypes.contains("TV")) {
                    deviceTypes.remove("TV");
                    deviceTypes.add(0, "TV");
                }
                for (String s : deviceTypes) {
                    suggestionAdapter.add(s);
                    allNames.add(s);
                }
                // "Air Conditioner" is added locally, not read from this node. Choosing it
                // switches later fetches to the AC_ roots. The final order is "Air Conditioner",
                // "TV", then the rest in key order.
                suggestionAdapter.insert("Air Conditioner", 0);
                allNames.add(0, "Air Conditioner");
                suggestionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(DatabaseError dbError) {
                showStatus();
            }
        });
    }

    /**
     * Builds the path from the stage-0 tag and the brand text. Tag "TV" with brand "B" gives
     * "/MDM_DeviceType_Brand_Model/TV/B/Brands/", and the tag "Air Conditioner" uses the
     * AC_DeviceType_Brand_Model root instead.
     */
    private void fetchBrandModels() {
        String url = "/MDM_DeviceType_Brand_Model/" + typeInput.getTag()+ "/" + brandInput.getText().toString() + "/Brands/";
        // Calling equals on the tag requires stage 0 to have set a non-null tag; a null tag throws
        // here.
        if (typeInput.getTag().equals("Air Conditioner")) {
            url = "/AC_DeviceType_Brand_Model/" + typeInput.getTag()+ "/" + brandInput.getText().toString() + "/Brands/";
        }
        Query query = database.child(url);
        brandsProgress.setVisibility(View.VISIBLE);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dbSnapshot) {
                hideStatus();
                // allNames is replaced by this node's child values, so the watcher afterwards
                // filters only this step's names.
                allNames.clear();
                suggestionAdapter.clear();
                for (DataSnapshot child: dbSnapshot.getChildren()) {
                    if (child.getValue() == null) continue;
                    suggestionAdapter.add(child.getValue().toString());
                    allNames.add(child.getValue().toString());
                }
                suggestionAdapter.notifyDataSetChanged();
                brandsProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError dbError) {
                showStatus();
                brandsProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the path from the stage-0 tag. "TV" gives "/MDM_DeviceType_Brand/TV/Devices/", and
     * "Air Conditioner" uses the AC_DeviceType_Brand root. This fetch uses devicesProgress.
     */
    private void fetchBrands() {
        String url = "/MDM_DeviceType_Brand/" + typeInput.getTag()+ "/Devices/";
        if (typeInput.getTag().equals("Air Conditioner")) {
            url = "/AC_DeviceType_Brand/" + typeInput.getTag()+ "/Devices/";
        }
        Query query = database.child(url);
        devicesProgress.setVisibility(View.VISIBLE);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dbSnapshot) {
                hideStatus();
                allNames.clear();
                suggestionAdapter.clear();
                for (DataSnapshot child: dbSnapshot.getChildren()) {
                    if (child.getValue() == null) continue;
                    suggestionAdapter.add(child.getValue().toString());
                    allNames.add(child.getValue().toString());
                }
                suggestionAdapter.notifyDataSetChanged();
                devicesProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError dbError) {
                showStatus();
                devicesProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * macAddress holds a "/POWER_ON_CODES/..." path, and swapping its root gives the same type,
     * brand, model and key under ALL_IR_CODES. For an air conditioner, "/POWER_ON_CODES/Air
     * Conditioner/B/M/k" becomes "/AC_ALL_IR_CODES/Air Conditioner/B/M/k".
     */
    private void downloadCodes(final IrRemoteData irRemoteData, final ArrayList<IrRemoteData> remoteCodes) {
        String url = irRemoteData.macAddress.replace("POWER_ON_CODES", "ALL_IR_CODES");
        boolean tmpFav = false;
        if (typeInput.getTag().equals("Air Conditioner")) {
            url = irRemoteData.macAddress.replace("ALL_IR_CODES", "AC_" + "ALL_IR_CODES").replace("POWER_ON_CODES", "AC_"+"ALL_IR_CODES");
            tmpFav = true;
        }
        final boolean favorite = tmpFav;
        Query query = database.child(url);
        codesProgress.setVisibility(View.VISIBLE);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dbSnapshot) {
                // Replaces the preview commands with the full set. Non-AC commands are keyed by
                // their FunctionName, so a later duplicate name overwrites an earlier one. AC
                // commands are keyed by position, so the third child becomes "2" and all of them
                // are kept.
                irRemoteData.commands.clear();
                irRemoteData.favorite = favorite;
                int i = 0;
                for (DataSnapshot child: dbSnapshot.getChildren()) {
                    EncodedSettingsParser cmd = new EncodedSettingsParser();
                    cmd.setDevice(irRemoteData);
                    fillCommand(child, cmd);
                    if (!favorite) {
                        irRemoteData.commands.put(cmd.getIpAddress(), cmd);
                    } else {
                        irRemoteData.commands.put(Integer.toString(i), cmd);
                    }
                    i++;
                }
                // The remote is appended and the whole list is saved before the dialog opens.
                remoteCodes.add(irRemoteData);
                CompanionPreferences.getInstance(getActivity()).saveIrRemotes(remoteCodes);
                codesProgress.setVisibility(View.GONE);
                showRenameDialog(irRemoteData);
            }

            @Override
            public void onCancelled(DatabaseError dbError) {
                showStatus();
                codesProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A null snapshot value leaves cmd unfilled and unparsed. A non-null value must be a map, or
     * the cast throws. FunctionName, IR1 to IR4 and REP are copied as they are.
     */
    private void fillCommand(DataSnapshot dbSnapshot, EncodedSettingsParser cmd) {
        if (dbSnapshot.getValue() != null) {
            cmd.setIpAddress((String) ((HashMap) dbSnapshot.getValue()).get("FunctionName"));
            cmd.setPrimaryBlob((String) ((HashMap) dbSnapshot.getValue()).get("IR1"));
            cmd.setSecondaryBlob((String) ((HashMap) dbSnapshot.getValue()).get("IR2"));
            cmd.setTertiaryBlob((String) ((HashMap) dbSnapshot.getValue()).get("IR3"));
            cmd.setQuaternaryBlob((String) ((HashMap) dbSnapshot.getValue()).get("IR4"));
            cmd.setProtocol((String) ((HashMap) dbSnapshot.getValue()).get("REP"));
            // The ST_* state fields are copied only when they are present and are not the literal
            // string "null", so in those cases cmd keeps its defaults.
            if (((HashMap) dbSnapshot.getValue()).get("ST_POWER") != null &&
                    !((HashMap) dbSnapshot.getValue()).get("ST_POWER").equals("null")) {
                cmd.setToken((String) ((HashMap) dbSnapshot.getValue()).get("ST_POWER"));
            }
            if (((HashMap) dbSnapshot.getValue()).get("ST_MODE") != null &&
                    !((HashMap) dbSnapshot.getValue()).get("ST_MODE").equals("null")) {
                cmd.setLabel((String) ((HashMap) dbSnapshot.getValue()).get("ST_MODE"));
            }
            if (((HashMap) dbSnapshot.getValue()).get("ST_TEMP") != null &&
                    !((HashMap) dbSnapshot.getValue()).get("ST_TEMP").equals("null")) {
                cmd.setPort((String) ((HashMap) dbSnapshot.getValue()).get("ST_TEMP"));
            }
            if (((HashMap) dbSnapshot.getValue()).get("ST_FAN") != null &&
                    !((HashMap) dbSnapshot.getValue()).get("ST_FAN").equals("null")) {
                cmd.setTitle((String) ((HashMap) dbSnapshot.getValue()).get("ST_FAN"));
            }
            if (((HashMap) dbSnapshot.getValue()).get("ST_SWING") != null &&
                    !((HashMap) dbSnapshot.getValue()).get("ST_SWING").equals("null")) {
                cmd.setSubtitle((String) ((HashMap) dbSnapshot.getValue()).get("ST_SWING"));
            }
            // parse runs only after all fields are set, so it sees the complete record.
            cmd.parse();
        }
    }

    private void showRenameDialog(final IrRemoteData irRemoteData) {
        // The dialog receives the device converted by IrRemoteData.toTvInfo, together with its
        // deviceType.
        RenameDeviceDialog test = RenameDeviceDialog.newInstance(IrRemoteData.toTvInfo(irRemoteData, getActivity()), irRemoteData.deviceType);
        test.setListener(new TvDeviceListener() {
            @Override
            public void onDeviceUpdated(TVINFO tv) {
                // After a rename, the edited TVINFO becomes a device through
                // RemoteControlManager2, which is then connected through deviceStore.
                RemoteDevice2 device = RemoteControlManager2.createInstance(getActivity()).createDevice(tv);
                deviceStore.connect(device, getActivity());
                return;
            }
        });
        // The dialog is shown only when getActivity() is non-null. If its fragment manager is null,
        // getFragmentManager() is tried; a failure there is reported and the dialog is skipped.
        if (getActivity() != null) {
            FragmentManager supportFragmentManager = getActivity().getSupportFragmentManager();
            if (supportFragmentManager == null) {
                try {
                    supportFragmentManager = getFragmentManager();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErrorReporter.report(ex);
                }
            }
            if (supportFragmentManager != null) {
                try {
                    test.show(supportFragmentManager, "RenameDevice");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    // 0-2: picking type, brand and model; 3-5: testing the found code sets
    int stage = 0;
    /**
     * True when the last power-button press matched by label rather than by id. The send button
     * then uses the page's first command and stores this flag as connected.
     */
    boolean namedCode = false;
    /**
     * Fallback search under ALL_IR_CODES, or AC_ALL_IR_CODES for air conditioners. Each child is
     * one code set, named by its key, and its sub-children are commands keyed by function name.
     * macAddress still uses the POWER_ON_CODES root, which is what downloadCodes expects to
     * rewrite. Unlike fetchPowerOnCodes, it has no further fallback.
     */
    final void fetchAllIrCodes() {
        String url = "/ALL_IR_CODES/" + typeInput.getTag() + "/" + brandInput.getText().toString() + "/" + modelInput.getText().toString();
        if (typeInput.getTag().equals("Air Conditioner")) {
            url = "/AC_" + "ALL_IR_CODES/" + typeInput.getTag() + "/" + brandInput.getText().toString() + "/" + modelInput.getText().toString();
        }
        Query query = database.child(url);
        // Cleared before the query so sets from an earlier model are not mixed in.
        codeSets.clear();
        codesProgress.setVisibility(View.VISIBLE);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onDataChange(DataSnapshot dbSnapshot) {
                hideStatus();
                boolean found = false;
                for (DataSnapshot child: dbSnapshot.getChildren()) {
                    IrRemoteData irRemoteData = new IrRemoteData();
                    irRemoteData.brand = brandInput.getText().toString();
                    irRemoteData.model = modelInput.getText().toString();
                    irRemoteData.deviceType = (String) typeInput.getTag();
                    irRemoteData.category = child.getKey();
                    irRemoteData.macAddress = "/POWER_ON_CODES/" + typeInput.getTag()
                            + "/" + brandInput.getText().toString() + "/" + modelInput.getText().toString() + "/" + child.getKey();
                    for (DataSnapshot subChild: child.getChildren()) {
                        EncodedSettingsParser cmd = new EncodedSettingsParser();
                        cmd.setDevice(irRemoteData);
                        fillCommand(subChild, cmd);
                        irRemoteData.commands.put(cmd.getIpAddress(), cmd);
                    }
                    codeSets.add(irRemoteData);
                    if (codeSets.size() > 0) {
                        found = true;
                    }
                }
                // The callback can arrive after the fragment has left its activity, and getString
                // throws when the fragment is not attached.
                if (!isAdded()) return;
                if (found) {
                    pageIndex = 1;
                    resultCountText.setText(String.format(getString(R.string.text_page_result), pageIndex, codeSets.size()));
                    updateCodeButtons();
                }
                codesProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError dbError) {
                showStatus();
                codesProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Before querying, it reports and logs an analytics "select_content" event whose item_id joins
     * tag, brand and model, e.g. "TV_B_M".
     */
    private void fetchPowerOnCodes() {
        String substring = typeInput.getTag() + "_" + brandInput.getText().toString() + "_" + modelInput.getText().toString();
        ErrorReporter.report("fetchPowerOnIRCodes: " + substring);
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "LoadIRCode");
        bundle.putString("item_id", substring);
        FirebaseAnalytics.getInstance(getActivity()).logEvent("select_content", bundle);

        // Preview codes come from POWER_ON_CODES, or AC_POWER_ON_CODES when the tag is "Air
        // Conditioner".
        String url = "/POWER_ON_CODES/" + typeInput.getTag() + "/" + brandInput.getText().toString() + "/" + modelInput.getText().toString();
        if (typeInput.getTag().equals("Air Conditioner")) {
            url = "/AC_" + "POWER_ON_CODES/" + typeInput.getTag() + "/" + brandInput.getText().toString() + "/" + modelInput.getText().toString();
        }
        Query query = database.child(url);
        codeSets.clear();
        codesProgress.setVisibility(View.VISIBLE);
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onDataChange(DataSnapshot dbSnapshot) {
                hideStatus();
                boolean found = false;
                for (DataSnapshot child: dbSnapshot.getChildren()) {
                    IrRemoteData irRemoteData = new IrRemoteData();
                    irRemoteData.brand = brandInput.getText().toString();
                    irRemoteData.model = modelInput.getText().toString();
                    irRemoteData.deviceType = (String) typeInput.getTag();
                    irRemoteData.category = child.getKey();
                    irRemoteData.macAddress = "/POWER_ON_CODES/"
                            + typeInput.getTag() + "/" + brandInput.getText().toString() + "/" + modelInput.getText().toString() + "/" + child.getKey();
                    for (DataSnapshot subChild: child.getChildren()) {
                        EncodedSettingsParser cmd = new EncodedSettingsParser();
                        cmd.setDevice(irRemoteData);
                        fillCommand(subChild, cmd);
                        irRemoteData.commands.put(cmd.getIpAddress(), cmd);
                    }
                    codeSets.add(irRemoteData);
                    if (codeSets.size() > 0) {
                        found = true;
                    }
                }
                // When isAdded() is false the listener stops here, before any view is touched, including
                // the progress bar.
                if (!isAdded()) return;
                if (found) {
                    pageIndex = 1;
                    resultCountText.setText(String.format(getString(R.string.text_page_result), pageIndex, codeSets.size()));
                    updateCodeButtons();
                } else {
                    // When no preview sets are found, it falls back to the full ALL_IR_CODES
                    // listing for the same selection.
                    fetchAllIrCodes();
                }
                codesProgress.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(DatabaseError dbError) {
                showStatus();
                codesProgress.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reads codeSets.get(pageIndex - 1), so pageIndex must be in 1..size. Each power button is
     * shown only when the set reports that command, and `buttons` counts the shown ones.
     */
    final void updateCodeButtons() {
        if (codeSets == null) return;
        if (codeSets.size() == 0) return;
        int buttons = 0;

        if (codeSets.get(pageIndex - 1).hasPower()) {
            buttons++;
            powerButton.setVisibility(View.VISIBLE);
        } else {
            powerButton.setVisibility(View.GONE);
        }

        if (codeSets.get(pageIndex - 1).hasPowerOn()) {
            buttons++;
            powerOnButton.setVisibility(View.VISIBLE);
        } else {
            powerOnButton.setVisibility(View.GONE);
        }

        if (codeSets.get(pageIndex - 1).hasPowerOff()) {
            buttons++;
            powerOffButton.setVisibility(View.VISIBLE);
        } else {
            powerOffButton.setVisibility(View.GONE);
        }

        // With none of the three, two random command indexes are drawn and redrawn until they
        // differ, unless the set holds just one command. With 5 commands and draws 2 and 2, the
        // second draw repeats until it differs. An empty commands map makes nextInt(0) throw.
        if (buttons == 0) {
            Random random = new Random();
            int first = random.nextInt(codeSets.get(pageIndex - 1).commands.size());
            int second = random.nextInt(codeSets.get(pageIndex - 1).commands.size());
            while (first == second && codeSets.get(pageIndex - 1).commands.size() > 1) {
                second = random.nextInt(codeSets.get(pageIndex - 1).commands.size());
            }
            powerButton.setVisibility(View.GONE);
            powerOnButton.setVisibility(View.VISIBLE);
            powerOffButton.setVisibility(View.VISIBLE);
            // The indexes point into the map's values in iteration order. The two buttons are
            // relabelled with those commands' names, which the click listener then looks up by
            // text.
            Object[] array = codeSets.get(pageIndex - 1).commands.values().toArray();
            powerOnButton.setText(((EncodedSettingsParser) array[first]).getIpAddress());
            powerOffButton.setText(((EncodedSettingsParser) array[second]).getIpAddress());
        }
    }

    private void showResultsView() {
        suggestionList.setVisibility(View.GONE);
        resultCountText.setVisibility(View.VISIBLE);
        resultsLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * clearCheck fires the mode listener with -1, which changes neither button, so both are
     * disabled here explicitly.
     */
    private void showEmptyView() {
        suggestionList.setVisibility(View.GONE);
        resultCountText.setVisibility(View.VISIBLE);
        resultsLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        modeGroup.clearCheck();
        nextResultButton.setEnabled(false);
        sendButton.setEnabled(false);
    }

    /**
     * Stage 3 shows results and starts the search, stage 5 shows results only, and stage 4 shows
     * the empty layout. Stages 0 to 2 show the suggestion list.
     */
    private void updateResultsView() {
        if (stage == 3) {
            showResultsView();
            fetchPowerOnCodes();
        } else if (stage == 5) {
            showResultsView();
        } else if (stage == 4) {
            showEmptyView();
        } else {
            suggestionList.setVisibility(View.VISIBLE);
            resultCountText.setVisibility(View.GONE);
            resultsLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Walks codeSets counting from 1 until it reaches pageIndex. It returns the command stored
     * under exactly that name, or null when the name is absent or pageIndex is out of range.
     */
    private EncodedSettingsParser findCodeByName(int pageIndex, String text) {
        int i = 1;
        for (IrRemoteData data : codeSets) {
            if (i == pageIndex) {
                return data.commands.get(text);
            }
            i++;
        }
        return null;
    }

    /**
     * Returns the first command in the map's iteration order. An empty commands map on that page
     * throws on index 0.
     */
    private EncodedSettingsParser getFirstCode(int pageIndex) {
        int i = 1;
        for (IrRemoteData data : codeSets) {
            if (i == pageIndex) {
                return (EncodedSettingsParser) data.commands.values().toArray()[0];
            }
            i++;
        }
        return null;
    }

    /**
     * Id -1 falls back through "POWER", "POWER ON" and "POWER OFF" and returns the first present.
     * Each known button id returns only its own command. An unknown id on the matching page falls
     * out of the checks, and the loop ends with null.
     */
    private EncodedSettingsParser findCodeForButton(int pageIndex, int id) {
        int i = 1;
        for (IrRemoteData data : codeSets) {
            if (i == pageIndex) {
                if (id == -1) {
                    EncodedSettingsParser encodedSettingsParser = data.commands.get("POWER");
                    if (encodedSettingsParser == null) encodedSettingsParser = data.commands.get("POWER ON");
                    if (encodedSettingsParser == null) encodedSettingsParser = data.commands.get("POWER OFF");
                    return encodedSettingsParser;
                }
                if (id == R.id.ir_power) {
                    return data.commands.get("POWER");
                }
                if (id == R.id.ir_power_on) {
                    return data.commands.get("POWER ON");
                }
                if (id == R.id.ir_power_off) {
                    return data.commands.get("POWER OFF");
                }
            }
            i++;
        }
        return null;
    }

    /**
     * Root of the default Firebase database. Every fetch builds its query from it.
     */
    DatabaseReference database = FirebaseDatabase.getInstance().getReference();
    ProgressBar codesProgress;
    ProgressBar devicesProgress;
    ProgressBar brandsProgress;
    private RelativeLayout resultsLayout;
    private RelativeLayout emptyLayout;
    private Button powerButton;
    private Button powerOnButton;
    private Button powerOffButton;
    Button sendButton;
    Button nextResultButton;
    EditText typeInput;
    EditText brandInput;
    EditText modelInput;
    TextView resultCountText;
    private RadioGroup modeGroup;
    private ImageView brandIcon;
    private ImageView modelIcon;
    private ImageView doneIcon;
    private TextView statusText;
    /**
     * 1-based index into codeSets. Stages 0 to 2 reset it to 1, and so does each successful code
     * fetch.
     */
    int pageIndex = 1;
    private ListView suggestionList;
    DeviceTypeAdapter suggestionAdapter;
    /**
     * Backing list of suggestionAdapter, holding the filtered and pinned names.
     */
    ArrayList<String> filteredNames = new ArrayList<String>();
    /**
     * Full name list for the current step, replaced by each list fetch and read by the watchers.
     */
    ArrayList<String> allNames = new ArrayList<String>();
    /**
     * Code sets of the current search, one per child key under the model's node.
     */
    ArrayList<IrRemoteData> codeSets = new ArrayList<IrRemoteData>();
    /**
     * Attached and detached by refreshStage, so at most the active input is filtered on typing.
     */
    private TextWatcher brandWatcher;
    private TextWatcher modelWatcher;
    private TextWatcher typeWatcher;
}
