/*
 * Translates the numeric ids of on-screen remote buttons into three kinds of targets: a RemoteKey,
 * a REMOCONCODE, and an EncodedSettingsParser command taken from a loaded IrRemoteData. The static
 * initializer fills the first two tables once, and no method in this class writes to them
 * afterwards. buildCommandMap rebuilds the third table each time it is called, placing each
 * command under a view id according to the exact string its getIpAddress() returns. The get
 * lookups return null when an id has no entry. getKeyCode and getDigitKeyCode go the other way,
 * from a key name or a digit character back to a view id, and return -1 when nothing matches.
 * getCommand needs buildCommandMap to have run first, because commandMap stays null until then.
 */
package unnamed;

import android.util.SparseArray;

import com.sec.android.app.qwertyremocon.rccore.REMOCONCODE;

import java.util.Iterator;

/**
 * Has only static fields and methods, so every caller shares the same three tables. A
 * buildCommandMap call from any screen changes what getCommand returns for all other callers.
 */
public final class KeyCodeMapper {

    // Filled by buildCommandMap(); maps view ids to the commands of the loaded remote
    private static SparseArray commandMap;
    /**
     * Maps view ids to RemoteKey values. Several ids can share one value: ButtonPipGroup,
     * ButtonDvrList, ButtonList and ButtonChannelList all give KEY_CH_LIST. This sharing decides
     * which id getKeyCode returns for such a key.
     */
    private static final SparseArray keyMap = new SparseArray();
    /**
     * Maps view ids to REMOCONCODE values. Its key set is not the same as keyMap's: ButtonTvOnOff,
     * ButtonInput, ButtonMenu and ButtonSpeech, for example, have a RemoteKey but no REMOCONCODE.
     * For those ids getRemoconCode returns null while getKey does not.
     */
    private static SparseArray remoconCodeMap = new SparseArray();


