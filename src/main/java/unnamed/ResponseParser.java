/*
 * Classifies a decoded response string and keeps its payload, parts and frame type, all derived
 * through ResponseUtils when reset runs. The constructor calls reset, so the getters are filled as
 * soon as the object exists.
 */
package unnamed;

import java.util.List;

public class ResponseParser {
    private String name = "";
    private List parts;
    private String payload = "";
    private FrameType frameType;
    private int partCount;
    private boolean multiFrame;
    private int index;

    public ResponseParser(String name, String data, int index) {
        this.reset(name, data);
        this.index = index;
    }

    public List getParts() {
        return this.parts;
    }

    public String getPayload() {
        return this.payload;
    }

    public void reset(String name, String data) {
        this.name = name;
        // Any space marks the data as multi-frame, so the contains test already covers both prefix
        // tests.
        this.multiFrame = (data.startsWith("0000 ") || data.startsWith("0100 ") || data.contains(" "));
        this.payload = ResponseUtils.extractData(data);
        this.parts = ResponseUtils.splitResponse(data);
        this.frameType = ResponseUtils.detectFrameType(data);
        // Parts is never empty, so the count is at least one; unrecognised data gives the single
        // part "ERROR".
        this.partCount = this.parts.size();
    }

    public boolean isMultiFrame() {
        return this.multiFrame;
    }
}
