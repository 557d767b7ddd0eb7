package fr.zenvabex.lpkquedit;

import static org.junit.Assert.assertTrue;

import fr.zenvabex.lpkquedit.keyboard.KeyBind;
import fr.zenvabex.lpkquedit.loader.Access;
import fr.zenvabex.lpkquedit.loader.EventManager;
import fr.zenvabex.lpkquedit.loader.EventSubscriber;
import fr.zenvabex.lpkquedit.loader.events.LpkEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkKeyEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkMapChangeEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkReloadFrameworkEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkThemeReloadEvent;

import fr.zenvabex.lpkbootstrap.Bootstrap;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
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

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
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
        // Only the first call starts the editor; later calls return the same frame, so every test
        // shares one editor and its state.
        if (frame == null) {
            // the maker's web server is the stand-in of stubs/web, reached as the HTTP proxy
            try {
                // Port 0 lets the system pick a free port, which is read back for the proxy. It is
                // set before Main.main so the editor's first requests already use it.
                final HttpServer web = WebServer.start(0, new File("../web/files"));
                System.setProperty("http.proxyHost", "localhost");
                System.setProperty("http.proxyPort", String.valueOf(web.getAddress().getPort()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Main.main();
            frame = (EditorFrame) SwingUtilities.getWindowAncestor(Access.getEditorPane());
            // Registered after startup, so events fired while the editor starts are not recorded.
            EventManager.registerEventReceiverClass(recorder);
        }
        return frame;
    }

    /**
     * @return a loader that defines the editor's classes anew, as the jar's start does
     */
    public static Bootstrap bootstrap() {
        // The parent is the system loader, so the classes this defines differ from the test's own
        // editor classes of the same names.
        return new Bootstrap(new URL[]{Main.class.getProtectionDomain().getCodeSource().getLocation()}, ClassLoader.getSystemClassLoader());
    }

    /**
     * @return the components of the windows on screen that match
     */
    public static List<Component> showing(Predicate<Component> match) {
        final List<Component> found = new ArrayList<>();
        // Hidden windows and their components are skipped.
        for (Window window : Window.getWindows())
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
        // start() runs first, so frame is set before the loop reads it.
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
        // The listeners are called directly instead of asking the system for focus, which a test
        // window may not get.
        for (WindowFocusListener listener : start().getWindowFocusListeners())
            listener.windowGainedFocus(new WindowEvent(frame, WindowEvent.WINDOW_GAINED_FOCUS));
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 600 tries 50 ms apart, about 30 seconds. The final assert checks once more, so a
        // condition that turns true late still passes.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        assertTrue(condition.getAsBoolean());
    }

    /**
     * @return the editor, with an empty map on chunk (0, 0), in tile mode on tile 0 and entity 0
     */
    public static EditorPane freshPane() {
        final EditorPane pane = start().getPane();
        pane.setLpkMap(new LpkMap());
        pane.tileMapX = pane.tileMapY = pane.type = pane.tileID = pane.entityID = 0;
        return pane;
    }

    public static KeyBind keyBind(String id) {
        return start().getKeyboard().getKeyBindFromID(id);
    }

    /**
     * @return the pane's button with that text at that x
     */
    public static JButton button(String text, int x) {
        // Several buttons share a text, such as "/\\" at 500 and at 800, so x tells them apart.
        for (Component component : start().getPane().getComponents())
            if (component instanceof JButton && ((JButton) component).getText().equals(text) && component.getX() == x)
                return (JButton) component;
        throw new AssertionError("no button " + text);
    }

    /**
     * Presses a mouse button on one block of the map and releases it on another.
     */
    public static void drag(int button, int fromX, int fromY, int toX, int toY) {
        // The map is the pane's first component.
        final Component map = start().getPane().getComponent(0);
        for (MouseListener listener : map.getMouseListeners()) {
            // Each listener gets the press and then the release, so it sees a whole drag.
            listener.mousePressed(mouse(map, MouseEvent.MOUSE_PRESSED, button, fromX, fromY));
            listener.mouseReleased(mouse(map, MouseEvent.MOUSE_RELEASED, button, toX, toY));
        }
    }

    private static MouseEvent mouse(Component map, int id, int button, int blockX, int blockY) {
        // 650 px over 20 blocks across and 450 px over 15 blocks down, plus 10 px to land inside
        // the block: block (3, 2) gives (107, 70).
        return new MouseEvent(map, id, 0, 0, blockX * 650 / 20 + 10, blockY * 450 / 15 + 10, 1, false, button);
    }

    /**
     * Runs the action on a thread of its own, answers the dialog that it opens.
     * @return the dialog's message
     */
    public static String dialog(Runnable action, int answer) throws InterruptedException {
        // The action runs off the test thread because the dialog blocks until it is answered.
        final Thread thread = new Thread(action);
        thread.start();
        waitFor(() -> !showing(component -> component instanceof JOptionPane).isEmpty());
        final JOptionPane optionPane = (JOptionPane) showing(component -> component instanceof JOptionPane).get(0);
        // Setting the value closes a dialog opened by JOptionPane's show methods, and the dialog
        // returns that answer.
        optionPane.setValue(answer);
        // Waits for the action to finish after the answer, so its effects can be checked.
        thread.join();
        return String.valueOf(optionPane.getMessage());
    }

    /**
     * @return the pixel of the map as the pane renders it now
     */
    public static int renderedPixel(int x, int y) {
        final EditorPane pane = start().getPane();
        // Repaints first so the pixel shows the current state. mapBi is private, so it is read by
        // reflection.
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
        /**
         * Events may be added from other threads while a test reads the list.
         */
        public final List<LpkEvent> events = new CopyOnWriteArrayList<>();
        /**
         * Read on the thread that fires the event, while tests set it.
         */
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
        public void onThemeReload(LpkThemeReloadEvent event) {
            events.add(event);
        }

        @EventSubscriber
        public void onMapChange(LpkMapChangeEvent event) {
            events.add(event);
            // Cancels only while the flag is set; the event is marked on every call.
            event.setCancelled(cancelMapChange);
        }

        public <T extends LpkEvent> T last(Class<T> type) {
            // Searched from the end, so the newest match is returned, or null when none matches.
            for (int i = events.size() - 1; i >= 0; i--)
                if (type.isInstance(events.get(i)))
                    return type.cast(events.get(i));
            return null;
        }
    }
}
