/*
 * Builds the panel of a tool that replaces one tile ID with another, either in the current chunk
 * or in every chunk of the map, and then repaints the map on a new thread.
 */
package fr.zenvabex.lpkquedit.tools;

import fr.zenvabex.lpkquedit.EditorFrame;
import fr.zenvabex.lpkquedit.LpkMap;
import fr.zenvabex.lpkquedit.LpkSelector;
import fr.zenvabex.lpkquedit.TileChunk;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

public class Replacer extends FramedTool{

	@SuppressWarnings("serial")
	private static JPanel generate(final EditorFrame editorFrame){
		final JPanel panel = new JPanel();
		// With a null layout, every child is placed with fixed bounds inside the 260 by 110 panel
		// size set below.
		panel.setLayout(null);
		
		final LpkSelector from = new LpkSelector(editorFrame.getPane().getFramework(), 0);
		JScrollPane fromPane = new JScrollPane(from);
		fromPane.setBounds(5, 20, 50, 85);
		panel.add(fromPane);

		final LpkSelector to = new LpkSelector(editorFrame.getPane().getFramework(), 0);
		JScrollPane toPane = new JScrollPane(to);
		toPane.setBounds(60, 20, 50, 85);
		panel.add(toPane);
		
		final JProgressBar progressBar = new JProgressBar();
		// This maximum is replaced by the chunk count or the tile count on each replace.
		progressBar.setMaximum(256);
		progressBar.setBounds(120, 85, 130, 20);
		panel.add(progressBar);
		
		final JCheckBox allTile = new JCheckBox("Tous les chunks");
		allTile.setBounds(120, 20, 130, 25);
		panel.add(allTile);
		
		JButton replace = new JButton("Remplacer");
		replace.setMargin(new Insets(0, 0, 0, 0));
		replace.setBounds(120, 50, 130, 30);
		replace.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				boolean all = allTile.isSelected();
				
				int fromID = from.getIntValue();
				int toID = to.getIntValue();
				// Equal IDs are refused with a message, and nothing changes.
				if(fromID == toID){
					JOptionPane.showMessageDialog(panel, "L'ID d'entrée et de sortie ne doivent pas être identiques");
					return;
				}
				// For example, replacing 3 with 7 turns the tiles 3,5,3 into 7,5,7; the progress
				// bar counts chunks when all chunks are processed and tiles otherwise.
				if(all){
					LpkMap lpkMap = editorFrame.getMap();
					progressBar.setValue(0);
					progressBar.setMaximum(lpkMap.tileChunks.length);
					for(int i=0;i<lpkMap.tileChunks.length;i++){
						for(int t=0;t<lpkMap.tileChunks[i].tiles.length;t++){
							if(lpkMap.tileChunks[i].tiles[t] == fromID){
								lpkMap.tileChunks[i].tiles[t] = toID;
							}
						}
						progressBar.setValue(i+1);
					}
				}else{
					TileChunk tileChunk = editorFrame.getPane().getTileChunk();
					progressBar.setValue(0);
					progressBar.setMaximum(tileChunk.tiles.length);
					for(int i=0;i<tileChunk.tiles.length;i++){
						if(tileChunk.tiles[i] == fromID){
							tileChunk.tiles[i] = toID;
						}
						progressBar.setValue(i+1);
					}
				}
				// The repaint runs on a separate thread once every tile has been changed, so the
				// listener returns without waiting for it.
				new Thread(){
					@Override
					public void run() {
						editorFrame.getPane().repaintMap();
					}
				}.start();
			}
		});
		panel.add(replace);

		panel.setMaximumSize(new Dimension(260,110));
		panel.setPreferredSize(new Dimension(260,110));
		panel.setMinimumSize(new Dimension(260,110));
		return panel;
	}
	
	public Replacer(EditorFrame editorFrame) {
		super(editorFrame, "Replacer", generate(editorFrame));
	}

}
