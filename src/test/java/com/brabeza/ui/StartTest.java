/*
 * Starts the program on a sample schedule and checks the visible frame, its title and the first
 * tab's five rows; then starts it with no document and checks that the chooser asks for a file
 * while the tab menu button is disabled.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

	@Test
	void theRibbonWindowOpensWithTheScheduleGivenAtStart(@TempDir Path dir) throws Exception {
		JFrameRibbonTest app = TestApp.start(TestApp.sample(dir).getPath());
		assertTrue(app.isVisible());
		assertEquals("sample-schedule.xml", app.getTitle());
		assertEquals(5, AppContext.getFirstTab().getModel().getRowCount());
	}

	@Test
	void withoutADocumentTheTabMenuWaitsForOneAndTheChooserAsksForIt() throws Exception {
		TestApp.start(null);
		// Cancelling the chooser afterwards keeps it from staying open over later tests.
		JFileChooser chooser = TestApp.showing(JFileChooser.class);
		assertFalse(((RibbonFilterPanel) JFrameRibbonTest.ribbon.mainTab).tabMenuButton.isEnabled());
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
	}
}
