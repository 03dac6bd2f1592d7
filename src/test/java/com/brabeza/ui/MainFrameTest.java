/*
 * Checks the main frame: loading through the file menu, load errors, recent files, view history,
 * the tab menu, the panel below a view, saving and the command line. All tests share one app and
 * one temporary directory, holding the sample and the copies made from it. open clears the title,
 * picks the file in the file menu's chooser and waits until the title shows the new name. showing
 * waits for a component of a given type in any showing window other than the main frame, so the
 * test thread can handle modal dialogs opened with invokeLater.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Item;

/**
 * The main frame: loading through the file menu, load errors, the recent files, the views and
 * their back/forward history, the tab menu, the panel below a view, saving and the command line.
 */
class MainFrameTest {

	static Path dir;
	/**
	 * The sample plan, copied into dir at start. Several tests reopen it to return to a known
	 * document.
	 */
	static File sample;

	@BeforeAll
	static void start(@TempDir Path tempDir) throws Exception {
		dir = tempDir;
		sample = TestApp.sample(dir);
		TestApp.start(sample.getPath());
	}

	@Test
	void aFileChosenInTheFileMenuFillsTheFirstTabAndSetsTheTitle() throws Exception {
		// A copy with its own name gives a new title, so waitForLoad can tell this load apart from
		// the last one.
		File plan = copy("plan.xml");
		open(plan);
		assertTrue(AppContext.instance.getTitle().endsWith("plan.xml"));
		assertEquals(5, AppContext.getFirstTab().getModel().getRowCount());
		// Loading switches the current view to the first tab.
		assertSame(AppContext.getFirstTab(), AppContext.currentView.getView());
	}

	@Test
	void theRecentFilesListTheLastLoadsNewestFirstAndOneOpensAgain() throws Exception {
		File first = copy("first.xml");
		File second = copy("second.xml");
		open(first);
		open(second);
		MainController menu = AppContext.getMenuBuilder();
		assertEquals(second.getPath(), menu.recentItems[0].getText());
		assertEquals(first.getPath(), menu.recentItems[1].getText());
		// The title is cleared, so the wait below only succeeds once the reload has set it again.
		SwingUtilities.invokeAndWait(() -> AppContext.instance.setTitle(""));
		press(menu.recentItems[1]);
		TestApp.waitForLoad(first.getName());
		// Reopening the older file moves it to the top and pushes the other one down.
		assertEquals(first.getPath(), menu.recentItems[0].getText());
		assertEquals(second.getPath(), menu.recentItems[1].getText());
	}

	@Test
	void aMissingAndADamagedFileEndInTheErrorMessageAndTheProgramStaysUsable() throws Exception {
		open(sample);
		File damaged = dir.resolve("damaged.xml").toFile();
		// A document that stops inside a Task element is not well-formed XML.
		Files.writeString(damaged.toPath(), "<Project xmlns=\"http://schemas.microsoft.com/project\"><Tasks><Task>");
		for (File file : new File[] { dir.resolve("missing.xml").toFile(), damaged }) {
			choose(AppContext.getMenuBuilder().openItem, file);
			JOptionPane message = showing(JOptionPane.class);
			assertTrue(message.getMessageType() == JOptionPane.ERROR_MESSAGE
					|| message.getMessageType() == JOptionPane.WARNING_MESSAGE);
			press(TestApp.all(message, JButton.class).get(0));
			// The load permit is released once the failed load has ended. The title then still
			// names the sample, the last good load.
			TestApp.waitFor(() -> AppContext.instance.loadPermit.availablePermits() > 0);
			assertTrue(AppContext.instance.getTitle().endsWith(sample.getName()));
		}
		// Save as has no document to write: no file, and the cursor comes back
		File unsaved = dir.resolve("unsaved.xml").toFile();
		choose(AppContext.getMenuBuilder().saveItem, unsaved);
		// Lets the save's queued events run before the file and cursor are checked.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(unsaved.exists());
		assertEquals(Cursor.DEFAULT_CURSOR, AppContext.instance.getCursor().getType());
		File plan = copy("plan.xml");
		// A good load after the failures shows the program still works.
		open(plan);
		assertEquals(5, AppContext.getFirstTab().getModel().getRowCount());
	}

