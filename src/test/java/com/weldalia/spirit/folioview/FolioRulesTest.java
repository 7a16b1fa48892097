/*
 * Tests FolioXmlReader and NavigationController directly, without an activity. Manifest parsing
 * maps orientation values to SupportedOrientations, with unknown ones mapped to NONE. It reads
 * right binding and uses the id as the title when none is given. It rejects non-XML, a wrong root,
 * a missing id, an empty folio and duplicate article ids. Reading an article fails on a bad page
 * size or a missing file and leaves the article unparsed. The navigation test follows the start
 * position, which jumps are recorded for back, and how goToLastSavedPosition unwinds them.
 */
package com.weldalia.spirit.folioview;

import android.net.Uri;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.weldalia.spirit.foliomodel.SupportedOrientations;
import com.weldalia.spirit.foliomodel.parser.FolioReaderException;
import com.weldalia.spirit.foliomodel.parser.FolioXmlReader;
import com.weldalia.spirit.folioview.controller.NavigationController;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.model.ScrollPosition;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;

import static com.weldalia.spirit.folioview.FolioActivityTest.graph;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FolioRulesTest {

  @Rule public TemporaryFolder _tmp = new TemporaryFolder();

  @After
  public void tearDown() {
    OpenHelperManager.releaseHelper();
  }

  private static Folio read(String xml) throws FolioReaderException {
    return graph(FolioXmlReader.class).readTopLevelFolioXml(new ByteArrayInputStream(xml.getBytes()), Uri.parse("file:///f"));
  }

  @Test
  public void manifestAttributesAndErrors() throws Exception {
    // Each pair is an attribute value and the expected constant. "sideways" must map to NONE
    // rather than fail.
    final String[][] orientations = {{"portrait", "PORTRAIT_ONLY"}, {"landscape", "LANDSCAPE_ONLY"}, {"both", "PORTRAIT_AND_LANDSCAPE"}, {"sideways", "NONE"}};
    for (String[] o : orientations) {
      final Folio folio = read("<folio id='f' orientation='" + o[0] + "'><article id='a'/></folio>");
      assertEquals(SupportedOrientations.valueOf(o[1]), folio.getSupportedOrientations());
      assertFalse(folio.isRightBinding());
      // With no title attribute, the folio's id is used as its title.
      assertEquals("f", folio.getTitle());
    }
    assertTrue(read("<folio id='f' binding='right'><article id='a'/><article id='b'/></folio>").isRightBinding());

    final String[] bad = {"not xml", "<library id='f'/>", "<folio title='t'><article id='a'/></folio>",
      "<folio id='f'/>", "<folio id='f'><article id='a'/><article id='a'/></folio>"};
    for (String xml : bad) {
      try {
        read(xml);
        fail("read " + xml);
      } catch (FolioReaderException expected) {
        // rejected
      }
    }

    // article files: a page needs src, width and height; a missing file fails too
    final File root = _tmp.newFolder();
    // Under root, article a gets a file whose width is not a number, and article b gets no folder
    // at all.
    final Folio folio = graph(FolioXmlReader.class).readTopLevelFolioXml(new ByteArrayInputStream(
      "<folio id='f'><article id='a'/><article id='b'/></folio>".getBytes()), Uri.fromFile(root));
    new File(root, "a").mkdirs();
    FolioActivityTest.write(new File(root, "a/Article.xml"), "<article><page src='p.png' width='x' height='2'/></article>");
    // Index 0 fails on the width "x" and index 1 on the missing file. Both must stay unparsed.
    for (int i = 0; i < 2; i++) {
      try {
        graph(FolioXmlReader.class).readArticle(folio.getArticles().get(i));
        fail();
      } catch (FolioReaderException expected) {
        assertFalse(folio.getArticles().get(i).isParsed());
      }
    }
  }

  @Test
  public void backStackAndStartPosition() throws Exception {
    final NavigationController nav = graph(NavigationController.class);
    final Folio folio = read("<folio id='f'><article id='a'/><article id='b'/><article id='c'/></folio>");
    // The stored focus index 2 becomes the current article when the folio is set, and there is no
    // previous position yet.
    folio.setScrollPosition(new ScrollPosition(2));
    nav.setCurrentFolio(folio);
    assertEquals(2, nav.getCurrentArticleIndex());
    assertFalse(nav.canGoToPreviousReadingPosition());

    final int[] saved = {0};
    // Counts each position the controller records for back.
    nav.getNewPositionSavedSignal().add(v -> saved[0]++);
    // Trace from index 2: the jump to 0 records 2 (count 1). The second jump to 0 stays on the
    // same article and records nothing. Index 3 is past the last index, 2, and is ignored. The
    // jump to 1 records 0 (count 2). The jump to 2 with false moves without recording.
    nav.goToArticle(0, true);
    nav.goToArticle(0, true);
    nav.goToArticle(3, true);
    nav.goToArticle(1, true);
    nav.goToArticle(2, false);
    assertEquals(2, saved[0]);
    assertTrue(nav.canGoToPreviousReadingPosition());
    // The first return goes to 0, the most recent position recorded. The second goes to 2, and the
    // third finds nothing left and stays at 2.
    nav.goToLastSavedPosition();
    assertEquals(new ScrollPosition(0), folio.getScrollPosition());
    nav.goToLastSavedPosition();
    assertEquals(2, nav.getCurrentArticleIndex());
    assertFalse(nav.canGoToPreviousReadingPosition());
    nav.goToLastSavedPosition();
    assertEquals(2, nav.getCurrentArticleIndex());
  }
}
