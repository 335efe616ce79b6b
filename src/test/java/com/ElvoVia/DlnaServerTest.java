/*
 * Holds two tests of the phone's media-server screens. The first writes three small files served
 * through UpnpTestSupport.MediaProvider, ticks the first and third folder entries, starts the
 * server service, and uses MediaBrowser.FOUND to check what the TV finds: videos and pictures but
 * no music, and then the server's loss after stop. The second changes one entry, backs out,
 * declines the change, and checks that music sharing is back to its earlier value.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ElvoVia.GUI.DLNAFolderSelectorActivity;
import com.ElvoVia.GUI.DLNAServerActivity;
import com.ElvoVia.Services.WireUpnpService;
import com.ElvoVia.Utils.SettingUtils;

import dlna.mediaserver.ContentDirectoryService;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Scanner;

import org.jupnp.support.model.BrowseFlag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import tv.MediaBrowser;

/** The phone's media server shares the chosen categories to the TV, and stops. */
@RunWith(RobolectricTestRunner.class)
public class DlnaServerTest {

    @Test
    public void startSharesChosenCategoriesAndStopWithdrawsServer() throws Exception {
        UpnpTestSupport.startTv();
        // FOUND is static and persists across tests, so it is cleared first, before it can hold
        // this server's lines.
        MediaBrowser.FOUND.clear();
        File dir = Files.createTempDirectory("media").toFile();
        // Each file holds its own kind's name, so reading "video" from the fetched file shows the
        // right file was served.
        for (String kind : new String[]{"video", "audio", "images"}) {
            Files.write(new File(dir, kind + ".bin").toPath(), kind.getBytes());
        }
        // The provider reads this static directory, so it is set before the provider is
        // registered.
        UpnpTestSupport.MediaProvider.dir = dir;
        Robolectric.setupContentProvider(UpnpTestSupport.MediaProvider.class, "media");

        // Share videos and pictures, not music.
        DLNAFolderSelectorActivity selector = Robolectric.setupActivity(DLNAFolderSelectorActivity.class);
        ListView folders = selector.findViewById(R.id.listSharedFolders);
        shadowOf(folders).performItemClick(0);
        shadowOf(folders).performItemClick(2);

        DLNAServerActivity screen = Robolectric.setupActivity(DLNAServerActivity.class);
        LaunchCheck.tap(screen.findViewById(R.id.btn_start));
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping start must start WireUpnpService.
        assertEquals(WireUpnpService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());

        // The stand-in TV browses the phone's server and fetches a shared file.
        String shared = "SmartTV Wifi Remote: Videos/video sample ";
        // Each matching line of FOUND ends with the item's URL after its last space, which the
        // next lines take out and open.
        LaunchCheck.waitUntil(shared, () -> MediaBrowser.FOUND.stream().anyMatch(l -> l.contains(shared)));
        String video = MediaBrowser.FOUND.stream().filter(l -> l.contains(shared)).findFirst().get();
        try (InputStream in = new URL(video.substring(video.lastIndexOf(' ') + 1)).openStream()) {
            // Scanner.next reads the first token of the served file, which should be the text
            // "video".
            assertEquals("video", new Scanner(in).next());
        }
        // A TV that asks for all children at once (count 0) gets the videos too.
        String all = new ContentDirectoryService().browse("1", BrowseFlag.DIRECT_CHILDREN, "*", 0, 0, null).getResult();
        // The DIDL result doubles as the failure message, so a failed check shows what was
        // returned.
        assertTrue(all, all.contains("video sample"));
        LaunchCheck.waitUntil("the pictures", () -> MediaBrowser.FOUND.stream().anyMatch(l -> l.contains("SmartTV Wifi Remote: Pictures/images sample ")));
        // Music was left unticked, so no line found for this server may contain a Music path.
        for (String line : MediaBrowser.FOUND) assertFalse(line, line.contains("Music/"));

        LaunchCheck.tap(screen.findViewById(R.id.btn_stop));
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices();
        // The last service start should be the stop request, which is marked with the STOP_SERVICE
        // extra.
        Intent stop = started.get(started.size() - 1);
        assertTrue(stop.getBooleanExtra("STOP_SERVICE", false));
        // The browser's report of the lost server comes later, so it is polled.
        LaunchCheck.waitUntil("the server withdrawn", () -> MediaBrowser.FOUND.contains("Browser lost media server SmartTV Wifi Remote"));
    }

    @Test
    public void declinedFolderChangesAreUndone() {
        DLNAFolderSelectorActivity selector = Robolectric.setupActivity(DLNAFolderSelectorActivity.class);
        // Records the starting value, so the test holds whatever the default sharing setting is.
        boolean music = SettingUtils.dlnaIsMusicSharingEnabled(selector);
        // Entry 1 is the music entry, so this click changes the value recorded above.
        shadowOf((ListView) selector.findViewById(R.id.listSharedFolders)).performItemClick(1);
        selector.onBackPressed();
        // android.R.id.button2 is the dialog's negative button, which declines the change.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(music, SettingUtils.dlnaIsMusicSharingEnabled(selector));
    }
}
