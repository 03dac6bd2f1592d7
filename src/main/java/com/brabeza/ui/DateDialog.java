package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DateDialog extends JDialog implements ActionListener {

	/** Sole instance */
	private static DateDialog instance;

	private static final String cancelText = Localizer.localize("");
	private static final String okText = Localizer.localize("");

	/** Dialog OK/cancel result */
	public static int result = JOptionPane.CANCEL_OPTION;

	/** Invalid date error message */
	private static final String errorText = Localizer.localize("");

	private JPanel panel;

	/** Date field */
	private static JTextField dateField;

	private JLabel titleLabel;
	private JLabel messageLabel;
	private JButton cancel;
	private JButton ok;

	/** Date format */
	private static SimpleDateFormat dateFormat;

	private static final String[] strings = { "", "", "", "", "", "" };

	/** Dialog constructor */
	public DateDialog() throws java.awt.HeadlessException {
		super(AppContext.instance);
		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(panel, BorderLayout.CENTER);
		pack();

		// Widen the dialog to fit the panel
		setSize((int) getSize().getWidth() + 25, (int) getSize().getHeight());
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
	}

	/**
	 * Builds the UI components
	 */
	private void buildUi() {

		// Create the panel to hold the dialog fields
		panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
		panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Create the title/description label
		titleLabel = new JLabel();
		titleLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(titleLabel);
		panel.add(Box.createVerticalStrut(5));

		// Create the text field to hold the date
		dateField = new JTextField();
		panel.add(dateField);
		dateField.setAlignmentX(Component.LEFT_ALIGNMENT);
		panel.add(Box.createVerticalStrut(5));

		// Create the message label and make it display in italics
		messageLabel = new JLabel(strings[4]);
		Font font = messageLabel.getFont();
		Font italic = new Font(font.getName(), Font.ITALIC, font.getSize());
		messageLabel.setFont(italic);
		panel.add(messageLabel);
		panel.add(Box.createVerticalStrut(15));

		// Create the OK and Cancel buttons
		cancel = LicenseChecker.createButton(cancelText, this);
		ok = LicenseChecker.createButton(okText, this);

		// Create a panel to hold the buttons
		JPanel btnPnl = new JPanel();
		btnPnl.setLayout(new BoxLayout(btnPnl, BoxLayout.LINE_AXIS));
		btnPnl.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Add a gap on the left and add the buttons
		btnPnl.add(Box.createHorizontalGlue());
		btnPnl.add(ok);
		btnPnl.add(Box.createRigidArea(new Dimension(10, 0)));
		btnPnl.add(cancel);

		// Add the button panel, etc. to the dialog
		Container contentPnl = getContentPane();
		contentPnl.add(panel, BorderLayout.CENTER);
		contentPnl.add(btnPnl, BorderLayout.SOUTH);
		getRootPane().setDefaultButton(ok);
	}

	/**
	 * @return Date value for the currently entered string
	 */
	public static Date getDate() {
		Date date = null;
		String input = dateField.getText();
		if (input != null) {
			try {
				date = dateFormat.parse(input);
			} catch (ParseException e) {
			}
		}
		return date;
	}

	/**
	 * Updates the message with an example in the current date format
	 */
	private void updateMessage() {
		Calendar date = Calendar.getInstance();
		date.set(2007, Calendar.DECEMBER, 30);
		String example = dateFormat.format(date.getTime());
		messageLabel.setText(Localizer.localize(strings[1]) + strings[0] + example);
	}

	/**
	 * Handles button clicks
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();

		// Set the result code
		if (source == cancel) {
			result = JOptionPane.CANCEL_OPTION;
			if (!Settings.keepOpen) {
				setVisible(false);
				return;
			}
		}
		if (source == ok) {
			if (!isValidDate()) {
				JOptionPane.showMessageDialog(AppContext.instance, errorText);
				return;
			}
			result = 1;
		}
		setVisible(false);
	}

	/**
	 * Checks the validity of the current date
	 * 
	 * @return True if the date format is OK, false if not
	 */
	private boolean isValidDate() {
		try {
			dateFormat.parse(dateField.getText());
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	/**
	 * Displays the dialog with the given date and title
	 * 
	 * @param date   Date to display
	 * @param header Title text to display
	 */
	public static void show(Date date, String header) {
		if (instance == null)
			instance = new DateDialog();
		dateFormat = new SimpleDateFormat(Preferences.current().dateFormat());
		instance.updateMessage();
		instance.titleLabel.setText(header);
		dateField.setText(date == null ? "" : dateFormat.format(date));
		Frame frame = JOptionPane.getFrameForComponent(AppContext.instance);
		result = JOptionPane.CANCEL_OPTION;
		instance.setLocationRelativeTo(frame);
		instance.setVisible(true);
	}
}
