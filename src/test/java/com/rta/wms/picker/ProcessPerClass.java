package com.rta.wms.picker;

import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.annotation.ResourcesMode;
import org.robolectric.annotation.SQLiteMode;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.SandboxManager;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.pluginapi.Sdk;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.plugins.ConfigConfigurer;
import org.robolectric.plugins.PackagePropertiesLoader;
import org.robolectric.plugins.SdkCollection;
import org.robolectric.util.inject.Supersedes;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Robolectric plugins (META-INF/services) that run each test class as in a process of its own while surefire reuses
 * one JVM for many classes: starting a JVM costs far more than a test when it runs under qemu. Each class gets a
 * Robolectric sandbox of its own (class loader, main thread, the app's statics); the next class's ends it. The
 * classes with JVM-wide native libraries (ObjectBox, http-secure) load once, outside them.
 */
public final class ProcessPerClass {

    private ProcessPerClass() {
    }

    /** Gives each test class a configuration of its own (a package that no class is in), so a sandbox of its own. */
    @Supersedes(ConfigConfigurer.class)
    public static final class ClassConfig extends ConfigConfigurer {

        public ClassConfig(PackagePropertiesLoader packagePropertiesLoader, GlobalConfigProvider globalConfigProvider) {
            super(packagePropertiesLoader, globalConfigProvider);
        }

        @Override
        public Config getConfigFor(Class<?> testClass) {
            Config config = super.getConfigFor(testClass);
            return new Config.Builder(config == null ? new Config.Builder().build() : config)
                    .setInstrumentedPackages("process." + testClass.getName()).build();
        }
    }

    /** Keeps the sandbox of the class that runs: a new one ends the last one. */
    public static final class OneSandbox extends SandboxManager {

        private static final List<String> NATIVE = nativeClasses();
        private static AndroidSandbox current;

        public OneSandbox(SandboxBuilder sandboxBuilder, SdkCollection sdkCollection) {
            super(sandboxBuilder, sdkCollection);
        }

        @Override
        public synchronized AndroidSandbox getAndroidSandbox(InstrumentationConfiguration config, Sdk sdk,
                ResourcesMode.Mode resourcesMode, LooperMode.Mode looperMode, SQLiteMode.Mode sqliteMode,
                GraphicsMode.Mode graphicsMode) {
            InstrumentationConfiguration.Builder shared = new InstrumentationConfiguration.Builder(config);
            NATIVE.forEach(shared::doNotAcquireClass);
            AndroidSandbox sandbox = super.getAndroidSandbox(shared.build(), sdk, resourcesMode, looperMode, sqliteMode,
                    graphicsMode);
            if (sandbox != current) {
                if (current != null) {
                    end(current);
                }
                current = sandbox;
            }
            return sandbox;
        }

        /**
         * Ends the last class's process: its stand-ins stop (AppHost.endProcess), its main thread, thread pools and
         * loopers end, and its crash handler is no longer the JVM's.
         */
        private void end(AndroidSandbox old) {
            ClassLoader loader = old.getRobolectricClassLoader();
            try {
                old.runOnMainThread(() -> {
                    loader.loadClass(AppHost.class.getName()).getMethod("endProcess").invoke(null);
                    return null;
                });
                Field cache = SandboxManager.class.getDeclaredField("sandboxesByKey");
                cache.setAccessible(true);
                ((Map<?, ?>) cache.get(this)).values().remove(old);
            } catch (Exception e) {
                throw new IllegalStateException("could not end the last test class's sandbox", e);
            }
            old.shutdown();
            Thread.setDefaultUncaughtExceptionHandler(null); // the app's crash handler
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t != Thread.currentThread() && t.getContextClassLoader() == loader) {
                    stop(t);
                }
            }
        }

        /**
         * A pool's thread ends as its pool shuts down (one ended alone is replaced), a timer's as it is cancelled (its
         * tasks, such as the app's unassigned-order check, would keep calling the next class's backend and keep their
         * compiled code in the JVM's code cache), a looper's as it quits; others are left. None is interrupted: one
         * that then wrote to System.out would close surefire's channel to Maven.
         */
        private static void stop(Thread t) {
            try {
                if (t.getClass().getName().equals("java.util.TimerThread")) { // as Timer.cancel() does
                    Field queue = t.getClass().getDeclaredField("queue");
                    Field more = t.getClass().getDeclaredField("newTasksMayBeScheduled");
                    queue.setAccessible(true);
                    more.setAccessible(true);
                    Object tasks = queue.get(t);
                    java.lang.reflect.Method clear = tasks.getClass().getDeclaredMethod("clear");
                    clear.setAccessible(true);
                    synchronized (tasks) {
                        more.setBoolean(t, false);
                        clear.invoke(tasks);
                        tasks.notify();
                    }
                    return;
                }
                Field target = Thread.class.getDeclaredField("target");
                target.setAccessible(true);
                Object worker = target.get(t);
                if (worker != null && worker.getClass().getEnclosingClass() == ThreadPoolExecutor.class) {
                    Field pool = worker.getClass().getDeclaredField("this$0");
                    pool.setAccessible(true);
                    ((ThreadPoolExecutor) pool.get(worker)).shutdown();
                } else {
                    t.getClass().getMethod("quit").invoke(t); // a HandlerThread's looper
                }
            } catch (NoSuchMethodException e) {
                // not a looper
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        private static List<String> nativeClasses() {
            List<String> names = new ArrayList<>();
            names.add("com.priberix.wms.httpsecure.HttpSecure");
            for (Class<?> inJar : new Class<?>[] {io.objectbox.BoxStore.class, io.objectbox.annotation.Entity.class}) {
                try (JarFile jar = new JarFile(inJar.getProtectionDomain().getCodeSource().getLocation().getPath())) {
                    for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                        String name = e.nextElement().getName();
                        if (name.endsWith(".class") && !name.endsWith("package-info.class")) {
                            names.add(name.substring(0, name.length() - 6).replace('/', '.'));
                        }
                    }
                } catch (java.io.IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return names;
        }
    }
}
