/*
 * Holds one value of a kd subtype, readable only through getValue.
 */
package unnamed;

import com.yandex.metrica.impl.data.kd;

public class ValueHolder<T extends kd> {

    T value;

    public T getValue() {
        return value;
    }
}
