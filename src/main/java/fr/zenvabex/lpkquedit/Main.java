/*
 * Boots the map editor: resolves a per-OS data folder and a version from the bundled "/ver"
 * resource, prepares the libs jars, then runs a fixed startup sequence. That sequence creates the
 * data folders, loads or writes the config, finds the Quest install, loads its game data into an
 * LpkFramework and builds the editor window. Language, theme and addon setup are split into
 * pre-init, init and post-init calls placed between those steps, so their order matters. The
 * static folders, quest and executor are shared with the rest of the program.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.config.Config;
import fr.zenvabex.lpkquedit.lang.LangManager;
import fr.zenvabex.lpkquedit.loader.AddonLoader;
import fr.zenvabex.lpkquedit.loader.EventManager;
import fr.zenvabex.lpkquedit.loader.JarLoader;
import fr.zenvabex.lpkquedit.loader.events.LpkExitEvent;
import fr.zenvabex.lpkquedit.theme.ThemeEngine;
import fr.zenvabex.lpkquedit.update.Updater;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.swing.JOptionPane;

public final class Main {

    /**
     * Set to true only after AddonLoader.preInit and LangManager.init have run; the shutdown hook
     * checks it so LpkExitEvent is fired only when the exit happens after that point.
     */
    private static boolean addonInit = false;

    public static final int vercode;
    public static final String ver;
    public static final Version version;

    /**
     * Chosen once from os.name; every folder and file below is a child of it, so changing it moves
     * saves, maps, addons, screenshots, libs and the config together.
     */
    public static final File mapEditorFolder = getMapEditorFolder();
    public static final File savesFolder = new File(mapEditorFolder,"saves");
    public static final File mapsFolder = new File(mapEditorFolder,"maps");
    public static final File addonFolder = new File(mapEditorFolder,"addon");
    public static final File screenFolder = new File(mapEditorFolder,"screen");
    public static final File libsFolder = new File(mapEditorFolder,"libs");
    public static final File configFile = new File(mapEditorFolder,"config.dat");

    /**
     * Read from the bundled "/texmod" resource in main; both stay null if that read throws
     * IOException.
     */
    public static byte[] defaultTexModBytes;
    public static TexMod defaultTexMod;

    static {
        // Falls back to 0.0.0 when "/ver" cannot be read or parsed, giving ver "0.0.0" and vercode
        // 0. Example: "1.2.3 beta" gives ver "1.2.3 beta" and vercode 102030.
        Version tmpVersion = new Version(0,0,0);
        try{
            tmpVersion =Version.readString(new String(Utils.readAllBytes(Main.class.getResourceAsStream("/ver"))));
        }catch (Exception e){
            e.printStackTrace();
        }
        version = tmpVersion;
        ver = version.getDisplay();
        vercode = version.getCode();
    }

    /**
     * Matches the lower-cased os.name: containing "win" gives a fixed folder under C:\ProgramData,
     * containing "mac" one under Application Support in the home folder, anything else a folder
     * directly in the home folder.
     */
    private static File getMapEditorFolder(){
        String os = System.getProperty("os.name").toLowerCase();
        if(os.contains("win"))
            return new File("C:\\ProgramData\\LpkMapEditor");
        else if(os.contains("mac"))
            return new File(System.getProperty("user.home")+"/Library/Application Support/LpkMapEditor");
        else
            return new File(System.getProperty("user.home")+"/LpkMapEditor");

    }

    /**
     * Fetches the Gson jar into libs when it is absent, ignoring a failed download, and attaches
     * the libs jars before main() runs.
     */
    public static void launch() {
        if(!libsFolder.exists())
            libsFolder.mkdirs();
        {
            final File gson = new File(libsFolder,"gson-2.8.2.jar");
            if(!gson.exists()){
                try{
                    final byte[] bytes = Utils.request(new URL("https://repo1.maven.org/maven2/com/google/code/gson/gson/2.8.2/gson-2.8.2.jar"));
                    Files.write(gson.toPath(),bytes);
                }catch (IOException ignored){}
            }
        }
        // Jars are attached only when JarLoader.addonCompatible() allows it; directories and
        // non-.jar entries are skipped.
        if (JarLoader.addonCompatible())
            for (final File file : libsFolder.listFiles()) {
                if (!file.getName().endsWith(".jar") || file.isDirectory()) continue;
                JarLoader.addLib(file);
            }
        main();
    }

    public static void main(String... args) {
        launch();
    }

    public static void main(){
        ImageIO.setUseCache(false);
        Thread.currentThread().setName("Lpk Main Thread");
        SecurityManager securityManager = System.getSecurityManager();
        if (!(securityManager instanceof LpkSecurityManager)) System.setSecurityManager(new LpkSecurityManager());

        LoadFrame.INSTANCE.setVisible(true);

        if(!mapEditorFolder.exists())
            mapEditorFolder.mkdirs();
        if(!mapsFolder.exists())
            mapsFolder.mkdirs();
        if(!addonFolder.exists())
            addonFolder.mkdirs();
        if(!screenFolder.exists())
            screenFolder.mkdirs();
        // First run writes the default Config values; later runs overwrite them from the saved
        // file.
        if(!configFile.exists())
            saveConfig();
        else
            loadConfig();

        // The same update flag later opens the ChangeLog once the editor frame is visible.
        if(Config.INSTANCE.isUpdate()){
            Updater.update(Config.INSTANCE.getPrewver());
        }

        // Each root is checked for Quest under Program Files (x86), then Program Files, stopping
        // at the first hit; failing that, the working directory is used if it has a data folder.
        File quest = null;
        for(final File root : File.listRoots()){
            File file = new File(root.getPath()+"Program Files (x86)\\Quest\\");
            if(file.exists()){
                quest=file;
                break;
            }
            file = new File(root.getPath()+"Program Files\\Quest\\");
            if(file.exists()){
                quest=file;
                break;
            }
        }
        if (quest == null) {
            final File run = new File(".");
            try{
                if (new File(run.getCanonicalPath()+"/data").exists()) quest=run;
            }catch (Exception ignored){}
        }
        try {
            Thread.sleep(10);
        } catch (InterruptedException ignored) {}

        // This branch exits before the regular LangManager.preInit call below, so it runs preInit
        // itself before translating the message.
        if(quest == null) {
            LoadFrame.INSTANCE.setVisible(false);
            LangManager.preInit();
            JOptionPane.showMessageDialog(null, LangManager.traduce("no.quest.1")
                    + "\n" + LangManager.traduce("no.quest.2"));
            System.exit(0);
        }
        Main.quest =quest;
        try{
            defaultTexModBytes = Utils.readAllBytes(Main.class.getResourceAsStream("/texmod"));
            defaultTexMod = new TexMod(defaultTexModBytes);
        }catch (IOException ioe){
            ioe.printStackTrace();
        }
        LangManager.preInit();
        ThemeEngine.preInit();
        AddonLoader.injectJars();

        // Runs on every JVM exit, including the System.exit calls in this method, so the config is
        // saved even when startup aborts.
        Runtime.getRuntime().addShutdownHook(new Thread("Lpk Exit Thread"){
            @Override
            public void run()
            {
                if(addonInit)
                    EventManager.callEvent(new LpkExitEvent());
                saveConfig();
            }
        });

        // Any exception while loading quest/data shows a message and exits, so framework is
        // non-null from here on.
        LpkFramework framework = null;
        try {
            framework = LpkFramework.loadFromFile(new File(quest,"data"));
        } catch (Exception e) {
            e.printStackTrace();
            LoadFrame.INSTANCE.setVisible(false);
            JOptionPane.showMessageDialog(null, LangManager.traduce("fail.quest.load"));
            System.exit(0);
        }

        System.out.println("Tuiles: "+framework.tiles.length+
                "\nEntité: "+framework.entity.length+
                "\nFond d'écran: "+framework.backgrounds.length
                );

        AddonLoader.preInit();
        LangManager.init();
        addonInit = true;
        //Icons
        try{
            // The .ico and the ImgTransformer-converted .bmp are each optional; ToolManager.icon
            // is replaced only when at least one loads.
            final ArrayList<BufferedImage> bufferedImages = new ArrayList<>();
            try{
                bufferedImages.add(ImageIO.read(Paths.get(quest.getPath(),"data","ico","ico.ico").toFile()));
            }catch (Exception ignored){}
            try{
                bufferedImages.add(ImgTransformer.transform(ImageIO.read(Paths.get(quest.getPath(),"data","ico","ico.bmp").toFile())));
            }catch (Exception ignored){}
            if(!bufferedImages.isEmpty())
                ToolManager.icon = bufferedImages;
        }catch (Exception e){
            e.printStackTrace();
        }
        ThemeEngine.init();
        //Loading
        final EditorPane editorPane = new EditorPane(framework);
        // Addon post-init runs once the editor frame exists but before it is shown.
        final EditorFrame editorFrame = new EditorFrame(editorPane);
        AddonLoader.postInit();

        LoadFrame.INSTANCE.setVisible(false);
        editorFrame.setVisible(true);
        // Just updated: the ChangeLog tells what changed.
        if(Config.INSTANCE.isUpdate()){
            try{
                new ChangeLog().showFrame();
            }catch (IOException ioe){
                ioe.printStackTrace();
            }
        }
    }
    /**
     * Creates the file if needed and overwrites it with Config.INSTANCE.toBytes(); failures are
     * only printed.
     */
    private static void saveConfig(){
        try {
            configFile.createNewFile();
            Files.write(configFile.toPath(),Config.INSTANCE.toBytes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * On failure the in-memory Config values stay as they were and the error is printed.
     */
    private static void loadConfig(){
        try{
            Config.INSTANCE.readBytes(Files.readAllBytes(configFile.toPath()));
            System.out.println("LastVer: " + Config.INSTANCE.getLastver());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static final Executor executor = Executors.newFixedThreadPool(50);

    /**
     * Quest install folder, assigned in main after detection; null before that.
     */
    public static File quest;
}
