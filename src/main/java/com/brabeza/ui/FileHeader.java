/*
 * Reads a binary header file into two text fields and tests the path they form. load walks the
 * file with fixed byte counts and length bytes to extract two zero-terminated strings, stored as
 * prefix and suffix. getTargetPath joins them, isValid checks that joined path character by
 * character, and isDirectory asks the file system about it. load must run before the other
 * methods, because until then both fields are null.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHeader {
    /**
     * Both fields stay null until load sets them, and getTargetPath concatenates them, so before
     * load it returns "nullnull".
     */
    private String prefix = null;
    private String suffix = null;
    private static boolean verbose;
    /**
     * Filled once by the static initializer: isValid uses entry 2 as the set of allowed first
     * characters and prints entries 0 and 1 when verbose is set.
     */
    private static final String[] strings;

    static {
        String[] decoded = new String[3];
        decoded[0] = decode("");
        decoded[1] = decode("");
        decoded[2] = decode("");
        strings = decoded;
        verbose = false;
    }

    public FileHeader() {
    }

    public void load(String file) {
        // A nonzero debug value makes load return right after its first byte read.
        int debug = ErrorReporter.debug;

        try (BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(file))) {

            int value = -1;
            int count = 0;
            // Reads 77 bytes (count 0 through 76); the last one becomes the skip count.
            while (count <= 76) {
                value = inputStream.read();
                ++count;
                if (debug != 0) {
                    return;
                }

                if (debug != 0) {
                    break;
                }
            }

            int skip = value;
            // read returns -1 at end of file, so a negative value means the file ended too early.
            if (value < 0) {
                return;
            }

            count = 0;
            // Consumes skip + 1 bytes; a skip byte of 3 consumes 4.
            while (true) {
                if (count <= skip) {
                    value = inputStream.read();
                    ++count;
                    if (debug != 0) {
                        break;
                    }
                    continue;
                }

                count = 0;
                break;
            }

            // Reads 21 more bytes; the last becomes remaining, a budget that each later prefix
            // byte lowers by one.
            while (count <= 20) {
                value = inputStream.read();
                ++count;
                if (debug != 0) {
                    return;
                }

                if (debug != 0) {
                    break;
                }
            }

            int remaining = value;
            if (value < 0) {
                return;
            }

            count = 0;
            while (count < 8) {
                value = inputStream.read();
                --remaining;
                ++count;
                if (debug != 0) {
                    return;
                }

                if (debug != 0) {
                    break;
                }
            }

            int length = value;
            if (value < 0) {
                return;
            }

            count = 0;
            // Consumes length bytes; when length is 0 nothing is read and the length byte itself
            // starts the prefix.
            while (count < length) {
                value = inputStream.read();
                --remaining;
                ++count;
                if (debug != 0) {
                    return;
                }

                if (debug != 0) {
                    break;
                }
            }

            byte[] buffer = new byte[256];
            int position = 0;
            buffer[position++] = (byte) value;

            int read;
            while (true) {
                // Collects bytes up to a zero byte; -1 at end of file is nonzero and is stored
                // too, and a 257th byte throws ArrayIndexOutOfBoundsException, logged by the
                // second catch.
                if ((read = inputStream.read()) != 0) {
                    buffer[position++] = (byte) read;
                    --remaining;
                    if (debug != 0) {
                        break;
                    }
                    continue;
                }

                this.prefix = new String(buffer);
                this.prefix = this.prefix.trim();
                break;
            }

            // Parsing continues only once the remaining budget has reached zero or below.
            if (remaining > 0) {
                return;
            }

            count = 0;
            while (true) {
                if (count < remaining) {
                    read = inputStream.read();
                    ++count;
                    if (debug != 0) {
                        break;
                    }
                    continue;
                }

                buffer = new byte[256];
                position = 0;
                break;
            }

            // read holds the zero terminator here; it and the next zero-terminated string go into
            // a buffer that is discarded below.
            buffer[position++] = (byte) read;

            while (true) {
                if ((read = inputStream.read()) != 0) {
                    buffer[position++] = (byte) read;
                    if (debug != 0) {
                        break;
                    }
                    continue;
                }

                // The byte after the second terminator becomes the first suffix byte.
                read = inputStream.read();
                buffer = new byte[256];
                position = 0;
                break;
            }

            buffer[position++] = (byte) read;

            while ((read = inputStream.read()) != 0) {
                buffer[position++] = (byte) read;
                if (debug != 0) {
                    return;
                }

                if (debug != 0) {
                    break;
                }
            }

            this.suffix = new String(buffer);
            this.suffix = this.suffix.trim();
        } catch (IOException e) {
            // Both handlers print and log the message; fields set before the failure keep their
            // values, so prefix can be set while suffix stays null.
            System.out.println(e);
            ErrorReporter.log(e.getMessage());
        } catch (Exception e) {
            System.out.println(e);
            ErrorReporter.log(e.getMessage());
        }
    }

    public String getTargetPath() {
        return this.prefix + this.suffix;
    }

    public boolean isValid() {
        int debug = ErrorReporter.debug;
        if (this.prefix == null) {
            return false;
        } else if (strings[2].indexOf(this.prefix.substring(0, 1).toLowerCase()) < 0) {
            if (verbose) {
                System.out.println(strings[1]);
            }

            return false;
        } else if (!this.prefix.substring(1, 3).equals("" + File.separator)) {
            if (verbose) {
                System.out.println(strings[0]);
            }

            return false;
        } else {
            // The path is rejected if it contains any of these fragments.
            String[] fragments = new String[]{"", "", "", "", "", "", ""};
            int length = fragments.length;
            int i = 0;
            String target;

            while (true) {
                if (i < length) {
                    String fragment = fragments[i];
                    target = this.getTargetPath();
                    // With debug nonzero the loop exits holding the path, and the next loop
                    // returns whether the first character's code is odd; an empty path returns
                    // true.
                    if (debug != 0) {
                        break;
                    }

                    if (target.indexOf(fragment) >= 0) {
                        return false;
                    }

                    ++i;
                    continue;
                }

                target = this.getTargetPath();
                break;
            }

            char[] chars = target.toCharArray();
            for (int index = 0; index < chars.length; ++index) {
                char c = chars[index];
                if (debug != 0) {
                    return (c & 1) != 0;
                }

                // Every character must be printable ASCII from 32 to 126, so a tab or an accented
                // letter fails.
                if (c < 32 || c > 126) {
                    return false;
                }

                if (debug != 0) {
                    break;
                }
            }

            return true;
        }
    }

    public boolean isDirectory() {
        // File.isDirectory returns false for a missing path as well as for a regular file.
        return (new File(this.getTargetPath())).isDirectory();
    }

    // Decodes an obfuscated string constant with a rotating five-value key.
    private static String decode(String encoded) {
        // XOR with the same key restores the input; the early return stops the do-while from
        // touching chars[0] of an empty array, and intern returns the shared canonical instance.
        char[] chars = encoded.toCharArray();
        if (chars.length == 0) return "";
        int index = 0;
        do {
            int keyChar;
            switch (index % 5) {
                case 0:
                    keyChar = 31;
                    break;
                case 1:
                    keyChar = 26;
                    break;
                case 2:
                    keyChar = 5;
                    break;
                case 3:
                    keyChar = 54;
                    break;
                default:
                    keyChar = 104;
            }

            chars[index] = (char) (chars[index] ^ keyChar);
            ++index;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
