/*
 * Translates each pairing status from the session into a PinPairingEvent sent through the
 * controller's connectionResponse callback. params[0] is always read as a PairingStatus. params[1]
 * is read only for SHOW_PIN_CODE, where it is the Integer try count, and for SUCCESS, where it is
 * the PairingInfo. On success the info is also stored in the shared manager and the background
 * service is started before the event fires.
 */
package unnamed;

import android.util.Log;

import com.samsung.smartview.service.pairing.PairingInfo;

class PinCompleteListener implements PairingListener {

    final PinPairingController controller;

    PinCompleteListener(PinPairingController controller) {
        this.controller = controller;
    }

    @Override
    public void onComplete(Object... params) {
        Log.i(PinPairingController.TAG, "onComplete: " + params[0]);

        ErrorReporter.log(PinPairingController.TAG + "/onComplete " + params[0]);

        // An empty argument array has already thrown at the log line above, and a first argument
        // that is not a PairingStatus throws ClassCastException here.
        final PairingStatus status = (PairingStatus) params[0];
        switch (status) {
            case AUTOCONNECT_NOT_SUCCESS:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_AUTOCONNECT_NOT_SUCCESS);
                break;
            case SHOW_PIN_CODE:
                // The count comes from the session's tryCount, which SecurePairingFailRunnable
                // raises on each NOT_PAIRED failure; unboxing a null here would throw.
                final int tryCount = (Integer) params[1];
                // Zero marks the first prompt, so count 0 gives SHOW_PIN_CODE_SCREEN. Count 2,
                // after two rejected PINs, gives INCORRECT_PIN_SHOW_PIN_CODE_SCREEN. Both events
                // pass the count on.
                if (tryCount == 0) {
                    Log.i(PinPairingController.TAG, "SHOW_PIN_CODE_SCREEN tryCount " + tryCount);
                    ErrorReporter.log(PinPairingController.TAG + "/SHOW_PIN_CODE_SCREEN tryCount " + tryCount);
                    controller.connectionResponse.onEvent(PinPairingEvent.SHOW_PIN_CODE_SCREEN, tryCount);
                } else {
                    Log.i(PinPairingController.TAG, "INCORRECT_PIN_SHOW_PIN_CODE_SCREEN tryCount " + tryCount);
                    ErrorReporter.log(PinPairingController.TAG + "/SHOW_PIN_CODE_SCREEN tryCount " + tryCount);
                    controller.connectionResponse.onEvent(PinPairingEvent.INCORRECT_PIN_SHOW_PIN_CODE_SCREEN, tryCount);
                }
                break;
            case CANCELED:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_CANCELED);
                break;
            case PAIRING_MAX_TRY_COUNT:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_MAX_TRY_COUNT);
                break;
            case PAIRING_RUNNING_ERROR:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_RUNNING_ERROR);
                break;
            case PAIRING_TIMEOUT:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_TIMEOUT);
                break;
            case PAIRING_UNKNOWN_ERROR:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_UNKNOWN_ERROR);
                break;
            case SERVER_NOTSTARTED:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_SERVER_NOTSTARTED);
                break;
            case SUCCESS:
                // The info is stored in the shared manager first, then the service is started, and
                // then the event carries the same info.
                final PairingInfo pairingInfo = (PairingInfo) params[1];
                SmartViewShareManager.getInstance().setPairingInfo(pairingInfo);
                controller.startSmartViewService();
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAINRING_SUCCESS, pairingInfo);
                break;
            case UNAVAILABLE:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_UNAVAILABLE);
                break;
            case TRY_AGAIN:
                controller.connectionResponse.onEvent(PinPairingEvent.PIN_PAIRING_TRY_AGAIN);
                break;
            // UNKNOWN and NOT_PAIRED land here and are only logged, so no event reaches
            // connectionResponse for them.
            default:
                Log.w(PinPairingController.TAG, "Unhandled Case");
                break;
        }

        Log.i(PinPairingController.TAG, "onComplete");
    }
}
