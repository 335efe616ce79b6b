/*
 * Holds one channel's order in the list, its number on the TV and its name, as built from the
 * add-channel form.
 */
package unnamed;

public class ChannelEntry {
    public Integer order;
    public Integer tvNumber;
    public String name;

    public ChannelEntry(int order, int tvNumber, String name) {
        this.order = order;
        this.tvNumber = tvNumber;
        this.name = name;
    }
}
