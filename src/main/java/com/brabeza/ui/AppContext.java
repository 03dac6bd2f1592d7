/*
 * Builds the application's Swing main window and drives document loading and navigation between
 * its views. The constructor lays out a content panel with an info label, a vertical split pane
 * and a scrolling column of side buttons, then creates the tabs and views and starts opening a
 * start-up or double-clicked file. A full load runs loadDocument, then refreshViews, which
 * rebuilds the tabs from the document's bootstraps, feeds the document to every updater and
 * switches to the main tab. updateAfterLoad then re-enables the controls held back in
 * enabledControls. Navigation runs switchView → showView → updateToolbarState, which pushes each
 * ViewEntry onto Application's history. Most state is static and read through instance, so the
 * constructor must run before the static helpers are used.
 */
package com.brabeza.ui;

import com.brabeza.ActionRow;
import com.brabeza.Bootstrap;
import com.brabeza.DataPoint;
import com.brabeza.DocumentException;
import com.brabeza.EventRecord;
import com.brabeza.FileInfo;
import com.brabeza.Item;
import com.brabeza.mfa.MacFileAssociation;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Timer;
import java.util.Vector;
import java.util.concurrent.Semaphore;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

// AppContext — the JFrame that is the application.
// Owns the menu bar, tabs, and everything else.
public class AppContext extends JFrame {

	protected static JFileChooser fileChooser = null;
	/**
	 * Created by the static initializer only when LicenseChecker.isWindows() is true, and left
	 * null if that creation throws; the constructor checks both conditions before asking it for a
	 * file name.
	 */
	protected static MacFileAssociation macFileAssociation = null;

	/**
	 * Picks ToolPlugin or DefaultExtensionChecker in the constructor and is passed to every
	 * Item.open call. setAltLayout must run before the frame is built for the checker choice to
	 * follow it.
	 */
	protected static boolean altLayout = false;

	/**
	 * Created in the constructor and placed in updaters right after the tabs, so it gets each
	 * newly loaded document.
	 */
	protected BaseUpdater searchUpdater = null;

	/**
	 * The constructor sets this to the first tab so that saveCurrentTab, getCurrentTab and
	 * refreshViews can dereference it before any switchView. showView replaces it on every view
	 * change.
	 */
	public static ViewEntry currentView = null;

	static JPanel contentPanel = null;
	/**
	 * Its top component is the current view and its bottom component is the optional detail view;
	 * bottom is null when no detail is shown, which is what isBottomShown tests.
	 */
	static JSplitPane splitPane = null;
	static JLabel infoLabel = null;
	/**
	 * updateItemState adds the toolbars of the new view here and removeCurrentToolbars takes them
	 * out again; it is created in the constructor after buildContentPane.
	 */
	static JPanel toolBarPanel;
	protected static MainController menuBuilder;	// responsible for the menu bar

	/**
	 * Index 0 is the fallback tab: switchView, getFirstTab and getCurrentTab all use tabs.get(0)
	 * when nothing else matches, so the list must never be empty once the constructor has run.
	 */
	static LinkedList<AppState> tabs = null;
	/**
	 * Holds the most recent tab created by addSecondTab; refreshViews can add another one, which
	 * then replaces this reference.
	 */
	static AppState secondTab = null;
	static AppState thirdTab = null;
	static ViewHost reportView = null;
	static OptionsView optionsView = null;
	static ParentView listView = null;
	static TableHost tableView = null;
	static ResultsPanel recordView = null;
	static DatePanel fileView = null;
	static ChartController dataView = null;
	static HistoryView historyView = null;
	static ActionHandler summaryView = null;
	static DetailView detailView = null;
	/**
	 * Created at class load and emptied and refilled by every rebuildTabButtons call;
	 * ButtonScrollPane wraps it in the side panel.
	 */
	protected static Box buttonBox = Box.createVerticalBox();
	protected static JScrollPane buttonScrollPane = null;

	protected JButton firstTabButton = null;
	/**
	 * Keyed by bootstrap name and filled only by rebuildTabButtons(true); switchView looks up the
	 * button to mark by the FilterState title. With two bootstraps of the same name the later
	 * button replaces the earlier one in the map, but both stay in buttonBox.
	 */
	protected HashMap<String, JButton> tabButtons = null; // title, button
	protected JButton thirdTabButton = null;
	protected JButton reportViewButton = null;
	protected JButton summaryViewButton = null;
	protected JButton optionsViewButton = null;
	protected JButton listButton = null;
	protected JButton tableButton = null;
	protected JButton historyButton = null;
	protected JButton recordViewButton = null;

	/**
	 * Its text carries the strings[89] marker instead of the usual strings[45] prefix;
	 * selectButton swaps the two.
	 */
	protected JButton selectedButton = null;	// the side button marked as selected

	protected AbstractAction mainTabAction = null;
	protected AbstractAction reportViewAction = null;
	protected AbstractAction summaryViewAction = null;
	protected AbstractAction thirdTabSideAction = null;
	protected AbstractAction optionsViewAction = null;
	protected AbstractAction listViewAction = null;
	protected AbstractAction tableViewAction = null;
	protected AbstractAction historyAction = null;
	protected AbstractAction recordViewAction = null;

	Point clickPoint = null;

	/**
	 * Assigned as the first step of the constructor; every static helper that reads instance fails
	 * before that.
	 */
	public static AppContext instance = null;	// for convenience

	// Application logic
	protected static Item document = null;
	/**
	 * The file being loaded or last loaded. It is set to null by handleLoadError and by the
	 * constructor when there is no start-up path, and loadDocument returns at once while it is
	 * null.
	 */
	protected static String currentPath = null;
	/**
	 * The trimmed path of the last full document; findFileInOtherDir and findFileInParentDir
	 * search beside it and one folder above it for member files.
	 */
	protected static String lastPath = null;
	/**
	 * Polled every 100 ms by loadDocument on the loading thread while the event thread is meant to
	 * set it, so it is volatile. Null means no answer yet, an empty string means no linked file
	 * was chosen, and any other value is opened.
	 */
	protected static volatile String pendingPath = null;		// for deferred open

	public static PrintSettings settings = null;
	public static Session session = null;

	protected String fileTitle = null;
	/**
	 * Set by startLoading and by the constructor; prepareExit saves the window position only once
	 * this is true.
	 */
	protected boolean fileReady = false;

	// Application state
	protected static Timer scheduler = new Timer();
	/**
	 * Counts nested showBusyCursor calls; setWaitCursor(false) counts down and setWaitCursor(true)
	 * resets it to zero.
	 */
	protected static int busyDepth = 0;
	/**
	 * loadDocument clears it; updateAfterLoad sets it after unlocking the held-back controls, and
	 * onDocumentLoaded sets it after merging a member file. showView passes its negation to
	 * filterChanged.
	 */
	protected static boolean modified = false;
	/**
	 * switchView case 7 opens the detail view only while this and the argument are both non-null.
	 */
	protected static FileInfo fileInfo = null;

	public static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
	public static Cursor defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	/**
	 * Components in this list are kept disabled. updateItemState re-enables every one, clears the
	 * list and refills it for the new view, and updateAfterLoad re-enables and clears it when
	 * modified is false.
	 */
	protected static ArrayList<Component> enabledControls = new ArrayList<Component>();

	/**
	 * Receivers of notifyViews. showView clears the list on every view change and showDataPanel
	 * adds the chart view back; addView skips duplicates.
	 */
	protected static Vector<ViewComponent> views = new Vector<ViewComponent>();

	protected static boolean initialized = true;
	protected static boolean debugMode = false;
	protected static boolean fullLicense = false;	// licence of type 2: the command line needs no further check
	protected static boolean blueLine = false;
	public static boolean locked = false;
	public static boolean flipState = false;

	protected static String lastMessage = "";

	protected static LookAndFeel lookAndFeel;
	protected static Font font = null;

	protected ExtensionChecker extensionChecker;
	/**
	 * Set once by stop; isRunning reports its negation.
	 */
	protected static boolean closing = false;

	protected static Logger logger = null;

	/**
	 * Each listener gets loadSettings(document) at the start of refreshViews, in list order,
	 * before any tab is rebuilt.
	 */
	protected LinkedList<SettingsListener> documentListeners =
		new LinkedList<SettingsListener>();

	/**
	 * Rebuilt by buildUpdaters on each refreshViews; its order is the order in which the views
	 * receive the document.
	 */
	protected LinkedList<Updater> updaters;
	/**
	 * Member entries already merged into the current document. openFile refuses any row that is
	 * already here, and the list is cleared by a full document load and by setCurrentPath.
	 */
	protected static ArrayList<ActionRow> openedFiles =
		new ArrayList<ActionRow>();
	/**
	 * Holds the row whose member file is waiting to be opened; loadDocument checks hasPending to
	 * choose between merging into the open document and replacing it.
	 */
	protected PendingFileTracker memberFileTracker =
		new PendingFileTracker(this);

	JMenuBar menuBar; // convenience

	/**
	 * Single permit. startLoading only reads availablePermits and returns when it is zero; it
	 * never acquires the permit itself.
	 */
	protected Semaphore loadPermit = new Semaphore(1);
	String[] pendingArgs = null;
	boolean	loading = false;
	/**
	 * True only while the ribbon panel is rebuilt in updateAfterLoad; isRefreshing exposes it.
	 */
	boolean refreshing = false;	// prevent recursion on prompt

