package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.SheetCollate;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

/**
 * Prints and previews a view (AppContext.printView): its component, scaled as the page setup says,
 * is cut into pages of the setup's paper, so many wide and so many tall, and printed through
 * java.awt.print. The constructor opens the preview window: the pages (Session, which is
 * AppContext.session while the window is up), the page setup (PrintSetupPanel), and the buttons
 * that print or close.
 */
public class PrintController implements Printable, ActionListener {

	private final ItemDescriptor view;
	private final PrintSettings settings = AppContext.getPrintSettings();
	private PrintService printService = null;

	final PrintSetupPanel setup;
	// the setup's option: print into a PostScript file instead of to the printer
	boolean printToFile = false;

	private final JDialog window;
	private final JButton printButton;

	public PrintController(ItemDescriptor view) {
		this.view = view;
		Session preview = new Session(this);
		AppContext.session = preview;
		setup = new PrintSetupPanel(this);

		JScrollPane pages = new JScrollPane(preview);
		int side = setup.getPreferredSize().height;
		pages.setPreferredSize(new Dimension(side, side));

		printButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
		JButton closeButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
		printButton.addActionListener(this);
		closeButton.addActionListener(this);
		JPanel buttons = new JPanel();
		buttons.add(printButton);
		buttons.add(closeButton);

		window = new JDialog(AppContext.instance, UIManager.getString("PrintingDialog.titleText"), false);
		window.add(pages, BorderLayout.CENTER);
		window.add(setup, BorderLayout.EAST);
		window.add(buttons, BorderLayout.SOUTH);
		window.pack();
		window.setLocationRelativeTo(AppContext.instance);
		// the notice that printView put up has served
		if (null != AppContext.messageDialog) {
			AppContext.messageDialog.dispose();
		}
		window.setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == printButton) {
			setup.commit();
			print();
		}
		window.dispose();
	}

	public void setPrintService(PrintService service) {
		printService = service;
	}

	/**
	 * The page of the settings: paper, printable area, and the orientation chosen in the setup
	 * (its second choice is landscape).
	 */
	PageFormat getPageFormat() {
		Paper paper = new Paper();
		paper.setSize(settings.getPaperWidth(), settings.getPaperHeight());
		paper.setImageableArea(settings.getImageableX(), settings.getImageableY(),
				settings.getImageableWidth(), settings.getImageableHeight());
		PageFormat pf = new PageFormat();
		pf.setPaper(paper);
		if (null != setup && setup.orientationCombo.getSelectedIndex() == 1) {
			pf.setOrientation(PageFormat.LANDSCAPE);
		}
		return pf;
	}

	/**
	 * The scale of the view on the pages: the percent of the setup, or, when it fits to pages,
	 * what brings the view to so many pages wide (or tall: the second choice).
	 */
	private double getScale() {
		if (null == setup || !setup.fitToPageButton.isSelected()) {
			return settings.getScalePercent() / 100.0;
		}
		PageFormat pf = getPageFormat();
		if (setup.fitDirectionCombo.getSelectedIndex() == 1) {
			return settings.getFitPagesTall() * pf.getImageableHeight() / view.getComponent().getHeight();
		}
		return settings.getFitPagesWide() * pf.getImageableWidth() / view.getComponent().getWidth();
	}

	// the pages a length takes, at least one (a hair over a page still fits on it)
	private static int pages(double length, double pageLength) {
		return Math.max(1, (int) Math.ceil(length / pageLength - 0.001));
	}

	public int getPagesWide() {
		return pages(view.getComponent().getWidth() * getScale(), getPageFormat().getImageableWidth());
	}

	public int getPagesTall() {
		return pages(view.getComponent().getHeight() * getScale(), getPageFormat().getImageableHeight());
	}

	public int getPageCount() {
		return getPagesWide() * getPagesTall();
	}

	/**
	 * Draws page pageIndex (from 0, row by row) of the view.
	 */
	public int print(Graphics g, PageFormat pf, int pageIndex) {
		int wide = getPagesWide();
		if (pageIndex >= wide * getPagesTall()) {
			return NO_SUCH_PAGE;
		}
		double scale = getScale();
		Graphics2D g2 = (Graphics2D) g.create();
		g2.clip(new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(),
				pf.getImageableWidth(), pf.getImageableHeight()));
		g2.translate(pf.getImageableX() - pageIndex % wide * pf.getImageableWidth(),
				pf.getImageableY() - pageIndex / wide * pf.getImageableHeight());
		g2.scale(scale, scale);
		view.getComponent().printAll(g2);
		g2.dispose();
		return PAGE_EXISTS;
	}

	/**
	 * Prints all the pages, or those from and to when the setup's page range radio is on, the last
	 * first when the order is reversed, with its copies and collation, through the chosen print service, or
	 * into a PostScript file that the user names when the setup's option is on.
	 */
	public void print() {
		PrinterJob job = PrinterJob.getPrinterJob();
		OutputStream out = null;
		try {
			if (printToFile) {
				JFileChooser chooser = new JFileChooser();
				if (chooser.showSaveDialog(window) != JFileChooser.APPROVE_OPTION) {
					return;
				}
				out = new FileOutputStream(chooser.getSelectedFile());
				job.setPrintService(StreamPrintServiceFactory.lookupStreamPrintServiceFactories(
						DocFlavor.SERVICE_FORMATTED.PAGEABLE, DocFlavor.BYTE_ARRAY.POSTSCRIPT.getMimeType())[0]
						.getPrintService(out));
			} else if (null != printService) {
				job.setPrintService(printService);
			}

			int count = getPageCount();
			int first = 1;
			int last = count;
			if (setup.pageRangeButton.isSelected()) {
				// the fields as they show now (a change of the setup puts the page count in the second)
				PrintSetupPanel.invokeApplyPageRange(setup);
				first = Math.max(settings.getFromPage(), 1);
				last = Math.min(settings.getToPage(), count);
			}
			PageFormat pf = getPageFormat();
			Book book = new Book();
			for (int i = first; i <= last; i++) {
				final int page = (settings.isReverseOrder() ? first + last - i : i) - 1;
				book.append((g, f, n) -> print(g, f, page), pf);
			}
			job.setPageable(book);

			PrintRequestAttributeSet attributes = new HashPrintRequestAttributeSet();
			attributes.add(new Copies(settings.getCopies()));
			attributes.add(settings.isCollate() ? SheetCollate.COLLATED : SheetCollate.UNCOLLATED);
			job.print(attributes);
		} catch (Exception ex) {
			ErrorReporter.showError(ex.toString());
		} finally {
			try {
				if (null != out) {
					out.close();
				}
			} catch (Exception ex) {
				ErrorReporter.log(20, ex.toString());
			}
		}
	}
}
