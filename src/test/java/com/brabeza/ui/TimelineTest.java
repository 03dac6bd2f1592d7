package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Vector;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.ActionRow;

/**
 * The report (view 11): its timeline records what it draws in a DrawingList. The sample runs from
 * 4 to 12 March; its tasks 1 Design and 3 Review end on the 7th, 2 Sketches on the 5th, 4 Build on
 * the 12th.
 */
class TimelineTest {

	private static TimelinePanel timeline;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		TestApp.start(TestApp.sample(dir).getPath());
		SwingUtilities.invokeAndWait(() -> AppContext.switchView(11, null));
		timeline = (TimelinePanel) AppContext.reportView.getComponent(0);
	}

	@Test
	void eachChosenTaskHasALabelAndABarAtTheTickOfItsDate() throws Exception {
		List<DrawOp> ops = report(2, 3, 4);
		DrawRectOp axis = axis(ops);
		// the ticks, one a day
		List<DrawEllipseOp> ticks = ticks(ops);
		assertEquals(9, ticks.size());
		assertTrue(axis.x <= ticks.get(0).x1 && ticks.get(8).x1 <= axis.x + axis.width);
		String[] names = {"Sketches", "Review", "Build"};
		int[] days = {1, 3, 8};
		for (int i = 0; i < 3; i++) {
			int label = label(ops, names[i]);
			DrawEllipseOp bar = (DrawEllipseOp) ops.get(label - 1);
			assertEquals(ticks.get(days[i]).x1, bar.x1, 1);
			assertEquals(axis.y, bar.y1);
		}
	}

	@Test
	void aTaskTooCloseToALabelGetsAMarkerThatFindsIt() throws Exception {
		List<DrawOp> ops = report(1, 2, 3, 4);
		assertTrue(label(ops, "Design") > 0);
		assertEquals(-1, label(ops, "Review"));
		DrawImageOp marker = (DrawImageOp) ops.stream().filter(op -> op instanceof DrawImageOp).findFirst().get();
		assertTrue(timeline.getToolTipText(at((int) marker.x + 1, (int) marker.y + 1)).contains("Review"));
		assertNull(timeline.getToolTipText(at(0, 0)));
	}

	@Test
	void landscapeLabelsSlantAndPortraitLabelsStandUpright() throws Exception {
		List<DrawOp> ops = report(2);
		assertEquals(Math.toRadians(-70), ((DrawTextOp) ops.get(label(ops, "Sketches"))).angle, 1e-9);
		try {
			click(JFrameRibbonTest.ribbon.portraitRadio);
			ops = report(2);
			assertEquals(-1, label(ops, "Sketches"));
			assertTrue(ops.stream().anyMatch(op -> op instanceof DrawStringClippedOp
					&& "Sketches".equals(((DrawStringClippedOp) op).str)));
		} finally {
			click(JFrameRibbonTest.ribbon.landscapeRadio);
		}
	}

	@Test
	void theGridCheckHidesAndShowsTheMarkOfToday() throws Exception {
		// a range from ten days before today to ten days after
		long now = new Date().getTime();
		SwingUtilities.invokeAndWait(() -> ReportState.getInstance().setDateRange(
				new Date(now - 864000000L), new Date(now + 864000000L)));
		try {
			assertTrue(markedToday(report()));
			click(JFrameRibbonTest.ribbon.gridCheckBox);
			assertFalse(markedToday(report()));
			click(JFrameRibbonTest.ribbon.gridCheckBox);
			assertTrue(markedToday(report()));
		} finally {
			documentRange();
		}
	}

	@Test
	void aRangeWithinADayOrOfWeeklyTicksOverTheNewYearKeepsItsTicksAndBarsOnTheAxis() throws Exception {
		try {
			// the day when task 3 Review ends
			range(new GregorianCalendar(2024, 2, 7, 8, 0), 0);
			List<DrawOp> ops = report(3);
			assertTicksOnTheAxis(ops);
			assertEquals(ticks(ops).get(0).x1, ((DrawEllipseOp) ops.get(label(ops, "Review") - 1)).x1, 1);
			// about five days a tick: a week between ticks, from December to the spring
			range(new GregorianCalendar(2024, 11, 2), 5 * timeline.getWidth() / timeline.getFontMetrics(timeline.getFont()).getHeight());
			assertTicksOnTheAxis(report());
		} finally {
			documentRange();
		}
	}

	/** The report's range from the start given to so many days and nine hours after it */
	private static void range(Calendar start, int days) throws Exception {
		Date first = start.getTime();
		start.add(Calendar.DAY_OF_YEAR, days);
		start.add(Calendar.HOUR_OF_DAY, 9);
		SwingUtilities.invokeAndWait(() -> ReportState.getInstance().setDateRange(first, start.getTime()));
	}

	private static void assertTicksOnTheAxis(List<DrawOp> ops) {
		DrawRectOp axis = axis(ops);
		List<DrawEllipseOp> ticks = ticks(ops);
		for (int i = 0; i < ticks.size(); i++) {
			assertTrue(axis.x <= ticks.get(i).x1 && ticks.get(i).x1 <= axis.x + axis.width);
			assertTrue(0 == i || ticks.get(i - 1).x1 <= ticks.get(i).x1);
		}
	}

	/** The range of the report as the document gives it */
	private static void documentRange() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			try {
				AppContext.reportView.update(AppContext.getDocument());
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
	}

	/** Chooses the tasks of the given ids for the report, paints it and gives what it drew */
	private static List<DrawOp> report(int... ids) throws Exception {
		Vector<ActionRow> rows = new Vector<ActionRow>();
		for (ActionRow row : AppContext.getDocument().getRows()) {
			if (IntStream.of(ids).anyMatch(id -> id == row.getId())) {
				rows.add(row);
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			ReportState.getInstance().saveSelection(rows, true);
			timeline.paint(new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
		});
		Field drawer = TimelinePanel.class.getDeclaredField("drawer");
		drawer.setAccessible(true);
		return new ArrayList<DrawOp>((DrawingList) drawer.get(timeline));
	}

	private static DrawRectOp axis(List<DrawOp> ops) {
		return (DrawRectOp) ops.stream().filter(op -> op instanceof DrawRectOp).findFirst().get();
	}

	/** The ticks, drawn before the axis */
	private static List<DrawEllipseOp> ticks(List<DrawOp> ops) {
		List<DrawEllipseOp> ticks = new ArrayList<DrawEllipseOp>();
		ops.subList(0, ops.indexOf(axis(ops))).stream().filter(op -> op instanceof DrawEllipseOp)
				.forEach(op -> ticks.add((DrawEllipseOp) op));
		return ticks;
	}

	/** The position of the slanted label of a task, or -1 */
	private static int label(List<DrawOp> ops, String name) {
		return IntStream.range(0, ops.size()).filter(i -> ops.get(i) instanceof DrawTextOp
				&& name.equals(((DrawTextOp) ops.get(i)).str)).findFirst().orElse(-1);
	}

	/** Whether a red line marks today */
	private static boolean markedToday(List<DrawOp> ops) {
		return IntStream.range(0, ops.size() - 1).anyMatch(i -> ops.get(i) instanceof SetColorOp
				&& Color.red.equals(((SetColorOp) ops.get(i)).col) && ops.get(i + 1) instanceof DrawEllipseOp);
	}

	private static MouseEvent at(int x, int y) {
		return new MouseEvent(timeline, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false);
	}

	private static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}
}
