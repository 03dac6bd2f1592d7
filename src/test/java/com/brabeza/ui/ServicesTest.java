/*
 * Checks the services behind the ribbon: the licence check, the application menu's copy, help and
 * about entries, link opening, settings storage, message lookup, logging and file filters. One
 * start opens the sample schedule for all tests. A call that shows a message box runs on the event
 * dispatch thread as a FutureTask; the test thread polls the windows for a showing JOptionPane,
 * checks its type and sets its value to OK, so that the blocked call can return its result. A
 * handler collects ErrorReporter's records in the tests that add it, and after each test the
 * handler is removed and the JVM property under the empty name is blanked.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServicesTest {

	/**
	 * Static, so one folder serves every test; each test that makes a folder in it uses its own
	 * name.
	 */
	@TempDir
	static Path dir;

	/** What ErrorReporter logs during a test */
	final List<LogRecord> log = new Vector<LogRecord>();

	/**
	 * Adds each published record to log; the list is a Vector because records are published on the
	 * EDT while the test thread reads them.
	 */
	final Handler handler = new Handler() {
		public void publish(LogRecord record) {
			log.add(record);
		}

		public void flush() {
		}

		public void close() {
		}
	};

	@BeforeAll
	static void start() throws Exception {
		TestApp.start(TestApp.sample(dir).getPath());
	}

	@AfterEach
	void blankFolderName() {
		// the JVM property under the blank name, as LicenseChecker.initialize leaves it
		System.getProperties().setProperty("", "");
		// Without this, the logger would keep the handler of each test that added one.
		Logger.getLogger(ErrorReporter.class.getName()).removeHandler(handler);
	}

	@Test
	void theLicenceCheckRefusesWithoutLicenceFile() throws Exception {
		// No readable licence file is expected at the stored path, so check must show an error box
		// and return false.
		assertFalse(ReportFormatter.isReadable(LicenseChecker.getStoredFilePath()));
		assertEquals(false, pressBox(JOptionPane.ERROR_MESSAGE, () -> LicenseChecker.check(false, 0, true)));
	}

	@Test
	void theLicenceCheckRefusesAnyKey() throws Exception {
		// Once the property names the written file, the stored path is that file, and check must
		// still refuse the key with an error box.
		assertEquals(licence("ABCD-EFGH-1234"), LicenseChecker.getStoredFilePath());
		assertEquals(false, pressBox(JOptionPane.ERROR_MESSAGE, () -> LicenseChecker.check(false, 0, true)));
	}

	@Test
	void theAppMenuCopiesTheLicenceDetails() throws Exception {
		licence("ABCD-EFGH-1234");
		// The copy entry must put the stored key on the system clipboard as plain text.
		SwingUtilities.invokeAndWait(() -> JFrameRibbonTest.ribbon.fileMenu.copyButton.doClick());
		assertEquals("ABCD-EFGH-1234",
				Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	void theAppMenuHelpTellsItIsNotOpenedAndAboutShowsTheTitle() throws Exception {
		RibbonMenuPanel menu = JFrameRibbonTest.ribbon.fileMenu;
		// Help must show a warning box, and about an information box whose message is the frame's
		// title.
		pressBox(JOptionPane.WARNING_MESSAGE, () -> click(menu.helpButton));
		JOptionPane about = shownBox(() -> click(menu.aboutButton));
		assertEquals(JOptionPane.INFORMATION_MESSAGE, about.getMessageType());
		assertEquals(AppContext.instance.getTitle(), about.getMessage());
		SwingUtilities.invokeAndWait(() -> about.setValue(JOptionPane.OK_OPTION));
	}

	@Test
	void anAltClickOnATasksLinkOpensTheFileBesideTheDocument() throws Exception {
		// the system property that names the platform has a blank name: no name, Unix
		assertEquals(OsType.Unix, new PlatformInfo().getPlatform());
		// The log record checked below must contain the path of this file.
		String path = Files.writeString(dir.resolve("sketches.txt"), "sketches").toString();
		Logger.getLogger(ErrorReporter.class.getName()).addHandler(handler);
		// the link column of Sketches, shown by default
		ResultTable table = AppContext.getFirstTab().getTable();
		// Row 1 and model column 185 give the link cell; converting to the view index keeps the
		// rectangle right even if columns were moved.
		Rectangle cell = table.getCellRect(1, table.convertColumnIndexToView(185), true);
		// no desktop here opens the file: the link opener says so, then the user is told
		pressBox(JOptionPane.WARNING_MESSAGE, () -> {
			// An alt-held left button press is dispatched straight to the table, with no real
			// mouse, 5 pixels inside the cell's corner.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.ALT_DOWN_MASK | InputEvent.BUTTON1_DOWN_MASK, cell.x + 5, cell.y + 5, 1, false,
					MouseEvent.BUTTON1));
			return null;
		});
		// The opener's failure must be logged through ErrorReporter with the opener's class name
		// first and the file's path in the text.
		assertTrue(log.stream().anyMatch(r -> r.getMessage().startsWith(LinkOpener.class.getName())
				&& r.getMessage().contains(path)));
	}

	// the settings are read and saved on the EDT, as the program does (the window saves its bounds there)

	@Test
	void aPreferenceSetIsReadBackByANewRegistry() throws Exception {
		String folder = Files.createDirectory(dir.resolve("preferences")).toString();
		int[] value = new int[1];
		// Setting, loading and reading all run in one EDT task, and the value read after load must
		// be 7.
		SwingUtilities.invokeAndWait(() -> {
			System.getProperties().setProperty("", folder);
			Preferences.lastView().setValue(7);
			Preferences.load();
			value[0] = Preferences.lastView().getValue();
		});
		assertEquals(7, value[0]);
	}

	@Test
	void theSettingsFileIsWrittenWhereItIsLookedFor() throws Exception {
		String folder = Files.createDirectory(dir.resolve("settings")).toString();
		// seen holds, in order: the path looked up before any file exists, the path after the
		// save, the same lookup again, and the setting read after reload.
		String[] seen = new String[4];
		SwingUtilities.invokeAndWait(() -> {
			System.getProperties().setProperty("", folder);
			seen[0] = SettingsStore.getConfigPath(true);
			// the date separator's key is blank (DateFormatTable)
			SettingsStore.getProperties().setProperty("", "-");
			SettingsStore.save();
			seen[1] = SettingsStore.getConfigPath(false);
			seen[2] = SettingsStore.getConfigPath(true);
			SettingsStore.reload();
			seen[3] = SettingsStore.getSetting("");
		});
		// Before the save, the lookup with true gives an empty string; after it, the lookup gives
		// the file just written.
		assertEquals("", seen[0]);
		assertTrue(new File(seen[1]).isFile());
		assertEquals(seen[1], seen[2]);
		assertEquals("-", seen[3]);
	}

	@Test
	void aKeyMissingFromTheMessagesDoesNotEndTheProgram() {
		// An empty key must give an empty text, and an unknown key must come back as itself rather
		// than throwing.
		assertEquals("", Localizer.get(""));
		assertEquals("no.such.key", Localizer.localize("no.such.key"));
	}

	@Test
	void messagesAreLoggedAndShownAtTheirLevel() throws Exception {
		Logger.getLogger(ErrorReporter.class.getName()).addHandler(handler);
		// Levels 10, 20 and 30 must map to INFO, WARNING and SEVERE, and showError must log at
		// SEVERE as well as showing an error box.
		ErrorReporter.log(10, "ten");
		ErrorReporter.log(20, "twenty");
		ErrorReporter.log(30, "thirty");
		pressBox(JOptionPane.ERROR_MESSAGE, () -> {
			ErrorReporter.showError("shown");
			return null;
		});
		List<String> mine = List.of("ten", "twenty", "thirty", "shown");
		// Only this test's four messages are kept, in the order they were logged, so records from
		// other sources do not change the list.
		assertEquals(List.of(Level.INFO, Level.WARNING, Level.SEVERE, Level.SEVERE),
				log.stream().filter(r -> mine.contains(r.getMessage())).map(LogRecord::getLevel).toList());
	}

	@Test
	void theFileFiltersTakeFoldersAndTheSchedule() throws Exception {
		String path = TestApp.sample(dir).getPath();
		assertEquals(path, AppContext.instance.resolveOpenPath(path));
		// The plugin gets the path in upper case, so its check must ignore case.
		assertTrue(new ToolPlugin().accepts(path.toUpperCase()));
		BaseItem save = new DescriptionItem();
		// The item's filter must take a folder as well as the schedule file.
		assertTrue(save.accept(dir.toFile()));
		assertTrue(save.accept(new File(path)));
	}

	/** Makes the licence file hold the key; the blank names make its path the JVM property itself */
	private static String licence(String key) throws Exception {
		Path file = Files.writeString(dir.resolve("licence"), key);
		System.getProperties().setProperty("", file.toString());
		// The returned path is what the tests compare getStoredFilePath with.
		return file.toString();
	}

	private static Object click(AbstractButton button) {
		// Returns null so that a click can be passed where a Callable is needed.
		button.doClick();
		return null;
	}

	/** Runs the call on the EDT and gives the message box it shows */
	private static JOptionPane shownBox(Callable<Object> call) throws Exception {
		return box(run(call));
	}

	/** Runs the call on the EDT, checks the kind of the message box it shows, closes the box and returns what the call returned */
	private static Object pressBox(int messageType, Callable<Object> call) throws Exception {
		// The box is looked for before task.get, because the call stays blocked in the modal box
		// until the box's value is set.
		FutureTask<Object> task = run(call);
		JOptionPane box = box(task);
		assertEquals(messageType, box.getMessageType());
		SwingUtilities.invokeAndWait(() -> box.setValue(JOptionPane.OK_OPTION));
		return task.get();
	}

	private static FutureTask<Object> run(Callable<Object> call) {
		FutureTask<Object> task = new FutureTask<Object>(call);
		// invokeLater rather than invokeAndWait: a modal box would block the EDT call, and this
		// thread along with it.
		SwingUtilities.invokeLater(task);
		return task;
	}

	private static JOptionPane box(FutureTask<Object> task) throws Exception {
		JOptionPane[] box = new JOptionPane[1];
		// Polls until a box shows or the call ends without one; the assignment inside the lambda
		// keeps the box that was found.
		TestApp.waitFor(() -> null != (box[0] = showingBox()) || task.isDone());
		if (null == box[0]) {
			// If the call threw, get rethrows its exception before the plain no-box failure is
			// raised.
			task.get(); // the call's fault
			throw new AssertionError("no message box");
		}
		return box[0];
	}

	private static JOptionPane showingBox() {
		// Returns the option pane of the first showing dialog that holds one, in the order
		// Window.getWindows gives, or null if none does.
		for (Window window : Window.getWindows()) {
			if (window instanceof JDialog && window.isShowing()) {
				for (Component c : ((JDialog) window).getContentPane().getComponents()) {
					if (c instanceof JOptionPane) {
						return (JOptionPane) c;
					}
				}
			}
		}
		return null;
	}
}
