/*
 * Builds a ribbon-style window header as one Swing panel. The top bar holds a quick-access button
 * row, a caption area (logo, icon and a caption label that is resized to its text), a search box
 * and minimize/maximize/close buttons. Below it sits a tab area with a filter panel and a content
 * host: callers add their view to the host, and an optional report bar with orientation and grid
 * controls can be shown above it. The constructor runs buildUi first and then loadIcons and
 * loadTexts, which overwrite buildUi's raw icons and texts; only then does it swap in the header
 * label and a fresh filter panel. Button clicks go through listener objects to the static dispatch
 * methods. Those call private handlers that forward to AppContext's menu builder, ReportState or
 * the frame, and every font, icon and text lookup indexes the static strings table.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The panel uses a BorderLayout: buildUi puts topBar at NORTH and tabArea at CENTER, and
 * everything else is nested inside those two.
 */
public class RibbonBar extends JPanel implements Serializable {

    Component firstComponent = null;
    Component secondComponent = null;

    JLabel hintLabel = null;
    JLabel subHintLabel = null;

    int startX = -1;
    int startY = -1;
    int endX = -1;
    int endY = -1;

    /**
     * Field initializers run before the constructor body, so captionLayout and headerLabel already
     * exist when buildUi installs captionLayout on captionArea and when the constructor puts
     * headerLabel in place of the title label.
     */
    public GridBagLayout captionLayout = new CaptionLayout(this);
    public JLabel headerLabel = new CaptionLabel(this);
    public RibbonMenuPanel fileMenu;
    public ViewMenuPanel viewMenu;

    private ButtonGroup orientationGroup;
    public JButton backButton;
    private JButton closeButton;
    private JButton appMenuButton;
    public JButton forwardButton;
    private JButton viewMenuButton;
    private JButton maximizeButton;
    private JButton minimizeButton;
    public JButton homeButton;
    private JButton searchButton;
    /**
     * This field is static, so each RibbonBar that is constructed replaces it with its own new
     * button; after several instances, every reference sees only the button of the last one built.
     */
    public static JButton itemsButton;
    public JCheckBox gridCheckBox;
    private JLabel captionLabel;
    private JLabel iconLabel;
    private JLabel titleLabel;
    private JLabel logoLabel;
    private JPanel searchPanel;
    private JPanel searchBar;
    private JPanel emptyPanel;
    private JPanel titleBar;
    private JPanel contentWrapper;
    private JPanel tabArea;
    private JPanel contentHost;
    private JPanel tabStrip;
    private JPanel tabHeader;
    public JPanel homeTab;
    private JPanel reportBar;
    private JPanel captionArea;
    private JPanel topBar;
    private JPanel quickAccessBar;
    public JRadioButton landscapeRadio;
    public JRadioButton portraitRadio;
    private JTextField searchField;
    public JPanel windowButtonsPanel;

    // the names the main window uses for the home tab and the application menu
    public JPanel mainTab, ribbonPanel, currentPanel;

    /**
     * Holds 47 entries, filled once by the static initializer at the end of the class before any
     * instance exists; the font family, icon paths, label texts and localization keys are all read
     * from it by fixed index, so those indexes must stay in step with the table.
     */
    private static final String[] strings;

    /**
     * This override shows the name as the title text. After construction titleLabel refers to
     * headerLabel, so the text lands in the label inside titleBar; it dereferences titleLabel, so
     * it only works once buildUi has created that label.
     */
    @Override
    public void setName(String name) {
        titleLabel.setText(name);
    }

