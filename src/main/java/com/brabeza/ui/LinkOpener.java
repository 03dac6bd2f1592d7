/*
 * Opens a link in the system browser or as a local file through java.awt.Desktop, falling back
 * from one to the other. openLink first tries links with a given prefix as URIs. If parsing or
 * browsing fails, it strips leading prefixes, replaces a marker with spaces, and tries the path as
 * given, then relative to the directory of documentPath. Failures are logged through ErrorReporter
 * and reported as false, and the static flowMode, read once per call, decides whether a successful
 * file open returns at once.
 */
package com.brabeza.ui;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.logging.Level;

public class LinkOpener {
   /**
    * Must keep at least five entries, since decode indexes it modulo five.
    */
   private static final int[] KEY = new int[]{3, 113, 1, 74, 28};
   public static int flowMode;
   public static int tracing;
   private static final String[] lookups;

   static {
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", ""};
      lookups = new String[encoded.length];
      for (int index = 0; index < encoded.length; index++) {
         lookups[index] = decode(encoded[index]);
      }
   }

   // XOR with a repeating five-value key
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int index = 0; index < chars.length; index++) {
         chars[index] = (char)(chars[index] ^ KEY[index % 5]);
      }
      return new String(chars).intern();
   }

   /**
    * Returns null instead of throwing when the text is not valid URI syntax; openLink treats null
    * as a cue to try the file route.
    */
   private URI parseUri(String text) {
      URI uri = null;

      try {
         uri = new URI(text);
      } catch (URISyntaxException e) {
         ErrorReporter.log(this.getClass().getName() + lookups[8] + e.getMessage(), Level.SEVERE);
      }

      return uri;
   }

   /**
    * Reports false rather than throwing when the browser cannot be launched or the platform lacks
    * Desktop support, so openLink can fall back to files.
    */
   private boolean browseUri(URI uri) {
      boolean success = true;

      try {
         Desktop.getDesktop().browse(uri);
      } catch (IOException | UnsupportedOperationException e) {
         success = false;
         ErrorReporter.log(this.getClass().getName() + lookups[0] + e.getMessage(), Level.SEVERE);
      }

      return success;
   }

   private boolean openFile(File file) {
      boolean success = true;

      try {
         Desktop.getDesktop().open(file);
      } catch (IOException | UnsupportedOperationException e) {
         success = false;
         ErrorReporter.log(this.getClass().getName() + lookups[0] + e.getMessage(), Level.SEVERE);
      }

      return success;
   }

   /**
    * Returns true when a URI was browsed or, with mode 0, a file was opened; any exception in the
    * file route yields false.
    */
   public boolean openLink(String link, String documentPath) {
      int mode = LinkOpener.flowMode;
      boolean success = true;
      URI uri = null;
      if (link.startsWith(lookups[6])) {
         uri = this.parseUri(link);
         if (uri != null) {
            success = this.browseUri(uri);
         }
      }

      // Also reached for links without the URI prefix, because uri is still null then.
      if (uri == null || !success) {
         try {
            if (!lookups[2].isEmpty() && (link.startsWith(lookups[2]) || link.startsWith(lookups[7]))) {
               // Cuts the first seven characters once either prefix matches.
               link = link.substring(7);
            }

            if (!lookups[4].isEmpty() && (link.startsWith(lookups[4]) || link.startsWith(lookups[3]))) {
               link = link.substring(8);
            }

            String path = lookups[5].isEmpty() ? link : link.replace(lookups[5], " ");
            File file = new File(path);
            if (file.exists()) {
               success = this.openFile(file);
               // With mode 0 the first existing file ends the call; otherwise the relative lookup
               // still runs and the method ends in false.
               if (mode == 0) {
                  return success;
               }
            }

            // Relative paths are resolved against the folder that holds documentPath.
            String baseDir = new File(documentPath).getAbsoluteFile().getParent();
            while (true) {
               // Each matching leading prefix climbs one directory and removes three characters.
               // For a path with two such prefixes in mode 0, baseDir rises two levels and six
               // characters go; any other mode stops after one step. Climbing past the root makes
               // getParentFile null, and the resulting exception ends in false.
               if (!lookups[1].isEmpty() && path.startsWith(lookups[1])) {
                  baseDir = (new File(baseDir)).getParentFile().getAbsolutePath();
                  path = path.substring(3);
                  if (mode != 0) {
                     break;
                  }
                  continue;
               }

               if (!baseDir.endsWith("")) {
                  baseDir = baseDir + "";
               }
               break;
            }

            File relativeFile = new File(baseDir, path);
            if (relativeFile.exists()) {
               success = this.openFile(relativeFile);
               if (mode == 0) {
                  return success;
               }
            }

            return false;
         } catch (Exception e) {
            success = false;
         }
      }

      return success;
   }
}
