/*
 * Ribbon button with an icon, caption and arrow that opens a popup window under itself, holding
 * the shown panel framed by optional border panels. Mouse events reach the private handlers
 * through the static forward methods: hover sets the flag that switches paintHoverBackground to a
 * gradient, and a click calls showPopup. Only one popup is tracked across all instances, through
 * the static popupWindow and openOwner fields. Clicking the button that owns the open popup closes
 * it, while clicking another closes it and opens a new one. Each constructor clears that shared
 * state.
 */
package com.brabeza.ui;

import com.sun.awt.AWTUtilities;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.MouseEvent;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Timer;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

@SuppressWarnings("serial")
public class RibbonDropdown extends RibbonBasePanel
{
    private JPanel contentPanel;

    private JPanel northPanel;
    private JPanel westPanel;
    private JPanel southPanel;
    private JPanel eastPanel;
    private JPanel eastInnerPanel;

    private JPanel popupContent;
	
	/**
	 * Set on mouse enter and cleared on exit; read by paintHoverBackground.
	 */
	boolean hovered;
	/**
	 * Shared by every instance: the current popup, the dropdown that opened it, and the one under
	 * the mouse.
	 */
	static JWindow popupWindow;
	static RibbonDropdown openOwner;
	static RibbonDropdown hoverOwner;

    private JLabel arrowLabel;
    private JLabel iconLabel;

    private JSeparator separator;

    private static final String[] labels = new String[] {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
        };

    // Strings are stored XOR-obfuscated with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 89;
                break;
            case 1:
                key = 61;
                break;
            case 2:
                key = 10;
                break;
            case 3:
                key = 78;
                break;
            default:
                key = 44;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    private void updateIcon()
    {
        // The icon file is looked up under the home path returned by LicenseChecker.
        iconLabel.setIcon(new ImageIcon(LicenseChecker.getHomePath() + labels[9]));
    }

    public RibbonDropdown()
    {
        buildComponents();
        updateIcon();

        hovered = false;
        // Resetting these static fields drops any reference to a popup opened by another instance.
        popupWindow = null;
        openOwner = null;
        hoverOwner = null;
        JFrameRibbonTest.applyDefaultFont(this);
        // Adds 10 pixels of width once, on Windows or for a non-default locale. The early return
        // stops both from applying, so 51 by 84 becomes 61 by 84.
        if (LicenseChecker.isWindows())
        {
            setPreferredSize(new Dimension(getPreferredSize().width + 10, getPreferredSize().height));
            return;
        }
        if (!Localizer.isDefaultLocale())
        {
            setPreferredSize(new Dimension(getPreferredSize().width + 10, getPreferredSize().height));
        }
    }
	
    public RibbonDropdown(Icon icon, String caption)
	{
        buildComponents();
        // Replaces the default icon and caption set in buildComponents; updateIcon is not called
        // on this path.
        iconLabel.setIcon(icon);
        iconLabel.setText(caption);
		hovered = false;
		popupWindow = null;
		openOwner = null;
		hoverOwner = null; 
        JFrameRibbonTest.applyDefaultFont(this);
        if (LicenseChecker.isWindows())
        {
            setPreferredSize(new Dimension(getPreferredSize().width + 10, getPreferredSize().height));
            return;
        }
        if (!Localizer.isDefaultLocale())
        {
            setPreferredSize(new Dimension(getPreferredSize().width + 10, getPreferredSize().height));
        }
	}
	
    /**
     * A panel passed as null leaves that side of the popup empty, since showPopup adds only
     * non-null panels.
     */
    public void setPanels(JPanel northPanel, JPanel westPanel, JPanel eastPanel, JPanel southPanel)
	{
        this.northPanel = northPanel;
        this.westPanel = westPanel;
        this.southPanel = southPanel;
        this.eastPanel = eastPanel;
	}

