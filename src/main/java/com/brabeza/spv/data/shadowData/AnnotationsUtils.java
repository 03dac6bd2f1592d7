package com.brabeza.spv.data.shadowData;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The annotations of the open document, one per task, keyed by the task's
 * unique id. ShadowDataFileManager reads them from and writes them to the
 * document's side file.
 */
public class AnnotationsUtils {
    static final Map<Integer, Annotation> annotations = new ConcurrentHashMap<Integer, Annotation>();

    /**
     * Sets the annotation of a task. The time is the id of the annotation being
     * edited, 0 for a new one, which gets the current time.
     */
    public static void addAnnotation(String type, String text, int taskUniqueId, long unixTime) {
        annotations.put(taskUniqueId, new Annotation(type, text, unixTime != 0 ? unixTime : System.currentTimeMillis()));
    }

    /**
     * Removes the annotation of a task (the time is the id of the annotation shown).
     */
    public static void removeAnnotation(Integer taskUniqueId, long unixTime) {
        annotations.remove(taskUniqueId);
    }

    /**
     * @return the annotation of a task, null when it has none
     */
    public static Annotation getAnnotation(Integer taskUniqueId) {
        return null == taskUniqueId ? null : annotations.get(taskUniqueId);
    }
}
