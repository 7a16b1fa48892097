/*
 * Runs FolioActivity on a two-article folio whose first article holds the overlays under test, and
 * checks the views and behaviour they produce. launch writes the folio files and sets the activity
 * up; find walks the window's views by content description; overlay writes each overlay's XML with
 * its id as description. One test covers each visual overlay type, autostart, links and
 * navigation; the other covers audio playback and its service notification. tearDown takes the
 * activity down and releases the database helper.
 */
package com.weldalia.spirit.content.overlays;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.weldalia.spirit.R;
import com.weldalia.spirit.WebViewActivity;
import com.weldalia.spirit.folioview.FolioActivity;
import com.weldalia.spirit.folioview.FolioActivityTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayFolioTest {
    /**
     * A fresh temporary folder per test holds the written folio.
     */
    @Rule public TemporaryFolder _tmp = new TemporaryFolder();
    /**
     * Null until launch runs, so tearDown only takes down an activity that exists.
     */
    private ActivityController<FolioActivity> _controller;
    /**
     * Kept so the audio test can build the absolute path of the media file.
     */
    private File _dir;

    @After
    public void tearDown() throws Exception {
        if (_controller != null) {
            // The activity goes through pause, stop and destroy before
            // FolioActivityTest.awaitSaves is called and the helper released.
            _controller.pause().stop().destroy();
            FolioActivityTest.awaitSaves();
        }
        // Runs even when launch was never reached.
        OpenHelperManager.releaseHelper();
    }

    // Folio with articles a0 (holding the overlays) and a1.
    private FolioActivity launch(String overlays) throws Exception {
        // Writes a portrait folio with two articles, a0 and a1, and returns its folder.
        File dir = _dir = FolioActivityTest.writeFolio(_tmp.newFolder(), "Folio.xml", "orientation=\"portrait\"", 2);
        // Gives the pdf overlay a real file to point at; its content does not matter here.
        Files.write(new File(dir, "a0/d.pdf").toPath(), "pdf".getBytes());
        // Replaces a0's descriptor with one 400x600 page followed by the given overlay XML.
        FolioActivityTest.write(new File(dir, "a0/Article.xml"), "<article><page src=\"p.png\" width=\"400\" height=\"600\"/>" + overlays + "</article>");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", dir.getAbsolutePath());
        // setup() drives the activity through create, start, resume and visible, so overlays are
        // built before the test looks.
        _controller = Robolectric.buildActivity(FolioActivity.class, intent).setup();
        return _controller.get();
    }

    /**
     * Depth first search; the first match in child order wins and null means none. A view without
     * a description compares as the string "null".
     */
    static View find(View view, String description) {
        if (description.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View find(String description) {
        return find(_controller.get().getWindow().getDecorView(), description);
    }

    /**
     * Example: overlay("image", "img", "", x) gives <image id="img" description="img"
     * bounds="0,0,20,30" >x</image>; id and description match so find(id) locates it.
     */
    private static String overlay(String type, String id, String attrs, String body) {
        return "<" + type + " id=\"" + id + "\" description=\"" + id + "\" bounds=\"0,0,20,30\" " + attrs + ">" + body + "</" + type + ">";
    }

    /**
     * Takes the next started activity off the shadow's queue; null when nothing was started since
     * the last call.
     */
    private Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void everyOverlayTypeShowsInTheFolioView() throws Exception {
        String image = "<asset src=\"p.png\" width=\"20\" height=\"30\"/>";
        FolioActivity activity = launch(overlay("image", "img", "", image)
                + overlay("image", "pdf", "", "<asset src=\"d.pdf\" width=\"20\" height=\"30\"/><asset role=\"thumbnail\" src=\"p.png\" width=\"20\" height=\"30\"/>")
                + overlay("hyperlink", "nav", "url=\"navto://a1\" up=\"p.png\" down=\"p.png\"", "")
                + overlay("hyperlink", "ext", "url=\"http://example.com/x\"", "")
                + overlay("hyperlink", "app", "url=\"http://example.com/y\" inApp=\"true\" confirm=\"true\"", "")
                + overlay("button", "btn", "", image + "<click url=\"http://example.com/b\" inApp=\"true\"/>")
                + overlay("multistate", "ms", "autoStart=\"true\" interval=\"500\"", "<state id=\"s1\">" + overlay("image", "i1", "", image)
                        + "</state><state id=\"s2\">" + overlay("image", "i2", "", image) + "</state>")
                + overlay("web", "web", "url=\"page.html\"", "")
                + overlay("video", "vid", "url=\"v.mp4\" autoStart=\"true\"", "")
                + overlay("scrollframe", "sf", "", image)
                + overlay("imagesequence", "seq", "", "<frame src=\"p.png\"/><frame src=\"p.png\"/>")
                + overlay("imagepan", "pan", "", image));
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem back = menu.findItem(R.id.folioMenuItemBack);
        // The plain image overlay shows its asset in an ImageView as its first child.
        assertNotNull(((ImageView) ((ViewGroup) find("img")).getChildAt(0)).getDrawable());
        ViewGroup pdf = (ViewGroup) find("pdf");
        // An image with a PDF asset and a thumbnail becomes a crossfade view with three children.
        assertTrue(pdf instanceof CrossfadeOverlayView);
        assertEquals(3, pdf.getChildCount());
        assertTrue(((ViewGroup) find("seq")).getChildAt(0) instanceof ImageView);
        assertTrue(((ViewGroup) find("sf")).getChildAt(0) instanceof ScrollView);
        assertTrue(((ViewGroup) ((ViewGroup) find("pan")).getChildAt(0)).getChildAt(0) instanceof HorizontalScrollView);
        WebView web = (WebView) ((ViewGroup) find("web")).getChildAt(0);
        // The web overlay's relative url resolves inside the article folder a0.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/a0/page.html"));

        // auto start: the video plays, the slideshow advances
        VideoView video = (VideoView) ((ViewGroup) find("vid")).getChildAt(0);
        // Waits for both autoStart overlays, the video and the slideshow, to begin playing.
        FolioActivityTest.await(() -> video.isPlaying() && ((MultiStateOverlayView) find("ms")).isPlaying());
        assertTrue(shadowOf(video).getVideoURIString().endsWith("/a0/v.mp4"));
        assertEquals(View.VISIBLE, find("i1").getVisibility());
        // Advancing the main looper by the 500 ms interval moves the slideshow from state s1 to
        // s2.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, find("i2").getVisibility());
        assertFalse(find("i1").isShown());

        // links and bindings
        find("ext").performClick();
        // A plain external link starts an activity whose data is the link.
        assertEquals(Uri.parse("http://example.com/x"), started().getData());
        find("btn").performClick();
        // A button with an inApp click hands its url to WebViewActivity as an extra.
        assertEquals("http://example.com/b", started().getStringExtra(WebViewActivity.EXTRA_URL));
        find("app").performClick();
        // With confirm set, nothing starts until the dialog's positive button is pressed.
        assertNull(started());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent inApp = started();
        assertEquals(WebViewActivity.class.getName(), inApp.getComponent().getClassName());
        assertEquals("http://example.com/y", inApp.getStringExtra(WebViewActivity.EXTRA_URL));

        assertFalse(back.isVisible());
        find("nav").performClick();
        ShadowLooper.idleMainLooper();
        assertNull(find("nav"));
        assertTrue(back.isVisible());
        assertFalse(video.isPlaying());
    }

    /**
     * Checks that clicking an audio overlay starts BackgroundAudioService with the file name as
     * title, that the service posts a notification with that title, and that a second click stops
     * it and removes the notification.
     */
    @Test
    public void audioPlaysWithItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        launch(overlay("audio", "aud", "url=\"a.mp3\"", ""));
        View audio = find("aud");
        String path = _dir + "/a0/a.mp3";
        // Registers a 1000 ms media entry for both the plain path and the file URI form, so the
        // shadow player knows the file whichever source it is given.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("file://" + path)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        audio.performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals("a.mp3", start.getStringExtra(BackgroundAudioService.EXTRA_TITLE));

        // The service is built by hand from the captured intent, since Robolectric records the
        // start without running it.
        BackgroundAudioService service = Robolectric.buildService(BackgroundAudioService.class, start).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Inflates the notification's remote views to read the title the user would see.
        View content = notification.contentView.apply(app, null);
        assertEquals("a.mp3", ((TextView) content.findViewById(R.id.notification_title)).getText().toString());

        // A second click on the same overlay stops the service.
        audio.performClick();
        assertEquals(BackgroundAudioService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.onDestroy();
        // Destroying the service leaves no notification posted.
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }
}
