package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.loader.Access;
import fr.zenvabex.lpkquedit.loader.EventManager;
import fr.zenvabex.lpkquedit.loader.EventSubscriber;
import fr.zenvabex.lpkquedit.loader.events.LpkEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkKeyEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkMapChangeEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkReloadFrameworkEvent;

import fr.zenvabex.lpkbootstrap.Bootstrap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.sun.net.httpserver.HttpServer;

import web.WebServer;

/**
 * Starts the editor once for every test, as Main does, in the stand-in game folder (the working
 * directory that the pom gives the tests), with a subscriber that records the events.
 */
public final class Editor {

    private static EditorFrame frame;
    public static final Recorder recorder = new Recorder();

    public static synchronized EditorFrame start() {
        if (frame == null) {
            // the maker's web server is the stand-in of stubs/web, reached as the HTTP proxy
            try {
                final HttpServer web = WebServer.start(0, new File("../web/files"));
                System.setProperty("http.proxyHost", "localhost");
                System.setProperty("http.proxyPort", String.valueOf(web.getAddress().getPort()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Main.main();
            frame = (EditorFrame) SwingUtilities.getWindowAncestor(Access.getEditorPane());
            EventManager.registerEventReceiverClass(recorder);
        }
        return frame;
    }

    /**
     * @return a loader that defines the editor's classes anew, as the jar's start does
     */
    public static Bootstrap bootstrap() {
        return new Bootstrap(new URL[]{Main.class.getProtectionDomain().getCodeSource().getLocation()}, ClassLoader.getSystemClassLoader());
    }

    /**
     * @return the components of the windows on screen that match
     */
    public static List<Component> showing(Predicate<Component> match) {
        final List<Component> found = new ArrayList<>();
        for (Frame window : Frame.getFrames())
            if (window.isShowing())
                collect(window, match, found);
        return found;
    }

    private static void collect(Component component, Predicate<Component> match, List<Component> found) {
        if (match.test(component))
            found.add(component);
        if (component instanceof Container)
            for (Component child : ((Container) component).getComponents())
                collect(child, match, found);
    }

    /**
     * @return the item of the menu bar with that text
     */
    public static JMenuItem menuItem(String text) {
        for (int m = 0; m < start().menuBar.getMenuCount(); m++)
            for (Component item : frame.menuBar.getMenu(m).getMenuComponents())
                if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(text))
                    return (JMenuItem) item;
        throw new AssertionError("no menu item " + text);
    }

    /**
     * Gives the editor window the focus, as a click on it does, so that the keyboard takes keys.
     */
    public static void focus() {
        for (WindowFocusListener listener : start().getWindowFocusListeners())
            listener.windowGainedFocus(new WindowEvent(frame, WindowEvent.WINDOW_GAINED_FOCUS));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * @return the pixel of the map as the pane renders it now
     */
    public static int renderedPixel(int x, int y) {
        final EditorPane pane = start().getPane();
        pane.repaintMap();
        try {
            final Field mapBi = EditorPane.class.getDeclaredField("mapBi");
            mapBi.setAccessible(true);
            return ((BufferedImage) mapBi.get(pane)).getRGB(x, y);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static class Recorder {
        public final List<LpkEvent> events = new CopyOnWriteArrayList<>();
        public volatile boolean cancelMapChange;

        @EventSubscriber
        public void onKey(LpkKeyEvent event) {
            events.add(event);
        }

        @EventSubscriber
        public void onReload(LpkReloadFrameworkEvent event) {
            events.add(event);
        }

        @EventSubscriber
        public void onMapChange(LpkMapChangeEvent event) {
            events.add(event);
            event.setCancelled(cancelMapChange);
        }

        public <T extends LpkEvent> T last(Class<T> type) {
            for (int i = events.size() - 1; i >= 0; i--)
                if (type.isInstance(events.get(i)))
                    return type.cast(events.get(i));
            return null;
        }
    }
}
