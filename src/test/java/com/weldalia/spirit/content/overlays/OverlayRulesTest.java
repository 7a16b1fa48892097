/*
 * Checks overlay rules below the activity level: which image view a raster overlay becomes per
 * orientation, how a hyperlink becomes a button that follows its link only while shown, when the
 * lifecycle delegate fires its autostart, and that slideshow state is kept per folio. Overlays are
 * built through the graph's overlay factory against an article in a temporary portrait folio with
 * one 20x30 image.
 */
package com.weldalia.spirit.content.overlays;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.content.ContentFactory;
import com.weldalia.spirit.foliomodel.Dimension;
import com.weldalia.spirit.foliomodel.HyperlinkOverlay;
import com.weldalia.spirit.foliomodel.ImageOverlay;
import com.weldalia.spirit.foliomodel.ImageSequenceOverlay;
import com.weldalia.spirit.foliomodel.MultiStateOverlay;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.foliomodel.RasterAsset;
import com.weldalia.spirit.foliomodel.SupportedOrientations;
import com.weldalia.spirit.folioview.FolioActivity;
import com.weldalia.spirit.folioview.FolioActivityTest;
import com.weldalia.spirit.folioview.controller.WindowLocation;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.Orientation;
import com.weldalia.spirit.utils.ActivityLifecycleService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import static com.weldalia.spirit.folioview.FolioActivityTest.graph;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OverlayRulesTest {
    @Rule public TemporaryFolder _tmp = new TemporaryFolder();
    /**
     * Robolectric's application serves as the context for every view built here.
     */
    private final Context _context = RuntimeEnvironment.getApplication();

    private Article article() throws Exception {
        return article("f");
    }

    /**
     * Each call writes a new folder with a/p.png at 20x30 and wraps it in a portrait-only folio
     * with the given id holding one article, "a".
     */
    private Article article(String folioId) throws Exception {
        File dir = _tmp.newFolder();
        new File(dir, "a").mkdirs();
        FolioActivityTest.png(new File(dir, "a/p.png"), 20, 30);
        Folio folio = new Folio(folioId, "F", Uri.fromFile(dir), SupportedOrientations.PORTRAIT_ONLY, false);
        Article article = new Article("a", "A");
        folio.addArticle(article);
        return article;
    }

    private IOverlayView build(Article article, Overlay overlay, Orientation orientation) {
        // The service is only an injection target; building views needs its injected overlay
        // factory.
        BackgroundAudioService service = new BackgroundAudioService();
        MainApplication.getApplication().getApplicationGraph().inject(service);
        // No fourth argument is given; the result is null when the overlay has nothing for that
        // orientation.
        return service._overlayFactory.contentForOverlay(_context, article, overlay, null, orientation);
    }

    @Test
    public void imageBranches() throws Exception {
        Article article = article();
        ImageOverlay raster = new ImageOverlay("r");
        raster.contentDescriptionForAutomation = "raster";
        raster.portraitAsset = new RasterAsset("p.png", new Dimension(20, 30));
        raster.portraitPdfThumbnail = raster.portraitAsset;
        // A raster asset with a thumbnail gives a crossfade view of two children and carries the
        // automation description.
        ViewGroup crossfade = (ViewGroup) build(article, raster, Orientation.PORTRAIT).getView();
        assertTrue(crossfade instanceof CrossfadeOverlayView);
        assertEquals(2, crossfade.getChildCount());
        assertEquals("raster", crossfade.getContentDescription());

        ShadowLog.clear();
        // Only portrait assets are set, so landscape yields null and logs the missing asset under
        // the OVERLAYS tag.
        assertNull(build(article, raster, Orientation.LANDSCAPE));
        assertTrue(ShadowLog.getLogsForTag("OVERLAYS").get(0).msg.contains("asset is NULL for LANDSCAPE"));
    }

    @Test
    public void hyperlinkBecomesTrackedLessButtonRunningItsLinkWhileRegistered() throws Exception {
        Article article = article();
        HyperlinkOverlay link = new HyperlinkOverlay("h");
        link.uri = "http://example.com/h";
        link.landscapeBounds = new Rect(0, 0, 20, 30);
        link.upStateAssetUri = "p.png";
        link.downStateAssetUri = "p.png";
        link.contentDescriptionForAutomation = "link";
        // Only landscape bounds are set, so portrait yields no view.
        assertNull(build(article, link, Orientation.PORTRAIT));

        ButtonOverlayView button = (ButtonOverlayView) build(article, link, Orientation.LANDSCAPE);
        assertEquals("link", button.getContentDescription());
        StateListDrawable states = (StateListDrawable) ((ImageView) button.getChildAt(0)).getDrawable();
        // The up and down images become a two-state drawable.
        assertEquals(2, states.getStateCount());

        ShadowLog.clear();
        // Before being shown the button starts nothing; after setShown(true) it opens the link,
        // and after setShown(false) it stops again.
        button.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        button.getLifecycleDelegate().setShown(true);
        button.performClick();
        assertEquals(Uri.parse(link.uri), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData());
        button.getLifecycleDelegate().setShown(false);
        button.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // No OVERLAYS log line from the clicks may mention analytics.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("OVERLAYS")) {
            assertFalse(item.msg, item.msg.contains("analytics"));
        }
    }

    /**
     * A delegate with autostart on whose onAutoStart only counts calls, so the tests can see when
     * and how often it fires.
     */
    private static class Starts extends OverlayLifecycleDelegate {
        final AtomicInteger _starts = new AtomicInteger();

        Starts(int delay, Executor executor, ActivityLifecycleService lifecycle) {
            super(new ImageSequenceOverlayView(null, new ImageSequenceOverlay("s"),
                    RuntimeEnvironment.getApplication(), Orientation.PORTRAIT, null, null), true, delay, executor, lifecycle, null);
        }

        @Override
        public void onAutoStart() {
            _starts.incrementAndGet();
        }
    }

    @Test
    public void autoStartRules() throws Exception {
        // A real thread pool, so delayed starts run on other threads and are waited for.
        Executor executor = Executors.newCachedThreadPool();
        ActivityLifecycleService lifecycle = graph(ActivityLifecycleService.class);

        Starts delayed = new Starts(150, executor, lifecycle);
        delayed.setShown(true);
        // A 150 ms delay means nothing fires at the moment the delegate is shown.
        assertEquals(0, delayed._starts.get());
        FolioActivityTest.await(() -> delayed._starts.get() == 1);
        // Focus after the autostart has fired does not fire it again.
        delayed.onFocus();
        Thread.sleep(50);
        assertEquals("starts once", 1, delayed._starts.get());
        delayed.onUnfocus();
        // After unfocus, showing again arms a second autostart.
        delayed.setShown(true);
        FolioActivityTest.await(() -> delayed._starts.get() == 2);

        // a state hidden before the delay ends starts nothing; shown again, it plays
        ImageSequenceOverlay sequence = new ImageSequenceOverlay("h");
        sequence.autoStart = true;
        sequence.autoStartDelay = 150;
        ImageSequenceOverlayView hidden = new ImageSequenceOverlayView(null, sequence, _context, Orientation.PORTRAIT, null, lifecycle);
        hidden.getLifecycleDelegate().setShown(true);
        // The blocker is added right after showing, so the 150 ms start finds the state hidden and
        // plays nothing, even after 400 ms and a drained looper.
        hidden.getLifecycleDelegate().addVisibilityBlocker(this);
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        assertFalse(hidden.isPlaying());
        hidden.getLifecycleDelegate().removeVisibilityBlocker(this);
        // Removing the blocker lets the pending sequence start playing.
        FolioActivityTest.await(hidden::isPlaying);

        // With delay 0 and no executor the start runs at once on the calling thread, so the count
        // is 1 right after setShown.
        Starts inline = new Starts(0, null, null);
        inline.setShown(true);
        assertEquals(1, inline._starts.get());

        Activity folioActivity = Robolectric.buildActivity(FolioActivity.class).get();
        Starts paused = new Starts(150, executor, lifecycle);
        paused.setShown(true);
        // A pause signal for a FolioActivity cancels the pending start.
        lifecycle.getActivityPausedSignal().dispatch(folioActivity);
        Thread.sleep(400);
        assertEquals(0, paused._starts.get());

        Starts near = new Starts(150, executor, lifecycle);
        near.setShown(true);
        // Each of onNear, onFar and manuallyStart before the delay ends leaves its count at 0
        // after 400 ms.
        near.onNear(1, WindowLocation.AFTER);
        Starts far = new Starts(150, executor, lifecycle);
        far.setShown(true);
        far.onFar(2, WindowLocation.BEFORE);
        Starts manual = new Starts(150, executor, lifecycle);
        manual.setShown(true);
        manual.manuallyStart();
        Thread.sleep(400);
        assertEquals(0, near._starts.get() + far._starts.get() + manual._starts.get());
    }

    @Test
    public void slideshowStateIsKeptPerFolio() throws Exception {
        MultiStateOverlay show = new MultiStateOverlay("m");
        show.portraitBounds = new Rect(0, 0, 20, 30);
        show.states.add(new MultiStateOverlay.State("s1"));
        show.states.add(new MultiStateOverlay.State("s2"));
        Article first = article("f");
        Article other = article("g");
        // The same overlay object is given to articles in folios "f" and "g".
        first.setContent(null, null, Collections.<Overlay>singletonList(show));
        other.setContent(null, null, Collections.<Overlay>singletonList(show));
        // Each slideshow call builds a new view, so state 1 set through the first folio must come
        // from stored state; the other folio still starts at 0.
        slideshow(first).showState(1);
        assertEquals(1, slideshow(first).getCurrentState());
        assertEquals(0, slideshow(other).getCurrentState());
    }

    private MultiStateOverlayView slideshow(Article article) {
        // Builds the whole article view in portrait; the slideshow is its first child.
        View view = graph(ContentFactory.class).createArticleView(_context, article, Orientation.PORTRAIT);
        return (MultiStateOverlayView) ((ViewGroup) view).getChildAt(0);
    }
}
