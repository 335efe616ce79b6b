/*
 * Dialog fragment that shows every background style as a tappable thumbnail in a grid and marks
 * the saved one. onCreateDialog captures the host activity, inflates the layout and calls
 * populateThemes. populateThemes clears the grid and rebuilds it from two parallel string arrays.
 * Each thumbnail gets a ThemeClickListener, which saves the choice and later calls populateThemes
 * again. The activity field is shared with that listener and is also the context for the new
 * views.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ElvoVia.GUI.ActivityNewMain2017;

public class ThemePickerDialog extends BaseDialogFragment {
    private GridLayout themeGrid;
    /**
     * Set only when the host is an ActivityNewMain2017; otherwise it stays null and
     * ThemeClickListener skips its theme-changed callback.
     */
    ActivityNewMain2017 activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static ThemePickerDialog newInstance() {
        ThemePickerDialog fragment = new ThemePickerDialog();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    void populateThemes(GridLayout grid) {
        if (grid == null) {
            return;
        }

        // Clearing first lets the method run again after each selection without duplicating
        // thumbnails.
        grid.removeAllViews();

        // The two arrays are parallel: index i gives a theme name and its drawable resource name,
        // so drawableNames must be at least as long as themeNames or the loop throws.
        String[] themeNames = getResources().getStringArray(R.array.values_list_background_styles);
        String[] drawableNames = getResources().getStringArray(R.array.drawable_names_list_background_styles);
        // Falls back to TANGLED_SHOALCE when no theme has been saved, so that theme is marked on
        // first open.
        String currentTheme = AppSettings.getStringSetting(getContext(), AppSettingKey.CURRENT_VECTOR_THEME, BackgroundStyle.TANGLED_SHOALCE.name());

        for (int i = 0; i < themeNames.length; i++) {
            RelativeLayout layout = new RelativeLayout(activity);

            // These sizes and margins are raw pixel counts and are not scaled for screen density.
            layout.setLayoutParams(new RelativeLayout.LayoutParams(160, 230));

            AppCompatImageView imageView = new AppCompatImageView(activity);

            //noinspection SuspiciousNameCombination
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    160, 230);

            lp.setMargins(15, 15, 15, 15);

            // Resolves the drawable by name at runtime; getIdentifier returns 0 when no drawable
            // has that name.
            imageView.setImageResource(getContext().getResources().getIdentifier(drawableNames[i], "drawable", getContext().getApplicationContext().getPackageName()));
            imageView.invalidate();

            // The content description carries the theme name that ThemeClickListener turns back
            // into a BackgroundStyle.
            imageView.setContentDescription(themeNames[i]);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(lp);
            imageView.setMinimumHeight(230);
            imageView.setMinimumWidth(160);
            imageView.setOnClickListener(new ThemeClickListener(this));

            layout.addView(imageView);

            // Only the saved theme gets a 56x56 circle centred over its thumbnail.
            if (currentTheme.equals(themeNames[i])) {
                AppCompatImageView circleMark = new AppCompatImageView(activity);

                //noinspection SuspiciousNameCombination
                RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(56, 56);
                clp.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);

                circleMark.setBackgroundResource(R.drawable.circular_icon_entity);
                circleMark.setLayoutParams(clp);
                layout.addView(circleMark);
            }

            grid.addView(layout);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if(this.getActivity() instanceof ActivityNewMain2017){
            activity = (ActivityNewMain2017) getActivity();
        }

        final View view = this.getActivity().getLayoutInflater().inflate(R.layout.layout_theme_picker, null);

        this.themeGrid = (GridLayout) view.findViewById(R.id.themeGrid);

        populateThemes(this.themeGrid);

        AlertDialogBuilder b = new AlertDialogBuilder(this.getActivity());

        b.setView(view);

        return b.create();
    }
}
