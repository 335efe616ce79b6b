package unnamed;

import java.util.HashMap;

import org.teleal.cling.support.model.DIDLObject$Class;
import org.teleal.cling.support.model.WriteStatus;
import org.teleal.cling.support.model.container.Container;

public class DirectoryRegistry {

    private static HashMap<String, DirectoryEntry> entries = new HashMap<>();
    private static DirectoryEntry root;

    static {
        root = createRootEntry();
    }

    protected static DirectoryEntry createRootEntry() {
        DirectoryEntry entry;
        final Container rootContainer = new Container();
        rootContainer.a("0");
        rootContainer.b("-1");
        rootContainer.c("Root Directory");
        rootContainer.d("GNaP Media Server");
        rootContainer.a(false);
        rootContainer.b(false);
        DIDLObject$Class rootClass = new DIDLObject$Class("root");
        rootClass.b("Root");
        rootClass.a("0");
        rootContainer.a(rootClass);
        rootContainer.a(WriteStatus.NOT_WRITABLE);
        rootContainer.a(Integer.valueOf(0));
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

    public static void putEntry(String id, DirectoryEntry entry) {
        entries.put(id, entry);
    }

    public static void reset() {
        entries.clear();
        root = createRootEntry();
    }

}