	@Test
	void everyViewIsShownAndBackAndForwardReturnToTheViewsShownBefore() throws Exception {
		open(sample);
		MainController menu = AppContext.getMenuBuilder();
		AppState tab = AppContext.getFirstTab();
		// Each view type number shown is checked to match the view that becomes current.
		for (int view : new int[] { 1, 2, 3, 4, 9, 10, 11 }) {
			show(view, null);
			assertEquals(view + "", shown());
		}
		// the main tab's button, a row's data below it, the date panel below it, a search hit
		show(0, null);
		// Handling a row opens its data below the main tab, view 0 with 5 below it.
		SwingUtilities.invokeAndWait(() -> tab.handle(tab.getModel().getRow(0)));
		show(6, new DateFilter(new Date(), DateRange.WEEK));
		SwingUtilities.invokeAndWait(() -> {
			menu.searchBox.setText("Design");
			menu.searchAction.doClick();
		});
		assertEquals("7", shown());
		// no view 8: the error message, and the view stays
		SwingUtilities.invokeLater(() -> AppContext.switchView(8, null));
		press(TestApp.all(showing(JOptionPane.class), JButton.class).get(0));
		assertEquals("7", shown());

		List<String> seen = new ArrayList<String>();
		// The limit of 20 stops the loop if Back never turns disabled.
		while (menu.backItem.isEnabled() && seen.size() < 20) {
			press(menu.backItem);
			seen.add(shown());
		}
		// Back walks the history newest first. The failed switch to view 8 added no entry, and the
		// final 0 is the tab shown after the sample loaded.
		assertEquals(List.of("0+6", "0+5", "0", "11", "10", "9", "4", "3", "2", "1", "0"), seen);
		seen.clear();
		while (menu.forwardItem.isEnabled() && seen.size() < 20) {
			press(menu.forwardItem);
			seen.add(shown());
		}
		// Forward replays the same entries in the order they were first shown.
		assertEquals(List.of("1", "2", "3", "4", "9", "10", "11", "0", "0+5", "0+6", "7"), seen);
	}

	@Test
	void theRibbonClosesThePanelBelowTheView() throws Exception {
		RibbonFilterPanel band = (RibbonFilterPanel) JFrameRibbonTest.ribbon.mainTab;
		show(0, null);
		// The date panel becomes the bottom of the split pane, which enables the ribbon's close
		// button and the menu item.
		show(6, new DateFilter(new Date(), DateRange.DAY));
		assertSame(DatePanel.getInstance(), AppContext.splitPane.getBottomComponent());
		assertTrue(band.closeBottomButton.isEnabled());
		assertTrue(AppContext.getMenuBuilder().closeBottomItem.isEnabled());
		press(band.closeBottomButton);
		assertNull(AppContext.splitPane.getBottomComponent());
		assertFalse(band.closeBottomButton.isEnabled());
		assertFalse(AppContext.getMenuBuilder().closeBottomItem.isEnabled());
	}

	@Test
	void theTabMenuShowsTheChosenTab() throws Exception {
		RibbonFilterPanel band = (RibbonFilterPanel) JFrameRibbonTest.ribbon.mainTab;
		show(3, null);
		// The tab menu is a popup, not a modal dialog, so pressing it with invokeAndWait does not
		// block.
		press(band.tabMenuButton);
		assertTrue(band.tabMenu.isShowing());
		AbstractButton entry = TestApp.all(band.tabMenu, AbstractButton.class).get(0);
		press(entry);
		assertTrue(AppContext.currentView.getView() instanceof AppState);
		// The first entry's text is the title of the tab it brings up.
		assertEquals(entry.getText(), ((AppState) AppContext.currentView.getView()).getTitle());
	}

	@Test
	void saveAsWritesTheDocumentToTheChosenFile() throws Exception {
		open(sample);
		File saved = dir.resolve("saved.xml").toFile();
		choose(AppContext.getMenuBuilder().saveItem, saved);
		// The confirmation message is closed; the saved file is then read back into a new Item.
		press(TestApp.all(showing(JOptionPane.class), JButton.class).get(0));
		Item copy = new Item();
		copy.open(saved.getPath(), false);
		assertEquals(5, copy.getEntries().size());
	}

