/*
 * Click action for one gallery page. It logs the click, moves the activity's ViewPager to
 * pageIndex, and stores the same index in selectedPage, so the two agree when it returns.
 */
package app.callbacks;

import kotlin.Unit;

import app.util.AppLogger;

import kotlin.jvm.functions.Function0;

import www.my1stopsolution.co.uk.ui.activities.GalleryActivity;

// Moves the gallery pager to the captured page and records it as the selected one.
public final class GalleryPageSelectAction implements Function0 {
        public final GalleryActivity activity;
        public final int pageIndex;

        public GalleryPageSelectAction(GalleryActivity activity, int pageIndex) {
              this.activity = activity;
              this.pageIndex = pageIndex;
        }

        @Override
        public final Object invoke() {
              // The log line is written on every invoke, before any state changes.
              AppLogger.log("Clicked");
              GalleryActivity activity = this.activity;
              activity.getViewPager().setCurrentItem(this.pageIndex);
              activity.selectedPage = this.pageIndex;
              return Unit.INSTANCE;
        }
}
