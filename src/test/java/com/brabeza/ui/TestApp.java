package com.brabeza.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

/**
 * Starts the program as JFrameRibbonTest.main does after its licence check: the tests begin behind
 * the check.
 */
final class TestApp {

	private TestApp() {
	}

	/** The ribbon window, loading the given schedule file (null: none) */
	static JFrameRibbonTest start(String path) throws Exception {
		LicenseChecker.init();
		Preferences.load();
		new Initializer();
		AppContext.currentPath = null == path ? "" : path;
		AppContext.initLookAndFeel();
		JFrameRibbonTest[] app = new JFrameRibbonTest[1];
		SwingUtilities.invokeAndWait(() -> app[0] = new JFrameRibbonTest());
		if (null != path) {
			waitForLoad(new File(path).getName());
		}
		return app[0];
	}

	/**
	 * Waits until the document whose file name is given is loaded and shown, and its LoadThread has ended
	 * (the title is set before the load's last steps: the ribbon, the history, the recent files)
	 */
	static void waitForLoad(String fileName) throws Exception {
		waitFor(() -> null != AppContext.getDocument() && !AppContext.isLoading()
				&& AppContext.instance.getTitle().contains(fileName)
				&& AppContext.instance.loadPermit.availablePermits() > 0);
		SwingUtilities.invokeAndWait(() -> { });
	}

	static void waitFor(BooleanSupplier condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(50);
		}
	}

	/** A copy of the test schedule in the given folder (side files are written beside it) */
	static File sample(Path dir) throws Exception {
		Path copy = dir.resolve("sample-schedule.xml");
		Files.copy(TestApp.class.getResourceAsStream("/sample-schedule.xml"), copy,
				StandardCopyOption.REPLACE_EXISTING);
		return copy.toFile();
	}

	/** The components of the type inside the container, at any depth */
	static <T extends Component> List<T> all(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(all((Container) component, type));
			}
		}
		return found;
	}

	/** Waits for a showing window of the type, or for a component of the type in a showing window */
	static <T extends Component> T showing(Class<T> type) throws Exception {
		List<T> found = new ArrayList<T>();
		waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && type.isInstance(window)) {
					found.add(type.cast(window));
				} else if (window.isShowing()) {
					found.addAll(all(window, type));
				}
			}
			return !found.isEmpty();
		});
		return found.get(0);
	}
}