	@Test
	void aMemberFileOpensWithTheNormalCursorAndBackAndOneMissingOrDamagedLeavesTheNextFileADocumentOfItsOwn()
			throws Exception {
		Path master = dir.resolve("master.xml");
		File damaged = dir.resolve("damaged-member.xml").toFile();
		Files.writeString(damaged.toPath(), "<Project xmlns=\"http://schemas.microsoft.com/project\"><Tasks><Task>");
		for (String member : new String[] { sample.getName(), "no-such-member.xml", damaged.getName() }) {
			// The master is the sample with Handover marked as a subproject naming the member:
			// first the sample itself, then a missing file, then the damaged one.
			Files.writeString(master, Files.readString(sample.toPath()).replace("<Name>Handover</Name>",
					"<Name>Handover</Name><IsSubproject>1</IsSubproject><SubprojectName>" + member + "</SubprojectName>"));
			open(master.toFile());
			show(1, null);
			show(0, null);
			ResultTable table = AppContext.getFirstTab().getTable();
			// Handover is row 4. The model's column 1 is converted to its view position, as
			// columns can be reordered.
			Rectangle cell = table.getCellRect(4, table.convertColumnIndexToView(1), true);
			SwingUtilities.invokeLater(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED,
					System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false,
					MouseEvent.BUTTON1)));
			if (sample.getName().equals(member)) {
				// The member's five rows join the master's five, making 10.
				TestApp.waitFor(() -> table.getRowCount() == 10);
				SwingUtilities.invokeAndWait(() -> { });
				assertEquals(Cursor.DEFAULT_CURSOR, AppContext.instance.getCursor().getType());
				assertTrue(AppContext.getMenuBuilder().backItem.isEnabled());
			} else if (damaged.getName().equals(member)) {
				// A damaged member ends in a message, which is closed here.
				press(TestApp.all(showing(JOptionPane.class), JButton.class).get(0));
			} else {
				// A missing member opens a file chooser to look for it. Cancelling leaves it
				// unloaded.
				JFileChooser chooser = showing(JFileChooser.class);
				SwingUtilities.invokeAndWait(chooser::cancelSelection);
			}
			// The sample must still load as its own document with its five rows after each case.
			open(sample);
			assertEquals(5, AppContext.getFirstTab().getModel().getRowCount());
		}
	}

	@Test
	void theCommandLineWritesTheTargetAndADamagedSourceEndsInOne() throws Exception {
		// the target option's text is hidden (blank): a blank argument is the option
		File target = dir.resolve("converted.xml").toFile();
		// 0 means the command line ran and wrote the target, which is checked by reading it back.
		assertEquals(0, AppContext.runCommandLine(new String[] { sample.getPath(), "", target.getPath() }));
		Item converted = new Item();
		converted.open(target.getPath(), false);
		assertEquals(5, converted.getEntries().size());

		File damaged = dir.resolve("damaged-source.xml").toFile();
		Files.writeString(damaged.toPath(), "<Project xmlns=\"http://schemas.microsoft.com/project\"><Tasks><Task>");
		File none = dir.resolve("none.xml").toFile();
		// A damaged source gives 1 and writes no target.
		assertEquals(1, AppContext.runCommandLine(new String[] { damaged.getPath(), "", none.getPath() }));
		assertFalse(none.exists());
	}

	/** The shown view's kind, and the kind of the view below it */
	private static String shown() {
		ViewEntry current = AppContext.currentView;
		// The top of the split pane is always the current view. The bottom is shown just when the
		// entry has a detail view.
		assertSame(current.getView().getComponent(), AppContext.splitPane.getTopComponent());
		assertEquals(null != current.getDetailView(), AppContext.isBottomShown());
		return current.getView().getViewType()
				+ (null == current.getDetailView() ? "" : "+" + current.getDetailView().getViewType());
	}

	private static File copy(String name) throws Exception {
		Path copy = dir.resolve(name);
		// REPLACE_EXISTING lets more than one test copy to the same name, such as plan.xml, in the
		// shared directory.
		Files.copy(sample.toPath(), copy, StandardCopyOption.REPLACE_EXISTING);
		return copy.toFile();
	}

	private static void show(int view, Object arg) throws Exception {
		SwingUtilities.invokeAndWait(() -> AppContext.switchView(view, arg));
	}

	private static void press(AbstractButton button) throws Exception {
		// invokeAndWait suits only clicks that open no modal dialog. choose uses invokeLater for
		// the menu items that open a chooser.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/** Opens the file through the file menu's chooser and waits until it is shown */
	private static void open(File file) throws Exception {
		// Clearing the title keeps waitForLoad from matching the title left by the previous load
		// of the same name.
		SwingUtilities.invokeAndWait(() -> AppContext.instance.setTitle(""));
		choose(AppContext.getMenuBuilder().openItem, file);
		TestApp.waitForLoad(file.getName());
	}

	/** Picks the file in the chooser that the menu item opens */
	private static void choose(AbstractButton item, File file) throws Exception {
		// invokeLater because the chooser is modal and would block this thread.
		SwingUtilities.invokeLater(item::doClick);
		JFileChooser chooser = showing(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			// Approving closes the chooser as if the file had been picked and confirmed.
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	private static <T extends Component> T showing(Class<T> type) throws Exception {
		List<T> found = new ArrayList<T>();
		TestApp.waitFor(() -> {
			for (Window window : Window.getWindows()) {
				// The main frame is skipped, so only dialogs and popups are searched.
				if (window.isShowing() && window != AppContext.instance) {
					found.addAll(TestApp.all(window, type));
				}
			}
			return !found.isEmpty();
		});
		return found.get(0);
	}
}
