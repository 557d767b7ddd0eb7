/*
 * Swing panel that lists the .lpkmap saves in Main.mapsFolder and offers two actions on the
 * selected one: load it as the editor's map, or copy only its texmod into the map already open.
 * Both actions read the save with ByteMapIO.loadMap and then repaint the editor pane. Any
 * IOException or RuntimeException is printed and shown in a dialog, and a failed read leaves the
 * current map as it was.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.lang.LangManager;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class LoadPane extends AbstractUIPanel {

	private final LpkSelectorList saves;
	private final JScrollPane scrollPane;
	private final JButton load, texmod;

	public LoadPane (final EditorFrame editorFrame) {
		super("Lpk Loader");

		setTheSize(new Dimension(200, 200));
		saves = new LpkSelectorList(getSavesNames());
		scrollPane = new JScrollPane(saves);
		scrollPane.setBounds(5, 5, 140, 140);
		add(scrollPane);

		load = new JButton(LangManager.traduce("load.map"));
		load.setBounds(5, 150, 180, 20);
		load.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// The selected name gets its extension back, reversing what getSavesNames
					// strips.
					editorFrame.getPane().setLpkMap(ByteMapIO.loadMap(new File(Main.mapsFolder, saves.getTextValue() + ".lpkmap")));
					editorFrame.getPane().repaintMap();
				} catch (IOException | RuntimeException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(LoadPane.this, "Impossible de charger la map : " + e1.getMessage());
				}
			}

		});
		add(load);

		texmod = new JButton(LangManager.traduce("load.texmod"));
		texmod.setBounds(5, 175, 180, 20);
		texmod.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					TexMod texMod = ByteMapIO.loadMap(new File(Main.mapsFolder, saves.getTextValue() + ".lpkmap")).texmod;
					// A save without a texmod clears the open map's texmod rather than keeping the
					// old one.
					if (texMod != null) {
						editorFrame.getPane().getLpkMap().texmod = texMod.copy();
					} else {
						editorFrame.getPane().getLpkMap().texmod = null;
					}
					editorFrame.getPane().repaintMap();
				} catch (IOException | RuntimeException e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(LoadPane.this, "Impossible de charger la map : " + e1.getMessage());
				}
			}
		});
		add(texmod);
	}

	@Override
	public void update() {
		// Rebuilds the list from the folder, so saves written since the panel was built appear.
		saves.setSelectedIndex(0);
		saves.setStrings(getSavesNames());
	}

	public static List<String> getSavesNames() {
		ArrayList<String> names = new ArrayList<String>();

		for (File file : Main.mapsFolder.listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.getName().endsWith(".lpkmap") && !pathname.isDirectory();
			}
		})) {
			// Drops the 7 characters of ".lpkmap", so "level1.lpkmap" lists as "level1"; the order
			// follows File.listFiles, which does not sort.
			names.add(file.getName().substring(0, file.getName().length() - 7));
		}

		return names;
	}
}
