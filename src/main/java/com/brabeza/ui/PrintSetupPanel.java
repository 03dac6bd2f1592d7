/*
 * Builds a Swing print-setup form for choosing a printer, page range, copies, paper size, margin
 * units and margins, scaling, page order, collation and orientation, and writes those choices into
 * a shared PrintSettings object. The constructor reads the saved settings from AppContext, lays
 * out two titled groups and fills the paper-size list from the chosen printer's supported media.
 * It also attaches listener and verifier objects, which call back through the static invoke
 * helpers into the private apply and on methods. Those methods parse field text, convert inches to
 * points at 72 per inch, store the results in printSettings, and several then call
 * AppContext.session.update(); refresh pulls values back into the form and commit saves. Labels
 * and property keys come from a static string table built once at class load, and the paper lookup
 * maps are static, so all panels share them.
 */
package com.brabeza.ui;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.util.HashMap;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTextField;

public class PrintSetupPanel extends JPanel {

	/**
	 * Supplies the page counts shown in the form and receives the chosen print service;
	 * setController can replace it later.
	 */
	PrintController controller = null; // handler logic

	/**
	 * Filled once in the constructor; its order matches the printer combo items, so a combo index
	 * is also an index into this array.
	 */
	private PrintService[] printServices = null; // system printers list
	/**
	 * Set only by selectPrinter and returned by getSelectedService; stays null when the system
	 * reports no printers.
	 */
	PrintService selectedService = null; // selected printer

	/**
	 * Keyed by the internal media name given to registerPaper; displayName uses it to swap a media
	 * name for its label.
	 */
	private static HashMap<String, PaperOption> paperOptionsByMedia;
	/**
	 * Keyed by display label; selectPaperSize checks it first so a registered label resolves
	 * straight to its MediaSizeName.
	 */
	private static HashMap<String, PaperOption> paperOptionsByLabel;
	/**
	 * Keyed by each supported Media's toString(); loadPaperSizes clears and refills it on every
	 * printer change, so it only holds the current printer's media.
	 */
	private static HashMap<String, Media> mediaByName;

	/**
	 * Created in the constructor with one placeholder item, then emptied and refilled by
	 * loadPaperSizes.
	 */
	PaperSizeComboBox paperSizeCombo = null;

	// margin unit (radio)
	JRadioButton inchesButton;
	JRadioButton centimetersButton;

	// print range (radio)
	JRadioButton allPagesButton;
	JRadioButton pageRangeButton;

	JTextField fromPageField;
	JTextField toPageField;
	JTextField copiesField;

	JCheckBox printToFileCheckBox;

	// page count summary label
	JLabel summaryLabel;

	// margins fields
	JTextField leftMarginField;
	JTextField rightMarginField;
	JTextField topMarginField;
	JTextField bottomMarginField;

	// page scale fields
	JSlider scaleSlider;
	JTextField fitPagesField;
	JRadioButton scalePercentButton;
	JRadioButton fitToPageButton;

	JComboBox fitDirectionCombo;

	JCheckBox reverseOrderCheckBox;
	JCheckBox collateCheckBox;
	JComboBox orientationCombo;

	/**
	 * Inch margins that selectPaperSize subtracts from the paper size to get the imageable area;
	 * they are separate from the margin text fields, which only applyMargins reads.
	 */
	private float topMargin = 1.0f;
	private float bottomMargin = 1.0f;
	private float leftMargin = 1.0f;
	private float rightMargin = 1.0f;

	/**
	 * Public static flag shared by every panel; several methods below branch on it.
	 */
	public static boolean enabled;

