/*
 * Opens a copy of the test schedule once for all tests, then has each test switch the shared
 * static AppContext to a view by number and check what that view or its detail pane shows. Every
 * switch, click and key press runs on the event thread through invokeAndWait, so the checks that
 * follow see the finished result. Because the state is shared, the tests that open another file or
 * set a static mode restore it in a finally block. The helpers at the end dispatch mouse and key
 * events directly to tables and read tables and component trees.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

import com.brabeza.DateOrder;
import com.brabeza.ResultRow;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The views that AppContext.switchView shows, on the test schedule: Design (Sketches, Review), Build,
 * Handover; Anna works on Sketches and Build, Ben on Review and Build.
 */
class ViewsTest {

	/**
	 * Kept for the tests that need the opened file's path and name, the history list and the
	 * sub-project copy.
	 */
	private static File sample;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		// The copy must exist before start, which loads it and waits until its name shows in the
		// title.
		sample = TestApp.sample(dir);
		TestApp.start(sample.getPath());
	}

	@Test
	void theTabShowsItsRowsIndentedByOutlineLevelWithTheirIndicators() throws Exception {
		AppState tab = AppContext.getFirstTab();
		ResultTable table = tab.getTable();
		show(0, null);
		assertSame(tab.getComponent(), AppContext.splitPane.getTopComponent());
		assertEquals(List.of("Design", "Sketches", "Review", "Build", "Handover"), column(table, 1));
		// Design sits one outline level above Sketches, and its inset is 10 pixels to Sketches'
		// 20.
		assertEquals(10, ((JLabel) cell(0, 1)).getBorder().getBorderInsets(null).left);
		assertEquals(20, ((JLabel) cell(1, 1)).getBorder().getBorderInsets(null).left);
		// Sketches is complete and has a note and a link; Review has none of them
		assertEquals(3, ((JPanel) cell(1, 190)).getComponentCount());
		assertFalse(cell(2, 190) instanceof JPanel);
	}

	@Test
	void theListShowsTheResourcesWithTheirTasksAndARowsResourcesBelowTheTab() throws Exception {
		AppState tab = AppContext.getFirstTab();
		// View 2 is the resource list, in which each resource row is followed by its tasks, so
		// Build appears under both Anna and Ben.
		show(2, null);
		JTable list = AppContext.listView.getTable();
		assertSame(AppContext.listView.getComponent(), AppContext.splitPane.getTopComponent());
		assertEquals(List.of("Anna", "Sketches", "Build", "Ben", "Review", "Build"), column(list, 1));
		show(0, null);
		// a click on the resource cell of Review, as the tab hands it on
		SwingUtilities.invokeAndWait(() -> CellActions.handleCellAction(tab.getModel(), 2, 6, tab, ""));
		// The cell action shows the list's detail component below the tab and narrows the list to
		// Review's resource, Ben.
		assertSame(AppContext.listView.getDetailComponent(), AppContext.splitPane.getBottomComponent());
		assertEquals(List.of("Ben", "Review", "Build"), column(list, 1));
	}

	@Test
	void theTableViewShowsTheResourcesWithTheirTasks() throws Exception {
		show(3, null);
		assertSame(AppContext.tableView.getComponent(), AppContext.splitPane.getTopComponent());
		assertEquals(List.of("Anna", "Sketches", "Build", "Ben", "Review", "Build"),
				column(AppContext.tableView.getTable(), 1));
	}

	@Test
	void theSummaryShowsOneTaskAtATimeAndStepsThroughThem() throws Exception {
		// View 4 shows one task; the value at row 1, column 1 is the name of the shown task.
		show(4, null);
		ItemTable items = AppContext.recordView.getTable();
		assertEquals("Design", items.getValueAt(1, 1));
		// Buttons come in depth-first component order, and here index 1 steps forward and index 0
		// steps back.
		List<AbstractButton> buttons = buttons(AppContext.recordView.getComponent());
		SwingUtilities.invokeAndWait(() -> buttons.get(1).doClick());
		assertEquals("Sketches", items.getValueAt(1, 1));
		SwingUtilities.invokeAndWait(() -> buttons.get(0).doClick());
		// The second press back, made with Design already shown, must leave Design shown.
		SwingUtilities.invokeAndWait(() -> buttons.get(0).doClick());
		assertEquals("Design", items.getValueAt(1, 1));
	}

	@Test
	void anAltClickOnADateCellOpensTheDatePanelForThatDate() throws Exception {
		show(0, null);
		AppState tab = AppContext.getFirstTab();
		// Press works in view columns, so model column 2 goes through viewColumn; without Alt the
		// press opens no detail.
		press(tab.getTable(), 2, viewColumn(2), 0);
		assertNull(AppContext.splitPane.getBottomComponent());
		press(tab.getTable(), 2, viewColumn(2), InputEvent.ALT_DOWN_MASK);
		DatePanel panel = DatePanel.getInstance();
		assertSame(panel, AppContext.splitPane.getBottomComponent());
		// The detail argument is a DateFilter for the pressed cell's date with a period of one
		// day.
		DateFilter filter = (DateFilter) AppContext.currentView.getDetailArgument();
		assertEquals(tab.getModel().getValue(2, 2), filter.date);
		assertEquals(DateRange.DAY, filter.period);
		assertEquals(3, ((JTabbedPane) find(panel, JTabbedPane.class)).getTabCount());
	}

	@Test
	void theSearchShowsItsResultPageWhoseResourceLinkListsTheResource() throws Exception {
		show(0, null);
		SwingUtilities.invokeAndWait(() -> {
			AppContext.menuBuilder.searchBox.setText("sketch");
			AppContext.menuBuilder.searchAction.doClick();
		});
		assertSame(AppContext.detailView, AppContext.currentView.getView());
		// the name and the note of Sketches
		assertEquals(2, ((NavigationState) AppContext.currentView.getArgument()).getRows().size());
		SessionState page = (SessionState) find(AppContext.detailView.getComponent(), SessionState.class);
		String text = pageText();
		assertTrue(text.contains("Sketches"), text);
		// the page's links are hidden texts: Return has no link to follow
		SwingUtilities.invokeAndWait(() -> page.dispatchEvent(new KeyEvent(page, KeyEvent.KEY_PRESSED,
				System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n')));
		assertSame(AppContext.detailView, AppContext.currentView.getView());
		// the link of the resource with id 2, as the page hands it on
		SwingUtilities.invokeAndWait(() -> page.hyperlinkUpdate(new HyperlinkEvent(page,
				HyperlinkEvent.EventType.ACTIVATED, null, "2", page.getDocument().getDefaultRootElement())));
		assertSame(AppContext.detailView, AppContext.currentView.getView());
		assertSame(AppContext.listView.getDetailComponent(), AppContext.splitPane.getBottomComponent());
		assertEquals(List.of("Ben", "Review", "Build"), column(AppContext.listView.getTable(), 1));
	}

	@Test
	void aDateTabOfTheResultPagesCountsItsOwnHitsAfterTheNameTab() throws Exception {
		// the hits of a word and a date, less those on a start or finish: names, and Date1 of Sketches
		Vector<ResultRow> hits = AppContext.getFileInfo().search("d 8/3/2024", 0, DateOrder.DMY, AppContext.getDocument());
		hits.removeIf(hit -> 2 == hit.getColumns()[0]);
		show(7, new NavigationState(hits, 4, 39));
		String first = pageText();
		// Showing the pages with another argument in between must not change what the first
		// argument shows when shown again.
		show(7, new NavigationState(hits, 1, -1));
		show(7, new NavigationState(hits, 4, 39));
		assertEquals(first, pageText());
	}

	@Test
	void theDataPanelShownAgainInAltModeHasNoRowsAndNoSelection() throws Exception {
		show(0, null);
		RowAction build = new RowAction(null, AppContext.getDocument().getRows().get(4));
		// View 5 is the data panel for the Build row; its first table holds two points.
		show(5, build);
		JTable points = TestApp.all(ChartController.getInstance(), JTable.class).get(0);
		assertEquals(2, points.getRowCount());
		SwingUtilities.invokeAndWait(() -> points.setRowSelectionInterval(1, 1));
		// altMode is static, so the finally block resets it before any other test can see it.
		ChartController.altMode = true;
		try {
			show(5, build);
		} finally {
			ChartController.altMode = false;
		}
		assertEquals(-1, points.getSelectedRow());
	}

	@Test
	void theHistoryListsTheOpenedFile() throws Exception {
		show(9, null);
		assertSame(AppContext.historyView.getComponent(), AppContext.splitPane.getTopComponent());
		JList list = (JList) AppContext.historyView.getFocusTarget();
		// The file opened at start is the first entry in the history.
		assertEquals(sample.getPath(), list.getModel().getElementAt(0));
	}

	@Test
	void theSummaryViewHasAnItemForEachRowOfTheDocument() throws Exception {
		show(10, null);
		RibbonContext items = AppContext.summaryView.getTable();
		// the project row and Design have rows below them
		assertEquals(6, items.getComponentCount());
		assertTrue(items.getComponent(0) instanceof InfoPanel);
		assertTrue(items.getComponent(1) instanceof InfoPanel);
		assertTrue(items.getComponent(2) instanceof PolygonButton);
	}

	@Test
	void aClickOnTheNameOfASubProjectRowOpensTheMemberFileBelowIt(@TempDir Path dir) throws Exception {
		// a second schedule whose Handover stands for the test schedule
		Path master = dir.resolve("master.xml");
		// SubprojectName gives only a file name, so the member copy is placed in the same folder
		// as master.
		Files.copy(sample.toPath(), dir.resolve(sample.getName()));
		// The sub-project tags are inserted right after Handover's name, leaving the rest of the
		// schedule as it was.
		Files.writeString(master, Files.readString(sample.toPath()).replace("<Name>Handover</Name>",
				"<Name>Handover</Name><IsSubproject>1</IsSubproject><SubprojectName>" + sample.getName() + "</SubprojectName>"));
		try {
			open(master.toFile());
			AppState tab = AppContext.getFirstTab();
			FilterDataSource rows = tab.getModel();
			// Row 4 is Handover; a press on its name cell loads the member schedule and inserts
			// its five rows below it, ten rows in all.
			press(tab.getTable(), 4, viewColumn(1), 0);
			assertEquals(List.of("Design", "Sketches", "Review", "Build", "Handover",
					"Design", "Sketches", "Review", "Build", "Handover"), column(tab.getTable(), 1));
			assertEquals(2, rows.getRow(rows.viewToModel(5)).getValue(8));
			assertTrue(AppContext.isAlreadyOpen(rows.getRow(rows.viewToModel(4))));
		} finally {
			// Reopening the sample keeps the later tests on the test schedule.
			open(sample);
		}
	}

	@Test
	void theCopyKeyPutsABlockOfCellsOnTheClipboardAsTabSeparatedTextAndAScatteredSelectionNothing() throws Exception {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		show(3, null);
		CopyableTable cells = (CopyableTable) AppContext.tableView.getTable();
		SwingUtilities.invokeAndWait(() -> {
			// A plain change selects one cell, and the extending one stretches it to a block of
			// rows 0 to 2 and columns 0 to 1.
			cells.changeSelection(0, 0, false, false);
			cells.changeSelection(2, 1, false, true);
			copyKey(cells);
		});
		// Each row becomes its cells joined by tabs and ends with a newline, the last row too.
		assertEquals("1\tAnna\n2\tSketches\n4\tBuild\n", clipboard.getData(DataFlavor.stringFlavor));
		show(2, null);
		ListTable list = (ListTable) AppContext.listView.getTable();
		SwingUtilities.invokeAndWait(() -> {
			// the dates are left empty
			list.changeSelection(4, 1, false, false);
			list.changeSelection(5, 2, false, true);
			copyKey(list);
		});
		assertEquals("Review\t\nBuild\t\n", clipboard.getData(DataFlavor.stringFlavor));
		SwingUtilities.invokeAndWait(() -> {
			clipboard.setContents(new StringSelection("kept"), null);
			// The toggling change adds row 2 to row 0 and leaves row 1 out, so the selection is
			// not one block and the copy key leaves the clipboard as it was.
			list.changeSelection(0, 1, false, false);
			list.changeSelection(2, 1, true, false);
			copyKey(list);
		});
		assertEquals("kept", clipboard.getData(DataFlavor.stringFlavor));
	}

	@Test
	void theCopyKeyAfterAClickLeavesTheClipboardAsItWas() throws Exception {
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		SwingUtilities.invokeAndWait(() -> clipboard.setContents(new StringSelection("kept"), null));
		// Both the table view and the list view are checked for the same behaviour.
		for (int view : new int[] { 3, 2 }) {
			show(view, null);
			JTable table = view == 3 ? AppContext.tableView.getTable() : AppContext.listView.getTable();
			// Press dispatches only the press, so the release follows inside the same event-thread
			// task as the copy key.
			press(table, 1, 1, 0);
			Rectangle cell = table.getCellRect(1, 1, true);
			SwingUtilities.invokeAndWait(() -> {
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0,
						cell.x + 5, cell.y + 5, 1, false, MouseEvent.BUTTON1));
				copyKey(table);
			});
			assertEquals("kept", clipboard.getData(DataFlavor.stringFlavor));
		}
	}

	@Test
	void theDebugInfoWindowShowsTheFirstTabsState() throws Exception {
		// The frame must be built on the event thread, and the array carries it out of the lambda.
		InfoFrame[] frame = new InfoFrame[1];
		SwingUtilities.invokeAndWait(() -> frame[0] = new InfoFrame());
		try {
			assertEquals(AppContext.getFirstTab().getModel().toDebugString() + "\n", frame[0].textArea.getText());
		} finally {
			// Disposed in finally so the window is not left open for the other tests.
			SwingUtilities.invokeAndWait(frame[0]::dispose);
		}
	}

	@Test
	void theTimeScaleHeaderAboveTheTabDrawsALineEachWeekAndEachDayOfItsRows() throws Exception {
		TimeScaleHeader header = (TimeScaleHeader) find(AppContext.getFirstTab().getComponent(), TimeScaleHeader.class);
		// 4 March 8:00 to 12 March 17:00 at 15 pixels a day
		assertEquals(125, header.getPreferredSize().width);
		header.setSize(200, 30);
		BufferedImage image = new BufferedImage(200, 30, BufferedImage.TYPE_INT_RGB);
		header.paint(image.getGraphics());
		int grid = header.gridColor.getRGB();
		// 105 is seven days of 15 pixels in the upper band, and 15 is one day in the lower band;
		// 50 lies between week lines.
		assertEquals(grid, image.getRGB(105, 5));
		assertEquals(grid, image.getRGB(15, 25));
		assertTrue(image.getRGB(50, 5) != grid);
	}

	private static void show(int view, Object arg) throws Exception {
		// switchView runs on the event thread, and this waits until it has returned.
		SwingUtilities.invokeAndWait(() -> AppContext.switchView(view, arg));
	}

	/** Opens a file as the file menu's recent files do, once the load before has let go */
	private static void open(File file) throws Exception {
		// A load still holding the permit would clash with a new one, so the path is set only once
		// the permit is free.
		TestApp.waitFor(() -> AppContext.instance.loadPermit.availablePermits() > 0);
		AppContext.setCurrentPath(file.getPath());
		AppContext.instance.startLoading();
		TestApp.waitForLoad(file.getName());
	}

	private static String pageText() throws Exception {
		SessionState page = (SessionState) find(AppContext.detailView.getComponent(), SessionState.class);
		// The whole text of the page's document, so checks can look for a name anywhere in it.
		return page.getDocument().getText(0, page.getDocument().getLength());
	}

	private static List<Object> column(JTable table, int column) {
		List<Object> values = new ArrayList<Object>();
		// Row indices go straight to the model, so the values follow model order, as many as the
		// table has rows.
		for (int row = 0; row < table.getRowCount(); row++) {
			values.add(table.getModel().getValueAt(row, column));
		}
		return values;
	}

	private static int viewColumn(int column) {
		// Converts a model column index to its position in the first tab's table as currently laid
		// out.
		return AppContext.getFirstTab().getTable().convertColumnIndexToView(column);
	}

	private static Component cell(int row, int column) throws Exception {
		ResultTable table = AppContext.getFirstTab().getTable();
		Component[] cell = new Component[1];
		// prepareRenderer gives the component that would paint the cell, with the table's own
		// settings applied, and it runs on the event thread.
		SwingUtilities.invokeAndWait(() -> cell[0] = table.prepareRenderer(
				table.getCellRenderer(row, viewColumn(column)), row, viewColumn(column)));
		return cell[0];
	}

	private static void copyKey(JTable table) {
		// Ctrl+C is dispatched straight to the table; callers run this on the event thread.
		table.dispatchEvent(new KeyEvent(table, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_C, KeyEvent.CHAR_UNDEFINED));
	}

	private static void press(JTable table, int row, int column, int modifiers) throws Exception {
		// The press lands 5 pixels inside the cell, and the given modifiers are combined with the
		// left button's mask.
		Rectangle cell = table.getCellRect(row, column, true);
		SwingUtilities.invokeAndWait(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED,
				System.currentTimeMillis(), modifiers | InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1,
				false, MouseEvent.BUTTON1)));
	}

	private static List<AbstractButton> buttons(Container container) {
		List<AbstractButton> buttons = new ArrayList<AbstractButton>();
		// Buttons are not searched further, and other containers are searched depth-first in
		// component order.
		for (Component child : container.getComponents()) {
			if (child instanceof AbstractButton) {
				buttons.add((AbstractButton) child);
			} else if (child instanceof Container) {
				buttons.addAll(buttons((Container) child));
			}
		}
		return buttons;
	}

	private static Component find(Container container, Class<?> type) {
		for (Component child : container.getComponents()) {
			// The first match wins, searching each child's subtree before moving on to its next
			// sibling; null means no component of the type was found.
			Component found = type.isInstance(child) ? child
					: child instanceof Container ? find((Container) child, type) : null;
			if (null != found) {
				return found;
			}
		}
		return null;
	}
}
