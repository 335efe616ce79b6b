package unnamed;

/**
 * Wraps a ResultCode as the payload that NNaviPlugin attaches to responses.
 */
public class ResultResponse implements Payload {

    private static final long serialVersionUID = -6971787170838689680L;

    final private ResultCode result;

    public ResultResponse(final ResultCode result) {
        this.result = result;
    }

}
