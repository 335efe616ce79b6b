/*
 * Shows a first-run introduction as six swipeable slides on the MaterialIntroActivity base. Each
 * slide is built the same way, with shared background, button and accent colors and its own image,
 * title and description. The slides walk through the app's main features in the order they are
 * added in onCreate.
 */
package com.ElvoVia.GUI;

import agency.tango.materialintroscreen.MaterialIntroActivity;

import android.os.Bundle;

import unnamed.LibraryLoader;
import unnamed.SlideBuilder;

public class ElvoViaIntro extends MaterialIntroActivity {
    static {
        // Runs once when the class loads, before any instance exists, so vector drawables such as
        // the slide images can be used by the time onCreate builds the slides.
        LibraryLoader.setVectorSupportEnabled(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slides appear in the order addSlide is called, after super.onCreate has set up the
        // activity. Titles and descriptions are read through getString at this point, so they use
        // the locale in effect when the screen is created.
        addSlide(new SlideBuilder()
                .backgroundColor(R.color.intro_background)
                .buttonsColor(R.color.fab_white_color)
                .accentColor(R.color.fab_white_color)
                .image(R.drawable.ic_screen_mirroring)
                .title(getString(R.string.find_tv))
                .description(getString(R.string.screen_companion_ww))
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.intro_background)
                .buttonsColor(R.color.fab_white_color)
                .accentColor(R.color.fab_white_color)
                .image(R.drawable.ic_remote_control)
                .title(getString(R.string.install_remote))
                .description(getString(R.string.screen_full_remote))
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.intro_background)
                .buttonsColor(R.color.fab_white_color)
                .accentColor(R.color.fab_white_color)
                .image(R.drawable.ic_folder)
                .title(getString(R.string.open_create_key))
                .description(getString(R.string.screen_fav_list))
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.intro_background)
                .buttonsColor(R.color.fab_white_color)
                .image(R.drawable.ic_btn_prev)
                .accentColor(R.color.fab_white_color)
                .title(getString(R.string.right_left))
                .description(getString(R.string.screen_standard))
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.intro_background)
                .buttonsColor(R.color.fab_white_color)
                .image(R.drawable.ic_dlna_server)
                .accentColor(R.color.fab_white_color)
                .title(getString(R.string.dlna_server))
                .description(getString(R.string.dlna_server_description))
                .build());

        addSlide(new SlideBuilder()
                .backgroundColor(R.color.intro_background)
                .buttonsColor(R.color.fab_white_color)
                .image(R.drawable.ic_dlna_browser)
                .accentColor(R.color.fab_white_color)
                .title(getString(R.string.dlna_gallery))
                .description(getString(R.string.dlna_gallery_description))
                .build());
    }
}
