/*
 * Posted by ThemeClickListener only after it checks that the clicked thumbnail's grandparent is a
 * GridLayout; when run, it rebuilds that grid so the selection mark moves.
 */
package unnamed;

import android.support.v7.widget.GridLayout;
import android.view.View;

class DelayedHighlightRunnable implements Runnable {
	final ThemeClickListener listener;
	final View clickedView;

	DelayedHighlightRunnable(ThemeClickListener themeClickListener, View view) {
		listener = themeClickListener;
		clickedView = view;
	}

	@Override
	public void run() {
		listener.dialog.populateThemes((GridLayout) clickedView.getParent().getParent());
	}
}
