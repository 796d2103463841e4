package com.velsazo.mijnstucommapp.ui;

/** MainScreenTest's log-in step for the tests of other packages. */
public final class MainScreenAccess {
    private MainScreenAccess() {
    }

    public static MainActivity logInAsStudent() throws Exception {
        return MainScreenTest.logInAsStudent();
    }
}
