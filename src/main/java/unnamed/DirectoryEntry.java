package unnamed;

import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

public class DirectoryEntry {

    private Container container;
    private Item item;
    private String id;
    private String parentId;
    private boolean isItem;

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
