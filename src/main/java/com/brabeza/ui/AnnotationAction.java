/*
 * Swing action that opens the annotation dialog for its target row and acts on the dialog's static
 * result after it returns. Result 1 adds an annotation built from the chosen type, text and ID to
 * the row's task. Result 3 asks for confirmation and then removes the annotation with that ID.
 * Both branches save the shadow data file through its singleton manager, refresh the owner, and
 * report a failed save.
 */
package com.brabeza.ui;

import com.brabeza.ActionRow;
import com.brabeza.spv.data.shadowData.Annotation;
import com.brabeza.spv.data.shadowData.AnnotationsUtils;
import com.brabeza.spv.data.shadowData.ShadowDataFileException;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action that edits the annotation of a row and saves the shadow data file.
 */   
class AnnotationAction extends AbstractAction {
    final ActionRow target;
    final Annotation annotation;
    final AppState owner;

    /**
     * Index 1 is the localization key for the removal prompt; indexes 2 and 0 prefix the
     * save-failure messages of the add and remove paths.
     */
    private static final String[] strings = {
            decode(""),
            decode(""),
            decode("")
    };

    AnnotationAction(AppState owner, String name, ActionRow target, Annotation annotation) {
        super(name);
        this.owner = owner;
        this.target = target;
        this.annotation = annotation;
    }

    @Override
    public void actionPerformed(ActionEvent eventArgs) {
        AnnotationDialog.show(target, annotation);
        // result 1 stores the chosen annotation, result 3 removes annotations after confirmation
        if ( AnnotationDialog.result == 1 ) {
            // The dialog's ID goes in as the time argument; the task ID is narrowed to an int
            // here, while removal passes the object from getUniqueID.
            long unixTime = AnnotationDialog.getAnnotationId();
            AnnotationsUtils.addAnnotation(AnnotationDialog.getSelectedType(), AnnotationDialog.getText(),
                    target.getTask().getUniqueID().intValue(), unixTime);

            try {
                ShadowDataFileManager.getInstance().save();
                AppState.refresh(owner);
            } catch (ShadowDataFileException ex) {
                ErrorReporter.error(strings[2] + ex.getMessage());
                ex.printStackTrace();
            }
            // Outside debug mode the method ends after adding; in debug mode it goes on to the
            // removal check, which tests the result again.
            if ( !AppState.debug ) {
                return;
            }
        }
        if (AnnotationDialog.result == 3) {
            String message = Localizer.get(strings[1]);
            // The same localized text fills both arguments, and nothing is removed unless confirm
            // returns true.
            if ( LicenseChecker.confirm(message, message) ) {

                long unixTime = AnnotationDialog.getAnnotationId();
                AnnotationsUtils.removeAnnotation(
                        target.getTask().getUniqueID(), unixTime);

                try {
                    ShadowDataFileManager.getInstance().save();
                    AppState.refresh(owner);
                } catch (ShadowDataFileException ex) {
                    ErrorReporter.error(strings[0] + ex.getMessage());
                    ex.printStackTrace();
                }

            }
        }
    }

    /**
     * Decodes an XOR-masked string literal.
     */
    private static String decode(String s) {
        // Each character is XORed with one of five keys chosen by its index modulo 5, so index 7
        // uses the case-2 key; interning makes equal results share one instance.
        char[] cs = s.toCharArray();
        for (int n = 0; n < cs.length; n++) {
            int key;
            switch (n % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 35;
                    break;
            }
            cs[n] = (char) (cs[n] ^ key);
        }
        return new String(cs).intern();
    }
}
