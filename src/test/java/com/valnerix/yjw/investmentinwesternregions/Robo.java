package com.valnerix.yjw.investmentinwesternregions;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

/**
 * Test helpers: run the main looper, wait for the app's background work, and serve the news API
 * stand-in from a data file.
 */
public final class Robo {

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds (requests answer on other threads), 10 s at most.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * Starts the stand-in on a free port with this data and points the app's API setting at it.
     */
    public static NewsApiServer serve(File dataFile) throws IOException {
        NewsApiServer server = NewsApiServer.start(0, dataFile);
        System.setProperty("api.base.url", server.baseUrl());
        return server;
    }

    public static NewsApiServer serve(String json) throws IOException {
        File file = File.createTempFile("newsapi", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        return serve(file);
    }
}
