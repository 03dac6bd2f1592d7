package com.brabeza.ui;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JTextField;

// MainController — builds the menu bar and owns its items and actions.
// The ribbon reaches the same actions through these items (AppContext.getMenuBuilder()).
public class MainController {

	protected AppContext owner = null;
	protected JMenu fileMenu = null;
	protected int recentIndex = 0;	// where the recent files start in the file menu

	// Alt-clicks invert it: true opens details below the view, false switches to them
	public boolean splitMode = false;

	// File
	public JMenuItem openItem = null;		// open a document
	public JMenuItem saveItem = null;		// save the document under another name
	public JMenuItem printItem = null;		// print the shown view
	public JMenuItem copyItem = null;		// copy the licence details
	public JMenuItem settingsItem = null;		// settings
	public JMenuItem[] recentItems = new JMenuItem[4];	// recent files

	// Navigation
	public JMenuItem backItem = null;
	public JMenuItem forwardItem = null;
	public JMenuItem closeBottomItem = null;
	public JRadioButtonMenuItem replaceModeItem = null;	// details replace the view
	public JRadioButtonMenuItem splitModeItem = null;	// details open below the view
	public JTextField searchBox = new JTextField(12);
	public JMenuItem searchAction = null;

	// Views: the menu's own view items (MenuActionListener), indexed as showView counts them,
	// and the side panel's actions
	protected JMenuItem[] viewItems = new JMenuItem[14];
	protected ButtonGroup viewGroup = new ButtonGroup();
	public JMenuItem mainTabViewItem = null;	// main tab
	public JMenuItem summaryViewItem = null;	// summary view
	public JMenuItem mainTabItem = null;
	public JMenuItem reportItem = null;
	public JMenuItem summaryItem = null;
	public JMenuItem historyItem = null;

	// Help
	public JMenuItem helpItem = null;		// help
	public JMenuItem aboutItem = null;		// about

	// Enabled or disabled with the kind of the shown view (AppContext.updateItemState)
	public JMenuItem propertyEditItem = new JMenuItem();
	public JMenuItem propertyRemoveItem = new JMenuItem();
	public JMenuItem textFormatItem = new JMenuItem();
	public JMenuItem textStyleItem = new JMenuItem();
	public JMenuItem buttonItem = new JMenuItem();
	public JMenuItem toggleItem = new JMenuItem();
	public JMenuItem toggleOnItem = new JMenuItem();
	public JMenuItem toggleOffItem = new JMenuItem();
	public JMenuItem spinnerItem = new JMenuItem();
	public JMenuItem spinnerResetItem = new JMenuItem();
	public JMenuItem spinnerStepItem = new JMenuItem();
	public JMenuItem toolbarItem = new JMenuItem();

