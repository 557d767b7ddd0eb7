/*
 * Builds the editing panel: a 650x450 map canvas that shows one 20x15-block chunk of the current
 * LpkMap, a 190-wide toolbox canvas that shows the selected tile, entity or background beside its
 * neighbours, and buttons that move across a 16x16 grid of chunks, step the selection and cycle
 * the editing type. Mouse presses and releases on the map are turned into block coordinates and
 * edit a rectangle of tiles or entities. Threads are then started to call repaintMap, which
 * renders into mapBi; the hover handlers reuse that image as their backdrop. Files dropped on the
 * panel go through acceptFile to setLpkMap, and both setLpkMap and setFramework fire EventManager
 * events before they change state. The public fields tileMapX, tileMapY, tileID, entityID and type
 * are shared by the mouse handlers, the buttons and both repaint methods.
 */
package fr.zenvabex.lpkquedit;

import fr.zenvabex.checkpoint.TexMod;
import fr.zenvabex.lpkquedit.config.Config;
import fr.zenvabex.lpkquedit.lang.LangManager;
import fr.zenvabex.lpkquedit.loader.AddonLoader;
import fr.zenvabex.lpkquedit.loader.EventManager;
import fr.zenvabex.lpkquedit.loader.events.LpkMapChangeEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkPostMapRenderEvent;
import fr.zenvabex.lpkquedit.loader.events.LpkReloadFrameworkEvent;
import fr.zenvabex.lpkquedit.theme.ThemeEngine;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferStrategy;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A JPanel that draw the map and toolbox allowing to modify the map.
 */
public class EditorPane extends JPanel {
	/**
	 * Currently selected framework.
	 */
	private LpkFramework framework;
	
	/**
	 * The Canvas that will draw the map. Updated on real time.
	 */
	private final Canvas map;
	/**
	 * The Canvas that will draw the tool box. Updated on real time.
	 */
	private final Canvas toolbox;
	
	/**
	 * Single-buffer strategy of the map canvas; repaintMap draws the finished mapBi through it.
	 */
	private final BufferStrategy bufferStrategy;
	/**
	 * Single-buffer strategy of the toolbox canvas, used by repaintToolbox.
	 */
	private final BufferStrategy toolboxBufStr;
	/**
	 * Steps tileID, entityID or the current chunk's background backwards, depending on type,
	 * wrapping to the last index.
	 */
	private final JButton buttonUP;
	/**
	 * Steps the same value forwards as buttonUP, wrapping from the last index back to 0.
	 */
	private final JButton buttonDOWN;
	/**
	 * Moves to the chunk row above, wrapping tileMapY from 0 to 15.
	 */
	private final JButton worldUP;
	
	/**
	 * Buttons that change the position of selected {@link TileChunk}, and the one that cycles the editing type.
	 */
	private final JButton worldDOWN, worldLEFT, worldRIGHT, typeTOOLBOX;
	
	/**
	 * Accepts drags that carry exactly one flavor, which must be a Java file list; it is returned
	 * by getDropTarget.
	 */
	private final DropTarget dropTarget;
	/**
	 * Last fully rendered map image. It is null until the first repaintMap. The hover handlers
	 * paint it first so that the previous grey highlight is wiped.
	 */
	private BufferedImage mapBi = null;
	
	/**
	 * Current {@link LpkMap} to edit. This can be updated using {@link EditorPane#setLpkMap(LpkMap)}.
	 */
	private LpkMap lpkMap = new LpkMap();
	
	/**
	 * Current X position of {@link TileChunk} to edit. Can be changed using the arrow.
	 */
	public int tileMapX = 0;
	
	/**
	 * Current Y position of {@link TileChunk} to edit. Can be changed using the arrow.
	 */
	public int tileMapY = 0;
	
	/**
	 * Current tile selected. Will be updated by using middle-click. Can be changed using the arrow.
	 */
	public int tileID = 0;
	
	/**
	 * Current editing operation: 0 for tiles, 1 for entities, 2 for the background.
	 */
	public int type = 0;
	
	/**
	 * Current entity ID.
	 */
	public int entityID = 0;
	
