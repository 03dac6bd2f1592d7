package com.brabeza;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.mpxj.DataType;
import org.mpxj.Duration;
import org.mpxj.MPXJException;
import org.mpxj.ProjectFile;
import org.mpxj.ProjectProperties;
import org.mpxj.Resource;
import org.mpxj.ResourceAssignment;
import org.mpxj.Task;
import org.mpxj.TimeUnit;
import org.mpxj.reader.UniversalProjectReader;
import org.mpxj.writer.FileFormat;
import org.mpxj.writer.UniversalProjectWriter;

/**
 * An open schedule document, read with MPXJ: its task rows, resources, settings and the filter language. A member
 * file or linked file opened into it (openEntry) adds its rows and resources to the document that was opened first.
 */
public class Item
{
	static String fontName = Font.DIALOG;

	private ProjectFile project;
	private String path;
	private Item root = this;
	int keyOffset;
	int levelOffset;
	private int members;
	private final LinkedList<ActionRow> rows = new LinkedList<ActionRow>();
	private final LinkedList<EventRecord> records = new LinkedList<EventRecord>();
	private final LinkedList<EventRecord> addedRecords = new LinkedList<EventRecord>();
	private final HashMap<Integer, ActionRow> keys = new HashMap<Integer, ActionRow>();
	private final LinkedList<Bootstrap> bootstraps = new LinkedList<Bootstrap>();

	/** Reads a schedule file; altLayout (premium mode) only widens the file types the caller accepts */
	public void open(String path, boolean altLayout) throws DocumentException
	{
		read(path);
		ProjectProperties properties = project.getProjectProperties();
		DatePattern.order = DateOrder.valueOf(properties.getDateOrder().name());
		DatePattern.separator = String.valueOf(properties.getDateSeparator());
	}

	/**
	 * Reads a member file into the rows below the parent row, or with no parent a linked file (a resource pool) whose
	 * resources join the document's; returns the document read.
	 */
	public Item openEntry(ActionRow parent, String path) throws DocumentException
	{
		Item entry = new Item();
		entry.root = root;
		entry.keyOffset = ++root.members << 22;
		if(parent != null)
			entry.levelOffset = (Integer) parent.getValue(8);
		entry.read(path);
		if(parent != null)
		{
			parent.children = new LinkedList<ActionRow>();
			for(ActionRow row : entry.getEntries())
				if((Integer) row.getValue(8) == entry.levelOffset + 1)
					parent.children.add(row);
		}
		return entry;
	}

	private void read(String path) throws DocumentException
	{
		try
		{
			project = new UniversalProjectReader().read(path);
		}
		catch(MPXJException e)
		{
			throw new DocumentException(e.getMessage());
		}
		if(project == null)
			throw new DocumentException(path);
		this.path = path;
		HashMap<Integer, EventRecord> resources = new HashMap<Integer, EventRecord>();
		for(Resource resource : project.getResources())
			resources.put(resource.getUniqueID(), record(resource));
		for(Task task : project.getTasks())
		{
			ActionRow row = new ActionRow(this, task);
			rows.add(row);
			root.keys.put(row.getId(), row);
			for(ResourceAssignment assignment : task.getResourceAssignments())
				if(assignment.getResource() != null)
					row.dataPoints.add(new DataPoint(this, assignment, resources.get(assignment.getResource().getUniqueID())));
		}
		for(ActionRow row : rows)
			if(!row.getTask().getChildTasks().isEmpty())
			{
				row.children = new LinkedList<ActionRow>();
				for(Task child : row.getTask().getChildTasks())
					row.children.add(findEntry(child.getUniqueID() + keyOffset));
			}
	}

	// The resource of the documents with the same name, or else a new one
	private EventRecord record(Resource resource)
	{
		for(EventRecord record : root.records)
			if(resource.getName() != null && resource.getName().equals(record.getResourceName()))
				return record;
		EventRecord record = new EventRecord(resource, resource.getUniqueID() + keyOffset);
		root.records.add(record);
		addedRecords.add(record);
		return record;
	}

