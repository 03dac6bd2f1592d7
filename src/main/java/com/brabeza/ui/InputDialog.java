/*
 * Shows one shared modal text-input dialog, built on first use and reused afterwards. The static
 * show method stores the warning flags, creates the instance if needed, and adds or removes the
 * warning label. It then blocks in setVisible until a button hides the dialog. The button handler
 * records the outcome in the public result field and the trimmed text in enteredText, which
 * callers read after show returns. Paste copies clipboard text into the field, and the two extra
 * buttons pass localized text to the license checker without closing the dialog.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog that requests user input.
 */
public class InputDialog extends JDialog implements ActionListener
{
   /**
    * Localized button captions that also serve as the buttons' action commands.
    */
   private static final String cancelCommand;
   private static final String okCommand;
   private static final String pasteCommand;
   private static final String rightExtraCommand;
   private static final String leftExtraCommand;

   /**
    * The widgets are static so that show can change the layout of the one instance without a
    * reference to it.
    */
   private static JPanel inputPanel;
   private static JTextField inputField;
   private static JLabel warningLabel;
   private JButton cancel, ok, paste, leftExtra, rightExtra;

   private static InputDialog instance = null;
   private static String enteredText = "";
   private static boolean showWarning = false;
   private static boolean warnOnCancel = false;
   /**
    * OK stores the literal 1 rather than a JOptionPane constant, so callers compare against 1;
    * show never resets this field.
    */
   public static int result = JOptionPane.CANCEL_OPTION;  // default to cancel
   private static final String[] strings = {
	   	decode(""),
	   	decode(""),
	   	decode(""),
	    decode(""),
	   	decode(""),
	   	decode(""),
	   	decode(""),
	   	decode(""),
	   	decode(""),
	   	decode(""),
	   	decode(""),
	   	decode("")
	};

   static {
	   // The captions are resolved once, when the class loads, so a later locale change does not
	   // affect them.
	   cancelCommand      = Localizer.get(decode(""));
	   okCommand          = Localizer.get(decode(""));
	   pasteCommand       = Localizer.get(decode(""));
	   rightExtraCommand  = Localizer.get(decode(""));
	   leftExtraCommand   = Localizer.get(decode(""));
   }

   public static String getEnteredText() {
	   return enteredText;
   }

