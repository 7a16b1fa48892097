/*
 * Turns the folio's XML manifest into a Folio with its article list, and later, on demand, each
 * article's own Article.xml into pages and overlays. readTopLevelFolioXml reads only article ids
 * and titles; readArticle fills one article at a time. Both walk the document with a pull parser,
 * reading attributes at each start tag and relying on skipTag or a recursive read to leave the
 * parser on the matching end tag before the next nextTag. The attribute helpers turn missing or
 * malformed values into XmlPullParserException or runtime exceptions, which the two public methods
 * wrap in FolioReaderException.
 */
package com.weldalia.spirit.foliomodel.parser;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;

import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.Asset;
import com.weldalia.spirit.foliomodel.AudioOverlay;
import com.weldalia.spirit.foliomodel.ButtonOverlay;
import com.weldalia.spirit.foliomodel.Dimension;
import com.weldalia.spirit.foliomodel.HyperlinkOverlay;
import com.weldalia.spirit.foliomodel.ImageOverlay;
import com.weldalia.spirit.foliomodel.ImagePanOverlay;
import com.weldalia.spirit.foliomodel.ImageSequenceOverlay;
import com.weldalia.spirit.foliomodel.MultiStateOverlay;
import com.weldalia.spirit.foliomodel.OnEventOverlayBinding;
import com.weldalia.spirit.foliomodel.OpenLinkAction;
import com.weldalia.spirit.foliomodel.Overlay;
import com.weldalia.spirit.foliomodel.PdfAsset;
import com.weldalia.spirit.foliomodel.RasterAsset;
import com.weldalia.spirit.foliomodel.ScrollableFrameOverlay;
import com.weldalia.spirit.foliomodel.SupportedOrientations;
import com.weldalia.spirit.foliomodel.VideoOverlay;
import com.weldalia.spirit.foliomodel.WebviewOverlay;
import com.weldalia.spirit.model.Article;
import com.weldalia.spirit.model.Folio;
import com.weldalia.spirit.utils.BaseXmlParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Reads the folio manifest and the article files (formats in README).
 */
@Singleton
public class FolioXmlReader extends BaseXmlParser {

    /**
     * Resolved against each article's root URI in readArticle, so every article has its own
     * folder.
     */
    private static final String ARTICLE_FILE = "Article.xml";

    /**
     * Used only for its content resolver, which opens article files by URI.
     */
    private final Context _context;

    @Inject
    public FolioXmlReader(Context context) {
        _context = context;
    }

    /**
     * Parses the manifest from the given stream and always closes it in the finally block, so the
     * caller hands over the stream. The root URI is stored on the Folio as given; articles are
     * created with only id and title and are filled later by readArticle.
     */
    public Folio readTopLevelFolioXml(InputStream input, Uri root) throws FolioReaderException {
        try {
            final XmlPullParser parser = createParser(input);
            parser.nextTag();
            // The first tag must be <folio>; anything else makes require throw, which is reported
            // as an unreadable manifest.
            parser.require(XmlPullParser.START_TAG, null, "folio");
            // A missing or empty id fails the whole manifest, while a missing title falls back to
            // the id; an empty title is kept as it is because only null is tested.
            final String id = required(parser, "id");
            final String title = parser.getAttributeValue(null, "title");
            // Only binding="right" marks the folio right-bound; a missing or other value means
            // left binding, which NavigationController uses to pick the starting article.
            final Folio folio = new Folio(id, title != null ? title : id, root,
                    orientations(parser.getAttributeValue(null, "orientation")),
                    "right".equals(parser.getAttributeValue(null, "binding")));
            // Each pass starts at a direct child of <folio>; the loop ends at </folio> because
            // nextTag then returns END_TAG. Children other than <article> are skipped whole.
            while (parser.nextTag() == XmlPullParser.START_TAG) {
                if ("article".equals(parser.getName())) {
                    final String articleId = required(parser, "id");
                    // Article ids must be unique: with ids a, b, a the third element throws
                    // instead of replacing the first.
                    if (folio.getPartsMap().containsKey(articleId)) {
                        throw new FolioReaderException("Duplicate article id " + articleId);
                    }
                    final String articleTitle = parser.getAttributeValue(null, "title");
                    folio.addArticle(new Article(articleId, articleTitle != null ? articleTitle : articleId));
                }
                // Runs for articles too, moving past any nested content so the next nextTag lands
                // on the next sibling.
                skipTag(parser);
            }
            // A manifest with no <article> children is rejected, so a returned folio has at least
            // one article.
            if (folio.getArticles().isEmpty()) {
                throw new FolioReaderException("Folio " + id + " has no article");
            }
            return folio;
        } catch (XmlPullParserException | IOException e) {
            throw new FolioReaderException("Unreadable folio manifest", e);
        } finally {
            close(input);
        }
    }

