/*
 * Pairs an Operation with a parameter Bundle created fresh for each instance. getParams hands out
 * that live bundle, so callers and subclasses such as EmpRequest add parameters by mutating it
 * directly.
 */
package unnamed;

import android.os.Bundle;

public class EmpMessage {

    private static final Operation UNKNOWN_OPERATION = new UnknownOperation();

    private Operation operation;
    private Bundle params;

    public EmpMessage(Operation operation) {
        this.operation = operation;
        this.params = new Bundle();
    }

    public Operation getOperation() {
        return operation;
    }

    public Bundle getParams() {
        return params;
    }

    public void setOperation(Operation operation) {
        this.operation = operation;
    }

    @Override
    public String toString() {
        // Includes the bundle's own string form, so a logged message shows its parameters.
        return "EmpMessage{" +
                "operation=" + operation +
                ", params=" + params +
                '}';
    }
}