	/**
	 * Holds the 47 strings built by the static block below; labels, client-property keys,
	 * scale-mode names and dialog text are all read from it by index.
	 */
	private static final String[] encodedStrings;
	// decodes the obfuscated string table
	static {
		// Each pass of the outer loop turns one input string into one table entry; key starts at
		// -1 and picks the slot, so the default case fills slot 0, case 0 fills slot 1, and so on
		// until case 45 fills slot 46 and publishes the array.
		String[] decrypted = new String[47];
		String[] current = decrypted;
		int index = 0;
		String encodedValue = "";
		int key = -1;
		decode: while (true) {
			// secret keeps this pass's key before key is overwritten for the next pass, so the
			// final switch knows which slot and successor to use.
			int secret = key;
			char[] characters = encodedValue.toCharArray();
			int characterCount = characters.length;
			int position = 0;
			int limit = characterCount;
			char[] dataBuffer = characters;
			// loop is true when the XOR step should run for the character at position; it starts
			// true only for a one-character input, otherwise the length check below sets it.
			boolean loop = characterCount == 1;

			while (true) {
				if (loop) {
					char[] target = dataBuffer;
					int offset = position;
					while (true) {
						char c = target[offset];
						int mask;
						// The mask cycles with position modulo 5, so characters five apart are
						// XORed with the same value, and each character is transformed exactly
						// once.
						switch (position % 5) {
						case 1: mask = 10;
						break;
						case 2: mask = 124;
						break;
						case 3: mask = 125;
						break;
						case 0: mask = 100;
						break;
						default: mask = 8;
						}
						target[offset] = (char) (c ^ mask);
						position++;
						// With a nonzero length the inner loop always exits after one character
						// and control returns to the length check.
						if (limit != 0) {
							break;
						}
						target = dataBuffer;
						offset = limit;
					}
					loop = false;
					continue;
				}
				// Once position reaches the length every character has been transformed, so the
				// buffer becomes a string; intern() lets equal entries share one instance.
				if (limit <= position) {
					String decryptedValue = new String(dataBuffer).intern();
					// Each case writes the entry, sets the slot and key for the next pass and
					// restarts the outer loop; only case 45 leaves it, after slot 46, so
					// encodedStrings is assigned exactly once.
					switch (secret) {
					case 0:
						current[index] = decryptedValue;
						current = decrypted;
						index = 2;
						encodedValue = "";
						key = 1;
						continue decode;
					case 1:
						current[index] = decryptedValue;
						current = decrypted;
						index = 3;
						encodedValue = "";
						key = 2;
						continue decode;
					case 2:
						current[index] = decryptedValue;
						current = decrypted;
						index = 4;
						encodedValue = "";
						key = 3;
						continue decode;
					case 3:
						current[index] = decryptedValue;
						current = decrypted;
						index = 5;
						encodedValue = "";
						key = 4;
						continue decode;
					case 4:
						current[index] = decryptedValue;
						current = decrypted;
						index = 6;
						encodedValue = "";
						key = 5;
						continue decode;
					case 5:
						current[index] = decryptedValue;
						current = decrypted;
						index = 7;
						encodedValue = "";
						key = 6;
						continue decode;
					case 6:
						current[index] = decryptedValue;
						current = decrypted;
						index = 8;
						encodedValue = "";
						key = 7;
						continue decode;
					case 7:
						current[index] = decryptedValue;
						current = decrypted;
						index = 9;
						encodedValue = "";
						key = 8;
						continue decode;
					case 8:
						current[index] = decryptedValue;
						current = decrypted;
						index = 10;
						encodedValue = "";
						key = 9;
						continue decode;
					case 9:
						current[index] = decryptedValue;
						current = decrypted;
						index = 11;
						encodedValue = "";
						key = 10;
						continue decode;
					case 10:
						current[index] = decryptedValue;
						current = decrypted;
						index = 12;
						encodedValue = "";
						key = 11;
						continue decode;
					case 11:
						current[index] = decryptedValue;
						current = decrypted;
						index = 13;
						encodedValue = "";
						key = 12;
						continue decode;
					case 12:
						current[index] = decryptedValue;
						current = decrypted;
						index = 14;
						encodedValue = "";
						key = 13;
						continue decode;
					case 13:
						current[index] = decryptedValue;
						current = decrypted;
						index = 15;
						encodedValue = "";
						key = 14;
						continue decode;
					case 14:
						current[index] = decryptedValue;
						current = decrypted;
						index = 16;
						encodedValue = "";
						key = 15;
						continue decode;
					case 15:
						current[index] = decryptedValue;
						current = decrypted;
						index = 17;
						encodedValue = "";
						key = 16;
						continue decode;
					case 16:
						current[index] = decryptedValue;
						current = decrypted;
						index = 18;
						encodedValue = "";
						key = 17;
						continue decode;
					case 17:
						current[index] = decryptedValue;
						current = decrypted;
						index = 19;
						encodedValue = "";
						key = 18;
						continue decode;
					case 18:
						current[index] = decryptedValue;
						current = decrypted;
						index = 20;
						encodedValue = "";
						key = 19;
						continue decode;
					case 19:
						current[index] = decryptedValue;
						current = decrypted;
						index = 21;
						encodedValue = "";
						key = 20;
						continue decode;
					case 20:
						current[index] = decryptedValue;
						current = decrypted;
						index = 22;
						encodedValue = "";
						key = 21;
						continue decode;
					case 21:
						current[index] = decryptedValue;
						current = decrypted;
						index = 23;
						encodedValue = "";
						key = 22;
						continue decode;
					case 22:
						current[index] = decryptedValue;
						current = decrypted;
						index = 24;
						encodedValue = "";
						key = 23;
						continue decode;
					case 23:
						current[index] = decryptedValue;
						current = decrypted;
						index = 25;
						encodedValue = "";
						key = 24;
						continue decode;
					case 24:
						current[index] = decryptedValue;
						current = decrypted;
						index = 26;
						encodedValue = "";
						key = 25;
						continue decode;
					case 25:
						current[index] = decryptedValue;
						current = decrypted;
						index = 27;
						encodedValue = "";
						key = 26;
						continue decode;
					case 26:
						current[index] = decryptedValue;
						current = decrypted;
						index = 28;
						encodedValue = "";
						key = 27;
						continue decode;
					case 27:
						current[index] = decryptedValue;
						current = decrypted;
						index = 29;
						encodedValue = "";
						key = 28;
						continue decode;
					case 28:
						current[index] = decryptedValue;
						current = decrypted;
						index = 30;
						encodedValue = "";
						key = 29;
						continue decode;
					case 29:
						current[index] = decryptedValue;
						current = decrypted;
						index = 31;
						encodedValue = "";
						key = 30;
						continue decode;
					case 30:
						current[index] = decryptedValue;
						current = decrypted;
						index = 32;
						encodedValue = "";
						key = 31;
						continue decode;
					case 31:
						current[index] = decryptedValue;
						current = decrypted;
						index = 33;
						encodedValue = "";
						key = 32;
						continue decode;
					case 32:
						current[index] = decryptedValue;
						current = decrypted;
						index = 34;
						encodedValue = "";
						key = 33;
						continue decode;
					case 33:
						current[index] = decryptedValue;
						current = decrypted;
						index = 35;
						encodedValue = "";
						key = 34;
						continue decode;
					case 34:
						current[index] = decryptedValue;
						current = decrypted;
						index = 36;
						encodedValue = "";
						key = 35;
						continue decode;
					case 35:
						current[index] = decryptedValue;
						current = decrypted;
						index = 37;
						encodedValue = "";
						key = 36;
						continue decode;
					case 36:
						current[index] = decryptedValue;
						current = decrypted;
						index = 38;
						encodedValue = "";
						key = 37;
						continue decode;
					case 37:
						current[index] = decryptedValue;
						current = decrypted;
						index = 39;
						encodedValue = "";
						key = 38;
						continue decode;
					case 38:
						current[index] = decryptedValue;
						current = decrypted;
						index = 40;
						encodedValue = "";
						key = 39;
						continue decode;
					case 39:
						current[index] = decryptedValue;
						current = decrypted;
						index = 41;
						encodedValue = "";
						key = 40;
						continue decode;
					case 40:
						current[index] = decryptedValue;
						current = decrypted;
						index = 42;
						encodedValue = "";
						key = 41;
						continue decode;
					case 41:
						current[index] = decryptedValue;
						current = decrypted;
						index = 43;
						encodedValue = "";
						key = 42;
						continue decode;
					case 42:
						current[index] = decryptedValue;
						current = decrypted;
						index = 44;
						encodedValue = "";
						key = 43;
						continue decode;
					case 43:
						current[index] = decryptedValue;
						current = decrypted;
						index = 45;
						encodedValue = "";
						key = 44;
						continue decode;
					case 44:
						current[index] = decryptedValue;
						current = decrypted;
						index = 46;
						encodedValue = "";
						key = 45;
						continue decode;
					case 45:
						current[index] = decryptedValue;
						encodedStrings = decrypted;
						break decode;
					default:
						current[index] = decryptedValue;
						current = decrypted;
						index = 1;
						encodedValue = "";
						key = 0;
						continue decode;
					}
				}
				// More characters remain, so the next iteration runs the XOR step at position.
				loop = true;
			}
		}
	}

