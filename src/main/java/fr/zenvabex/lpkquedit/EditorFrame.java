/*
 * Builds the main editor window around an EditorPane. Shortcuts are gathered into an
 * LpkKeyInitEvent and dispatched through EventManager, so listeners can add keys, before a
 * Keyboard receives them. Each binding changes the pane's shared fields (chunk position, tool
 * type, selected ids, chunk background) and calls reUpdate. The File menu creates, imports and
 * exports maps in Main.quest's data folder and opens the save and load panels. Numbered slot items
 * read or write files in Main.savesFolder. Exports and slot reads and writes run on new threads.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.keyboard.KeyBind;
import fr.zenvabex.lpkquedit.keyboard.Keyboard;
import fr.zenvabex.lpkquedit.lang.LangManager;
import fr.zenvabex.lpkquedit.loader.EventManager;
import fr.zenvabex.lpkquedit.loader.events.LpkKeyInitEvent;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

public class EditorFrame extends JFrame
{
    private final EditorPane pane;
    public final JMenuBar menuBar;
    /**
     * Window kept in front of the editor. A mouse press on this frame calls setVisible(true) on it
     * while it is visible, which brings it to the front, and clears the field once it has been
     * hidden.
     */
    public static JFrame priorized;
    /**
     * Field initializers run before the constructor body assigns pane, so these panels must not
     * call getPane during their own construction.
     */
    public final SavePane savePane = new SavePane(this);
    public final LoadPane loadPane = new LoadPane(this);
    public final Keyboard keyboard;

    public EditorFrame(final EditorPane pane)
    {
        super("LpkMapEditor - " + Main.ver);
        this.setFocusable(true);
        this.pane = pane;
        this.setLayout(new BorderLayout());
        // Starts with an empty list; the addKey calls below fill it before the event is
        // dispatched.
        final LpkKeyInitEvent keyInitEvent = new LpkKeyInitEvent(new ArrayList<>());
        keyInitEvent.addKey(new KeyBind("map.up", LangManager.traduce("keybind.map.up"), "carte", KeyEvent.VK_UP)
        {
            @Override
            public void onPress()
            {
                // Chunk rows wrap within 0 to 15, matching the 16 × 16 chunk grid: pressing up at
                // row 0 gives -1, which becomes 15.
                pane.tileMapY--;
                if (pane.tileMapY == -1)
                {
                    pane.tileMapY = 15;
                }
                pane.reUpdate();
            }
            @Override
            public void onRelease() { }
        });
        keyInitEvent.addKey(new KeyBind("map.down", LangManager.traduce("keybind.map.down"), "carte", KeyEvent.VK_DOWN)
        {
            @Override
            public void onPress()
            {
                // Down wraps the other way: row 15 becomes 16, which resets to 0.
                pane.tileMapY++;
                if (pane.tileMapY == 16)
                {
                    pane.tileMapY = 0;
                }
                pane.reUpdate();
            }

            @Override
            public void onRelease() { }
        });
        keyInitEvent.addKey(new KeyBind("map.left", LangManager.traduce("keybind.map.left"), "carte", KeyEvent.VK_LEFT)
        {
            @Override
            public void onPress()
            {
                // Same wrap on columns: left from column 0 goes to 15, and right from column 15
                // goes to 0.
                pane.tileMapX--;
                if (pane.tileMapX == -1)
                {
                    pane.tileMapX = 15;
                }
                pane.reUpdate();
            }
            @Override
            public void onRelease() { }
        });
        keyInitEvent.addKey(new KeyBind("map.right", LangManager.traduce("keybind.map.right"), "carte", KeyEvent.VK_RIGHT)
        {
            @Override
            public void onPress()
            {
                pane.tileMapX++;
                if (pane.tileMapX == 16)
                {
                    pane.tileMapX = 0;
                }
                pane.reUpdate();
            }
            @Override
            public void onRelease() { }
        });
        keyInitEvent.addKey(new KeyBind("toolbox.prev", LangManager.traduce("keybind.toolbox.prev"), "toolbox", KeyEvent.VK_SUBTRACT)
        {
            @Override
            public void onPress()
            {
                // type selects what the +/- keys act on: 0 is the tile brush, 1 the entity brush,
                // and any other value the background of the chunk currently shown.
                if (pane.type == 0)
                {
                    pane.tileID--;
                    if (pane.tileID < 0)
                    {
                        // Wraps below zero by one list length: with 10 tiles, tileID 0 becomes -1
                        // and then 9.
                        pane.tileID += pane.getFramework().tiles.length;
                    }
                }
                else if (pane.type == 1)
                {
                    pane.entityID--;
                    if (pane.entityID < 0)
                    {
                        pane.entityID += pane.getFramework().entity.length;
                    }
                }
                else
                {
                    // Edits the chunk at the current position in the map itself, not a brush
                    // setting.
                    final TileChunk tileChunk = pane.getLpkMap().getTileChunkByPos(pane.tileMapX, pane.tileMapY);
                    tileChunk.background--;
                    if (tileChunk.background < 0)
                    {
                        tileChunk.background += pane.getFramework().backgrounds.length;
                    }
                }
                pane.reUpdate();
            }

            @Override
            public void onRelease() { }
        });
        keyInitEvent.addKey(new KeyBind("toolbox.next", LangManager.traduce("keybind.toolbox.next"), "toolbox", KeyEvent.VK_ADD)
        {
            @Override
            public void onPress()
            {
                // Unlike the previous key, this one handles type 2 explicitly, so any type other
                // than 0, 1 or 2 changes nothing here.
                if (pane.type == 0)
                {
                    pane.tileID++;
                    // An index at or past the end, as after a reload with fewer tiles, wraps to 0.
                    if (pane.tileID >= pane.getFramework().tiles.length)
                    {
                        pane.tileID = 0;
                    }
                }
                else if (pane.type == 1)
                {
                    pane.entityID++;
                    if (pane.entityID >= pane.getFramework().entity.length)
                    {
                        pane.entityID = 0;
                    }
                }
                else if (pane.type == 2)
                {
                    final TileChunk tileChunk = pane.getLpkMap().getTileChunkByPos(pane.tileMapX, pane.tileMapY);
                    tileChunk.background++;
                    if (tileChunk.background >= pane.getFramework().backgrounds.length)
                    {
                        tileChunk.background = 0;
                    }
                }
                pane.reUpdate();
            }

            @Override
            public void onRelease() { }
        });
        keyInitEvent.addKey(new KeyBind("toolbox.type", LangManager.traduce("keybind.toolbox.type"), "toolbox", KeyEvent.VK_MULTIPLY)
        {
            @Override
            public void onPress()
            {
                // Cycles the tool type 0 → 1 → 2 → 0.
                if (pane.type == 2)
                {
                    pane.type = 0;
                }
                else
                {
                    pane.type++;
                }
                pane.reUpdate();
            }

            @Override
            public void onRelease() { }
        });
        keyInitEvent.addKey(new KeyBind("resource.reload", "Recharger ressources", "ressources", KeyEvent.VK_F5)
        {
            @Override
            public void onPress()
            {
                try
                {
                    // Reloads resources from the game's data folder, as Main loads them; a failure
                    // only gets logged, and the old framework stays in place.
                    pane.setFramework(LpkFramework.loadFromFile(new File(Main.quest, "data")));
                }
                catch (final IOException e)
                {
                    e.printStackTrace();
                }
            }
            @Override
            public void onRelease() { }
        });
        // Must run before the Keyboard is built, because the Keyboard only receives the keys
        // present in the event at this point, including any that listeners added.
        EventManager.callEvent(keyInitEvent);
        this.keyboard = new Keyboard(this, keyInitEvent.getRawKeys());
        this.menuBar = new JMenuBar();
        this.menuBar.setBorderPainted(false);
        final JMenu menuFile = new JMenu("Fichier");

        final JMenuItem newEmpty = new JMenuItem("Nouvelle map");
        newEmpty.addActionListener(new AbstractAction()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // Replaces the current map with a fresh LpkMap, then repaintMap redraws the pane
                // from it.
                pane.setLpkMap(new LpkMap());
                pane.repaintMap();
            }
        });
        menuFile.add(newEmpty);

        final JMenuItem importGame = new JMenuItem("Importer la Map");
        importGame.addActionListener(new AbstractAction()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                try
                {
                    // Import runs on the event thread and reads the game's level file through
                    // LpkMapIO, not the ByteMapIO layout.
                    final LpkMap lpkMap = LpkMapIO.read(Paths.get(Main.quest.getPath(), "data", "level").toFile());
                    final File texMod = Paths.get(Main.quest.getPath(), "data", "texmod").toFile();
                    // The texmod file is optional; when it is missing, the imported map keeps
                    // whatever texmod LpkMapIO.read gave it.
                    if (texMod.exists())
                    {
                        lpkMap.texmod = new TexMod(Files.readAllBytes(texMod.toPath()));
                    }
                    pane.setLpkMap(lpkMap);
                    pane.repaintMap();
                }
                catch (final IOException ioe)
                {
                    ioe.printStackTrace();
                    JOptionPane.showMessageDialog(pane, "Impossible d'importer la map : " + ioe.getMessage());
                }
            }
        });
        menuFile.add(importGame);
        final JMenuItem exportGame = new JMenuItem("Exporter la Map");
        exportGame.addActionListener(new AbstractAction()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // Export needs a map in the pane, and this check happens before the thread starts.
                if (pane.getLpkMap() == null)
                {
                    JOptionPane.showMessageDialog(pane, "Vous devez importer/charger la carte avant");
                }
                else
                {
                    // Writing runs on a separate thread so the menu action returns at once; errors
                    // are reported from that thread.
                    new Thread()
                    {
                        @Override
                        public void run()
                        {
                            try
                            {
                                // Reads the map once so the level and texmod writes both come from
                                // the same LpkMap even if the pane's map is replaced meanwhile.
                                final LpkMap lpkMap = pane.getLpkMap();
                                LpkMapIO.write(Paths.get(Main.quest.getPath(), "data", "level").toFile(), lpkMap);
                                // A texmod file is written either way: when the map has none,
                                // Main.defaultTexModBytes takes its place.
                                if (lpkMap.texmod == null)
                                {
                                    Files.write(Paths.get(Main.quest.getPath(), "data", "texmod"), Main.defaultTexModBytes);
                                }
                                else
                                {
                                    Files.write(Paths.get(Main.quest.getPath(), "data", "texmod"), lpkMap.texmod.getData());
                                }
                            }
                            catch (final IOException ioe)
                            {
                                ioe.printStackTrace();
                                JOptionPane.showMessageDialog(pane, "Impossible d'exporter la map : " + ioe.getMessage());
                            }
                        }
                    }.start();
                }
            }
        });
        menuFile.add(exportGame);
        final JMenuItem openSlotFolder = new JMenuItem("Ouvrir le Dossier Map");
        openSlotFolder.addActionListener(new AbstractAction()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                try
                {
                    final Desktop desktop = Desktop.getDesktop();
                    desktop.open(Main.mapsFolder);
                }
                catch (final Exception ignored){}
            }
        });
        menuFile.add(openSlotFolder);

        final JMenuItem save = new JMenuItem("Sauvegarder la Map");
        save.addActionListener(new AbstractAction()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                // showFrame calls the panel's update before showing its reused window.
                savePane.showFrame();
            }
        });
        menuFile.add(save);

        final JMenuItem load = new JMenuItem("Charger La Map");
        load.addActionListener(new AbstractAction()
        {
            @Override
            public void actionPerformed(final ActionEvent e)
            {
                loadPane.showFrame();
            }
        });
        menuFile.add(load);
        this.menuBar.add(menuFile);
        final JMenu menuLoad = new JMenu("Charger");
        final JMenu menuSave = new JMenu("Sauvegarder");
        // Builds ten load items and ten save items; slot n maps to the file "slot" + n in
        // Main.savesFolder, so slot 3 uses slot3.
        for (int slot = 1; slot <= 10; slot++)
        {
            // Created once per iteration and captured by both listeners, so each item keeps its
            // own file.
            final File slotFile = new File(Main.savesFolder, "slot" + slot);
            final JMenuItem loadSlot = new JMenuItem("slot : " + slot);
            loadSlot.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    // Existence is checked at click time, so a slot saved after startup can still
                    // be loaded.
                    if (!slotFile.exists())
                    {
                        JOptionPane.showMessageDialog(pane, "ce slot et vide");
                    }
                    else
                    {
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // Read failures are only printed, and the pane keeps its
                                    // current map.
                                    pane.setLpkMap(LpkMapIO.read(slotFile));
                                    pane.repaintMap();
                                }
                                catch (final IOException ioe)
                                {
                                    ioe.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            });
            menuLoad.add(loadSlot);
            final JMenuItem saveSlot = new JMenuItem("slot : " + slot);
            saveSlot.addActionListener(new AbstractAction()
            {
                @Override
                public void actionPerformed(final ActionEvent e)
                {
                    if (pane.getLpkMap() == null)
                    {
                        JOptionPane.showMessageDialog(pane, "Vous devez importer/charger la carte avant");
                    }
                    else
                    {
                        new Thread()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // Overwrites the slot file with the pane's current map;
                                    // failures only print a stack trace.
                                    LpkMapIO.write(slotFile, pane.getLpkMap());
                                }
                                catch (final IOException ioe)
                                {
                                    ioe.printStackTrace();
                                }
                            }
                        }.start();
                    }
                }
            });
            menuSave.add(saveSlot);
        }
        // Tools are registered with this frame before ToolManager's menu is added to the bar.
        ToolManager.registerTools(this);
        this.menuBar.add(ToolManager.getMenuItem());
        this.addMouseListener(new MouseListener()
        {
            @Override
            public void mouseClicked(final MouseEvent e) {}
            @Override
            public void mousePressed(final MouseEvent e)
            {
                // While the loading window is open, clicks on the editor bring it back to the
                // front instead of leaving it behind.
                if (LoadFrame.INSTANCE.isVisible())
                {
                    LoadFrame.INSTANCE.setVisible(true);
                }
                else
                {
                    if (EditorFrame.priorized != null)
                    {
                        if (EditorFrame.priorized.isVisible())
                        {
                            EditorFrame.priorized.setVisible(true);
                        } else EditorFrame.priorized = null;
                    }
                }
            }
            @Override
            public void mouseReleased(final MouseEvent e) { }
            @Override
            public void mouseEntered(final MouseEvent e) { }
            @Override
            public void mouseExited(final MouseEvent e) { }
        });
        this.setIconImages(ToolManager.getIcon());
        this.setJMenuBar(this.menuBar);
        // Closing this frame ends the application, unlike the tool panels, whose frames only hide.
        this.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        this.add(pane, BorderLayout.CENTER);
        // pack runs after the menu bar and pane are added so the frame fits them;
        // setLocationRelativeTo(null) then centres it on screen.
        this.pack();
        this.setResizable(false);
        this.setLocationRelativeTo(null);
    }

    public EditorPane getPane() { return pane; }
    /**
     * Can return null, which is why the export and slot-save actions check for it.
     */
    public LpkMap getMap() { return getPane().getLpkMap(); }
    public Keyboard getKeyboard() { return keyboard; }
}
