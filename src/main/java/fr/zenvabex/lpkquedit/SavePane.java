/*
 * Small panel that writes the editor's current map to <name>.lpkmap in the maps folder. Each click
 * starts a new thread that checks a map is loaded, rejects an empty name or one holding any of / \
 * : * ? " < > |, asks before replacing an existing file, then calls ByteMapIO.saveMap. Every
 * failed check shows a dialog and stops the save.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.lpkquedit.lang.LangManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JOptionPane;

public class SavePane extends AbstractUIPanel {

    private final TextField textField;
    private final JButton button;

    public SavePane(final EditorFrame editorFrame)
    {
        super("LpkSaver");
        // The 210x60 size is the area the absolute bounds of the field and button below fit in.
        setTheSize(new Dimension(210,60));

        textField = new TextField();
        textField.setBackground(new Color(57, 57, 57));
        textField.setBounds(5,10,200,20);
        add(textField);

        button = new JButton(LangManager.traduce("save.button"));
        button.setBounds(5,35,200,20);
        button.addActionListener(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Checks and the write run off the event thread, so the window stays responsive
                // during a save; the dialogs are opened from this thread.
                new Thread(){
                    @Override
                    public void run() {
                        if(editorFrame.getMap() == null){
                            JOptionPane.showMessageDialog(SavePane.this, "Vous devez importer/charger la carte avant");
                            return;
                        }

                        final String name = textField.getText();
                        if(name.isEmpty()){
                            JOptionPane.showMessageDialog(SavePane.this,LangManager.traduce("save.empty.name"));
                            return;
                        }
                        // The name becomes part of a file path, so these characters are refused;
                        // e.g. "a/b" would point into a subfolder of maps.
                        if(name.contains("/")||
                                name.contains("\\")||
                                name.contains(":")||
                                name.contains("*")||
                                name.contains("?")||
                                name.contains("\"")||
                                name.contains("<")||
                                name.contains(">")||
                                name.contains("|")){
                            JOptionPane.showMessageDialog(SavePane.this,LangManager.traduce("save.invalid.character"));
                            return;
                        }

                        final File file = new File(Main.mapsFolder,name+".lpkmap");
                        if(file.exists()){
                            // Any answer other than OK, such as No, Cancel or closing the dialog,
                            // keeps the existing file untouched.
                            final int result = JOptionPane.showConfirmDialog(SavePane.this, LangManager.traduce("save.rewrite").replace("%save%",name));
                            if(result != JOptionPane.OK_OPTION)
                                return;
                        }
                        // I/O failures are printed and shown with their message; the panel stays
                        // usable for another try.
                        try{
                            ByteMapIO.saveMap(file,editorFrame.getMap());
                        }catch (IOException ioe){
                            ioe.printStackTrace();
                            JOptionPane.showMessageDialog(SavePane.this, "Impossible de sauvegarder la map : " + ioe.getMessage());
                        }
                    }
                }.start();
            }
        });
        add(button);
    }

    @Override
    public void update() {}

}
