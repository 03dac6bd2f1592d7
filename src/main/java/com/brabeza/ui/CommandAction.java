/*
 * Swing action that, when fired, builds a file name from LicenseChecker's locale-suffixed path
 * plus a fixed extension, passes it through encodeSpaces when the display state is nonzero, and
 * hands the result to LicenseChecker.isValid.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction
{
    final ReportDialog owner;
    private static final String extension = decode("");

    // Strings are stored XOR-obfuscated with a five-value rolling key.
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();
        // Each character is XORed with a key chosen by its index modulo 5, so index 7 uses key 93
        // and index 10 wraps back to key 78.
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
            case 0:
                key = 78;
                break;
            case 1:
                key = 1;
                break;
            case 2:
                key = 93;
                break;
            case 3:
                key = 96;
                break;
            default:
                key = 106;
                break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    CommandAction(ReportDialog dialog)
    {
        super();
		this.owner = dialog;
    }
	
    @Override
    public void actionPerformed(ActionEvent e)						
    {
        String fileName = LicenseChecker.getLocaleSuffixedPath() + extension;
        // Only a display state of exactly zero leaves the name as built; any other value sends it
        // through encodeSpaces.
        if (LicenseChecker.getDisplayState() != 0)
		{
            fileName = LicenseChecker.encodeSpaces(fileName);
		}
        LicenseChecker.isValid(fileName);
    }
}
