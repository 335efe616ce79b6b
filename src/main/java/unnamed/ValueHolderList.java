/*
 * Wraps a list of ValueHolder objects; getHolders returns the stored list itself.
 */
package unnamed;

import java.util.List;

import com.yandex.metrica.impl.data.kd;

public class ValueHolderList {

    private List<ValueHolder<? extends kd>> holders;

    public List<ValueHolder<? extends kd>> getHolders() {
        return holders;
    }

}
