package com.brabeza.mfa;

import java.awt.Desktop;
import java.awt.desktop.OpenFilesEvent;
import java.awt.desktop.OpenFilesHandler;
import java.io.File;
import java.util.List;
import java.util.Vector;

import com.brabeza.ui.FileOpenHandler;

/**
 * Receives the files that the desktop asks the program to open (a document double-clicked in the file
 * manager), where the platform offers these events through java.awt.Desktop. It keeps the last one and
 * hands it to the listeners.
 */
public class MacFileAssociation implements OpenFilesHandler {
    private String fileName = null;
    private final Vector<FileOpenHandler> listeners = new Vector<FileOpenHandler>();

    public MacFileAssociation() {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.APP_OPEN_FILE)) {
            Desktop.getDesktop().setOpenFileHandler(this);
        }
    }

    @Override
    public void openFiles(OpenFilesEvent e) {
        List<File> files = e.getFiles();
        if (files.isEmpty()) {
            return;
        }
        fileName = files.get(0).getPath();
        for (FileOpenHandler listener : listeners) {
            listener.openFile(fileName);
        }
    }

    public void addFileOpenListener(FileOpenHandler listener) {
        listeners.add(listener);
    }

    public String getFileName() {
        return fileName;
    }
}
