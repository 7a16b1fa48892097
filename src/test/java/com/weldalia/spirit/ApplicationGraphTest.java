/*
 * Checks the application's Dagger object graph under Robolectric: bindings for the app, context,
 * resources and graph itself, the open database helper with its tables, the download manager,
 * image loader, scheduled executor, disc-cache naming and the choice of authentication provider.
 * Types the graph does not expose through get() are reached by reflection through its linker.
 * tearDown releases the shared ImageLoader and database helper so each test starts fresh.
 */
package com.weldalia.spirit;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.weldalia.spirit.auth.AuthenticationProvider;
import com.weldalia.spirit.configuration.SettingsService;
import com.weldalia.spirit.distribution.DistributionService;
import com.weldalia.spirit.entitlement.EntitlementService;
import com.weldalia.spirit.library.operation.DownloadManager;
import com.weldalia.spirit.library.operation.StackDownloadManager;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.persistence.ApplicationOpenHelper;

import dagger.ObjectGraph;
import dagger.internal.Linker;

import java.lang.reflect.Field;

import java.util.concurrent.ScheduledExecutorService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ApplicationGraphTest {

    /**
     * Every test shares the application's single graph, so bindings created by one test can be
     * seen by the next.
     */
    private final MainApplication _app = MainApplication.getApplication();
    private final ObjectGraph _graph = _app.getApplicationGraph();
    /**
     * Set once the database helper is taken, so tearDown releases only what this test acquired.
     */
    private boolean _helperTaken;

    @After
    public void tearDown() {
        // ImageLoader is a process-wide singleton; destroying it lets the next test initialise it
        // again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        if (_helperTaken) {
            OpenHelperManager.releaseHelper();
        }
    }

    // graph.get() serves only 'injects' types: others are read from the graph's own linker, as get() does.
    @SuppressWarnings("unchecked")
    private <T> T provided(Class<T> type) throws Exception {
        // Reads the private "linker" field from the graph's runtime class.
        Field field = _graph.getClass().getDeclaredField("linker");
        field.setAccessible(true);
        Linker linker = (Linker) field.get(_graph);
        ClassLoader loader = getClass().getClassLoader();
        // Holds the linker's lock so the request and link steps are not interleaved with other
        // users of the graph.
        synchronized (linker) {
            // The first request queues the binding, linkRequested resolves it, and the second
            // request returns the linked binding, whose get() yields the instance.
            linker.requestBinding(type.getName(), getClass(), loader, false, true);
            linker.linkRequested();
            return (T) linker.requestBinding(type.getName(), getClass(), loader, false, true).get();
        }
    }

    @Test
    public void appStartBuildsTheGraph() throws Exception {
        // The app must be bound as Application, MainApplication and Context; resources and the
        // graph itself come from the same objects.
        assertSame(_app, provided(Application.class));
        assertSame(_app, provided(MainApplication.class));
        assertSame(_app, provided(Context.class));
        assertSame(_app.getResources(), provided(Resources.class));
        assertSame(_graph, provided(ObjectGraph.class));

        var helper = _graph.get(ApplicationOpenHelper.class);
        // Marked before the asserts so tearDown releases the helper even when an assert fails.
        _helperTaken = true;
        assertTrue(helper.isOpen());
        // Tables for both Folio and Article must exist once the graph is built.
        assertTrue(helper.getDao(Folio.class).isTableExists());
        assertTrue(helper.getDao(Article.class).isTableExists());

        assertTrue(provided(DownloadManager.class) instanceof StackDownloadManager);
        assertTrue(provided(ImageLoader.class).isInited());

        var executor = provided(ScheduledExecutorService.class);
        // Runs one task to read the worker thread's name and shuts the pool down so its thread
        // does not outlive the test.
        String thread = executor.submit(() -> Thread.currentThread().getName()).get();
        executor.shutdown();
        assertTrue(thread, thread.startsWith("ScheduledExecutor"));
    }

    @Test
    public void imageCacheNamesIgnoreTheQuery() throws Exception {
        // Names must ignore the query string: "cover.jpg?v=1" and "cover.jpg?v=2&x=?" map to the
        // same file, equal to the MD5 name of the bare URL, while "back.jpg?v=1" differs.
        var cache = provided(ImageLoader.class).getDiscCache();
        String name = cache.get("http://host/img/cover.jpg?v=1").getName();
        assertEquals(name, cache.get("http://host/img/cover.jpg?v=2&x=?").getName());
        assertEquals(new Md5FileNameGenerator().generate("http://host/img/cover.jpg"), name);
        assertNotEquals(name, cache.get("http://host/img/back.jpg?v=1").getName());
    }

    @Test
    public void providerFollowsTheContentViewerSetting() throws Exception {
        // Overrides only the "ContentViewer" setting to "true"; every other path reads the real
        // resources.
        SettingsService viewerOn = new SettingsService(_app.getResources()) {
            @Override
            public String getString(String path) {
                return "ContentViewer".equals(path) ? "true" : super.getString(path);
            }
        };
        // With the default settings the viewer flag is off and the graph's provider is the
        // EntitlementService.
        assertFalse(_graph.get(SettingsService.class).isAdobeContentViewer());
        assertSame(_graph.get(EntitlementService.class), provided(AuthenticationProvider.class));
        // A fresh module given the overridden settings returns the graph's DistributionService
        // instead.
        assertSame(_graph.get(DistributionService.class),
                new ApplicationModule(_app).provideAuthenticationProvider(viewerOn));
    }
}
