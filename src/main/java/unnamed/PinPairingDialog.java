/*
 * Dialog that collects a pairing PIN for the static currentDevice across four EditText fields and
 * reacts to pairing results. initViews wires the fields to per-field watchers and shared key,
 * editor and focus listeners, starts a 60-second dismiss timer and creates messageHandler.
 * onConnectionEvent turns pairing events into Bundle messages, which messageHandler handles on the
 * main thread by showing toasts and dismissing the dialog. The pairingInProgress flag, which the
 * static accessors let helper classes read and set, decides in onDismiss whether the device's
 * connection is cancelled. newInstance sets the device before the dialog exists.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class PinPairingDialog extends DialogFragment implements RemoteLauncherListener {

    final static String TAG = "iqf";
    EditText pinField1, pinField2, pinField3, pinField4;
    public String pin = "";
    private EditText focusedInput;
    /**
     * True while a PIN is being checked. Every pairing event except ON_PAIRING_SUCCESS resets it,
     * as do cancelPairing and onIncorrectPin, and onDismiss cancels the connection only when it is
     * false.
     */
    private boolean pairingInProgress = false;
    private PinTextWatcher pinWatcher1, pinWatcher2, pinWatcher3, pinWatcher4;
    private View rootView;
    Activity activity;
    /**
     * 60 * 1000 = 60 000 ms. initViews schedules timeoutRunnable this long after the view is
     * built, and onDismiss removes it.
     */
    private int timeoutMillis = 60 * 1000;
    Handler timeoutHandler;
    TextView messageView;
    Handler messageHandler;
    /**
     * This field is static, so every instance shares the device most recently passed to
     * newInstance.
     */
    static RemoteDevice2 currentDevice;
    Runnable timeoutRunnable = new PinDialogDismissTask(this);

    private TextView.OnEditorActionListener editorActionListener = new PinEditorActionListener(this);

    private View.OnKeyListener keyListener = new PinKeyListener(this);

    private View.OnFocusChangeListener focusListener = new PinFocusChangeListener(this);

    // Accessors for the dialog's listeners and tasks (PinTextWatcher, PinKeyListener, ...).

    static EditText getPinField1(PinPairingDialog dialog) {
        return dialog.pinField1;
    }

    static EditText getPinField2(PinPairingDialog dialog) {
        return dialog.pinField2;
    }

    static EditText getPinField3(PinPairingDialog dialog) {
        return dialog.pinField3;
    }

    static EditText getPinField4(PinPairingDialog dialog) {
        return dialog.pinField4;
    }

    static EditText getFocusedInput(PinPairingDialog dialog) {
        return dialog.focusedInput;
    }

    static void setFocusedInput(PinPairingDialog dialog, EditText field) {
        dialog.focusedInput = field;
    }

    static boolean isBlank(PinPairingDialog dialog, CharSequence str) {
        return dialog.isEmpty(str);
    }

    static boolean isPairingInProgress(PinPairingDialog dialog) {
        return dialog.pairingInProgress;
    }

    static void setPairingInProgress(PinPairingDialog dialog, boolean inProgress) {
        dialog.pairingInProgress = inProgress;
    }

    static void clearPinFields(PinPairingDialog dialog) {
        dialog.clearFields();
    }

    static void setMessage(PinPairingDialog dialog, CharSequence message) {
        dialog.postMessage(message);
    }

    static Activity getHostActivity(PinPairingDialog dialog) {
        return dialog.activity;
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Create a new instance of the dialog for the given device.
     */
    static public PinPairingDialog newInstance(RemoteDevice2 serviceTV) {
        PinPairingDialog instance = new PinPairingDialog();
        // The device is stored statically rather than on the returned instance, so a later
        // newInstance call also changes the device seen by any dialog already showing.
        currentDevice = serviceTV;
        return instance;
    }

    private void clearFields() {

        // Clears the fields from last to first, then moves focus and focusedInput back to
        // pinField1, so typing restarts at the first field and hideKeyboard uses that field's
        // window.
        pinField4.setText("");
        pinField3.setText("");
        pinField2.setText("");
        pinField1.setText("");

        pinField1.requestFocus();
        focusedInput = pinField1;
    }

    /**
     * Emptiness means a length of zero, and a null CharSequence throws NullPointerException.
     */
    private boolean isEmpty(CharSequence str) {
        return (str.length() == 0);
    }

    private void postMessage(final CharSequence message) {
        // The update goes through ThreadUtil.runOnMainThread so that messageView is only touched
        // on the main thread; initViews must already have set messageView.
        ThreadUtil.runOnMainThread(new Runnable() {
            public void run() {

                messageView.setText(message);
            }
        });
    }

    void cancelPairing() {

        // The flag is cleared before dismissing, so the onDismiss that follows cancels the device
        // connection.
        pairingInProgress = false;
        hideKeyboard(activity);

        if (getDialog() != null && getDialog().isShowing()) {

            this.getDialog().dismiss();
        }
    }

    public void hideKeyboard(Activity activity) {

        // A null activity skips the call. Otherwise the window token comes from focusedInput,
        // which initViews sets to pinField1 when it is still unset.
        if (activity != null) {

            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(focusedInput.getWindowToken(), 0);
        }
    }

    protected void initViews() {

        // The timer starts when the view is built, so a dialog left open for 60 s runs
        // timeoutRunnable unless onDismiss has removed it first.
        timeoutHandler = new Handler(Looper.getMainLooper());
        timeoutHandler.postDelayed(timeoutRunnable, timeoutMillis);

        messageView = (TextView) rootView.findViewById(R.id.textView_pinPairMessage);

        pinField1 = (EditText) rootView.findViewById(R.id.editText_pin1);
        pinField2 = (EditText) rootView.findViewById(R.id.editText_pin2);
        pinField3 = (EditText) rootView.findViewById(R.id.editText_pin3);
        pinField4 = (EditText) rootView.findViewById(R.id.editText_pin4);

        // Each field gets its own PinTextWatcher bound to that field, while the editor, key and
        // focus listeners are single instances shared by all fields.
        pinWatcher1 = new PinTextWatcher(this, pinField1);
        pinWatcher2 = new PinTextWatcher(this, pinField2);
        pinWatcher3 = new PinTextWatcher(this, pinField3);
        pinWatcher4 = new PinTextWatcher(this, pinField4);

        pinField1.addTextChangedListener(pinWatcher1);
        pinField2.addTextChangedListener(pinWatcher2);
        pinField3.addTextChangedListener(pinWatcher3);
        pinField4.addTextChangedListener(pinWatcher4);

        pinField1.setOnEditorActionListener(editorActionListener);
        pinField2.setOnEditorActionListener(editorActionListener);
        pinField3.setOnEditorActionListener(editorActionListener);
        pinField4.setOnEditorActionListener(editorActionListener);

        // pinField1 gets no key listener; only fields 2 to 4 get one.
        pinField2.setOnKeyListener(keyListener);
        pinField3.setOnKeyListener(keyListener);
        pinField4.setOnKeyListener(keyListener);

        pinField1.setOnFocusChangeListener(focusListener);
        pinField2.setOnFocusChangeListener(focusListener);
        pinField3.setOnFocusChangeListener(focusListener);
        pinField4.setOnFocusChangeListener(focusListener);

        // A focusedInput set before the view was built is kept; otherwise focus tracking starts at
        // the first field.
        if (focusedInput == null) {
            focusedInput = pinField1;
        }

        final Button button1 = (Button) rootView.findViewById(R.id.button_close);
        // The close button is optional in the layout, and without it no click listener is
        // attached.
        if (button1 != null) {
            button1.setOnClickListener(new PinDialogCloseListener(this));
        }

        // This handler runs on the main looper, so the toasts and dismissals below happen on the
        // UI thread whichever thread sent the message. msg.obj must be a Bundle whose ACTION names
        // one of three actions, and any other value does nothing.
        messageHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                Log.i(TAG, "Handler Message Recieived");

                Bundle bundle = (Bundle) msg.obj;
                if (bundle == null) {
                    Log.i(TAG, "Handler Message: No content.");
                    return;
                }
                String action = bundle.getString("ACTION");

                if (action != null && action.equals("hide_keyboard_and_dismiss")) {
                    hideKeyboard(activity);
                    dismiss();
                }

                // Unlike the other two actions, this one only shows a toast and leaves the dialog
                // open.
                if (action != null && action.equals("max_try_reached")) {

                    int resId = bundle.getInt("RES_ID");

                    if (getActivity() != null) {

                        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
                    } else {
                        Log.w(TAG, "PingDialog Activity Is NULL!!");
                    }
                }

                if (action != null && action.equals("show_toast")) {

                    // Without an attached activity nothing is shown and the dialog also stays
                    // open.
                    if (getActivity() != null) {

                        // Shows the text whose id is passed in RES_ID.
                        Toast.makeText(getActivity(), bundle.getInt("RES_ID"), Toast.LENGTH_SHORT).show();
                        hideKeyboard(activity);
                        dismiss();
                    } else {
                        Log.w(TAG, "PingDialog Activity Is NULL for show toast!!");
                    }
                }
            }
        };
    }


    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        // This reference is kept for hideKeyboard, onResume and onIncorrectPin, which use it
        // instead of getActivity.
        this.activity = activity;
    }

    @Override
    public void onConnectionEvent(RemoteDevice2 remoteDevice, ConnectionEvent event) {

        Log.i(TAG, "event is " + event.toString());

        // The actions go to messageHandler, which initViews creates; the listener is registered
        // along with the dialog, before any pairing result can arrive.

        switch (event) {

            // Success leaves pairingInProgress unchanged, so the dismissal that follows cancels
            // the connection only if the flag was already false.
            case ON_PAIRING_SUCCESS: {

                Message msg = messageHandler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ACTION", "hide_keyboard_and_dismiss");
                msg.obj = bundle1;
                messageHandler.sendMessage(msg);
                Log.i(TAG, "Pairing Success");

                break;
            }

            // Falls through, so an incorrect PIN and a pairing-required event both show the
            // incorrect-PIN toast and close the dialog.
            case ON_PAIRING_INCORRECT_PIN:

            case ON_PAIRING_REQUIRED: {
                Log.i(TAG, "Incorrect PIN/Pairing Required");
                pairingInProgress = false;

                // toast setup
                Message msg = messageHandler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ACTION", "show_toast");
                bundle1.putInt("RES_ID", R.string.new_text_dialog_pair_incorrect_pin);
                msg.obj = bundle1;
                messageHandler.sendMessage(msg);

                break;
            }

            case ON_PIN_PAIRING_AUTOCONNECT_NOT_SUCCESS: {

                pairingInProgress = false;
                Message msg = messageHandler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ACTION", "hide_keyboard_and_dismiss");
                msg.obj = bundle1;
                messageHandler.sendMessage(msg);
                Log.i(TAG, "Autoconnect Failed");
                break;
            }

            case ON_PAIRING_FAIL_MAX_TRY: {
                Log.i(TAG, "Max try count reached");
                pairingInProgress = false;

                Message msg = messageHandler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ACTION", "max_try_reached");
                bundle1.putInt("RES_ID", R.string.text_pairingFail_message);
                msg.obj = bundle1;
                messageHandler.sendMessage(msg);

                break;
            }

            // Only the flag is reset here; no message is sent, so the dialog stays open.
            case ON_PAIRING_CANCELLED: {

                Log.i(TAG, "Pairing Cancelled");
                pairingInProgress = false;
                break;
            }

            case ON_PAIRING_TIMEOUT: {

                Log.i(TAG, "Pairing Timeout");

                Message msg = messageHandler.obtainMessage();
                Bundle bundle1 = new Bundle();
                bundle1.putString("ACTION", "show_toast");
                bundle1.putInt("RES_ID", R.string.new_text_dialog_pairing_timeout_message);
                msg.obj = bundle1;
                messageHandler.sendMessage(msg);

                pairingInProgress = false;
                break;
            }

            case ON_PAIRING_OTHER_DEVICE: {

                Log.i(TAG, "Another device pairing");
                pairingInProgress = false;

                Message msg = messageHandler.obtainMessage();
                Bundle bundle = new Bundle();
                bundle.putString("ACTION", "show_toast");
                bundle.putInt("RES_ID", R.string.text_pairingOtherDevice_message);
                msg.obj = bundle;
                messageHandler.sendMessage(msg);

                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must be set before initViews, which finds every child view through it.
        rootView = inflater.inflate(R.layout.pin_pairing_dialog, container, false);
        initViews();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Removing the timeout here means timeoutRunnable does not run after the dialog has been
        // dismissed.
        super.onDismiss(dialog);

        hideKeyboard(activity);

        // Remove runnables for dismissing pairing dialog
        if (timeoutHandler != null) {

            timeoutHandler.removeCallbacks(timeoutRunnable);
        }

        // Without a device set through newInstance there is no connection to cancel.
        if (currentDevice == null) {

            return;
        }

        // Cancel Pairing if pairing is not in progress
        if (!pairingInProgress) {

            if (currentDevice.hasComponent(RemoteControlManager2.class)) {

                // A failure in cancelConnection is printed and reported through ErrorReporter
                // instead of being rethrown, so the dismissal still completes.
                try {

                    ((RemoteControlManager2) currentDevice.findComponentByClass(RemoteControlManager2.class)).cancelConnection();

                } catch (Exception e) {

                    e.printStackTrace();
                    ErrorReporter.logException(e);
                }
            }
        }
    }

    @Override
    public void onIncorrectPin(int param0tryCount) {

        Log.d(TAG, "onIncorrectPin");

        Log.d(TAG, "Try count : " + param0tryCount);

        // This path shows the incorrect-PIN text in messageView and keeps the dialog open, unlike
        // the toast-and-dismiss path of ON_PAIRING_INCORRECT_PIN; the try count is only logged.
        pairingInProgress = false;

        try {

            String inputPinError = activity.getResources().getString(R.string.new_text_dialog_pair_incorrect_pin);

            postMessage(new StringBuilder(inputPinError).toString());

        } catch (Exception e) {

            e.printStackTrace();
            ErrorReporter.logException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume puts focus on the first field and forces the soft keyboard up through
        // toggleSoftInput.
        pinField1.setFocusable(true);
        pinField1.setFocusableInTouchMode(true);
        pinField1.requestFocus();

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
