/*
 * Drives the running application on the Swing event thread to check that an annotation made in the
 * dialog is saved to one file beside the document, read back on reopening and shown in the row's
 * indicator cell. Removing it empties the cell and drops the text from that file, and an
 * unreadable side file still lets the document open. The application starts once for the class;
 * each test opens its own copy of the sample in a fresh folder.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

class AnnotationsTest {

	@TempDir
	static Path settings;

	@BeforeAll
	static void start() throws Exception {
		TestApp.start(TestApp.sample(settings).getPath());
	}

	@Test
	void anAnnotationIsSavedBesideTheDocumentReadBackAndShownInItsIndicatorCell(@TempDir Path dir) throws Exception {
		File document = TestApp.sample(dir);
		open(document);
		annotate(0, "ask the client");
		// The folder now holds the document and exactly one side file.
		assertEquals(2, dir.toFile().list().length);
		assertTrue(indicator(0).getToolTipText().contains("ask the client"));
		// after that save, the close box on another row saves nothing
		String saved = Files.readString(sideFile(dir, document).toPath());
		CountDownLatch done = annotationItem(1);
		AnnotationDialog dialog = TestApp.showing(AnnotationDialog.class);
		// The dialog is closed by its window close box instead of a button.
		SwingUtilities.invokeAndWait(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
		assertTrue(done.await(20, TimeUnit.SECONDS));
		assertEquals(saved, Files.readString(sideFile(dir, document).toPath()));

		open(document);
		JComponent cell = indicator(0);
		assertTrue(cell.getToolTipText().contains("ask the client"));
		// After reopening, the last child of the indicator cell is a label with an icon.
		assertNotNull(((JLabel) cell.getComponent(cell.getComponentCount() - 1)).getIcon());
	}

	@Test
	void aRemovedAnnotationLeavesTheFileAndTheCell(@TempDir Path dir) throws Exception {
		File document = TestApp.sample(dir);
		open(document);
		annotate(0, "ask the client");
		File side = sideFile(dir, document);

		CountDownLatch done = annotationItem(0);
		// Button 1 of the dialog, then the first button of the option pane that appears, remove
		// the annotation.
		press(button(TestApp.showing(AnnotationDialog.class), 1));
		press(TestApp.all(TestApp.showing(JOptionPane.class), JButton.class).get(0));
		assertTrue(done.await(20, TimeUnit.SECONDS));
		// Without an annotation the renderer's component is not a JPanel.
		assertFalse(indicator(0) instanceof JPanel);
		// The side file is still there but no longer holds the text.
		assertFalse(Files.readString(side.toPath()).contains("ask the client"));

		open(document);
		assertFalse(indicator(0) instanceof JPanel);
	}

	@Test
	void anUnreadableSideFileEndsInAnExceptionAndTheDocumentStillOpens(@TempDir Path dir) throws Exception {
		File document = TestApp.sample(dir);
		open(document);
		annotate(0, "ask the client");
		File side = sideFile(dir, document);
		// A folder with the side file's name takes its place, so the path exists but cannot be
		// read as a file.
		Files.delete(side.toPath());
		assertTrue(side.mkdir());

		open(document);
		// The document still opens with all five rows and no indicator, while loading the side
		// data directly raises ShadowDataFileException.
		assertEquals(5, AppContext.getFirstTab().getModel().getRowCount());
		assertFalse(indicator(0) instanceof JPanel);
		assertThrows(ShadowDataFileException.class,
				() -> ShadowDataFileManager.getInstance().load(document.getPath()));
	}

	/** Opens the file through the window's file chooser and waits until it is shown */
	private static void open(File file) throws Exception {
		SwingUtilities.invokeAndWait(() -> AppContext.instance.setTitle(""));
		// Queued with invokeLater, so the test thread stays free to find the chooser while the
		// event thread shows it.
		SwingUtilities.invokeLater(AppContext.instance::askForDocumentLater);
		JFileChooser chooser = TestApp.showing(JFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		TestApp.waitForLoad(file.getName());
	}

	/** Gives the row of the tab the text as its annotation, through the row's menu and the dialog */
	private static void annotate(int row, String text) throws Exception {
		CountDownLatch done = annotationItem(row);
		AnnotationDialog dialog = TestApp.showing(AnnotationDialog.class);
		SwingUtilities.invokeAndWait(() -> TestApp.all(dialog, JTextArea.class).get(0).setText(text));
		press(button(dialog, 0));
		assertTrue(done.await(20, TimeUnit.SECONDS));
	}

	/** Right-clicks the row in the tab and clicks the annotation item of its menu */
	private static CountDownLatch annotationItem(int row) throws Exception {
		ResultTable table = AppContext.getFirstTab().getTable();
		SwingUtilities.invokeAndWait(() -> {
			Rectangle cell = table.getCellRect(row, 0, true);
			// A button-3 press two pixels inside the row's first cell, with popupTrigger true,
			// opens the row's menu.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
					InputEvent.BUTTON3_DOWN_MASK, cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
		});
		// The item goes through click rather than press, because it opens a modal dialog.
		return click((AbstractButton) TestApp.showing(JPopupMenu.class).getComponent(0));
	}

	/** The file the annotations were saved in: the one beside the document */
	private static File sideFile(Path dir, File document) {
		File[] files = dir.toFile().listFiles(file -> !file.equals(document));
		// Exactly one file besides the document must be in the folder.
		assertEquals(1, files.length);
		return files[0];
	}

	/** The renderer's component for the row's indicator cell (model column 190) */
	private static JComponent indicator(int row) throws Exception {
		ResultTable table = AppContext.getFirstTab().getTable();
		JComponent[] cell = new JComponent[1];
		SwingUtilities.invokeAndWait(() -> {
			// Model column 190 is mapped to its place in the view, since the model and view
			// indexes can differ.
			int column = table.convertColumnIndexToView(190);
			cell[0] = (JComponent) table.prepareRenderer(table.getCellRenderer(row, column), row, column);
		});
		return cell[0];
	}

	/** The i-th button of the dialog's button row (the texts are hidden) */
	private static AbstractButton button(AnnotationDialog dialog, int i) {
		Container south = (Container) ((BorderLayout) dialog.getContentPane().getLayout())
				.getLayoutComponent(BorderLayout.SOUTH);
		return TestApp.all(south, JButton.class).get(i);
	}

	/** Clicks on the event thread while the test goes on (the click opens a modal dialog); the latch opens when the click's work is done */
	private static CountDownLatch click(AbstractButton button) {
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			button.doClick();
			done.countDown();
		});
		return done;
	}

	private static void press(AbstractButton button) throws Exception {
		// invokeAndWait returns only after the click's work on the event thread is done.
		SwingUtilities.invokeAndWait(button::doClick);
	}
}
