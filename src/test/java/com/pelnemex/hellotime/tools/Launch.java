/*
 * Runs LaunchScreen through JUnit, prints each failure's stack trace to standard error, and exits
 * with status 0 when every test passed, otherwise 1.
 */
package com.pelnemex.hellotime.tools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The start command (README): runs LaunchScreen under Robolectric, the app's host, and ends the
 * JVM that Robolectric's threads would keep alive.
 */
public class Launch {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchScreen.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
