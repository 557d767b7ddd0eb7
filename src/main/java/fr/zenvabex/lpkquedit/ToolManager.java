/*
 * Static registry of editor tools that is turned into a menu. registerTools stores the frame, adds
 * the replacer and screener, calls AddonLoader.toolInit, then adds the settings tool last;
 * registerFramedTools uses that stored frame, so it needs registerTools to have run. getMenuItem
 * builds one entry per tool in list order, each calling the tool's onCalled.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.lpkquedit.lang.LangManager;
import fr.zenvabex.lpkquedit.loader.AddonLoader;
import fr.zenvabex.lpkquedit.tools.FramedTool;
import fr.zenvabex.lpkquedit.tools.Replacer;
import fr.zenvabex.lpkquedit.tools.Screener;
import fr.zenvabex.lpkquedit.tools.Tool;
import fr.zenvabex.lpkquedit.tools.UIPanelTool;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

public class ToolManager {

    public static ArrayList<Tool> tools = new ArrayList<Tool>();
    static List<BufferedImage> icon = null;
    private static EditorFrame editorFrame;

    public static void registerTools(EditorFrame editorFrame)
    {
        ToolManager.editorFrame = editorFrame;
        tools.add(new Replacer(editorFrame));
        tools.add(new Screener(editorFrame));
        AddonLoader.toolInit(editorFrame);
        tools.add(new UIPanelTool(editorFrame, LangManager.traduce("tool.setting"),new SettingPane(editorFrame.getKeyboard())));
    }

    public static void registerFramedTools(JPanel panel,String name)
    {
        // Panels implementing IUIPanel become a UIPanelTool; any other panel is wrapped in a
        // FramedTool.
        if (panel instanceof IUIPanel) tools.add(new UIPanelTool(editorFrame,name,(IUIPanel)panel));
        else tools.add(new FramedTool(editorFrame,name,panel));
    }

    public static JMenu getMenuItem(){
        final JMenu jMenu = new JMenu(LangManager.traduce("tool.menu"));

        for(final Tool tool : tools){
            final JMenuItem jMenuItem = new JMenuItem(tool.getName());
            jMenuItem.addActionListener(new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    tool.onCalled();
                }
            });
            jMenu.add(jMenuItem);
        }
        return jMenu;
    }

    public static List<BufferedImage> getIcon()
    {
        // Main sets icon only when at least one Quest icon image loads; otherwise this prints a
        // note and returns null.
        if (icon==null) System.out.println("No icon");
        return icon;
    }
}
