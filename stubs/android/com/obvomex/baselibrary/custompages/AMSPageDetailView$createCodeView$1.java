// Stand-in for the maker's UI library (not published): the deferred step that fills the page's
// code view once it exists (the first commit calls it under this compiled name).
package com.obvomex.baselibrary.custompages;

public final class AMSPageDetailView$createCodeView$1 {
    private AMSPageDetailView$createCodeView$1() {
    }

    public static void a(AMSPageDetailView view) {
        AMSPageDetailView.e(view);
    }
}
