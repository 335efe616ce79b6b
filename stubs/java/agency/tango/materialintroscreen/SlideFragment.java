// Stand-in for the intro library agency.tango.materialintroscreen (not served): one intro page
// with an image, a title and a description on a coloured background.
package agency.tango.materialintroscreen;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds the page in code from its arguments: background colour, image (left empty when its
 * resource id is 0), then title and description in the accent colour. The real library inflates a
 * layout file instead.
 */
public class SlideFragment extends Fragment {
    public static final String BACKGROUND_COLOR = "background_color";
    public static final String BUTTONS_COLOR = "buttons_color";
    public static final String ACCENT_COLOR = "accent_color";
    public static final String IMAGE = "image";
    public static final String TITLE = "title";
    public static final String DESCRIPTION = "description";

    public int backgroundColor() {
        return getArguments().getInt(BACKGROUND_COLOR);
    }

    public int buttonsColor() {
        return getArguments().getInt(BUTTONS_COLOR);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        LinearLayout page = new LinearLayout(getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setBackgroundColor(ContextCompat.getColor(getContext(), args.getInt(BACKGROUND_COLOR)));

        ImageView image = new ImageView(getContext());
        if (args.getInt(IMAGE) != 0) {
            image.setImageResource(args.getInt(IMAGE));
        }
        page.addView(image);

        int accent = ContextCompat.getColor(getContext(), args.getInt(ACCENT_COLOR));
        TextView title = new TextView(getContext());
        title.setText(args.getString(TITLE));
        title.setTextSize(24);
        title.setTextColor(accent);
        title.setGravity(Gravity.CENTER);
        page.addView(title);

        TextView description = new TextView(getContext());
        description.setText(args.getString(DESCRIPTION));
        description.setTextColor(accent);
        description.setGravity(Gravity.CENTER);
        page.addView(description);
        return page;
    }
}
