package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.IntStream;

import javax.print.DocFlavor;
import javax.print.MultiDocPrintService;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Print, preview and page setup of the first tab. There is no printer: the pages are printed into a
 * PostScript file through the JDK's stream print service (a lookup of the test's own can add printers).
 */
class PrintingTest {

	@TempDir
	static Path dir;

	/** The printers that the lookup registered at start adds to the machine's, none with a default */
	static PrintService[] printers = {};

	@BeforeAll
	static void start() throws Exception {
		PrintServiceLookup.registerServiceProvider(new PrintServiceLookup() {
			public PrintService getDefaultPrintService() {
				return null;
			}

			public PrintService[] getPrintServices() {
				return printers;
			}

			public PrintService[] getPrintServices(DocFlavor flavor, AttributeSet attributes) {
				return printers;
			}

			public MultiDocPrintService[] getMultiDocPrintServices(DocFlavor[] flavors, AttributeSet attributes) {
				return new MultiDocPrintService[0];
			}
		});
		TestApp.start(TestApp.sample(dir).getPath());
		// the settings file, as the program's environment names it
		System.getProperties().setProperty("", dir.resolve("settings").toString());
		Preferences.load();
	}

	@Test
	void thePreviewOfATabDrawsItsPagesAndPrintsThemIntoAFile() throws Exception {
		PrintController controller = preview();
		SwingUtilities.invokeAndWait(() -> controller.setup.scaleSlider.setValue(100));
		SwingUtilities.invokeAndWait(() -> { }); // laid out again
		int pages = controller.getPageCount();
		assertTrue(pages > 1);
		Session session = AppContext.session;
		BufferedImage image = new BufferedImage(session.getWidth(), session.getHeight(), BufferedImage.TYPE_INT_RGB);
		SwingUtilities.invokeAndWait(() -> session.paint(image.createGraphics()));
		// white pages on grey, so many wide and so many tall; the first shows the tab
		assertEquals(controller.getPagesWide(), pagesAlong(image, true));
		assertEquals(controller.getPagesTall(), pagesAlong(image, false));
		assertTrue(IntStream.range(0, image.getHeight() / 2).anyMatch(y -> IntStream.range(0, image.getWidth() / 4)
				.anyMatch(x -> image.getRGB(x, y) != Color.white.getRGB() && image.getRGB(x, y) != Color.gray.getRGB())));
		assertEquals(pages, print(controller));
	}

	@Test
	void pageSetupChangesReachTheSettingsAndSurviveAReopen() throws Exception {
		PrintController controller = preview();
		PrintSetupPanel setup = controller.setup;
		SwingUtilities.invokeAndWait(() -> {
			// without a printer the paper combo holds one entry; the three papers' blank labels
			// share one key, so it stands for the last of them, A4
			setup.paperSizeCombo.setSelectedIndex(-1);
			setup.paperSizeCombo.setSelectedIndex(0);
			setup.leftMarginField.setText("0.5");
			setup.leftMarginField.getInputVerifier().verify(setup.leftMarginField);
			setup.scaleSlider.setValue(40);
			setup.orientationCombo.setSelectedIndex(1);
		});
		changed(AppContext.getPrintSettings());
		print(controller);

		Preferences.load();
		changed(new PrintSettings());
		PrintSetupPanel reopened = preview().setup;
		assertEquals("0.5", reopened.leftMarginField.getText());
		assertEquals(40, reopened.scaleSlider.getValue());
		assertEquals(1, reopened.orientationCombo.getSelectedIndex());
		close(reopened);
	}

	@Test
	void anEmptyOrInvalidMarginOrPageRangeIsRefused() throws Exception {
		PrintSetupPanel setup = preview().setup;
		SwingUtilities.invokeAndWait(() -> setup.fitDirectionCombo.setSelectedIndex(0)); // so many pages wide
		assertFalse(verify(setup.rightMarginField, ""));
		assertFalse(verify(setup.rightMarginField, "-1"));
		for (String range : new String[] {"", "x", "0"}) {
			assertFalse(verify(setup.fitPagesField, range));
		}
		assertTrue(verify(setup.fitPagesField, "2"));
		assertTrue(setup.fitToPageButton.isSelected());
		assertEquals(2, AppContext.getPrintSettings().getFitPagesWide());
		assertEquals(2, setup.controller.getPagesWide());
		close(setup);
	}

