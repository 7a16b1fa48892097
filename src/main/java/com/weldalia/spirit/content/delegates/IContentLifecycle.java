package com.weldalia.spirit.content.delegates;

import android.view.View;

/**
 * Content whose loading and playing follow its place relative to the shown content.
 */
public interface IContentLifecycle {
    enum LifecycleState { EXITED, FAR, NEAR, IN_VIEW }

    View getView();

    ContentLifecycleDelegate getLifecycleDelegate();
}
