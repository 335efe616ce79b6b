/*
 * Keeps a process-wide map from id to DirectoryEntry, seeded with a root container registered
 * under id "0" whose parent id is "-1". All state is static, so every caller shares the same map
 * and root, and reset rebuilds both from scratch.
 */
package unnamed;

import java.util.HashMap;

import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.WriteStatus;
import org.jupnp.support.model.container.Container;

public class DirectoryRegistry {

    private static HashMap<String, DirectoryEntry> entries = new HashMap<>();
    private static DirectoryEntry root;

    static {
        root = createRootEntry();
    }

    /**
     * Besides building the root, this puts it into the map, so each call replaces whatever entry
     * is stored under "0".
     */
    protected static DirectoryEntry createRootEntry() {
        DirectoryEntry entry;
        final Container rootContainer = new Container();
        rootContainer.setId("0");
        rootContainer.setParentID("-1");
        rootContainer.setTitle("Root Directory");
        rootContainer.setCreator("GNaP Media Server");
        rootContainer.setRestricted(false);
        rootContainer.setSearchable(false);
        DIDLObject.Class rootClass = new DIDLObject.Class("root");
        rootClass.setFriendlyName("Root");
        rootClass.setValue("0");
        rootContainer.setClazz(rootClass);
        rootContainer.setWriteStatus(WriteStatus.NOT_WRITABLE);
        rootContainer.setChildCount(Integer.valueOf(0));
        entry = new DirectoryEntry("0", rootContainer);
        entries.put("0", entry);
        return entry;
    }

    public static DirectoryEntry getRoot() {
        return root;
    }

    public static DirectoryEntry getEntry(String id) {
        DirectoryEntry result = null;
        if (entries.containsKey(id)) {
            result = entries.get(id);
        }
        return result;
    }

    public static boolean containsEntry(String id) {
        return entries.containsKey(id);
    }

    /**
     * An existing entry with the same id is overwritten without notice.
     */
    public static void putEntry(String id, DirectoryEntry entry) {
        entries.put(id, entry);
    }

    /**
     * Clearing first and then recreating the root guarantees that "0" is present again after a
     * reset.
     */
    public static void reset() {
        entries.clear();
        root = createRootEntry();
    }

}
