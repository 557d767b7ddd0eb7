/*
 * Renders map chunks to images, either one 650 by 450 chunk or all 256 chunks tiled into one
 * picture, and its panel saves such a render as a PNG in Main.screenFolder. The button renders on
 * a new thread, picks a free file name, writes the file and then hides the load frame.
 */
package fr.zenvabex.lpkquedit.tools;

import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.EditorPane;
import fr.zenvabex.lpkquedit.Entity;
import fr.zenvabex.lpkquedit.LoadFrame;
import fr.zenvabex.lpkquedit.LpkFramework;
import fr.zenvabex.lpkquedit.LpkMap;
import fr.zenvabex.lpkquedit.Main;
import fr.zenvabex.lpkquedit.TileChunk;
import fr.zenvabex.lpkquedit.theme.ThemeEngine;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Screener extends FramedTool{
	
	private static JPanel generate(final EditorFrame editorFrame){
		JPanel jPanel = new JPanel();
		jPanel.setLayout(null);
		jPanel.setMinimumSize(new Dimension(210,110));
		jPanel.setPreferredSize(new Dimension(210, 110));
		jPanel.setMaximumSize(new Dimension(210, 110));
		
		final JCheckBox renderEntity = new JCheckBox("Rendu des entit\u00e9s");
		renderEntity.setBounds(5, 5, 150, 20);
		renderEntity.setSelected(true);
		jPanel.add(renderEntity);
		final JCheckBox renderTip = new JCheckBox("Rendu des infos");
		renderTip.setBounds(5, 30, 150, 20);
		jPanel.add(renderTip);
		final JCheckBox renderAll = new JCheckBox("Rendu de tous les chunks");
		renderAll.setBounds(5, 55, 200, 20);
		jPanel.add(renderAll);
		JButton doTheMap = new JButton("Fais-moi le screen");
		doTheMap.setBounds(5, 80, 200, 20);
		
		doTheMap.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				new Thread(){
					@Override
					public void run() {
						// A chunk index is tileMapX*16+tileMapY, and -1 asks for every chunk; with
						// hideOnEnd false, the load frame stays up until the end of this thread.
						BufferedImage bufferedImage = renderMap(editorFrame.getPane().getFramework(), editorFrame.getMap(),renderAll.isSelected()?-1:editorFrame.getPane().tileMapX*16+editorFrame.getPane().tileMapY,renderEntity.isSelected(),renderTip.isSelected(),true,false);
						int index = 1;
						File outputFile = new File(Main.screenFolder, getDateDisplay()+"-"+index+".png");
						// Names carry only the hour, so the first unused index is taken: if the
						// name ending in -1 exists, the next try ends in -2.
						while(outputFile.exists()){
							index++;
							outputFile = new File(Main.screenFolder, getDateDisplay()+"-"+index+".png");
						}
						try {
							ImageIO.write(bufferedImage, "png", outputFile);
						} catch (IOException e) {
							e.printStackTrace();
							JOptionPane.showMessageDialog(editorFrame, "Impossible d'enregistrer le screen : " + e.getMessage());
						}
						LoadFrame.INSTANCE.setVisible(false);
					}
				}.start();
			}
		});
		jPanel.add(doTheMap);
		
		return jPanel;
	}
	
	public Screener(final EditorFrame editorFrame) {
		super(editorFrame, "Screener", generate(editorFrame));
	}
	
	public static BufferedImage renderMap(LpkFramework framework, LpkMap lpkMap, int map,boolean entity,boolean tips,boolean load, boolean hideOnEnd){
		// Each chunk is rendered by a recursive call and drawn into a 16 by 16 grid of 10400 by
		// 7200 pixels; index y+x*16 goes to column x and row y, so chunk 35 lands at 1300, 1350.
		if(map == -1){
			if(load){
				LoadFrame.INSTANCE.setVisible(true);
				LoadFrame.INSTANCE.progressBar.setMaximum(256);
			}
			int count = 0;
			BufferedImage bi = new BufferedImage(650*16, 450*16, BufferedImage.TYPE_3BYTE_BGR);
			Graphics2D graphics2d = bi.createGraphics();
			for(int x=0;x<16;x++){
				for(int y=0;y<16;y++){
					BufferedImage bufferedImage = renderMap(framework, lpkMap, y+x*16,entity,tips,false,false);
					graphics2d.drawImage(bufferedImage, x*650, y*450, null);
					if(load){
						count++;
						LoadFrame.INSTANCE.progressBar.setValue(count);
					}
				}
			}
			if(load){
				LoadFrame.INSTANCE.progressBar.setValue(256);
				if(hideOnEnd){
					LoadFrame.INSTANCE.setVisible(false);
				}
			}
			return bi;
		}
		// For a single chunk, load and hideOnEnd have no effect; the background is scaled to 650
		// by 450, then the 20 by 15 tiles are drawn at positions and sizes from EditorPane.
		BufferedImage bi = new BufferedImage(650, 450, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D graphics2d = bi.createGraphics();
		TileChunk tileChunk = lpkMap.tileChunks[map];
		graphics2d.drawImage(framework.getBackground(tileChunk), 0, 0, 650, 450, null);
		for(int x=0;x<20;x++){
			for(int y=0;y<15;y++){
				Dimension pos = EditorPane.getTileScreenPos(x, y);
				Dimension size = EditorPane.getTileScreenSize(x, y);
				graphics2d.drawImage(framework.getTileImage(tileChunk, x, y), pos.width, pos.height, size.width, size.height, null);
				if(entity){
					// The entity lookup swaps the two base-16 digits of the index, so chunk 35 is
					// looked up as 3*16+2, which is 50.
					List<Entity> entities = lpkMap.mapEntity.getEntityAtBlock((map%16)*16+map/16, x, y);
					if(!entities.isEmpty()){
				        // Only the first entity on a block is drawn; when tips are on and a block
				        // holds more than one entity, the count is also drawn in the tooltip
				        // colour.
				        graphics2d.drawImage(framework.getEntitySprite(entities.get(0)), pos.width, pos.height, size.width, size.height, null);
						if(entities.size() != 1 && tips){
					        graphics2d.setColor(ThemeEngine.getMainTheme().getToolTipForeground());
					        graphics2d.drawString(entities.size()+"", pos.width+26, pos.height+26);
						}
					}
				}
			}
		}
		graphics2d.dispose();
		return bi;
	}
	
	public static String getDateDisplay()
	{
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH");
		return dateFormat.format(new Date());
	}
	
}