	/** Writes the document as MSPDI XML */
	public void save(String path) throws DocumentException
	{
		if(project == null)
			throw new DocumentException(path);
		try
		{
			new UniversalProjectWriter(FileFormat.MSPDI).write(project, path);
		}
		catch(IOException e)
		{
			throw new DocumentException(e.getMessage());
		}
	}

	public boolean isWritable()
	{
		return project != null;
	}

	/** Whether the file on disk cannot be written */
	public boolean isReadOnly()
	{
		return !new File(path).canWrite();
	}

	public boolean hasLinkedFile()
	{
		return getLinkedFilePath() != null;
	}

	/** The resource pool the document shares, or null */
	public String getLinkedFilePath()
	{
		String pool = project.getProjectProperties().getResourcePoolFile();
		return pool == null || pool.isEmpty() ? null : pool;
	}

	/** The rows of the file opened, without the row above them all (ID 0) */
	public LinkedList<ActionRow> getEntries()
	{
		LinkedList<ActionRow> entries = getRows();
		entries.removeIf(row -> Integer.valueOf(0).equals(row.getValue(0)));
		return entries;
	}

	/** The resources that the file opened added */
	public LinkedList<EventRecord> getAddedRecords()
	{
		return addedRecords;
	}

	/** A copy of the rows in outline order */
	public LinkedList<ActionRow> getRows()
	{
		return new LinkedList<ActionRow>(rows);
	}

	/** The row with a key, in this document or a file opened into it */
	public ActionRow findEntry(int id)
	{
		return root.keys.get(id);
	}

	public LinkedList<EventRecord> getRecords()
	{
		return root.records;
	}

	/** The resource groups */
	public Set<String> getResourceGroups()
	{
		TreeSet<String> labels = new TreeSet<String>();
		for(EventRecord record : root.records)
			if(record.getGroup() != null && !record.getGroup().isEmpty())
				labels.add(record.getGroup());
		return labels;
	}

	/** The tabs the document defines: none, the program adds its own */
	public LinkedList<Bootstrap> getBootstraps()
	{
		return bootstraps;
	}

	/** The row text styles of the tabs */
	public StyleScheme getStyleScheme()
	{
		return new StyleScheme();
	}

	/** The title of the project, or else the file name */
	public String getName()
	{
		String title = project.getProjectProperties().getProjectTitle();
		return title != null && !title.isEmpty() ? title : new File(path).getName();
	}

	/** The default duration unit */
	public DurationUnit getUnit()
	{
		DurationUnit unit = unit(DurationUnit.class, project.getProjectProperties().getDefaultDurationUnits());
		return unit == null ? DurationUnit.DAYS : unit;
	}

	public int getMinutesPerDay()
	{
		return project.getProjectProperties().getMinutesPerDay();
	}

	/** The date format the document asks for, or null */
	public DatePattern getDatePattern()
	{
		if(project != null && project.getProjectProperties().getDateFormat() != null)
			for(DatePattern pattern : DatePattern.values())
				if(pattern.name().equals(project.getProjectProperties().getDateFormat().name()))
					return pattern;
		return null;
	}

	/** The number format of the document's separators and currency digits, or null */
	public NumberFormat getNumberFormat()
	{
		if(project == null)
			return null;
		ProjectProperties properties = project.getProjectProperties();
		NumberFormat format = new DecimalTextFormatter("#,##0", properties.getDecimalSeparator(), properties.getThousandsSeparator());
		format.setMinimumFractionDigits(properties.getCurrencyDigits());
		format.setMaximumFractionDigits(properties.getCurrencyDigits());
		return format;
	}

	/** The first day of the week, a Calendar day */
	public int getFirstDayOfWeek()
	{
		return project.getProjectProperties().getWeekStartDay().getValue() % 7 + 1;
	}

	/** The columns that show no field */
	public ArrayList<Integer> getExcludedCodes()
	{
		ArrayList<Integer> codes = new ArrayList<Integer>();
		for(int column = 0; column < 230; column++)
			if(ColumnDescriptor.get(column).getField() == null)
				codes.add(column);
		return codes;
	}

