package com.weldalia.spirit.content.overlays.binding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.weldalia.spirit.R;
import com.weldalia.spirit.WebViewActivity;
import com.weldalia.spirit.debug.log.DpsLog;
import com.weldalia.spirit.debug.log.DpsLogCategory;
import com.weldalia.spirit.foliomodel.OpenLinkAction;
import com.weldalia.spirit.folioview.controller.NavigationController;
import com.weldalia.spirit.folioview.model.FolioViewModel;
import com.weldalia.spirit.model.Article;

import java.util.List;

import javax.inject.Inject;

public class OverlayActionTasks {

    public static class ParallelActionTask {
    }

    /**
     * Opens a link: "navto://<article id>" goes to that article of the folio; any other link opens
     * outside the app, or in WebViewActivity when it opens in the app.
     */
    public static class OpenLinkActionTask {
        /**
         * The prefix check is case-sensitive, and the rest of the uri is taken as the article id.
         */
        public static final String ARTICLE_SCHEME = "navto://";

        private final NavigationController _navigationController;
        private final FolioViewModel _folioViewModel;

        @Inject
        public OpenLinkActionTask(NavigationController navigationController, FolioViewModel folioViewModel) {
            _navigationController = navigationController;
            _folioViewModel = folioViewModel;
        }

        public void run(final OpenLinkAction action, final Context context) {
            // The dialog shows the raw uri; OK opens it, and Cancel closes the dialog without
            // opening anything.
            if (action.requestNavigationConfirmation) {
                new AlertDialog.Builder(context).setMessage(action.uri)
                        .setPositiveButton(R.string.contextmenu_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                open(action, context);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            } else {
                open(action, context);
            }
        }

        private void open(OpenLinkAction action, Context context) {
            if (action.uri.startsWith(ARTICLE_SCHEME)) {
                final String articleId = action.uri.substring(ARTICLE_SCHEME.length());
                final List<Article> articles = _folioViewModel.getCurrentFolio().getArticles();
                for (int i = 0; i < articles.size(); i++) {
                    if (articles.get(i).getId().equals(articleId)) {
                        // Navigation goes by the article's index in the folio, not by its id.
                        _navigationController.goToArticle(i, true);
                        return;
                    }
                }
                // An unknown id only logs a warning, and no activity is started.
                DpsLog.w(DpsLogCategory.OVERLAYS, "No article %s in the folio", articleId);
                return;
            }
            // In-app links go to WebViewActivity with the uri as an extra; other links go to
            // ACTION_VIEW for whatever app handles the parsed uri.
            final Intent intent = action.openInApplication
                    ? new Intent(context, WebViewActivity.class).putExtra(WebViewActivity.EXTRA_URL, action.uri)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(action.uri));
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is
            // not an Activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // When no app handles the intent, the error is logged and the tap does nothing.
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                DpsLog.e(DpsLogCategory.OVERLAYS, e);
            }
        }
    }
}
