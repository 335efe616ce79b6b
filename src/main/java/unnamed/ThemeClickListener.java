/*
 * Handles a tap on a theme thumbnail by animating it, saving the theme named by its content
 * description, and notifying the host activity. It then waits 500 ms and rebuilds the grid so the
 * mark moves to the new choice.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.view.View;

class ThemeClickListener implements View.OnClickListener {
	final ThemePickerDialog dialog;

	ThemeClickListener(ThemePickerDialog themePickerDialog) {
		dialog = themePickerDialog;
	}

	@Override
	public void onClick(View v) {
		BezierAnimator.animateScale(v, null);

		// valueOf throws unless the description is a BackgroundStyle constant name; populateThemes
		// sets it from the theme name array.
		BackgroundStyle selectedStyle = BackgroundStyle.valueOf(v.getContentDescription().toString());
		AppSettings.putStringSetting(dialog.getContext(), AppSettingKey.CURRENT_VECTOR_THEME, selectedStyle.name());

		if (dialog.activity != null) {
			dialog.activity.onThemeChanged(selectedStyle.name());
		}

		if (v.getParent().getParent() instanceof GridLayout) {
			new Handler(Looper.getMainLooper()).postDelayed(new DelayedHighlightRunnable(this, v), 500L);
		}
	}
}