	public boolean isFlagSet()
	{
		return false;
	}

	/** The font of the row text styles */
	public static void setFontName(String name)
	{
		fontName = name;
	}

	/** The filter as text, which the other filter functions read */
	public String toFilterString(LinkedList<FilterRule> rules)
	{
		return rules.stream().map(String::valueOf).collect(Collectors.joining(";"));
	}

	/** Whether the text is a filter */
	public boolean isFilter(String filter)
	{
		return parse(filter) != null;
	}

	/** Whether the text lets every row pass: a filter of IS_ANY_VALUE rules, or no filter */
	public boolean isDefaultFilter(String filter)
	{
		LinkedList<FilterRule> rules = parse(filter);
		if(rules != null)
			for(FilterRule rule : rules)
				if(rule.op != FilterOperator.IS_ANY_VALUE)
					return false;
		return true;
	}

	/** Whether the row passes the filter, texts compared ignoring case */
	public boolean matchesIgnoringCase(ActionRow row, String filter)
	{
		return matches(row, filter, false);
	}

	/** Whether the row passes the filter, texts compared exactly */
	public boolean matchesExact(ActionRow row, String filter)
	{
		return matches(row, filter, true);
	}

	// AND binds the rules, a rule flagged false begins an alternative
	private static boolean matches(ActionRow row, String filter, boolean exact)
	{
		LinkedList<FilterRule> rules = parse(filter);
		if(rules == null)
			return true;
		boolean any = false;
		boolean all = true;
		for(FilterRule rule : rules)
		{
			if(!rule.joinedWithAnd && rule != rules.getFirst())
			{
				any |= all;
				all = true;
			}
			all &= rule.matches(row, exact);
		}
		return any || all;
	}

	private static LinkedList<FilterRule> parse(String filter)
	{
		if(filter == null || filter.isEmpty())
			return null;
		LinkedList<FilterRule> rules = new LinkedList<FilterRule>();
		try
		{
			for(String rule : filter.split(";"))
				rules.add(FilterRule.valueOf(rule));
		}
		catch(RuntimeException e)
		{
			return null;
		}
		return rules;
	}

	/** A cell: dates as Date, durations as TimeValue (work in hours), numbers as Double (whole: Integer), flags never null */
	Object toCell(Object value, DataType type, boolean whole)
	{
		if(type == DataType.BOOLEAN)
			return Boolean.valueOf(Boolean.TRUE.equals(value));
		if(type == DataType.DURATION || type == DataType.WORK || type == DataType.DELAY)
			return toTimeValue((Duration) value, type == DataType.WORK);
		if(value instanceof LocalDateTime)
			return toDate((LocalDateTime) value);
		if(value == null || value instanceof Integer)
			return value;
		if(value instanceof Number)
			return whole ? (Object) ((Number) value).intValue() : (Object) ((Number) value).doubleValue();
		return value.toString();
	}

	static Date toDate(LocalDateTime date)
	{
		return date == null ? null : Date.from(date.atZone(ZoneId.systemDefault()).toInstant());
	}

	TimeValue toTimeValue(Duration duration, boolean work)
	{
		ProjectProperties properties = project.getProjectProperties();
		if(duration == null)
			duration = Duration.getInstance(0, work ? TimeUnit.HOURS : properties.getDefaultDurationUnits());
		if(work)
			duration = duration.convertUnits(TimeUnit.HOURS, properties);
		PeriodUnit unit = unit(PeriodUnit.class, duration.getUnits());
		if(unit == null)
		{
			duration = duration.convertUnits(TimeUnit.DAYS, properties);
			unit = PeriodUnit.DAYS;
		}
		return new TimeValue(duration.getDuration(), unit, this);
	}

	// The unit of the same name, elapsed or not; null when there is none
	private static <E extends Enum<E>> E unit(Class<E> type, TimeUnit unit)
	{
		try
		{
			return Enum.valueOf(type, unit.name().replace("ELAPSED_", ""));
		}
		catch(IllegalArgumentException e)
		{
			return null;
		}
	}
}
