/*
 * Controls PIN-based pairing with one TV on top of BaseConnection. It owns a PairingSession whose
 * completions go to PinCompleteListener, which turns them into events on the inherited
 * connectionResponse callback. connectToTv starts pairing: a stored PairingInfo is validated, or a
 * PIN is requested when there is none. setPinCode then opens a session with the entered PIN.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.samsung.smartview.service.SmartViewService;
import com.samsung.smartview.service.pairing.PairingInfo;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class PinPairingController extends BaseConnection {

    static final String TAG = "ivd";
    private PairingSession pairingSession;
    private boolean autoConnectEnabled = false;
    private PairingInfo pairingInfo;

    public PinPairingController (final TVINFO tvInfo, final boolean autoConnect, final PairingCallback responseCallback, final PairingInfo pairingInfo, Boolean autoConnectEnabled) {
        super(tvInfo, autoConnect, responseCallback);
        this.autoConnectEnabled = autoConnectEnabled;

        Log.i(TAG, "ConnectionControllerPinPairing Constructor. TVInfo: " + tvInfo);
        this.pairingInfo = pairingInfo;

        DefaultHttpClientWrapper clientWrapper = SmartViewShareManager.getInstance().getPairingManager();
        final ParamsHttpClient httpClient = SmartViewShareManager.getInstance().getHttpClient();

        // The listener holds this controller, so session results reach connectionResponse and, on
        // success, startSmartViewService.
        pairingSession = new PairingSession(new PinCompleteListener(this), clientWrapper, httpClient);
    }

    final void startSmartViewService() {
        Log.i(TAG, "startSmartViewService enter");

        final Context context = SmartViewShareManager.getInstance().getContext();
        context.startService(new Intent(context, SmartViewService.class));

        Log.i(TAG, "startSmartViewService exit");
    }

    @Override
    public void start() {
        pairingSession.cancelPairing();
    }

    @Override
    public void connectToTv() {
        Log.i(TAG, "ConnectionControllerPinPairing.connectToTV enter");

        ErrorReporter.log(TAG + "/connectToTV");

        final MsfRemoteManager msfManager = MsfRemoteManager.getInstance();
        msfManager.setHost(tvInfo.m_szIP, SmartViewShareManager.getInstance().getContext());

        boolean isFOX = false;

        // Only a non-null model name containing this marker selects FOX mode; any other TV,
        // including one with no model name, pairs as non-FOX.
        if (tvInfo.m_szModelName != null && tvInfo.m_szModelName.contains("H6203")) {
            Log.i(TAG, "isFOX!!!");
            ErrorReporter.log(TAG + "/iFOX!!!");
            isFOX = true;
        }

        // m_szMAC is passed as the host UDN. If it or m_szIP is null, the session ends at once
        // with UNKNOWN.
        pairingSession.startPairing(tvInfo.m_szMAC, tvInfo.m_szIP, autoConnect, pairingInfo, isFOX);
        ErrorReporter.log(TAG + "/connectToTV");

        Log.i(TAG, "ConnectionControllerPinPairing.connectToTV exit");
    }

    @Override
    public void setPinCode(String pinCode) {
        Log.i(TAG, "setPinCode: " + pinCode);
        super.setPinCode(pinCode);

        // Passes the pinCode field, read after super.setPinCode, rather than the argument, along
        // with the host IP from tvInfo.
        pairingSession.startNewSession(tvInfo.m_szIP, this.pinCode, autoConnectEnabled);
    }
}