	/**
	 * Set by showMessageDialog and disposed by releaseResources.
	 */
	public static JDialog messageDialog;
	public static boolean messageDialogOpen;

	/**
	 * Filled once by the static initializer, one decoded entry per slot; the rest of the class
	 * only indexes it for titles, resource names and localization keys.
	 */
	private static final String[] strings = new String[99];

	static {
		// Entry n of this array becomes strings[n], so the positions must stay aligned with every
		// strings[...] index used below.
		String[] encoded = {
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", ""
		};
		for (int index = 0; index < encoded.length; index++) {
			strings[index] = decode(encoded[index]);
		}

		// Any exception from the association setup is swallowed so class loading still completes;
		// macFileAssociation may then be null or lack its listener.
		try {
			if (LicenseChecker.isWindows()) {
				macFileAssociation = new MacFileAssociation();
				macFileAssociation.addFileOpenListener(new FileOpenHandler());
			}
		} catch (Exception ex) {}
	}

	// The text constants are stored masked; each character is XORed with a repeating five-value key
	private static String decode(String masked) {
		// The result has exactly as many characters as the input, and because XOR undoes itself
		// the same routine both masks and unmasks a text.
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key repeats with the character position modulo 5, so positions 0, 5 and 10 share
			// the first key and position 7 (7 % 5 = 2) uses the third.
			switch (index % 5) {
			case 0:
				key = 113;
				break;
			case 1:
				key = 8;
				break;
			case 2:
				key = 42;
				break;
			case 3:
				key = 4;
				break;
			default:
				key = 25;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal decoded texts the same String instance.
		return new String(chars).intern();
	}

	public static boolean isRibbonMode() {
		// The ribbon frame is the JFrameRibbonTest subclass; while instance is still null,
		// instanceof gives false, so the non-ribbon path is assumed.
		return instance instanceof JFrameRibbonTest;
	}

	public static boolean isLoading() {
		// Reads an instance field through instance, so it needs the constructor to have run, as do
		// the other pending-args and loading accessors here.
		return instance.loading;
	}

	public static boolean isRefreshing() {
		return instance.refreshing;
	}

	public static void setLoading(boolean set) {
		instance.loading = set;
	}

	public static boolean hasPendingArgs() {
		return null != instance.pendingArgs;
	}

	public static String[] getPendingArgs() {
		return instance.pendingArgs;
	}

	public AppContext() {
		// strings[52] also serves as the notice title in printView.
		super(strings[52]);

		// Must come first: isRibbonMode, buildContentPane and the static helpers called below all
		// go through instance.
		instance = this;

		// A ribbon frame draws its own decorations except on the platform where
		// LicenseChecker.isWindows() is true.
		if (isRibbonMode() && !LicenseChecker.isWindows()) {
			setUndecorated(true);
		}

		LicenseChecker.setupFonts(this);	// sets font for main() and subwins

		// Reads altLayout at construction time; resolveOpenPath later uses this checker to accept
		// or reject every opened path.
		extensionChecker = altLayout ? new ToolPlugin() : new DefaultExtensionChecker();

		documentListeners.add(new LicenseChecker());  // base listener

		settings = new PrintSettings();

		// buildContentPane also creates the side actions and placeholder buttons, which need this
		// frame as their owner.
		setContentPane(buildContentPane());

		restoreWindowBounds();

		UIManager.put(strings[51],
			new LineBorder(Color.black, 0));

		searchUpdater = new BaseUpdater();
		toolBarPanel = new JPanel();
		toolBarPanel.setLayout(new BorderLayout());

		// Tab-related
		tabs = new LinkedList<AppState>();
		// Main tab first so it sits at index 0, then the second and third tabs; refreshViews
		// replaces all three once a document loads.
		addMainTab();	// permanent
		addSecondTab();
		addThirdTab();

		AppState state = tabs.get(0);

		String title = tabs.get(0).getTitle();
		// The first tab is shown with no argument and no detail view until a document switches
		// views through switchView.
		splitPane.setTopComponent(state.getComponent());
		currentView = new ViewEntry(state, null, title);
		state.getComponent().requestFocusInWindow();

		// Each view is created and initialized once here and reused for every document;
		// buildUpdaters later registers most of them as updaters.
		summaryView = new ActionHandler();
		summaryView.init();

		optionsView = new OptionsView();
		optionsView.init();

		listView = new ParentView();
		listView.init();

		tableView = new TableHost();
		tableView.init();

		historyView = new HistoryView();
		historyView.init();

		recordView = new ResultsPanel();
		recordView.buildView();

		detailView = new DetailView();
		detailView.init();

		// These two are shared singletons rather than new instances.
		fileView = DatePanel.getInstance();
		dataView = ChartController.getInstance();

		reportView = new ViewHost();
		reportView.init();

		menuBuilder = new MainController();
		// The menu bar is always built because its items (back, forward, save, close bottom and
		// others) are used by the rest of this class even in ribbon mode.
		menuBar = menuBuilder.buildMenuBar(this);
		if (!isRibbonMode())
			setJMenuBar(menuBar);

		if (isRibbonMode()) {
			// The ribbon replaces the menu bar, which stays installed for its key bindings
			menuBar.setPreferredSize(new Dimension(0, 0));
			// Installed at zero size so its accelerators still fire while the ribbon shows the
			// commands.
			setJMenuBar(menuBar);
		}

		KeyboardFocusManager manager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// The dispatcher is registered with the global focus manager, so it sees key events before
		// the focused component does.
		manager.addKeyEventDispatcher(new FrameKeyDispatcher(this, manager));
		addKeyListener(new FrameKeyListener(this));

		addComponentListener(new FrameComponentListener(this));
		addWindowListener(new FrameWindowListener());
		instance.setIconImage(LicenseChecker.getIconImage());

		// In ribbon mode the start-up file logic is skipped here entirely.
		if (!isRibbonMode()) {
			// loadStartupFile always starts its loader thread; a true result means it found a
			// usable line, so the double-click path is not tried.
			if (loadStartupFile()) {
				fileReady = true;
				initialized = true;
				return;
			}

			// Check for file path from double-clicking
			if (LicenseChecker.isWindows() && null != macFileAssociation)
				currentPath = macFileAssociation.getFileName();

			// A given path is resolved first; if resolveOpenPath rejects it no load starts, yet
			// fileReady is still set.
			if (null != currentPath && currentPath.length() > 0) {
				currentPath = resolveOpenPath(currentPath);
				if (null != currentPath)
					startLoading();
				fileReady = true;
			} else {
				currentPath = null;
				// With no path, DelayedReopenTask runs after 100 ms on the shared scheduler.
				scheduler.schedule(new DelayedReopenTask(this),
					100);
			}
			initialized = true;
		}
	}

	public static PrintSettings getPrintSettings() {
		return settings;
	}

	public static PrintSettings getSettings() {
		return settings;
	}

	protected static void updateItemState(
	ItemDescriptor view) {

		// Whatever the list holds, including the placeholder side buttons and components added by
		// trackComponent, is re-enabled before the new set is built.
		for (Component component : enabledControls) {
			component.setEnabled(true);
		}
		enabledControls.clear();

		// Views of types 7 and 9 get the property edit and remove items disabled. For example, a
		// plain view of type 3 that is none of the item subclasses ends up with ten disabled
		// items: two text, one button, three toggle and four spinner/toolbar items.
		if (7 == view.getViewType() ||
			9 == view.getViewType()) {
			enabledControls.add(menuBuilder.propertyEditItem);
			enabledControls.add(menuBuilder.propertyRemoveItem);
		}
		if (!(view instanceof TextItem)) {
			enabledControls.add(menuBuilder.textFormatItem);
			enabledControls.add(menuBuilder.textStyleItem);
		}

		if (!(view instanceof ButtonItem))
			enabledControls.add(menuBuilder.buttonItem);

		try {
			if (!(view instanceof ToggleItem)) {
				enabledControls.add(menuBuilder.toggleItem);
				enabledControls.add(menuBuilder.toggleOnItem);
				enabledControls.add(menuBuilder.toggleOffItem);
			} else if (view.getBootstrap().getName().equals(Localizer.getString(strings[17]))) {
				enabledControls.add(menuBuilder.toggleItem);
				enabledControls.add(menuBuilder.toggleOnItem);
				enabledControls.add(menuBuilder.toggleOffItem);
			}
		} catch (Exception ex) {}

		if (view instanceof ToolBarProvider) {
			// These toolbars stay in toolBarPanel until removeCurrentToolbars takes them out on
			// the next view change.
			JToolBar[] toolBars =
				((ToolBarProvider) view).getToolBars();
			if (null != toolBars && toolBars.length > 0) {
				for (JToolBar toolBar : toolBars) {
					toolBarPanel.add(toolBar);
				}
			}
		}

		if (view instanceof SpinnerItem) {
			// A SpinnerItem contributes its filter toolbar; every other view has the spinner and
			// toolbar items disabled.
			toolBarPanel.add(((SpinnerItem) view).getToolBar());
		} else {
			enabledControls.add(menuBuilder.spinnerItem);
			enabledControls.add(menuBuilder.spinnerResetItem);
			enabledControls.add(menuBuilder.spinnerStepItem);
			enabledControls.add(menuBuilder.toolbarItem);
		}

		if (isRibbonMode()) {
			JFrameRibbonTest.collectItemsFor(view);
		}
		// Runs last, so everything collected above, including anything the ribbon adds, ends up
		// disabled.
		for (Component c : enabledControls) {
			c.setEnabled(false);
		}
	}

	// ----------------------------------------------------------------------
	// Main Components
	// ----------------------------------------------------------------------

	public Container buildContentPane() {

		// Layout is label on top, split pane in the centre and side panel on the left; the gray
		// background shows through where the children leave gaps.
		contentPanel = new JPanel(new BorderLayout());
		contentPanel.setOpaque(true);
		contentPanel.setBackground(Color.GRAY);

		infoLabel = new JLabel("");
		contentPanel.add(infoLabel, BorderLayout.NORTH);

		splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);

		// A weight of 1 gives all extra height to the top component when the window grows.
		splitPane.setResizeWeight(1);
		splitPane.setOneTouchExpandable(false);
		contentPanel.add(splitPane, BorderLayout.CENTER);

		if (!isRibbonMode()) {
			splitPane.setBorder(
				BorderFactory.createEtchedBorder());
		} else {
			splitPane.setBorder(
				BorderFactory.createEmptyBorder());
		}

		contentPanel.add(
			createSidePanel(), BorderLayout.WEST);

		return contentPanel;
	}

