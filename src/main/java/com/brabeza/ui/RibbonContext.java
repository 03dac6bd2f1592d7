package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

import com.brabeza.ActionRow;
import com.brabeza.Item;

/**
 * The panel of the summary view: one summary item per row of the document, one below the other;
 * a summary row (one with children) is an InfoPanel, any other row a PolygonButton.
 */
public class RibbonContext extends JPanel {

	private static final int GAP = 10;

	private final ActionHandler handler;
	private final Vector<RibbonItem> items = new Vector<RibbonItem>();
	private int selectedIndex = -1;
	private boolean updated = false;

	public RibbonContext(ActionHandler handler) {
		super(null);
		this.handler = handler;
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				for (int i = 0; i < items.size(); i++) {
					RibbonItem item = items.elementAt(i);
					Point p = e.getPoint();
					if (item.getBounds().contains(p) && item.hitTest(p.x - item.getX(), p.y - item.getY())) {
						RibbonContext.this.handler.select(i);
						return;
					}
				}
			}
		});
	}

	/** Drops the items; the next refresh builds them from the document again */
	public void reset() {
		removeAll();
		items.clear();
		updated = false;
	}

	/** Builds the items unless they are up to date, and shows them */
	public void refresh() {
		Item document = AppContext.getDocument();
		if (!updated && null != document) {
			removeAll();
			items.clear();
			int y = GAP;
			int width = 0;
			for (ActionRow row : document.getRows()) {
				RibbonItem item = null != row.getChildren() ? new InfoPanel(this, handler) : new PolygonButton(this, handler);
				item.statusInfo = new StatusInfo(row);
				int w = (int) (item.getPanelWidth() * LicenseChecker.getScale());
				int h = (int) (item.getPanelHeight() * LicenseChecker.getScale());
				item.setBounds(GAP, y, w, h);
				add(item);
				items.add(item);
				y += h + GAP;
				width = Math.max(width, w + 2 * GAP);
			}
			setPreferredSize(new Dimension(width, y));
			select(selectedIndex);
		}
		revalidate();
		repaint();
	}

	public void setUpdated(boolean updated) {
		this.updated = updated;
	}

	/** Marks the item at the index as the selected one */
	public void select(int index) {
		selectedIndex = index;
		for (int i = 0; i < items.size(); i++) {
			items.elementAt(i).setSelected(i == index);
		}
	}
}
