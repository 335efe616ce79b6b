/*
 * Changes only the class loader setup: each test method gets Robolectric's usual instrumentation
 * configuration, except that org.apache.http is not acquired, so those classes come from the test
 * classpath.
 */
package com.ElvoVia;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/** RobolectricTestRunner that takes org.apache.http from httpclient 4.5, not from android-all's legacy subset. */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("org.apache.http")
                .build();
    }
}
