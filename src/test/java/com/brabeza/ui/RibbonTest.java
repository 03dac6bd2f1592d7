/*
 * Drives the ribbon window of one running program through its buttons, combos, radios and window
 * controls, and checks the state each reaches. A single start builds the program on a sample
 * schedule and keeps the frame, the ribbon and its main band in static fields that every test
 * reads, so the order annotations make each test find the state the earlier ones left, with the
 * exits at the end. Clicks and selections run on the event dispatch thread through invokeAndWait,
 * so each assertion sees the change finished. A Robot moves the real mouse for the double click
 * and the drags on the title and the edge.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.InputEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.security.Permission;
import java.util.Arrays;
import java.util.Date;
import java.util.TimerTask;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.Item;

/**
 * The ribbon window on one running program: the tests share it, so they run in order
 * (the zoom buttons are live only until the first change of view; the exit comes last).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RibbonTest {

	/**
	 * The program's frame, as TestApp.start returns it; most tests check its cursor, extended
	 * state or bounds.
	 */
	static JFrameRibbonTest app;
	static RibbonBar ribbon;
	/**
	 * The ribbon's main tab cast to its filter band, which holds the zoom buttons, the filter
	 * combos and the display radios; the cast fails at start if the main tab is another kind of
	 * panel.
	 */
	static RibbonFilterPanel band;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		// Starts the program once on a sample schedule written into the temporary folder; the
		// ribbon is read from JFrameRibbonTest's static field only after this start.
		app = TestApp.start(TestApp.sample(dir).getPath());
		ribbon = JFrameRibbonTest.ribbon;
		band = (RibbonFilterPanel) ribbon.mainTab;
	}

	static void click(AbstractButton button) throws Exception {
		// Clicks on the event dispatch thread and returns only after the click's listeners have
		// run, so the next assertion sees their effect.
		SwingUtilities.invokeAndWait(button::doClick);
	}

	static JButton appMenuButton() {
		Container top = ribbon.getTopBar();
		// The application menu button is the first component of the bar in the west of the top
		// bar's BorderLayout; if that layout changes, this lookup fails with a cast or index
		// error.
		Container bar = (Container) ((BorderLayout) top.getLayout()).getLayoutComponent(BorderLayout.WEST);
		return (JButton) bar.getComponent(0);
	}

	@Test
	@Order(1)
	void theZoomButtonsShowAndHideTheBusyCursor() throws Exception {
		click(band.zoomInButton);
		// The wait cursor must still be set after the zoom in click has returned, and zoom out
		// must bring back the default one.
		assertEquals(Cursor.WAIT_CURSOR, app.getCursor().getType());
		click(band.zoomOutButton);
		assertEquals(Cursor.DEFAULT_CURSOR, app.getCursor().getType());
	}

	@Test
	@Order(2)
	void theApplicationMenuOpensAndItsRecentFileEntryOpensTheFileAgain() throws Exception {
		click(appMenuButton());
		assertTrue(ribbon.fileMenu.isShowing());
		// The menu is opened first so that its entry for the first recent file can be found among
		// its components by that entry's text.
		String path = AppContext.getMenuBuilder().recentItems[0].getText();
		JButton entry = (JButton) Arrays.stream(ribbon.fileMenu.getComponents())
				.filter(c -> c instanceof JButton && path.equals(((JButton) c).getText())).findFirst().get();
		Item before = AppContext.getDocument();
		// The title is cleared before the click, so a title that shows the file name again can
		// come only from the reopen that waitForLoad waits for.
		SwingUtilities.invokeAndWait(() -> app.setTitle(""));
		click(entry);
		TestApp.waitForLoad(new File(path).getName());
		// A new document object shows that the file was read again rather than kept; choosing the
		// entry also closes the menu.
		assertNotSame(before, AppContext.getDocument());
		assertFalse(ribbon.fileMenu.isShowing());
	}

	static void select(JComboBox<?> combo, int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(index));
	}

	@Test
	@Order(3)
	void theBandsCombosFilterTheShownTab() throws Exception {
		AppState tab = (AppState) AppContext.currentView.getActiveItem();
		JTable table = tab.getTable();
		// The counts below hold for the sample schedule's five rows: 3 at the first outline level,
		// none dated today, and 2 with the first resource.
		select(band.outlineLevelCombo, 2);	// the first outline level
		assertEquals(3, table.getRowCount());
		select(band.outlineLevelCombo, 0);
		select(band.dateCombo, 1);	// today: the schedule is of 2024
		assertEquals(0, table.getRowCount());
		select(band.dateCombo, 0);
		select(band.resourceCombo, 1);	// the first resource
		assertEquals(2, table.getRowCount());
		// with the include check the other rows stay (the matching ones are marked)
		click(band.includeCheck);
		assertTrue(tab.getFilter().isFlagged());
		assertEquals(5, table.getRowCount());
		click(band.includeCheck);
		assertEquals(2, table.getRowCount());
		// Each combo is set back to index 0 before the next one is tried, so the filters do not
		// add up; with all of them at 0, the five rows are back.
		select(band.resourceCombo, 0);
		assertEquals(5, table.getRowCount());
		// the texts of the object-type combo are blank: it filters nothing, the tab's combo follows it
		select(band.objectTypeCombo, 2);
		assertEquals(2, tab.getFilter().getTypeCombo(true).getSelectedIndex());
		select(band.objectTypeCombo, 0);
	}

	@Test
	@Order(4)
	void theWindowButtonsAndADoubleClickOnTheTitleMinimiseAndMaximiseTheWindow() throws Exception {
		// The first window button minimises the frame; the frame is set back to normal before the
		// maximise button is tried.
		click((JButton) ribbon.windowButtonsPanel.getComponent(0));
		assertEquals(JFrame.ICONIFIED, app.getExtendedState());
		SwingUtilities.invokeAndWait(() -> app.setExtendedState(JFrame.NORMAL));
		// without a window manager (xvfb) a frame cannot be maximised: the program's own
		// setExtendedState still keeps the maximised bounds within the screen
		Rectangle screen = app.getGraphicsConfiguration().getBounds();
		click((JButton) ribbon.windowButtonsPanel.getComponent(1));
		// The maximise is checked through maximised bounds that lie within the screen, not through
		// the extended state; clearing them afterwards means the wait below succeeds only once the
		// double click sets them again.
		assertTrue(screen.contains(app.getMaximizedBounds()));
		SwingUtilities.invokeAndWait(() -> app.setMaximizedBounds(null));
		Robot robot = new Robot();
		robot.mouseMove(title().x, title().y);
		// Two press and release pairs at one point make the double click on the caption.
		for (int i = 0; i < 2; i++) {
			robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
			robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		}
		TestApp.waitFor(() -> null != app.getMaximizedBounds());
	}

	/** A point of the caption, on the ribbon's top bar */
	static Point title() {
		Point p = ribbon.getTopBar().getLocationOnScreen();
		// The point is a fixed offset of 400 across and 20 down from the top bar's corner, and
		// both the double click and the title drag use it.
		return new Point(p.x + 400, p.y + 20);
	}

	@Test
	@Order(5)
	void draggingTheTitleMovesAndTheEdgeResizesTheWindowAndTheBoundsAreKept() throws Exception {
		// A known start of 100, 80 with a size of 900 by 600 lets the results be worked out: the
		// title drag of 50, 30 should leave the frame at 150, 110.
		SwingUtilities.invokeAndWait(() -> app.setBounds(100, 80, 900, 600));
		TestApp.waitFor(() -> app.getLocationOnScreen().equals(new Point(100, 80)));
		Robot robot = new Robot();
		robot.setAutoDelay(10);
		drag(robot, title(), 50, 30);
		TestApp.waitFor(() -> app.getX() == 150 && app.getY() == 110);
		assertEquals(150.0, Preferences.windowX().getValue());
		assertEquals(110.0, Preferences.windowY().getValue());
		// This drag starts 2 pixels inside the bottom right corner of the moved frame, at 1048,
		// 708, and shrinks the frame by 100 and 50 to 800 by 550; Preferences must hold the bounds
		// as doubles.
		drag(robot, new Point(150 + 900 - 2, 110 + 600 - 2), -100, -50);
		TestApp.waitFor(() -> app.getWidth() == 800 && app.getHeight() == 550);
		assertEquals(800.0, Preferences.windowWidth().getValue());
		assertEquals(550.0, Preferences.windowHeight().getValue());
	}

	/**
	 * Presses at the start point, moves in ten steps to the end and then releases; waitForIdle
	 * lets the press and the release follow the events before them. With a dx of -100 the steps
	 * are -10, -20 and so on to -100, because the integer division truncates toward zero.
	 */
	static void drag(Robot robot, Point from, int dx, int dy) {
		robot.mouseMove(from.x, from.y);
		robot.waitForIdle();
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for (int i = 1; i <= 10; i++) {
			robot.mouseMove(from.x + dx * i / 10, from.y + dy * i / 10);
		}
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		robot.waitForIdle();
	}

	@Test
	@Order(6)
	void theDisplayModeRadiosChooseWhetherDetailsOpenBelowTheView() throws Exception {
		// The split mode radio must also select the matching menu item; the view caption button
		// then turns the mode off and selects the view radio.
		click(band.modeRadio);
		assertTrue(AppContext.isSplitMode());
		assertTrue(AppContext.getMenuBuilder().splitModeItem.isSelected());
		click(band.viewCaptionButton);
		assertFalse(AppContext.isSplitMode());
		assertTrue(band.viewRadio.isSelected());
		// the relation display keeps the position chosen, though its texts are blank
		select(band.relationDisplayCombo, 2);
		assertEquals(2, band.relationDisplayCombo.getSelectedIndex());
	}

	@Test
	@Order(7)
	void theReportBarsRadiosAndGridCheckChangeTheReportTimeline() throws Exception {
		click(band.reportViewButton);
		// The portrait and landscape radios are tried only once the report view shows them.
		assertTrue(ribbon.portraitRadio.isShowing());
		TimelinePanel timeline = (TimelinePanel) AppContext.reportView.getComponent(0);
		click(ribbon.portraitRadio);
		// Portrait puts the timeline's origin at 100 pixels across, and landscape puts it at 60.
		assertEquals(100, timeline.getOrigin().x);
		click(ribbon.landscapeRadio);
		assertEquals(60, timeline.getOrigin().x);
		// the grid check shows or hides the mark of today's date
		Date now = new Date();
		// A range from five days before now to five days after it (86400000 ms a day) puts today
		// inside the timeline, so the mark of today can be drawn.
		ReportState.getInstance().setDateRange(new Date(now.getTime() - 86400000L * 5), new Date(now.getTime() + 86400000L * 5));
		int[] shown = pixels(timeline);
		click(ribbon.gridCheckBox);
		assertFalse(Arrays.equals(shown, pixels(timeline)));
		click(ribbon.gridCheckBox);
		// The second click must bring back the first picture exactly, pixel for pixel.
		assertTrue(Arrays.equals(shown, pixels(timeline)));
	}

	static int[] pixels(Component c) throws Exception {
		// Paints the component on the EDT into an RGB image of its own size and returns all the
		// pixels row by row, for comparing two paintings.
		BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> c.paint(image.getGraphics()));
		return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
	}

	/** Stops System.exit while the exits run (Java 17; a later Java refuses it: the test is skipped) */
	static class NoExit extends SecurityManager {
		/**
		 * Allows every permission other than exit, so that installing this manager changes nothing
		 * else, including the later call that removes it.
		 */
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			// Turns any exit into an exception whose message carries the status, which assertExits
			// reads.
			throw new SecurityException("exit " + status);
		}
	}

	static void assertExits(Runnable action) {
		// invokeAndWait wraps the SecurityException that the exit throws on the EDT, so the check
		// reads the message of its cause.
		Exception e = assertThrows(Exception.class, () -> SwingUtilities.invokeAndWait(action));
		assertEquals("exit 0", e.getCause().getMessage());
	}

	@Test
	@Order(8)
	@SuppressWarnings("removal")
	void theCloseBoxTheMenusExitAndTheWindowsCloseButtonEndTheProgram() throws Exception {
		try {
			// A Java that refuses to set a security manager throws UnsupportedOperationException,
			// and the test is then aborted rather than failed.
			System.setSecurityManager(new NoExit());
		} catch (UnsupportedOperationException e) {
			Assumptions.abort("System.exit cannot be stopped in this Java");
		}
		try {
			// a window manager's close box: the window listener frees the timer before the exit
			assertExits(() -> app.dispatchEvent(new WindowEvent(app, WindowEvent.WINDOW_CLOSING)));
			// schedule on a cancelled java.util.Timer throws IllegalStateException, so this shows
			// that the close freed the timer.
			assertThrows(IllegalStateException.class, () -> AppContext.scheduler.schedule(new TimerTask() {
				public void run() {
				}
			}, 1));
			// the application menu's exit entry (the one below the recent files) stops the program first
			JButton exit = (JButton) Arrays.stream(ribbon.fileMenu.getComponents())
					.filter(c -> c instanceof JButton && c.getY() == 300).findFirst().get();
			assertExits(exit::doClick);
			// After this exit the program must report that it is no longer running.
			assertFalse(app.isRunning());
			// The third window button must also end the program with status 0.
			assertExits(((JButton) ribbon.windowButtonsPanel.getComponent(2))::doClick);
		} finally {
			// The manager is removed in every case, so later code in the same JVM can exit
			// normally.
			System.setSecurityManager(null);
		}
	}
}