    /**
     * Runs after buildUi, so each icon built here from the home path plus a table entry replaces
     * the one buildUi set from the table entry alone; a path with no file gives an ImageIcon with
     * no image rather than an exception.
     */
    private void loadIcons() {
        appMenuButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[27]));
        homeButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[17]));
        viewMenuButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[18]));
        backButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[21]));
        forwardButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[23]));
        searchButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[25]));
        minimizeButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[20]));
        maximizeButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[26]));
        closeButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[19]));
        iconLabel.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[24]));
        logoLabel.setIcon(new ImageIcon(LicenseChecker.getHomePath() + strings[22]));
    }

    /**
     * Replaces the raw table texts that buildUi gave these four controls with Localizer lookups
     * keyed by table entries; it must run after buildUi because it dereferences the controls
     * buildUi creates.
     */
    private void loadTexts() {
        itemsButton.setText(Localizer.text(strings[14]));
        landscapeRadio.setText(Localizer.text(strings[15]));
        portraitRadio.setText(Localizer.text(strings[16]));
        gridCheckBox.setText(Localizer.text(strings[13]));
    }

    public RibbonBar() {
        super();
        // The design-mode flag is read once up front; at the very end it decides whether
        // AppContext.locked gets flipped.
        boolean b = RibbonBasePanel.designMode;

        buildUi();
        loadIcons();
        loadTexts();

        // Grouping makes the two radios mutually exclusive. setSelected fires no ActionEvent, so
        // onLandscape does not run and ReportState is not told about this initial choice.
        orientationGroup.add(landscapeRadio);
        orientationGroup.add(portraitRadio);

        landscapeRadio.setSelected(true);
        gridCheckBox.setSelected(true);

        // Swaps buildUi's plain title JLabel for headerLabel. The text is copied before the field
        // is reassigned, and the styling is reapplied because headerLabel carries none of
        // buildUi's settings; the new label then goes into the same CENTER slot.
        titleBar.remove(titleLabel);
        headerLabel.setText(titleLabel.getText());
        titleLabel = headerLabel;
        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setAlignmentY(0.0f);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleBar.add(titleLabel, BorderLayout.CENTER);

        // Removing the placeholder leaves the CENTER region of contentHost free for addTabContent.
        contentHost.remove(emptyPanel);
        JFrameRibbonTest.applyDefaultFont(contentHost);

        // buildUi placed reportBar in contentHost, so it is taken out here and stays hidden until
        // selectReportTask adds it back.
        hideReportBar();
        fileMenu = new RibbonMenuPanel();
        fileMenu.setDropdown(new RibbonDropdown());

        viewMenu = new ViewMenuPanel();
        viewMenu.setDropdown(new RibbonDropdown());

        tabArea.setBorder(new PanelBorder(this, PanelBorder.RAISED, new Color(223, 227, 232),
            new Color(223, 227, 232), new Color(177, 181, 186),
            new Color(223, 227, 232)
        ));

        // Replaces buildUi's homeTab with a fresh RibbonFilterPanel in the same NORTH slot. All
        // three alias fields then point at this one panel, so getHomeTab and code reading mainTab,
        // ribbonPanel or currentPanel see the same object.
        tabArea.remove(homeTab);
        homeTab = new RibbonFilterPanel();
        tabArea.add(homeTab, BorderLayout.NORTH);
        mainTab = ribbonPanel = currentPanel = homeTab;

        JFrameRibbonTest.applyDefaultFont(this);
        // The caption font is set after applyDefaultFont(this), so whatever that call applies, the
        // caption label ends up with the 14-point plain table font.
        captionLabel.setFont(new Font(strings[3], Font.PLAIN, 14));

        // An empty caption makes setCaption build a fresh caption label with zero preferred width,
        // so the caption area starts without visible caption text.
        setCaption("");

        // The tooltips go through Localizer except minimize and maximize, which take raw table
        // entries. homeButton is set twice, and the later call (entry 9) is the tooltip that
        // stays.
        backButton.setToolTipText(Localizer.text(strings[6]));
        forwardButton.setToolTipText(Localizer.text(strings[7]));
        homeButton.setToolTipText(Localizer.text(strings[2]));
        appMenuButton.setToolTipText(Localizer.text(strings[1]));
        homeButton.setToolTipText(Localizer.text(strings[9]));
        viewMenuButton.setToolTipText(Localizer.text(strings[0]));
        closeButton.setToolTipText(Localizer.text(strings[5]));
        minimizeButton.setToolTipText(strings[8]);
        maximizeButton.setToolTipText(strings[4]);
        searchButton.setToolTipText(Localizer.text(strings[11]));
        searchField.setToolTipText(Localizer.text(strings[11]));

        revalidate();

        // The flag is toggled, not set, so each RibbonBar built in design mode inverts
        // AppContext.locked; two such constructions leave it as it started.
        if (b) {
            AppContext.locked = !AppContext.locked;
        }
    }

    /**
     * The cast holds only while homeTab is the RibbonFilterPanel the constructor installed;
     * homeTab is public, and assigning another JPanel type to it makes this throw
     * ClassCastException.
     */
    public RibbonFilterPanel getHomeTab() {
        return (RibbonFilterPanel) homeTab;
    }

    /**
     * BorderLayout lays out only the most recently added CENTER component, so each call takes over
     * the content area. Callers must revalidate for the change to show.
     */
    public void addTabContent(Component component) {
        contentHost.add(component, BorderLayout.CENTER);
    }

    /**
     * Adding reportBar while it is already a child is harmless, because Container.add first
     * detaches it from its parent. The default font is reapplied on every show; selectReportTask
     * handles the revalidate.
     */
    public void showReportBar() {
        contentHost.add(reportBar, BorderLayout.NORTH);
        JFrameRibbonTest.applyDefaultFont(reportBar);
    }

    /**
     * Container.remove does nothing when reportBar is not a child, so this is safe to call
     * repeatedly, as the constructor and selectDefaultTask do.
     */
    public void hideReportBar() {
        contentHost.remove(reportBar);
    }

    // the report view (11) shows the report bar, the other views hide it
    public void selectReportTask() {
        showReportBar();
        // Adding or removing components does not trigger layout by itself, so the revalidate is
        // what makes the report bar appear or vanish.
        contentHost.revalidate();
    }

    public void selectDefaultTask() {
        hideReportBar();
        contentHost.revalidate();
    }

    public JComponent getTopBar() {
        return topBar;
    }

    /**
     * Builds a caption label with the same styling buildUi uses and inserts it at index 2, after
     * logoLabel (0) and iconLabel (1), so the caption area keeps the order logo, icon, caption.
     * The old label must already be removed, as setCaption does, or two caption labels would sit
     * side by side.
     */
    public void createCaptionLabel(String text) {
        captionLabel = new JLabel();

        captionLabel.setFont(new Font(strings[3], Font.PLAIN, 14));
        captionLabel.setForeground(new Color(50, 112, 154));
        captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        captionLabel.setText(text);
        captionLabel.setMaximumSize(new Dimension(239, 44));
        captionLabel.setMinimumSize(new Dimension(0, 44));
        captionLabel.setPreferredSize(new Dimension(100, 44));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        captionArea.add(captionLabel, gridBagConstraints, 2);
    }

    /**
     * Null becomes empty and the text is trimmed. The old label is discarded and a new one
     * created, and its preferred width is sized to the text while the height is taken from the old
     * label's preferred size (44 from buildUi). Empty text, or design mode, gives width 0, so the
     * label takes no room in the caption layout.
     */
    public void setCaption(String text) {
        if (text == null) {
            text = "";
        }

        Dimension d = captionLabel.getPreferredSize();

        String s = text.trim();
        // The caption label must already have a parent, or getParent() returns null and this line
        // throws; buildUi and each earlier setCaption guarantee that.
        captionLabel.getParent().remove(captionLabel);

        createCaptionLabel(s);

        // The empty check is required because TextLayout rejects a zero-length string with an
        // IllegalArgumentException.
        if (!s.isEmpty()) {
            // The text is measured with an identity transform, antialiasing and fractional
            // metrics. The width is rounded half up and padded by 10, e.g. bounds of 83.6 give
            // (int)84.1 = 84, plus 10 = 94 pixels.
            TextLayout l = new TextLayout(s, captionLabel.getFont(),
                new FontRenderContext(null, true, true));
            Rectangle2D b = l.getBounds();
            d.width = (int) (b.getWidth() + 0.5) + 10;
            captionLabel.setPreferredSize(d);
            if (RibbonBasePanel.designMode) {
                d.width = 0;
            }
        }
        else {
            d.width = 0;
        }

        captionLabel.setPreferredSize(d);
        captionArea.validate();
    }

    /**
     * Draws at the origin of g while taking the size from topBar's bounds, so g must be in
     * topBar's own coordinates. A vertical gradient fills the area, and a light-gray line is drawn
     * two pixels above the bottom edge, e.g. at y=43 for the 45-pixel preferred height.
     */
    public void paintTopBar(Graphics g) {
        Rectangle bounds = topBar.getBounds();
        int w = bounds.width;
        int h = bounds.height;
        Color c1 = new Color(235, 237, 240);
        Color c2 = new Color(227, 230, 232);
        GradientPaint gp = new GradientPaint(0, 0, c1, 0, h, c2);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gp);
        g2.fillRect(0, 0, w, h);

        g2.setPaint(Color.LIGHT_GRAY);
        Line2D line = new Line2D.Double(0, h - 2, w - 1, h - 2);
        g2.draw(line);
    }

    /**
     * Fills tabStrip with a vertical gradient that reaches its end colour at h-1 (row 7 for the
     * 8-pixel preferred height). It then draws a darker line from (0,0) to (w,1) along the top
     * edge; like paintTopBar, it expects g in the strip's own coordinates.
     */
    public void paintTabBar(Graphics g) {
        Rectangle bounds = tabStrip.getBounds();
        int w = bounds.width;
        int h = bounds.height;
        Color c1 = new Color(234, 237, 241);
        Color c2 = new Color(223, 227, 232);
        GradientPaint gp = new GradientPaint(0, 0, c1, 0, h - 1, c2);
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gp);
        g2.fillRect(0, 0, w, h);

        g2.setPaint(new Color(139, 144, 151));
        Line2D line = new Line2D.Double(0, 0, w, 1);
        g2.draw(line);
    }

    /**
     * Any click count of two or more toggles maximize; passing null is fine because toggleMaximize
     * never reads its event.
     */
    public void onTitleMouse(MouseEvent e) {
        if (e.getClickCount() >= 2) {
            toggleMaximize(null);
        }
    }

    /**
     * Creates every child component, then configures and nests them. It must run before any other
     * method touches these fields, and only the constructor calls it.
     */
    private void buildUi() {

        orientationGroup = new ButtonGroup();

        topBar = new TopBarPanel(this);
        quickAccessBar = new JPanel();
        appMenuButton = new RibbonButton();
        homeButton = new RibbonButton();
        viewMenuButton = new RibbonButton();
        backButton = new RibbonButton();
        forwardButton = new RibbonButton();
        captionArea = new JPanel();
        logoLabel = new JLabel();
        iconLabel = new JLabel();
        captionLabel = new JLabel();
        searchPanel = new JPanel();
        searchBar = new JPanel();
        searchButton = new RibbonButton();
        searchField = new JTextField();
        windowButtonsPanel = new JPanel();
        minimizeButton = new RibbonButton();
        maximizeButton = new RibbonButton();
        closeButton = new RibbonButton();
        tabArea = new JPanel();
        homeTab = new RibbonFilterPanel();
        tabHeader = new JPanel();
        tabStrip = new TitleStrip(this);
        titleBar = new JPanel();
        titleLabel = new JLabel();
        contentWrapper = new JPanel();
        contentHost = new JPanel();
        emptyPanel = new JPanel();
        reportBar = new JPanel();
        itemsButton = new RibbonButton();
        landscapeRadio = new JRadioButton();
        portraitRadio = new JRadioButton();
        gridCheckBox = new JCheckBox();

        // Two nested 1-pixel rounded line borders, white outside and light gray inside, frame the
        // whole bar.
        setBorder(BorderFactory.createCompoundBorder(new LineBorder(new Color(255, 255, 255), 1, true), new LineBorder(new Color(235, 237, 240), 1, true)));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());

        topBar.setDoubleBuffered(false);
        topBar.setPreferredSize(new Dimension(889, 45));
        topBar.setLayout(new BorderLayout());

        quickAccessBar.setDoubleBuffered(false);
        quickAccessBar.setMinimumSize(new Dimension(200, 33));
        quickAccessBar.setOpaque(false);
        quickAccessBar.setPreferredSize(new Dimension(200, 35));
        // GridLayout(1, 0) means one row with a column per child, so the five buttons split the
        // 200-pixel preferred width that the WEST region gives, 40 pixels each.
        quickAccessBar.setLayout(new GridLayout(1, 0));

        // This icon comes from the table entry alone; loadIcons later swaps in a path under the
        // home directory.
        appMenuButton.setIcon(new ImageIcon(strings[35])); // NOI18N

        appMenuButton.setBorder(null);
        appMenuButton.setBorderPainted(false);
        appMenuButton.setContentAreaFilled(false);
        appMenuButton.setFocusable(false);
        appMenuButton.setIconTextGap(0);
        appMenuButton.setMargin(new Insets(0, 0, 0, 0));
        appMenuButton.setPreferredSize(new Dimension(33, 33));
        appMenuButton.setRolloverEnabled(false);
        appMenuButton.addActionListener(new AppMenuListener(this));

        quickAccessBar.add(appMenuButton);

        homeButton.setIcon(new ImageIcon(strings[38])); // NOI18N

        homeButton.setBorder(null);
        homeButton.setBorderPainted(false);
        homeButton.setContentAreaFilled(false);
        // homeButton, backButton and forwardButton start disabled; nothing in this class enables
        // them.
        homeButton.setEnabled(false);
        homeButton.setFocusable(false);
        homeButton.setIconTextGap(0);
        homeButton.setMargin(new Insets(0, 0, 0, 0));
        homeButton.setRolloverEnabled(false);
        homeButton.addActionListener(new UndoListener(this));
        quickAccessBar.add(homeButton);

        viewMenuButton.setIcon(new ImageIcon(strings[29])); // NOI18N

        viewMenuButton.setBorder(null);
        viewMenuButton.setBorderPainted(false);
        viewMenuButton.setContentAreaFilled(false);
        viewMenuButton.setFocusable(false);
        viewMenuButton.setIconTextGap(0);
        viewMenuButton.setMargin(new Insets(0, 0, 0, 0));
        viewMenuButton.setRolloverEnabled(false);
        viewMenuButton.addActionListener(new RedoListener(this));
        quickAccessBar.add(viewMenuButton);

        backButton.setIcon(new ImageIcon(strings[46])); // NOI18N

        backButton.setBorder(null);
        backButton.setBorderPainted(false);
        backButton.setContentAreaFilled(false);
        backButton.setEnabled(false);
        backButton.setFocusable(false);
        backButton.setIconTextGap(0);
        backButton.setMargin(new Insets(0, 0, 0, 0));
        backButton.setRolloverEnabled(false);
        backButton.addActionListener(new FileMenuListener(this));
        quickAccessBar.add(backButton);

        forwardButton.setIcon(new ImageIcon(strings[39])); // NOI18N

        forwardButton.setBorder(null);
        forwardButton.setBorderPainted(false);
        forwardButton.setContentAreaFilled(false);
        forwardButton.setEnabled(false);
        forwardButton.setFocusable(false);
        forwardButton.setIconTextGap(0);
        forwardButton.setMargin(new Insets(0, 0, 0, 0));
        forwardButton.setRolloverEnabled(false);
        forwardButton.addActionListener(new SaveListener(this));
        quickAccessBar.add(forwardButton);

        topBar.add(quickAccessBar, BorderLayout.WEST);

        captionArea.setMaximumSize(new Dimension(2000, 2000));
        captionArea.setMinimumSize(new Dimension(400, 36));
        captionArea.setOpaque(false);
        captionArea.setPreferredSize(new Dimension(400, 44));
        captionArea.setLayout(new GridBagLayout());
        // The GridBagLayout set on the line before is replaced straight away, so captionLayout is
        // the layout in effect for the caption area.
        captionArea.setLayout(captionLayout);

        logoLabel.setFont(new Font(strings[3], Font.PLAIN, 14));
        logoLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        logoLabel.setIcon(new ImageIcon(strings[44])); // NOI18N
        logoLabel.setMaximumSize(new Dimension(1000, 44));
        logoLabel.setMinimumSize(new Dimension(0, 44));
        logoLabel.setPreferredSize(new Dimension(275, 44));

        // The logo is anchored at the line start and the caption at the line end, and the icon
        // uses default constraints, which centre it in its cell.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;

        captionArea.add(logoLabel, gridBagConstraints);

        iconLabel.setFont(new Font(strings[3], Font.PLAIN, 14));
        iconLabel.setHorizontalAlignment(SwingConstants.CENTER);
        iconLabel.setIcon(new ImageIcon(strings[42])); // NOI18N
        iconLabel.setMaximumSize(new Dimension(50, 44));
        iconLabel.setMinimumSize(new Dimension(0, 44));
        iconLabel.setPreferredSize(new Dimension(50, 44));

        captionArea.add(iconLabel, new GridBagConstraints());

        captionLabel.setFont(new Font(strings[3], Font.PLAIN, 14));
        captionLabel.setForeground(new Color(50, 112, 154));
        captionLabel.setHorizontalAlignment(SwingConstants.LEFT);
        captionLabel.setText(strings[40]);
        captionLabel.setMaximumSize(new Dimension(239, 44));
        captionLabel.setMinimumSize(new Dimension(0, 44));
        captionLabel.setPreferredSize(new Dimension(100, 44));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;

        captionArea.add(captionLabel, gridBagConstraints);

        topBar.add(captionArea, BorderLayout.CENTER);

        searchPanel.setOpaque(false);
        searchPanel.setPreferredSize(new Dimension(250, 100));
        searchPanel.setLayout(new BorderLayout());

        searchBar.setOpaque(false);
        // AbsoluteLayout places the 40x45 search button at the left and starts the 130x20 field
        // flush at x=40. Its y of 13 roughly centres 20 pixels in 45, since (45-20)/2 = 12.5.
        searchBar.setLayout(new AbsoluteLayout());

        searchButton.setForeground(new Color(59, 59, 59));
        searchButton.setIcon(new ImageIcon(strings[30])); // NOI18N

        searchButton.setBorder(null);
        searchButton.setBorderPainted(false);
        searchButton.setContentAreaFilled(false);
        searchButton.setFocusable(false);
        searchButton.setMargin(new Insets(0, 0, 0, 0));
        searchButton.addActionListener(new ExitListener(this));
        searchBar.add(searchButton, new AbsoluteConstraints(0, 0, 40, 45));

        searchField.addActionListener(new SearchListener(this));
        searchBar.add(searchField, new AbsoluteConstraints(40, 13, 130, 20));

        searchPanel.add(searchBar, BorderLayout.CENTER);

        windowButtonsPanel.setDoubleBuffered(false);
        windowButtonsPanel.setOpaque(false);
        windowButtonsPanel.setPreferredSize(new Dimension(75, 32));
        // GridLayout ignores the 10x10 preferred sizes of the buttons and gives each of the three
        // an equal share of the 75-pixel width, 25 pixels each.
        windowButtonsPanel.setLayout(new GridLayout(1, 0));

        minimizeButton.setIcon(new ImageIcon(strings[37])); // NOI18N

        minimizeButton.setBorder(null);
        minimizeButton.setBorderPainted(false);
        minimizeButton.setContentAreaFilled(false);
        minimizeButton.setFocusable(false);
        minimizeButton.setIconTextGap(0);
        minimizeButton.setMargin(new Insets(0, 0, 0, 0));
        minimizeButton.setPreferredSize(new Dimension(10, 10));
        minimizeButton.setRolloverEnabled(false);
        minimizeButton.addActionListener(new NewListener(this));
        windowButtonsPanel.add(minimizeButton);

        maximizeButton.setIcon(new ImageIcon(strings[33])); // NOI18N

        maximizeButton.setBorder(null);
        maximizeButton.setBorderPainted(false);
        maximizeButton.setContentAreaFilled(false);
        maximizeButton.setFocusable(false);
        maximizeButton.setIconTextGap(0);
        maximizeButton.setMargin(new Insets(0, 0, 0, 0));
        maximizeButton.setPreferredSize(new Dimension(10, 10));
        maximizeButton.setRolloverEnabled(false);
        maximizeButton.addActionListener(new MoreListener(this));
        windowButtonsPanel.add(maximizeButton);

        closeButton.setIcon(new ImageIcon(strings[36])); // NOI18N

        closeButton.setBorder(null);
        closeButton.setBorderPainted(false);
        closeButton.setContentAreaFilled(false);
        closeButton.setFocusable(false);
        closeButton.setIconTextGap(0);
        closeButton.setMargin(new Insets(0, 0, 0, 0));
        closeButton.setPreferredSize(new Dimension(10, 10));
        closeButton.setRolloverEnabled(false);
        closeButton.addActionListener(new PreviewListener(this));
        windowButtonsPanel.add(closeButton);

        searchPanel.add(windowButtonsPanel, BorderLayout.EAST);

        topBar.add(searchPanel, BorderLayout.EAST);

        add(topBar, BorderLayout.NORTH);

        tabArea.setBackground(new Color(255, 255, 255));
        tabArea.setDoubleBuffered(false);
        tabArea.setLayout(new BorderLayout());

        // This RibbonLayout goes on the homeTab built here; the constructor later replaces that
        // panel with a new RibbonFilterPanel.
        homeTab.setLayout(new RibbonLayout());

        tabArea.add(homeTab, BorderLayout.NORTH);

        tabHeader.setAlignmentX(0.0F);
        tabHeader.setAlignmentY(0.0F);
        tabHeader.setLayout(new BorderLayout());

        tabStrip.setOpaque(false);
        tabStrip.setPreferredSize(new Dimension(774, 8));
        // A null layout means tabStrip positions nothing itself; any child would need explicit
        // bounds. Its 8-pixel preferred height is what paintTabBar fills.
        tabStrip.setLayout(null);

        tabHeader.add(tabStrip, BorderLayout.NORTH);

        titleBar.setBackground(new Color(102, 102, 102));
        titleBar.setAlignmentX(0.0F);
        titleBar.setAlignmentY(0.0F);
        // At WEST, BorderLayout uses the 24-pixel preferred width and stretches the height to the
        // tab header.
        titleBar.setPreferredSize(new Dimension(24, 298));
        titleBar.setLayout(new BorderLayout());

        titleLabel.setForeground(new Color(255, 255, 255));
        titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
        titleLabel.setText(strings[31]);
        titleLabel.setAlignmentY(0.0F);
        titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        titleBar.add(titleLabel, BorderLayout.CENTER);

        tabHeader.add(titleBar, BorderLayout.WEST);

        contentWrapper.setLayout(new BorderLayout());

        contentHost.setLayout(new BorderLayout());

        // The placeholder prefers 1536x237 but has minimums of 0 and maximums of Short.MAX_VALUE,
        // so it can shrink or grow freely; the constructor removes it anyway.
        GroupLayout emptyPanelLayout = new GroupLayout(emptyPanel);
        emptyPanel.setLayout(emptyPanelLayout);
        emptyPanelLayout.setHorizontalGroup(
            emptyPanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 1536, Short.MAX_VALUE));
        emptyPanelLayout.setVerticalGroup(
            emptyPanelLayout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 237, Short.MAX_VALUE));

        contentHost.add(emptyPanel, BorderLayout.CENTER);

        reportBar.setPreferredSize(new Dimension(1536, 40));
        reportBar.setLayout(new AbsoluteLayout());

        itemsButton.setFont(new Font(strings[3], Font.PLAIN, 12)); // NOI18N
        itemsButton.setText(strings[28]); // NOI18N
        itemsButton.setFocusPainted(false);
        itemsButton.setPreferredSize(new Dimension(73, 22));
        itemsButton.addActionListener(new ItemsListener(this));
        // An AbsoluteConstraints size of -1 means the preferred size is used. The x positions
        // chain left to right: items 10 to 120 (width 110), landscape at 126, portrait 211 to 281
        // (width 70), grid at 290.
        reportBar.add(itemsButton, new AbsoluteConstraints(10, 10, 110, -1));

        landscapeRadio.setFont(new Font(strings[3], Font.PLAIN, 12)); // NOI18N
        landscapeRadio.setText(strings[32]); // NOI18N
        landscapeRadio.addActionListener(new LandscapeListener(this));
        reportBar.add(landscapeRadio, new AbsoluteConstraints(126, 8, -1, -1));

        portraitRadio.setFont(new Font(strings[3], Font.PLAIN, 12)); // NOI18N
        portraitRadio.setText(strings[34]); // NOI18N
        portraitRadio.addActionListener(new PortraitListener(this));
        reportBar.add(portraitRadio, new AbsoluteConstraints(211, 8, 70, -1));

        gridCheckBox.setFont(new Font(strings[3], Font.PLAIN, 12)); // NOI18N
        gridCheckBox.setText(strings[45]); // NOI18N
        gridCheckBox.addActionListener(new GridListener(this));
        reportBar.add(gridCheckBox, new AbsoluteConstraints(290, 8, -1, -1));

        // reportBar is wired into the hierarchy here; the constructor's hideReportBar detaches it
        // again.
        contentHost.add(reportBar, BorderLayout.NORTH);

        contentWrapper.add(contentHost, BorderLayout.CENTER);

        tabHeader.add(contentWrapper, BorderLayout.CENTER);

        tabArea.add(tabHeader, BorderLayout.CENTER);

        add(tabArea, BorderLayout.CENTER);
    }

    /**
     * Resources are released first, and the window position is saved only when AppContext reports
     * the file ready. System.exit(0) then ends the JVM, so nothing after this handler runs.
     */
    private void onExit(ActionEvent event) {
        JFrameRibbonTest.releaseResources();
        if (AppContext.instance.isFileReady()) {
            AppContext.instance.saveWindowPosition();
        }

        System.exit(0);
    }

    /**
     * The popup opens just below the clicked button, overlapping it by 3 pixels. For example, a
     * button at screen y=100 with height 33 gives y = 100 + 33 - 3 = 130. getLocationOnScreen
     * throws IllegalComponentStateException if the button is not showing.
     */
    private void onFileMenu(ActionEvent event) {
        fileMenu.resizeToFit();
        Point p = ((JButton) event.getSource()).getLocationOnScreen();
        p.y += ((JButton) event.getSource()).getHeight() - 3;
        ((RibbonDropdown) fileMenu.dropdown).showPopup(p);
    }

    /**
     * The event is handed to the main-tab menu item's action, so the ribbon button and the menu
     * item run the same handler.
     */
    private void onHomeAction(ActionEvent e) {
        AppContext.getMenuBuilder().mainTabItem.getAction().actionPerformed(e);
    }

    private void onViewMenu(ActionEvent event) {
        // onLoad refreshes the view menu before it is positioned under the button the same way as
        // in onFileMenu.
        viewMenu.onLoad();
        Point p = ((JButton) event.getSource()).getLocationOnScreen();
        p.y += ((JButton) event.getSource()).getHeight() - 3;
        ((RibbonDropdown) viewMenu.dropdown).showPopup(p);
    }

    /**
     * The event is delegated to the menu builder's back item action, so both entry points share
     * one handler.
     */
    private void onViewAction(ActionEvent e) {
        AppContext.getMenuBuilder().backItem.getAction().actionPerformed(e);
    }

    private void onWindowAction(ActionEvent event) {
        // The event is delegated to the menu builder's forward item action.
        AppContext.getMenuBuilder().forwardItem.getAction().actionPerformed(event);
    }

    private void onSearchRelay(ActionEvent event) {
        onSearch(event);
    }

    /**
     * The frame counts as maximized only when both the vertical and horizontal bits are set.
     * MAXIMIZED_BOTH becomes NORMAL; NORMAL, or MAXIMIZED_HORIZ alone, becomes MAXIMIZED_BOTH.
     */
    private void toggleMaximize(ActionEvent event) {
        int state = JFrameRibbonTest.ribbonFrame.getExtendedState();
        if ((state & JFrame.MAXIMIZED_VERT) != 0 && (state & JFrame.MAXIMIZED_HORIZ) != 0) {
            JFrameRibbonTest.ribbonFrame.setExtendedState(JFrame.NORMAL);

            // Outside design mode the method stops after restoring. In design mode it falls
            // through and sets MAXIMIZED_BOTH again right after NORMAL.
            if (!RibbonBasePanel.designMode) {
                return;
            }
        }
        JFrameRibbonTest.ribbonFrame.setExtendedState(JFrame.MAXIMIZED_BOTH);
    }

    private void onSearch(ActionEvent event) {
        // The field text is copied into the menu builder's search box before that action fires, so
        // the action runs with this field's text in the box.
        AppContext.getMenuBuilder().searchBox.setText(searchField.getText());
        AppContext.getMenuBuilder().searchAction.getAction().actionPerformed(event);
    }

    private void onMinimize(ActionEvent event) {
        JFrameRibbonTest.ribbonFrame.setExtendedState(JFrame.ICONIFIED);
    }

    private void onLandscape(ActionEvent event) {
        // The orientation is pushed to the shared ReportState singleton together with a true flag.
        ReportState.getInstance().setOrientation(Orientation.LANDSCAPE, true);
    }

    private void onPortrait(ActionEvent event) {
        ReportState.getInstance().setOrientation(Orientation.PORTRAIT, true);
    }

    private void onShowGrid(ActionEvent event) {
        // Action events fire after the check box toggles, so isSelected already returns the new
        // state that is passed on.
        ReportState.getInstance().setGridVisible(gridCheckBox.isSelected());
    }

    private void onChooseItems(ActionEvent event) {
        // The raw Vector of rows from ReportState is handed unchanged to a new SelectionDialog
        // each time.
        Vector rows = ReportState.getInstance().getRows();
        new SelectionDialog().showDialog(rows);
    }

    // Entry points used by the action listener classes to reach the private handlers.
    static void dispatchFileMenu(RibbonBar bar, ActionEvent event) {
        bar.onFileMenu(event);
    }

    static void dispatchHomeAction(RibbonBar bar, ActionEvent event) {
        bar.onHomeAction(event);
    }

    static void dispatchViewMenu(RibbonBar bar, ActionEvent event) {
        bar.onViewMenu(event);
    }

    static void dispatchViewAction(RibbonBar bar, ActionEvent event) {
        bar.onViewAction(event);
    }

    static void dispatchWindowAction(RibbonBar bar, ActionEvent event) {
        bar.onWindowAction(event);
    }

    static void dispatchSearchRelay(RibbonBar bar, ActionEvent event) {
        bar.onSearchRelay(event);
    }

    static void dispatchSearch(RibbonBar bar, ActionEvent event) {
        bar.onSearch(event);
    }

    static void dispatchMinimize(RibbonBar bar, ActionEvent event) {
        bar.onMinimize(event);
    }

    static void dispatchToggleMaximize(RibbonBar bar, ActionEvent event) {
        bar.toggleMaximize(event);
    }

    static void dispatchExit(RibbonBar bar, ActionEvent event) {
        bar.onExit(event);
    }

    static void dispatchChooseItems(RibbonBar bar, ActionEvent event) {
        bar.onChooseItems(event);
    }

    static void dispatchLandscape(RibbonBar bar, ActionEvent event) {
        bar.onLandscape(event);
    }

    static void dispatchPortrait(RibbonBar bar, ActionEvent event) {
        bar.onPortrait(event);
    }

    static void dispatchShowGrid(RibbonBar bar, ActionEvent event) {
        bar.onShowGrid(event);
    }

    // Decodes the string table with a rotating five-value XOR key.
    static {
        // Each of the 47 slots is written exactly once, in index order 0 to 46; the array is
        // published to strings only after the last write.
        String[] strings1 = new String[47];
        String[] target = strings1;
        // next is the slot the current pass writes, and id becomes pid on the following pass to
        // pick the switch case; starting with id -1 sends the first pass to the default branch.
        int next = 0;
        String strVal = "";
        int id = -1;
        // Each pass of this labelled loop turns strVal into one table entry and then either
        // continues with the next entry or breaks out after the final one.
        decode:
        for (; ; ) {
            int pid = id;
            char[] data = strVal.toCharArray();
            int max = data.length;
            int idx = 0;
            int max1 = max;
            char[] data1 = data;
            int mode;
            // A one-character value starts straight in mode 0; any other length starts in mode 1,
            // which first checks whether the whole value has been processed.
            if (max == 1) {
                mode = 0;
            } else {
                mode = 1;
            }

            while (true) {
                // Mode 0 transforms one character at position idx, then returns to mode 1 to test
                // for the end of the value.
                if (mode == 0) {
                    char[] data2 = data1;
                    int pos = idx;

                    while (true) {
                        char value = data2[pos];
                        int key;

                        // The key depends only on idx % 5, so it repeats every five characters;
                        // e.g. the character at idx 7 uses the case 2 key.
                        switch (idx % 5) {
                            case 0 -> key = 9;
                            case 1 -> key = 126;
                            case 2 -> key = 64;
                            case 3 -> key = 6;
                            default -> key = 76;
                        }

                        data2[pos] = (char) (value ^ key);
                        ++idx;
                        // For any non-empty value this breaks after a single character, so
                        // processing alternates one character in mode 0 with one end check in mode
                        // 1.
                        if (max1 != 0) {
                            break;
                        }
                        data2 = data1;
                        pos = max1;
                    }
                    mode = 1;
                    continue;
                }

                // Once idx reaches the length, every character has been transformed, and the array
                // becomes the entry, interned.
                if (max1 <= idx) {
                    String decoded = new String(data1).intern();

                    // Each case k stores the entry in slot next, then sets next to k+2 and id to
                    // k+1. The default case (pid -1) writes slot 0, case 0 writes slot 1, and so
                    // on until case 44 writes slot 45 and leaves next at 46.
                    switch (pid) {
                        case 0:
                            target[next] = decoded;
                            target = strings1;
                            next = 2;
                            strVal = "";
                            id = 1;
                            continue decode;
                        case 1:
                            target[next] = decoded;
                            target = strings1;
                            next = 3;
                            strVal = "";
                            id = 2;
                            continue decode;
                        case 2:
                            target[next] = decoded;
                            target = strings1;
                            next = 4;
                            strVal = "";
                            id = 3;
                            continue decode;
                        case 3:
                            target[next] = decoded;
                            target = strings1;
                            next = 5;
                            strVal = "";
                            id = 4;
                            continue decode;
                        case 4:
                            target[next] = decoded;
                            target = strings1;
                            next = 6;
                            strVal = "";
                            id = 5;
                            continue decode;
                        case 5:
                            target[next] = decoded;
                            target = strings1;
                            next = 7;
                            strVal = "";
                            id = 6;
                            continue decode;
                        case 6:
                            target[next] = decoded;
                            target = strings1;
                            next = 8;
                            strVal = "";
                            id = 7;
                            continue decode;
                        case 7:
                            target[next] = decoded;
                            target = strings1;
                            next = 9;
                            strVal = "";
                            id = 8;
                            continue decode;
                        case 8:
                            target[next] = decoded;
                            target = strings1;
                            next = 10;
                            strVal = "";
                            id = 9;
                            continue decode;
                        case 9:
                            target[next] = decoded;
                            target = strings1;
                            next = 11;
                            strVal = "";
                            id = 10;
                            continue decode;
                        case 10:
                            target[next] = decoded;
                            target = strings1;
                            next = 12;
                            strVal = "";
                            id = 11;
                            continue decode;
                        case 11:
                            target[next] = decoded;
                            target = strings1;
                            next = 13;
                            strVal = "";
                            id = 12;
                            continue decode;
                        case 12:
                            target[next] = decoded;
                            target = strings1;
                            next = 14;
                            strVal = "";
                            id = 13;
                            continue decode;
                        case 13:
                            target[next] = decoded;
                            target = strings1;
                            next = 15;
                            strVal = "";
                            id = 14;
                            continue decode;
                        case 14:
                            target[next] = decoded;
                            target = strings1;
                            next = 16;
                            strVal = "";
                            id = 15;
                            continue decode;
                        case 15:
                            target[next] = decoded;
                            target = strings1;
                            next = 17;
                            strVal = "";
                            id = 16;
                            continue decode;
                        case 16:
                            target[next] = decoded;
                            target = strings1;
                            next = 18;
                            strVal = "";
                            id = 17;
                            continue decode;
                        case 17:
                            target[next] = decoded;
                            target = strings1;
                            next = 19;
                            strVal = "";
                            id = 18;
                            continue decode;
                        case 18:
                            target[next] = decoded;
                            target = strings1;
                            next = 20;
                            strVal = "";
                            id = 19;
                            continue decode;
                        case 19:
                            target[next] = decoded;
                            target = strings1;
                            next = 21;
                            strVal = "";
                            id = 20;
                            continue decode;
                        case 20:
                            target[next] = decoded;
                            target = strings1;
                            next = 22;
                            strVal = "";
                            id = 21;
                            continue decode;
                        case 21:
                            target[next] = decoded;
                            target = strings1;
                            next = 23;
                            strVal = "";
                            id = 22;
                            continue decode;
                        case 22:
                            target[next] = decoded;
                            target = strings1;
                            next = 24;
                            strVal = "";
                            id = 23;
                            continue decode;
                        case 23:
                            target[next] = decoded;
                            target = strings1;
                            next = 25;
                            strVal = "";
                            id = 24;
                            continue decode;
                        case 24:
                            target[next] = decoded;
                            target = strings1;
                            next = 26;
                            strVal = "";
                            id = 25;
                            continue decode;
                        case 25:
                            target[next] = decoded;
                            target = strings1;
                            next = 27;
                            strVal = "";
                            id = 26;
                            continue decode;
                        case 26:
                            target[next] = decoded;
                            target = strings1;
                            next = 28;
                            strVal = "";
                            id = 27;
                            continue decode;
                        case 27:
                            target[next] = decoded;
                            target = strings1;
                            next = 29;
                            strVal = "";
                            id = 28;
                            continue decode;
                        case 28:
                            target[next] = decoded;
                            target = strings1;
                            next = 30;
                            strVal = "";
                            id = 29;
                            continue decode;
                        case 29:
                            target[next] = decoded;
                            target = strings1;
                            next = 31;
                            strVal = "";
                            id = 30;
                            continue decode;
                        case 30:
                            target[next] = decoded;
                            target = strings1;
                            next = 32;
                            strVal = "";
                            id = 31;
                            continue decode;
                        case 31:
                            target[next] = decoded;
                            target = strings1;
                            next = 33;
                            strVal = "";
                            id = 32;
                            continue decode;
                        case 32:
                            target[next] = decoded;
                            target = strings1;
                            next = 34;
                            strVal = "";
                            id = 33;
                            continue decode;
                        case 33:
                            target[next] = decoded;
                            target = strings1;
                            next = 35;
                            strVal = "";
                            id = 34;
                            continue decode;
                        case 34:
                            target[next] = decoded;
                            target = strings1;
                            next = 36;
                            strVal = "";
                            id = 35;
                            continue decode;
                        case 35:
                            target[next] = decoded;
                            target = strings1;
                            next = 37;
                            strVal = "";
                            id = 36;
                            continue decode;
                        case 36:
                            target[next] = decoded;
                            target = strings1;
                            next = 38;
                            strVal = "";
                            id = 37;
                            continue decode;
                        case 37:
                            target[next] = decoded;
                            target = strings1;
                            next = 39;
                            strVal = "";
                            id = 38;
                            continue decode;
                        case 38:
                            target[next] = decoded;
                            target = strings1;
                            next = 40;
                            strVal = "";
                            id = 39;
                            continue decode;
                        case 39:
                            target[next] = decoded;
                            target = strings1;
                            next = 41;
                            strVal = "";
                            id = 40;
                            continue decode;
                        case 40:
                            target[next] = decoded;
                            target = strings1;
                            next = 42;
                            strVal = "";
                            id = 41;
                            continue decode;
                        case 41:
                            target[next] = decoded;
                            target = strings1;
                            next = 43;
                            strVal = "";
                            id = 42;
                            continue decode;
                        case 42:
                            target[next] = decoded;
                            target = strings1;
                            next = 44;
                            strVal = "";
                            id = 43;
                            continue decode;
                        case 43:
                            target[next] = decoded;
                            target = strings1;
                            next = 45;
                            strVal = "";
                            id = 44;
                            continue decode;
                        case 44:
                            target[next] = decoded;
                            target = strings1;
                            next = 46;
                            strVal = "";
                            id = 45;
                            continue decode;
                        case 45:
                            target[next] = decoded;
                            // Case 45 writes the last slot, 46, then assigns the finished array to
                            // strings and leaves the labelled loop, ending the initializer.
                            strings = strings1;
                            break decode;
                        default:
                            target[next] = decoded;
                            target = strings1;
                            next = 1;
                            strVal = "";
                            id = 0;
                            continue decode;
                    }
                }
                // Characters remain (idx is below the length), so control goes back to mode 0 for
                // the next one.
                mode = 0;
            }
        }
    }
}
