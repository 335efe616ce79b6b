/*
 * Request message that stores one payload in its params bundle under Payload.PAYLOAD_KEY,
 * replacing any earlier payload.
 */
package unnamed;

public class EmpRequest extends EmpMessage {

    public EmpRequest(Operation operation) {
        super(operation);
    }

    public void putPayload(Payload<?> payload) {
        getParams().putSerializable(Payload.PAYLOAD_KEY, payload);
    }
}
