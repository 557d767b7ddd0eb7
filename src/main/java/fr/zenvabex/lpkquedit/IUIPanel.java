/*
 * Contract for an editor panel that owns a JFrame, can refresh its contents and can show it.
 */
package fr.zenvabex.lpkquedit;

import javax.swing.JFrame;

public interface IUIPanel {

    public JFrame getJFrame();

    public void update();

    public void showFrame();

}