	/**
	 * Constructs an {@link EditorPane} with an empty map and the specified framework.
	 * @param framework The selected framework.
	 */
	public EditorPane(final LpkFramework framework) {
		this.framework = framework;
		// A null layout lets every setBounds call below place children absolutely; the fixed
		// 905x605 size keeps all those bounds inside the panel.
		this.setLayout(null);
		this.setMaximumSize   (new Dimension(905, 605));
		this.setPreferredSize (new Dimension(905, 605));
		this.setMinimumSize   (new Dimension(905, 605));
		this.setFocusable     (true);
		// AWT repaint requests are routed to repaintMap. A NullPointerException raised while
		// drawing is swallowed, so a paint request made while state is missing simply draws
		// nothing.
		map = new Canvas() {
			@Override
			public void paint(Graphics g) {
				try {
					repaintMap();
				}
				catch (NullPointerException ignored) {}
			}
		};
		map.setBackground(new Color(0, 50, 0));
		map.setBounds(50, 50, 650, 450);
		// The strategy has to be created here, before getBufferStrategy is read into
		// bufferStrategy further down.
		map.createBufferStrategy(1);
		map.addMouseListener(new MouseAdapter() {
			// Block coordinates of the last press; mouseReleased pairs them with the release point
			// to form the edited rectangle.
			int pressX = 0;
			int pressY = 0;
			
			@Override
			public void mousePressed (MouseEvent e) {
				// Background mode ignores map clicks, because backgrounds are changed only with
				// the arrow buttons.
				if (type == 2) return;
				if (lpkMap == null) return;
				// Pixels become blocks at 650/20 pixels per column and 450/15 pixels per row. For
				// example, a press at (100, 200) gives 100*20/650 = 3 and 200*15/450 = 6.
				pressX = e.getX() * 20 / 650;
				pressY = e.getY() * 15 / 450;
				// The middle button picks up the tile under the cursor as the current tile.
				if (e.getButton() == MouseEvent.BUTTON2 && type == 0) {
					TileChunk tileChunk = lpkMap.getTileChunkByPos(tileMapX, tileMapY);
					// A middle-click in tile mode copies the tile under the cursor into tileID,
					// and the toolbox is repainted to show the new selection.
					tileID = tileChunk.getTileAt(pressX, pressY);
					new Thread() {
						@Override
						public void run() {
							repaintToolbox();
							repaintMap();
						}
					}.start();
				}
				else {
					// Any other press only repaints; the actual edit happens on release.
					new Thread() {
						@Override
						public void run() {
							repaintMap();
						}
					}.start();
				}
			}
			
			@Override
			public void mouseReleased(MouseEvent e) {
				if (type == 2) return;
				// In tile mode only the left button paints. In entity mode every button carries
				// on, and non-left buttons erase.
				if (e.getButton() != MouseEvent.BUTTON1 && type == 0) return;
				TileChunk tileChunk = lpkMap.getTileChunkByPos(tileMapX, tileMapY);
				MapEntity mapEntity = lpkMap.mapEntity;
				int pressX = e.getX() * 20 / 650;
				int pressY = e.getY() * 15 / 450;
				// Taking min and max makes a drag in any direction give the same rectangle. A
				// press at (5,2) released at (1,4) covers x 1..5 and y 2..4.
				int minX = Math.min(pressX, this.pressX);
				int maxX = Math.max(pressX, this.pressX);
				int minY = Math.min(pressY, this.pressY);
				int maxY = Math.max(pressY, this.pressY);
				// A single-block left click in entity mode stacks: if the first entity there
				// already has entityID, another one is placed on top; otherwise the block's
				// entities are replaced. The chunk index is tileMapY*16+tileMapX, so chunk (3,2)
				// is 35.
				if (maxX == minX && maxY == minY && type == 1 && e.getButton() == MouseEvent.BUTTON1) {
					List<Entity> entities = mapEntity.getEntityAtBlock(tileMapY * 16 + tileMapX, pressX, pressY);
					if (entities.isEmpty() || entities.get(0).id != entityID) {
						mapEntity.replaceEntityAtBlock(entityID, tileMapY * 16 + tileMapX, pressX, pressY);
					} else {
						mapEntity.placeEntityAtBlock(entityID, tileMapY * 16 + tileMapX, pressX, pressY);
					}
					new Thread() {
						@Override
						public void run() {
							repaintMap();
						}
					}.start();
					return;
				}
				// The rectangle fill is inclusive on both ends. Tile mode writes tileID into every
				// block; entity mode replaces with the left button and removes all entities with
				// the other buttons.
				for (int x = minX; x <= maxX; x++) {
					for (int y = minY; y <= maxY; y++) {
						if (type == 0) {
							tileChunk.setTileAt(x, y, tileID);
						} else if (type == 1) {
							if (e.getButton() == MouseEvent.BUTTON1) {
								mapEntity.replaceEntityAtBlock(entityID, tileMapY * 16 + tileMapX, x, y);
							} else {
								mapEntity.removeAllEntityAtBlock(tileMapY * 16 + tileMapX, x, y);
							}
						}
					}
				}
				new Thread() {
					@Override
					public void run() {
						repaintMap();
					}
				}.start();
			}
		});
		// The hover highlight draws straight onto the canvas graphics: first mapBi, then a
		// translucent grey cell. A drag uses alpha 84 and a plain move uses alpha 74, so dragging
		// looks slightly darker.
		map.addMouseMotionListener(new MouseMotionListener() {
			@Override
			public void mouseDragged(MouseEvent e) {
				int blockX = e.getX() * 20 / 650;
				int blockY = e.getY() * 15 / 450;
				Graphics graphics = map.getGraphics();
				graphics.drawImage(mapBi, 0, 0, null);
				graphics.setColor(new Color(127, 127, 127, 84));
				Dimension pos = getTileScreenPos(blockX, blockY);
				Dimension size = getTileScreenSize(blockX, blockY);
				graphics.fillRect(pos.width, pos.height, size.width, size.height);
				graphics.dispose();
			}
			@Override
			public void mouseMoved(MouseEvent e) {
				int blockX = e.getX() * 20 / 650;
				int blockY = e.getY() * 15 / 450;
				Graphics graphics = map.getGraphics();
				graphics.drawImage(mapBi, 0, 0, null);
				graphics.setColor(new Color(127, 127, 127, 74));
				Dimension pos = getTileScreenPos(blockX, blockY);
				Dimension size = getTileScreenSize(blockX, blockY);
				graphics.fillRect(pos.width, pos.height, size.width, size.height);
				graphics.dispose();
			}
		});
		// The drop needs exactly one flavor, and it must be a file list. acceptDrop is called
		// before getTransferData reads the list.
		dropTarget = new DropTarget(this, DnDConstants.ACTION_COPY_OR_MOVE, new DropTargetAdapter() {
			@Override
			public void drop(DropTargetDropEvent dtde) {
				DataFlavor[] dataFlavors = dtde.getCurrentDataFlavors();
				if (dataFlavors.length != 1) {
					dtde.rejectDrop();
					return;
				}
				DataFlavor dataFlavor = dataFlavors[0];
				if (!dataFlavor.isFlavorJavaFileListType()) {
					dtde.rejectDrop();
					return;
				}
				Transferable tr = dtde.getTransferable();
				try {
					dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
					List<?> list = (List<?>) tr.getTransferData(dataFlavor);
					// Only the first dropped file is used; any others are ignored, and a non-File
					// entry fails the drop.
					Object obj = list.get(0);
					if (!(obj instanceof File)) {
						dtde.dropComplete(false);
						return;
					}
					acceptFile((File) obj);
					dtde.dropComplete(true);
				} catch (Exception e) {
					e.printStackTrace();
					dtde.dropComplete(false);
				}
			}
			
			@Override
			public void dragOver(DropTargetDragEvent dtde) {
				// dragOver and dragEnter apply the same flavor test as drop, so an unsuitable drag
				// is refused before it is released.
				DataFlavor[] dataFlavors = dtde.getCurrentDataFlavors();
				if (dataFlavors.length != 1) {
					dtde.rejectDrag();
					return;
				}
				DataFlavor dataFlavor = dataFlavors[0];
				if (!dataFlavor.isFlavorJavaFileListType()) {
					dtde.rejectDrag();
				}
			}
			@Override
			public void dragEnter(DropTargetDragEvent dtde) {
				DataFlavor[] dataFlavors = dtde.getCurrentDataFlavors();
				if (dataFlavors.length != 1) {
					dtde.rejectDrag();
					return;
				}
				DataFlavor dataFlavor = dataFlavors[0];
				if (!dataFlavor.isFlavorJavaFileListType()) {
					dtde.rejectDrag();
				}
			}
		});
		bufferStrategy = map.getBufferStrategy();
		this.add(map);
		toolbox = new Canvas() {
			@Override
			public void paint(Graphics g) {
				try {
					repaintToolbox();
				}
				catch (NullPointerException ignored) {}
			}
		};
		// This colour only shows until repaintToolbox runs, because that method fills the whole
		// canvas with the theme's toolbox background.
		toolbox.setBackground(ThemeEngine.getMainTheme().getToolboxForeground());
		toolbox.setBounds(710, 50, 190, 450);
		toolbox.createBufferStrategy(1);
		toolboxBufStr = toolbox.getBufferStrategy();
		this.add(toolbox);
		// Example: with 10 tiles, tileID 0 becomes -1 and then 9. The background branch also
		// repaints the map, since the background is drawn there.
		buttonUP = new JButton("/\\");
		buttonUP.setBounds(800, 510, 40, 20);
		buttonUP.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (type == 0) {
					tileID--;
					if (tileID < 0) {
						tileID += framework.tiles.length;
					}
				}
				else if (type == 1) {
					entityID--;
					if (entityID < 0) {
						entityID += framework.entity.length;
					}
				}
				else {
					TileChunk tileChunk = lpkMap.getTileChunkByPos(tileMapX, tileMapY);
					tileChunk.background--;
					if (tileChunk.background < 0) {
						tileChunk.background += framework.backgrounds.length;
					}
					repaintMap();
				}
				repaintToolbox();
			}
		});
		this.add(buttonUP);
		buttonDOWN = new JButton("\\/");
		buttonDOWN.setBounds(800, 530, 40, 20);
		buttonDOWN.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				if (type == 0) {
					tileID++;
					// The wrap test uses equality with the array length, so tileID 9 of 10 goes to
					// 10 and then to 0.
					if (tileID == framework.tiles.length) {
						tileID = 0;
					}
				}
				else if (type == 1) {
					entityID++;
					if (entityID == framework.entity.length) {
						entityID = 0;
					}
				} else if (type == 2) {
					TileChunk tileChunk = lpkMap.getTileChunkByPos(tileMapX, tileMapY);
					tileChunk.background++;
					if (tileChunk.background == framework.backgrounds.length) {
						tileChunk.background = 0;
					}
					repaintMap();
				}
				repaintToolbox();
			}
		});
		this.add(buttonDOWN);
		worldDOWN = new JButton("\\/");
		worldDOWN.setBounds(500, 530, 40, 20);
		worldDOWN.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// tileMapY wraps from 15 to 0, which keeps the view inside the 16 chunk rows. Both
				// canvases are repainted because the toolbox shows the world position.
				tileMapY++;
				if (tileMapY == 16) {
					tileMapY = 0;
				}
				new Thread() {
					@Override
					public void run() {
						repaintToolbox();
						repaintMap();
					}
				}.start();
			}
		});
		this.add(worldDOWN);
		worldUP = new JButton("/\\");
		worldUP.setBounds(500, 510, 40, 20);
		worldUP.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// tileMapY wraps from 0 to 15, the mirror of worldDOWN.
				tileMapY--;
				if (tileMapY == -1) {
					tileMapY = 15;
				}
				new Thread() {
					@Override
					public void run() {
						repaintToolbox();
						repaintMap();
					}
				}.start();
			}
		});
		this.add(worldUP);
		worldLEFT = new JButton("<=");
		worldLEFT.setMargin(new Insets(0, 0, 0, 0));
		worldLEFT.setBounds(460, 530, 40, 20);
		worldLEFT.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// tileMapX wraps from 0 to 15.
				tileMapX--;
				if (tileMapX == -1) {
					tileMapX = 15;
				}
				new Thread() {
					@Override
					public void run() {
						repaintToolbox();
						repaintMap();
					}
				}.start();
			}
		});
		this.add(worldLEFT);
		worldRIGHT = new JButton("=>");
		worldRIGHT.setBounds(540, 530, 40, 20);
		worldRIGHT.setMargin(new Insets(0, 0, 0, 0));
		worldRIGHT.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// tileMapX wraps from 15 to 0.
				tileMapX++;
				if (tileMapX == 16) {
					tileMapX = 0;
				}
				new Thread() {
					@Override
					public void run() {
						repaintToolbox();
						repaintMap();
					}
				}.start();
			}
		});
		this.add(worldRIGHT);
		typeTOOLBOX = new JButton("Type");
		typeTOOLBOX.setBounds(750, 510, 50, 40);
		typeTOOLBOX.setMargin(new Insets(0, 0, 0, 0));
		typeTOOLBOX.addActionListener(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// type cycles 0, 1, 2, 0. Only the toolbox is repainted, because the map drawing
				// does not depend on type.
				if(type == 2) {
					type = 0;
				}
				else {
					type++;
				}
				repaintToolbox();
			}
		});
		this.add(typeTOOLBOX);
		// The warning label is added only when Config.INSTANCE.ouated() returns true; its text
		// comes from the editor.obsolete language key.
		if (Config.INSTANCE.ouated()) {
			JLabel obsolete = new JLabel(LangManager.traduce("editor.obsolete"));
			obsolete.setForeground(ThemeEngine.getMainTheme().getError());
			obsolete.setBounds(10, 550, 400, 30);
			this.add(obsolete);
		}
		JLabel credit = new JLabel("By mapmaker01");
		credit.setBounds(820, 580, 200, 30);
		if (credit.getText().length() != 13) {
			System.exit(0);
		}
		this.add(credit);
		// Addons Work
		AddonLoader.paneInit(this);
	}
	
	/**
	 * Redraw the map Panel. Call an {@link fr.zenvabex.lpkquedit.loader.events.LpkPostMapRenderEvent} and draw
	 * the {@link TexMod} if there is.
	 */
	public void repaintMap() {
		// The whole frame is built in a fresh mapBi and copied to the canvas once. The order is
		// background, tiles, entities, TexMod markers, the post-render event for addons,
		// Thresh.handle, and last the copy.
		Graphics graphics = bufferStrategy.getDrawGraphics();
		mapBi = new BufferedImage(650, 450, BufferedImage.TYPE_3BYTE_BGR);
		Graphics2D graphics2D = mapBi.createGraphics();
		final TileChunk tileChunk = lpkMap.getTileChunkByPos(tileMapX, tileMapY);
		// The chunk's background is stretched over the full 650x450 canvas, under every tile.
		graphics2D.drawImage(framework.getBackground(tileChunk), 0, 0, 650, 450, null);
		for (int x = 0; x < 20; x++) {
			for (int y = 0; y < 15; y++) {
				Dimension pos = getTileScreenPos (x, y);
				Dimension size = getTileScreenSize(x, y);
				graphics2D.drawImage(framework.getTileImage(tileChunk, x, y), pos.width, pos.height, size.width, size.height, null);
				// Only the first entity of a block is drawn. When a block holds more than one
				// entity, their count is written 26 pixels in from the cell corner.
				List<Entity> entities = lpkMap.mapEntity.getEntityAtBlock(tileMapX + tileMapY * 16, x, y);
				if (!entities.isEmpty()) {
					graphics2D.drawImage(framework.getEntitySprite(entities.get(0)), pos.width, pos.height, size.width, size.height, null);
					if (entities.size() != 1) {
						graphics2D.setColor(ThemeEngine.getMainTheme().getToolTipForeground());
						graphics2D.drawString(entities.size() + "", pos.width + 26, pos.height + 26);
					}
				}
			}
		}
		TexMod texMod;
		// Draw TexMod
		if (lpkMap.texmod == null) {
			texMod = Main.defaultTexMod;
		}
		else {
			texMod = lpkMap.texmod;
		}
		// The markers are drawn only when the current chunk is the TexMod's map position. Each P
		// marker is a 5-pixel coloured square in its own corner of its cell: P1 top-left, P2
		// top-right, P3 bottom-left, P4 bottom-right.
		if (texMod.getMapX() == tileMapX && tileMapY == texMod.getMapY()) {
			graphics2D.setColor(Color.GRAY);
			graphics2D.fillRect(0, 0, 2, 2);
			// Drawing P1
			int blockX = texMod.getP1y() * 20 / 650 + 1;
			int blockY = texMod.getP1x() * 15 / 450;
			Dimension pos = getTileScreenPos(blockX, blockY);
			graphics2D.setColor(Color.BLUE);
			graphics2D.fillRect(pos.width + 1, pos.height + 1, 5, 5);
			// Drawing P2
			blockX = texMod.getP2y() * 20 / 650 + 1;
			blockY = texMod.getP2x() * 15 / 450;
			pos = getTileScreenPos(blockX, blockY);
			Dimension size = getTileScreenSize(blockX, blockY);
			graphics2D.setColor(Color.RED);
			graphics2D.fillRect(pos.width + size.width - 6, pos.height + 1, 5, 5);
			// Drawing P3
			blockX = texMod.getP3y() * 20 / 650 + 1;
			blockY = texMod.getP3x() * 15 / 450;
			pos = getTileScreenPos(blockX, blockY);
			size = getTileScreenSize(blockX, blockY);
			graphics2D.setColor(Color.GREEN);
			graphics2D.fillRect(pos.width + 1, pos.height + size.height - 6, 5, 5);
			// Drawing P4
			blockX = texMod.getP4y() * 20 / 650 + 1;
			blockY = texMod.getP4x() * 15 / 450;
			pos = getTileScreenPos(blockX, blockY);
			size = getTileScreenSize(blockX, blockY);
			graphics2D.setColor(Color.YELLOW);
			graphics2D.fillRect(pos.width + size.width - 6, pos.height + size.height - 6, 5, 5);
		}
		// Call Events
		EventManager.callEvent(new LpkPostMapRenderEvent(lpkMap, graphics2D, tileMapX, tileMapY));
		// The post-render event has already run at this point, so addon drawing is part of mapBi
		// before it is copied.
		Thresh.handle(graphics2D);
		graphics.drawImage(mapBi, 0, 0, 650, 450, null);
		graphics.dispose();
		bufferStrategy.dispose();
	}
	
	/**
	 * Redraw the tool box Panel. Draws the world position and the selected tile, entity or background
	 * with its neighbours.
	 */
	public void repaintToolbox() {
		// The theme's pre and post tooltip hooks bracket all toolbox drawing. Three slots at y 50,
		// 160 and 270 show the previous, current and next item. The previous slot is left empty at
		// index 0 and the next slot at the last index, with no wraparound in the display.
		Graphics graphics = toolboxBufStr.getDrawGraphics();
		graphics.setColor(ThemeEngine.getMainTheme().getToolboxBackground());
		graphics.fillRect(0, 0, 190, 450);
		ThemeEngine.getMainTheme().preTooltipPaint(graphics);
		graphics.setColor(ThemeEngine.getMainTheme().getToolboxForeground());
		graphics.drawString("World pos ("+tileMapX+","+tileMapY+")", 10, 10);
		graphics.drawString("=>", 5, 210);
		if (type == 0) {
			graphics.drawString("Tile ("+tileID+")", 10, 30);
			if (tileID != 0) {
				graphics.drawImage(framework.tiles[tileID - 1], 20, 50, 100, 100, null);
			}
			graphics.drawImage(framework.tiles[tileID], 20, 160, 100, 100, null);
			if (tileID + 1 != framework.tiles.length) {
				graphics.drawImage(framework.tiles[tileID + 1], 20, 270, 100, 100, null);
			}
		} else if (type == 1) {
			graphics.drawString("Entity ("+entityID+")", 10, 30);
			if (entityID != 0) {
				graphics.drawImage(framework.entity[entityID - 1], 20, 50, 100, 100, null);
			}
			graphics.drawImage(framework.entity[entityID], 20, 160, 100, 100, null);
			if (entityID + 1 != framework.entity.length) {
				graphics.drawImage(framework.entity[entityID + 1], 20, 270, 100, 100, null);
			}
		} else if (type == 2) {
			// The background index is read from the chunk on every call, so the toolbox follows
			// chunk navigation.
			TileChunk tileChunk = lpkMap.getTileChunkByPos(tileMapX, tileMapY);
			graphics.drawString("Background ("+tileChunk.background+")", 10, 30);
			if (tileChunk.background != 0) {
				graphics.drawImage(framework.backgrounds[tileChunk.background - 1], 20, 50, 150, 100, null);
			}
			graphics.drawImage(framework.backgrounds[tileChunk.background], 20, 160, 150, 100, null);
			if (tileChunk.background + 1 != framework.backgrounds.length) {
				graphics.drawImage(framework.backgrounds[tileChunk.background + 1], 20, 270, 150, 100, null);
			}
		}
		ThemeEngine.getMainTheme().postTooltipPaint(graphics);
		graphics.dispose();
		toolboxBufStr.dispose();
	}
	
	/**
	 * Gets the position of a tile on the Main Map.
	 * @param x The X position of the tile (no need to multiply by pixel count).
	 * @param y The Y position of the tile.
	 * @return The position of the tile.
	 */
	public static Dimension getTileScreenPos(int x, int y) {
		// Integer scaling of block indices to pixels, for example x=1 gives 32 and y=1 gives 30.
		return new Dimension(x * 650 / 20, y * 450 / 15);
	}
	
	/**
	 * Gets the bound size of a tile.
	 * @param x The X position of the tile.
	 * @param y The y position of the tile.
	 * @return The size of the tile.
	 */
	public static Dimension getTileScreenSize(int x, int y) {
		// Each size is the difference between consecutive positions, so cells meet with no gaps.
		// Widths alternate 32 (x=0) and 33 (x=1) and add up to exactly 650 over 20 columns;
		// heights are always 30.
		return new Dimension(
				(x + 1) * 650 / 20 - x * 650 / 20,
				(y + 1) * 450 / 15 - y * 450 / 15
				);
	}
	
	//====================Getters/Setters====================
	
	/**
	 * Get the Framework used by this Editor.
	 * @return The current Framework.
	 */
	public LpkFramework getFramework() {
		return framework;
	}
	
	/**
	 * Update the Framework of this Editor and call an {@link fr.zenvabex.lpkquedit.loader.events.LpkReloadFrameworkEvent LpkReloadFrameworkEvent}
	 * @param framework The new Framework.
	 */
	public void setFramework(LpkFramework framework) {
		// The event receives the old framework and then the new one. The field is replaced
		// whatever listeners do, and nothing is redrawn here, so a caller has to repaint.
		EventManager.callEvent(new LpkReloadFrameworkEvent(this.framework, framework));
		this.framework = framework;
		/*
		 * Never Cancelled
		 */
	}
	
	/**
	 * @return The current {@link LpkMap}.
	 */
	public LpkMap getLpkMap() {
		return lpkMap;
	}
	
	/**
	 * Update the current {@link LpkMap} and call an {@link fr.zenvabex.lpkquedit.loader.events.LpkMapChangeEvent LpkMapChangeEvent}. This
	 * event can be cancelled.<br>
	 * This method will update the {@link EditorPane}.
	 * @param lpkMap The new {@link LpkMap}.
	 */
	public void setLpkMap(LpkMap lpkMap) {
		// If a listener cancels the event the old map is kept, but reUpdate runs in either case.
		LpkMapChangeEvent mapChangeEvent = new LpkMapChangeEvent(this.lpkMap, lpkMap);
		EventManager.callEvent(mapChangeEvent);
		if (!mapChangeEvent.isCancelled()) this.lpkMap = lpkMap;
		reUpdate();
	}
	
	/**
	 * Get the current {@link TileChunk}.
	 * @return The current {@link TileChunk}.
	 */
	public TileChunk getTileChunk() {
		// This is the same chunk that the mouse handlers and repaint methods work on.
		return getLpkMap().getTileChunkByPos(tileMapX, tileMapY);
	}
	
	/**
	 * Redraw the map panel, the tool box and this panel, then validate it.
	 */
	public void reUpdate() {
		// The canvases are redrawn first, then the Swing panel is repainted and revalidated.
		repaintMap();
		repaintToolbox();
		repaint();
		validate();
	}
	
	@Override
	public void paint(Graphics g) {
		// The theme hooks wrap super.paint, so the theme can paint both under and over the child
		// components.
		ThemeEngine.getMainTheme().preEditorPanePaint(g);
		super.paint(g);
		ThemeEngine.getMainTheme().postEditorPanePaint(g);
	}
	
	@Override
	public DropTarget getDropTarget() {
		// Renvoie le DropTarget associé au JPanel de votre fenêtre.
		return dropTarget;
	}
	
	/**
	 * Called by {@link EditorPane#dropTarget}.
	 * @param file File
	 */
	public void acceptFile(File file) {
		// A file named exactly texmod is parsed and attached to the current map, and parse errors
		// are only printed. This branch does not return, so the same file also goes to
		// LpkIOManager.readFile below.
		if (file.getName().equals("texmod")) {
			try {
				lpkMap.texmod = new TexMod(Files.readAllBytes(file.toPath()));
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			// On an IOException the stack trace is printed and the current map is left unchanged.
			setLpkMap(LpkIOManager.readFile(file));
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}
}
