// Stand-in for the maker's UI library (not published): colour modes and the bar heights the
// views lay out around. Java, so that titleHeight reads as a field and setTitleHeight(...) is a
// method from Kotlin.
package com.obvomex.baselibrary.utils;

public final class AMSColorUtils {
    /** Height of the status/title area in pixels, published by the app's insets listener. */
    public static int titleHeight = 0;
    /** Height of the navigation bar in pixels. */
    public static int navigationHeight = 0;

    private AMSColorUtils() {
    }

    public static void setTitleHeight(int height) {
        titleHeight = height;
    }

    public static void setNavigationHeight(int height) {
        navigationHeight = height;
    }

    public enum ColorMode {
        LIGHT("light"), DARK("dark"), DEFAULT("default");

        private final String status;

        ColorMode(String status) {
            this.status = status;
        }

        /** The value stored in preferences for this mode. */
        public String getStatusString() {
            return status;
        }
    }
}
