/*
 * Drives the program's dialogs through their Swing components in one running app and checks what
 * each one stores or returns after OK, Cancel or the close box. The sample plan and the settings
 * path are set up once in start, so all tests share one app and one Preferences state. A later
 * test can therefore see a value saved by an earlier one. Dialogs are shown with invokeLater
 * because a modal show blocks the event dispatch thread until the dialog closes. The test thread
 * then finds the dialog with TestApp.showing, edits fields through invokeAndWait, presses buttons
 * by their position in the dialog's button row and waits until the window stops showing before
 * reading results.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.ActionRow;

class DialogsTest {

	@TempDir
	static Path dir;

	@BeforeAll
	static void start() throws Exception {
		// The property below is set after start and before load, so the load, and each later load
		// in the tests, sees the path inside the temporary directory.
		TestApp.start(TestApp.sample(dir).getPath());
		// the settings file, as the program's environment names it
		System.getProperties().setProperty("", dir.resolve("settings").toString());
		// Tests call load again after each OK, so a value that was only kept in memory would not
		// pass their checks.
		Preferences.load();
	}

	@Test
	void aSettingSavedWithOkIsReadBackAndCancelLeavesIt() throws Exception {
		JDialog dialog = openSettings();
		// The first NumberField in the centre panel is the count setting, as the assertions on
		// countSetting below show.
		JTextField count = TestApp.all(center(dialog), NumberField.class).get(0);
		onEdt(() -> count.setText("7"));
		press(button(dialog, 1));
		closed(dialog);
		// Reloading from the file shows that OK wrote the value and did not only keep it in
		// memory.
		Preferences.load();
		assertEquals(7, Preferences.countSetting().getValue());

		dialog = openSettings();
		// The field object taken from the first showing is read again, so this expects the same
		// dialog instance to be reused with the saved 7 in it.
		assertEquals("7", count.getText());
		onEdt(() -> count.setText("9"));
		// Button 2 cancels, so the 9 must not reach the file and the reload still gives 7.
		press(button(dialog, 2));
		closed(dialog);
		Preferences.load();
		assertEquals(7, Preferences.countSetting().getValue());
	}

	@Test
	void theSettingsCloseBoxIsACancelAndTheDialogOpensAgain() throws Exception {
		JDialog dialog = openSettings();
		// Dispatching WINDOW_CLOSING on the event thread acts like a click on the close box,
		// without a native window manager.
		onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		closed(dialog);
		// 2 is the result that Cancel records, so the close box is checked to act as a Cancel.
		assertEquals(2, SettingsDialog.result);
		// Reopening and cancelling checks that the close box left the dialog usable. closed waits
		// on the earlier reference, which only works if the same instance is shown again.
		press(button(openSettings(), 2));
		closed(dialog);
	}

	@Test
	void theFieldsPageSavesTheTypedNameWhenNoneIsStoredAndLettersInTheLengthKeepTheStoredOne() throws Exception {
		// Page 3 opens the dialog on the page that holds the text settings. invokeLater keeps the
		// blocking modal show off this thread.
		SwingUtilities.invokeLater(() -> SettingsDialog.show(AppContext.instance, 3));
		JDialog dialog = TestApp.showing(SettingsDialog.class);
		// The text fields are taken in layout order: the name, a path and the length, matching
		// nameSetting and lengthSetting below.
		List<SettingTextField> fields = TestApp.all(center(dialog), SettingTextField.class);
		onEdt(() -> {
			fields.get(0).setText("Harriet Vane");
			fields.get(1).setText("/home/hv");
			fields.get(2).setText("abc");
		});
		press(button(dialog, 1));
		closed(dialog);
		assertEquals("Harriet Vane", Preferences.nameSetting().getValue());
		// The letters typed into the length field are not taken, so the stored length, 0 here,
		// stays.
		assertEquals(0, Preferences.lengthSetting().getValue());
	}

	@Test
	void theRowMenuShowsTheRowsValuePanelWhoseSubmitChoosesAModeAndResetGoesBack() throws Exception {
		ValuePanel panel = valuePanel();
		// Before any mode is chosen, the panel's form has no date field.
		assertTrue(TestApp.all(panel, DateField.class).isEmpty());
		// The first radio button picks a mode. Submit then switches the form to that mode, which
		// has one date field.
		onEdt(TestApp.all(panel, JRadioButton.class).get(0)::doClick);
		// Submit: the first button of the home form
		press(firstButton(panel));
		assertEquals(1, TestApp.all(panel, DateField.class).size());
		// Reset: the first button of a mode's form
		press(firstButton(panel));
		assertTrue(TestApp.all(panel, DateField.class).isEmpty());
		// The panel's window is disposed so that it cannot be found by TestApp.showing in a later
		// test.
		onEdt(() -> SwingUtilities.getWindowAncestor(panel).dispose());
	}

	@Test
	void theValuePanelsNoteIsAskedForInTheInputDialogWhoseCloseBoxIsACancel() throws Exception {
		ValuePanel panel = valuePanel();
		onEdt(TestApp.all(panel, JRadioButton.class).get(0)::doClick);
		press(firstButton(panel));
		// The toggle is found by its action type rather than by position among the panel's
		// buttons.
		JButton toggle = TestApp.all(panel, JButton.class).stream().filter(b -> b.getAction() instanceof ToggleAction)
				.findFirst().get();
		// invokeLater because turning the toggle on opens the modal InputDialog.
		SwingUtilities.invokeLater(toggle::doClick);
		JDialog dialog = TestApp.showing(InputDialog.class);
		// The spaces around the text check that the stored note is trimmed.
		onEdt(() -> TestApp.all(dialog.getContentPane(), JTextField.class).get(0).setText(" call the client "));
		press(button(dialog, 3));
		closed(dialog);
		assertEquals("call the client", TextStore.get());
		// off, then on again, and the close box: no note, not the earlier one
		onEdt(toggle::doClick);
		// Turning the toggle off opens no dialog and clears the note at once, so invokeAndWait is
		// enough here.
		assertEquals("", TextStore.get());
		SwingUtilities.invokeLater(toggle::doClick);
		TestApp.showing(InputDialog.class);
		// The dialog found by the first showing is closed here, so the same instance is expected
		// to be reused.
		onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		closed(dialog);
		assertEquals("", TextStore.get());
		onEdt(() -> SwingUtilities.getWindowAncestor(panel).dispose());
	}

	@Test
	void theProtectedInputDialogWarnsAfterAnUnprotectedShowingAndLogsNoPastedSecret() throws Exception {
		// Output of the ErrorReporter logger is collected in memory, so the test can check that
		// the clipboard text never reaches the log.
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
		Logger.getLogger(ErrorReporter.class.getName()).addHandler(handler);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection("s3cret-Pass"), null);
		// Holds the JLabel count of the centre panel: index 0 for the unprotected showing, index 1
		// for the protected one.
		int[] labels = new int[2];
		for (int i = 0; i < 2; i++) {
			// The first pass shows the dialog unprotected and the second protected, so the warning
			// can only come after an unprotected showing.
			boolean protect = 1 == i;
			SwingUtilities.invokeLater(() -> InputDialog.show(AppContext.instance, protect, false));
			JDialog dialog = TestApp.showing(InputDialog.class);
			labels[i] = TestApp.all(center(dialog), JLabel.class).size();
			// paste into the protected one, then Cancel
			if (protect) {
				press(button(dialog, 0));
			}
			press(button(dialog, 4));
			closed(dialog);
		}
		// StreamHandler buffers its output; without the flush the log could be empty and the check
		// below would pass without testing anything.
		handler.flush();
		// The protected showing has exactly one more label than the unprotected one: the warning.
		assertEquals(labels[0] + 1, labels[1]);
		assertFalse(log.toString().contains("s3cret-Pass"));
	}

	@Test
	void aBadNumberIsRefused() throws Exception {
		JDialog dialog = openSettings();
		JTextField count = TestApp.all(center(dialog), NumberField.class).get(0);
		onEdt(() -> {
			count.setText("500");
			count.selectAll();
			// replaceSelection goes through the field's input filter like typing does, so the
			// letter is refused and "500" stays.
			count.replaceSelection("x");
		});
		assertEquals("500", count.getText());
		press(button(dialog, 1));
		closed(dialog);
		// The saved value is 100, not 500, as if the count has a maximum of 100.
		assertEquals(100, Preferences.countSetting().getValue());

		dialog = openSettings();
		// The field object from the first showing is reused, so the same dialog instance is
		// expected again.
		onEdt(() -> count.setText(""));
		press(button(dialog, 1));
		closed(dialog);
		// An empty field is saved as 1, the low end of the count, as the high end was 100 above.
		assertEquals(1, Preferences.countSetting().getValue());
	}

	@Test
	void aChosenDateComesBackAndABadOneIsRefused() throws Exception {
		// the user's date pattern (the program's own patterns are hidden)
		Preferences.dateSetting().setValue("dd.MM.yyyy");
		// Shown with no owner and an empty starting text. invokeLater keeps the modal show off
		// this thread.
		SwingUtilities.invokeLater(() -> DateDialog.show(null, ""));
		JDialog dialog = TestApp.showing(DateDialog.class);
		JTextField field = TestApp.all(dialog.getContentPane(), JTextField.class).get(0);
		onEdt(() -> field.setText("no date"));
		// The default button is the one that Enter would press, so the dialog is confirmed without
		// knowing the button's position.
		press(dialog.getRootPane().getDefaultButton());
		// An unparseable text brings up a message. Dismissing it must leave the date dialog open
		// for a new try.
		dismiss(TestApp.showing(JOptionPane.class));
		assertTrue(dialog.isShowing());

		onEdt(() -> field.setText("05.03.2024"));
		press(dialog.getRootPane().getDefaultButton());
		closed(dialog);
		assertEquals(1, DateDialog.result);
		// The expected date is parsed with the same pattern, so the time of day and time zone
		// match: 5 March 2024 at midnight.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").parse("05.03.2024"), DateDialog.getDate());
		closeBoxOfNextShowing(() -> DateDialog.show(null, ""), DateDialog.class);
		assertEquals(2, DateDialog.result);
	}

	@Test
	void aValuePickedInTheValuePickerComesBack() throws Exception {
		FilterDataSource model = AppContext.getFirstTab().getModel();
		SwingUtilities.invokeLater(() -> ValuePickerDialog.show(model, 1));
		JDialog dialog = TestApp.showing(ValuePickerDialog.class);
		JComboBox<?> combo = TestApp.all(dialog.getContentPane(), JComboBox.class).get(0);
		// Picks the text of row 2, column 1 from the tab's model, the same column the picker was
		// opened for.
		onEdt(() -> combo.setSelectedItem(model.getValue(2, 1).toString()));
		// Button 0 confirms the pick and result becomes 1.
		press(button(dialog, 0));
		closed(dialog);
		assertEquals(1, ValuePickerDialog.result);
		assertEquals(model.getValue(2, 1).toString(), ValuePickerDialog.getSelectedValue());
		closeBoxOfNextShowing(() -> ValuePickerDialog.show(model, 1), ValuePickerDialog.class);
		assertEquals(2, ValuePickerDialog.result);
	}

	@Test
	void theTasksCheckedInTheSelectionDialogBecomeTheReportsSelectionAndInvertFlipsTheChecks() throws Exception {
		// The ribbon's items button opens the modal SelectionDialog, so it is clicked with
		// invokeLater.
		SwingUtilities.invokeLater(RibbonBar.itemsButton::doClick);
		JDialog dialog = TestApp.showing(SelectionDialog.class);
		JTable table = TestApp.all(dialog.getContentPane(), JTable.class).get(0);
		// Column 0 holds the checks. Checking row 2 selects the document's third row.
		onEdt(() -> table.setValueAt(true, 2, 0));
		press(button(dialog, 0));
		closed(dialog);
		ActionRow row = AppContext.getDocument().getRows().get(2);
		assertEquals(List.of(row), ReportState.getInstance().getRows());

		SwingUtilities.invokeLater(RibbonBar.itemsButton::doClick);
		JDialog again = TestApp.showing(SelectionDialog.class);
		JTable rows = TestApp.all(again.getContentPane(), JTable.class).get(0);
		// Reopening shows the check saved by the last OK.
		assertEquals(true, rows.getValueAt(2, 0));
		onEdt(() -> rows.setValueAt(true, 3, 0));
		// The fourth label beside the button row acts as the invert link.
		JLabel invert = TestApp.all((Container) button(again, 1).getParent(), JLabel.class).get(3);
		// A MOUSE_CLICKED event is sent straight to the label, as its listener reacts to clicks
		// and the label is not a button.
		onEdt(() -> invert.dispatchEvent(new MouseEvent(invert, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false)));
		// Before inverting, rows 2 and 3 are checked out of six. Flipping each row gives true,
		// true, false, false, true, true.
		assertEquals(List.of(true, true, false, false, true, true),
				IntStream.range(0, rows.getRowCount()).mapToObj(i -> rows.getValueAt(i, 0)).collect(Collectors.toList()));
		// Button 1 cancels, so the inversion and the new check on row 3 are discarded and the
		// selection stays the single row from before.
		press(button(again, 1));
		closed(again);
		assertEquals(List.of(row), ReportState.getInstance().getRows());
	}

	@Test
	void aBadDateIsRefusedInTheRangeSelectorAndTheFilterBarsDateDialogsCloseBoxIsACancel() throws Exception {
		// the user's separator: what is left of the hidden patterns, a text that parses
		Preferences.dateOrder().setValue("");
		Preferences.dateSeparator().setValue("/");
		// Rebuilds the date formats from the settings just set. The day string below is then today
		// in the rebuilt format, so it parses back.
		DateFormats.formatAll(new Date(), "");
		String day = DateFormats.getDateFormat().format(new Date());
		SwingUtilities.invokeLater(() -> RangeSelector.show(AppContext.instance));
		JDialog dialog = TestApp.showing(RangeSelector.class);
		List<JTextField> fields = TestApp.all(dialog.getContentPane(), JTextField.class);
		onEdt(() -> {
			fields.get(0).setText("no date");
			fields.get(1).setText("no date");
		});
		press(button(dialog, 0));
		dismiss(TestApp.showing(JOptionPane.class));
		assertTrue(dialog.isShowing());
		// After the refusal, the first field is cleared.
		assertEquals("", fields.get(0).getText());
		press(button(dialog, 1));
		closed(dialog);
		assertEquals(2, RangeSelector.getResult());

		// The fields list from the first showing is filled again, which assumes the same
		// RangeSelector instance is shown.
		SwingUtilities.invokeLater(() -> RangeSelector.show(AppContext.instance));
		TestApp.showing(RangeSelector.class);
		onEdt(() -> {
			fields.get(0).setText(day);
			fields.get(1).setText(day);
		});
		press(button(dialog, 0));
		closed(dialog);
		assertEquals(1, RangeSelector.getResult());
		closeBoxOfNextShowing(() -> RangeSelector.show(AppContext.instance), RangeSelector.class);
		assertEquals(2, RangeSelector.getResult());

		SwingUtilities.invokeLater(() -> DateInputDialog.show(AppContext.instance, DateMode.DATE));
		JDialog input = TestApp.showing(DateInputDialog.class);
		// Confirming with the starting content, without any typing, still gives result 1.
		press(input.getRootPane().getDefaultButton());
		closed(input);
		assertEquals(1, DateInputDialog.getResult());
		closeBoxOfNextShowing(() -> DateInputDialog.show(AppContext.instance, DateMode.DATE), DateInputDialog.class);
		assertEquals(2, DateInputDialog.getResult());
	}

	@Test
	void datesAreFormattedInTheChosenPatternAndSeparator() throws Exception {
		Date date = new SimpleDateFormat("yyyy-MM-dd").parse("2024-03-04");
		Preferences.dateSetting().setValue("yyyy-MM-dd");
		assertEquals("2024-03-04", DateFormats.formatDate(date));
		// the pattern letters are hidden (blank): what is left of the short patterns is the separator chosen;
		// the settings dialog's list of formats builds them again
		Preferences.dateOrder().setValue("");
		Preferences.dateSeparator().setValue("/");
		DateFormats.formatAll(date, "");
		// The short date is three parts joined by the separator, so it holds two slashes. Day and
		// month hold one.
		assertEquals(2, DateFormats.formatShortDate(date).chars().filter(c -> c == '/').count());
		assertEquals(1, DateFormats.formatDayMonth(date).chars().filter(c -> c == '/').count());
	}

	/** The value panel that the tab's row menu shows for Review */
	private static ValuePanel valuePanel() throws Exception {
		ResultTable table = AppContext.getFirstTab().getTable();
		Rectangle cell = table.getCellRect(2, 1, true);
		onEdt(() -> table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
				InputEvent.BUTTON3_DOWN_MASK, cell.x + 5, cell.y + 5, 1, true, MouseEvent.BUTTON3)));
		JPopupMenu menu = TestApp.showing(JPopupMenu.class);
		// The menu's second entry opens the row's value panel.
		press((AbstractButton) menu.getComponent(1));
		return TestApp.showing(ValuePanel.class);
	}

	/** The first button of the value panel's button row (the texts are hidden) */
	private static JButton firstButton(ValuePanel panel) {
		// The last child of the panel is its button row.
		return TestApp.all((Container) panel.getComponent(panel.getComponentCount() - 1), JButton.class).get(0);
	}

	private static JDialog openSettings() throws Exception {
		// invokeLater because the menu item opens the modal settings dialog.
		SwingUtilities.invokeLater(AppContext.getMenuBuilder().settingsItem::doClick);
		return TestApp.showing(SettingsDialog.class);
	}

	/** The i-th button of the dialog's button row (the texts are hidden) */
	private static AbstractButton button(JDialog dialog, int i) {
		// Buttons are taken by their order within the SOUTH region of the content pane's
		// BorderLayout.
		Container south = (Container) ((BorderLayout) dialog.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.SOUTH);
		return TestApp.all(south, JButton.class).get(i);
	}

	private static Container center(JDialog dialog) {
		return (Container) ((BorderLayout) dialog.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.CENTER);
	}

	/** Shows the dialog again and closes it with its close box */
	private static void closeBoxOfNextShowing(Runnable show, Class<? extends JDialog> type) throws Exception {
		SwingUtilities.invokeLater(show);
		JDialog dialog = TestApp.showing(type);
		onEdt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		closed(dialog);
	}

	private static void dismiss(JOptionPane pane) throws Exception {
		Window window = SwingUtilities.getWindowAncestor(pane);
		// The option pane's first button closes the message. The test then waits until its window
		// is gone.
		press(TestApp.all(pane, JButton.class).get(0));
		closed(window);
	}

	private static void press(AbstractButton button) throws Exception {
		// The click is queued instead of run with invokeAndWait, because a click that opens a
		// modal dialog would block this thread until that dialog closed.
		SwingUtilities.invokeLater(button::doClick);
		// The empty task returns once the click has been handled. If the click opened a modal
		// dialog, the dialog's own event loop runs the task, so this call still returns.
		onEdt(() -> { });
	}

	private static void closed(Window window) throws Exception {
		// Polls until the window is hidden or disposed, as closing happens on the event thread.
		TestApp.waitFor(() -> !window.isShowing());
	}

	private static void onEdt(Runnable runnable) throws Exception {
		SwingUtilities.invokeAndWait(runnable);
	}
}