	public void showPopup(Point locationOnScreen)
	{
        // A visible popup is hidden by a task on a new timer, starting at once and repeating every
        // 5 ms. If this instance opened the popup, the click only closes it.
        if ((popupWindow != null) && popupWindow.isVisible())
		{
            new Timer().schedule(new PopupHideTask(popupWindow), 0, 5);
			if (openOwner == this)
			{
				return;
			}
		}
		// Drops the old reference, so popupWindow stays null until the new window is ready.
		popupWindow = null;
		RibbonBasePanel panel = getShownPanel();
		panel.setPopupMode(true);
		JWindow window = new JWindow(JFrameRibbonTest.ribbonFrame);
		window.setFocusable(true);
		// Clears the previous panels, so the shown panel and the border panels from setPanels are
		// laid out afresh each time.
		popupContent.removeAll();
        popupContent.add(panel, BorderLayout.CENTER);
        if (northPanel != null)
        {
            popupContent.add(northPanel, BorderLayout.NORTH);
        }
        if (westPanel != null)
        {
            popupContent.add(westPanel, BorderLayout.WEST);
        }
        if (southPanel != null)
        {
            popupContent.add(southPanel, BorderLayout.SOUTH);
        }
        if (eastPanel != null)
        {
            popupContent.add(eastPanel, BorderLayout.EAST);
        }
		
		window.setContentPane(popupContent);
		
		window.pack();
		// Places the window one pixel below this button's bottom edge, aligned with its left edge
		// on screen.
		window.setLocation(locationOnScreen.x, locationOnScreen.y + getBounds().height + 1);
 		// The same focus handler is given to both the panel and the window, linking them to this
 		// dropdown's popup.
 		PopupFocusHandler focusHandler = new PopupFocusHandler(this, window);
		panel.setPopupHandler(focusHandler);
		window.addFocusListener(focusHandler);
		popupWindow = window;
		openOwner = this;

        try
        {
            // Any exception here, for example where window opacity is unsupported, is ignored, and
            // the window is shown without the opacity change.
            AWTUtilities.setWindowOpacity(window, 0.999f);
        }
        catch (Exception ignore)
        {}

        window.setVisible(true);
	}
	
	public void paintHoverBackground(Graphics g)
	{
		if (!hovered)
		{
			super.paintComponent(g);
			return;
		}
		
		g.getClipBounds();
		Rectangle bounds = contentPanel.getBounds();
		int width = bounds.width;
		int height = bounds.height;
		
		Graphics2D g2d = (Graphics2D) g;
		Paint p = g2d.getPaint();
		Color c1 = Color.WHITE;
		Color c2 = new Color(226, 229, 233);
		
		// The gradient runs from white at the top to grey at half the content height and stays
		// grey below that, so with a height of 84 it settles at y 42.
		GradientPaint gp = new GradientPaint(0, 0, c1, 0, height / 2, c2);
		g2d.setPaint(gp);
		g2d.fillRect(0, 0, width, height);
		g2d.setPaint(p);
	}
	
