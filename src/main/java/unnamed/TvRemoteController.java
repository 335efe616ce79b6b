package unnamed;

import android.content.Context;
import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.DiscoveryType;
import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconEventListener;

import java.util.Vector;

/**
 * Queues remote commands and sends them to the TV from one background thread, and wraps other
 * TvRemoconApi calls. prepareSendingThread must run before sendRemocon, because sendRemocon reads
 * the state of commandThread.
 */
public class TvRemoteController {

    /** Delay, in milliseconds, after sending a command that is not a repeat. */
    public static final int REMOCON_TIMEOUT = 250;

    /** Delay, in milliseconds, after sending a repeat command. */
    public static final int REMOCON_TIMEOUT_SAME = 125;

    /** Time threshold, in milliseconds, after which next command can be launched. */
    public static final int REMOCON_TIME_INTERVAL_COMMANDS = 30;

    /** Maximum number of commands waiting to be sent to TV. */
    public static final int REMOCON_COMMAND_LIST_MAX = 5;

    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    final String logTag = getClass().getSimpleName();

    /** The context in which the remote controller is launched. */
    private Context context;

    /** The dispatcher handed to the event listener once the app core is created. */
    private AppCoreEventDispatcher appCore;

    /** A listener notified about events received from TV. */
    private TvRemoconEventListener eventListener;

    /** Indicates if appCore has been initialized or not. */
    private boolean appCoreInitialized;

    /** The last REMOCON command which was sent. */
    private REMOCONCODE lastCommand;

    /** The type of last REMOCON command which was sent. */
    private int lastCommandType;

    /** A time, in milliseconds, when command was sent last time. */
    private long lastSendTimeMillis;

    /** A thread from which command are send to the Smart TV */
    private Thread commandThread;

    /** Indicates that the sending thread should pause briefly before checking the queue. */
    boolean skipNextWait;

    /** A lock object used to prevent race conditions in accessing commands queue. */
    final Object queueLock = new Object();

    /** A lock object used to put a thread to sleep or to wake it up. */
    final Object sendLock = new Object();

    /** A flag keeping the thread sending commands running. */
    boolean running;

    /** A queue from which commands are sent to TV. */
    Vector<RemoconCommand> commandQueue = new Vector<>();

    /**
     * Creates an instance of TvRemoteController class.
     *
     * @param context the context in which is used the controller.
     * @param eventListener a listener notified about events received from TV.
     */
    public TvRemoteController(Context context, TvRemoconEventListener eventListener) {
        // Each native library is loaded in its own try. A failure is only logged and the
        // constructor still finishes, so later native calls are where it will show.
        try {
            System.loadLibrary("pairinglib-jni");
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.logException(e);
        }

        try {
            System.loadLibrary("RemoteApi");
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.logException(e);
        }
        this.context = context;
        this.eventListener = eventListener;
    }

    /**
     * Creates a runnable sending commands in an asynchronous way.
     */
    private Runnable newSendingRunnable() {
        return new CommandSendingRunnable(this);
    }

    /**
     * Compares references, so only the very same REMOCONCODE instance matches.
     */
    private boolean isLastCommand(REMOCONCODE code) {
        return lastCommand == code;
    }

    /**
     * Calculates if enough time has passed after the last send of a command.
     *
     * @param curTime time when the currently sent command was sent.
     * @return true if now another command is allowed to be sent.
     */
    private boolean isSendThresholdExceeded(long curTime) {
        boolean result;

        // The check is strictly greater than 30 ms. With the last send at 1000, a command at 1030
        // is not past the threshold but one at 1031 is. Taking queueLock again from sendRemocon is
        // allowed because Java monitors are reentrant.
        synchronized (queueLock) {
            long diff = curTime - lastSendTimeMillis;
            result = diff > REMOCON_TIME_INTERVAL_COMMANDS;
        }

        Log.i(logTag, "thresholdExceeded" + "result = " + result);

        return result;
    }

    /**
     * A wrapper for {@link com.sec.android.app.qwertyremocon.rccore.TvRemoconApi#ConnectDevice(String,
     * String, String, String, int)}
     */
    public int connectDevice(String hostname, String name, String pinPassCode, String serverInfo) {
        // The port is always 8080, whatever the other arguments are.
        return TvRemoconApi.ConnectDevice(hostname, name, pinPassCode, serverInfo, 8080);
    }

    /**
     * Creates an interactive device connection.
     */
    public int connectInteractiveDevice() {
        Log.i(logTag, "connectInteractiveDevice");
        ErrorReporter.log(logTag + "/connectInteractiveDevice");
        int result = -1;
        // The native call is made only when the server reports m_nSupportFunction of at least 2
        // and no interactive connection exists yet. Otherwise it returns -1.
        if (getServerInfo().m_nSupportFunction >= 2 && isInteractiveConnected() == false) {
            Log.i(logTag, "ConnectInteractiveDevice");
            result = TvRemoconApi.ConnectInteractiveDevice();
        }
        return result;
    }

    /**
     * Returns the dispatcher created when the app core was initialized.
     * @return the dispatcher, or null before initialization.
     */
    public AppCoreEventDispatcher getAppCore() {
        return appCore;
    }

    /**
     * A wrapper for {@link com.sec.android.app.qwertyremocon.rccore.TvRemoconApi#GetServerInfo()}
     */
    private TVINFO getServerInfo() {
        Log.i(logTag, "getServerInfo");
        ErrorReporter.log(logTag + "/getServerInfo");
        return TvRemoconApi.GetServerInfo();
    }