	public JMenuBar buildMenuBar(AppContext app) {
		owner = app;
		JMenuBar bar = new JMenuBar();

		fileMenu = new JMenu();
		openItem = fileMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				owner.askForDocumentLater();
			}
		});
		saveItem = fileMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				LicenseChecker.saveFileDialog();
			}
		});
		saveItem.setEnabled(false);
		printItem = fileMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				owner.printView();
			}
		});
		fileMenu.addSeparator();
		recentIndex = fileMenu.getItemCount();
		fileMenu.addSeparator();
		copyItem = fileMenu.add(new CopyDetailsAction(this));
		settingsItem = fileMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				SettingsDialog.show(owner);
			}
		});
		bar.add(fileMenu);

		JMenu viewMenu = new JMenu();
		backItem = viewMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				goTo(Application.back());
			}
		});
		forwardItem = viewMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				goTo(Application.forward());
			}
		});
		backItem.setEnabled(false);
		forwardItem.setEnabled(false);
		closeBottomItem = viewMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				AppContext.hideBottomPanel();
			}
		});
		closeBottomItem.setEnabled(false);
		searchAction = viewMenu.add(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		searchBox.addActionListener(searchAction.getAction());
		viewMenu.addSeparator();

		replaceModeItem = new JRadioButtonMenuItem(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				splitMode = false;
			}
		});
		splitModeItem = new JRadioButtonMenuItem(new AbstractAction() {
			public void actionPerformed(ActionEvent e) {
				splitMode = true;
			}
		});
		ButtonGroup modeGroup = new ButtonGroup();
		modeGroup.add(replaceModeItem);
		modeGroup.add(splitModeItem);
		replaceModeItem.setSelected(!splitMode);
		viewMenu.add(replaceModeItem);
		viewMenu.add(splitModeItem);
		viewMenu.addSeparator();

		// Main tab, second and third tab, then the views
		int[] order = { 0, 12, 13, 1, 2, 3, 4, 9, 10, 11 };
		for (int index : order) {
			MenuActionListener listener = new MenuActionListener(this);
			viewItems[index] = new JRadioButtonMenuItem();
			listener.item = viewItems[index];
			viewItems[index].addActionListener(listener);
			viewGroup.add(viewItems[index]);
			viewMenu.add(viewItems[index]);
		}
		mainTabViewItem = viewItems[0];
		summaryViewItem = viewItems[10];
		viewMenu.addSeparator();
		mainTabItem = viewMenu.add(owner.mainTabAction);
		reportItem = viewMenu.add(owner.reportViewAction);
		summaryItem = viewMenu.add(owner.summaryViewAction);
		historyItem = viewMenu.add(owner.historyAction);
		bar.add(viewMenu);

		JMenu helpMenu = new JMenu();
		helpItem = helpMenu.add(new HelpAction(this));
		aboutItem = helpMenu.add(owner.createAboutAction());
		bar.add(helpMenu);

		bar.add(searchBox);

		refreshFileMenu();
		refreshViewMenu();
		return bar;
	}

	// Shows an entry of the history again
	protected void goTo(ViewEntry entry) {
		if (null == entry)
			return;
		AppContext.showBusyCursor();
		AppContext.showView(entry);
		AppContext.setWaitCursor(true);
	}

	// Shows the hits of the search box's text in the detail view
	protected void search() {
		String text = searchBox.getText().trim();
		if (text.length() == 0 || null == AppContext.getFileInfo())
			return;
		Vector result = AppContext.getFileInfo().search(text, 0,
				DateFormats.orderFor(Preferences.inputDateFormat().getValue()), AppContext.getDocument());
		if (result.size() != 0) {
			AppContext.switchView(7, new NavigationState(result, 0, -1));
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
	}

	protected void openRecent(String path) {
		path = owner.resolveOpenPath(path);
		if (null == path)
			return;
		AppContext.setCurrentPath(path);
		owner.startLoading();
	}

	public void setNavigationEnabled(boolean enabled) {
		backItem.setEnabled(enabled);
		forwardItem.setEnabled(enabled);
	}

	// Marks the menu item of the shown view
	public void selectView(int view) {
		if (view >= 0 && view < viewItems.length && null != viewItems[view])
			viewItems[view].setSelected(true);
	}

	public void showView(int index) {
		selectView(index);
	}

	// A view chosen in the menu may take a while to prepare
	public void prepareView() {
		AppContext.showBusyCursor();
	}

	public void prepareSummary() {
		prepareView();
	}

	// The recent files, newest first
	public void refreshRecentItems() {
		List<String> files = RecentFiles.getFiles();
		for (int i = 0; i < recentItems.length; i++) {
			recentItems[i] = null;
			if (i < files.size()) {
				final String path = files.get(i);
				recentItems[i] = new JMenuItem(new AbstractAction(path) {
					public void actionPerformed(ActionEvent e) {
						openRecent(path);
					}
				});
			}
		}
	}

	public void refreshFileMenu() {
		for (JMenuItem item : recentItems) {
			if (null != item)
				fileMenu.remove(item);
		}
		refreshRecentItems();
		for (int i = 0; i < recentItems.length; i++) {
			if (null != recentItems[i])
				fileMenu.insert(recentItems[i], recentIndex + i);
		}
	}

	// The views can be chosen once a document is loaded
	public void refreshViewMenu() {
		for (JMenuItem item : viewItems) {
			if (null != item)
				item.setEnabled(null != AppContext.getDocument());
		}
	}

	// Ribbon: back to the first page of the shown tab
	public void showFirstPage(ActionEvent e) {
		AppContext.getCurrentTab().resetPaging();
	}

	// Ribbon: resets the filter of the shown view
	public void resetFilter(ActionEvent e) {
		ItemDescriptor view = AppContext.currentView.getView();
		if (view instanceof SpinnerItem)
			((SpinnerItem) view).getToolBar().reset();
	}

	// Ribbon: closes the panel below the view
	public void closeBottomPanel(ActionEvent e) {
		AppContext.hideBottomPanel();
	}
}