	protected Component createSidePanel() {

		String dataPath = LicenseChecker.getDataPath();

		// Each of the nine actions gets a localized label and an icon file under the data path;
		// they must exist before rebuildTabButtons, which builds buttons from them.
		mainTabAction = new AddTabAction(
			this, Localizer.getString(strings[43]),
			new ImageIcon(dataPath + strings[49]));

		reportViewAction = new ImportAction(
				this, Localizer.getString(strings[97]),
				new ImageIcon(dataPath + strings[92]));

		summaryViewAction = new ExportAction(
				this, Localizer.getString(strings[44]),
				new ImageIcon(dataPath + strings[91]));

		thirdTabSideAction = new RefreshAction(
			this, Localizer.getString(strings[50]),
			new ImageIcon(dataPath + strings[49]));

		optionsViewAction = new UndoAction(
			this, Localizer.getString(strings[40]),
			new ImageIcon(dataPath + strings[98]));

		listViewAction = new RedoAction(
			this, Localizer.getString(strings[39]),
			new ImageIcon(dataPath + strings[96]));

		tableViewAction = new CloseAction(
			this, Localizer.getString(strings[46]),
			new ImageIcon(dataPath + strings[93]));

		historyAction = new HistoryAction(
			this, Localizer.getString(strings[47]),
			new ImageIcon(dataPath + strings[94]));

		recordViewAction = new SummaryAction(
			this, Localizer.getString(strings[42]),
			new ImageIcon(dataPath + strings[95]));

		buttonBox.setAlignmentX(Component.LEFT_ALIGNMENT);

		// Horizontal scrolling is turned off next, so long labels never widen the side panel;
		// rebuildTabButtons shortens tab names for that reason.
		buttonScrollPane = new ButtonScrollPane(this, buttonBox);

		buttonScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		// No document yet: only the fixed buttons are built, and they go into enabledControls
		// disabled.
		rebuildTabButtons(false);

		return buttonScrollPane;
	}

	protected void rebuildTabButtons(boolean rebuild) {

		// Emptied first so each call replaces the whole column instead of appending to it.
		buttonBox.removeAll();
		buttonScrollPane.revalidate();
		buttonScrollPane.repaint();

		try {
			// The ribbon's tab menu button is disabled here and enabled again below only if at
			// least one menu action was added.
			if (isRibbonMode()) {
				((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).tabMenuButton.setEnabled(false);
			}
		} catch (Exception ex) {}

		boolean firstMenuAction = true;

		int actionItemCount = 0;
		if (rebuild) {

			// The map is rebuilt from scratch, and the first and third tab button references are
			// reset so stale buttons are not marked later.
			if (null == tabButtons) {
				tabButtons =
					new HashMap<String, JButton>();
			} else {
				tabButtons.clear();
			}

			firstTabButton = null;
			thirdTabButton = null;

			// One side button per visible tab of the document
			for (Object entry : document.getBootstraps()) {
				// Only bootstraps with isShown() true get a button; the first such button becomes
				// firstTabButton.
				Bootstrap boot = (Bootstrap) entry;

				if (boot.isShown()) {

					AbstractAction action = new TabAction(
						this, boot.getName(),
						new ImageIcon(LicenseChecker.getDataPath() +
							strings[49]), boot);

					JButton button = createButton(
							action, boot.getName());

					String text = button.getText();
					String title = text;

					// createButton already put strings[45] in front of the name, so it is stripped
					// before measuring and put back afterwards.
					if (title.startsWith(strings[45])) {
						title = title.substring(strings[45].length());
					}

					int maxLen = 15;
					// Names longer than 15 characters keep their first 12 and get strings[48]
					// appended; a 20-character name becomes 12 characters plus that suffix, while
					// the tooltip keeps the full text.
					if (title.length() > maxLen) {
						title = title.substring(0, maxLen - 3) + strings[48];
					}
					button.setText(strings[45] + title);

					button.setToolTipText(text);

					if (null == firstTabButton) {
						firstTabButton = button;
					}
					tabButtons.put(boot.getName(), button);
					buttonBox.add(button);

					try {
						// The ribbon menu lists every shown tab except the main tab, and its old
						// actions are cleared only once, before the first addition.
						if (isRibbonMode() && !boot.getName().equals(Localizer.getString(strings[0]))) {
							if (firstMenuAction) {
								((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).clearMenuActions();
								firstMenuAction = false;
							}
							((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).addMenuAction(text, action);
							actionItemCount++;
						}
					} catch (Exception ex) {}
				}
			}
		} else {
			// Without a document the side shows only the fixed main and third tab buttons.
			firstTabButton = createButton(
					mainTabAction, Localizer.getString(strings[43]));
			buttonBox.add(firstTabButton);

			thirdTabButton =
				createButton(thirdTabSideAction, Localizer.getString(strings[50]));
			buttonBox.add(thirdTabButton);
		}

		if (isRibbonMode()) {
			try {
				// If no document tab was added above, the old menu actions are cleared now; the
				// third and second tab entries are always appended, raising the count by 2.
				if (firstMenuAction) {
					((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).clearMenuActions();
				}
				String name = Localizer.getString(strings[4]);
				AbstractAction thirdAction = new ThirdTabAction(this, name, new ImageIcon(LicenseChecker.getDataPath() + strings[49]), name);
				((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).addMenuAction(name, thirdAction);

				String secondName = Localizer.getString(strings[17]);
				AbstractAction secondAction = new SecondTabAction(this, secondName, new ImageIcon(LicenseChecker.getDataPath() + strings[49]), secondName);
				((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).addMenuAction(secondName, secondAction);

				actionItemCount += 2;

			} catch (Exception ex) {}
		}

		try {
			if (actionItemCount > 0 && isRibbonMode()) {
				((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).tabMenuButton.setEnabled(true);
			}
		} catch (Exception ex) {}

		// The seven view buttons are recreated on every call and always follow the tab buttons in
		// the column.
		reportViewButton =
				createButton(
					reportViewAction, Localizer.getString(strings[41]));
		buttonBox.add(reportViewButton);

		summaryViewButton =
			createButton(
				summaryViewAction, Localizer.getString(strings[44]));
		buttonBox.add(summaryViewButton);

		optionsViewButton =
			createButton(optionsViewAction, Localizer.getString(strings[40]));
		buttonBox.add(optionsViewButton);

		listButton =
			createButton(
				listViewAction, Localizer.getString(strings[39]));
		buttonBox.add(listButton);

		tableButton =
			createButton(
				tableViewAction, Localizer.getString(strings[46]));
		buttonBox.add(tableButton);

		historyButton =
			createButton(
				historyAction, Localizer.getString(strings[47]));
		buttonBox.add(historyButton);

		recordViewButton =
			createButton(
				recordViewAction, Localizer.getString(strings[42]));
		buttonBox.add(recordViewButton);

		// Without a document these buttons stay disabled until one is loaded
		if (!rebuild) {
			// These buttons stay disabled until the next updateItemState or updateAfterLoad
			// re-enables the list.
			enabledControls.add(firstTabButton);
			enabledControls.add(reportViewButton);
			enabledControls.add(summaryViewButton);
			enabledControls.add(optionsViewButton);
			enabledControls.add(listButton);
			enabledControls.add(tableButton);
			enabledControls.add(thirdTabButton);
			enabledControls.add(historyButton);
			enabledControls.add(recordViewButton);

			try {
				if (isRibbonMode()) {
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).reportViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).recordViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).summaryViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).listViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).tableViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).historyViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).optionsViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).reportViewButton);
					enabledControls.add(((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).mainTabButton);
				}
			} catch (Exception ex) {}
		}

