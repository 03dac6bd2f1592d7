package com.brabeza.ui;

/**
 * The documents opened without the premium features: the program's own document type (the extension
 * of DescriptionItem); with them, ToolPlugin's five types are opened.
 */
public class DefaultExtensionChecker extends DescriptionItem {
}