    // Reads <article folder>/Article.xml once; concurrent callers wait for the first.
    public void readArticle(Article article) throws FolioReaderException {
        // Locking on the article object lets different articles parse in parallel while calls for
        // the same one run in turn.
        synchronized (article) {
            if (article.isParsed()) {
                return;
            }
            // The file name is appended to the root URI as one encoded path segment.
            final Uri uri = Uri.withAppendedPath(article.getRootUri(), ARTICLE_FILE);
            InputStream input = null;
            try {
                input = _context.getContentResolver().openInputStream(uri);
                final XmlPullParser parser = createParser(input);
                parser.nextTag();
                parser.require(XmlPullParser.START_TAG, null, "article");
                // Pages and overlays are collected locally and handed over in one setContent call,
                // so a failure part-way leaves the article as it was instead of half filled.
                Asset portrait = null;
                Asset landscape = null;
                final List<Overlay> overlays = new ArrayList<Overlay>();
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    if ("page".equals(parser.getName())) {
                        // Any orientation other than exactly landscape, including none, makes this
                        // the portrait page; a second page for the same orientation replaces the
                        // first.
                        final boolean isLandscape = "landscape".equals(parser.getAttributeValue(null, "orientation"));
                        final Asset page = readPage(parser);
                        if (isLandscape) {
                            landscape = page;
                        } else {
                            portrait = page;
                        }
                        // readPage reads only attributes, so the page element still has to be
                        // skipped to its end tag.
                        skipTag(parser);
                    } else {
                        // Every other child is an overlay; readOverlay itself stops on the
                        // element's end tag, so no skipTag follows here.
                        final Overlay overlay = readOverlay(parser);
                        if (overlay != null) {
                            overlays.add(overlay);
                        }
                    }
                }
                article.setContent(portrait, landscape, overlays);
            } catch (XmlPullParserException | IOException | RuntimeException e) {
                throw new FolioReaderException("Unreadable article " + uri, e);
            } finally {
                close(input);
            }
        }
    }

    /**
     * Closes quietly: a close failure after reading cannot change the result, and null is accepted
     * for a stream that never opened.
     */
    private static void close(InputStream input) {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException e) {
            // nothing left to read
        }
    }

    /**
     * Matching is exact and case-sensitive; a missing or unrecognised value gives NONE.
     */
    private static SupportedOrientations orientations(String value) {
        if ("portrait".equals(value)) {
            return SupportedOrientations.PORTRAIT_ONLY;
        } else if ("landscape".equals(value)) {
            return SupportedOrientations.LANDSCAPE_ONLY;
        } else if ("both".equals(value)) {
            return SupportedOrientations.PORTRAIT_AND_LANDSCAPE;
        }
        return SupportedOrientations.NONE;
    }

    /**
     * Shared by pages and overlay assets: src, width and height are all required and the sizes
     * must be plain integers. The suffix test ignores case, so scan.PDF becomes a PdfAsset and
     * scan.png a RasterAsset.
     */
    private static Asset readPage(XmlPullParser parser) throws XmlPullParserException {
        final String src = required(parser, "src");
        final Dimension size = new Dimension(Integer.parseInt(required(parser, "width")),
                Integer.parseInt(required(parser, "height")));
        return src.toLowerCase().endsWith(".pdf") ? new PdfAsset(src, size) : new RasterAsset(src, size);
    }

    /**
     * An empty attribute counts as missing. Passing the parser puts its current position into the
     * exception, and the message names the element, as in "<page> needs src".
     */
    static String required(XmlPullParser parser, String name) throws XmlPullParserException {
        final String value = parser.getAttributeValue(null, name);
        if (value == null || value.isEmpty()) {
            throw new XmlPullParserException("<" + parser.getName() + "> needs " + name, parser, null);
        }
        return value;
    }

    // Called at an overlay element's start tag (any child of <article> other than <page>); must
    // leave the parser at that element's end tag. Null results are dropped.
    private Overlay readOverlay(XmlPullParser parser) throws XmlPullParserException, IOException {
        // The id is read before the element name is checked, so even an unknown element without an
        // id fails the whole article instead of being skipped.
        final String id = required(parser, "id");
        final Overlay overlay;
        switch (parser.getName()) {
            case "image":
                overlay = new ImageOverlay(id);
                break;
            case "hyperlink":
                final HyperlinkOverlay link = new HyperlinkOverlay(id);
                // url is required; confirm and inApp are true only when written exactly true, and
                // the up and down state images stay null when absent.
                link.uri = required(parser, "url");
                link.requestNavigationConfirmation = flag(parser, "confirm");
                link.openInApplication = flag(parser, "inApp");
                link.upStateAssetUri = parser.getAttributeValue(null, "up");
                link.downStateAssetUri = parser.getAttributeValue(null, "down");
                overlay = link;
                break;
            case "button":
                overlay = new ButtonOverlay(id);
                break;
            case "multistate":
                final MultiStateOverlay multiState = new MultiStateOverlay(id);
                multiState.autoStart = flag(parser, "autoStart");
                // A missing delay means 0; a missing interval keeps the value the overlay was
                // constructed with, since that value is passed as the default.
                multiState.autoStartDelay = number(parser, "delay", 0);
                multiState.interval = number(parser, "interval", multiState.interval);
                overlay = multiState;
                break;
            case "web":
                final WebviewOverlay web = new WebviewOverlay(id);
                web.url = required(parser, "url");
                overlay = web;
                break;
            case "video":
                final VideoOverlay video = new VideoOverlay(id);
                video.url = required(parser, "url");
                video.autoStart = flag(parser, "autoStart");
                video.autoStartDelay = number(parser, "delay", 0);
                overlay = video;
                break;
            case "audio":
                final AudioOverlay audio = new AudioOverlay(id);
                audio.url = required(parser, "url");
                audio.autoStart = flag(parser, "autoStart");
                audio.autoStartDelay = number(parser, "delay", 0);
                overlay = audio;
                break;
            case "scrollframe":
                overlay = new ScrollableFrameOverlay(id);
                break;
            case "imagesequence":
                final ImageSequenceOverlay sequence = new ImageSequenceOverlay(id);
                sequence.autoStart = flag(parser, "autoStart");
                sequence.autoStartDelay = number(parser, "delay", 0);
                sequence.loop = flag(parser, "loop");
                // frameDuration likewise falls back to the constructor's value, and loop is off
                // unless it is exactly true.
                sequence.frameDuration = number(parser, "frameDuration", sequence.frameDuration);
                overlay = sequence;
                break;
            case "imagepan":
                overlay = new ImagePanOverlay(id);
                break;
            default:
                // The unknown element and its whole subtree are skipped, so it does not fail the
                // rest of the article.
                DpsLog.w(DpsLogCategory.OVERLAYS, "Unknown overlay <%s> skipped", parser.getName());
                skipTag(parser);
                return null;
        }
        // Without landscapeBounds the landscape bounds reuse the portrait Rect object itself; with
        // neither attribute both stay null and FolioViewUtils.addOverlays leaves the overlay out.
        overlay.portraitBounds = bounds(parser.getAttributeValue(null, "bounds"));
        final Rect landscape = bounds(parser.getAttributeValue(null, "landscapeBounds"));
        overlay.landscapeBounds = landscape != null ? landscape : overlay.portraitBounds;
        overlay.contentDescriptionForAutomation = parser.getAttributeValue(null, "description");
        // Runs until this element's own end tag, which leaves the parser where readArticle and the
        // state loop expect it.
        while (parser.nextTag() == XmlPullParser.START_TAG) {
            final String child = parser.getName();
            if ("state".equals(child)) {
                // A <state> holds nested overlays read recursively until </state>; the cast
                // assumes the current overlay is a multistate, otherwise a ClassCastException ends
                // the article read.
                final MultiStateOverlay.State state = new MultiStateOverlay.State(required(parser, "id"));
                while (parser.nextTag() == XmlPullParser.START_TAG) {
                    final Overlay inner = readOverlay(parser);
                    if (inner != null) {
                        state.overlays.add(inner);
                    }
                }
                ((MultiStateOverlay) overlay).states.add(state);
                // The parser already sits on </state>, so the skipTag below is bypassed for this
                // child.
                continue;
            }
            // Assets, frames and clicks carry only attributes; skipTag below moves past their end
            // tags, and children with any other name are skipped unread. Frames are appended in
            // document order.
            if ("asset".equals(child)) {
                readOverlayAsset(overlay, parser);
            } else if ("frame".equals(child)) {
                ((ImageSequenceOverlay) overlay).frames.add(required(parser, "src"));
            } else if ("click".equals(child)) {
                // Each <click> adds one click binding to a button overlay that opens its url with
                // the same confirm and inApp flags a hyperlink uses.
                final OnEventOverlayBinding binding = new OnEventOverlayBinding(OnEventOverlayBinding.Type.CLICK);
                binding.action = new OpenLinkAction(required(parser, "url"), flag(parser, "confirm"), flag(parser, "inApp"));
                ((ButtonOverlay) overlay).bindings.add(binding);
            }
            skipTag(parser);
        }
        return overlay;
    }

    // An <asset> without orientation serves both; role "thumbnail" (image) or "down" (button).
    private static void readOverlayAsset(Overlay overlay, XmlPullParser parser) throws XmlPullParserException {
        // No orientation, or any value other than portrait or landscape, sets both flags so one
        // asset fills both slots; portrait or landscape sets only that slot.
        final String orientation = parser.getAttributeValue(null, "orientation");
        final boolean portrait = !"landscape".equals(orientation);
        final boolean landscape = !"portrait".equals(orientation);
        final String role = parser.getAttributeValue(null, "role");
        final Asset asset = readPage(parser);
        if (overlay instanceof ImageOverlay) {
            final ImageOverlay image = (ImageOverlay) overlay;
            // Any role other than thumbnail, including none, sets the main asset; a later asset
            // for the same slot overwrites an earlier one.
            final boolean thumbnail = "thumbnail".equals(role);
            if (portrait) {
                if (thumbnail) image.portraitPdfThumbnail = asset; else image.portraitAsset = asset;
            }
            if (landscape) {
                if (thumbnail) image.landscapePdfThumbnail = asset; else image.landscapeAsset = asset;
            }
        } else if (overlay instanceof ButtonOverlay) {
            final ButtonOverlay button = (ButtonOverlay) overlay;
            // For buttons, role down sets the pressed image and anything else the normal one.
            final boolean down = "down".equals(role);
            if (portrait) {
                if (down) button.portraitDownAsset = asset; else button.portraitNormalAsset = asset;
            }
            if (landscape) {
                if (down) button.landscapeDownAsset = asset; else button.landscapeNormalAsset = asset;
            }
        } else if (overlay instanceof ScrollableFrameOverlay) {
            final ScrollableFrameOverlay frame = (ScrollableFrameOverlay) overlay;
            if (portrait) frame.portraitAsset = asset;
            if (landscape) frame.landscapeAsset = asset;
        } else {
            // Every other overlay type reaching here is cast to an image pan, so an <asset> under,
            // for example, a video overlay throws ClassCastException.
            final ImagePanOverlay pan = (ImagePanOverlay) overlay;
            if (portrait) pan.portraitAsset = asset;
            if (landscape) pan.landscapeAsset = asset;
        }
    }

    // "left,top,width,height" in page pixels.
    private static Rect bounds(String value) {
        if (value == null) {
            return null;
        }
        // Spaces around each number are trimmed; fewer than four parts throw.
        final String[] parts = value.split(",");
        final int left = Integer.parseInt(parts[0].trim());
        final int top = Integer.parseInt(parts[1].trim());
        // Width and height are added to the origin: "10,20,100,50" gives left 10, top 20, right
        // 110, bottom 70.
        return new Rect(left, top, left + Integer.parseInt(parts[2].trim()), top + Integer.parseInt(parts[3].trim()));
    }

    private static boolean flag(XmlPullParser parser, String name) {
        // Only the exact lowercase string true counts; a missing attribute, True or 1 all give
        // false.
        return "true".equals(parser.getAttributeValue(null, name));
    }

    private static int number(XmlPullParser parser, String name, int defaultValue) {
        final String value = parser.getAttributeValue(null, name);
        // Absent means the default; a present but non-integer value throws NumberFormatException,
        // which readArticle wraps.
        return value == null ? defaultValue : Integer.parseInt(value);
    }
}
