/*
 * Collects a slide's settings in one Bundle under SlideFragment's keys through chained setters,
 * each returning the same builder; build then creates a SlideFragment whose arguments are a copy
 * of that Bundle.
 */
package unnamed;

import android.os.Bundle;

import agency.tango.materialintroscreen.SlideFragment;

/**
 * Builds one intro slide: colours are colour resources, the image a drawable resource.
 */
public class SlideBuilder {
    private final Bundle args = new Bundle();

    public SlideBuilder backgroundColor(int colorRes) {
        // Each setter overwrites any value stored earlier under the same key, so calling one twice
        // keeps only the last value.
        args.putInt(SlideFragment.BACKGROUND_COLOR, colorRes);
        return this;
    }

    public SlideBuilder buttonsColor(int colorRes) {
        args.putInt(SlideFragment.BUTTONS_COLOR, colorRes);
        return this;
    }

    public SlideBuilder accentColor(int colorRes) {
        args.putInt(SlideFragment.ACCENT_COLOR, colorRes);
        return this;
    }

    public SlideBuilder image(int drawableRes) {
        args.putInt(SlideFragment.IMAGE, drawableRes);
        return this;
    }

    public SlideBuilder title(String title) {
        args.putString(SlideFragment.TITLE, title);
        return this;
    }

    public SlideBuilder description(String description) {
        args.putString(SlideFragment.DESCRIPTION, description);
        return this;
    }

    public SlideFragment build() {
        SlideFragment slide = new SlideFragment();
        // The copy means later setter calls, or a second build, leave the arguments of a slide
        // already built unchanged.
        slide.setArguments(new Bundle(args));
        return slide;
    }
}
