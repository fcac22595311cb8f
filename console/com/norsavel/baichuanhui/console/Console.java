/*
 * Starts a local FreightServer, points the JVM's HTTP proxy at it, then runs this class's own
 * run() test through JUnit, so Robolectric boots the app before any command is read. run() reads
 * lines from standard input and turns the first word of each into an AppDriver call, printing the
 * screen after tap, scroll, swipe and back. A RuntimeException from one command is printed and the
 * loop goes on. End of input or "quit" ends the test, after which main stops the server and exits
 * 0 only if the test passed.
 */
package com.norsavel.baichuanhui.console;

import com.norsavel.baichuanhui.server.FreightServer;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command: boots the app under Robolectric from the manifest's launcher, with the server stand-in, and takes
 * typed commands on standard input. Type "help" for the commands.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Console {

    /**
     * Printed once at start and again for any unknown first word.
     */
    private static final String HELP = "commands: tap <id|text>[#n] | type <id|text>[#n] <text> | scroll <id|text>[#n]"
            + " | swipe [id|text] | back | screen | toast | shot [file.png] | quit";

    public static void main(String[] args) throws Exception {
        // Sets the property only when it is absent, so a value given with -D on the command line
        // wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        // A non-numeric server.port throws here, before the server or the app starts.
        int port = Integer.parseInt(System.getProperty("server.port", "18089"));
        FreightServer server = FreightServer.start(port);
        // Set before JUnit runs, so an HTTP client that reads these standard proxy properties
        // sends its requests to the local server on the same port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // Blocks until run() returns, which happens on "quit", at end of input, or when it throws
        // something other than a RuntimeException.
        org.junit.runner.Result result = JUnitCore.runClasses(Console.class);
        for (Failure f : result.getFailures()) {
            System.out.println("FAILURE: " + f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.println(app.screen());
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // The split gives at most three parts, so the text for "type" keeps its spaces: "type
            // remark two boxes" gives w[1] "remark" and w[2] "two boxes".
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "tap":
                        // The key is everything after the command word, so keys with spaces work.
                        // A bare "tap" makes substring(4) throw, and the catch below prints that
                        // error.
                        app.tap(line.trim().substring(4).trim());
                        System.out.println(app.screen());
                        break;
                    case "type":
                        // Here the key is only w[1], so a field key containing spaces cannot be
                        // used. Missing text types an empty string, and the screen is not printed.
                        app.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "scroll":
                        app.scroll(line.trim().substring(7).trim());
                        System.out.println(app.screen());
                        break;
                    case "swipe":
                        // With no argument, null is passed, and AppDriver pages the first shown
                        // pager.
                        app.swipe(w.length > 1 ? line.trim().substring(6).trim() : null);
                        System.out.println(app.screen());
                        break;
                    case "back":
                        app.back();
                        System.out.println(app.screen());
                        break;
                    case "screen":
                        System.out.println(app.screen());
                        break;
                    case "toast":
                        System.out.println("toast: " + app.lastToast());
                        break;
                    case "shot":
                        // With no file name, screen.png in the working directory is written.
                        System.out.println("saved " + app.screenshot(new File(w.length > 1 ? w[1] : "screen.png")));
                        break;
                    case "quit":
                        return;
                    // A blank line trims and splits to the single element "", so it lands here and
                    // does nothing.
                    case "":
                        break;
                    default:
                        System.out.println(HELP);
                }
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }
}
