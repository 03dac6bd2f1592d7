/*
 * Main application window that places a ribbon bar over the document area. main prepares the
 * process (LicenseChecker and Preferences set-up, LicenseChecker.check gates, argument parsing
 * into currentPath, UIManager colours and UI delegates) and then constructs the frame. The
 * constructor picks a default font, builds the layout, registers ribbon controls in
 * enabledControls, sizes and restores the window, and then loads a startup file, opens a resolved
 * path, or schedules a delayed reopen. The static fields ribbon, ribbonFrame and defaultFont are
 * shared with the static helpers, so those helpers need a constructed frame. The static
 * initializer fills the strings table at class load, before main reads it.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSplitPane;
import javax.swing.UIManager;

import com.brabeza.Bootstrap;

@SuppressWarnings("ALL")
public class JFrameRibbonTest extends AppContext {

    /**
     * Gets innerSplitPane placed in its BorderLayout centre by buildLayout.
     */
    private JPanel splitHolderPanel;
    /**
     * Created in buildLayout. collectItemsFor, updateEnabledState and the instance delegates read
     * it, so they need a constructed frame first or they hit a NullPointerException.
     */
    public static RibbonBar ribbon;
    public JFrameRibbonTest()
    {
        // Published first, so code reached later in this constructor can already find the frame
        // through ribbonFrame.
        ribbonFrame = this;
        Bootstrap.initialize();

        // The size is 10 on Mac or when getPlatform() returns 1, and 12 otherwise. A translation
        // of strings[32] that differs from strings[30] overrides either value to 11. Example: a
        // non-Mac platform 0 whose translation matches gets 12.
        int size;
        if(LicenseChecker.isMac())
        {
            size = 10;
        }
        else if(LicenseChecker.getPlatform() == 1)
        {
            size = 10;
        }
        else
        {
            size = 12;
        }
        if(!Localizer.translate(strings[32]).equals(strings[30]))
        {
            size = 11;
        }
        // Fall back to the other font families if the first one can't be created
        try
        {
            defaultFont = new Font(strings[26], Font.PLAIN, size);
        }
        catch (Exception e)
        {
            try
            {
                defaultFont = new Font(strings[29], Font.PLAIN, size);
            }
            catch (Exception e1)
            {
                defaultFont = new Font(strings[31], Font.PLAIN, size);
            }
        }

        // The root pane is replaced before buildLayout because setContentPane installs framePanel
        // into whichever root pane is current. Swapping the root pane afterwards would drop the
        // content pane.
        setRootPane(new FrameRootPane(this));
        buildLayout();
        // buildLayout must run before this line, because it is what creates ribbon.
        ribbon.addTabContent(splitPane);
        // AppContext built its buttons before the ribbon: the ribbon's view buttons wait for a document too,
        // and so does its tab menu, which the rebuild after a load enables
        rebuildTabButtons(false);
        ((RibbonFilterPanel) ribbon.ribbonPanel).tabMenuButton.setEnabled(false);

        // The home, save-as, back and forward buttons go through trackComponent, while the rest
        // are appended straight to enabledControls. The main-tab controls are reached by casting
        // ribbon.mainTab to RibbonFilterPanel, which throws ClassCastException if the tab is any
        // other type.
        trackComponent(ribbon.homeButton);
        trackComponent(ribbon.fileMenu.saveAsButton);
        trackComponent(ribbon.backButton);
        trackComponent(ribbon.forwardButton);
        enabledControls.add(ribbon.fileMenu.aboutButton);
        enabledControls.add(ribbon.fileMenu.helpButton);
        enabledControls.add(ribbon.fileMenu.copyButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).previewButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).printButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).zoomInButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).zoomOutButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).legendButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resetFilterButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resetPagingButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).previewButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).printButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).leftArrowTop);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).rightArrowTop);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).rightArrowBottom);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).leftArrowBottom);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).rightArrowMid);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).objectTypeCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).outlineLevelCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).dateCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resourceCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).includeCheck);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).relationLabel);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).objectTypeLabel);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).outlineLevelLabel);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).dateLabel);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).relationDisplayLabel);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).relationDisplayCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).relationCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).viewRadio);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).modeRadio);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resourceCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resourceLabel);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).modeCaptionButton);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).relationDisplayCombo);
        enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).viewCaptionButton);

        // 525 by 50 is the smallest size the frame can be resized to.
        setMinimumSize(new Dimension(525, 50));

        new ThemeApplier(this).apply(ribbon.getTopBar());

        // Off Mac, a SizeHelper is created and a ResizeListener is attached. Calling
        // componentResized(null) once runs the listener for the initial size without waiting for a
        // real event, so the listener must accept a null event.
        if(!LicenseChecker.isMac())
        {
            new SizeHelper(this);
            getSize();

            ComponentAdapter resizeListener = new ResizeListener(this);
            addComponentListener(resizeListener);
            resizeListener.componentResized(null);
        }

        // On Mac the ribbon's window buttons panel is emptied.
        if(LicenseChecker.isMac())
        {
            ribbon.windowButtonsPanel.removeAll();
        }

        // pack sets the preferred size first, and restoreWindowBounds runs after it so the
        // restored bounds are not replaced by the packed size.
        pack();

        restoreWindowBounds();

        // A successful loadStartupFile ends construction early. It skips path resolution, the
        // delayed reopen and the locked counter, but still sets fileReady and initialized and
        // shows the window.
        if(loadStartupFile())
        {
            fileReady = true;
            initialized = true;
            setVisible(true);
            return;
        }

        // On Mac, main does not parse arguments, so currentPath comes from macFileAssociation
        // instead.
        if(LicenseChecker.isMac() && null != macFileAssociation)
        {
            currentPath = macFileAssociation.getFileName();

        }

        // When resolveOpenPath returns null, loading is skipped but fileReady is still set. A null
        // or empty currentPath takes the else branch instead.
        if(currentPath != null && currentPath.length() > 0)
        {
            currentPath = resolveOpenPath(currentPath);
            if(currentPath != null)
            {
                startLoading();
            }
            fileReady = true;
        }
        else
        {
            // An empty path is normalised to null, and DelayedReopenTask is scheduled on scheduler
            // with a 100 ms delay.
            currentPath = null;

            scheduler.schedule(new DelayedReopenTask(this), 100L);

        }

        // initialized is set before the window is shown. Localizer.counter is incremented only
        // when locked, after setVisible.
        initialized = true;
        setVisible(true);
        if(locked)
        {
            Localizer.counter++;
        }
	}

    /**
     * Adds to enabledControls the ribbon controls that fit the given item, judged by its view type
     * and its runtime type. Example: a TextItem with view type 7 adds home and save-as, skips
     * preview and print, and adds about, help and copy if it is not a ButtonItem.
     */
    protected static void collectItemsFor(ItemDescriptor item)
    {
        if(7 == item.getViewType() || 9 == item.getViewType())
        {
            enabledControls.add(ribbon.homeButton);
            enabledControls.add(ribbon.fileMenu.saveAsButton);
        }

         if(!(item instanceof TextItem))
         {
             enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).previewButton);
             enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).printButton);
         }

        if(!(item instanceof ButtonItem))
        {
            enabledControls.add(ribbon.fileMenu.aboutButton);
            enabledControls.add(ribbon.fileMenu.helpButton);
            enabledControls.add(ribbon.fileMenu.copyButton);
        }

        // An exception from getBootstrap or the name comparison is swallowed, so the zoom and
        // legend buttons are then left out while the later checks still run. A non-ToggleItem
        // short-circuits before getBootstrap is called.
        try {
        if(!(item instanceof ToggleItem) || item.getBootstrap().getName().equals(Localizer.translate(strings[0])))
        {
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).zoomInButton);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).zoomOutButton);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).legendButton);
        }
        } catch (Exception e) {}
        // FilterOwner items get none of the filter, paging and label controls below.
        if(!(item instanceof FilterOwner))
        {
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resetFilterButton);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resetPagingButton);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).rightArrowMid);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).objectTypeCombo);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).outlineLevelCombo);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).dateCombo);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).resourceCombo);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).includeCheck);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).relationLabel);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).objectTypeLabel);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).outlineLevelLabel);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).dateLabel);
            enabledControls.add(((RibbonFilterPanel) ribbon.mainTab).relationDisplayLabel);
        }
    }

    /**
     * Back and forward follow Application's navigation state, and they change only when this
     * method is called.
     */
    public static void updateEnabledState()
    {
        ribbon.backButton.setEnabled(Application.canGoBack());
        ribbon.forwardButton.setEnabled(Application.canGoForward());
    }

    /**
     * Changes only the home and save-as buttons, not the contents of enabledControls.
     */
    public void setControlsEnabled(boolean enabled)
    {
        ribbon.homeButton.setEnabled(enabled);
        ribbon.fileMenu.saveAsButton.setEnabled(enabled);
    }

    @Override
    public void paint(Graphics graphics)
    {
        super.paint(graphics);
    }

	/**
	 * Null until the first constructor runs, then points at the frame being built.
	 */
	public static JFrameRibbonTest ribbonFrame = null;
	
	/**
	 * Creates the ribbon, the panels and the split pane, makes the transparent framePanel the
	 * content pane with the ribbon in its centre, and sets the close operation, title and frame
	 * font. The frame font here is strings[26] at a fixed size of 12, whatever size the
	 * constructor picked for defaultFont.
	 */
	private void buildLayout()
	{
		framePanel = new JPanel();
		ribbon = new RibbonBar();
		splitHolderPanel = new JPanel();
		innerSplitPane = new JSplitPane();
		
		framePanel.setOpaque(false);
		setContentPane(framePanel);
		framePanel.setLayout(new BorderLayout());

        ribbon.setBackground(new Color(102, 255, 102));

		framePanel.add(ribbon, BorderLayout.CENTER);
        splitHolderPanel.setLayout(new BorderLayout());

		innerSplitPane.setBorder(null);

		splitHolderPanel.add(innerSplitPane, BorderLayout.CENTER);

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle(strings[27]);
        setFont(new Font(strings[26], Font.PLAIN, 12));
		pack();
	}
	
  	/**
  	 * When maximising on a screen whose bounds start at 0,0, the maximised bounds are shrunk by
  	 * the screen insets. Example: a 1920x1080 screen with a 40-pixel bottom inset gives bounds
  	 * 0,0,1920,1040. On other screens _maxBounds stays null, which clears any earlier limit before
  	 * the state change.
  	 */
  	@Override
    public void setExtendedState(int state) {
	      if ((state&JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH)
	      {
	          GraphicsConfiguration _gc = getGraphicsConfiguration();
	          Rectangle _bounds = _gc.getBounds();
	          Rectangle _maxBounds = null;
	          if (_bounds.x == 0 && _bounds.y == 0)
	          {
	              Insets _insets = getToolkit().getScreenInsets(_gc);
	              _maxBounds = new Rectangle(_insets.left,
	                                        _insets.top,
	                                         _bounds.width - _insets.right - _insets.left,
	                                         _bounds.height - _insets.bottom - _insets.top);
	          }
	          super.setMaximizedBounds(_maxBounds);
	      }
	      super.setExtendedState(state);
	  }	
    
    /**
     * Returns without change while defaultFont is null. It reuses defaultFont when the sizes match
     * and otherwise builds a plain font with the same face name at sz. Example: a default of 12
     * with sz 10 gives a new 10-point font.
     */
    public static void applyFontSize(java.awt.Container c, int sz)
    {
      Font f = defaultFont;
      if (defaultFont == null)
      {
        return;
      }
      if (defaultFont.getSize() != sz)
      {
        f = new Font(defaultFont.getFontName(), Font.PLAIN, sz);
      }
      applyFontTree(c, f);
    }    
    
    public static void applyDefaultFont(java.awt.Container c)
    {
    	applyFontTree(c, defaultFont);
    }
	
    /**
     * Sets f on c and then walks its children, recursing into each child that is a Container, so
     * the font reaches every nested level. A null font returns before anything is changed.
     */
    public static void applyFontTree(java.awt.Container c, Font f)
    {
      Component[] aComp;
      int index = 0;
      if (f == null)
      {
        return;
      }
      
      c.setFont(f);
      
      index = 0;
      aComp = c.getComponents();
      while (index < aComp.length)
      {
        if (aComp[index] instanceof java.awt.Container)
        {
          final java.awt.Container awtc = (java.awt.Container)aComp[index];
          awtc.setFont(f);
          applyFontTree(awtc, f);
        }
        else if ((aComp[index] instanceof JRootPane))
        {
          final JRootPane awtc = (JRootPane)aComp[index];
          awtc.setFont(f);
          applyFontTree(awtc, f);
        }
        else if ((aComp[index] instanceof JButton) ||
            (aComp[index] instanceof JLabel) ||
            (aComp[index] instanceof JComboBox))
        {
          aComp[index].setFont(f);
        }
        index ++;
      }
    }
    
    

	/**
	 * Set by the constructor. applyFontSize and applyDefaultFont leave components unchanged while
	 * it is still null.
	 */
	public static Font defaultFont = null;
	

	public void setCaption(String s)
	{
		ribbon.setCaption(s);
	}
	
	public void bindComboBox(JComboBox cb)
	{
		ribbon.getHomeTab().registerComboBox(cb);
	}

	private JPanel framePanel;
	private JSplitPane innerSplitPane;

	static boolean initialized2 = false;
    /**
     * Filled by the static initializer at class load, so it is ready before main or the
     * constructor read it by index.
     */
    private static final String[] strings;

    /**
     * LicenseChecker.init and Preferences.load run before any check. A failed check(false, 0,
     * true) exits with status 0 before any window exists. The UIManager entries are put before the
     * frame is built so the new components pick them up.
     */
    public static void main(String[] args)
	{
		LicenseChecker.init();

		Preferences.load();

        new Initializer();

		if(LicenseChecker.getPlatform() == 0)
		{
			lastMessage = new ResolverTask().resolve();
		}

		if(!LicenseChecker.check(false, 0, true))
		{
				System.exit(0);
		}

        fullLicense = LicenseChecker.check(false, 2, false);

		if(!LicenseChecker.isMac())
		{
			StringBuffer sb = new StringBuffer();
			boolean baseFolderNext = false;

			// Each non-null argument is logged first. After the strings[2] flag, the next argument
			// becomes lastMessage only if lastMessage has length 0, and it is dropped otherwise.
			// The strings[12] flag sets blueLine, and the strings[25] flag exits with
			// runCommandLine's result when a check allows it. Any other argument is joined with
			// spaces into currentPath, so the arguments a and b give "a b".
			for (String s : args)
			{
					if (null == s) {
						continue;
					}
					ErrorReporter.log(strings[14] + s + strings[17]);
					if(baseFolderNext)
					{
						if(lastMessage.length() == 0)
						{
							ErrorReporter.log(strings[15]);
							lastMessage = s;
						}
						baseFolderNext = false;
						continue;
					}

					if(!s.equals(strings[2]) && !s.equals(strings[12]) && !s.equals(strings[25]))
					{
						sb.append(s);
						sb.append(" ");
						continue;
					}

				if (s.equals(strings[2]))
				{
					baseFolderNext = true;
					continue;
				}

				if (s.equals(strings[12]))
				{
					blueLine = true;
					continue;
				}

				// If neither check passes, the flag is ignored and parsing continues.
				if (s.equals(strings[25]))
				{
					if (fullLicense || LicenseChecker.check(false, 0, true))
					{
						System.exit(runCommandLine(args));
					}
				}
			}

			// trim removes the trailing space added after the last argument.
			currentPath = sb.toString().trim();
		}
		
		// Both branches put the same entries. strings[21] is put twice, and the later grey value
		// replaces the earlier white.
		if(LicenseChecker.getPlatform() == 0)
		{
			initLookAndFeel();
			UIManager.put(strings[22], new Color(235, 237, 240));
			UIManager.put(strings[21], Color.white);
			UIManager.put(strings[4], new Color(235, 237, 240));
			UIManager.put(strings[5], new Color(223, 227, 232));
			UIManager.put(strings[16], new Color(235, 237, 240));
			UIManager.put(strings[23], new Color(235, 237, 240));
			UIManager.put(strings[1], new Color(235, 237, 240));
			UIManager.put(strings[19], Color.white);
			UIManager.put(strings[21], new Color(235, 237, 240));
			UIManager.put(strings[7], new Color(235, 237, 240));
			UIManager.put(strings[3], new Color(235, 237, 240));
			UIManager.put(strings[10], new Color(235, 237, 240));
			
			// One BaseButtonUI instance and one BaseComboUI instance are built, and the combo one
			// is registered under both strings[9] and strings[20].
			BaseButtonUI buttonUI = new BaseButtonUI(
					javax.swing.border.BevelBorder.RAISED, 
					new Color(223, 227, 232), 
					new Color(223, 227, 232), 
					new Color(177, 181, 186), 
					new Color(223, 227, 232));
			UIManager.put(strings[24], buttonUI);
			BaseComboUI comboUI = new BaseComboUI(
					javax.swing.border.BevelBorder.RAISED, 
					new Color(223, 227, 232), 
					new Color(223, 227, 232), 
					new Color(177, 181, 186), 
					new Color(223, 227, 232));
			UIManager.put(strings[9], comboUI);
			UIManager.put(strings[20], comboUI);			
			UIManager.getDimension(strings[13]);
			UIManager.put(strings[8], new Dimension(17,17));

		}
		else
		{
			initLookAndFeel();
			UIManager.put(strings[22], new Color(235, 237, 240));
			UIManager.put(strings[21], Color.white);
			UIManager.put(strings[4], new Color(235, 237, 240));
			UIManager.put(strings[5], new Color(223, 227, 232));
			UIManager.put(strings[16], new Color(235, 237, 240));
			UIManager.put(strings[23], new Color(235, 237, 240));
			UIManager.put(strings[1], new Color(235, 237, 240));
			UIManager.put(strings[19], Color.white);
			UIManager.put(strings[21], new Color(235, 237, 240));
			UIManager.put(strings[7], new Color(235, 237, 240));
			UIManager.put(strings[3], new Color(235, 237, 240));
			UIManager.put(strings[10], new Color(235, 237, 240));
			
			BaseButtonUI buttonUI = new BaseButtonUI(
					javax.swing.border.BevelBorder.RAISED, 
					new Color(223, 227, 232), 
					new Color(223, 227, 232), 
					new Color(177, 181, 186), 
					new Color(223, 227, 232));
			UIManager.put(strings[24], buttonUI);
			BaseComboUI comboUI = new BaseComboUI(
					javax.swing.border.BevelBorder.RAISED, 
					new Color(223, 227, 232), 
					new Color(223, 227, 232), 
					new Color(177, 181, 186), 
					new Color(223, 227, 232));
			UIManager.put(strings[9], comboUI);
			UIManager.put(strings[20], comboUI);			
			UIManager.getDimension(strings[13]);
			UIManager.put(strings[8], new Dimension(17,17));
		}
		
		// Both properties get the same value, strings[11], and are set before the frame is
		// constructed.
		System.getProperties().setProperty(strings[6], strings[11]);
		System.getProperties().setProperty(strings[18], strings[11]);

		// The constructor builds and shows the window. Apart from ribbonFrame, no reference to it
		// is kept.
		JFrameRibbonTest app = new JFrameRibbonTest();
		app.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);		

	}
	
	/**
	 * Passes the same event on to summaryViewAction.
	 */
	public void forwardAction(ActionEvent e)
	{
		summaryViewAction.actionPerformed(e);
	}
	
	public void setBusy(boolean busy)
	{
		BusyIndicator.setBusy(busy);
	}

    // Decode the string table; each character is XORed with a repeating five-value key
    static
    {
        String[] encoded = new String[] {
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", ""
        };
        // Sized 33 to match the 33 entries of encoded. Each result is interned.
        String[] strings1 = new String[33];

        for (int k = 0; k < encoded.length; k++)
        {
            char ac[] = encoded[k].toCharArray();

            for (int j1 = 0; j1 < ac.length; j1++)
            {
                int l1;

                // The key position cycles every five characters, so j1 = 6 gives 6 % 5 = 1 and
                // uses 99.
                switch (j1 % 5)
                {
                    case 0:
                        l1 = 22;
                        break;

                    case 1:
                        l1 = 99;
                        break;

                    case 2:
                        l1 = 71;
                        break;

                    case 3:
                        l1 = 22;
                        break;

                    default:
                        l1 = 114;
                        break;
                }
                ac[j1] = (char)(ac[j1] ^ l1);
            }

            strings1[k] = (new String(ac)).intern();
        }

        // Assigned to the final field only after every entry has been processed.
        strings = strings1;
    }



}
