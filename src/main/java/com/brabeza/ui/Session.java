package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

/**
 * The print preview (AppContext.session): the pages of a PrintController at half size, laid out
 * as they cut the view, so many wide and so many tall. update() lays them out again after a
 * change of the page setup.
 */
public class Session extends JPanel {
	private static final double zoom = 0.5;
	private static final int gap = 10;

	final PrintController controller;

	Session(PrintController controller) {
		this.controller = controller;
		setBackground(Color.gray);
	}

	public void update() {
		if (null != controller.setup) {
			controller.setup.refresh();
		}
		revalidate();
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		PageFormat pf = controller.getPageFormat();
		return new Dimension(
				(int) (controller.getPagesWide() * (pf.getWidth() * zoom + gap)) + gap,
				(int) (controller.getPagesTall() * (pf.getHeight() * zoom + gap)) + gap);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		PageFormat pf = controller.getPageFormat();
		int wide = controller.getPagesWide();
		for (int i = 0; i < controller.getPageCount(); i++) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.translate(gap + i % wide * (pf.getWidth() * zoom + gap), gap + i / wide * (pf.getHeight() * zoom + gap));
			g2.scale(zoom, zoom);
			g2.setColor(Color.white);
			g2.fill(new Rectangle2D.Double(0, 0, pf.getWidth(), pf.getHeight()));
			controller.print(g2, pf, i);
			g2.dispose();
		}
	}
}
