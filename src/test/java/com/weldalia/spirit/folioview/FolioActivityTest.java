/*
 * Drives FolioActivity through Robolectric on folios written to temporary folders. It covers
 * opening by path or Uri, saving the position on pause and reopening from the library, the table
 * of contents, back, swipe and HUD, orientation rules, and closing on bad input or lost storage.
 * launch keeps one controller and closes the previous activity before starting another. create
 * builds activities that are never tracked, which lets a test look at failures right after
 * onCreate. Static helpers write folios and PNGs, fetch graph objects and wait for background
 * work; FolioRulesTest reuses graph and write.
 */
package com.weldalia.spirit.folioview;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.weldalia.spirit.LibraryActivity;
import com.weldalia.spirit.MainApplication;
import com.weldalia.spirit.R;
import com.weldalia.spirit.folioview.controller.NavigationController;
import com.weldalia.spirit.folioview.model.FolioViewModel;
import com.weldalia.spirit.folioview.view.FolioDrawerLayout;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.FolioPart;
import com.weldalia.spirit.persistence.ApplicationOpenHelper;
import com.weldalia.spirit.persistence.PersistenceManager;
import com.weldalia.spirit.utils.concurrent.BackgroundExecutor;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolioActivityTest {

  /**
   * TemporaryFolder deletes every written folio after each test.
   */
  @Rule public TemporaryFolder _tmp = new TemporaryFolder();
  /**
   * Holds only the activity started by launch; activities built by create are not tracked.
   */
  private ActivityController<FolioActivity> _controller;

  @After
  public void tearDown() throws Exception {
    // Closing first makes the pause-time save reach the executor before awaitSaves queues its
    // markers. Releasing the helper last lets those saves finish with the database open.
    close();
    awaitSaves();
    OpenHelperManager.releaseHelper();
  }

  // the pool has 3 threads: once 3 markers meet, every earlier task (the saves) is done
  public static void awaitSaves() throws Exception {
    // Four parties: the three markers and this thread. The timed await fails the test if the
    // markers are not all running within five seconds.
    final CyclicBarrier barrier = new CyclicBarrier(4);
    for (int i = 0; i < 3; i++) {
      // Runnable cannot throw checked exceptions, so an interrupt or a broken barrier is rethrown
      // unchecked.
      graph(BackgroundExecutor.class).execute(() -> { try { barrier.await(); } catch (Exception e) { throw new RuntimeException(e); } });
    }
    barrier.await(5, TimeUnit.SECONDS);
  }

  // A folio "issue1" with articles a0..a<n-1> titled A0.., each a 20x30 PNG page.
  public static File writeFolio(File dir, String manifest, String attrs, int n) throws Exception {
    // attrs is inserted as raw text, so callers pass whole attributes such as
    // orientation="portrait", or "" for none.
    final StringBuilder xml = new StringBuilder("<folio id=\"issue1\" title=\"Issue 1\" " + attrs + ">");
    for (int i = 0; i < n; i++) {
      xml.append("<article id=\"a").append(i).append("\" title=\"A").append(i).append("\"/>");
      // Each article id names its folder: article a1 lives in dir/a1 with its own Article.xml and
      // p.png.
      final File article = new File(dir, "a" + i);
      article.mkdirs();
      // The page's declared width and height match the PNG written next to it.
      write(new File(article, "Article.xml"), "<article><page src=\"p.png\" width=\"20\" height=\"30\"/></article>");
      png(new File(article, "p.png"), 20, 30);
    }
    write(new File(dir, manifest), xml.append("</folio>").toString());
    return dir;
  }

  public static void png(File file, int w, int h) throws Exception {
    try (FileOutputStream out = new FileOutputStream(file)) {
      // The quality argument is ignored for lossless PNG.
      Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  public static void write(File file, String text) throws Exception {
    // Files.write creates the file or truncates an existing one, which lets tests overwrite a
    // manifest or article in place.
    Files.write(file.toPath(), text.getBytes("UTF-8"));
  }

  public static <T> T graph(Class<T> type) {
    return MainApplication.getApplication().getApplicationGraph().get(type);
  }

  /**
   * Polls every 20 ms for up to 5 seconds. After each sleep, pending main-looper work runs, so
   * results that background tasks post to the main thread get delivered. A condition that is
   * already true returns at once.
   */
  public static void await(BooleanSupplier done) throws Exception {
    final long end = System.currentTimeMillis() + 5000;
    while (!done.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  private Intent intent(Object dir) {
    // The folder goes in as a String extra. Another test passes a Uri under the same key.
    return new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", dir.toString());
  }

  private File folio(String attrs, int n) throws Exception {
    return writeFolio(_tmp.newFolder(), "Folio.xml", attrs, n);
  }

  private void close() {
    if (_controller != null) {
      // Calling finish first means any code that checks isFinishing during pause, stop or destroy
      // sees true.
      _controller.get().finish();
      _controller.pause().stop().destroy();
      _controller = null;
    }
  }

  private FolioActivity launch(Intent intent) {
    close();
    // setup runs the whole start-up through resume and makes the activity visible.
    _controller = Robolectric.buildActivity(FolioActivity.class, intent).setup();
    return _controller.get();
  }

  private FolioActivity create(Intent intent) {
    // Only onCreate runs, which is enough to see whether the activity finishes itself because of
    // its inputs.
    return Robolectric.buildActivity(FolioActivity.class, intent).create().get();
  }

  private static FolioDrawerLayout root(FolioActivity activity) {
    return (FolioDrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
  }

  private static String shownTitle(FolioActivity activity) {
    // The drawer's first child holds the article views. Its first child is the shown article, and
    // that view's first child is the page image.
    final ViewGroup article = (ViewGroup) ((ViewGroup) root(activity).getChildAt(0)).getChildAt(0);
    final ImageView page = (ImageView) article.getChildAt(0);
    assertNotNull(page.getDrawable());
    // The page's content description carries the article title, such as A0.
    return page.getContentDescription().toString();
  }

  private static void touch(FolioActivity activity, int action, long down, long at, float x) {
    // The event time is down plus at, and y stays at 100, so only x and timing vary between calls.
    activity.onTouchEvent(MotionEvent.obtain(down, down + at, action, x, 100, 0));
  }

  @Test
  public void opensFolioFromItsFolderAndParsesItInBackground() throws Exception {
    FolioActivity activity = launch(intent(folio("orientation=\"portrait\"", 3).getAbsolutePath()));
    final Folio folio = graph(FolioViewModel.class).getCurrentFolio();
    assertTrue(folio.isViewable() && folio.isInstalled());
    // A folio opened straight from a folder is recorded on the "internal" volume.
    assertEquals("internal", folio.getVolumeId());
    for (FolioPart part : folio.getPartsMap().values()) {
      assertTrue(part.isInstalled());
    }
    assertEquals("A0", shownTitle(activity));
    // Articles are parsed in the background after the first page is already shown, so this waits
    // for every one of them.
    await(() -> folio.getArticles().stream().allMatch(Article::isParsed));

    // another folio (id issue2) by a Uri, another manifest name, right binding: starts at the last article
    final File right = writeFolio(_tmp.newFolder(), "Other.xml", "orientation=\"both\" binding=\"right\"", 3);
    final File manifest = new File(right, "Other.xml");
    write(manifest, new String(Files.readAllBytes(manifest.toPath()), "UTF-8").replace("issue1", "issue2"));
    activity = launch(new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class)
      .putExtra("folio_dir", Uri.fromFile(right)).putExtra("folio_manifest", "Other.xml"));
    // With right binding and three articles, reading starts at index 2, whose title is A2.
    assertEquals("A2", shownTitle(activity));
  }

  @Test
  public void savesOnPauseAndLibraryReopensAtSavedArticle() throws Exception {
    FolioActivity activity = launch(intent(folio("orientation=\"portrait\"", 3)));
    // Passing false moves to the article without recording the old position for back.
    graph(NavigationController.class).goToArticle(1, false);
    // Pausing starts the save on the background executor, so the read below has to poll.
    _controller.pause();
    // read back through a second manager: rows, not the cached instance
    final PersistenceManager fresh = new PersistenceManager(graph(ApplicationOpenHelper.class));
    // An exception while the save is still in progress counts as not saved yet.
    await(() -> { try { return !fresh.loadFolios().isEmpty(); } catch (Exception e) { return false; } });
    final Folio saved = fresh.loadFolios().get(0);
    assertNotSame(graph(FolioViewModel.class).getCurrentFolio(), saved);
    // The focus index is 1, from the goToArticle call above.
    assertEquals(1, saved.getScrollPosition().getFocusIndex());
    assertTrue(saved.isViewable());
    // The local storage id joins the folio id and the article id with "/".
    assertEquals("issue1/a2", saved.getArticles().get(2).getLocalStorageId());

    // The activity is resumed so that it is in the foreground again when home is selected.
    _controller.resume();
    // Home must start LibraryActivity and finish this activity.
    activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
    final Intent toLibrary = shadowOf(activity).getNextStartedActivity();
    assertEquals(LibraryActivity.class.getName(), toLibrary.getComponent().getClassName());
    assertTrue(activity.isFinishing());
    close();

    final LibraryActivity library = Robolectric.buildActivity(LibraryActivity.class, toLibrary).setup().get();
    // The library's content view is a list whose items are folio titles.
    final ListView list = (ListView) ((ViewGroup) library.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals("Issue 1", list.getAdapter().getItem(0));
    // Clicking the folio starts FolioActivity. launch runs it, and it must open at the saved
    // article A1.
    shadowOf(list).performItemClick(0);
    activity = launch(shadowOf(library).getNextStartedActivity());
    assertEquals("A1", shownTitle(activity));
  }

  @Test
  public void tocSwipeBackAndHud() throws Exception {
    ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
    final FolioActivity activity = launch(intent(folio("orientation=\"portrait\"", 3)));
    final Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    final MenuItem back = menu.findItem(R.id.folioMenuItemBack);
    final FolioDrawerLayout root = root(activity);
    // Back stays hidden until a jump leaves a previous position to return to.
    assertFalse(back.isVisible());

    activity.onOptionsItemSelected(menu.findItem(R.id.folioMenuItemToc));
    assertTrue(root.isDrawerOpen(Gravity.LEFT));
    // The menu key closes the open drawer.
    activity.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
    assertFalse(root.isDrawerOpen(Gravity.LEFT));
    activity.onOptionsItemSelected(menu.findItem(R.id.folioMenuItemToc));
    // The drawer's second child is the table-of-contents list. Clicking item 2 jumps to A2 and
    // closes the drawer.
    shadowOf((ListView) root.getChildAt(1)).performItemClick(2);
    assertFalse(root.isDrawerOpen(Gravity.LEFT));
    assertEquals("A2", shownTitle(activity));
    assertTrue(back.isVisible());

    // Back returns to A0 and hides itself, because no earlier position remains.
    activity.onOptionsItemSelected(back);
    assertEquals("A0", shownTitle(activity));
    assertFalse(back.isVisible());

    final long t = SystemClock.uptimeMillis();
    // Moving from x 400 to 100 within 40 ms is a leftward swipe that advances one article, from A0
    // to A1.
    touch(activity, MotionEvent.ACTION_DOWN, t, 0, 400);
    touch(activity, MotionEvent.ACTION_MOVE, t, 20, 250);
    touch(activity, MotionEvent.ACTION_UP, t, 40, 100);
    assertEquals("A1", shownTitle(activity));

    // a tap shows the HUD, the timer hides it, a second tap (the first one cleared the focus) shows it again,
    // and a third with no view focused. Robolectric's Activity.getCurrentFocus reports only what is set on its
    // shadow: pass it the window's
    for (int i = 0; i < 3; i++) {
      shadowOf(activity).setCurrentFocus(i < 2 ? activity.getWindow().getCurrentFocus() : null);
      assertSame(i < 2 ? root : null, activity.getCurrentFocus());
      final long tap = SystemClock.uptimeMillis();
      touch(activity, MotionEvent.ACTION_DOWN, tap, 0, 100);
      touch(activity, MotionEvent.ACTION_UP, tap, 0, 100);
      // The action bar must be showing within 400 ms of the tap and hidden again within another 5
      // seconds.
      ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
      assertTrue(activity.getActionBar().isShowing());
      ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
      assertFalse(activity.getActionBar().isShowing());
    }
  }

  @Test
  public void orientationIsRequestedAndFollowed() throws Exception {
    // With no orientation attribute, the activity shows error_invalid_folio_orientation and
    // finishes.
    final FolioActivity none = create(intent(folio("", 2)));
    // Idling the looper lets the posted toast and finish run.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(none.isFinishing());
    assertEquals(none.getString(R.string.error_invalid_folio_orientation), ShadowToast.getTextOfLatestToast());

    // the device is in portrait: a landscape folio asks for landscape and waits for the rotation
    final FolioActivity waiting = create(intent(folio("orientation=\"landscape\"", 2)));
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, waiting.getRequestedOrientation());
    // While waiting for the rotation, nothing is added to the content view.
    assertEquals(0, ((ViewGroup) waiting.findViewById(android.R.id.content)).getChildCount());

    // turned, the folio read again from its folder shows the article that was shown
    final FolioActivity activity = launch(intent(folio("orientation=\"both\"", 2)));
    graph(NavigationController.class).goToArticle(1, false);
    // "+land" switches the device to landscape. The configuration change recreates the activity,
    // so a new instance must show A1.
    RuntimeEnvironment.setQualifiers("+land");
    _controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
    // 10 ms of looper time lets the recreated activity read the folio again and show the article.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    assertNotSame(activity, _controller.get());
    assertEquals("A1", shownTitle(_controller.get()));
  }

  @Test
  public void closesOnBadStartFailedParseOrLostStorage() throws Exception {
    final Application app = RuntimeEnvironment.getApplication();
    // Each create below must finish: no extras, an unknown folioId, a folder without a manifest,
    // and a manifest that is not well formed.
    assertTrue(create(new Intent(app, FolioActivity.class)).isFinishing());
    assertTrue(create(new Intent(app, FolioActivity.class).putExtra("folioId", "nope")).isFinishing());
    assertTrue(create(intent(_tmp.newFolder())).isFinishing());
    final File unreadable = _tmp.newFolder();
    write(new File(unreadable, "Folio.xml"), "<folio id=");
    assertTrue(create(intent(unreadable)).isFinishing());

    final File badArticle = folio("orientation=\"portrait\"", 3);
    // Article a2's page has no width or height, so its background parse fails after the first page
    // is shown. That failure must close the activity with the same toast.
    write(new File(badArticle, "a2/Article.xml"), "<article><page src=\"p.png\"/></article>");
    final FolioActivity failed = launch(intent(badArticle));
    await(failed::isFinishing);
    assertEquals(failed.getString(R.string.error_invalid_folio_orientation), ShadowToast.getTextOfLatestToast());

    final FolioActivity activity = launch(intent(folio("orientation=\"portrait\"", 1)));
    final File files = app.getFilesDir();
    // The files directory is emptied and replaced by a plain file. Only direct children are
    // deleted, so the assert passes only if none of them was a non-empty folder.
    for (File f : files.listFiles()) {
      f.delete();
    }
    assertTrue(files.delete() && files.createNewFile());
    // The unmount broadcast, with storage now missing, must make the activity finish.
    app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_UNMOUNTED, Uri.parse("file:///sdcard")));
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(activity.isFinishing());
    // Removes the plain file left in place of the directory.
    files.delete();
  }

  @Test
  public void aboutShowsLocalStorageIds() throws Exception {
    final FolioActivity activity = launch(intent(folio("orientation=\"portrait\"", 2)));
    // The About dialog lists the folio id and then the current article's local storage id.
    graph(NavigationController.class).goToArticle(1, true);
    activity.onOptionsItemSelected(new RoboMenuItem(R.id.folioMenuItemAbout));
    final CharSequence message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    assertEquals("Folio ID: issue1\nArticle ID: issue1/a1", message.toString());
  }
}