    static {

        // SparseArray.put replaces the value of an id that is already present, so when an id is
        // put more than once in this block the last put decides. Each repeat below stores the same
        // value the id already had.
        keyMap.put(R.id.ButtonPower,       RemoteKey.BD_KEY_POWER);
        // ButtonPower gives BD_KEY_POWER but ButtonTvOnOff gives KEY_POWER, so the two power views
        // send different RemoteKeys even though buildCommandMap gives both the same POWER command.
        keyMap.put(R.id.ButtonTvOnOff,       RemoteKey.KEY_POWER);
        keyMap.put(R.id.ButtonVolumeUp,       RemoteKey.KEY_VOLUP);
        keyMap.put(R.id.ButtonVolumeDown,       RemoteKey.KEY_VOLDOWN);
        keyMap.put(R.id.ButtonChannelUp,       RemoteKey.KEY_CHUP);
        keyMap.put(R.id.ButtonChannelDown,       RemoteKey.KEY_CHDOWN);
        keyMap.put(R.id.ButtonMute,       RemoteKey.KEY_MUTE);
        keyMap.put(R.id.ButtonRed,       RemoteKey.KEY_RED);
        keyMap.put(R.id.ButtonGreen,       RemoteKey.KEY_GREEN);
        keyMap.put(R.id.ButtonYellow,       RemoteKey.KEY_YELLOW);
        keyMap.put(R.id.ButtonYellow,       RemoteKey.KEY_YELLOW);
        // The blue view maps to KEY_CYAN here but to REMOCON_BLUE in remoconCodeMap, so the colour
        // does not carry the same name in the two tables.
        keyMap.put(R.id.ButtonBlue,       RemoteKey.KEY_CYAN);
        keyMap.put(R.id.ButtonRecord,       RemoteKey.KEY_REC);
        keyMap.put(R.id.ButtonPause,       RemoteKey.KEY_PAUSE);
        keyMap.put(R.id.ButtonPlay,       RemoteKey.KEY_PLAY);
        keyMap.put(R.id.ButtonStop,       RemoteKey.KEY_STOP);
        keyMap.put(R.id.ButtonRewind,       RemoteKey.KEY_REWIND);
        keyMap.put(R.id.ButtonFastForward,       RemoteKey.KEY_FF);
        keyMap.put(R.id.ButtonPrevious,       RemoteKey.KEY_REWIND_);
        keyMap.put(R.id.ButtonNext,       RemoteKey.KEY_FF_);
        keyMap.put(R.id.ButtonMedia,       RemoteKey.KEY_CONTENTS);
        keyMap.put(R.id.ButtonSettings,       RemoteKey.KEY_MENU);
        keyMap.put(R.id.ButtonInput,       RemoteKey.KEY_DTV_SIGNAL);
        keyMap.put(R.id.ButtonPipUp,       RemoteKey.KEY_PIP_CHDOWN);
        keyMap.put(R.id.ButtonDvr,       RemoteKey.KEY_TTX_MIX);
        keyMap.put(R.id.ButtonTools,       RemoteKey.KEY_TOOLS);
        keyMap.put(R.id.ButtonVideo,       RemoteKey.KEY_EXTRA);
        keyMap.put(R.id.ButtonPipDown,       RemoteKey.KEY_SUB_TITLE);
        keyMap.put(R.id.ButtonPipGroup,       RemoteKey.KEY_CH_LIST);
        keyMap.put(R.id.ButtonDvrList,       RemoteKey.KEY_CH_LIST);
        keyMap.put(R.id.ButtonEpg,       RemoteKey.KEY_GUIDE);
        keyMap.put(R.id.ButtonInfo,       RemoteKey.KEY_INFO);
        keyMap.put(R.id.ButtonMenu,       RemoteKey.STB_MENU);
        keyMap.put(R.id.ButtonOk,       RemoteKey.KEY_ENTER);
        keyMap.put(R.id.ButtonUp,       RemoteKey.KEY_UP);
        keyMap.put(R.id.ButtonDown,       RemoteKey.KEY_DOWN);
        keyMap.put(R.id.ButtonLeft,       RemoteKey.KEY_LEFT);
        keyMap.put(R.id.ButtonRight,       RemoteKey.KEY_RIGHT);
        keyMap.put(R.id.ButtonReturn,       RemoteKey.KEY_RETURN);
        keyMap.put(R.id.ButtonExit,       RemoteKey.KEY_EXIT);
        keyMap.put(R.id.Button1,       RemoteKey.KEY_1);
        keyMap.put(R.id.Button2,       RemoteKey.KEY_2);
        keyMap.put(R.id.Button3,       RemoteKey.KEY_3);
        keyMap.put(R.id.Button4,       RemoteKey.KEY_4);
        keyMap.put(R.id.Button5,       RemoteKey.KEY_5);
        keyMap.put(R.id.Button6,       RemoteKey.KEY_6);
        keyMap.put(R.id.Button7,       RemoteKey.KEY_7);
        keyMap.put(R.id.Button8,       RemoteKey.KEY_8);
        keyMap.put(R.id.Button9,       RemoteKey.KEY_9);
        keyMap.put(R.id.Button0,       RemoteKey.KEY_0);
        // ButtonDash sends KEY_PLUS100 as a RemoteKey but REMOCON_DASH as a REMOCONCODE. The
        // result depends on which lookup the caller uses.
        keyMap.put(R.id.ButtonDash,       RemoteKey.KEY_PLUS100);
        keyMap.put(R.id.ButtonPre,       RemoteKey.KEY_PRECH);
        keyMap.put(R.id.ButtonSource,       RemoteKey.KEY_SOURCE);
        // ButtonSpeech is put in keyMap only, so getRemoconCode and getRemoconCodeObject return
        // null for it.
        keyMap.put(R.id.ButtonSpeech,       RemoteKey.KEY_BT_VOICE);
        // The rotate ids reuse the arrow keys, so a rotate button and its matching arrow send the
        // same key. A reverse lookup of KEY_UP in getKeyCode returns whichever of ButtonUp,
        // ButtonRotateUp and remote_keyUp has the lowest id, not a fixed one of them.
        keyMap.put(R.id.ButtonRotateLeft,       RemoteKey.KEY_LEFT);
        keyMap.put(R.id.ButtonRotateUp,       RemoteKey.KEY_UP);
        keyMap.put(R.id.ButtonRotateRight,       RemoteKey.KEY_RIGHT);
        keyMap.put(R.id.ButtonRotateDown,       RemoteKey.KEY_DOWN);

        // These entries mirror most of the keyMap entries above with REMOCONCODE values.
        // ButtonPower maps to REMOCON_POWER here even though its RemoteKey is BD_KEY_POWER.
        remoconCodeMap.put(R.id.ButtonSource,       REMOCONCODE.REMOCON_SOURCE);
        remoconCodeMap.put(R.id.ButtonPower,       REMOCONCODE.REMOCON_POWER);
        remoconCodeMap.put(R.id.ButtonVolumeUp,       REMOCONCODE.REMOCON_VOLUP);
        remoconCodeMap.put(R.id.ButtonVolumeDown,       REMOCONCODE.REMOCON_VOLDOWN);
        remoconCodeMap.put(R.id.ButtonChannelUp,       REMOCONCODE.REMOCON_CHUP);
        remoconCodeMap.put(R.id.ButtonChannelDown,       REMOCONCODE.REMOCON_CHDOWN);
        remoconCodeMap.put(R.id.ButtonMute,       REMOCONCODE.REMOCON_MUTE);
        remoconCodeMap.put(R.id.ButtonMedia,       REMOCONCODE.REMOCON_CONTENTS);
        remoconCodeMap.put(R.id.ButtonSettings,       REMOCONCODE.REMOCON_MENU);
        remoconCodeMap.put(R.id.ButtonInfo,       REMOCONCODE.REMOCON_INFO);
        remoconCodeMap.put(R.id.ButtonEpg,       REMOCONCODE.REMOCON_GUIDE);
        remoconCodeMap.put(R.id.ButtonPipGroup,       REMOCONCODE.REMOCON_CHLIST);
        remoconCodeMap.put(R.id.ButtonTools,       REMOCONCODE.REMOCON_TOOLS);
        remoconCodeMap.put(R.id.ButtonOk,       REMOCONCODE.REMOCON_ENTER);
        remoconCodeMap.put(R.id.ButtonReturn,       REMOCONCODE.REMOCON_RETURN);
        remoconCodeMap.put(R.id.ButtonExit,       REMOCONCODE.REMOCON_EXIT);
        remoconCodeMap.put(R.id.ButtonRed,       REMOCONCODE.REMOCON_RED);
        remoconCodeMap.put(R.id.ButtonGreen,       REMOCONCODE.REMOCON_GREEN);
        remoconCodeMap.put(R.id.ButtonYellow,       REMOCONCODE.REMOCON_YELLOW);
        remoconCodeMap.put(R.id.ButtonBlue,       REMOCONCODE.REMOCON_BLUE);
        remoconCodeMap.put(R.id.ButtonRecord,       REMOCONCODE.REMOCON_REC);
        remoconCodeMap.put(R.id.ButtonPlay,       REMOCONCODE.REMOCON_PLAY);
        remoconCodeMap.put(R.id.ButtonStop,       REMOCONCODE.REMOCON_STOP);
        remoconCodeMap.put(R.id.ButtonPause,       REMOCONCODE.REMOCON_PAUSE);
        remoconCodeMap.put(R.id.ButtonRewind,       REMOCONCODE.REMOCON_REW);
        remoconCodeMap.put(R.id.ButtonFastForward,       REMOCONCODE.REMOCON_FF);
        remoconCodeMap.put(R.id.ButtonPrevious,       REMOCONCODE.REMOCON_REWIND_RE);
        remoconCodeMap.put(R.id.ButtonNext,       REMOCONCODE.REMOCON_FORWARD_RE);
        remoconCodeMap.put(R.id.ButtonUp,       REMOCONCODE.REMOCON_UP);
        remoconCodeMap.put(R.id.ButtonDown,       REMOCONCODE.REMOCON_DOWN);
        remoconCodeMap.put(R.id.ButtonLeft,       REMOCONCODE.REMOCON_LEFT);
        remoconCodeMap.put(R.id.ButtonRight,       REMOCONCODE.REMOCON_RIGHT);
        remoconCodeMap.put(R.id.Button1,       REMOCONCODE.REMOCON_1);
        remoconCodeMap.put(R.id.Button2,       REMOCONCODE.REMOCON_2);
        remoconCodeMap.put(R.id.Button3,       REMOCONCODE.REMOCON_3);
        remoconCodeMap.put(R.id.Button4,       REMOCONCODE.REMOCON_4);
        remoconCodeMap.put(R.id.Button5,       REMOCONCODE.REMOCON_5);
        remoconCodeMap.put(R.id.Button6,       REMOCONCODE.REMOCON_6);
        remoconCodeMap.put(R.id.Button7,       REMOCONCODE.REMOCON_7);
        remoconCodeMap.put(R.id.Button8,       REMOCONCODE.REMOCON_8);
        remoconCodeMap.put(R.id.Button9,       REMOCONCODE.REMOCON_9);
        remoconCodeMap.put(R.id.Button0,       REMOCONCODE.REMOCON_0);
        remoconCodeMap.put(R.id.ButtonDash,       REMOCONCODE.REMOCON_DASH);
        remoconCodeMap.put(R.id.ButtonPre,       REMOCONCODE.REMOCON_PRECH);

        // The rotate ids get the same arrow codes as ButtonUp, ButtonDown, ButtonLeft and
        // ButtonRight, matching their keyMap entries. The second pass below does not repeat them,
        // but they keep these entries because put never removes anything.
        remoconCodeMap.put(R.id.ButtonRotateLeft, REMOCONCODE.REMOCON_LEFT);
        remoconCodeMap.put(R.id.ButtonRotateUp, REMOCONCODE.REMOCON_UP);
        remoconCodeMap.put(R.id.ButtonRotateRight, REMOCONCODE.REMOCON_RIGHT);
        remoconCodeMap.put(R.id.ButtonRotateDown, REMOCONCODE.REMOCON_DOWN);

        // This pass repeats the first keyMap set and adds alternate ids for the same function.
        // Examples are ButtonMedia2 to ButtonMedia5 for KEY_CONTENTS, ButtonVideo2 for KEY_EXTRA,
        // ButtonReturn2 and ButtonReturn3 for KEY_RETURN, and ButtonSpeech2 and ButtonSpeech3 for
        // KEY_BT_VOICE.
        keyMap.put(R.id.ButtonPower,       RemoteKey.BD_KEY_POWER);
        keyMap.put(R.id.ButtonTvOnOff,       RemoteKey.KEY_POWER);
        keyMap.put(R.id.ButtonVolumeUp,       RemoteKey.KEY_VOLUP);
        keyMap.put(R.id.ButtonVolumeDown,       RemoteKey.KEY_VOLDOWN);
        keyMap.put(R.id.ButtonChannelUp,       RemoteKey.KEY_CHUP);
        keyMap.put(R.id.ButtonChannelDown,       RemoteKey.KEY_CHDOWN);
        keyMap.put(R.id.ButtonMute,       RemoteKey.KEY_MUTE);
        keyMap.put(R.id.ButtonRed,       RemoteKey.KEY_RED);
        keyMap.put(R.id.ButtonGreen,       RemoteKey.KEY_GREEN);
        keyMap.put(R.id.ButtonYellow,       RemoteKey.KEY_YELLOW);
        keyMap.put(R.id.ButtonBlue,       RemoteKey.KEY_CYAN);
        keyMap.put(R.id.ButtonRecord,       RemoteKey.KEY_REC);
        keyMap.put(R.id.ButtonPause,       RemoteKey.KEY_PAUSE);
        keyMap.put(R.id.ButtonPlay,       RemoteKey.KEY_PLAY);
        keyMap.put(R.id.ButtonStop,       RemoteKey.KEY_STOP);
        keyMap.put(R.id.ButtonRewind,       RemoteKey.KEY_REWIND);
        keyMap.put(R.id.ButtonFastForward,       RemoteKey.KEY_FF);
        keyMap.put(R.id.ButtonPrevious,       RemoteKey.KEY_REWIND_);
        keyMap.put(R.id.ButtonNext,       RemoteKey.KEY_FF_);
        keyMap.put(R.id.ButtonMedia,       RemoteKey.KEY_CONTENTS);
        keyMap.put(R.id.ButtonMedia2,       RemoteKey.KEY_CONTENTS);
        keyMap.put(R.id.ButtonMedia3,       RemoteKey.KEY_CONTENTS);
        keyMap.put(R.id.ButtonMedia4,       RemoteKey.KEY_CONTENTS);
        keyMap.put(R.id.ButtonMedia5,       RemoteKey.KEY_CONTENTS);
        keyMap.put(R.id.ButtonSettings,       RemoteKey.KEY_MENU);
        keyMap.put(R.id.ButtonInput,       RemoteKey.KEY_DTV_SIGNAL);
        keyMap.put(R.id.ButtonPipUp,       RemoteKey.KEY_PIP_CHDOWN);
        keyMap.put(R.id.ButtonDvr,       RemoteKey.KEY_TTX_MIX);
        keyMap.put(R.id.ButtonTools,       RemoteKey.KEY_TOOLS);
        keyMap.put(R.id.ButtonVideo,       RemoteKey.KEY_EXTRA);
        keyMap.put(R.id.ButtonVideo2,       RemoteKey.KEY_EXTRA);
        keyMap.put(R.id.ButtonPipDown,       RemoteKey.KEY_SUB_TITLE);
        keyMap.put(R.id.ButtonPipGroup,       RemoteKey.KEY_CH_LIST);
        keyMap.put(R.id.ButtonDvrList,       RemoteKey.KEY_CH_LIST);
        keyMap.put(R.id.ButtonEpg,       RemoteKey.KEY_GUIDE);
        keyMap.put(R.id.ButtonInfo,       RemoteKey.KEY_INFO);
        keyMap.put(R.id.ButtonMenu,       RemoteKey.STB_MENU);
        keyMap.put(R.id.ButtonOk,       RemoteKey.KEY_ENTER);
        keyMap.put(R.id.ButtonUp,       RemoteKey.KEY_UP);
        keyMap.put(R.id.ButtonDown,       RemoteKey.KEY_DOWN);
        keyMap.put(R.id.ButtonLeft,       RemoteKey.KEY_LEFT);
        keyMap.put(R.id.ButtonRight,       RemoteKey.KEY_RIGHT);
        keyMap.put(R.id.ButtonReturn,       RemoteKey.KEY_RETURN);
        keyMap.put(R.id.ButtonReturn2,       RemoteKey.KEY_RETURN);
        keyMap.put(R.id.ButtonReturn3,       RemoteKey.KEY_RETURN);
        keyMap.put(R.id.ButtonExit,       RemoteKey.KEY_EXIT);
        keyMap.put(R.id.Button1,       RemoteKey.KEY_1);
        keyMap.put(R.id.Button2,       RemoteKey.KEY_2);
        keyMap.put(R.id.Button3,       RemoteKey.KEY_3);
        keyMap.put(R.id.Button4,       RemoteKey.KEY_4);
        keyMap.put(R.id.Button5,       RemoteKey.KEY_5);
        keyMap.put(R.id.Button6,       RemoteKey.KEY_6);
        keyMap.put(R.id.Button7,       RemoteKey.KEY_7);
        keyMap.put(R.id.Button8,       RemoteKey.KEY_8);
        keyMap.put(R.id.Button9,       RemoteKey.KEY_9);
        keyMap.put(R.id.Button0,       RemoteKey.KEY_0);
        keyMap.put(R.id.ButtonDash,       RemoteKey.KEY_PLUS100);
        keyMap.put(R.id.ButtonPre,       RemoteKey.KEY_PRECH);
        keyMap.put(R.id.ButtonSource,       RemoteKey.KEY_SOURCE);
        keyMap.put(R.id.ButtonSpeech,       RemoteKey.KEY_BT_VOICE);
        keyMap.put(R.id.ButtonSpeech2,       RemoteKey.KEY_BT_VOICE);
        keyMap.put(R.id.ButtonSpeech3,       RemoteKey.KEY_BT_VOICE);

        // Adds REMOCONCODE entries for the alternate Media and Return ids so they match their
        // keyMap entries. ButtonVideo2 and the extra Speech ids get no code here, so
        // getRemoconCode returns null for them.
        remoconCodeMap.put(R.id.ButtonSource,       REMOCONCODE.REMOCON_SOURCE);
        remoconCodeMap.put(R.id.ButtonPower,       REMOCONCODE.REMOCON_POWER);
        remoconCodeMap.put(R.id.ButtonVolumeUp,       REMOCONCODE.REMOCON_VOLUP);
        remoconCodeMap.put(R.id.ButtonVolumeDown,       REMOCONCODE.REMOCON_VOLDOWN);
        remoconCodeMap.put(R.id.ButtonChannelUp,       REMOCONCODE.REMOCON_CHUP);
        remoconCodeMap.put(R.id.ButtonChannelDown,       REMOCONCODE.REMOCON_CHDOWN);
        remoconCodeMap.put(R.id.ButtonMute,       REMOCONCODE.REMOCON_MUTE);
        remoconCodeMap.put(R.id.ButtonMedia,       REMOCONCODE.REMOCON_CONTENTS);
        remoconCodeMap.put(R.id.ButtonMedia2,       REMOCONCODE.REMOCON_CONTENTS);
        remoconCodeMap.put(R.id.ButtonMedia3,       REMOCONCODE.REMOCON_CONTENTS);
        remoconCodeMap.put(R.id.ButtonMedia4,       REMOCONCODE.REMOCON_CONTENTS);
        remoconCodeMap.put(R.id.ButtonMedia5,       REMOCONCODE.REMOCON_CONTENTS);
        remoconCodeMap.put(R.id.ButtonSettings,       REMOCONCODE.REMOCON_MENU);
        remoconCodeMap.put(R.id.ButtonInfo,       REMOCONCODE.REMOCON_INFO);
        remoconCodeMap.put(R.id.ButtonEpg,       REMOCONCODE.REMOCON_GUIDE);
        remoconCodeMap.put(R.id.ButtonPipGroup,       REMOCONCODE.REMOCON_CHLIST);
        remoconCodeMap.put(R.id.ButtonTools,       REMOCONCODE.REMOCON_TOOLS);
        remoconCodeMap.put(R.id.ButtonOk,       REMOCONCODE.REMOCON_ENTER);
        remoconCodeMap.put(R.id.ButtonReturn,       REMOCONCODE.REMOCON_RETURN);
        remoconCodeMap.put(R.id.ButtonReturn2,       REMOCONCODE.REMOCON_RETURN);
        remoconCodeMap.put(R.id.ButtonReturn3,       REMOCONCODE.REMOCON_RETURN);
        remoconCodeMap.put(R.id.ButtonExit,       REMOCONCODE.REMOCON_EXIT);
        remoconCodeMap.put(R.id.ButtonRed,       REMOCONCODE.REMOCON_RED);
        remoconCodeMap.put(R.id.ButtonGreen,       REMOCONCODE.REMOCON_GREEN);
        remoconCodeMap.put(R.id.ButtonYellow,       REMOCONCODE.REMOCON_YELLOW);
        remoconCodeMap.put(R.id.ButtonBlue,       REMOCONCODE.REMOCON_BLUE);
        remoconCodeMap.put(R.id.ButtonRecord,       REMOCONCODE.REMOCON_REC);
        remoconCodeMap.put(R.id.ButtonPlay,       REMOCONCODE.REMOCON_PLAY);
        remoconCodeMap.put(R.id.ButtonStop,       REMOCONCODE.REMOCON_STOP);
        remoconCodeMap.put(R.id.ButtonPause,       REMOCONCODE.REMOCON_PAUSE);
        remoconCodeMap.put(R.id.ButtonRewind,       REMOCONCODE.REMOCON_REW);
        remoconCodeMap.put(R.id.ButtonFastForward,       REMOCONCODE.REMOCON_FF);
        remoconCodeMap.put(R.id.ButtonPrevious,       REMOCONCODE.REMOCON_REWIND_RE);
        remoconCodeMap.put(R.id.ButtonNext,       REMOCONCODE.REMOCON_FORWARD_RE);
        remoconCodeMap.put(R.id.ButtonUp,       REMOCONCODE.REMOCON_UP);
        remoconCodeMap.put(R.id.ButtonDown,       REMOCONCODE.REMOCON_DOWN);
        remoconCodeMap.put(R.id.ButtonLeft,       REMOCONCODE.REMOCON_LEFT);
        remoconCodeMap.put(R.id.ButtonRight,       REMOCONCODE.REMOCON_RIGHT);
        remoconCodeMap.put(R.id.Button1,       REMOCONCODE.REMOCON_1);
        remoconCodeMap.put(R.id.Button2,       REMOCONCODE.REMOCON_2);
        remoconCodeMap.put(R.id.Button3,       REMOCONCODE.REMOCON_3);
        remoconCodeMap.put(R.id.Button4,       REMOCONCODE.REMOCON_4);
        remoconCodeMap.put(R.id.Button5,       REMOCONCODE.REMOCON_5);
        remoconCodeMap.put(R.id.Button6,       REMOCONCODE.REMOCON_6);
        remoconCodeMap.put(R.id.Button7,       REMOCONCODE.REMOCON_7);
        remoconCodeMap.put(R.id.Button8,       REMOCONCODE.REMOCON_8);
        remoconCodeMap.put(R.id.Button9,       REMOCONCODE.REMOCON_9);
        remoconCodeMap.put(R.id.Button0,       REMOCONCODE.REMOCON_0);
        remoconCodeMap.put(R.id.ButtonDash,       REMOCONCODE.REMOCON_DASH);
        remoconCodeMap.put(R.id.ButtonPre,       REMOCONCODE.REMOCON_PRECH);

        // From here on, each id is added to both tables as a pair, and the two values need not
        // name the same function. ButtonEnergySaving gives KEY_W_LINK but REMOCON_MEDIA, and
        // ButtonAnynet gives KEY_CONTENTS but REMOCON_HOTAPPS.
        keyMap.put(R.id.ButtonEnergySaving,       RemoteKey.KEY_W_LINK);
        remoconCodeMap.put(R.id.ButtonEnergySaving,       REMOCONCODE.REMOCON_MEDIA);

        keyMap.put(R.id.ButtonAnynet,       RemoteKey.KEY_CONTENTS);
        remoconCodeMap.put(R.id.ButtonAnynet,       REMOCONCODE.REMOCON_HOTAPPS);

        // ButtonEs and ButtonGuide both repeat the guide pair already used by ButtonEpg. Any of
        // the three views therefore sends KEY_GUIDE and REMOCON_GUIDE.
        keyMap.put(R.id.ButtonEs,       RemoteKey.KEY_GUIDE);
        remoconCodeMap.put(R.id.ButtonEs,       REMOCONCODE.REMOCON_GUIDE);

        keyMap.put(R.id.ButtonDigital,       RemoteKey.KEY_TV);
        remoconCodeMap.put(R.id.ButtonDigital,       REMOCONCODE.REMOCON_TV);

        keyMap.put(R.id.ButtonPictureMode,       RemoteKey.KEY_PMODE);
        remoconCodeMap.put(R.id.ButtonPictureMode,       REMOCONCODE.REMOCON_PICTURE_MODE);

        keyMap.put(R.id.ButtonSound,       RemoteKey.KEY_SRS);
        remoconCodeMap.put(R.id.ButtonSound,       REMOCONCODE.REMOCON_SRS);

        keyMap.put(R.id.ButtonTtx,       RemoteKey.KEY_TTX_MIX);
        remoconCodeMap.put(R.id.ButtonTtx,       REMOCONCODE.REMOCON_TTX);

        keyMap.put(R.id.ButtonSleep,       RemoteKey.KEY_SLEEP);
        remoconCodeMap.put(R.id.ButtonSleep,       REMOCONCODE.REMOCON_SLEEP);

        keyMap.put(R.id.ButtonEcoSolution,       RemoteKey.KEY_ESAVING);
        remoconCodeMap.put(R.id.ButtonEcoSolution,       REMOCONCODE.REMOCON_ESAVING);

        keyMap.put(R.id.ButtonAntenna,       RemoteKey.KEY_ANTENA);
        remoconCodeMap.put(R.id.ButtonAntenna,       REMOCONCODE.REMOCON_ANTENA);

        // ButtonPipFreeze maps to KEY_ZOOM1 and REMOCON_PSIZE. As with the pairs above, the two
        // names differ, so a change to one table does not follow automatically from the other.
        keyMap.put(R.id.ButtonPipFreeze,       RemoteKey.KEY_ZOOM1);
        remoconCodeMap.put(R.id.ButtonPipFreeze,       REMOCONCODE.REMOCON_PSIZE);

        keyMap.put(R.id.ButtonSubtitle,       RemoteKey.KEY_CAPTION);
        remoconCodeMap.put(R.id.ButtonSubtitle,       REMOCONCODE.REMOCON_CAPTION);

        keyMap.put(R.id.ButtonWlink,       RemoteKey.KEY_W_LINK);
        remoconCodeMap.put(R.id.ButtonWlink,       REMOCONCODE.REMOCON_HOTAPPS);

        // ButtonWlink and ButtonHomeCinema both give KEY_W_LINK and REMOCON_HOTAPPS.
        // ButtonEnergySaving shares the same RemoteKey but has a different REMOCONCODE.
        keyMap.put(R.id.ButtonHomeCinema,       RemoteKey.KEY_W_LINK);
        remoconCodeMap.put(R.id.ButtonHomeCinema,       REMOCONCODE.REMOCON_HOTAPPS);

        keyMap.put(R.id.ButtonOverscan,       RemoteKey.KEY_CONTENTS);
        remoconCodeMap.put(R.id.ButtonOverscan,       REMOCONCODE.REMOCON_CONTENTS);

        keyMap.put(R.id.ButtonAd,       RemoteKey.KEY_AD);
        remoconCodeMap.put(R.id.ButtonAd,       REMOCONCODE.REMOCON_AD);

        keyMap.put(R.id.ButtonGuide,       RemoteKey.KEY_GUIDE);
        remoconCodeMap.put(R.id.ButtonGuide,       REMOCONCODE.REMOCON_GUIDE);

        keyMap.put(R.id.ButtonDisplay,       RemoteKey.KEY_INFO);
        remoconCodeMap.put(R.id.ButtonDisplay,       REMOCONCODE.REMOCON_INFO);

        keyMap.put(R.id.ButtonList,       RemoteKey.KEY_CH_LIST);
        remoconCodeMap.put(R.id.ButtonList,       REMOCONCODE.REMOCON_CHLIST);

        keyMap.put(R.id.ButtonLastChannel,       RemoteKey.KEY_PRECH);
        remoconCodeMap.put(R.id.ButtonLastChannel,       REMOCONCODE.REMOCON_PRECH);

        keyMap.put(R.id.ButtonStereo,       RemoteKey.KEY_MTS);
        remoconCodeMap.put(R.id.ButtonStereo,       REMOCONCODE.REMOCON_MTS);

        keyMap.put(R.id.ButtonAudio,       RemoteKey.KEY_SUB_TITLE);
        remoconCodeMap.put(R.id.ButtonAudio,       REMOCONCODE.REMOCON_SUBTITLE);

        // The lettered buttons map to colour keys in reverse order: A to blue (KEY_CYAN,
        // REMOCON_BLUE), B to yellow, C to green and D to red.
        keyMap.put(R.id.ButtonA,       RemoteKey.KEY_CYAN);
        remoconCodeMap.put(R.id.ButtonA,       REMOCONCODE.REMOCON_BLUE);

        keyMap.put(R.id.ButtonB,       RemoteKey.KEY_YELLOW);
        remoconCodeMap.put(R.id.ButtonB,       REMOCONCODE.REMOCON_YELLOW);

        keyMap.put(R.id.ButtonC,       RemoteKey.KEY_GREEN);
        remoconCodeMap.put(R.id.ButtonC,       REMOCONCODE.REMOCON_GREEN);

        keyMap.put(R.id.ButtonD,       RemoteKey.KEY_RED);
        remoconCodeMap.put(R.id.ButtonD,       REMOCONCODE.REMOCON_RED);

        // buildCommandMap also places commands under these two ids: REV under the left one, and
        // FAST FORWARD or FORWARD under the right one. So one id can be looked up in all three
        // tables.
        keyMap.put(R.id.ButtonLeftFunctionButton,       RemoteKey.KEY_REWIND);
        remoconCodeMap.put(R.id.ButtonLeftFunctionButton,       REMOCONCODE.REMOCON_REW);

        keyMap.put(R.id.ButtonRightFunctionButton,       RemoteKey.KEY_FF);
        remoconCodeMap.put(R.id.ButtonRightFunctionButton,       REMOCONCODE.REMOCON_FF);

        // The ButtonFunctionButton colour ids repeat the colour pairs of the plain colour buttons.
        // In buildCommandMap they are the only ids that receive the RED, GREEN, YELLOW and BLUE
        // commands.
        keyMap.put(R.id.ButtonFunctionButtonRed,       RemoteKey.KEY_RED);
        remoconCodeMap.put(R.id.ButtonFunctionButtonRed,       REMOCONCODE.REMOCON_RED);

        keyMap.put(R.id.ButtonFunctionButtonGreen,       RemoteKey.KEY_GREEN);
        remoconCodeMap.put(R.id.ButtonFunctionButtonGreen,       REMOCONCODE.REMOCON_GREEN);

        keyMap.put(R.id.ButtonFunctionButtonYellow,       RemoteKey.KEY_YELLOW);
        remoconCodeMap.put(R.id.ButtonFunctionButtonYellow,       REMOCONCODE.REMOCON_YELLOW);

        keyMap.put(R.id.ButtonFunctionButtonBlue,       RemoteKey.KEY_CYAN);
        remoconCodeMap.put(R.id.ButtonFunctionButtonBlue,       REMOCONCODE.REMOCON_BLUE);

        // ButtonWebinos and ButtonExitWebinos reuse the menu and power pairs. buildCommandMap puts
        // a SETTINGS or MENU command under ButtonWebinos.
        keyMap.put(R.id.ButtonWebinos,       RemoteKey.KEY_MENU);
        remoconCodeMap.put(R.id.ButtonWebinos,       REMOCONCODE.REMOCON_MENU);

        keyMap.put(R.id.ButtonExitWebinos,       RemoteKey.KEY_POWER);
        remoconCodeMap.put(R.id.ButtonExitWebinos,       REMOCONCODE.REMOCON_POWER);

        keyMap.put(R.id.ButtonChannelList,       RemoteKey.KEY_CH_LIST);
        remoconCodeMap.put(R.id.ButtonChannelList,       REMOCONCODE.REMOCON_CHLIST);

        keyMap.put(R.id.ButtonPre,       RemoteKey.KEY_PRECH);

        // Ids of the 2017 screens: touch-pad swipes and tap, the power and mute keys.
        keyMap.put(R.id.remote_keyUp,       RemoteKey.KEY_UP);
        keyMap.put(R.id.remote_keyDown,       RemoteKey.KEY_DOWN);
        keyMap.put(R.id.remote_keyLeft,       RemoteKey.KEY_LEFT);
        keyMap.put(R.id.remote_keyRight,       RemoteKey.KEY_RIGHT);
        keyMap.put(R.id.remote_keyOK,       RemoteKey.KEY_ENTER);
        // btn_power and powerbtn both map to KEY_POWER and REMOCON_POWER, the same as
        // ButtonTvOnOff and not the BD_KEY_POWER of ButtonPower.
        keyMap.put(R.id.btn_power,       RemoteKey.KEY_POWER);
        keyMap.put(R.id.powerbtn,       RemoteKey.KEY_POWER);
        keyMap.put(R.id.btn_mute,       RemoteKey.KEY_MUTE);
        remoconCodeMap.put(R.id.remote_keyUp,       REMOCONCODE.REMOCON_UP);
        remoconCodeMap.put(R.id.remote_keyDown,       REMOCONCODE.REMOCON_DOWN);
        remoconCodeMap.put(R.id.remote_keyLeft,       REMOCONCODE.REMOCON_LEFT);
        remoconCodeMap.put(R.id.remote_keyRight,       REMOCONCODE.REMOCON_RIGHT);
        remoconCodeMap.put(R.id.remote_keyOK,       REMOCONCODE.REMOCON_ENTER);
        remoconCodeMap.put(R.id.btn_power,       REMOCONCODE.REMOCON_POWER);
        remoconCodeMap.put(R.id.powerbtn,       REMOCONCODE.REMOCON_POWER);
        remoconCodeMap.put(R.id.btn_mute,       REMOCONCODE.REMOCON_MUTE);
        remoconCodeMap.put(R.id.ButtonPre,       REMOCONCODE.REMOCON_PRECH);

    }

