package com.brabeza.spv.data.shadowData;

/**
 * A user's annotation of a task: an annotation type (one of the annotation
 * dialog's icon types), a text and an id (the time it was made).
 */
public class Annotation {
    private final String type;
    private final String text;
    private final long id;

    public Annotation(String type, String text, long id) {
        this.type = type;
        this.text = text;
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public long getId() {
        return id;
    }
}
