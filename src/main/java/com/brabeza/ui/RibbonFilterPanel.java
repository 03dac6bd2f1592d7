/*
 * Builds a ribbon-style toolbar of six captioned bands (views, print, filter, format, mode and
 * preview). Each band holds buttons or combo boxes that forward the user's choices to AppContext,
 * its menu builder, the ribbon frame or the active AppState's filter. The constructor must run in
 * a fixed order: initComponents creates every widget, then loadIcons and loadTexts fill them, then
 * platform and locale rules widen and move bands before RibbonLayout takes over. The filter combos
 * mirror their selected index into the matching combo of the active state's filter, and small
 * arrow buttons open and close each combo's popup. The static RibbonBasePanel.toggled flag is
 * shared state read by many methods here.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * The panel owns all ribbon widgets as fields, and paints its own gradient background behind the
 * bands.
 */
public class RibbonFilterPanel extends JPanel {
    /**
     * Holds the six band panels in a fixed order so getPage can hand them out by index. The
     * constructor fills it after the bands have their dropdowns.
     */
    private ArrayList<Component> pageList = null;
    public MenuBar tabMenu;
    /**
     * Its dropdown is opened below legendButton by onToolbarAction. The constructor sets that
     * dropdown, and the cast there needs it to be a RibbonDropdown.
     */
    public ChartSeries legendMenu;
    /**
     * Keeps viewRadio and modeRadio mutually exclusive once the constructor adds both, so
     * selecting one clears the other.
     */
    private ButtonGroup tabGroup;

    public JButton viewCaptionButton;
    /**
     * The arrow buttons are passed to the RibbonCombo constructors in initComponents and open or
     * close their combo's popup when pressed. The constructor detaches them from their panels
     * again.
     */
    public JButton leftArrowTop;
    public JButton leftArrowBottom;
    public JButton rightArrowBottom;
    public JButton rightArrowTop;
    private JButton rightArrowLower;
    public JButton rightArrowMid;
    public JButton recordViewButton;
    /**
     * Static, so it is shared by every instance: each call to initComponents replaces it with a
     * new button, and the constructor later moves it within formatFieldsPanel.
     */
    public static JButton closeBottomButton;

    //ribbon buttons
    public JButton resetPagingButton;
    public JButton previewButton;
    public JButton resetFilterButton;
    public JButton mainTabButton;
    public JButton tabMenuButton;
    public JButton summaryViewButton;
    public JButton historyViewButton;
    public JButton optionsViewButton;
    public JButton listViewButton;
    public JButton printButton;
    public JButton modeCaptionButton;
    public JButton tableViewButton;
    public JButton reportViewButton;
    public JButton legendButton;
    public JButton zoomInButton;
    public JButton zoomOutButton;

    /**
     * When this box changes, onIncludeChanged copies its state into the active filter and then
     * re-applies the object type selection.
     */
    public JCheckBox includeCheck;
    /**
     * The five filter combos (date, relation, outline level, resource, object type) all report to
     * onFilterChanged. relationDisplayCombo reports to onPredecessorChanged instead.
     */
    public JComboBox dateCombo;
    public JComboBox relationDisplayCombo;
    public JComboBox outlineLevelCombo;
    public JComboBox resourceCombo;
    public JComboBox relationCombo;
    public JComboBox objectTypeCombo;

    private JLabel formatLabel;
    public JLabel dateLabel;
    public JLabel relationDisplayLabel;
    private JLabel previewLabel;
    private JLabel filterLabel;
    public JLabel outlineLevelLabel;
    private JLabel modeLabel;
    public JLabel resourceLabel;
    public JLabel relationLabel;
    public JLabel objectTypeLabel;
    private JLabel viewsLabel;
    private JLabel printLabel;

    private JPanel modePanelTop;
    private JPanel homePanel;
    private JPanel modeRowPanel;
    private JPanel printPanel;
    private JPanel viewsPanel;
    private JPanel secondViewsColumn;
    private JPanel thirdViewsColumn;
    private JPanel printButtonsPanel;
    private JPanel printButtonRow;
    private JPanel formatPanel;
    private JPanel modePanel;
    private JPanel filterPanel;
    private JPanel filterFieldsPanel;
    private JPanel formatFieldsPanel;
    private JPanel modeButtonsPanel;
    private JPanel previewPanel;
    private JPanel previewButtonsPanel;
    private JPanel previewButtonRow;
    private JPanel viewRadioPanel;
    private JPanel modeRadioRow;
    private JPanel firstViewsColumn;
    /**
     * Each band field is declared as JPanel but created as a RibbonBasePanel in initComponents.
     * The constructor depends on that when it casts the bands to set their dropdowns.
     */
    private JPanel formatBand;
    private JPanel previewBand;
    private JPanel filterBand;
    private JPanel modeBand;
    private JPanel viewsBand;
    private JPanel printBand;

    /**
     * viewRadio and modeRadio, together with their caption buttons, switch between the menu
     * builder's replace mode and split mode in onViewRadio.
     */
    public JRadioButton viewRadio;
    public JRadioButton modeRadio;

    private JSeparator previewSeparator;
    private JSeparator viewsSeparator;
    private JSeparator filterSeparator;
    private JSeparator printSeparator;
    private JSeparator formatSeparator;
    private JSeparator modeSeparator;

    /**
     * A table of 127 strings filled by the static initializer at the end of the class. Icon paths,
     * label texts, font names and initial combo entries are all read from it by index.
     */
    private static final String[] resourceKeys;

