package com.syteno.stencil.app;

/**
 * Whether a page that routes away to a replacement page (such as the empty-family page) closes
 * itself first. It does unless it is the only screen left.
 */
public class AppState {

    private static boolean finishCurrentPage = true;

    public static boolean shouldFinishCurrentPage() {
        return finishCurrentPage;
    }

    public static void setFinishCurrentPage(boolean finish) {
        finishCurrentPage = finish;
    }
}
