package unnamed;

import java.nio.ByteBuffer;

/**
 * One binary frame: a two-byte header length, the JSON header (event, data, from) and the
 * payload bytes.
 */
public class ChannelResponse {

    private final ByteBuffer data;

    ChannelResponse(ByteBuffer data) {
        this.data = data;
    }

    public ByteBuffer getData() {
        return data;
    }
}