		buttonBox.setBorder(
			BorderFactory.createEtchedBorder());
	}

	public static void switchView(int view, Object arg) {

		// Every exit path below calls setWaitCursor(true), which resets the busy counter
		// completely rather than decrementing it.
		showBusyCursor();

		// The history holds the entry shown before this switch; it is null until the first push by
		// updateToolbarState.
		ViewEntry previous = Application.getCurrent();

		menuBuilder.setNavigationEnabled(true);

		String info = "";
		if (null == previous) {
			// With no history only the main tab (0) can be opened; a FilterState argument supplies
			// the title, and a synthetic previous entry is built on tabs.get(0).
			if (view != 0) {
				ErrorReporter.showError(strings[87]);
				setWaitCursor(true);
				return;
			}
			if (null != arg && arg instanceof FilterState) {
				info = ((FilterState) arg).getTitle();
			}
			previous = new ViewEntry(tabs.get(0), arg, info);
		} else {
			info = previous.getTitle();
		}
		// The current tab commits its selection before it is replaced.
		saveCurrentTab();

		ViewEntry next = null;

		if (isRibbonMode()) {
			// Only the report view (11) selects the ribbon's report task; every other view returns
			// to the default task.
			if (view == 11) {
				try {
					JFrameRibbonTest.ribbon.selectReportTask();
				} catch (Exception ex) {}
			} else {
				try {
					JFrameRibbonTest.ribbon.selectDefaultTask();
				} catch (Exception ex) {}
			}
		}
		switch (view) {
		case 0:	// main tab
			// A FilterState selects the tab whose title matches, and its button comes from
			// tabButtons, which refreshViews fills before switching; otherwise the first tab is
			// used.
			if (null != arg && arg instanceof FilterState) {
				String title = ((FilterState) arg).getTitle();
				for (AppState state : tabs) {
					if (state.getTitle().equals(title)) {
						next = new ViewEntry(state, arg, title);
						selectButton(instance.tabButtons.get(title));
						break;
					}
				}
			}
			if (null == next) {
				String title = tabs.get(0).getTitle();
				next = new ViewEntry(tabs.get(0), arg, title);
				selectButton(instance.firstTabButton);
			}
			break;

		case 1:	// preferences
			info = Localizer.getString(strings[84]);
			selectButton(instance.optionsViewButton);
			next = new ViewEntry(optionsView, arg, info);
			break;

		case 2: // list view
			ListPanel listPanel = listView.getListPanel();

			// Coming from another view with an argument puts the list below the previous view and
			// leaves the list unlocked. Otherwise the list becomes the main view, showing either
			// the given ids or everything, and is locked.
			if (previous.getView() != listView && null != arg) {
				next = new ViewEntry(
						previous.getView(), previous.getArgument(), listView, arg, info);
				listPanel.setLocked(false);
			} else {
				String title = Localizer.getString(strings[81]);
				next = new ViewEntry(listView, arg, title);

				if (null != arg) {
					// An EventRecord becomes a one-element id vector, a Vector is used as is, and
					// any other argument type stops the switch with an error.
					if (arg instanceof EventRecord) {
						Vector ids = new Vector();
						ids.add(((EventRecord) arg).getId());
						listView.showIds(ids);
					} else if (arg instanceof Vector) {
						listView.showIds((Vector) arg);
					} else {
						ErrorReporter.showError(strings[85]);
						setWaitCursor(true);
						return;
					}
				} else {
					listView.showAll();
				}
				listPanel.setLocked(true);
			}
			selectButton(instance.listButton);
			break;

		case 3:	// table
			info = Localizer.getString(strings[83]);
			selectButton(instance.tableButton);
			// The table, summary and history views are refreshed before being shown so they
			// reflect the current document.
			tableView.refresh();
			next = new ViewEntry(tableView, arg, info);
			break;

		case 4:	// summary view
			info = Localizer.getString(strings[86]);
			selectButton(instance.recordViewButton);
			recordView.refresh();
			next = new ViewEntry(recordView, arg, info);
			break;

		case 5:	// chart view below the current view
			// The chart goes below the previous view; its argument must be a RowAction or null.
			if (null != arg && !(arg instanceof RowAction)) {
				ErrorReporter.showError(strings[78]);
				setWaitCursor(true);
				return;
			}
			next = new ViewEntry(
					previous.getView(), previous.getArgument(), dataView, arg, info);
			break;

		case 6:	// file view below the current view
			next = new ViewEntry(
					previous.getView(), previous.getArgument(), fileView, arg, info);
			break;

		case 7:	// property detail view
			// Both fileInfo and the argument must be non-null, and Back/Forward are disabled while
			// the detail view is up.
			if (null != fileInfo && null != arg) {
				next = new ViewEntry(detailView, arg, Localizer.getString(strings[82]));
				menuBuilder.setNavigationEnabled(false);
			}
			break;

		case 9:
			info = Localizer.getString(strings[79]);
			selectButton(instance.historyButton);
			historyView.refresh();
			next = new ViewEntry(historyView, arg, info);
			break;

		case 10:
			info = Localizer.getString(strings[80]);
			selectButton(instance.summaryViewButton);
			next = new ViewEntry(summaryView, arg, info);
			break;

		case 11:	// Report
			info = Localizer.getString(strings[41]);
			selectButton(instance.reportViewButton);
			next = new ViewEntry(reportView, arg, info);
			break;

		// Codes without a case, such as 8, report an error and change nothing.
		default:
			setWaitCursor(true);
			ErrorReporter.showError(strings[88]);
			return;
		}
		showView(next);
		// The menu is told the code after showView has installed the entry.
		menuBuilder.selectView(view);
		setWaitCursor(true);
	}

	static void showView(ViewEntry newView) {

		// removeCurrentToolbars still needs the old currentView, so it must run before the
		// assignment below.
		splitPane.setBottomComponent(null);
		clearViews();
		removeCurrentToolbars();

		currentView = newView;
		currentView.activate();

		if (isRibbonMode()) {
			try {
				JFrameRibbonTest.ribbon.setName(newView.getTitle());
			} catch (Exception ex) {}
		}

		if (currentView.getView() instanceof AppState) {
			AppState state =
				(AppState) currentView.getView();
			// With continuous paging each time a tab is shown it starts again from the first page.
			if (Preferences.continuousPaging().isEnabled())
				state.resetPaging();

			Object argument = newView.getArgument();

			if (argument instanceof ActionRow) {
				// An ActionRow argument selects that row's record in the tab's table.
				state.selectRecord(((ActionRow) argument).getId(), true);
			}

			state.getTable().requestFocus();
		}

		// updateItemState runs before the top component is set, so the menu state already matches
		// when the view appears.
		updateItemState(currentView.getView());

		splitPane.setTopComponent(
			currentView.getView().getComponent());

		// The optional view shown below the main one
		ItemDescriptor detail = newView.getDetailView();
		// The detail view is chosen by its type: DatePanel takes a DateFilter, ChartController a
		// RowAction, and ParentView an ActionRow, EventRecord or Vector; anything else is reported
		// as an error.
		if (null != detail) {
			Object detailArgument = newView.getDetailArgument();
			if (detail instanceof DatePanel) {
				showFile((DateFilter) detailArgument);
			} else if (detail instanceof ChartController) {
				showDataPanel((RowAction) detailArgument);
			} else if (detail instanceof ParentView) {
				if (detailArgument instanceof ActionRow) {
					showRecordIds((ActionRow) detailArgument);
				} else if (detailArgument instanceof EventRecord) {
					showRecord((EventRecord) detailArgument);
				} else if (detailArgument instanceof Vector) {
					showList((Vector) detailArgument);
				} else {
					ErrorReporter.showError(strings[7]);
					setWaitCursor(true);
					return;
				}
			} else {
				ErrorReporter.showError(strings[6]);
				setWaitCursor(true);
				return;
			}
		} else {
			splitPane.setBottomComponent(null);
		}

		// This is what records the entry in the navigation history, so views left through an early
		// error return above are not recorded.
		updateToolbarState(newView);

		if (detailView == currentView.getView()) {
			detailView.showState((NavigationState) newView.getArgument());
		}
		splitPane.validate();
		contentPanel.validate();

		if (currentView.getView() instanceof SpinnerItem) {
			SpinnerItem item = (SpinnerItem) currentView.getView();
			FilterToolBar toolBar = item.getToolBar();

			// An ActionRow argument resets the filter toolbar and a FilterState is applied to it;
			// a null argument also resets it.
			if (null != newView.getArgument()) {
				try {
					Object argument = newView.getArgument();
					if (argument instanceof ActionRow) {
						toolBar.reset();
					} else if (argument instanceof FilterState) {
						toolBar.apply((FilterState) argument);
					}
				} catch (ClassCastException cce) {
					ErrorReporter.showError(strings[5]);
					setWaitCursor(true);
					return;
				}
			} else {
				toolBar.reset();
			}

			// filterChanged gets true while modified is false and false once modified is set.
			if (modified) {
				item.filterChanged(false, toolBar);
			} else {
				item.filterChanged(true, toolBar);
			}
		}
	}

	public static void updateToolbarState(
	ViewEntry newView) {

		// Pushing first lets canGoBack and canGoForward reflect the new entry, and the view type
		// is stored as the last view preference.
		Application.push(newView);
		menuBuilder.backItem.setEnabled(
			Application.canGoBack());
		menuBuilder.forwardItem.setEnabled(
			Application.canGoForward());

		Preferences.lastView().setValue(
			currentView.getView().getViewType());

		if (isRibbonMode())
			JFrameRibbonTest.updateEnabledState();
	}

	// Marks the given side button as selected and unmarks the previous one
	protected static void selectButton(JButton button) {
		// replaceAll treats its first argument as a regular expression; the previous button gets
		// its strings[45] prefix back and the new one takes strings[89]. Passing null just unmarks
		// the previous button.
		AppContext app = instance;
		if (app.selectedButton != null) {
			String text =
				app.selectedButton.getText().replaceAll(strings[89],
				strings[45]);
			app.selectedButton.setText(text);
		}
		if (null != button) {
			button.setText(
				button.getText().replaceAll(strings[45],
				strings[89]));
		}
		app.selectedButton = button;
	}

	protected static void removeCurrentToolbars() {

		if (null != currentView) {
			// The old view is deactivated and its toolbars removed before the new one is
			// installed; the close-bottom commands are disabled because the bottom is cleared too.
			currentView.deactivate();
			if (currentView.getView() instanceof SpinnerItem) {
				toolBarPanel.remove(
					((SpinnerItem) currentView.getView()).getToolBar());
			}

			if (currentView.getView() instanceof ToolBarProvider) {
				JToolBar[] toolBars =
					((ToolBarProvider) currentView.getView()).getToolBars();
				if (null != toolBars && toolBars.length > 0) {
					for (JToolBar toolBar : toolBars) {
						toolBarPanel.remove(toolBar);
					}
				}
			}
		}
		splitPane.setTopComponent(null);
		menuBuilder.closeBottomItem.setEnabled(false);

		if (isRibbonMode()) {
			((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).closeBottomButton.setEnabled(false);
		}
	}

	protected JButton createButton(
	AbstractAction action, String tip) {

		// The action supplies the icon, while the text is set again below so it always starts with
		// the strings[45] prefix that selectButton and rebuildTabButtons rely on.
		JButton button = new JButton(action);

		button.setFocusPainted(false);
		button.setBorderPainted(false);	// expose the background

		button.setText(strings[45] + tip);
		button.setVerticalTextPosition(
			SwingConstants.BOTTOM);
		button.setHorizontalTextPosition(
			SwingConstants.CENTER);
		button.setAlignmentX(0.5f);
		button.setMargin(new Insets(0, 0, 0, 0));

		// The tooltip replaces every occurrence of strings[77] with a space; replace works on
		// literal text, not a pattern.
		button.setToolTipText(
			tip.replace(strings[77], " "));

		button.setContentAreaFilled(false);

		return button;
	}

	protected void restoreWindowBounds() {
		// Each stored Double is unboxed and truncated, so a stored width of 812.7 gives 812
		// pixels.
		Double width = Preferences.windowWidth().getValue();
		Double height = Preferences.windowHeight().getValue();

		Double x = Preferences.windowX().getValue();
		Double y = Preferences.windowY().getValue();

		setSize((int) (double) width, (int) (double) height);
		setLocation((int) (double) x, (int) (double) y);
	}

	public void saveWindowPosition() {
		Rectangle rect = getBounds();

		// Only the position is stored here; the size is stored by saveWindowSize.
		Preferences.windowX().setValue(rect.getX());
		Preferences.windowY().setValue(rect.getY());
	}

	public void saveWindowSize() {
		Rectangle rect = getBounds();
		Preferences.windowHeight().setValue(
			rect.getHeight());
		Preferences.windowWidth().setValue(
			rect.getWidth());

		// Only the main tab's divider is saved, and only when that tab's component is a split pane
		// with a positive divider location; the loop stops at the first tab with that title.
		for (AppState state : tabs) {
			if (state.getTitle().equals(
					Localizer.getString(strings[0]))) {

				JComponent comp =
					state.getComponent();

				if (!(comp instanceof JSplitPane))
					return;
				int loc =
					((JSplitPane) comp).getDividerLocation();

				if (loc > 0)
					Preferences.dividerLocation().setValue(loc);
				return;
			}
		}
	}

	// ----------------------------------------------------------------------
	// RENDERERS
	// ----------------------------------------------------------------------
	public TableCellRenderer createDefaultRenderer() {
		// Type 30 is the renderer type used when no specific one is asked for.
		return createRenderer(30);
	}

	public TableCellRenderer createRenderer(int type) {
		DefaultTableCellRenderer renderer =
			new CenteredCellRenderer(this, type);

		renderer.setHorizontalAlignment(
			SwingConstants.CENTER);
		return renderer;
	}

	protected void showMessageDialog
		(JFrame parent, String msg, String title) {

		// The 100-pixel empty border pads all four sides of the message.
		int margin = 100;
		JLabel label = new JLabel(msg);
		label.setBorder(
			BorderFactory.createEmptyBorder(
				margin, margin, margin, margin));

		// Non-modal, so this method returns while the dialog is still shown; the static field lets
		// releaseResources dispose it later.
		messageDialog =
			new JDialog(parent, title, false);

		messageDialog.setContentPane(label);

		Point pt = getLocation();
		double x = pt.getX();
		double y = pt.getY();

		// The dialog is placed 200 pixels right of and below the frame's top-left corner.
		messageDialog.setLocation
			((int) (x + 200), (int) (y + 200));

		messageDialog.pack();
		messageDialog.setVisible(true);
	}

	public void printView() {
		showMessageDialog(
			this, strings[58],
			strings[52]);

		// Only views of types 0–4 and 9–11 go to PrintController; every other type just logs
		// strings[59].
		switch (currentView.getView().getViewType()) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 9:
		case 10:
		case 11:
			new PrintController(
				currentView.getView());
			return;

		default:
			break;
		}
		ErrorReporter.logError(strings[59]);
	}

	AbstractAction createAboutAction() {
		ImageIcon ic = new ImageIcon(LicenseChecker.getDataPath() + strings[1]);
		return new AboutAction(this, Localizer.getString(strings[2]), ic);
	}

	protected void askForLinkedFileLater() {
		// loadDocument polls pendingPath after this call, so the runnable is queued on the event
		// thread while the loader keeps waiting.
		SwingUtilities.invokeLater(
				new MainFrame(this));
	}

	public void askForDocumentLater() {
		SwingUtilities.invokeLater(new ExportDialog(this));
	}

	public void startLoading() {

		// A zero permit count means a load is already in progress, so the request is dropped.
		if (loadPermit.availablePermits() <= 0) {
			return;
		}
		pendingArgs = null;

		loading = false;

		// Large files get a notice while they load
		if (new File(currentPath).length() > (1024 * 1000 * 2)) {
			// Above 1024 * 1000 * 2 = 2,048,000 bytes a notice appears after 10 ms on its own
			// Timer; File.length() is 0 for a missing file, so none appears then.
			new Timer().schedule(new LargeFileNotice(this),
				10);
		}

		fileReady = true;

		// The load itself runs off the event thread in LoadThread at normal priority.
		Thread loader = new LoadThread(this);
		loader.setPriority(Thread.NORM_PRIORITY);
		loader.start();
	}

	public String readLastNonEmptyLine(BufferedReader reader) {
		// Reads to the end and returns the last line with non-blank content, trimmed; for lines
		// "a", "  b " and "" the result is "b". An IOException ends reading as if the file ended,
		// and the reader is not closed here.
		String lastLine = null;
		do {

			String line = null;
			try {
				line = reader.readLine();
			} catch (IOException ioe) {
				line = null;
			}
			if (null == line)
				break;
			if (!line.trim().isEmpty())
				lastLine = line;

		} while (true);
		if (null != lastLine) {
			lastLine = lastLine.trim();
			if (lastLine.isEmpty())
				lastLine = null;
		}
		return lastLine;
	}

	public boolean loadStartupFile() {

		boolean has = false;
		String lastLine = null;

		BufferedReader reader = null;
		// A missing or unreadable file leaves reader null rather than throwing.
		try {
			reader = new BufferedReader(
				new FileReader(strings[8]));
		} catch (Exception ex) {}
		if (null != reader) {
			try {
				lastLine = readLastNonEmptyLine(reader);
			} catch (Exception ex) {}
			if (lastLine != null) {
				has = true;
			}
		}
		// The loader thread starts in every case, even with a null reader or line; the reader is
		// already at its end when passed on.
		Thread loader = new StartupLoadThread(this, reader, lastLine);
		loader.setPriority(Thread.NORM_PRIORITY);
		loader.start();
		return has;
	}

	String resolveOpenPath(String path) {
		// On OS type 0 a path ending in strings[11] is read as a shortcut and replaced by its
		// target when that target is valid and not a directory; a null path is returned unchanged.
		if (null != path) {
			String lowerPath = path.toLowerCase();
			if (LicenseChecker.getOsType() == 0 && lowerPath.endsWith(strings[11])) {
				FileHeader shortcut =
					new FileHeader();
				shortcut.load(lowerPath);
				if (shortcut.isValid() && !shortcut.isDirectory()) {
					path = shortcut.getTargetPath();
				}
			}
			// Paths the extension checker rejects are logged and turned into null, which callers
			// treat as nothing to open.
			if (!extensionChecker.accepts(path)) {
				ErrorReporter.logMessage(
					20, strings[12]);
				path = null;
			}
		}
		return path;
	}

	public static boolean isAlreadyOpen(ActionRow aRow) {
		return openedFiles.contains(aRow);
	}

	public boolean openFile(ActionRow aRow) {
		// Adding the same member twice is refused before the tracker is touched.
		if (openedFiles.contains(aRow)) {
			return false;
		}
		memberFileTracker.track(aRow);
		String path =
			aRow.getPath();

		// An empty path returns false with the row still pending in the tracker.
		if (null == path || path.trim().isEmpty()) {
			return false;
		}

		// Paths starting with strings[10] get strings[9] put in front of them.
		if (path.startsWith(strings[10])) {
			path = strings[9] + path;
		}

		File file = new File(path);
		if (!file.exists()) {

			// For a missing file only its name is kept, and the folders of currentPath, of
			// lastPath and the folder above lastPath are tried in that order. The last two are
			// tried only when the first lookup returns a path, and if none exists a reopen is
			// scheduled in 100 ms.
			String subPath = file.getName();
			path =
				findFileInDir(subPath);

			if (null != path) {

				file = new File(path);

				if (!file.exists()) {
					path = findFileInOtherDir(subPath);
					if (null != path)
						file = new File(path);
				}

				// Try the parent folder
				if (!file.exists()) {
					path = findFileInParentDir(subPath);
					if (null != path)
						file = new File(path);
				}

				if (!file.exists()) {
					scheduler.schedule(new DelayedReopenTask(this),
						100);
					return false;
				}
			}
		}
		// currentPath now names the member file, which loadDocument merges because the tracker has
		// a pending row.
		currentPath = path;
		loadPendingFile();
		return true;
	}

	protected void loadPendingFile() {
		// The pending row goes into openedFiles before the load, and EventHub batches the events
		// fired during it. The load runs on the calling thread.
		if (memberFileTracker.hasPending()) {

			openedFiles.add(memberFileTracker.getPending());
			EventHub.getInstance().beginUpdate();
			loadDocument();
			EventHub.getInstance().endUpdate();
			setWaitCursor(true);	// the load ran here, not in a LoadThread

		}
	}

	// Try to find a member file in the current parent folder
	protected String findFileInDir(String subPath) {

		// Without a current document there is no folder to search, so null is returned.
		if (null == currentPath) {
			return null;
		}

		// A leading separator is ensured so joining with the parent folder never runs the names
		// together. With currentPath "/docs/main.doc" and "x.dat", this returns "/docs/x.dat" on a
		// system whose separator is "/".
		if (!subPath.startsWith(File.separator))
			subPath = File.separator + subPath;

		File file = new File(currentPath);
		subPath = file.getParent() + subPath;

		// No existence check is made here; openFile tests the returned path.
		return subPath;
	}

	// Try to find a member file in the folder of the last opened document
	protected String findFileInOtherDir(String subPath) {

		// Same joining as findFileInDir, but beside lastPath; null when no full document has been
		// loaded yet.
		if (null == lastPath) {
			return null;
		}

		if (!subPath.startsWith(File.separator))
			subPath = File.separator + subPath;

		File file = new File(lastPath);
		subPath = file.getParent() + subPath;

		return subPath;
	}

	// Try to find a member file one folder above the last opened document
	protected String findFileInParentDir(String subPath) {

		// Goes up one extra level: lastPath "/a/b/doc.dat" with "x.dat" gives "/a/x.dat" on a
		// system whose separator is "/".
		if (null == lastPath) {
			return null;
		}
		if (!subPath.startsWith(File.separator))
			subPath = File.separator + subPath;

		File file = new File(lastPath);
		file = new File(
			file.getParent());
		subPath = file.getParent() + subPath;

		return subPath;
	}

	protected void openPath(String path) throws DocumentException {
		// A null row opens the entry into the current document, and refreshViews then rebuilds the
		// tabs and views around the result.
		document.openEntry(null, path);
		refreshViews();
	}

	public void loadDocument() {
		// Back and Forward stay disabled during the load; the member branch re-enables them from
		// the history and refreshViews resets them through switchView.
		showBusyCursor();
		setMenusEnabled(false);
		modified = false;

		try {
			if (null == currentPath)
				return;

			// A pending member is merged into the open document through openEntry; a non-null
			// result is handed to onDocumentLoaded and the current views are not rebuilt.
			if (memberFileTracker.hasPending()) {
				Item doc = document.openEntry(
						memberFileTracker.getPending(), currentPath);
				if (null != doc) {
					onDocumentLoaded(doc);
				}
				menuBuilder.backItem.setEnabled(Application.canGoBack());
				menuBuilder.forwardItem.setEnabled(Application.canGoForward());
				return;
			}
			// A full load replaces the document and forgets all merged members before opening the
			// file.
			openedFiles.clear();
			document = new Item();
			document.open(currentPath, altLayout);
			lastPath =
				currentPath.trim();	// used as 2nd path to search

			// The user is asked only when the document names a linked file; declining shows the
			// document alone.
			if (!document.hasLinkedFile() || JOptionPane.showOptionDialog(
					instance, Localizer.getString(strings[70]),
					Localizer.getString(strings[75]), JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE, null, null, null) != JOptionPane.YES_OPTION) {
				refreshViews();
				return;
			}
			String linkedPath = document.getLinkedFilePath();
			if (null != linkedPath) {
				// An existing linked file opens directly; otherwise the user is asked on the event
				// thread and this thread sleeps in 100 ms steps until pendingPath is set.
				if (new File(linkedPath).exists()) {
					openPath(linkedPath);
					return;
				}
				// Let the user pick the file on the event thread and wait for the answer
				pendingPath = null;
				askForLinkedFileLater();
				while (null == pendingPath) {
					Thread.sleep(100);
				}
				// A non-empty answer opens that file; an empty one falls through and the document
				// is shown without it.
				if (pendingPath.length() > 0) {
					openPath(pendingPath);
					return;
				}
				pendingPath = null;
			}
			refreshViews();
		} catch (DocumentException loadError) {

			String txt;
			String msg = loadError.getMessage();
			if (null != msg) {
				// The error text is checked against known fragments in this order, and the first
				// match picks the localized message; unmatched or null messages get strings[61].
				// Every branch ends in handleLoadError.
				if (msg.indexOf(strings[71]) > -1) {
					ErrorReporter.showMessage(20, Localizer.getString(strings[33]));
					handleLoadError();
					return;
				}
				if (msg.indexOf(strings[66]) > -1) {
					txt = Localizer.getString(strings[65]);
					ErrorReporter.showMessage(30, txt);
					handleLoadError();
					return;
				}
				if (msg.indexOf(strings[73]) > -1 || msg.indexOf(strings[67]) > -1) {
					txt = Localizer.getString(strings[69]);
					ErrorReporter.showMessage(30, txt);
					handleLoadError();
					return;
				}
				if (msg.indexOf(strings[62]) > -1) {
					txt = Localizer.getString(strings[64]);
					ErrorReporter.showMessage(30, txt);
					handleLoadError();
					return;
				}
				if (msg.indexOf(strings[72]) > -1) {
					txt = Localizer.getString(strings[60]);
					ErrorReporter.showMessage(30, txt);
					handleLoadError();
					return;
				}
				txt = Localizer.getString(strings[61]);
			} else {
				txt = Localizer.getString(strings[61]);
			}
			ErrorReporter.showMessage(30, txt);
			handleLoadError();
		} catch (OutOfMemoryError memerr) {

			// Memory exhaustion is caught separately so the user sees its message, and
			// handleLoadError calls System.gc afterwards.
			memerr.printStackTrace();
			ErrorReporter.logError(strings[36]);
			ErrorReporter.showError(Localizer.getString(strings[36]) + strings[68] + memerr.getMessage());
			handleLoadError();
		} catch (Exception ex) {
			ErrorReporter.logError(strings[74]);
			ErrorReporter.showError(Localizer.getString(strings[74]) + strings[63] + ex.toString());
			handleLoadError();
		}
	}

	// Rebuilds tabs and views from the freshly loaded document
	protected void refreshViews() {

		// t0 is the start time for every elapsed-time log line in this method.
		long t0 = System.currentTimeMillis();
		for (SettingsListener listener : documentListeners) {
			listener.loadSettings(document);
		}
		ErrorReporter.logElapsed(t0, strings[26]);

		try {
			ErrorReporter.logElapsed(
					t0, strings[32]);
			// The tabs are rebuilt from scratch; with no bootstraps, addMainTab appends to the now
			// empty list and remove(0) takes that bootstrap back out into the document's list.
			tabs.clear();

			LinkedList bootLists =
					document.getBootstraps();
			if (null == bootLists || bootLists.size() == 0) {
				addMainTab();	// Add the permanent tab
				bootLists.add(
					tabs.remove(0).getBootstrap());
			}

			for (Object entry : bootLists) {
				// Each bootstrap becomes a tab with a reset model and the document's style scheme
				// applied.
				AppState tab = new AppState((Bootstrap) entry);
				tab.getModel().reset();
				tabs.add(tab);
				tab.applyDefaults(document.getStyleScheme());
			}
			ErrorReporter.logElapsed(t0, strings[38]);

			// Missing second and third tabs are added; in ribbon mode they are added even when a
			// tab of that title already exists.
			if (!hasTab(Localizer.getString(strings[17]))) {
				addSecondTab();
			} else if (isRibbonMode()) {
				addSecondTab();
			}

			if (!hasTab(Localizer.getString(strings[4]))) {
				addThirdTab();
			} else if (isRibbonMode()) {
				addThirdTab();
			}

			ErrorReporter.logElapsed(t0, strings[31]);
			// The document goes to the updaters in the order that buildUpdaters sets, each timed
			// on its own.
			buildUpdaters();
			for (Updater updater : updaters) {

				long t1 = System.currentTimeMillis();
				updater.update(document);
				ErrorReporter.logElapsed(t1, strings[29] + updater.getClass().getName() + strings[28]);
			}
			ErrorReporter.logElapsed(t0,
				strings[27]);
		} catch (OutOfMemoryError memerr) {
			memerr.printStackTrace();
			ErrorReporter.logError(strings[36]);
			ErrorReporter.showWarning(Localizer.getString(strings[36]) + strings[30] + memerr.getMessage());
			handleLoadError();
			return;

		} catch (Exception ex) {
			ex.printStackTrace();
			String msg = ex.getMessage();
			// The log text depends on the message, but the user always sees the strings[22] text
			// plus the message, and the views are not switched.
			if (null != msg && msg.indexOf(strings[25]) > -1) {
				ErrorReporter.logError(msg);
			} else if (null != msg && msg.equals(Localizer.getString(strings[35]))) {
				ErrorReporter.logError(strings[33]);
			} else {
				ErrorReporter.logError(strings[22]);
			}
			ErrorReporter.showError(Localizer.getString(strings[22]) + strings[30] + ex.getMessage());
			handleLoadError();
			return;
		}

		// Find the main tab
		int index = 0;
		// Finds the first tab whose bootstrap name equals the main tab title; requestedState stays
		// null when none matches.
		String title = Localizer.getString(strings[0]);
		AppState requestedState = null;

		while (index < tabs.size() && requestedState == null) {
			AppState candidate = tabs.get(index);
			if (candidate.getBootstrap().getName().equals(title)) {
				requestedState = candidate;
			} else {
				index++;
			}
		}

		rebuildTabButtons(true);
		Application.clearHistory();

		FilterState selectionFilter = null;
		if (requestedState != null) {
			Bootstrap boot = requestedState.getBootstrap();
			String name = boot.getName();
			// A main tab whose query contains strings[34] and that has ids is filtered by those
			// ids; otherwise by its query. Without a main tab the first tab's query is used.
			if (boot.getQuery().contains(strings[34])) {
				LinkedList detailIds = boot.getIds();
				if (detailIds.size() > 0) {
					selectionFilter = new FilterState(name, detailIds);
				} else
					selectionFilter = new FilterState(name, boot.getQuery());
			} else
				selectionFilter = new FilterState(name, boot.getQuery());
		} else {
			String name =
				tabs.get(0).getBootstrap().getName();
			selectionFilter = new FilterState(name, tabs.get(0).getBootstrap().getQuery());
		}

		// Remember which already opened entries the current tab still contains
		ArrayList<ActionRow> selectedList = new ArrayList<ActionRow>();
		// currentView is still the view from before the load here, so the merged rows it contains
		// are collected before the switch below.
		if (currentView.getView() instanceof AppState) {
			AppState tab = (AppState) currentView.getView();
			selectedList.clear();

			for (ActionRow aRow : openedFiles) {
				if (tab.getModel().contains(aRow))
					selectedList.add(aRow);
			}
		}

		// Case 0 always shows a tab, which the AppState cast below relies on.
		switchView(0, selectionFilter);

		AppState tab = (AppState) currentView.getView();
		// An active filter is re-run on the new tab, and the remembered rows are selected again by
		// id.
		if (null != selectionFilter && selectionFilter.isActive()) {
			tab.filterChanged(true, tab.getToolBar());
		}
		for (ActionRow aRow : selectedList) {
			tab.getModel().select(aRow.getId(), false);
		}

		updateAfterLoad();

		setWaitCursor(true);
		ErrorReporter.logElapsed(t0, strings[37]);
	}

	protected void handleLoadError() {
		// Forces the cursor back to default, forgets the path and any pending member, so the next
		// open is treated as a full document.
		ErrorReporter.log(
			strings[3], Level.FINE);
		setWaitCursor(true);
		currentPath = null;
		memberFileTracker.clear();	// a member file that failed: the next file opened is a document again
		System.gc();
	}

	protected void onDocumentLoaded(Item doc) {

		// The pending row's new entries and records are announced through EventHub.
		// loadPendingFile has already added the row to openedFiles, which the contains check keeps
		// from being listed twice.
		ActionRow aRow = memberFileTracker.getPending();
		EventHub.getInstance().fireRowsInserted(aRow,
			doc.getEntries());
		EventHub.getInstance().fireRecordsChanged(doc.getAddedRecords());

		if (aRow != null && !openedFiles.contains(aRow))
			openedFiles.add(aRow);
		modified = true;
		memberFileTracker.clear();

		// Only a tab view is marked dirty; other views are left untouched.
		if (currentView.getView() instanceof AppState) {
			((AppState) currentView.getView())
					.markDirty(true);
		}
	}

	protected void updateAfterLoad() {

		ErrorReporter.log(strings[18], Level.FINE);

		try {
			// The title is the text after the last separator, so "/docs/report.doc" gives
			// "report.doc"; read-only documents get the strings[20] text appended.
			int pos = currentPath.lastIndexOf(
				File.separator) + 1;
			fileTitle = currentPath.substring(pos);

			String append = document.isReadOnly() ? " " + Localizer.getString(strings[20]) : "";
			setTitle(strings[19] + fileTitle + append);

			if (isRibbonMode())
				((JFrameRibbonTest) this).setCaption(fileTitle + append);

			// loadDocument clears modified, so each full load re-enables and empties the held-back
			// controls once.
			if (!modified) {	// Unlock everything

				for (Component component : enabledControls) {
					component.setEnabled(true);
				}

				modified = true;
				enabledControls.clear();

				try {
					if (isRibbonMode()) {
						// refreshing is true only for the ribbon rebuild; the history is then cut
						// down to just the current entry.
						refreshing = true;
						((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).rebuild();
						refreshing = false;

						Application.resetHistory();
						ViewEntry current =
							Application.getCurrent();
						Application.clearHistory();
						if (null != current)
							Application.push(current);
						JFrameRibbonTest.updateEnabledState();
						menuBuilder.backItem.setEnabled(Application.canGoBack());
						menuBuilder.forwardItem.setEnabled(Application.canGoForward());
					}
				} catch (Exception ex) {}
			}
			// Save (and Save As on the ribbon) follows whether the document can be written.
			menuBuilder.saveItem.setEnabled(
				document.isWritable());

			if (isRibbonMode()) {
				JFrameRibbonTest.ribbon.fileMenu.saveAsButton.setEnabled(document.isWritable());
			}

			// Only a full document load, where openedFiles is empty, enters the recent-file lists.
			if (openedFiles.isEmpty()) {
				RecentFiles.add(currentPath);
				Preferences.recentFiles().add(currentPath);
			}

			menuBuilder.refreshFileMenu();
			menuBuilder.refreshViewMenu();

			System.gc();
		} catch (Exception ex) {
			ex.printStackTrace();
			ErrorReporter.showError(Localizer.getString(strings[22]) + strings[24] + ex.getMessage());
			System.gc();
		}
		ErrorReporter.log(strings[23],
			Level.FINE);
	}

	public boolean isFileReady() {
		return fileReady;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public void scheduleStep(int step) {
		// The step runs later on the event thread, so this may be called from any thread.
		SwingUtilities.invokeLater(new StepRunner(this, step));
	}

	protected void onClose() {
		// The cursor is reset before ApplicationExit takes over.
		setWaitCursor(true);
		ApplicationExit.perform();
	}

	// Before the exit: keep the window position once a file is in use
	public static void prepareExit() {
		// The position is kept only once a file has been opened or a load has been started.
		if (instance.isFileReady())
			instance.saveWindowPosition();
	}

	// Frees the timer of the scheduled tasks and the notice dialog
	public static void releaseResources() {
		// The shared scheduler cannot be reused after this; the notice dialog is disposed only if
		// one was shown.
		scheduler.cancel();
		if (null != messageDialog)
			messageDialog.dispose();
	}

	public boolean isRunning() {
		return !closing;
	}

	public void stop() {
		// Marks the frame as closing before the timer is cancelled, so isRunning is already false
		// by then.
		closing = true;
		releaseResources();
	}

	/**
	 * Two nested calls raise busyDepth to 2; the first setWaitCursor(false) brings it to 1 with
	 * the wait cursor still shown, and the second brings it to 0 and restores the default cursor.
	 * A negative depth is logged and restarted at 0.
	 */
	public static void showBusyCursor() {
		// Nested calls are counted; only the first one changes the cursor
		if (busyDepth < 0) {
			ErrorReporter.log(
				Localizer.getString(strings[90]), Level.WARNING);
			busyDepth = 0;
			instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		} else if (busyDepth++ == 0)
			instance.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void hideBusyCursor() {
		// Counts down one busy level instead of forcing the default cursor.
		setWaitCursor(false);
	}

	public static void setHandCursor() {
		instance.setCursor(handCursor);
	}

	// Restores the default cursor once all busy calls are balanced, or at once when restore is set
	public static void setWaitCursor(boolean restore) {

		// Counting down past zero is logged and the cursor is forced to default; with restore set
		// the counter is cleared whatever its value.
		if (busyDepth <= 0 &&
			!restore) {
			ErrorReporter.log(
				Localizer.getString(strings[16]), Level.WARNING);

			instance.setCursor(defaultCursor);
			busyDepth = 0;
		} else if (restore || --busyDepth == 0) {
			instance.setCursor(defaultCursor);
			busyDepth = 0;
		}
	}

	protected void addMainTab() {
		// The main tab and the third tab are built with both flags true, and the second tab with
		// both false.
		Bootstrap boot = new Bootstrap(
			Localizer.getString(strings[0]), true, true);
		tabs.add(new AppState(boot));
	}

	protected void addSecondTab() {
		Bootstrap boot = new Bootstrap(
			Localizer.getString(strings[17]), false, false);
		secondTab = new AppState(boot);
		tabs.add(secondTab);
	}

	protected void addThirdTab() {
		Bootstrap boot = new Bootstrap(
			Localizer.getString(strings[4]), true, true);
		thirdTab = new AppState(boot);
		tabs.add(thirdTab);
	}

	protected boolean hasTab(String title) {
		// Compares the exact title with equals, so the lookup is case-sensitive.
		for (AppState state : tabs) {
			if (state.getTitle().equals(title))
				return true;
		}
		return false;
	}

	protected static void showDataPanel(RowAction rowAction) {
		// The bottom panel can be closed from the menu or ribbon once it is shown; a failing chart
		// init is reported, yet the chart is still attached.
		menuBuilder.closeBottomItem.setEnabled(true);
		if (isRibbonMode())
			((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).closeBottomButton.setEnabled(true);
		try {
			ChartController.init(rowAction);
		} catch (Exception ex) {
			ErrorReporter.showError(ex.getMessage());
		}

		// Registered so notifyViews reaches the chart until the next showView clears the list.
		addView(dataView);

		int m = 200;
		// Leaves 200 pixels times the display scale for the chart; a split 800 pixels high at
		// scale 1.5 puts the divider at 800 − 300 = 500.
		splitPane.setDividerLocation(
			splitPane.getSize().height - (int) (m * LicenseChecker.getScale()));

		splitPane.setBottomComponent(dataView);
		splitPane.setAlignmentX(0);
		splitPane.setResizeWeight(1);

		splitPane.validate();
	}

	protected static void showRecordIds(ActionRow aRow) {
		// Collects each record id once, in the order first seen; a row with no data points shows
		// nothing, and the bottom stays empty.
		Vector list = new Vector();
		LinkedList dataPoints = aRow.getDataPoints();
		if (null == dataPoints || dataPoints.size() == 0)
			return;	// Nothing selected
		for (Object point : dataPoints) {
			Integer id = ((DataPoint) point).getRecord().getId();
			if (!list.contains(id))
				list.add(id);
		}
		showList(list);
	}

	protected static void showRecord(EventRecord record) {
		if (null != record) {
			Vector list = new Vector();
			list.add(record.getId());
			showList(list);
		}
	}

	protected static void showList(Vector list) {

		if (isRibbonMode())
			((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).closeBottomButton.setEnabled(true);

		menuBuilder.closeBottomItem.setEnabled(true);
		// The list's detail component goes below, and a resize weight of 0.66 gives the top view
		// two thirds of any extra height.
		listView.showIds(list);

		splitPane.setBottomComponent(listView.getDetailComponent());
		splitPane.setResizeWeight(0.66);
		splitPane.validate();
	}

	protected static void showFile(DateFilter fileIDs) {

		if (isRibbonMode())
			((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).closeBottomButton.setEnabled(true);

		menuBuilder.closeBottomItem.setEnabled(true);
		try {
			// An init failure is reported, but the panel is still attached below.
			DatePanel.init(fileIDs);
		} catch (Exception ex) {
			ErrorReporter.showError(ex.getMessage());
		}

		splitPane.setBottomComponent(fileView);
		splitPane.setResizeWeight(1);
		// The divider leaves the panel's preferred height plus 50 pixels; a split 800 pixels high
		// with a preferred height of 200 puts it at 550.
		splitPane.setDividerLocation(splitPane.getSize().height - fileView.getPreferredSize().height - 50);
		splitPane.validate();
	}

	// Alt inverts the split mode setting
	public static boolean isSplitClick(MouseEvent ev) {
		// With split mode on, a click holding Alt returns false and a plain click returns true.
		return ev.isAltDown() ? !menuBuilder.splitMode : menuBuilder.splitMode;
	}

	public static boolean isSplitMode() {
		return menuBuilder.splitMode;
	}

	public static void hideBottomPanel() {
		// Does nothing when no bottom component is shown; otherwise the close commands are
		// disabled along with it.
		if (isBottomShown()) {
			splitPane.setBottomComponent(null);
			menuBuilder.closeBottomItem.setEnabled(false);

			if (isRibbonMode())
				((RibbonFilterPanel) JFrameRibbonTest.ribbon.ribbonPanel).closeBottomButton.setEnabled(false);
		}
	}

	public static boolean isBottomShown() {
		return null != splitPane.getBottomComponent();
	}

	public static AppState getFirstTab() {
		return tabs.get(0);
	}

	public static AppState getCurrentTab() {
		// Views that are not tabs fall back to the first tab, so this never returns a non-tab
		// view.
		return currentView.getView() instanceof AppState
				? (AppState) currentView.getView()
						: tabs.get(0);
	}

	public static int getPageCount() {

		// Always 1 unless continuous paging is on and the current tab has a bootstrap.
		int count = 1;
		if (Preferences.continuousPaging().isEnabled()) {
			AppState cur = getCurrentTab();
			if (null != cur) {
				Bootstrap boot = cur.getBootstrap();
				if (null != boot) {
					count = boot.getPageCount();
				}
			}
		}
		return count;
	}

	public static FileInfo getFileInfo() {
		return fileInfo;
	}

	public static String getCurrentPath() {
		return currentPath;
	}

	public static void setCurrentPath(String currentPath) {
		openedFiles.clear();	// all previous selections must be invalid now
		AppContext.currentPath = currentPath;
	}

	public static void saveCurrentTab() {
		// Selections are committed only when continuous paging is off.
		if (currentView.getView() != null &&
			currentView.getView() instanceof AppState &&
				!Preferences.continuousPaging().isEnabled()) {
			((AppState) currentView.getView()).commitSelection(false);
		}
	}

	public static String getLastMessage() {
		return lastMessage;
	}

	// Converts a document given on the command line; returns the process exit code
	protected static int runCommandLine(String args[]) {
		// strings[55] marks the next argument as the target; every other argument becomes the
		// source, with later ones overwriting earlier ones. For example, "in.doc", strings[55],
		// "out.doc" gives source in.doc and target out.doc.
		String sourcePath = null;
		String targetPath = null;

		int state = 0;

		for (String arg : args) {
			if (null == arg)
				continue;
			if (state == 1) {
				targetPath = arg;
				state = 0;
				continue;
			}
			if (arg.equals(strings[55])) {
				state = 1;	// Expect path in next arg
			} else {
				sourcePath = arg;
			}
		}
		Item doc =
			new Item();
		try {
			// The result is 1 when either path is missing (including a trailing strings[55] with
			// no value) or opening or saving fails, 2 for a read-only source, and 0 after a
			// successful save.
			if (null != sourcePath && null != targetPath) {
				doc.open(sourcePath, altLayout);
				if (!doc.isWritable()) {
					System.err.println(strings[54]);
					return 2;
				}
				doc.save(targetPath);
			} else
				return 1;
		} catch (DocumentException error) {
			System.err.println(strings[57] + error.getMessage());
			return 1;
		}
		System.out.println(strings[56] + targetPath + strings[53]);
		return 0;
	}

	protected static void initLookAndFeel() {
		try {
			// A failure is reported and leaves lookAndFeel null.
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
			lookAndFeel = UIManager.getLookAndFeel();
		} catch (Exception ex) {
			ErrorReporter.showError(strings[76]);
		}
	}

	public static void addView(ViewComponent view) {
		// The same view is never registered twice.
		if (!views.contains(view))
			views.add(view);
	}

	protected static void clearViews() {
		views.clear();
	}

	public static void notifyViews(ViewEvent event) {
		if (null != views) {
			// Walks by index, so a view added during notification is also reached in the same
			// pass.
			for (int n = 0; n < views.size(); n++) {
				views.elementAt(n).onViewEvent(event);
			}
		}
	}

	public String getFileName() {
		return fileTitle;
	}

	protected void buildUpdaters() {
		// The tabs come first, then the search updater, the views, the shadow data manager, and
		// the report view last; refreshViews updates in this order.
		if (null != updaters) {
			updaters.clear();
		} else
			updaters = new LinkedList<Updater>();

		updaters.addAll(tabs);
		updaters.add(searchUpdater);
		updaters.add(summaryView);
		updaters.add(optionsView);
		updaters.add(listView);
		updaters.add(tableView);
		updaters.add(historyView);
		updaters.add(recordView);
		updaters.add(ShadowDataFileManager.getInstance());
		updaters.add(reportView);
	}

	void trackComponent(Component comp) {
		// A tracked component is not disabled here; the next updateItemState or unlocking
		// updateAfterLoad re-enables it and drops it from the list.
		if (!enabledControls.contains(comp))
			enabledControls.add(comp);
	}

	public static ArrayList<Component> getEnabledComponents() {
		return enabledControls;
	}

	public static boolean isModified() {
		return modified;
	}

	public static MainController getMenuBuilder() {
		return menuBuilder;
	}

	public static LookAndFeel getLookAndFeel() {
		return lookAndFeel;
	}

	public static Item getDocument() {
		return document;
	}

	public static Item getCurrent() {
		// Same object as getDocument returns.
		return document;
	}

	public static void setAltLayout(boolean usePremiumFeatures) {
		AppContext.altLayout = usePremiumFeatures;
	}

	public void setMenusEnabled(boolean enabledState) {
		// Only Back and Forward are affected; other menu items keep their state.
		menuBuilder.backItem.setEnabled(enabledState);
		menuBuilder.forwardItem.setEnabled(enabledState);
	}

}
