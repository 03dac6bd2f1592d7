package com.brabeza.ui;

import java.util.Properties;

/**
 * The page setup and the print options that PrintSetupPanel shows and changes and PrintController
 * prints with: the paper and its printable area in points (1/72 inch, letter with 1 inch margins
 * at first), the units of the margins (1 inches, 0 centimetres), the scale (a percent, or a number
 * of pages wide or tall, as the scale mode says), the copies, the pages from and to (0: all),
 * reverse order, collation and orientation (its position in the setup's combo). save() keeps them
 * with the preferences in the settings file of SettingsStore, and a new PrintSettings reads them back.
 */
public class PrintSettings {
	// the changes not saved yet
	private final Properties props = new Properties();

	public void save() {
		SettingsStore.getProperties().putAll(props);
		SettingsStore.save();
	}

	// the value not saved yet, else the saved one
	private String text(String key, String defaultValue) {
		return props.getProperty(key, SettingsStore.getProperties().getProperty(key, defaultValue));
	}

	private double get(String key, double defaultValue) {
		return Double.parseDouble(text(key, Double.toString(defaultValue)));
	}

	private void set(String key, Object value) {
		props.setProperty(key, String.valueOf(value));
	}

	public int getUnits() {
		return (int) get("units", 1);
	}

	public void setUnits(int units) {
		set("units", units);
	}

	public double getPaperWidth() {
		return get("paperWidth", 612);
	}

	public void setPaperWidth(double width) {
		set("paperWidth", width);
	}

	public double getPaperHeight() {
		return get("paperHeight", 792);
	}

	public void setPaperHeight(double height) {
		set("paperHeight", height);
	}

	public double getImageableX() {
		return get("imageableX", 72);
	}

	public void setImageableX(double x) {
		set("imageableX", x);
	}

	public double getImageableY() {
		return get("imageableY", 72);
	}

	public void setImageableY(double y) {
		set("imageableY", y);
	}

	public double getImageableWidth() {
		return get("imageableWidth", 468);
	}

	public void setImageableWidth(double width) {
		set("imageableWidth", width);
	}

	public double getImageableHeight() {
		return get("imageableHeight", 648);
	}

	public void setImageableHeight(double height) {
		set("imageableHeight", height);
	}

	public String getScaleMode() {
		return text("scaleMode", "");
	}

	public void setScaleMode(String mode) {
		set("scaleMode", mode);
	}

	public int getScalePercent() {
		return (int) get("scalePercent", 100);
	}

	public void setScalePercent(int percent) {
		set("scalePercent", percent);
	}

	public int getFitPagesTall() {
		return (int) get("scaleValue", 1);
	}

	public void setFitPagesTall(int pages) {
		set("scaleValue", pages);
	}

	public int getFitPagesWide() {
		return (int) get("maxValue", 1);
	}

	public void setFitPagesWide(int pages) {
		set("maxValue", pages);
	}

	public int getCopies() {
		return (int) get("copies", 1);
	}

	public void setCopies(int copies) {
		set("copies", copies);
	}

	public int getFromPage() {
		return (int) get("horizontalOffset", 0);
	}

	public void setFromPage(int page) {
		set("horizontalOffset", page);
	}

	public int getToPage() {
		return (int) get("verticalOffset", 0);
	}

	public void setToPage(int page) {
		set("verticalOffset", page);
	}

	public boolean isReverseOrder() {
		return Boolean.parseBoolean(text("reverseOrder", "false"));
	}

	public void setReverseOrder(boolean reverse) {
		set("reverseOrder", reverse);
	}

	public boolean isCollate() {
		return Boolean.parseBoolean(text("collate", "false"));
	}

	public void setCollate(boolean collate) {
		set("collate", collate);
	}

	public String getOrientation() {
		return text("orientation", "0");
	}

	public void setOrientation(String orientation) {
		set("orientation", orientation);
	}
}