    /**
     * Reads the shared toggled flag once at the start, so the locale check and the final flip both
     * use the value it had on entry.
     */
    public RibbonFilterPanel() {
        boolean toggled = RibbonBasePanel.toggled;
        // Must exist before anything adds to it.
        pageList = new ArrayList();

        // Must run first: loadIcons, loadTexts and every later step dereference the widgets it
        // creates, and they are null until it has run.
        initComponents();

        // Icons are set before texts. Both overwrite the placeholder texts and models that
        // initComponents set.
        loadIcons();
        loadTexts();

        // On Windows every band is widened by a fixed number of pixels. For example, viewsBand at
        // 353 wide becomes 363, and printBand at 85 becomes 100.
        boolean windows = LicenseChecker.isWindows();
        if (windows) {
            Dimension d = viewsBand.getPreferredSize();
            viewsBand.setPreferredSize(new Dimension(d.width + 10, d.height));
            d = printBand.getPreferredSize();
            printBand.setPreferredSize(new Dimension(d.width + 15, d.height));
            d = filterBand.getPreferredSize();
            filterBand.setPreferredSize(new Dimension(d.width + 10, d.height));
            d = formatBand.getPreferredSize();
            formatBand.setPreferredSize(new Dimension(d.width + 10, d.height));
            d = modeBand.getPreferredSize();
            modeBand.setPreferredSize(new Dimension(d.width + 10, d.height));
            d = previewBand.getPreferredSize();
            previewBand.setPreferredSize(new Dimension(d.width + 10, d.height));
        }

        // wider bands when the default language is not in use
        if ((!windows || toggled) && !Localizer.isDefaultLocale()) {
            // For a non-default locale, the second and third view columns are removed and added
            // again further right. Column two moves from x 124 to 150 and column three from 248 to
            // 275, so each gets room for longer texts. closeBottomButton is re-added at width 80
            // instead of 65.
            viewsPanel.remove(secondViewsColumn);
            viewsPanel.remove(thirdViewsColumn);
            formatFieldsPanel.remove(closeBottomButton);
            viewsPanel.add(secondViewsColumn, new AbsoluteConstraints(150, 0, 124, 68));
            viewsPanel.add(thirdViewsColumn, new AbsoluteConstraints(275, 0, 124, 68));
            formatFieldsPanel.add(closeBottomButton, new AbsoluteConstraints(216, 0, 80, -1));

            // These additions stack on the Windows widening when both apply. For example, on
            // Windows with a non-default locale, modeBand grows from 140 to 150 and then to 180.
            Dimension d = viewsBand.getPreferredSize();
            viewsBand.setPreferredSize(new Dimension(d.width + 20, d.height));
            d = previewBand.getPreferredSize();
            previewBand.setPreferredSize(new Dimension(d.width + 20, d.height));
            d = modeBand.getPreferredSize();
            modeBand.setPreferredSize(new Dimension(d.width + 30, d.height));
            d = formatBand.getPreferredSize();
            formatBand.setPreferredSize(new Dimension(d.width + 15, d.height));
        }

        //remove the arrow buttons from their panels
        leftArrowTop.getParent().remove(leftArrowTop);
        // The combos still keep the references they were given in initComponents. Only the
        // buttons' place in the layout is dropped, and each button's ActionListener is unchanged.
        leftArrowBottom.getParent().remove(leftArrowBottom);
        rightArrowBottom.getParent().remove(rightArrowBottom);
        rightArrowTop.getParent().remove(rightArrowTop);
        rightArrowLower.getParent().remove(rightArrowLower);
        rightArrowMid.getParent().remove(rightArrowMid);

        // Both radios must be in the group before one is selected. viewRadio starts as the active
        // choice, which matches replace mode in onViewRadio.
        tabGroup.add(viewRadio);
        tabGroup.add(modeRadio);
        viewRadio.setSelected(true);

        ((RibbonBasePanel) viewsBand).setDropdown(new RibbonDropdown(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[11]), Localizer.getString(resourceKeys[7])));
        ((RibbonBasePanel) printBand).setDropdown(new RibbonDropdown(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[1]), Localizer.getString(resourceKeys[6])));
        ((RibbonBasePanel) filterBand).setDropdown(new RibbonDropdown(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[0]), Localizer.getString(resourceKeys[5])));
        ((RibbonBasePanel) formatBand).setDropdown(new RibbonDropdown(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[12]), Localizer.getString(resourceKeys[3])));
        ((RibbonBasePanel) modeBand).setDropdown(new RibbonDropdown(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[2]), Localizer.getString(resourceKeys[10])));
        ((RibbonBasePanel) previewBand).setDropdown(new RibbonDropdown(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[4]), Localizer.getString(resourceKeys[9])));

        //add to page pool
        pageList.add(viewsBand);
        pageList.add(printBand);
        pageList.add(filterBand);
        pageList.add(formatBand);
        pageList.add(modeBand);
        pageList.add(previewBand);

        // The tab menu and legend menu get empty dropdowns here. showTabMenu and onToolbarAction
        // cast their dropdown field to RibbonDropdown before showing it.
        tabMenu = new MenuBar();
        tabMenu.setDropdown(new RibbonDropdown());
        legendMenu = new ChartSeries();
        legendMenu.setDropdown(new RibbonDropdown());

        // Runs after all children exist, so the whole widget tree built in initComponents is
        // reached.
        JFrameRibbonTest.applyDefaultFont(this);
        // Replaces the AbsoluteLayout that initComponents installed on this panel. From here on,
        // RibbonLayout decides where the bands go, not the AbsoluteConstraints passed when they
        // were added.
        setLayout(new RibbonLayout());
        // Set after loadTexts, so the tooltip is added to the localized text of the static
        // closeBottomButton.
        closeBottomButton.setToolTipText(Localizer.getString(resourceKeys[8]));

        // When AppContext.locked is set, the shared static flag is written back as the opposite of
        // the value read at entry. Every other method here that reads RibbonBasePanel.toggled sees
        // the new value.
        if (AppContext.locked) {
            RibbonBasePanel.toggled = !toggled;
        }
    }

    //FILTER PANEL
    public void resetFilterCombo() {
        // Rebuilds the object type choices and resets the filter controls to their starting state.
        boolean toggled = RibbonBasePanel.toggled;
        //object type combo
        String allText = Localizer.getString(resourceKeys[32]);
        // Without pending arguments the list has five entries: the "all" entry followed by four
        // FilterTexts choices. With pending arguments and the flag clear, a sixth entry from the
        // key table is appended.
        String[] items;
        if (AppContext.hasPendingArgs()) {
            items = new String[]{allText, FilterTexts.FILTER_SHOW_OBJECTS_BEFORE, FilterTexts.FILTER_SHOW_OBJECTS_AFTER, FilterTexts.FILTER_SHOW_OBJECTS_ON, FilterTexts.FILTER_SHOW_OBJECTS_LEFT_UNUSED, resourceKeys[31]};
            if (toggled) {
                items = new String[]{allText, FilterTexts.FILTER_SHOW_OBJECTS_BEFORE, FilterTexts.FILTER_SHOW_OBJECTS_AFTER, FilterTexts.FILTER_SHOW_OBJECTS_ON, FilterTexts.FILTER_SHOW_OBJECTS_LEFT_UNUSED};
            }
        } else {
            items = new String[]{allText, FilterTexts.FILTER_SHOW_OBJECTS_BEFORE, FilterTexts.FILTER_SHOW_OBJECTS_AFTER, FilterTexts.FILTER_SHOW_OBJECTS_ON, FilterTexts.FILTER_SHOW_OBJECTS_LEFT_UNUSED};
        }

        // A new model replaces the old one, so any earlier selection in objectTypeCombo is
        // discarded before the index is set below.
        DefaultComboBoxModel model =
                new DefaultComboBoxModel(items);
        objectTypeCombo.setModel(model);
        // With pending arguments and the flag clear, the sixth entry (index 5) is selected, the
        // include box follows AppContext.isLoading(), and the method returns early.
        if (AppContext.hasPendingArgs()) {
            objectTypeCombo.setSelectedIndex(5);
            includeCheck.setSelected(AppContext.isLoading());
            if (!toggled) {
                return;
            }
        }
        // The default path selects the first entry and clears the include box.
        objectTypeCombo.setSelectedIndex(0);
        includeCheck.setSelected(false);
    }

    /**
     * These three methods only forward to tabMenu. Entries added with addMenuAction show up the
     * next time showTabMenu calls tabMenu.update().
     */
    public void refreshMenu() {
        tabMenu.refresh();
    }

    public void addMenuAction(String id, AbstractAction action) {
        tabMenu.addAction(id, action);
    }

    public void clearMenuActions() {
        tabMenu.clearActions();
    }

    // after the first document was loaded
    public void rebuild() {
        // Only rebuilds the object type combo and the include box. The other filter combos keep
        // their models.
        resetFilterCombo();
    }

    // the tab's resource combo was filled: the band's resource combo takes its entries
    public void registerComboBox(JComboBox combo) {
        // Copies the entries of the given combo into resourceCombo through fillResourceCombo.
        fillResourceCombo(combo);
    }

    /**
     * Index order follows the constructor: 0 views, 1 print, 2 filter, 3 format, 4 mode, 5
     * preview. Any other index makes ArrayList throw IndexOutOfBoundsException.
     */
    public Component getPage(int index) {
        return pageList.get(index);
    }

    @Override
    public void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
    }

    /**
     * Fills the whole panel with a vertical gradient instead of calling the superclass painter.
     * The bands are not opaque, so the gradient shows through behind them.
     */
    @Override
    public void paintComponent(Graphics g) {
        g.getClipBounds();
        Rectangle bounds = getBounds();
        int w = bounds.width;
        int h = bounds.height;

        // The gradient runs from white at y 0 to a light grey-blue at the last row. For example,
        // at height 87 the end colour is reached at y 86.
        GradientPaint gp = new GradientPaint(0.0F, 0.0F, Color.WHITE, 0.0F, h - 1, new Color(234, 237, 241));
        Graphics2D g2d = (Graphics2D) g;
        g2d.setPaint(gp);
        g2d.fillRect(0, 0, w, h);
    }

    /**
     * Puts localized texts on every button and label and replaces the placeholder models from
     * initComponents with models built from Localizer and FilterTexts.
     */
    private void loadTexts() {
        String allText = Localizer.getString(resourceKeys[32]);

        String viewText = Localizer.getString(resourceKeys[123]);
        String primaryText = Localizer.getString(resourceKeys[109]);
        String secondaryText = Localizer.getString(resourceKeys[111]);
        String connectorText = resourceKeys[119];
        String relationsText = Localizer.getString(resourceKeys[126]);


        // Three entries, each built as two localized words joined by the connector from the key
        // table. onPredecessorChanged maps index 0, 1 and 2 to predecessor types, so this order
        // must stay in step with that method.
        String[] items = {viewText + connectorText + primaryText, viewText + connectorText + secondaryText, primaryText + connectorText + relationsText};
        DefaultComboBoxModel model = new DefaultComboBoxModel(items);
        relationDisplayCombo.setModel(model);

        //date combo
        items = new String[]{allText, FilterTexts.PLUSMINUS_ONE_DAY, FilterTexts.PLUSMINUS_TWO_DAYS, FilterTexts.PLUSMINUS_FIVE_DAYS, FilterTexts.PLUSMINUS_TEN_DAYS, FilterTexts.PLUSMINUS_TWO_WEEKS, FilterTexts.PLUSMINUS_FOUR_WEEKS, FilterTexts.PLUSMINUS_EIGHT_WEEKS, FilterTexts.PLUSMINUS_ONE_MONTH, FilterTexts.PLUSMINUS_SIX_MONTHS, FilterTexts.PLUSMINUS_ONE_YEAR, FilterTexts.PLUSMINUS_TWO_YEARS, FilterTexts.USE_TARGET_PROJECT_DATE};
        // Thirteen entries: "all", then the plus-or-minus ranges from one day to two years, then
        // the target project date option. onFilterChanged passes only the chosen index on to the
        // state's date combo.
        model = new DefaultComboBoxModel(items);
        dateCombo.setModel(model);

        //resource combo
        items = new String[]{allText};
        // Starts with only the "all" entry. fillResourceCombo later fills in the real entries.
        model = new DefaultComboBoxModel(items);
        resourceCombo.setModel(model);

        //outline level combo
        items = new String[]{allText, FilterTexts.FILTER_TYPE_EVERYTHING, "", ""};
        // Four entries, of which the last two are placeholders.
        model = new DefaultComboBoxModel(items);
        outlineLevelCombo.setModel(model);

        //relation combo
        items = new String[]{allText, FilterTexts.FILTER_RELATION_ALL, FilterTexts.FILTER_RELATION_NOT_RELATED, FilterTexts.FILTER_RELATION_PREDECESSOR, FilterTexts.FILTER_RELATION_SUCCESSOR, FilterTexts.FILTER_RELATION_PREDECESSOR_AND_SUCCESSOR, FilterTexts.FILTER_RELATION_PREDECESSOR_OR_SUCCESSOR, FilterTexts.FILTER_RELATION_OTHER};
        // Eight entries: "all" followed by seven relation kinds, in the index order that the
        // state's field combo receives.
        model = new DefaultComboBoxModel(items);
        relationCombo.setModel(model);

        //object type combo
        if (AppContext.hasPendingArgs()) {
            // Same choice as in resetFilterCombo, depending on pending arguments and the shared
            // flag, but no selection is made here.
            items = new String[]{allText, FilterTexts.FILTER_SHOW_OBJECTS_BEFORE, FilterTexts.FILTER_SHOW_OBJECTS_AFTER, FilterTexts.FILTER_SHOW_OBJECTS_ON, FilterTexts.FILTER_SHOW_OBJECTS_LEFT_UNUSED, resourceKeys[31]};
            if (RibbonBasePanel.toggled) {
                items = new String[]{allText, FilterTexts.FILTER_SHOW_OBJECTS_BEFORE, FilterTexts.FILTER_SHOW_OBJECTS_AFTER, FilterTexts.FILTER_SHOW_OBJECTS_ON, FilterTexts.FILTER_SHOW_OBJECTS_LEFT_UNUSED};
            }
        } else {
            items = new String[]{allText, FilterTexts.FILTER_SHOW_OBJECTS_BEFORE, FilterTexts.FILTER_SHOW_OBJECTS_AFTER, FilterTexts.FILTER_SHOW_OBJECTS_ON, FilterTexts.FILTER_SHOW_OBJECTS_LEFT_UNUSED};
        }

        model = new DefaultComboBoxModel(items);
        objectTypeCombo.setModel(model);

        // The tab menu and legend buttons end with a suffix from the key table. Both of these
        // buttons open a dropdown rather than doing an action at once.
        tabMenuButton.setText(Localizer.getString(resourceKeys[100]) + resourceKeys[103]);
        formatLabel.setText(Localizer.getString(resourceKeys[3]));
        viewCaptionButton.setText(Localizer.getString(resourceKeys[107]));
        // A leading space is put before the localized text of the mode caption button.
        modeCaptionButton.setText(" " + Localizer.getString(resourceKeys[98]));
        modeLabel.setText(Localizer.getString(resourceKeys[10]));

        filterLabel.setText(Localizer.getString(resourceKeys[5]));
        mainTabButton.setText(Localizer.getString(resourceKeys[110]));
        reportViewButton.setText(Localizer.getString(resourceKeys[124]));
        summaryViewButton.setText(Localizer.getString(resourceKeys[118]));
        optionsViewButton.setText(Localizer.getString(resourceKeys[104]));
        listViewButton.setText(Localizer.getString(resourceKeys[113]));
        historyViewButton.setText(Localizer.getString(resourceKeys[121]));
        tableViewButton.setText(Localizer.getString(resourceKeys[120]));
        recordViewButton.setText(Localizer.getString(resourceKeys[102]));
        viewsLabel.setText(Localizer.getString(resourceKeys[7]));
        previewButton.setText(Localizer.getString(resourceKeys[97]));
        printButton.setText(Localizer.getString(resourceKeys[125]));
        previewLabel.setText(Localizer.getString(resourceKeys[9]));
        zoomInButton.setText(Localizer.getString(resourceKeys[117]));
        zoomOutButton.setText(Localizer.getString(resourceKeys[122]));
        legendButton.setText(Localizer.getString(resourceKeys[6]) + resourceKeys[103]);
        printLabel.setText(Localizer.getString(resourceKeys[6]));
        resetFilterButton.setText(Localizer.getString(resourceKeys[115]));
        resetPagingButton.setText(Localizer.getString(resourceKeys[108]));
        closeBottomButton.setText(Localizer.getString(resourceKeys[99]));
        relationDisplayLabel.setText(Localizer.getString(resourceKeys[112]) + "");
        dateLabel.setText(Localizer.getString(resourceKeys[116]) + "");
        resourceLabel.setText(Localizer.getString(resourceKeys[114]) + "");
        outlineLevelLabel.setText(Localizer.getString(resourceKeys[106]) + "");
        relationLabel.setText(Localizer.getString(resourceKeys[101]) + "");
        objectTypeLabel.setText(Localizer.getString(resourceKeys[105]) + "");
    }

    /**
     * Every icon is loaded from the application home path plus a relative entry of the key table.
     * mainTabButton and tabMenuButton share the same image.
     */
    private void loadIcons() {
        mainTabButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[27]));
        reportViewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[16]));
        summaryViewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[18]));
        optionsViewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[19]));
        listViewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[30]));
        historyViewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[28]));
        tableViewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[21]));
        recordViewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[14]));
        tabMenuButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[27]));
        previewButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[23]));
        printButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[24]));
        zoomInButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[26]));
        zoomOutButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[15]));
        legendButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[29]));
        resetFilterButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[25]));
        resetPagingButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[17]));
        viewCaptionButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[22]));
        modeCaptionButton.setIcon(new ImageIcon(LicenseChecker.getHomePath() + resourceKeys[20]));
    }

    /**
     * Creates every widget and nests it inside six bands. Each band uses BorderLayout, with the
     * content panel in CENTER, a bold grey caption label in SOUTH and a vertical separator in
     * EAST.
     */
    private void initComponents() {
        // The order of creation matters further down: each arrow button is created before the
        // RibbonCombo that receives it, so no combo is given a null arrow.
        tabGroup = new ButtonGroup();
        // Created as RibbonBasePanel even though the field type is JPanel, so that the
        // constructor's setDropdown casts succeed.
        viewsBand = new RibbonBasePanel();
        homePanel = new JPanel();
        viewsPanel = new JPanel();
        firstViewsColumn = new JPanel();
        mainTabButton = new RibbonButton();
        reportViewButton = new RibbonButton();
        summaryViewButton = new RibbonButton();
        secondViewsColumn = new JPanel();
        optionsViewButton = new RibbonButton();
        listViewButton = new RibbonButton();
        historyViewButton = new RibbonButton();
        thirdViewsColumn = new JPanel();
        tableViewButton = new RibbonButton();
        recordViewButton = new RibbonButton();
        tabMenuButton = new RibbonButton();
        viewsLabel = new JLabel();
        viewsSeparator = new JSeparator();
        previewBand = new RibbonBasePanel();
        previewPanel = new JPanel();
        previewButtonsPanel = new JPanel();
        previewButtonRow = new JPanel();
        previewButton = new RibbonButton();
        printButton = new RibbonButton();
        previewLabel = new JLabel();
        previewSeparator = new JSeparator();
        printBand = new RibbonBasePanel();
        printPanel = new JPanel();
        printButtonsPanel = new JPanel();
        printButtonRow = new JPanel();
        zoomInButton = new RibbonButton();
        zoomOutButton = new RibbonButton();
        legendButton = new RibbonButton();
        printLabel = new JLabel();
        printSeparator = new JSeparator();
        formatBand = new RibbonBasePanel();
        formatPanel = new JPanel();
        formatFieldsPanel = new JPanel();
        rightArrowMid = new JButton();
        resetFilterButton = new RibbonButton();
        resetPagingButton = new RibbonButton();
        // Paired with rightArrowMid, which toggles this combo's popup through
        // toggleRelationDisplayPopup.
        relationDisplayCombo = new RibbonCombo(this, rightArrowMid);
        closeBottomButton = new RibbonButton();
        relationDisplayLabel = new JLabel();
        formatLabel = new JLabel();
        formatSeparator = new JSeparator();
        modeBand = new RibbonBasePanel();
        modePanel = new JPanel();
        modeButtonsPanel = new JPanel();
        modeRowPanel = new JPanel();
        viewRadioPanel = new JPanel();
        viewRadio = new JRadioButton();
        viewCaptionButton = new RibbonButton();
        modeRadioRow = new JPanel();
        modePanelTop = new JPanel();
        modeRadio = new JRadioButton();
        modeCaptionButton = new RibbonButton();
        modeLabel = new JLabel();
        modeSeparator = new JSeparator();
        filterBand = new RibbonBasePanel();
        filterPanel = new JPanel();
        filterLabel = new JLabel();
        filterFieldsPanel = new JPanel();
        leftArrowTop = new JButton();
        leftArrowBottom = new JButton();
        rightArrowBottom = new JButton();
        rightArrowTop = new JButton();
        rightArrowLower = new JButton();
        // Each combo gets its arrow: date with rightArrowBottom, resource with rightArrowLower,
        // outline level with rightArrowTop, relation with leftArrowTop, object type with
        // leftArrowBottom.
        dateCombo = new RibbonCombo(this, rightArrowBottom);
        dateLabel = new JLabel();
        resourceLabel = new JLabel();
        resourceCombo = new RibbonCombo(this, rightArrowLower);
        outlineLevelLabel = new JLabel();
        outlineLevelCombo = new RibbonCombo(this, rightArrowTop);
        relationCombo = new RibbonCombo(this, leftArrowTop);
        relationLabel = new JLabel();
        objectTypeCombo = new RibbonCombo(this, leftArrowBottom);
        objectTypeLabel = new JLabel();
        includeCheck = new JCheckBox();
        filterSeparator = new JSeparator();

        // Preferred size and AbsoluteLayout hold only until the constructor installs RibbonLayout.
        setPreferredSize(new java.awt.Dimension(889, 87));
        setLayout(new AbsoluteLayout());

        // The views band asks for a minimum height of 95, taller than its preferred height of 84.
        viewsBand.setMinimumSize(new java.awt.Dimension(350, 95));
        viewsBand.setOpaque(false);
        viewsBand.setPreferredSize(new java.awt.Dimension(353, 84));
        viewsBand.setLayout(new java.awt.BorderLayout());

        homePanel.setOpaque(false);
        homePanel.setPreferredSize(new java.awt.Dimension(300, 84));
        homePanel.setLayout(new BorderLayout());

        viewsPanel.setOpaque(false);
        viewsPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        viewsPanel.setLayout(new AbsoluteLayout());

        firstViewsColumn.setOpaque(false);
        // Three rows and as many columns as needed. With three buttons this gives one column of
        // three equal rows inside the 68-pixel-high slot.
        firstViewsColumn.setLayout(new java.awt.GridLayout(3, 0));

        // Every button, label and combo gets the font named by the same key-table entry, in size
        // 12. Only the band captions are bold.
        mainTabButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        mainTabButton.setText(resourceKeys[52]);
        mainTabButton.setBorder(null);
        mainTabButton.setBorderPainted(false);
        mainTabButton.setContentAreaFilled(false);
        // Most ribbon buttons start disabled, and the texts set here are replaced by loadTexts.
        mainTabButton.setEnabled(false);
        mainTabButton.setFocusPainted(false);
        mainTabButton.setHorizontalAlignment(SwingConstants.LEFT);
        mainTabButton.setMargin(new Insets(0, 0, 0, 0));
        // All view buttons share onToolbarAction, which tells them apart by comparing the event
        // source.
        mainTabButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        firstViewsColumn.add(mainTabButton);

        reportViewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        reportViewButton.setText(resourceKeys[83]);
        reportViewButton.setBorder(null);
        reportViewButton.setBorderPainted(false);
        reportViewButton.setContentAreaFilled(false);
        reportViewButton.setEnabled(false);
        reportViewButton.setFocusPainted(false);
        reportViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        reportViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        reportViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        firstViewsColumn.add(reportViewButton);

        summaryViewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        summaryViewButton.setText(resourceKeys[47]);
        summaryViewButton.setBorder(null);
        summaryViewButton.setBorderPainted(false);
        summaryViewButton.setContentAreaFilled(false);
        summaryViewButton.setEnabled(false);
        summaryViewButton.setFocusPainted(false);
        summaryViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        summaryViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        summaryViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        firstViewsColumn.add(summaryViewButton);

        // Width -1 lets AbsoluteLayout use the column's preferred width. The height of 68 leaves
        // room for three rows of buttons.
        viewsPanel.add(firstViewsColumn, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 68));

        secondViewsColumn.setOpaque(false);
        secondViewsColumn.setLayout(new GridLayout(3, 0));

        optionsViewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        optionsViewButton.setText(resourceKeys[70]);
        optionsViewButton.setActionCommand("");
        optionsViewButton.setBorder(null);
        optionsViewButton.setBorderPainted(false);
        optionsViewButton.setContentAreaFilled(false);
        optionsViewButton.setEnabled(false);
        optionsViewButton.setFocusPainted(false);
        optionsViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        optionsViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        optionsViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        secondViewsColumn.add(optionsViewButton);

        listViewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        listViewButton.setText(resourceKeys[71]);
        listViewButton.setActionCommand("");
        listViewButton.setBorder(null);
        listViewButton.setBorderPainted(false);
        listViewButton.setContentAreaFilled(false);
        listViewButton.setEnabled(false);
        listViewButton.setFocusPainted(false);
        listViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        listViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        listViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        secondViewsColumn.add(listViewButton);

        historyViewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        historyViewButton.setText(resourceKeys[54]);
        historyViewButton.setActionCommand("");
        historyViewButton.setBorder(null);
        historyViewButton.setBorderPainted(false);
        historyViewButton.setContentAreaFilled(false);
        historyViewButton.setEnabled(false);
        historyViewButton.setFocusPainted(false);
        historyViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        historyViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        historyViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        secondViewsColumn.add(historyViewButton);

        // The second and third columns sit at x 124 and 248, each 124 wide. The constructor moves
        // them right for non-default locales.
        viewsPanel.add(secondViewsColumn, new org.netbeans.lib.awtextra.AbsoluteConstraints(124, 0, 124, 68));

        thirdViewsColumn.setOpaque(false);
        thirdViewsColumn.setPreferredSize(new java.awt.Dimension(100, 78));
        thirdViewsColumn.setLayout(new GridLayout(3, 0));

        tableViewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        tableViewButton.setText(resourceKeys[49]);
        tableViewButton.setActionCommand("");
        tableViewButton.setBorder(null);
        tableViewButton.setBorderPainted(false);
        tableViewButton.setContentAreaFilled(false);
        tableViewButton.setEnabled(false);
        tableViewButton.setFocusPainted(false);
        tableViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        tableViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tableViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        thirdViewsColumn.add(tableViewButton);

        recordViewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        recordViewButton.setText(resourceKeys[38]);
        recordViewButton.setActionCommand("");
        recordViewButton.setBorder(null);
        recordViewButton.setBorderPainted(false);
        recordViewButton.setContentAreaFilled(false);
        recordViewButton.setEnabled(false);
        recordViewButton.setFocusPainted(false);
        recordViewButton.setHorizontalAlignment(SwingConstants.LEFT);
        recordViewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        recordViewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        thirdViewsColumn.add(recordViewButton);

        tabMenuButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        tabMenuButton.setText(resourceKeys[46]);
        tabMenuButton.setBorder(null);
        tabMenuButton.setBorderPainted(false);
        tabMenuButton.setContentAreaFilled(false);
        tabMenuButton.setEnabled(false);
        tabMenuButton.setFocusPainted(false);
        tabMenuButton.setHorizontalAlignment(SwingConstants.LEFT);
        tabMenuButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        tabMenuButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Unlike the other view buttons, this one opens the tab menu popup rather than
                // switching views.
                RibbonFilterPanel.this.showTabMenu(evt);
            }
        });
        thirdViewsColumn.add(tabMenuButton);

        viewsPanel.add(thirdViewsColumn, new org.netbeans.lib.awtextra.AbsoluteConstraints(248, 0, 124, 68));

        homePanel.add(viewsPanel, BorderLayout.CENTER);

        // Band captions share one style: bold, centred, in the grey (102, 109, 124), and not
        // focusable.
        viewsLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.BOLD, 12)); // NOI18N
        viewsLabel.setForeground(new java.awt.Color(102, 109, 124));
        viewsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        viewsLabel.setText(resourceKeys[68]);
        viewsLabel.setFocusable(false);
        viewsLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        homePanel.add(viewsLabel, BorderLayout.SOUTH);

        viewsBand.add(homePanel, BorderLayout.CENTER);

        viewsSeparator.setOrientation(SwingConstants.VERTICAL);
        // The vertical separator in EAST draws the divider between this band and the next.
        viewsBand.add(viewsSeparator, BorderLayout.EAST);

        // Band positions given through AbsoluteConstraints apply only while the AbsoluteLayout set
        // above is in place.
        add(viewsBand, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 353, -1));

        previewBand.setOpaque(false);
        previewBand.setPreferredSize(new java.awt.Dimension(90, 84));
        previewBand.setLayout(new BorderLayout());

        previewPanel.setOpaque(false);
        previewPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        previewPanel.setLayout(new BorderLayout());

        previewButtonsPanel.setOpaque(false);
        previewButtonsPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        previewButtonsPanel.setLayout(new GridLayout(1, 0));

        previewButtonRow.setOpaque(false);
        previewButtonRow.setLayout(new GridLayout(3, 0));

        previewButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        previewButton.setText(resourceKeys[59]);
        previewButton.setBorder(null);
        previewButton.setBorderPainted(false);
        previewButton.setContentAreaFilled(false);
        previewButton.setEnabled(false);
        previewButton.setFocusPainted(false);
        previewButton.setHorizontalAlignment(SwingConstants.LEFT);
        previewButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        previewButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Both preview and print report to onNavAction, which fires the same menu action
                // for either button.
                RibbonFilterPanel.this.onNavAction(evt);
            }
        });
        previewButtonRow.add(previewButton);

        printButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        printButton.setText(resourceKeys[77]);
        printButton.setBorder(null);
        printButton.setBorderPainted(false);
        printButton.setContentAreaFilled(false);
        printButton.setEnabled(false);
        printButton.setFocusPainted(false);
        printButton.setHorizontalAlignment(SwingConstants.LEFT);
        printButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        printButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onNavAction(evt);
            }
        });
        previewButtonRow.add(printButton);

        previewButtonsPanel.add(previewButtonRow);

        previewPanel.add(previewButtonsPanel, BorderLayout.CENTER);

        previewLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.BOLD, 12)); // NOI18N
        previewLabel.setForeground(new java.awt.Color(102, 109, 124));
        previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
        previewLabel.setText(resourceKeys[92]);
        previewLabel.setFocusable(false);
        previewLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        previewPanel.add(previewLabel, BorderLayout.SOUTH);

        previewBand.add(previewPanel, BorderLayout.CENTER);

        previewSeparator.setOrientation(SwingConstants.VERTICAL);
        previewBand.add(previewSeparator, BorderLayout.EAST);

        // The preview band is placed at x 720 with a fixed width of 90.
        add(previewBand, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 0, 90, -1));

        printBand.setOpaque(false);
        printBand.setPreferredSize(new java.awt.Dimension(85, 84));
        printBand.setLayout(new BorderLayout());

        printPanel.setOpaque(false);
        printPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        printPanel.setLayout(new BorderLayout());

        printButtonsPanel.setOpaque(false);
        printButtonsPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        printButtonsPanel.setLayout(new GridLayout(1, 0));

        printButtonRow.setOpaque(false);
        printButtonRow.setLayout(new GridLayout(3, 0));

        zoomInButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        zoomInButton.setText(resourceKeys[39]);
        zoomInButton.setBorder(null);
        zoomInButton.setBorderPainted(false);
        zoomInButton.setContentAreaFilled(false);
        zoomInButton.setEnabled(false);
        zoomInButton.setFocusPainted(false);
        zoomInButton.setHorizontalAlignment(SwingConstants.LEFT);
        zoomInButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zoomInButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        printButtonRow.add(zoomInButton);

        zoomOutButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        zoomOutButton.setText(resourceKeys[94]);
        zoomOutButton.setBorder(null);
        zoomOutButton.setBorderPainted(false);
        zoomOutButton.setContentAreaFilled(false);
        zoomOutButton.setEnabled(false);
        zoomOutButton.setFocusPainted(false);
        zoomOutButton.setHorizontalAlignment(SwingConstants.LEFT);
        zoomOutButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        zoomOutButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        printButtonRow.add(zoomOutButton);

        legendButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        legendButton.setText(resourceKeys[61]);
        legendButton.setBorder(null);
        legendButton.setBorderPainted(false);
        legendButton.setContentAreaFilled(false);
        legendButton.setEnabled(false);
        legendButton.setFocusPainted(false);
        legendButton.setHorizontalAlignment(SwingConstants.LEFT);
        legendButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        legendButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onToolbarAction(evt);
            }
        });
        printButtonRow.add(legendButton);

        printButtonsPanel.add(printButtonRow);

        printPanel.add(printButtonsPanel, BorderLayout.CENTER);

        printLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.BOLD, 12)); // NOI18N
        printLabel.setForeground(new java.awt.Color(102, 109, 124));
        printLabel.setHorizontalAlignment(SwingConstants.CENTER);
        printLabel.setText(resourceKeys[41]);
        printLabel.setFocusable(false);
        printLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        printPanel.add(printLabel, BorderLayout.SOUTH);

        printBand.add(printPanel, BorderLayout.CENTER);

        printSeparator.setOrientation(SwingConstants.VERTICAL);
        printBand.add(printSeparator, BorderLayout.EAST);

        // The print band is placed at x 390 with a fixed width of 85.
        add(printBand, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 0, 85, -1));

        formatBand.setOpaque(false);
        formatBand.setPreferredSize(new java.awt.Dimension(285, 84));
        formatBand.setLayout(new BorderLayout());

        formatPanel.setOpaque(false);
        formatPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        formatPanel.setLayout(new BorderLayout());

        formatFieldsPanel.setMinimumSize(new java.awt.Dimension(200, 100));
        formatFieldsPanel.setOpaque(false);
        formatFieldsPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        formatFieldsPanel.setLayout(new AbsoluteLayout());

        // The arrow buttons draw no border or background, cannot take focus, and do not request
        // focus when clicked. Pressing one leaves focus where it was while the combo popup opens.
        rightArrowMid.setBorder(null);
        rightArrowMid.setBorderPainted(false);
        rightArrowMid.setContentAreaFilled(false);
        rightArrowMid.setFocusable(false);
        rightArrowMid.setRequestFocusEnabled(false);
        // Opens or closes the relation display combo's popup.
        rightArrowMid.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.toggleRelationDisplayPopup(evt);
            }
        });
        // The arrow sits over the right edge of relationDisplayCombo. The combo spans x 40 to 210,
        // and the arrow covers 193 to 208.
        formatFieldsPanel.add(rightArrowMid, new org.netbeans.lib.awtextra.AbsoluteConstraints(193, 2, 15, 16));


        resetFilterButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        resetFilterButton.setText(resourceKeys[57]);
        resetFilterButton.setBorder(null);
        resetFilterButton.setBorderPainted(false);
        resetFilterButton.setContentAreaFilled(false);
        resetFilterButton.setEnabled(false);
        resetFilterButton.setFocusPainted(false);
        resetFilterButton.setHorizontalAlignment(SwingConstants.LEFT);
        resetFilterButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Reset filter and reset paging are stacked at y 25 and y 46 below the relation display
        // row. Each is 200 wide.
        resetFilterButton.setPreferredSize(new java.awt.Dimension(110, 20));
        resetFilterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onResetFilter(evt);
            }
        });
        formatFieldsPanel.add(resetFilterButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 200, -1));

        resetPagingButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        resetPagingButton.setText(resourceKeys[40]);
        resetPagingButton.setBorder(null);
        resetPagingButton.setBorderPainted(false);
        resetPagingButton.setContentAreaFilled(false);
        resetPagingButton.setEnabled(false);
        resetPagingButton.setFocusPainted(false);
        resetPagingButton.setHorizontalAlignment(SwingConstants.LEFT);
        resetPagingButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        resetPagingButton.setPreferredSize(new java.awt.Dimension(110, 20));
        resetPagingButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onResetPaging(evt);
            }
        });
        formatFieldsPanel.add(resetPagingButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 46, 200, -1));

        relationDisplayCombo.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        // Placeholder model with three entries. loadTexts replaces it with the localized version
        // in the same order.
        relationDisplayCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[]{resourceKeys[78], resourceKeys[75], resourceKeys[67]}));
        relationDisplayCombo.setFocusable(false);
        relationDisplayCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onPredecessorChanged(evt);
            }
        });
        // Selection changes go to onPredecessorChanged, which maps the index to a PredecessorType.
        formatFieldsPanel.add(relationDisplayCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, 170, 22));

        closeBottomButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        closeBottomButton.setText(resourceKeys[95]);
        closeBottomButton.setEnabled(false);
        closeBottomButton.setFocusPainted(false);
        closeBottomButton.setPreferredSize(new java.awt.Dimension(73, 22));
        closeBottomButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onCloseBottom(evt);
            }
        });
        // Starts 65 wide. The constructor re-adds it 80 wide for non-default locales.
        formatFieldsPanel.add(closeBottomButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(216, 0, 65, -1));

        relationDisplayLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        relationDisplayLabel.setText(resourceKeys[79]);
        relationDisplayLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        relationDisplayLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        formatFieldsPanel.add(relationDisplayLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 2, 40, 20));

        formatPanel.add(formatFieldsPanel, BorderLayout.CENTER);

        formatLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.BOLD, 12)); // NOI18N
        formatLabel.setForeground(new java.awt.Color(102, 109, 124));
        formatLabel.setHorizontalAlignment(SwingConstants.CENTER);
        formatLabel.setText(resourceKeys[37]);
        formatLabel.setFocusable(false);
        formatLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        formatPanel.add(formatLabel, BorderLayout.SOUTH);

        formatBand.add(formatPanel, BorderLayout.CENTER);

        formatSeparator.setOrientation(SwingConstants.VERTICAL);
        formatBand.add(formatSeparator, BorderLayout.EAST);

        // The format band is placed at (490, 210) with a fixed width of 285.
        add(formatBand, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 210, 285, -1));

        modeBand.setOpaque(false);
        modeBand.setPreferredSize(new java.awt.Dimension(140, 84));
        modeBand.setLayout(new BorderLayout());

        modePanel.setOpaque(false);
        modePanel.setPreferredSize(new java.awt.Dimension(300, 84));
        modePanel.setLayout(new BorderLayout());

        modeButtonsPanel.setOpaque(false);
        modeButtonsPanel.setLayout(new java.awt.GridLayout(3, 0));

        modeRowPanel.setOpaque(false);
        modeRowPanel.setLayout(new GridLayout(1, 0));

        viewRadioPanel.setMinimumSize(new java.awt.Dimension(107, 71));
        viewRadioPanel.setOpaque(false);
        viewRadioPanel.setPreferredSize(new java.awt.Dimension(100, 27));
        // Left-aligned FlowLayout with no gaps, so each radio sits directly beside its caption
        // button.
        viewRadioPanel.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

        viewRadio.setEnabled(false);
        viewRadio.setOpaque(false);
        // Both radios and both caption buttons go to onViewRadio. Clicking a caption therefore
        // acts like clicking its radio.
        viewRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onViewRadio(evt);
            }
        });
        viewRadioPanel.add(viewRadio);

        viewCaptionButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        viewCaptionButton.setText(resourceKeys[96]);
        viewCaptionButton.setBorder(null);
        viewCaptionButton.setBorderPainted(false);
        viewCaptionButton.setContentAreaFilled(false);
        viewCaptionButton.setEnabled(false);
        viewCaptionButton.setFocusPainted(false);
        viewCaptionButton.setHorizontalAlignment(SwingConstants.LEFT);
        viewCaptionButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        viewCaptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onViewRadio(evt);
            }
        });
        viewRadioPanel.add(viewCaptionButton);

        modeRowPanel.add(viewRadioPanel);

        modeButtonsPanel.add(modeRowPanel);

        modeRadioRow.setOpaque(false);
        modeRadioRow.setLayout(new GridLayout(1, 0));

        modePanelTop.setMinimumSize(new java.awt.Dimension(107, 71));
        modePanelTop.setOpaque(false);
        modePanelTop.setPreferredSize(new java.awt.Dimension(100, 27));
        modePanelTop.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

        modeRadio.setEnabled(false);
        modeRadio.setOpaque(false);
        modeRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onViewRadio(evt);
            }
        });
        modePanelTop.add(modeRadio);

        modeCaptionButton.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        modeCaptionButton.setText(resourceKeys[50]);
        modeCaptionButton.setBorder(null);
        modeCaptionButton.setBorderPainted(false);
        modeCaptionButton.setContentAreaFilled(false);
        modeCaptionButton.setEnabled(false);
        modeCaptionButton.setFocusPainted(false);
        modeCaptionButton.setHorizontalAlignment(SwingConstants.LEFT);
        modeCaptionButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        modeCaptionButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onViewRadio(evt);
            }
        });
        modePanelTop.add(modeCaptionButton);

        modeRadioRow.add(modePanelTop);

        modeButtonsPanel.add(modeRadioRow);

        // Placed in NORTH, so the two radio rows keep their preferred height at the top of the
        // band instead of stretching.
        modePanel.add(modeButtonsPanel, BorderLayout.NORTH);

        modeLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.BOLD, 12)); // NOI18N
        modeLabel.setForeground(new java.awt.Color(102, 109, 124));
        modeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        modeLabel.setText(resourceKeys[33]);
        modeLabel.setFocusable(false);
        modeLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        modePanel.add(modeLabel, BorderLayout.SOUTH);

        modeBand.add(modePanel, BorderLayout.CENTER);

        modeSeparator.setOrientation(SwingConstants.VERTICAL);
        modeBand.add(modeSeparator, BorderLayout.EAST);

        // The mode band is placed at x 840 with a fixed width of 140.
        add(modeBand, new org.netbeans.lib.awtextra.AbsoluteConstraints(840, 0, 140, -1));

        filterBand.setMinimumSize(new java.awt.Dimension(350, 95));
        filterBand.setOpaque(false);
        filterBand.setPreferredSize(new java.awt.Dimension(400, 84));
        filterBand.setLayout(new BorderLayout());

        filterPanel.setOpaque(false);
        filterPanel.setPreferredSize(new java.awt.Dimension(300, 84));
        filterPanel.setLayout(new BorderLayout());

        filterLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.BOLD, 12)); // NOI18N
        filterLabel.setForeground(new java.awt.Color(102, 109, 124));
        filterLabel.setHorizontalAlignment(SwingConstants.CENTER);
        filterLabel.setText(resourceKeys[45]);
        filterLabel.setFocusable(false);
        filterLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        filterPanel.add(filterLabel, BorderLayout.SOUTH);

        filterFieldsPanel.setOpaque(false);
        filterFieldsPanel.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // The filter arrows follow the same pattern as rightArrowMid: no border, no fill, no
        // focus. Each is placed over the right end of its combo.
        leftArrowTop.setBorder(null);
        leftArrowTop.setBorderPainted(false);
        leftArrowTop.setContentAreaFilled(false);
        leftArrowTop.setFocusable(false);
        leftArrowTop.setRequestFocusEnabled(false);
        leftArrowTop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.toggleRelationPopup(evt);
            }
        });
        // The relation combo spans x 45 to 185, and this arrow covers 168 to 183, just inside its
        // right edge. The same offset is used for the object type arrow one row down.
        filterFieldsPanel.add(leftArrowTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 2, 15, 16));


        leftArrowBottom.setBorder(null);
        leftArrowBottom.setBorderPainted(false);
        leftArrowBottom.setContentAreaFilled(false);
        leftArrowBottom.setFocusable(false);
        leftArrowBottom.setRequestFocusEnabled(false);
        leftArrowBottom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.toggleObjectTypePopup(evt);
            }
        });
        filterFieldsPanel.add(leftArrowBottom, new AbsoluteConstraints(168, 26, 15, 16));


        rightArrowBottom.setBorder(null);
        rightArrowBottom.setBorderPainted(false);
        rightArrowBottom.setContentAreaFilled(false);
        rightArrowBottom.setFocusable(false);
        rightArrowBottom.setRequestFocusEnabled(false);
        rightArrowBottom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.toggleDatePopup(evt);
            }
        });
        // The date combo is 200 wide, spanning x 45 to 245, so its arrow sits at 227.
        filterFieldsPanel.add(rightArrowBottom, new AbsoluteConstraints(227, 50, 15, 16));


        rightArrowTop.setBorder(null);
        rightArrowTop.setBorderPainted(false);
        rightArrowTop.setContentAreaFilled(false);
        rightArrowTop.setFocusable(false);
        rightArrowTop.setRequestFocusEnabled(false);
        rightArrowTop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.toggleOutlineLevelPopup(evt);
            }
        });
        // The right-hand combos start at x 252 and are 140 wide, ending at 392. Their arrows sit
        // at 375, in the rows y 2 and y 26.
        filterFieldsPanel.add(rightArrowTop, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 2, 15, 16));


        rightArrowLower.setBorder(null);
        rightArrowLower.setBorderPainted(false);
        rightArrowLower.setContentAreaFilled(false);
        rightArrowLower.setFocusable(false);
        rightArrowLower.setRequestFocusEnabled(false);
        rightArrowLower.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.toggleResourcePopup(evt);
            }
        });
        filterFieldsPanel.add(rightArrowLower, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 26, 15, 16));


        dateCombo.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        // Placeholder model, replaced by loadTexts with the thirteen localized date ranges.
        dateCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {resourceKeys[13], resourceKeys[86], resourceKeys[36], resourceKeys[84], resourceKeys[35], resourceKeys[91], resourceKeys[72], resourceKeys[34], resourceKeys[66], resourceKeys[62], resourceKeys[58], resourceKeys[48], resourceKeys[89], "", ""}));
        dateCombo.setEnabled(false);
        dateCombo.setFocusable(false);
        dateCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        // With the preferred size cleared, the combo takes its size from its UI delegate, while
        // the constraints below give it a fixed width and height.
        dateCombo.setPreferredSize(null);
        dateCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onFilterChanged(evt);
            }
        });
        // The filter fields form two columns in three rows at y 0, 24 and 48. Left labels sit at x
        // 5 and their combos at x 45; right labels sit at x 195 and their combos at x 252.
        filterFieldsPanel.add(dateCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 48, 200, 22));

        dateLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        dateLabel.setText(resourceKeys[73]);
        dateLabel.setEnabled(false);
        dateLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        filterFieldsPanel.add(dateLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 48, -1, 20));

        resourceLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        resourceLabel.setText(resourceKeys[85]);
        resourceLabel.setEnabled(false);
        resourceLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        resourceLabel.setPreferredSize(new java.awt.Dimension(60, 15));
        // The resource label's preferred width of 60 is larger than its maximum of 36. The
        // constraints below fix it at 53 wide regardless.
        filterFieldsPanel.add(resourceLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 24, 53, 20));


        resourceCombo.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        // One entry, the same key-table entry that starts every filter combo here.
        // fillResourceCombo keeps that entry first when it rebuilds the list.
        resourceCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {resourceKeys[13]}));
        resourceCombo.setEnabled(false);
        resourceCombo.setFocusable(false);
        resourceCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        resourceCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onFilterChanged(evt);
            }
        });
        filterFieldsPanel.add(resourceCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 24, 140, 22));


        outlineLevelLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        outlineLevelLabel.setText(resourceKeys[93]);
        outlineLevelLabel.setEnabled(false);
        outlineLevelLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        outlineLevelLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        filterFieldsPanel.add(outlineLevelLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 0, -1, 20));


        outlineLevelCombo.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        outlineLevelCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {resourceKeys[13], resourceKeys[90], "", ""}));
        outlineLevelCombo.setEnabled(false);
        outlineLevelCombo.setFocusable(false);
        outlineLevelCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        outlineLevelCombo.setPreferredSize(null);
        outlineLevelCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onFilterChanged(evt);
            }
        });
        // Outline level and resource occupy the right column, relation and object type the left,
        // and the date combo runs along the bottom row.
        filterFieldsPanel.add(outlineLevelCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 0, 140, 22));


        relationCombo.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        relationCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {resourceKeys[13], resourceKeys[44], resourceKeys[88], resourceKeys[81], resourceKeys[63], resourceKeys[65], resourceKeys[56], resourceKeys[82]}));
        relationCombo.setEnabled(false);
        relationCombo.setFocusable(false);
        relationCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        relationCombo.setPreferredSize(null);
        relationCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onFilterChanged(evt);
            }
        });
        // The relation combo is 140 wide at x 45 in the top row.
        filterFieldsPanel.add(relationCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 0, 140, 22));


        relationLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        relationLabel.setText(resourceKeys[76]);
        relationLabel.setEnabled(false);
        relationLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        relationLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        filterFieldsPanel.add(relationLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, -1, 20));


        objectTypeCombo.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        objectTypeCombo.setModel(new javax.swing.DefaultComboBoxModel(new String[] {resourceKeys[13], resourceKeys[80], resourceKeys[69], resourceKeys[64], resourceKeys[43]}));
        objectTypeCombo.setEnabled(false);
        objectTypeCombo.setFocusable(false);
        objectTypeCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        objectTypeCombo.setPreferredSize(null);
        objectTypeCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RibbonFilterPanel.this.onFilterChanged(evt);
            }
        });
        // The object type combo is 140 wide at x 45 in the middle row.
        filterFieldsPanel.add(objectTypeCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 24, 140, 22));


        objectTypeLabel.setFont(new java.awt.Font(resourceKeys[55], java.awt.Font.PLAIN, 12)); // NOI18N
        objectTypeLabel.setText(resourceKeys[53]);
        objectTypeLabel.setEnabled(false);
        objectTypeLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        filterFieldsPanel.add(objectTypeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 24, -1, 20));

        includeCheck.setText(resourceKeys[87]);
        includeCheck.setEnabled(false);
        includeCheck.setOpaque(false);
        includeCheck.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The check box has its own handler, which updates the filter flag before the
                // filter is re-applied.
                RibbonFilterPanel.this.onIncludeChanged(evt);
            }
        });
        // The include box shares the bottom row with the date combo, to its right at x 270.
        filterFieldsPanel.add(includeCheck, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 90, -1));


        filterPanel.add(filterFieldsPanel, BorderLayout.CENTER);

        filterBand.add(filterPanel, BorderLayout.CENTER);

        filterSeparator.setOrientation(SwingConstants.VERTICAL);
        filterBand.add(filterSeparator, BorderLayout.EAST);

        // The filter band is placed at (990, 170) with a size of 400 by 90.
        add(filterBand, new org.netbeans.lib.awtextra.AbsoluteConstraints(990, 170, 400, 90));
    }

    /**
     * Passes the event on to the menu builder's showFirstPage.
     */
    private void onResetPaging(ActionEvent e) {
        AppContext.getMenuBuilder().showFirstPage(e);
    }

    /**
     * Finds the pressed button by comparing the event source, then acts on it. Most buttons call
     * AppContext.switchView with a fixed index: main 0, options 1, list 2, table 3, record 4,
     * history 9, report 11. A source that matches no branch is ignored.
     */
    private void onToolbarAction(ActionEvent e) {
        if (e.getSource().equals(mainTabButton)) {
            AppContext.switchView(0, null);
        } else if (e.getSource().equals(reportViewButton)) {
            AppContext.switchView(11, null);
        } else if (e.getSource().equals(summaryViewButton)) {
            // The summary button passes the event on to the ribbon frame instead of switching
            // views itself.
            JFrameRibbonTest.ribbonFrame.forwardAction(e);
        } else if (e.getSource().equals(optionsViewButton)) {
            AppContext.switchView(1, null);
        } else if (e.getSource().equals(listViewButton)) {
            AppContext.switchView(2, null);
        } else if (e.getSource().equals(tableViewButton)) {
            AppContext.switchView(3, null);
        } else if (e.getSource().equals(recordViewButton)) {
            AppContext.switchView(4, null);
        } else if (e.getSource().equals(historyViewButton)) {
            AppContext.switchView(9, null);
        } else if (e.getSource().equals(legendButton)) {
            // The popup's top edge is placed one pixel above the button's bottom edge, on screen.
            // For example, a 22-pixel-high button at screen y 100 opens the legend at y 121.
            Point p = ((JButton) e.getSource()).getLocationOnScreen();
            p.y = p.y + ((JButton) e.getSource()).getHeight() - 1;
            ((RibbonDropdown) legendMenu.dropdown).showPopup(p);
        } else if (e.getSource().equals(zoomInButton)) {
            // Zoom in and zoom out only set the ribbon frame's busy state, true and false
            // respectively.
            JFrameRibbonTest.ribbonFrame.setBusy(true);
        } else if (e.getSource().equals(zoomOutButton)) {
            JFrameRibbonTest.ribbonFrame.setBusy(false);
        }
    }

    /**
     * Passes the event on to the menu builder's resetFilter.
     */
    private void onResetFilter(ActionEvent e) {
        AppContext.getMenuBuilder().resetFilter(e);
    }

    /**
     * The view radio or its caption selects replace mode. Any other source, here the mode radio or
     * its caption, selects split mode.
     */
    private void onViewRadio(ActionEvent e) {
        // Selecting the radio by code keeps the radio in step when the caption button was clicked
        // instead of the radio.
        if (e.getSource().equals(viewRadio) || e.getSource().equals(viewCaptionButton)) {
            if (!viewRadio.isSelected()) viewRadio.setSelected(true);
            // The menu builder's two mode items are set opposite to each other before the chosen
            // item's action runs, so the menu and the ribbon show the same mode.
            AppContext.getMenuBuilder().splitModeItem.setSelected(false);
            AppContext.getMenuBuilder().replaceModeItem.setSelected(true);
            AppContext.getMenuBuilder().replaceModeItem.getAction().actionPerformed(e);
            if (!RibbonBasePanel.toggled) {
                return;
            }
        }
        // Reached for the mode radio and its caption, and for the view path when the shared flag
        // is set.
        if (!modeRadio.isSelected()) modeRadio.setSelected(true);
        AppContext.getMenuBuilder().replaceModeItem.setSelected(false);
        AppContext.getMenuBuilder().splitModeItem.setSelected(true);
        AppContext.getMenuBuilder().splitModeItem.getAction().actionPerformed(e);
    }

    /**
     * Maps the relation display index to a predecessor type: 0 resource, 1 critical, 2 successor.
     * Any other index, including -1 for no selection, leaves the setting unchanged.
     */
    private void onPredecessorChanged(ActionEvent e) {
        int selectedIndex = ((JComboBox) e.getSource()).getSelectedIndex();
        if (selectedIndex == 0) {
            PredecessorSettings.setType(PredecessorType.RESOURCE_PREDECESSOR);
        } else if (selectedIndex == 1) {
            PredecessorSettings.setType(PredecessorType.CRITICAL_PREDECESSOR);
        } else if (selectedIndex == 2) {
            PredecessorSettings.setType(PredecessorType.SUCCESSOR_PREDECESSOR);
        }
    }

    /**
     * Passes the event on to the menu builder's closeBottomPanel.
     */
    private void onCloseBottom(ActionEvent e) {
        AppContext.getMenuBuilder().closeBottomPanel(e);
    }

    /**
     * Rebuilds resourceCombo from another combo. The first entry is always replaced by this
     * class's own "all" entry, and the other entries are copied in order. For example, a source
     * holding [x, a, b] gives [all, a, b], and selection returns to index 0.
     */
    public void fillResourceCombo(JComboBox selectedCombo) {
        boolean toggled = RibbonBasePanel.toggled;
        // Clearing and re-adding entries changes the selection, which JComboBox reports through
        // its ActionListener. onFilterChanged can therefore run while the list is being rebuilt.
        resourceCombo.removeAllItems();
        resourceCombo.addItem(resourceKeys[13]);
        // Starts at 1 because index 0 of the source is dropped in favour of the entry added above.
        // The count is read once before the loop begins.
        for (int i = 1, n = selectedCombo.getItemCount(); i < n; i++) {
            resourceCombo.addItem(selectedCombo.getItemAt(i));
            if (toggled) {
                return;
            }
        }
        // Ends on the first entry, so the filter starts from "all" after each rebuild.
        resourceCombo.setSelectedIndex(0);
    }

    /**
     * Mirrors a ribbon filter change into the active state's own filter. The index chosen in one
     * of the ribbon combos is set on the matching combo of state.getFilter(). The method does
     * nothing unless the current view's active item is an AppState.
     */
    private void onFilterChanged(ActionEvent e) {
        // currentView must not be null here, because it is dereferenced before any check.
        ItemDescriptor d = AppContext.currentView.getActiveItem();
        if (d != null && d instanceof AppState) {
            AppState state = (AppState) d;
            // The index stays 0 and the source stays null when the event comes from something
            // other than a combo box, such as the include check box.
            int selected = 0;
            Object source = null;
            if (e.getSource() instanceof JComboBox) {
                source = e.getSource();
                selected = ((JComboBox) source).getSelectedIndex();
            }
            JComboBox cb = null;

            if (source == null) {
                // not fired by a combo box: take the selection of the object type combo
                cb = state.getFilter().getTypeCombo(true);
                // This re-selects the state's type combo at its own current index, which
                // re-applies the filter after setFlagged changed it.
                selected = cb.getSelectedIndex();
            } else if (source.equals(relationCombo)) {
                // Each ribbon combo has a matching state combo: relation with field, object type
                // with type, date with date, resource with resource, outline level with level. A
                // combo not listed here returns without change.
                cb = state.getFilter().getFieldCombo(true);
            } else if (source.equals(objectTypeCombo)) {
                cb = state.getFilter().getTypeCombo(true);
            } else if (source.equals(dateCombo)) {
                cb = state.getFilter().getDateCombo(true);
            } else if (source.equals(resourceCombo)) {
                cb = state.getFilter().getResourceCombo(true);
            } else if (source.equals(outlineLevelCombo)) {
                cb = state.getFilter().getLevelCombo(true);
            } else return;

            // The state combo must have more entries than the index. For example, picking index 7
            // in relationCombo needs at least eight entries in the field combo, or JComboBox
            // throws IllegalArgumentException.
            cb.setSelectedIndex(selected);
        }
    }

    /**
     * Both the preview and the print button run the menu builder's print action with the original
     * event.
     */
    private void onNavAction(ActionEvent e) {
        if (e.getSource().equals(previewButton)) {
            AppContext.getMenuBuilder().printItem.getAction().actionPerformed(e);
        } else if (e.getSource().equals(printButton)) {
            AppContext.getMenuBuilder().printItem.getAction().actionPerformed(e);
        }
    }

    /**
     * Updates the menu first, so actions added or cleared since the last time are shown, then
     * opens it one pixel above the button's bottom edge.
     */
    private void showTabMenu(ActionEvent e) {
        tabMenu.update();
        Point p = ((JButton) e.getSource()).getLocationOnScreen();
        p.y = p.y + ((JButton) e.getSource()).getHeight() - 1;
        ((RibbonDropdown) tabMenu.dropdown).showPopup(p);
    }

    /**
     * Each arrow button toggles its combo's popup: when open it is closed and the method returns,
     * when closed it is opened.
     */
    private void toggleRelationPopup(ActionEvent e) {
        if (relationCombo.isPopupVisible()) {
            relationCombo.setPopupVisible(false);
            if (!RibbonBasePanel.toggled) {
                return;
            }
        }
        relationCombo.setPopupVisible(true);
    }

    /**
     * Same toggle as above, for the object type combo behind leftArrowBottom.
     */
    private void toggleObjectTypePopup(ActionEvent e) {
        if (objectTypeCombo.isPopupVisible()) {
            objectTypeCombo.setPopupVisible(false);
            if (!RibbonBasePanel.toggled) {
                return;
            }
        }
        objectTypeCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for the date combo behind rightArrowBottom.
     */
    private void toggleDatePopup(ActionEvent e) {
        if (dateCombo.isPopupVisible()) {
            dateCombo.setPopupVisible(false);
            if (!RibbonBasePanel.toggled) {
                return;
            }
        }
        dateCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for the outline level combo behind rightArrowTop.
     */
    private void toggleOutlineLevelPopup(ActionEvent e) {
        if (outlineLevelCombo.isPopupVisible()) {
            outlineLevelCombo.setPopupVisible(false);
            if (!RibbonBasePanel.toggled) {
                return;
            }
        }
        outlineLevelCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for the resource combo behind rightArrowLower.
     */
    private void toggleResourcePopup(ActionEvent e) {
        if (resourceCombo.isPopupVisible()) {
            resourceCombo.setPopupVisible(false);
            if (!RibbonBasePanel.toggled) {
                return;
            }
        }
        resourceCombo.setPopupVisible(true);
    }

    /**
     * Same toggle, for the relation display combo behind rightArrowMid.
     */
    private void toggleRelationDisplayPopup(ActionEvent e) {
        if (relationDisplayCombo.isPopupVisible()) {
            relationDisplayCombo.setPopupVisible(false);
            if (!RibbonBasePanel.toggled) {
                return;
            }
        }
        relationDisplayCombo.setPopupVisible(true);
    }

    /**
     * Acts only when the active item is an AppState. Without one, the check box changes but
     * nothing else is updated.
     */
    private void onIncludeChanged(ActionEvent e) {
        ItemDescriptor d = AppContext.currentView.getActiveItem();
        if (d != null && d instanceof AppState) {
            AppState state = (AppState) d;
            // The flag is stored before the filter is re-applied, so the re-applied selection
            // already sees the new include state.
            state.getFilter().setFlagged(includeCheck.isSelected());
            // The check box is not a JComboBox, so onFilterChanged takes its fallback path and
            // re-selects the state's type combo at its current index.
            onFilterChanged(e);
        }
    }

    static {
        // Fills the 127-entry table read by index throughout the class, once, when the class is
        // loaded.
        String[] keys = new String[127];
        for (int index = 0; index < keys.length; index++) {
            // each entry is stored XOR-encoded with a five-value repeating key
            char[] chars = "".toCharArray();
            // Each character is XORed with one of five key values chosen by its position modulo 5.
            // For example, the character at position 7 uses 7 % 5 = 2, which gives 58.
            for (int pos = 0; pos < chars.length; pos++) {
                int key;
                switch (pos % 5) {
                    case 0:
                        key = 62;
                        break;
                    case 1:
                        key = 14;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 53;
                        break;
                    default:
                        key = 34;
                        break;
                }
                // XOR is its own inverse, so applying the same five-value key again gives back the
                // stored characters.
                chars[pos] = (char) (chars[pos] ^ key);
            }
            // Entries are interned, so equal strings in the table share one instance.
            keys[index] = new String(chars).intern();
        }
        // The field is assigned only after every entry is built, so no code sees a table that is
        // only partly filled.
        resourceKeys = keys;
    }
}
