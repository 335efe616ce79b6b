package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ListView;
import android.widget.Spinner;

import com.ElvoVia.GUI.DLNAImageViewer;
import com.ElvoVia.GUI.DLNAPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.ZoomImageView;

/** The player lists the TV's media server, browses it, plays audio and shows an image. */
@RunWith(RobolectricTestRunner.class)
public class DlnaPlayerTest {

    @Test
    public void browsesServerPlaysAudioAndShowsImage() throws Exception {
        UpnpTestSupport.startTv();
        // Granted before setupActivity, so the permission is already in place when the player is
        // created.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        final DLNAPlayer player = Robolectric.setupActivity(DLNAPlayer.class);
        final Spinner servers = player.findViewById(R.id.spinnerDevices);
        final ListView list = player.findViewById(R.id.listViewFolders);
        // The spinner fills only as servers are found, so this polls; calling the listener
        // directly makes the player browse the chosen server straight away.
        LaunchCheck.waitUntil("the TV's media server", () -> {
            for (int i = 0; i < servers.getCount(); i++) {
                if (servers.getItemAtPosition(i).toString().equals("Stand-in TV media")) {
                    servers.setSelection(i);
                    servers.getOnItemSelectedListener().onItemSelected(servers, null, i, 0);
                    return true;
                }
            }
            return false;
        });
        open(list, "Music");
        open(list, "tone.wav");
        Intent play = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("audio/*", play.getType());
        assertTrue(play.getDataString().endsWith("/Music/tone.wav"));

        // picking the server again shows its root, where back offers to leave
        servers.getOnItemSelectedListener().onItemSelected(servers, null, servers.getSelectedItemPosition(), 0);
        // Browsing is asynchronous, so the test waits until the root's first entry, "Music", is
        // listed again before pressing back.
        LaunchCheck.waitUntil("the root", () -> list.getCount() > 0 && list.getItemAtPosition(0).toString().equals("Music"));
        // At the root, back asks through a dialog instead of leaving the screen.
        player.onBackPressed();
        assertEquals(player.getString(R.string.dlna_viewer_exit_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // Dismissing the dialog keeps the player open for the picture steps.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        open(list, "Pictures");
        open(list, "picture.png");
        final Intent[] started = new Intent[1];
        // The image is downloaded before the viewer starts, so the started intent is polled; the
        // one-slot array lets the lambda store it, because a lambda cannot assign to a local
        // variable.
        LaunchCheck.waitUntil("the downloaded image", () -> (started[0] = shadowOf(player).getNextStartedActivity()) != null);
        Intent show = started[0];
        assertEquals(DLNAImageViewer.class.getName(), show.getComponent().getClassName());
        ActivityController<DLNAImageViewer> viewerRun = Robolectric.buildActivity(DLNAImageViewer.class, show).setup();
        DLNAImageViewer viewer = viewerRun.get();
        assertFalse(viewer.isFinishing());
        // The viewer's first content child is expected to be the ZoomImageView that draws the
        // image.
        android.view.View image = ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(image.getClass().getName(), image instanceof ZoomImageView);
        // back from another app, the image it draws is still there
        viewerRun.pause().stop().restart().start().resume();
        // The bitmap field is private, so it is read through reflection.
        java.lang.reflect.Field shown = ZoomImageView.class.getDeclaredField("bitmap");
        shown.setAccessible(true);
        // A recycled bitmap could no longer be drawn after the activity comes back.
        assertFalse(((Bitmap) shown.get(image)).isRecycled());
    }

    /** Waits for the entry to be listed and clicks it. */
    private static void open(final ListView list, final String title) throws Exception {
        // Polls while the list is still loading, then clicks the first entry whose text equals the
        // title.
        LaunchCheck.waitUntil(title, () -> {
            for (int i = 0; i < list.getCount(); i++) {
                if (list.getItemAtPosition(i).toString().equals(title)) {
                    list.performItemClick(null, i, 0);
                    return true;
                }
            }
            return false;
        });
    }
}
