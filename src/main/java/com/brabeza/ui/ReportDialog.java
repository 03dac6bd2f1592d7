package com.brabeza.ui;

import javax.swing.JDialog;

// The dialog whose help button runs CommandAction
class ReportDialog extends JDialog {
}