    // The second argument is not used
    public static Object getRemoconCodeObject(int keyCode, int count) {

        // SparseArray.get returns null for an id with no entry. The value comes back as a plain
        // Object, whereas getRemoconCode casts the same lookup to REMOCONCODE.
        return remoconCodeMap.get(keyCode);
    }

    // Assigns the commands of the given remote to view ids by their names
    public static void buildCommandMap(IrRemoteData irRemoteData) {

        // A new array is created on each call, so commands from a previously loaded remote are
        // dropped, not merged. Any id the new remote has no command for then gives null from
        // getCommand.
        commandMap = new SparseArray();

        // Commands are visited in the iteration order of irRemoteData.commands.values(). When two
        // commands land on the same id, the one visited last wins; for example, SOURCE, INPUT and
        // INPUT 1 all go to ButtonSource.
        Iterator it = irRemoteData.commands.values().iterator();

        while (it.hasNext()) {

            // Each value is cast to EncodedSettingsParser, so the collection must hold only that
            // type or the cast throws ClassCastException. getIpAddress() must not return null,
            // because equals is called on its result.
            EncodedSettingsParser button = (EncodedSettingsParser) it.next();

            // Matching is exact and case-sensitive: a name such as "Power On" or "POWER ON "
            // matches none of these strings. A command whose name is not listed in this chain is
            // skipped and gets no id.
            if (button.getIpAddress().equals("POWER ON"))
                commandMap.put(R.id.ButtonTvOn, button);

            if (button.getIpAddress().equals("POWER OFF"))
                commandMap.put(R.id.ButtonTvOff, button);

            // A single POWER command fills both ButtonPower and ButtonTvOnOff, so either view
            // sends it. If the remote also has POWER ON and POWER OFF, those go to the separate
            // ButtonTvOn and ButtonTvOff ids.
            if (button.getIpAddress().equals("POWER")) {
                commandMap.put(R.id.ButtonPower, button);
                commandMap.put(R.id.ButtonTvOnOff, button);
            }

            // The digit names map to the same ids that getDigitKeyCode returns. For example, '5'
            // becomes R.id.Button5 there, and getCommand on that id gives the command named "5".
            if (button.getIpAddress().equals("0")) {
                commandMap.put(R.id.Button0, button);
            }

            if (button.getIpAddress().equals("1")) {
                commandMap.put(R.id.Button1, button);
            }

            if (button.getIpAddress().equals("2")) {
                commandMap.put(R.id.Button2, button);
            }

            if (button.getIpAddress().equals("3")) {
                commandMap.put(R.id.Button3, button);
            }

            if (button.getIpAddress().equals("4")) {
                commandMap.put(R.id.Button4, button);
            }

            if (button.getIpAddress().equals("5")) {
                commandMap.put(R.id.Button5, button);
            }

            if (button.getIpAddress().equals("6")) {
                commandMap.put(R.id.Button6, button);
            }

            if (button.getIpAddress().equals("7")) {
                commandMap.put(R.id.Button7, button);
            }

            if (button.getIpAddress().equals("8")) {
                commandMap.put(R.id.Button8, button);
            }

            if (button.getIpAddress().equals("9")) {
                commandMap.put(R.id.Button9, button);
            }


            if (button.getIpAddress().equals("VOLUME UP")) {
                commandMap.put(R.id.ButtonVolumeUp, button);
            }

            if (button.getIpAddress().equals("VOLUME DOWN")) {
                commandMap.put(R.id.ButtonVolumeDown, button);
            }

            if (button.getIpAddress().equals("CHANNEL UP")) {
                commandMap.put(R.id.ButtonChannelUp, button);
            }

            if (button.getIpAddress().equals("CHANNEL DOWN")) {
                commandMap.put(R.id.ButtonChannelDown, button);
            }

            if (button.getIpAddress().equals("MUTE")) {
                commandMap.put(R.id.ButtonMute, button);
            }


            if (button.getIpAddress().equals("SOURCE")) {
                commandMap.put(R.id.ButtonSource, button);
            }

            // INPUT and INPUT 1 compete with SOURCE for ButtonSource. With a remote that has all
            // three, only the one visited last in the loop stays reachable.
            if (button.getIpAddress().equals("INPUT")) {
                commandMap.put(R.id.ButtonSource, button);
            }

            if (button.getIpAddress().equals("INPUT 1")) {
                commandMap.put(R.id.ButtonSource, button);
            }


            // BACK and RETURN share ButtonReturn. Only ButtonReturn is filled, not ButtonReturn2
            // or ButtonReturn3, so getCommand returns null for those two ids.
            if (button.getIpAddress().equals("BACK")) {
                commandMap.put(R.id.ButtonReturn, button);
            }

            if (button.getIpAddress().equals("RETURN")) {
                commandMap.put(R.id.ButtonReturn, button);
            }

            if (button.getIpAddress().equals("ENTER")) {
                commandMap.put(R.id.ButtonOk, button);
            }


            if (button.getIpAddress().equals("LEFT")) {
                commandMap.put(R.id.ButtonLeft, button);
            }

            if (button.getIpAddress().equals("RIGHT")) {
                commandMap.put(R.id.ButtonRight, button);
            }

            if (button.getIpAddress().equals("DOWN")) {
                commandMap.put(R.id.ButtonDown, button);
            }

            if (button.getIpAddress().equals("UP")) {
                commandMap.put(R.id.ButtonUp, button);
            }

            if (button.getIpAddress().equals("EXIT")) {
                commandMap.put(R.id.ButtonExit, button);
            }

            if (button.getIpAddress().equals("TOOLS")) {
                commandMap.put(R.id.ButtonTools, button);
            }

            if (button.getIpAddress().equals("INFO")) {
                commandMap.put(R.id.ButtonInfo, button);
            }

            // MOVIE and MEDIA both go to ButtonEnergySaving. As with ButtonSource, the later of
            // the two in iteration order is kept.
            if (button.getIpAddress().equals("MOVIE")) {
                commandMap.put(R.id.ButtonEnergySaving, button);
            }

            if (button.getIpAddress().equals("MEDIA")) {
                commandMap.put(R.id.ButtonEnergySaving, button);
            }

            if (button.getIpAddress().equals("RECORD")) {
                commandMap.put(R.id.ButtonRecord, button);
            }


            if (button.getIpAddress().equals("PLAY")) {
                commandMap.put(R.id.ButtonPlay, button);
            }

            if (button.getIpAddress().equals("PAUSE")) {
                commandMap.put(R.id.ButtonPause, button);
            }

            // REV fills ButtonLeftFunctionButton, not ButtonRewind, and FAST FORWARD or FORWARD
            // fill ButtonRightFunctionButton, not ButtonFastForward. So
            // getCommand(R.id.ButtonRewind) returns null even when the remote has a REV command.
            if (button.getIpAddress().equals("REV")) {
                commandMap.put(R.id.ButtonLeftFunctionButton, button);
            }

            if (button.getIpAddress().equals("FAST FORWARD")) {
                commandMap.put(R.id.ButtonRightFunctionButton, button);
            }

            if (button.getIpAddress().equals("FORWARD")) {
                commandMap.put(R.id.ButtonRightFunctionButton, button);
            }


            // SETTINGS and MENU compete for ButtonWebinos, the same way the input names compete
            // for ButtonSource.
            if (button.getIpAddress().equals("SETTINGS")) {
                commandMap.put(R.id.ButtonWebinos, button);
            }

            if (button.getIpAddress().equals("MENU")) {
                commandMap.put(R.id.ButtonWebinos, button);
            }

            if (button.getIpAddress().equals("INTERNET")) {
                commandMap.put(R.id.ButtonAnynet, button);
            }

            // Colour commands go only to the ButtonFunctionButton ids. ButtonRed and the other
            // plain colour ids get no command from this method.
            if (button.getIpAddress().equals("RED")) {
                commandMap.put(R.id.ButtonFunctionButtonRed, button);
            }

            if (button.getIpAddress().equals("BLUE")) {
                commandMap.put(R.id.ButtonFunctionButtonBlue, button);
            }

            if (button.getIpAddress().equals("GREEN")) {
                commandMap.put(R.id.ButtonFunctionButtonGreen, button);
            }

            if (button.getIpAddress().equals("YELLOW")) {
                commandMap.put(R.id.ButtonFunctionButtonYellow, button);
            }
        }


    }