	public void paintPopupBorder(Graphics g)
	{
		super.paintComponent(g);
		g.getClipBounds();
		Rectangle bounds = popupContent.getBounds();
		int width = bounds.width;
		int height = bounds.height;
		
		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		
		Color c1 = Color.BLACK;
		Color c2 = Color.WHITE;
		Color c3 = new Color(234, 237, 241);
		
		Stroke oldStroke = g2d.getStroke();
        // A 4-pixel square-capped stroke draws the frame inset from the edges. With width 200 and
        // height 100, the corners are (3,2), (196,2), (196,97) and (3,97).
        g2d.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));
		g2d.setPaint(c1);
		Path2D outerPath = new Path2D.Float();
		outerPath.moveTo(2 + 1, height - 3);
		outerPath.lineTo(2 + 1, 2);
		outerPath.lineTo(width - 2 - 2, 2);
		outerPath.lineTo(width - 2 - 2, height - 3);
		outerPath.closePath();
		
		g2d.draw(outerPath);
		
		g2d.setPaint(c2);
		outerPath.reset();
		outerPath.moveTo(2 + 1, height - 3);
		outerPath.lineTo(2 + 1, 2);
		outerPath.lineTo(width - 2 - 2, 2);
		outerPath.lineTo(width - 2 - 2, height - 3);
		outerPath.closePath();
		
		g2d.draw(outerPath);

        GradientPaint gp = new GradientPaint(0, 0, c2, 0, height - 1, c3);
		g2d.setPaint(gp);
		// The interior fill starts at (4.5, 4) and measures width minus 9 by height minus 7, so
		// 191 by 93 for a 200 by 100 popup.
		g2d.fill(new Rectangle2D.Double(2 + 2.5f, 2 + 2.0f, width - 2 * 2.0 - 5.0, height - 3 - 4.0));
		g2d.setStroke(oldStroke);
	}

	private void buildComponents()
	{
        // The default border panels start in popupContent, but showPopup removes them when it
        // rebuilds the content and re-adds them only if they are still non-null.
        popupContent = new PopupContentPanel(this);

        northPanel = new JPanel();
        westPanel = new JPanel();
        southPanel = new JPanel();
        eastPanel = new JPanel();
        eastInnerPanel = new JPanel();

        contentPanel = new HoverPanel(this);
        iconLabel = new JLabel();
        arrowLabel = new JLabel();
        separator = new JSeparator();

        popupContent.setBackground(new Color(255, 255, 255));
        popupContent.setLayout(new BorderLayout());

        // Border panels are non-opaque, so the popup background painted beneath them shows
        // through.
        northPanel.setMinimumSize(new Dimension(10, 20));
        northPanel.setOpaque(false);
        popupContent.add(northPanel, BorderLayout.NORTH);

        westPanel.setMinimumSize(new Dimension(10, 20));
        westPanel.setOpaque(false);
        popupContent.add(westPanel, BorderLayout.WEST);

        southPanel.setMinimumSize(new Dimension(10, 20));
        southPanel.setOpaque(false);
        southPanel.setRequestFocusEnabled(false);
        popupContent.add(southPanel, BorderLayout.SOUTH);

        eastPanel.setMinimumSize(new Dimension(10, 20));
        eastPanel.setOpaque(false);
        eastInnerPanel.setMinimumSize(new Dimension(10, 20));
        eastInnerPanel.setOpaque(false);
        eastPanel.add(eastInnerPanel);
        popupContent.add(eastPanel, BorderLayout.EAST);

        setBorder(BorderFactory.createEmptyBorder(2, 1, 1, 1));
        setOpaque(false);
        // Base size is 51 by 84; the constructors may widen it by 10.
        setPreferredSize(new Dimension(51, 84));
        addMouseListener(new DropdownMouseListener(this));
        setLayout(new BorderLayout());

        contentPanel.setOpaque(false);
        contentPanel.setLayout(new BorderLayout());

        iconLabel.setFont(new Font(labels[8], Font.BOLD, 14));
        iconLabel.setForeground(new Color(102, 109, 124));
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(labels[5]));
        iconLabel.setText(labels[6]);
        iconLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        iconLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        contentPanel.add(iconLabel, BorderLayout.NORTH);

        arrowLabel.setHorizontalAlignment(SwingConstants.CENTER);
        arrowLabel.setIcon(new ImageIcon(labels[7]));
        arrowLabel.setVerticalAlignment(SwingConstants.TOP);
        contentPanel.add(arrowLabel, BorderLayout.CENTER);

        add(contentPanel, BorderLayout.CENTER);

        separator.setOrientation(SwingConstants.VERTICAL);
        add(separator, BorderLayout.EAST);
	}

	private void onMouseEntered(MouseEvent e)
	{
		hovered = true;
		// hoverOwner records which dropdown is under the mouse and is shared across instances.
		hoverOwner = this;
		repaint();
	}
	
	private void onMouseExited(MouseEvent e)
	{
		hovered = false;
		hoverOwner = null;
		// This panel is non-opaque, so the parent is repainted to redraw the area behind it
		// without the hover gradient.
		getParent().repaint();
	}

	private void onMouseClicked(MouseEvent e)
	{
        // The position is the button's top-left corner on screen; showPopup adds the height so the
        // popup drops below it.
        showPopup(getLocationOnScreen());
	}

	/**
	 * Static entry points that reach the private mouse handlers from outside the instance.
	 */
	static void forwardEntered(RibbonDropdown b, MouseEvent e)
	{
		b.onMouseEntered(e);
	}
	
	static void forwardExited(RibbonDropdown b, MouseEvent e)
	{
		b.onMouseExited(e);
	}
	
	static void forwardClicked(RibbonDropdown b, MouseEvent e)
	{
		b.onMouseClicked(e);
	}
}