	/**
	 * Builds the whole form from the saved settings; controller must be non-null because its page
	 * counts fill the page-range and summary fields.
	 */
	public PrintSetupPanel(PrintController controller) {
		super();

		this.controller = controller;
		// Must run before selectPrinter below, because loadPaperSizes clears mediaByName and
		// displayName reads paperOptionsByMedia; a null map would throw.
		initPaperMaps();

		// Read before any widget is built, because every initial value below and the paper-size
		// load in selectPrinter use this object.
		this.printSettings = AppContext.getSettings();

		Box main = Box.createVerticalBox();

		JPanel userSelections = new JPanel(); // group boxe
		userSelections.setBorder(BorderFactory.createTitledBorder(encodedStrings[28]));
		Box userSelectionsBox = Box.createVerticalBox();
		Box boxPrinter = Box.createHorizontalBox();
		boxPrinter.add(new JLabel(encodedStrings[22], JLabel.LEFT));
		boxPrinter.add(Box.createHorizontalStrut(4));

		// Null flavor and attributes ask for every installed service; the result may be empty, and
		// then the printer combo is empty and selectPrinter does nothing.
		printServices = PrintServiceLookup.lookupPrintServices(null, null);

		final String[] printerNames = new String[printServices.length];
		// Stays 0 when there is no default or its name matches none of the services, so the first
		// printer is used then.
		int defaultIndex = 0;
		PrintService currentDefaultService = PrintServiceLookup.lookupDefaultPrintService();

		if (printServices.length > 0) {
			// Matching is by name; a null default name never equals a printer name, so no index is
			// picked.
			String defaultName = null == currentDefaultService ? null : currentDefaultService.getName();
			for (int printerIndex = 0; printerIndex < printServices.length; printerIndex++) {
				printerNames[printerIndex] = printServices[printerIndex].getName();
				if (printerNames[printerIndex].equals(defaultName)) {
					defaultIndex = printerIndex;
				}
				if (enabled) {
					AppContext.locked = !AppContext.locked;
					break;
				}
			}
		}

		final PaperSizeComboBox printersCombo = new PaperSizeComboBox(this, printerNames, null);

		// Without a system default the combo keeps its own initial selection, while selectPrinter
		// below still loads index 0.
		if (currentDefaultService != null) {
			printersCombo.setSelectedIndex(defaultIndex);
		}

		// Added after the initial selection, so setting the default above does not trigger
		// printer-change handling.
		PrinterSelectListener printerListener = new PrinterSelectListener(this);
		printersCombo.addItemListener(printerListener);

		boxPrinter.add(printersCombo);
		boxPrinter.add(Box.createHorizontalGlue());
		userSelectionsBox.add(boxPrinter);
		userSelectionsBox.add(Box.createVerticalStrut(4));

		Box boxPrintRange = Box.createHorizontalBox();
		boxPrintRange.add(new JLabel(encodedStrings[18], JLabel.LEFT));
		boxPrintRange.add(Box.createHorizontalStrut(4));

		ButtonGroup printRangeGroup = new ButtonGroup();
		allPagesButton = new JRadioButton(encodedStrings[19]);
		allPagesButton.setSelected(true);
		pageRangeButton = new JRadioButton(encodedStrings[15]);

		MarginModeListener printRangeListener = new MarginModeListener(this);
		allPagesButton.addActionListener(printRangeListener);
		pageRangeButton.addActionListener(printRangeListener);

		MarginInputVerifier pageRangeVerifier = null;
		fromPageField = new JTextField(2);
		fromPageField.setText(printSettings.getFromPage() + "");
		// Tags the field with 0 under the shared key so the single verifier instance can tell the
		// from field (0) from the to field (1).
		fromPageField.putClientProperty(encodedStrings[25], 0);
		JLabel toLabel = new JLabel(encodedStrings[16], JLabel.LEFT);
		toPageField = new JTextField(4);
		// The to field starts at the controller's current page count rather than a saved to-page,
		// and refresh resets it the same way.
		toPageField.setText(controller.getPageCount() + "");
		toPageField.putClientProperty(encodedStrings[25], 1);

		printRangeGroup.add(allPagesButton);  // only one selected at time
		printRangeGroup.add(pageRangeButton);
		boxPrintRange.add(allPagesButton);
		boxPrintRange.add(Box.createHorizontalStrut(4));
		boxPrintRange.add(pageRangeButton);
		boxPrintRange.add(Box.createHorizontalStrut(4));
		boxPrintRange.add(fromPageField);
		boxPrintRange.add(Box.createHorizontalStrut(4));
		boxPrintRange.add(toLabel);
		boxPrintRange.add(Box.createHorizontalStrut(4));
		boxPrintRange.add(toPageField);
		boxPrintRange.add(Box.createHorizontalGlue());
		userSelectionsBox.add(boxPrintRange);
		userSelectionsBox.add(Box.createVerticalStrut(4));

		// One verifier instance serves both page fields; the tags set above let it tell them
		// apart.
		pageRangeVerifier = new MarginInputVerifier(this);
		fromPageField.setInputVerifier(pageRangeVerifier);
		toPageField.setInputVerifier(pageRangeVerifier);

		Box boxCopies = Box.createHorizontalBox();
		boxCopies.add(new JLabel(encodedStrings[27], JLabel.LEFT));
		boxCopies.add(Box.createHorizontalStrut(4));
		copiesField = new JTextField(2);
		copiesField.setText(printSettings.getCopies() + "");
		// applyCopies parses this text with Integer.parseInt, which throws on non-numeric text.
		copiesField.setInputVerifier(new CopiesInputVerifier(this));
		boxCopies.add(copiesField);
		boxCopies.add(Box.createHorizontalStrut(4));
		this.printToFileCheckBox = new JCheckBox(encodedStrings[30], false);
		OptionListener printToFileListener = new OptionListener(this);
		printToFileCheckBox.addActionListener(printToFileListener);

		boxCopies.add(printToFileCheckBox);

		userSelectionsBox.add(boxCopies);
		userSelectionsBox.add(Box.createVerticalGlue());
		userSelections.add(userSelectionsBox);

		JPanel layout = new JPanel();
		layout.setBorder(BorderFactory.createTitledBorder(encodedStrings[6]));
		Box layoutBox = Box.createVerticalBox();
		Box boxLayout = Box.createHorizontalBox();  // line 1 of layout
		boxLayout.add(new JLabel(encodedStrings[12], JLabel.LEFT));
		boxLayout.add(Box.createHorizontalStrut(4));

		// A one-item placeholder list; loadPaperSizes removes it and adds the printer's media.
		String[] initialSizeChoices = { "" };
		paperSizeCombo = new PaperSizeComboBox(this, initialSizeChoices, null);

		// Must run after paperSizeCombo exists and before its listener is added: loadPaperSizes
		// fills and selects in the combo, and with the listener attached those changes would
		// trigger paper handling during construction.
		selectPrinter(defaultIndex);

		PaperSizeListener paperSizeListener = new PaperSizeListener(this);
		paperSizeCombo.addItemListener(paperSizeListener);
		boxLayout.add(paperSizeCombo);
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(4));