    /**
     * Reads commandMap, which is null until buildCommandMap has run once, so a call before that
     * throws NullPointerException. After a build, an id with no matched command gives null.
     */
    public static EncodedSettingsParser getCommand(int keyCode) {

        EncodedSettingsParser otherCode = (EncodedSettingsParser) commandMap.get(keyCode);
        // null here means the loaded remote has no command under this id, for example ButtonStop,
        // which buildCommandMap never fills.
        if (otherCode == null) {
            return null;
        } else {
            return otherCode;
        }
    }

    /**
     * Looks only in keyMap, so an id that exists only in commandMap, such as ButtonTvOn or
     * ButtonTvOff, gives null here.
     */
    public static RemoteKey getKey (int keyCode) {
        RemoteKey otherCode = (RemoteKey) keyMap.get(keyCode);
        if (otherCode == null) {
            return null;
        } else {
            return otherCode;
        }
    }

    /**
     * Performs the same lookup as getRemoconCodeObject, but typed as REMOCONCODE. Ids such as
     * ButtonInput, which have only a RemoteKey, give null.
     */
    public static REMOCONCODE getRemoconCode (int keyCode) {
        REMOCONCODE otherCode = (REMOCONCODE) KeyCodeMapper.remoconCodeMap.get(keyCode);
        if (otherCode == null) {
            return null;
        } else {
            return otherCode;
        }
    }

