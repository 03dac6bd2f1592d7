/*
 * Checks which rows the first document tab keeps as filters are chosen in the ribbon band, the
 * tool bar or the date panel. Row ids are read through the model's view-to-model mapping. The tab,
 * its tool bar and the band are looked up once after start and shared by all tests. defaultFilter
 * resets the tool bar after each test, so every test starts from all five rows. Combos are set
 * with invokeAndWait. A choice that opens the modal range selector is set with invokeLater
 * instead, so the test thread can find and close that dialog.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.ActionRow;
import com.brabeza.DefaultFilterParser;
import com.brabeza.Item;

/**
 * The filters of the first document tab: its tool bar, the ribbon band that mirrors it,
 * the date windows and the date panel (view 6). The sample's tasks: 1 Design (level 1, 4 to 7
 * March), 2 Sketches (level 2, Anna, 4 to 5), 3 Review (level 2, Ben, the 7th), 4 Build (level 1,
 * Anna and Ben, 8 to 12), 5 Handover (level 1, the 12th); weeks start on Monday. The combos are
 * chosen by position, as their texts are hidden.
 */
class FiltersTest {

	private static AppState tab;
	private static FilterToolBar toolBar;
	private static RibbonFilterPanel band;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		TestApp.start(TestApp.sample(dir).getPath());
		tab = AppContext.getFirstTab();
		toolBar = tab.getToolBar();
		// The ribbon's current panel is taken as the filter band. Its combos are checked below to
		// keep the tool bar's combos in step.
		band = (RibbonFilterPanel) JFrameRibbonTest.ribbon.currentPanel;
	}

	@AfterEach
	void defaultFilter() throws Exception {
		// Without the reset, the filters set by one test would stay in the shared app for the next
		// one.
		SwingUtilities.invokeAndWait(toolBar::reset);
	}

	@Test
	void anOutlineLevelChosenInTheBandKeepsTheRowsOfThatLevel() throws Exception {
		// any, none, then the levels 1 and 2
		assertEquals(4, band.outlineLevelCombo.getItemCount());
		// Index 3 is level 2, so only Sketches and Review, ids 2 and 3, stay.
		choose(band.outlineLevelCombo, 3);
		// The tool bar's level combo follows the band's choice.
		assertEquals(3, toolBar.getLevelCombo(true).getSelectedIndex());
		assertEquals(List.of(2, 3), shown());
	}

	@Test
	void aResourceKeepsTheRowsAssignedToItAndAGroupThoseOfItsResources() throws Exception {
		// any, Anna, Ben, then the groups Build team (Ben) and Design team (Anna)
		assertEquals(5, band.resourceCombo.getItemCount());
		// Index 1 is the first resource, assigned to Sketches and Build, ids 2 and 4.
		choose(band.resourceCombo, 1);
		assertEquals(1, toolBar.getResourceCombo(true).getSelectedIndex());
		assertEquals(List.of(2, 4), shown());
		// Index 3 is the first group. Its one resource is on Review and Build, ids 3 and 4.
		choose(band.resourceCombo, 3);
		assertEquals(List.of(3, 4), shown());
	}

	@Test
	void theIncludeCheckMarksTheMatchingRowsInsteadOfHidingThem() throws Exception {
		choose(band.outlineLevelCombo, 3);
		// With include on, every row is shown again and the matching rows are coloured instead.
		SwingUtilities.invokeAndWait(band.includeCheck::doClick);
		assertEquals(List.of(1, 2, 3, 4, 5), shown());
		FilterDataSource model = tab.getModel();
		for (int row = 0; row < 5; row++) {
			// Model rows 1 and 2 are ids 2 and 3, the level 2 rows; the others have no colour.
			assertEquals(row == 1 || row == 2 ? Color.YELLOW : null, model.getRowColor(row));
		}
		SwingUtilities.invokeAndWait(band.includeCheck::doClick);
		assertEquals(List.of(2, 3), shown());
	}

	@Test
	void withRowsHiddenTheModelMapsTheShownRowsToTheirRows() throws Exception {
		// Index 2 is level 1: ids 1, 4 and 5.
		choose(band.outlineLevelCombo, 2);
		assertEquals(List.of(1, 4, 5), shown());
		FilterDataSource model = tab.getModel();
		// 5 is used as the row key, Handover's id. Its colour is then read through the shown
		// position 2, which maps to key 5.
		SwingUtilities.invokeAndWait(() -> model.setRowColor(5, Color.YELLOW));
		assertEquals(Color.YELLOW, model.getRowColor(2));
		assertEquals(5, model.getRowKey(2));
		// An index past the end is reported as not visible rather than failing.
		assertFalse(model.isRowVisible(99));
		// the first and the last row are hidden: the selection stays at either end
		choose(band.outlineLevelCombo, 3);
		// Index 4 is id 5 and index 0 is id 1. Only ids 2 and 3 are shown, so next and previous
		// return the selected row unchanged.
		model.setSelectedRow(4);
		assertEquals(5, model.nextRow().getId());
		model.setSelectedRow(0);
		assertEquals(1, model.previousRow().getId());
	}

	@Test
	void theWeekOfTheReferenceDateKeepsTheRowsStartingOrFinishingInIt() throws Exception {
		// a Sunday: its week began on Monday the 4th
		GregorianCalendar sunday = new GregorianCalendar(2024, 2, 10);
		// The week of Sunday the 10th runs from the 4th. Ids 1 to 4 start in it; Handover starts
		// on the 12th.
		SwingUtilities.invokeAndWait(() -> toolBar.setMarkerDate(FilterToolBar.DATE_STARTING_THIS_WEEK, sunday));
		assertEquals(List.of(1, 2, 3, 4), shown());
		// Ids 1, 2 and 3 finish by the 7th. Build finishes on the 12th, after the week.
		SwingUtilities.invokeAndWait(() -> toolBar.setMarkerDate(FilterToolBar.DATE_FINISHING_THIS_WEEK, sunday));
		assertEquals(List.of(1, 2, 3), shown());
	}

	@Test
	void thePastWeekIsAWindowBeforeNowAndAsksForNoRange() throws Exception {
		// position 8; its blank text equals the specific range's, which has no position.
		// The sample lies in 2024, before the past week.
		SwingUtilities.invokeLater(() -> band.dateCombo.setSelectedIndex(8));
		SwingUtilities.invokeAndWait(() -> { });
		Window dialog = showing(RangeSelector.class);
		if (null != dialog) {
			// Any range selector that appeared is hidden before the assertion fails, so it cannot
			// block later tests.
			SwingUtilities.invokeAndWait(() -> dialog.setVisible(false));
		}
		assertNull(dialog);
		assertEquals(List.of(), shown());
	}

	@Test
	void aCustomRangeLeftWithCancelKeepsThePreviousDateChoice() throws Exception {
		choose(band.outlineLevelCombo, 3);
		AtomicBoolean chosen = new AtomicBoolean();
		SwingUtilities.invokeLater(() -> {
			// Index 2 opens the range selector modally, so the flag is set only after
			// setSelectedIndex returns, once the dialog has closed.
			band.dateCombo.setSelectedIndex(2);
			chosen.set(true);
		});
		TestApp.waitFor(() -> null != showing(RangeSelector.class));
		// Button 1 of the range selector is Cancel.
		JButton cancel = TestApp.all(showing(RangeSelector.class), JButton.class).get(1);
		SwingUtilities.invokeAndWait(cancel::doClick);
		TestApp.waitFor(chosen::get);
		// The combo falls back to index 0. The level filter set before is still in force.
		assertEquals(0, band.dateCombo.getSelectedIndex());
		assertEquals(List.of(2, 3), shown());
	}

	@Test
	void theDefaultFilterKeepsEveryRow() throws Exception {
		choose(band.outlineLevelCombo, 2);
		choose(band.resourceCombo, 1);
		// Level 1 gives 1, 4 and 5. The resource gives 2 and 4. Starting in the week of the 6th
		// gives 1 to 4. Only id 4 is in all three.
		SwingUtilities.invokeAndWait(() -> toolBar.setMarkerDate(FilterToolBar.DATE_STARTING_THIS_WEEK, new GregorianCalendar(2024, 2, 6)));
		assertEquals(List.of(4), shown());
		SwingUtilities.invokeAndWait(toolBar::reset);
		assertEquals(List.of(1, 2, 3, 4, 5), shown());
		// After reset the tool bar reports no unsaved filter change, and each selected filter
		// string is the document's default.
		assertFalse(toolBar.isDirty());
		for (String filter : toolBar.getSelectedFilters()) {
			assertTrue(AppContext.getDocument().isDefaultFilter(filter));
		}
	}

	@Test
	void aFilterStringIsReadBackWithTheSameResult() throws Exception {
		choose(band.resourceCombo, 1);
		// The resource gives ids 2 and 4. Finishing in the week of the 6th gives 1, 2 and 3, so
		// only id 2 is left.
		SwingUtilities.invokeAndWait(() -> toolBar.setMarkerDate(FilterToolBar.DATE_FINISHING_THIS_WEEK, new GregorianCalendar(2024, 2, 6)));
		assertEquals(List.of(2), shown());
		Item document = AppContext.getDocument();
		FilterDataSource model = tab.getModel();
		// Each model row is tested against every selected filter string with AND. The result must
		// equal whether the tab shows the row, and both match methods must agree.
		for (int row = 0; row < model.countRows(); row++) {
			ActionRow actionRow = model.getRow(row);
			boolean exact = true;
			boolean any = true;
			for (String filter : toolBar.getSelectedFilters()) {
				assertTrue(document.isFilter(filter));
				exact &= document.matchesExact(actionRow, filter);
				any &= document.matchesIgnoringCase(actionRow, filter);
			}
			assertEquals(shown().contains(actionRow.getId()), exact);
			assertEquals(exact, any);
		}
		// texts: matchesIgnoringCase ignores their case, matchesExact does not
		String lowerCase = document.toFilterString(DefaultFilterParser.parse("anna"));
		// Model row 1's resource name starts with a capital, so the lower-case filter matches it
		// only when case is ignored.
		assertTrue(document.matchesIgnoringCase(model.getRow(1), lowerCase));
		assertFalse(document.matchesExact(model.getRow(1), lowerCase));
		assertFalse(document.isFilter("?"));
	}

	@Test
	void theDatePanelListsTheRowsStartingEndingAndInProgressInItsPeriod() throws Exception {
		// View 6 opens the date panel for the day of 7 March. Its three tables list starting,
		// ending and in-progress rows: Review starts that day, and Design and Review end and run
		// that day.
		SwingUtilities.invokeAndWait(() -> AppContext.switchView(6, new DateFilter(new GregorianCalendar(2024, 2, 7).getTime(), DateRange.DAY)));
		DatePanel panel = DatePanel.getInstance();
		List<ResultTable> tables = TestApp.all(panel, ResultTable.class);
		assertEquals(List.of(List.of(3), List.of(1, 3), List.of(1, 3)), shown(tables));
		JComboBox<?> period = TestApp.all(panel, JComboBox.class).get(0);
		// Period combo positions follow the DateRange ordinals.
		SwingUtilities.invokeAndWait(() -> period.setSelectedIndex(DateRange.WEEK.ordinal()));
		assertEquals(List.of(List.of(1, 2, 3, 4), List.of(1, 2, 3), List.of(1, 2, 3, 4)), shown(tables));
		// The date panel's filter leaves the main tab unchanged.
		assertEquals(List.of(1, 2, 3, 4, 5), shown());
		// the year of 16 December 2024 began on 1 January
		SwingUtilities.invokeAndWait(() -> AppContext.switchView(6, new DateFilter(new GregorianCalendar(2024, 11, 16).getTime(), DateRange.DAY)));
		SwingUtilities.invokeAndWait(() -> period.setSelectedIndex(DateRange.YEAR.ordinal()));
		// The year period covers all of 2024, so every task is listed as starting.
		assertEquals(List.of(1, 2, 3, 4, 5), shown(tables).get(0));
	}

	private static void choose(JComboBox<?> combo, int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(index));
	}

	/** The ids of the rows the tab shows */
	private static List<Integer> shown() {
		return shown(tab.getModel());
	}

	private static List<Integer> shown(FilterDataSource model) {
		List<Integer> ids = new ArrayList<Integer>();
		for (int row = 0; row < model.getRowCount(); row++) {
			// viewToModel turns a shown position into a model index, so the ids come out in
			// display order.
			ids.add(model.getRow(model.viewToModel(row)).getId());
		}
		return ids;
	}

	private static List<List<Integer>> shown(List<ResultTable> tables) {
		List<List<Integer>> ids = new ArrayList<List<Integer>>();
		for (ResultTable table : tables) {
			ids.add(shown(table.getDataModel()));
		}
		return ids;
	}

	/**
	 * Returns the first showing window of the type, or null, without waiting.
	 */
	private static Window showing(Class<? extends Window> type) {
		for (Window window : Window.getWindows()) {
			if (type.isInstance(window) && window.isShowing()) {
				return window;
			}
		}
		return null;
	}
}
