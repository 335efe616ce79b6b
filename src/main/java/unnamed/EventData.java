package unnamed;

/**
 * A keyboard push of the RemoteControl plugin: the event and its two data fields (data1, data2).
 * For a sync both carry the TV's text, base64-encoded.
 */
public class EventData {

    private final KeyboardEvent type;
    private final String data;
    private final String text;

    public EventData(KeyboardEvent type, String data, String text) {
        this.type = type;
        this.data = data;
        this.text = text;
    }

    public KeyboardEvent getType() {
        return type;
    }

    /** data1 of the push. */
    public String getData() {
        return data;
    }

    /** data2 of the push. */
    public String getText() {
        return text;
    }
}
