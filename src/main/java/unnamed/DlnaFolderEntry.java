/*
 * Holds one folder row's title, the AppSettingKey it stands for, and a mutable selected flag that
 * DlnaFolderAdapter reads to set the row's checkbox; setSelected is the only setter.
 */
package unnamed;

import com.ElvoVia.GUI.DLNAFolderSelectorActivity;

public class DlnaFolderEntry {
    final DLNAFolderSelectorActivity activity;
    private String title;
    private Boolean selected;
    private AppSettingKey item;

    public DlnaFolderEntry(DLNAFolderSelectorActivity activity, String title, Boolean selected, AppSettingKey item) {
        this.activity = activity;
        this.title = title;
        this.selected = selected;
        this.item = item;
    }

    public AppSettingKey getItem() {
        return item;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
