/*
 * Single shared borderless utility window with a title and a progress bar, used as a loading
 * indicator; other classes drive it through INSTANCE and its public progressBar.
 */
package fr.zenvabex.lpkquedit;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.WindowConstants;

public final class LoadFrame extends JFrame {

	public static final LoadFrame INSTANCE = new LoadFrame();

	public JLabel labelTitle;
	public JProgressBar progressBar;

	private LoadFrame() {
		this.setLayout(null);
		this.setUndecorated(true);
		this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.setType(Window.Type.UTILITY);
		this.setSize(150, 50);
		// Centred once its size is set.
		this.setLocationRelativeTo(null);

		labelTitle = new JLabel("LpkMapEditor");
		labelTitle.setBounds(5, 5, 100, 15);
		this.add(labelTitle);

		progressBar = new JProgressBar();
		progressBar.setBounds(5, 25, 140, 20);
		// 150 is the end of the scale that LpkFramework.loadFromFile fills in stages;
		// LpkMapIO.write resets the maximum to 256.
		progressBar.setMaximum(150);
		this.add(progressBar);
	}
}