	@Test
	void aPrinterWithoutADefaultIsNamedAndKeepsTheSavedPaperSize() throws Exception {
		printers = new PrintService[] {printer("office", MediaSizeName.ISO_A4, MediaSizeName.NA_LETTER)};
		try {
			AppContext.getPrintSettings().setPaperWidth(8.5 * 72);	// letter
			AppContext.getPrintSettings().setPaperHeight(11 * 72);
			PrintSetupPanel setup = preview().setup;
			JComboBox<?> names = TestApp.all(setup, JComboBox.class).get(0);
			SwingUtilities.invokeAndWait(() -> names.setSelectedItem("office"));	// already chosen, unless the machine has a default
			assertEquals("office", names.getSelectedItem());
			assertEquals(8.5 * 72, AppContext.getPrintSettings().getPaperWidth(), 0.01);
			close(setup);
		} finally {
			printers = new PrintService[0];
		}
	}

	/** A printer of the name with the papers given */
	private static PrintService printer(String name, Media... papers) {
		return (PrintService) Proxy.newProxyInstance(PrintingTest.class.getClassLoader(),
				new Class<?>[] {PrintService.class}, (proxy, method, args) -> {
					switch (method.getName()) {
					case "getName":
						return name;
					case "getSupportedAttributeValues":
						return papers;
					case "hashCode":
						return 0;
					default:
						return boolean.class == method.getReturnType() ? proxy == args[0] : null;
					}
				});
	}

	private static void changed(PrintSettings settings) {
		double a4 = MediaSize.ISO.A4.getX(MediaSize.INCH) * 72;
		assertEquals(a4, settings.getPaperWidth(), 0.01);
		assertEquals(36, settings.getImageableX(), 0.01);
		assertEquals(a4 - 36 - 72, settings.getImageableWidth(), 0.01);
		assertEquals(40, settings.getScalePercent());
		assertEquals("1", settings.getOrientation());
	}

	/** The preview of the current view, as the ribbon's preview button opens it */
	private static PrintController preview() throws Exception {
		SwingUtilities.invokeAndWait(((RibbonFilterPanel) JFrameRibbonTest.ribbon.mainTab).previewButton::doClick);
		return AppContext.session.controller;
	}

	/** Presses the preview's print button with a PostScript file for printer; gives the pages printed */
	private static int print(PrintController controller) throws Exception {
		File file = Files.createTempFile(dir, "", ".ps").toFile();
		try (FileOutputStream out = new FileOutputStream(file)) {
			controller.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
					DocFlavor.SERVICE_FORMATTED.PAGEABLE, "application/postscript")[0].getPrintService(out));
			SwingUtilities.invokeAndWait(button(controller.setup, 0)::doClick);
		}
		return (int) Files.readAllLines(file.toPath()).stream().filter(line -> line.startsWith("%%Page:")).count();
	}

	private static void close(PrintSetupPanel setup) throws Exception {
		SwingUtilities.invokeAndWait(button(setup, 1)::doClick);
	}

	/** A button of the preview window: 0 prints, 1 closes */
	private static AbstractButton button(PrintSetupPanel setup, int i) {
		Container window = ((JDialog) SwingUtilities.getWindowAncestor(setup)).getContentPane();
		Container buttons = (Container) ((BorderLayout) window.getLayout()).getLayoutComponent(BorderLayout.SOUTH);
		return (AbstractButton) buttons.getComponent(i);
	}

	/** The white pages met along the top row (or down the left column) of the preview */
	private static int pagesAlong(BufferedImage image, boolean across) {
		int pages = 0;
		boolean white = false;
		for (int i = 0; i < (across ? image.getWidth() : image.getHeight()); i++) {
			boolean now = image.getRGB(across ? i : 20, across ? 20 : i) == Color.white.getRGB();
			pages += now && !white ? 1 : 0;
			white = now;
		}
		return pages;
	}

	/** Verifies a text in a field of the page setup; a message that the refusal shows is closed */
	private static boolean verify(JTextField field, String text) throws Exception {
		AtomicReference<Boolean> result = new AtomicReference<Boolean>();
		SwingUtilities.invokeLater(() -> {
			field.setText(text);
			result.set(field.getInputVerifier().verify(field));
		});
		TestApp.waitFor(() -> null != result.get() || null != message());
		if (null == result.get()) {
			SwingUtilities.invokeAndWait(() -> message().setValue(JOptionPane.OK_OPTION));
			TestApp.waitFor(() -> null != result.get());
		}
		return result.get();
	}

	private static JOptionPane message() {
		for (Window window : Window.getWindows()) {
			Container pane = window.isShowing() && window instanceof JDialog ? ((JDialog) window).getContentPane() : null;
			if (null != pane && pane.getComponentCount() > 0 && pane.getComponent(0) instanceof JOptionPane) {
				return (JOptionPane) pane.getComponent(0);
			}
		}
		return null;
	}
}
