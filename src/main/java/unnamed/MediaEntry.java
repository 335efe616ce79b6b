/*
 * Represents one entry in a media-server browse list: a DIDL container, a DIDL item, or a
 * placeholder with only a title and an art URI. Each entry is tied to the service it came from.
 * isContainer records which kind was given, and getContainer and getItem return the wrapped object
 * only when it is of the matching kind, otherwise null. Equality and hashing use only the DIDL id,
 * so placeholders, whose id is null, all equal each other.
 */
package unnamed;

import org.jupnp.model.meta.Service;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

public class MediaEntry {
    private String id;
    private DIDLObject item;
    private Service service;
    private Boolean isContainer;
    private boolean isPlaceholder = false;
    private String title;
    private String uri;

    public MediaEntry(String title, String albumArtURI, Service service) {
        this.service = service;
        // A placeholder counts as a container, yet getContainer still returns null for it because
        // no DIDL object is set.
        this.isPlaceholder = true;
        this.title = title;
        this.uri = albumArtURI;
        isContainer = true;
    }

    public MediaEntry(Container container, Service service) {
        this.service = service;
        this.item = container;
        this.id = container.getId();
        isContainer = true;
    }

    public MediaEntry(Item item, Service service) {
        this.service = service;
        this.item = item;
        this.id = item.getId();
        isContainer = false;
    }

    public boolean isPlaceholder() {
        return isPlaceholder;
    }

    public Container getContainer() {
        Container container = null;
        if (isContainer)
            container = (Container) item;
        return container;
    }

    public Item getItem() {
        Item item = null;
        if (!isContainer)
            item = (Item) this.item;
        return item;
    }

    public Service getService() {
        return service;
    }

    public Boolean isContainer() {
        return isContainer;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MediaEntry that = (MediaEntry) o;

        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Placeholders show their own title and wrapped objects show their DIDL title; an entry
        // with neither shows an empty string.
        if (this.item == null && this.title != null) return this.title;
        if (this.item != null)
            return item.getTitle();
        return "";
    }
}
