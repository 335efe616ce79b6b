/*
 * Wraps either a container or an item under a string id, with isItem recording which one was set;
 * only items carry a parent id.
 */
package unnamed;

import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class DirectoryEntry {

    private Container container;
    private Item item;
    private String id;
    private String parentId;
    private boolean isItem;

    /**
     * Container entries keep item null and have no parent id.
     */
    public DirectoryEntry(String id, Container c) {
        this.id = id;
        this.container = c;
        this.parentId = null;
        this.isItem = false;
    }

    public DirectoryEntry(String id, Item i, String parentId) {
        this.id = id;
        this.item = i;
        this.parentId = parentId;
        this.isItem = true;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * Returns null for containers.
     */
    public Item getItem() {
        return item;
    }

    /**
     * Returns the stored parent id only for item entries, so containers always yield null.
     */
    public String getParentId() {
        String result = null;
        if (isItem && parentId != null) {
            result = parentId;
        }
        return result;
    }

    public boolean isItem() {
        return isItem;
    }

}
