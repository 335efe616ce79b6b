package com.ElvoVia;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * A plain main that "starts the program": Android classes only work inside Robolectric's sandbox,
 * so it hands {@link LaunchCheck} to JUnit, whose runner builds the sandbox.
 */
public final class RunApp {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(LaunchCheck.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "RunApp: launcher activity started" : "RunApp: FAILED");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
