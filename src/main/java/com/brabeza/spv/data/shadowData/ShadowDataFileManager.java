package com.brabeza.spv.data.shadowData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

import com.brabeza.Item;
import com.brabeza.ui.AppContext;
import com.brabeza.ui.Updater;

/**
 * Keeps the annotations of a document in a side file beside it (the document's
 * path plus ".annotations"), so that a read-only document can be annotated.
 * The file is a properties file: per task unique id the keys "id.type",
 * "id.text" and "id.id".
 */
public class ShadowDataFileManager implements Updater {
    static final String SUFFIX = ".annotations";
    private static ShadowDataFileManager instance = null;
    private String documentPath = null;

    public static synchronized ShadowDataFileManager getInstance() {
        if (null == instance) {
            instance = new ShadowDataFileManager();
        }
        return instance;
    }

    /**
     * Reads the annotations of the newly loaded document. A side file that
     * cannot be read leaves the document without annotations.
     */
    @Override
    public void update(Item item) {
        try {
            load(AppContext.getCurrentPath());
        } catch (ShadowDataFileException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the side file of the document at the given path (none: no annotations).
     */
    public void load(String path) throws ShadowDataFileException {
        AnnotationsUtils.annotations.clear();
        documentPath = path;
        if (null == path) {
            return;
        }
        File file = new File(path + SUFFIX);
        if (!file.exists()) {
            return;
        }
        Properties data = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            data.load(in);
            for (String key : data.stringPropertyNames()) {
                if (key.endsWith(".id")) {
                    String task = key.substring(0, key.length() - 3);
                    AnnotationsUtils.annotations.put(Integer.valueOf(task), new Annotation(
                            data.getProperty(task + ".type"), data.getProperty(task + ".text"),
                            Long.parseLong(data.getProperty(key))));
                }
            }
        } catch (IOException | IllegalArgumentException ex) {
            AnnotationsUtils.annotations.clear();
            throw new ShadowDataFileException(file.getPath() + ": " + ex.getMessage(), ex);
        }
    }

    /**
     * Writes the annotations to the side file of the current document.
     */
    public void save() throws ShadowDataFileException {
        if (null == documentPath) {
            return;
        }
        Properties data = new Properties();
        for (Map.Entry<Integer, Annotation> entry : AnnotationsUtils.annotations.entrySet()) {
            String task = entry.getKey().toString();
            Annotation annotation = entry.getValue();
            data.setProperty(task + ".id", Long.toString(annotation.getId()));
            if (null != annotation.getType()) {
                data.setProperty(task + ".type", annotation.getType());
            }
            if (null != annotation.getText()) {
                data.setProperty(task + ".text", annotation.getText());
            }
        }
        File file = new File(documentPath + SUFFIX);
        try (OutputStream out = new FileOutputStream(file)) {
            data.store(out, null);
        } catch (IOException ex) {
            throw new ShadowDataFileException(file.getPath() + ": " + ex.getMessage(), ex);
        }
    }
}
