package com.brabeza.ui;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

/**
 * A flat ribbon button: without a filled content area it shows a light gradient while
 * the mouse is over it.
 */
public class RibbonButton extends JButton {

    public RibbonButton() {
        super();
        setRolloverEnabled(true);
    }

    @Override
    protected void paintComponent(Graphics g) {
        if (!isContentAreaFilled() && isEnabled() && isRolloverEnabled() && getModel().isRollover()) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, getHeight() - 1, new Color(226, 229, 233)));
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
