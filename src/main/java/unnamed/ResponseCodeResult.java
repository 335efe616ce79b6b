package unnamed;

/**
 * Wraps a ResponseCode as the payload that RemoteControlPlugin attaches to parsed responses.
 */
public class ResponseCodeResult implements Payload<ResponseCode> {

    private static final long serialVersionUID = -6971787170838689680L;

    final private ResponseCode result;

    public ResponseCodeResult(final ResponseCode result) {
        this.result = result;
    }

}