		boxLayout = Box.createHorizontalBox();   // line 2
		boxLayout.add(new JLabel(Localizer.getString(encodedStrings[23]), JLabel.LEFT));
		boxLayout.add(Box.createHorizontalStrut(8));
		// 1 means inches and 0 centimetres; any other stored value leaves both unit buttons
		// unselected.
		int selectedUnits = printSettings.getUnits();

		ButtonGroup unitGroup = new ButtonGroup();
		inchesButton = new JRadioButton(Localizer.getString(encodedStrings[4]));
		if (selectedUnits == 1) {
			inchesButton.setSelected(true);
		}
		centimetersButton = new JRadioButton(Localizer.getString(encodedStrings[7]));
		if (selectedUnits == 0) {
			centimetersButton.setSelected(true);
		}
		unitGroup.add(inchesButton);
		unitGroup.add(centimetersButton);

		UnitListener unitListener = new UnitListener(this);
		inchesButton.addActionListener(unitListener);
		centimetersButton.addActionListener(unitListener);
		boxLayout.add(inchesButton);
		boxLayout.add(Box.createHorizontalStrut(4));
		boxLayout.add(centimetersButton);
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(4));

		boxLayout = Box.createHorizontalBox();  // line 3
		JLabel marginsLabel = new JLabel(Localizer.getString(encodedStrings[31]), JLabel.LEFT);
		marginsLabel.setAlignmentY(1.0f);
		boxLayout.add(marginsLabel);

		boxLayout.add(Box.createHorizontalStrut(4));

		double paperWidth = printSettings.getPaperWidth();
		double paperHeight = printSettings.getPaperHeight();
		double imageableWidth = printSettings.getImageableWidth();
		double imageableHeight = printSettings.getImageableHeight();
		double imageableX = printSettings.getImageableX();
		double imageableY = printSettings.getImageableY();

		// Stored imageable values are in points, 72 per inch, so dividing gives inches; an
		// imageableX of 54 shows as 0.75.
		double inchesLeft = printSettings.getImageableX() / 72.0;
		double inchesTop = printSettings.getImageableY() / 72.0;

		double inchesRight = 0.0;
		// A zero paper width skips the right margin and leaves it at 0; the bottom margin has no
		// such guard.
		if (paperWidth != 0.0) {
			// The right margin is what remains after the left offset and the imageable width: for
			// Letter, 612 - 468 - 72 = 72 points, shown as 1 inch.
			double rightPoints = paperWidth - imageableWidth - imageableX;
			inchesRight = rightPoints / 72.0;
		}
		double bottomPoints = paperHeight - imageableHeight - imageableY;
		double inchesBottom = bottomPoints / 72.0;

		// At most two decimals and none required: 1.0 shows as "1", 0.75 as "0.75" and 0.3333 as
		// "0.33".
		DecimalFormat df = new DecimalFormat();
		df.setMaximumFractionDigits(2);
		df.setMinimumFractionDigits(0);

		// One verifier for all four margin fields; each field carries a tag from 0 to 3 under the
		// same key (left, right, top, bottom), so it knows which one it checks.
		MediaInputVerifier marginVerifier = new MediaInputVerifier(this);

		Box boxLeftMargin = Box.createVerticalBox();
		leftMarginField = new JTextField(3);
		leftMarginField.putClientProperty(encodedStrings[25], 0);
		leftMarginField.setText(df.format(inchesLeft));
		leftMarginField.setInputVerifier(marginVerifier);
		boxLeftMargin.add(leftMarginField);
		JLabel leftLabel = new JLabel(Localizer.getString(encodedStrings[26]), JLabel.LEFT);
		Font f = leftLabel.getFont();
		// A font two points smaller, shared by the four caption labels under the margin fields.
		f = new Font(f.getName(), f.getStyle(), f.getSize() - 2);
		leftLabel.setFont(f);
		boxLeftMargin.add(leftLabel);
		boxLayout.add(boxLeftMargin);

		boxLayout.add(Box.createHorizontalStrut(4));
		Box boxRightMargin = Box.createVerticalBox();
		rightMarginField = new JTextField(3);
		rightMarginField.putClientProperty(encodedStrings[25], 1);
		rightMarginField.setText(df.format(inchesRight));
		rightMarginField.setInputVerifier(marginVerifier);
		boxRightMargin.add(rightMarginField);
		JLabel marginLabel = new JLabel(Localizer.getString(encodedStrings[9]), JLabel.LEFT);
		marginLabel.setFont(f);
		boxRightMargin.add(marginLabel);
		boxLayout.add(boxRightMargin);

		boxLayout.add(Box.createHorizontalStrut(4));
		Box boxTopMargin = Box.createVerticalBox();
		topMarginField = new JTextField(3);
		topMarginField.putClientProperty(encodedStrings[25], 2);
		topMarginField.setText(df.format(inchesTop));
		topMarginField.setInputVerifier(marginVerifier);
		boxTopMargin.add(topMarginField);
		marginLabel = new JLabel(Localizer.getString(encodedStrings[13]), JLabel.LEFT);
		marginLabel.setFont(f);
		boxTopMargin.add(marginLabel);
		boxLayout.add(boxTopMargin);

		boxLayout.add(Box.createHorizontalStrut(4));
		Box boxBottomMargin = Box.createVerticalBox();
		bottomMarginField = new JTextField(3);
		bottomMarginField.putClientProperty(encodedStrings[25], 3);
		bottomMarginField.setText(df.format(inchesBottom));
		bottomMarginField.setInputVerifier(marginVerifier);
		boxBottomMargin.add(bottomMarginField);
		marginLabel = new JLabel(Localizer.getString(encodedStrings[21]), JLabel.LEFT);
		marginLabel.setFont(f);

		boxBottomMargin.add(marginLabel);
		boxLayout.add(boxBottomMargin);

		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(4));

		String scaleAs = printSettings.getScaleMode();
		int fitPagesTall = printSettings.getFitPagesTall();
		int fitPagesWide = printSettings.getFitPagesWide();
		// The mode name is compared with the same localized string applyScale stores, so a saved
		// percent mode selects the percent button and any other mode selects fit-to-pages.
		boolean scaleModePercent = scaleAs.equals(Localizer.getString(encodedStrings[33]));
		int percentValue = printSettings.getScalePercent();

		ButtonGroup scaleGroup = new ButtonGroup();
		boxLayout = Box.createHorizontalBox();
		JLabel bodyLabel = new JLabel(Localizer.getString(encodedStrings[35]), JLabel.LEFT);
		boxLayout.add(bodyLabel);
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		boxLayout = Box.createHorizontalBox();  // line 2 of page area: "% scale" slider

		scalePercentButton = new JRadioButton(Localizer.getString(encodedStrings[33]));
		boxLayout.add(scalePercentButton);
		boxLayout.add(Box.createHorizontalStrut(4));

		scalePercentButton.setSelected(scaleModePercent);
		// The JSlider constructor rejects a saved percent outside 0 to 100 with an
		// IllegalArgumentException; 0 is accepted here, though applyScale stores at least 1.
		scaleSlider = new JSlider(JSlider.HORIZONTAL, 0, 100, percentValue);
		scaleSlider.setMajorTickSpacing(25);
		scaleSlider.setMinorTickSpacing(5);
		scaleSlider.setPaintTicks(true);
		scaleSlider.setPaintLabels(true);

		ScaleListener scaleListener = new ScaleListener(this);
		scaleSlider.addChangeListener(scaleListener);
		boxLayout.add(scaleSlider);
		boxLayout.add(Box.createHorizontalStrut(4));
		JLabel percentLabel = new JLabel("", JLabel.LEFT);
		boxLayout.add(percentLabel);
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(4));

		boxLayout = Box.createHorizontalBox();  // line 3 of page area: fit to #pages field
		fitToPageButton = new JRadioButton(Localizer.getString(encodedStrings[11]));
		fitToPageButton.setSelected(!scaleModePercent);
		boxLayout.add(fitToPageButton);
		boxLayout.add(Box.createHorizontalStrut(4));
		PositiveIntVerifier fitPagesVerifier = new PositiveIntVerifier(this);
		fitPagesField = new JTextField(3);
		fitPagesField.setInputVerifier(fitPagesVerifier);
		boxLayout.add(fitPagesField);
		boxLayout.add(Box.createHorizontalStrut(4));
		JLabel pagesOfLabel = new JLabel(Localizer.getString(encodedStrings[36]), JLabel.LEFT);
		boxLayout.add(pagesOfLabel);
		boxLayout.add(Box.createHorizontalStrut(4));
		// Index 0 of this combo means wide and index 1 means tall; applyFitToPages and the block
		// below depend on this order.
		String[] fitDirectionChoices = { Localizer.getString(encodedStrings[32]), Localizer.getString(encodedStrings[10]) };
		fitDirectionCombo = new PaperSizeComboBox(this, fitDirectionChoices, null);
		boxLayout.add(fitDirectionCombo);
		boxLayout.add(Box.createHorizontalStrut(100));
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(8));

		// Grouping the two buttons keeps only one scale mode selected at a time.
		scaleGroup.add(scalePercentButton);
		scaleGroup.add(fitToPageButton);
		// A saved tall mode shows the tall page count with direction index 1; any other mode shows
		// the wide count with index 0.
		if (scaleAs.equals(encodedStrings[29])) {
			fitPagesField.setText(Integer.toString(fitPagesTall));
			fitDirectionCombo.setSelectedIndex(1);
			if (enabled) {
				fitPagesField.setText(Integer.toString(fitPagesWide));
				fitDirectionCombo.setSelectedIndex(0);
			}
		} else {
			fitPagesField.setText(Integer.toString(fitPagesWide));
			fitDirectionCombo.setSelectedIndex(0);
		}

		// Set up scale radio button and fit-to-page listeners.
		ScaleModeListener scaleModeListener = new ScaleModeListener(this);
		scalePercentButton.addActionListener(scaleModeListener);
		fitToPageButton.addActionListener(scaleModeListener);

		PageRangeListener fitDirectionListener = new PageRangeListener(this);
		fitDirectionCombo.addActionListener(fitDirectionListener);

		// The summary joins the page count with the pages wide and tall from the controller;
		// refresh rebuilds the same text after the settings change.
		String plural = controller.getPageCount() == 1 ? "" : "";
		String text = controller.getPageCount() + " " + encodedStrings[2] + plural +
		encodedStrings[3] + controller.getPagesWide() +
		encodedStrings[1] + controller.getPagesTall() + encodedStrings[0];

		boxLayout = Box.createHorizontalBox();

		summaryLabel = new JLabel(text, JLabel.LEFT);
		boxLayout.add(summaryLabel);
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(14));

		boxLayout = Box.createHorizontalBox();
		boxLayout.add(new JLabel(encodedStrings[14], JLabel.LEFT));
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(4));

		boolean savedReverseOrder = printSettings.isReverseOrder();
		boxLayout = Box.createHorizontalBox();
		reverseOrderCheckBox = new JCheckBox(Localizer.getString(encodedStrings[34]));
		reverseOrderCheckBox.setSelected(savedReverseOrder);
		boxLayout.add(reverseOrderCheckBox);
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(4));

		ReverseOrderListener reverseOrderListener = new ReverseOrderListener(this);
		reverseOrderCheckBox.addActionListener(reverseOrderListener);

		boolean savedCollate = printSettings.isCollate();
		boxLayout = Box.createHorizontalBox();  // collate
		collateCheckBox = new JCheckBox(Localizer.getString(encodedStrings[24]));
		collateCheckBox.setSelected(savedCollate);
		boxLayout.add(collateCheckBox);
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalStrut(4));

		CollateListener collateListener = new CollateListener(this);
		collateCheckBox.addActionListener(collateListener);

		String savedOrientation = printSettings.getOrientation();
		boxLayout = Box.createHorizontalBox();  // orientation
		boxLayout.add(new JLabel(encodedStrings[17], JLabel.LEFT));
		boxLayout.add(Box.createHorizontalStrut(4));
		String[] orientChoices = { Localizer.getString(encodedStrings[20]), Localizer.getString(encodedStrings[5]) };
		orientationCombo = new PaperSizeComboBox(this, orientChoices, null);
		// The saved orientation is a string holding the combo index; a non-numeric value throws
		// NumberFormatException, and an index outside the two choices makes setSelectedIndex throw
		// IllegalArgumentException.
		orientationCombo.setSelectedIndex(Integer.parseInt(savedOrientation));
		boxLayout.add(orientationCombo);
		boxLayout.add(Box.createHorizontalStrut(4));

		OrientationComboListener orientationListener = new OrientationComboListener(this);
		orientationCombo.addActionListener(orientationListener);
		boxLayout.add(new JLabel(Localizer.getString(encodedStrings[8]), JLabel.LEFT));
		boxLayout.add(Box.createHorizontalGlue());
		layoutBox.add(boxLayout);
		layoutBox.add(Box.createVerticalGlue());
		layout.add(layoutBox);

		// The two groups stack vertically, with printer and range choices above and layout choices
		// below.
		main.add(userSelections);
		main.add(layout);
		add(main);
	}

	/**
	 * Assigned in the constructor from AppContext and shared by every handler below; all apply
	 * methods write into it.
	 */
	PrintSettings printSettings = null;
	// Stores the current print settings.
	public boolean commit() {
		// Persists only what the handlers have already written; it does not read the form fields,
		// so text edits that were never applied are not saved.
		printSettings.save();
		return true;
	}

	/**
	 * Reads all four margin fields as inches, converts them to points at 72 per inch and rebuilds
	 * the imageable rectangle; for 612 by 792 paper with 1-inch margins the result is X 72, Y 72,
	 * width 468, height 648.
	 */
	private void applyMargins() { // apply offsets
		String leftString = leftMarginField.getText();
		String rightString = rightMarginField.getText();
		String topString = topMarginField.getText();
		String bottomString = bottomMarginField.getText();
		// Double.parseDouble throws NumberFormatException on non-numeric text; all four fields are
		// parsed before anything is stored, so a bad field leaves the settings unchanged.
		double left = Double.parseDouble(leftString) * 72.0;
		double right = Double.parseDouble(rightString) * 72.0;
		double top = Double.parseDouble(topString) * 72.0;
		double bottom = Double.parseDouble(bottomString) * 72.0;

		double paperWidth = printSettings.getPaperWidth();
		double paperHeight = printSettings.getPaperHeight();

		// The top margin becomes imageable Y, so Y is measured from the paper's top edge.
		printSettings.setImageableX(left);
		printSettings.setImageableY(top);
		printSettings.setImageableWidth(paperWidth - left - right);
		printSettings.setImageableHeight(paperHeight - top - bottom);
		AppContext.session.update();
	}
	
	/**
	 * Stores the slider position as the percent scale and forces percent mode, since moving the
	 * slider implies that choice.
	 */
	private void applyScale() {
		int percent = scaleSlider.getValue();
		// A slider at 0 is stored as 1 percent, keeping the scale positive.
		if (percent == 0) {
			percent = 1;
		}
		scalePercentButton.setSelected(true);
		printSettings.setScaleMode(Localizer.getString(encodedStrings[33]));
		printSettings.setScalePercent(percent);
		AppContext.session.update();
	}

	private void applyCopies() {
		String numCopiesStr = copiesField.getText();
		// Non-numeric text throws NumberFormatException and leaves the copies setting unchanged.
		int numCopies = Integer.parseInt(numCopiesStr);
		printSettings.setCopies(numCopies);
	}
	
	private void applyPageRange() {
		String fromText = fromPageField.getText();
		String toText = toPageField.getText();
		// Both ends are parsed before either is stored, so a bad field changes neither; no session
		// update follows.
		int fromPage = Integer.parseInt(fromText);
		int toPage = Integer.parseInt(toText);
		printSettings.setFromPage(fromPage);
		printSettings.setToPage(toPage);
	}

	private void applyFitToPages() {
		// Selected before parsing, so the radio button moves to fit-to-pages even when the count
		// is rejected below.
		fitToPageButton.setSelected(true); // auto-update radio button
		String pagesText = fitPagesField.getText();
		// Index 1 is the tall entry of fitDirectionCombo, as set up in the constructor.
		boolean tall = fitDirectionCombo.getSelectedIndex() == 1;
		int pages = 0;
		try {
			pages = Integer.parseInt(pagesText);
		} catch (NumberFormatException nfe) {
			String message = encodedStrings[45];
			JOptionPane.showMessageDialog(null, message, encodedStrings[43], JOptionPane.ERROR_MESSAGE);
			return;
		}
		// Tall stores the tall mode name and count; otherwise the other mode name and the wide
		// count are stored, so each call changes only one of the two counts.
		if (tall) {
			printSettings.setScaleMode(encodedStrings[29]);
			printSettings.setFitPagesTall(pages);
			if (enabled) {
				printSettings.setScaleMode(encodedStrings[44]);
				printSettings.setFitPagesWide(pages);
			}
		} else {
			printSettings.setScaleMode(encodedStrings[44]);
			printSettings.setFitPagesWide(pages);
		}
		AppContext.session.update();
	}

	private void onPrintRangeChanged(ActionEvent aevt) {
		// Choosing all pages stores 0 for both ends and, while enabled is unset, returns before
		// the fields are read; the range button stores whatever the two fields hold.
		if (aevt.getSource() == allPagesButton) {
			printSettings.setFromPage(0);
			printSettings.setToPage(0);
			if (!enabled) return;
		}
		String fromText = fromPageField.getText();
		String toText = toPageField.getText();
		// Non-numeric field text throws NumberFormatException before either end is stored.
		int fromPage = Integer.parseInt(fromText);
		int toPage = Integer.parseInt(toText);
		printSettings.setFromPage(fromPage);
		printSettings.setToPage(toPage);
	}

	/**
	 * Maps the pressed button to a unit code, 1 for inches and 0 for centimetres, and stores it
	 * and updates the session only when the code changes, so reselecting the current unit does
	 * nothing.
	 */
	private void onUnitChanged(ActionEvent aevt) {
		int newUnits = 0;
		int unit = printSettings.getUnits();
		if (aevt.getSource() == inchesButton) {
			newUnits = 1;
			if (enabled) {
				newUnits = 0;
			}
		}
		if (newUnits != unit) {
			printSettings.setUnits(newUnits);
			AppContext.session.update();
		}
	}

	/**
	 * Pulls state back into the form after the settings change elsewhere; only the unit buttons,
	 * the summary label and the to-page field are updated.
	 */
	public void refresh() {
		// Get information from printSettings and update the UI.
		int units = printSettings.getUnits();
		if (units == 1) {
			inchesButton.setSelected(true);
		}
		// Unit codes other than 0 and 1 leave the buttons as they were.
		if (units == 0) {
			centimetersButton.setSelected(true);
		}

		int pageCount = controller.getPageCount();
		String plural = pageCount == 1 ? "" : "";
		String text = pageCount + " " + encodedStrings[2] + plural +
		encodedStrings[3] + controller.getPagesWide() +
		encodedStrings[1] + controller.getPagesTall() + encodedStrings[0];

		summaryLabel.setText(text);
		// Overwrites any typed to-page with the current page count.
		toPageField.setText(pageCount + "");
	}
	
	/**
	 * index must be valid for printServices; with no printers the call does nothing, so
	 * selectedService stays null and the paper list keeps its items.
	 */
	private void selectPrinter(int index) {
		if (printServices.length > 0) {
			selectedService = printServices[index];
			// The service is handed to the controller before the paper sizes for it are loaded.
			controller.setPrintService(selectedService);
			loadPaperSizes(index);
		}
	}

	/**
	 * Rebuilds the paper list for one printer and picks the entry whose size matches the stored
	 * paper size; otherwise it falls back to the first pair registered in initPaperMaps.
	 */
	private void loadPaperSizes(int printerIndex) {

		boolean done = false;
		String defaultPaperSizeName = "";

		// The stored size is in points, so it is divided by 72 to find the closest standard media
		// size in inches (612 by 792 points is 8.5 by 11 inches); a null result means no entry is
		// preferred.
		MediaSizeName preferredPaperSize =
			MediaSize.findMedia((float)(printSettings.getPaperWidth() / 72.0),
					(float)(printSettings.getPaperHeight() / 72.0),
					MediaSize.INCH);
		
		// A service that reports no supported media returns null here, which the loop treats as an
		// empty array.
		Media[] media = (Media[])printServices[printerIndex].getSupportedAttributeValues(
				Media.class, null, null);
		paperSizeCombo.removeAllItems();
		// Cleared together with the combo so the map only describes the current printer.
		mediaByName.clear();

		// length of the selected name, or the class match index when interrupted
		int selectionLength = 0;
		boolean interrupted = false;
		for (Media m : null == media ? new Media[0] : media) {
			int intVal = m.getValue();
			// Only MediaSizeName values describe a paper size; other Media kinds get -1 and are
			// skipped.
			int cls = m instanceof MediaSizeName ? 0 : -1;
			if (enabled) {
				selectionLength = cls;
				interrupted = true;
				break;
			}
			if (cls < 0) continue;

			String paperSizeName = m.toString();
			String displayName = displayName(paperSizeName);
			paperSizeCombo.addItem(displayName);
			// Keyed by the raw media name while the combo shows the display name; for unregistered
			// media the two are equal, and registered labels resolve through paperOptionsByLabel
			// instead.
			mediaByName.put(paperSizeName, m);
			// Only the first media whose value equals the preferred size becomes the default;
			// later matches are listed but not chosen.
			if (!done && preferredPaperSize != null) {
				if (intVal == preferredPaperSize.getValue()) {
					defaultPaperSizeName = displayName;
					done = true;
				}
			}
			if (enabled) break;
		}
		if (!interrupted) {
			selectionLength = defaultPaperSizeName.length();
		}
		// A non-empty default name means a match was found, so it is selected in the combo and
		// applied.
		if (selectionLength > 0) {
			paperSizeCombo.setSelectedItem(defaultPaperSizeName);
			selectPaperSize(defaultPaperSizeName);
			if (!enabled) return;
		}
		// Without a match the combo is set to the label of the first registered pair, and
		// selectPaperSize is called with that pair's media name.
		paperSizeCombo.setSelectedItem(encodedStrings[41]);
		selectPaperSize(encodedStrings[39]);
	}

	// update stored paper size
	private void selectPaperSize(String name) {
		// name may be a registered label or a raw media name; a label resolves through
		// paperOptionsByLabel, and any other name through the current printer's mediaByName.
		PaperOption option = null;
		if (paperOptionsByLabel.containsKey(name)) {
			option = paperOptionsByLabel.get(name);
		}
		MediaSizeName msn = null;
		if (option != null) {
			msn = option.getMediaSizeName();
			if (enabled) {
				msn = (MediaSizeName) mediaByName.get(name);
			}
		} else {
			msn = (MediaSizeName) mediaByName.get(name);
		}
		// When no size is known for the name, ms is null and getSize throws inside the try below,
		// which the catch turns into 8.5 by 11 inches.
		MediaSize ms = MediaSize.getMediaSizeForName(msn);

		float mediaWidth;
		float mediaHeight;
		float[] defaultDimensions;
		try {
			// Sizes are read in inches; Letter gives 8.5 by 11.
			defaultDimensions = ms.getSize(MediaSize.INCH);
			mediaWidth = defaultDimensions[0];
			mediaHeight = defaultDimensions[1];
		} catch (Exception ex) {
			mediaWidth = 8.5f;
			mediaHeight = 11.0f;
		}

		// Stored in points: 8.5 by 11 inches becomes 612 by 792, and with the 1-inch margin fields
		// the imageable area is 468 by 648; imageable X and Y are not changed here.
		printSettings.setPaperWidth(mediaWidth * 72.0);
		printSettings.setPaperHeight(mediaHeight * 72.0);
		printSettings.setImageableHeight((mediaHeight - topMargin - bottomMargin)
				* 72.0 );
		printSettings.setImageableWidth((mediaWidth - leftMargin - rightMargin)
				* 72.0);
		// The null check lets this run when no session exists yet.
		if (AppContext.session != null) {
			AppContext.session.update();
		}
	} // selectPaperSize

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	/**
	 * Replaces only the collaborator; the summary label and the to-page field keep their old
	 * values until refresh runs.
	 */
	public void setController(PrintController controller) {
		this.controller = controller;
	}

	/**
	 * Pairs an internal media name with its display label and standard MediaSizeName, so one
	 * record can be found from either string.
	 */
	private class PaperOption {
		private String mediaName;
		private String displayName;
		private MediaSizeName mediaSizeName;

		PaperOption(String mediaName, String displayName, MediaSizeName mediaSizeName) {
			this.mediaName = mediaName;
			this.displayName = displayName;
			this.mediaSizeName = mediaSizeName;
		}

		String getDisplayName() {
			return displayName;
		}
		MediaSizeName getMediaSizeName() {
			return mediaSizeName;
		}
	} // PaperOption

	/**
	 * Rebuilds the static maps on every panel construction, so all panels share the latest copies,
	 * and registers Letter, Legal and A4 through their MediaSizeName constants.
	 */
	private void initPaperMaps() {

		paperOptionsByMedia = new HashMap<String, PaperOption>();
		paperOptionsByLabel = new HashMap<String, PaperOption>();
		mediaByName = new HashMap<String, Media>();

		registerPaper(encodedStrings[39], encodedStrings[41], MediaSizeName.NA_LETTER);
		registerPaper(encodedStrings[37], encodedStrings[40], MediaSizeName.NA_LEGAL);
		registerPaper(encodedStrings[38], encodedStrings[42], MediaSizeName.ISO_A4);
	} // initPaperMaps

	/**
	 * The same option is indexed under both strings; a repeated media name or label replaces the
	 * earlier entry.
	 */
	private void registerPaper(String media, String label, MediaSizeName msn) {
		PaperOption po = new PaperOption(media, label, msn);
		paperOptionsByMedia.put(media, po);
		paperOptionsByLabel.put(label, po);
	}

	/**
	 * Registered media names become their labels; any other name is returned unchanged and shown
	 * as is.
	 */
	private String displayName(String mediaName) {
		if (paperOptionsByMedia.containsKey(mediaName)) {
			PaperOption option = paperOptionsByMedia.get(mediaName);
			return option.getDisplayName();
		}
		return mediaName;
	}

	/**
	 * Null until a printer has been selected.
	 */
	public PrintService getSelectedService() {
		return selectedService;
	}

	// package-level access to the private handlers for the listeners and verifiers
	static void invokeApplyMargins(PrintSetupPanel panel) {
		panel.applyMargins();
	}

	static void invokeApplyScale(PrintSetupPanel panel) {
		panel.applyScale();
	}

	static void invokeApplyCopies(PrintSetupPanel panel) {
		panel.applyCopies();
	}

	static void invokeApplyPageRange(PrintSetupPanel panel) {
		panel.applyPageRange();
	}

	static void invokeApplyFitToPages(PrintSetupPanel panel) {
		panel.applyFitToPages();
	}

	static void invokePrintRangeChanged(PrintSetupPanel panel, ActionEvent aevt) {
		panel.onPrintRangeChanged(aevt);
	}

	static void invokeUnitChanged(PrintSetupPanel panel, ActionEvent aevt) {
		panel.onUnitChanged(aevt);
	}

	/**
	 * index must be valid for the printer array, which matches the printer combo's item order.
	 */
	static void invokeSelectPrinter(PrintSetupPanel panel, int index) {
		panel.selectPrinter(index);
	}

	/**
	 * name is expected to be a combo display string, that is, a registered label or a raw media
	 * name.
	 */
	static void invokeSelectPaperSize(PrintSetupPanel panel, String name) {
		panel.selectPaperSize(name);
	}

}