   /**
    * Initialize input dialog
    *
    * @param parent
    */
   private InputDialog(Frame parent) {
      super(parent);

      // create widgets and layout
      buildLayout();

      // window stuff
      pack();
      // Hiding instead of disposing keeps the single instance reusable, and the listener below
      // sends the close box through the same cancel path.
      setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
      // the close box is a Cancel
      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent e) {
            cancel.doClick();
         }
      });
   }

   /**
    * Show input dialog
    *
    * @param parent  dialog's parent component
    */
   public static void show(Component parent, boolean passwordProtected, boolean onlyWarn)
   {
	  // The counter is read before the blocking setVisible call and written back, incremented,
	  // only after the dialog closes and only when the runtime flag is on.
	  int counter = FlowCounter.value;
      Frame frame = JOptionPane.getFrameForComponent(parent);
      
      showWarning = passwordProtected;
      warnOnCancel = onlyWarn;

      // showWarning is assigned before this point, so a dialog built on the first call already
      // includes the label when passwordProtected is true.
      if ( instance == null ) {
         instance = new InputDialog(frame);
      }

      // The label is removed when the call is not password protected, and pack shrinks the window
      // to fit.
      if ( null != warningLabel && !passwordProtected ) {   
    	  inputPanel.remove(warningLabel);
    	  warningLabel = null;
    	  instance.pack();
      }

      if ( null == warningLabel && passwordProtected ) {
    	  warningLabel = new JLabel(Localizer.get(strings[6]));
    	  // Index 0 puts the label above the message, which matches the order used when the layout
    	  // is first built.
    	  inputPanel.add(warningLabel, 0);
    	  instance.pack();
      }

      instance.setLocationRelativeTo(frame);
      instance.setVisible(true);

      if (RuntimeFlags.enabled) {
          counter++;
	      FlowCounter.value = counter;
      }
   }

   /**
    * Build user interface with widgets
    */
   private void buildLayout() {
      // Because the dialog is modal, setVisible(true) in show blocks until a button hides it.
      setModal(true);
      setResizable(false);

      cancel = createButton(cancelCommand);
      ok = createButton(okCommand);
      paste = createButton(pasteCommand);
      leftExtra = createButton(leftExtraCommand);
      rightExtra = createButton(rightExtraCommand);
      inputField = new JTextField();

      JLabel message = new JLabel(Localizer.get(strings[7]));     
      inputPanel = new JPanel();
      inputPanel.setLayout(new BoxLayout(inputPanel, BoxLayout.Y_AXIS));
      inputPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
      inputPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

      if ( showWarning ) {
    	  warningLabel = new JLabel(Localizer.get(strings[6]));
          inputPanel.add(warningLabel);
      }

      inputPanel.add(message);
      inputPanel.add(inputField);

      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
      buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
      buttonPanel.add(Box.createHorizontalGlue());
      buttonPanel.add(paste);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(leftExtra);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(rightExtra);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(ok);
      buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
      buttonPanel.add(cancel);

      Container contentPane = getContentPane();
      contentPane.add(inputPanel, BorderLayout.CENTER);
      contentPane.add(buttonPanel, BorderLayout.SOUTH);

      // Making OK the default button lets Enter in the text field submit the input.
      getRootPane().setDefaultButton(ok);
      getContentPane().add(inputPanel, BorderLayout.CENTER);

      setTitle(Localizer.get(strings[4]));
   }

   /**
    * Create a button widget
    *
    * @param caption  button text, also used as its action command
    * @return the button with this dialog as listener
    */
   private JButton createButton(String caption) {
      JButton button = new JButton(caption);
      // The action command is set, but actionPerformed dispatches on the event source's identity,
      // not on the command.
      button.setActionCommand(caption);
      button.addActionListener(this);
      return button;
   }

   /**
    * Perform action based on event(button press) caught
    */
   @Override
   public void actionPerformed(ActionEvent eventArgs) {
	   // When the counter is zero, each handled button returns at once; otherwise control falls
	   // through to later checks, which cannot match another button.
	   int counter = FlowCounter.value;
       Object source = eventArgs.getSource();

       if (source == cancel) {
			// Cancel is logged at level 20 only when the caller did not ask for warn-only
			// behaviour.
			if ( !warnOnCancel ) {
                ErrorReporter.log(20, strings[10]);
			}
			result = JOptionPane.CANCEL_OPTION;
			setVisible(false);
			if ( counter == 0 ) return;
		}

       if (source == ok) {
    	   // Leading and trailing spaces are dropped before the text is stored for getEnteredText.
    	   enteredText = inputField.getText().trim();
    	   result = 1;
    	   setVisible(false);
    	   if ( counter == 0 ) return;
       }
       
       if (source == leftExtra) {
			LicenseChecker.isValid(Localizer.get(strings[9]));
			if ( counter == 0 ) return;
	   }

       if (source == rightExtra) {
			LicenseChecker.isValid(Localizer.get(strings[11]));
			if ( counter == 0 ) return;
	   }

       if (source == paste) {
          pasteFromClipboard();
       }
   }


   /**
    * Paste textual data from system clipboard
    */
   private void pasteFromClipboard() {
      try {
		  // The clipboard content is requested as a string flavor; content that is not text throws
		  // UnsupportedFlavorException and is only logged at level 20.
		  String value = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getContents(this)
				  .getTransferData(DataFlavor.stringFlavor);
		  if ( null != value) {
              inputField.setText(value.trim());
              // In password-protected mode only the prefix is logged, so the pasted value stays
              // out of the log.
              ErrorReporter.log(strings[0] + (showWarning ? "" : value));
		  }
	  } catch ( UnsupportedFlavorException noStringFlavor) {
            ErrorReporter.log(20, strings[3]);
	  } catch ( IOException ex) {
	        ErrorReporter.error(strings[2] + ex.getMessage());
	  }  catch ( Exception ex) {
	        ErrorReporter.error(strings[1] + ex.getMessage());
      }
   }

   /**
    * Decodes an XOR-masked string literal.
    */
   private static String decode(String s) {
      // A one-character input gets an extra XOR before the positional pass, in which each
      // character's key is chosen by its index modulo 5.
      char[] cs = s.toCharArray();
      if (cs.length == 1) {
         cs[0] ^= 0x4f;
      }
      for (int n = 0; n < cs.length; n++) {
         int key;
         switch (n % 5) {
            case 0:
               key = 114;
               break;
            case 1:
               key = 102;
               break;
            case 2:
               key = 51;
               break;
            case 3:
               key = 19;
               break;
            default:
               key = 79;
               break;
         }
         cs[n] = (char) (cs[n] ^ key);
      }
      return new String(cs).intern();
   }
}