    /**
     * Reverse lookup from a key name to a view id. keyName is turned into a RemoteKey by
     * RemoteKey.valueOf before the search, so the name must be one that valueOf accepts.
     */
    public static int getKeyCode(String keyName) {

        // indexOfValue scans the entries in ascending id order and compares values with ==, so
        // when several ids share a key the lowest id is returned. For KEY_CONTENTS that is the
        // smallest of ButtonMedia, ButtonMedia2 to ButtonMedia5, ButtonAnynet and ButtonOverscan.
        int index = keyMap.indexOfValue(RemoteKey.valueOf(keyName));
        if(index >= 0) {
            return keyMap.keyAt(index);
        } else {
            // -1 marks a key that no id maps to. Callers must check for it before using the result
            // as a view id.
            return -1;
        }
    }

    /**
     * Maps a digit character to its keypad view id, for example '7' to R.id.Button7. These are the
     * same ids buildCommandMap fills for commands named "0" to "9".
     */
    public static int getDigitKeyCode(char digit){
        switch(digit) {
            case '0':
                return R.id.Button0;
            case '1':
                return R.id.Button1;
            case '2':
                return R.id.Button2;
            case '3':
                return R.id.Button3;
            case '4':
                return R.id.Button4;
            case '5':
                return R.id.Button5;
            case '6':
                return R.id.Button6;
            case '7':
                return R.id.Button7;
            case '8':
                return R.id.Button8;
            case '9':
                return R.id.Button9;
            // Any other character, such as '-' or ' ', gives -1. ButtonDash is not reachable
            // through this method, so a dash has to be sent by id.
            default:
                return -1;
        }
    }
}