    /**
     * Initializes data processing unit.
     */
    void initializeAppCore() {
        // The flag makes Create and the listener setup run only once. The flag is a plain field
        // with no lock.
        if (!appCoreInitialized) {
            TvRemoconApi.Create(DeviceNames.getLocalBluetoothName(), context.getApplicationInfo().dataDir, "AREA_US",
                    DiscoveryType.DISCOVERY_DMR);
            TvRemoconApi.getinstance().setcallbackHdr(eventListener);
            TvRemoconApi.setDataContext(context.getApplicationContext());
            // The flag is set before the cast below. If eventListener is not a
            // TvRemoconEventRelay, a ClassCastException leaves the flag true and the dispatcher
            // never handed over, and later calls do not retry.
            appCoreInitialized = true;
            appCore = new AppCoreEventDispatcher();

            // Hands the new dispatcher to the event listener
            TvRemoconEventRelay eventRelay = (TvRemoconEventRelay) eventListener;
            eventRelay.setCallback(appCore);
            Log.i(logTag, "initializeAppCore: created. Initialized = " + appCoreInitialized);
            ErrorReporter.log(logTag + "/initializeAppCore: created. Initialized = " + appCoreInitialized);
        }

    }

    /**
     * A wrapper for {@link com.sec.android.app.qwertyremocon.rccore.TvRemoconApi#IsInteractiveConnect()}
     *
     * @return true if an interactive connection has been already established.
     */
    public boolean isInteractiveConnected() {
        boolean result = TvRemoconApi.IsInteractiveConnect();
        Log.i(logTag, "isInteractiveConnect" + "result = " + result);
        return result;
    }

    public void prepareSendingThread() {
        Log.i(logTag, "prepareSendingThread");
        ErrorReporter.log(logTag + "/prepareSendingThread");
        // lastSendTimeMillis of 0 lets the first command pass the threshold check. lastCommandType
        // of -1 means a stop (type 3) is dropped until a repeat (type 2) has been queued.
        synchronized (queueLock) {
            this.lastSendTimeMillis = 0;
            this.lastCommandType = -1;
            this.lastCommand = REMOCONCODE.REMOCON_INVALID;
        }
        commandQueue.clear();
        // These are set before start(), so the new thread sees them on its first pass.
        running = true;
        skipNextWait = false;
        commandThread = new Thread(newSendingRunnable());
        commandThread.setName("background");
        commandThread.start();
    }

    /**
     * Reloads the native library and refreshes discovery.
     */
    public void refreshDiscovery() {
        Log.i(logTag, "refreshDiscovery...");
        ErrorReporter.log(logTag + "/refreshDiscovery...");

        try {
            // Loading a library already loaded by this class loader returns without reloading it.
            // If loading throws, RefreshDiscovery is skipped and the error is only logged.
            System.loadLibrary("RemoteApi");
            TvRemoconApi.RefreshDiscovery();
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.logException(e);
        }
    }

    /** A wrapper for {@link com.sec.android.app.qwertyremocon.rccore.TvRemoconApi#SendData(String)} */
    public int sendData2(String s) {
        Log.i(logTag, "sendData() called : " + s);
        ErrorReporter.log(logTag + "/sendData() called : " + s);
        // The payload is written to both logs exactly as given.
        return TvRemoconApi.SendData(s);
    }

    /**
     * A wrapper for {@link com.sec.android.app.qwertyremocon.rccore.TvRemoconApi#SendKeyInputEnd()}
     */
    public int sendKeyInputEnd() {
        return TvRemoconApi.SendKeyInputEnd();
    }

    /**
     * Queues a command to be sent to TV through {@link com.sec.android.app.qwertyremocon.rccore.TvRemoconApi#SendRemocon(REMOCONCODE, int)}.
     *
     * @param remoconCode command
     * @param commandType type of the command
     */
    public boolean sendRemocon(REMOCONCODE remoconCode, int commandType) {
        // The time is read before the lock is taken, so waiting for the lock does not make the
        // command look later.
        long curTime = System.currentTimeMillis();

        synchronized (queueLock) {
            Log.i(logTag, "sendRemocon" + " remoteCommandQueue size = " + commandQueue.size());
            // While commands are pending and 30 ms or less has passed since the last accepted one,
            // any command that is not a stop is dropped, yet true is still returned. For example,
            // with the last one accepted at 1000 and one still queued, a command at 1020 is
            // dropped.
            if (commandQueue.size() > 0 && !isSendThresholdExceeded(curTime) && commandType != 3) {
                return true;
            }

            if (commandType != 3) {
                // Command other than stop

            } else {

                // A stop (type 3) is accepted only right after a repeat (type 2) of the same code.
                // Any other stop is dropped and still returns true.
                if (this.lastCommandType != 2 || !isLastCommand(remoconCode)) {
                    // A stop is only queued after a repeat of the same command
                    return true;
                }
            }

            // The timestamp moves even when the queue is full and the command is not added.
            lastSendTimeMillis = curTime;
            // At most 5 commands wait at once. A stop skips the cap, so a full queue never
            // swallows it.
            if (commandQueue.size() < REMOCON_COMMAND_LIST_MAX || commandType == 3) {
                lastCommand = remoconCode;
                lastCommandType = commandType;
                commandQueue.add(new RemoconCommand(this, remoconCode, commandType));
            }

            Log.i(logTag, "sendRemocon commandSendingThread" + " state = " + commandThread.getState());
            ErrorReporter.log(logTag + "/sendRemocon commandSendingThread" + " state = " + commandThread.getState());
            // Only an untimed wait is woken here. In a timed wait or sleep (TIMED_WAITING) the
            // thread picks the command up on its next pass.
            if (commandThread.getState() == Thread.State.WAITING) {
                synchronized (sendLock) {
                    sendLock.notifyAll();
                }
            }

            // The result is true whether the command was queued or dropped.
            return true;
        }
    }
}
