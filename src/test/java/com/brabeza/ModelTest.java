/*
 * Opens the sample schedule from the test resources into an Item before each test and checks what
 * the views read from it: rows, outline levels, dates, links, resources and assignments, a save
 * and reopen, the text search, durations, date formats and filter strings. Every test starts from
 * a freshly opened document, and one test swaps in an edited copy first.
 */
package com.brabeza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.brabeza.ui.DateFormats;
import com.brabeza.ui.Period;
import com.brabeza.ui.Preferences;

/** The document model read from the test schedule, as the views read it */
class ModelTest
{
	private Item doc;
	private List<ActionRow> rows;

	@BeforeEach
	void open() throws Exception
	{
		doc = new Item();
		// The resource URL becomes a file path string for open; every open call in this class
		// passes false as the second argument.
		doc.open(Paths.get(getClass().getResource("/sample-schedule.xml").toURI()).toString(), false);
		rows = doc.getEntries();
	}

	private static Date at(int day, int hour)
	{
		// Builds a Date for the given day of March 2024 at the hour, in the system default zone;
		// at(4, 8) is 4 March, 08:00.
		return Date.from(LocalDateTime.of(2024, 3, day, hour, 0).atZone(ZoneId.systemDefault()).toInstant());
	}

	// The keys of the predecessors (column 9), as the views join them
	private static List<Integer> links(ActionRow row)
	{
		List<Integer> keys = new ArrayList<Integer>();
		// Column 9 holds a RowGroup; each link's predecessor gives its key, in link order.
		for(RowRef link : ((RowGroup) row.getValue(9)).getLinks())
			keys.add(link.getPredecessor().getId());
		return keys;
	}

	@Test
	void opensRowsLevelsDatesLinksResourcesAndAssignments()
	{
		assertEquals(0, doc.getRows().getFirst().getValue(0));
		List<Object> names = new ArrayList<Object>();
		List<Object> levels = new ArrayList<Object>();
		for(ActionRow row : rows)
		{
			names.add(row.getValue(1));
			levels.add(row.getValue(8));
			// Every one of these thirteen columns must be non-null on every row; the message names
			// the column that failed.
			for(int column : new int[] {0, 8, 180, 226, 7, 11, 60, 61, 74, 96, 139, 189, 191})
				assertNotNull(row.getValue(column), "column " + column);
		}
		assertEquals(Arrays.asList("Design", "Sketches", "Review", "Build", "Handover"), names);
		// Column 8 is the outline level: the first task sits at level 1 and the next two at level
		// 2 under it, as the children check below confirms.
		assertEquals(Arrays.asList(1, 2, 2, 1, 1), levels);
		ActionRow design = rows.get(0), sketches = rows.get(1), review = rows.get(2), build = rows.get(3);
		assertEquals(Arrays.asList(sketches, review), design.getChildren());
		// Columns 2 and 3 hold start and finish: the second task runs from the fourth at 08:00 to
		// the fifth at 17:00.
		assertEquals(at(4, 8), sketches.getValue(2));
		assertEquals(at(5, 17), sketches.getValue(3));
		assertEquals(at(8, 17), sketches.getValue(39));
		assertEquals(at(8, 8), build.getValue(24));
		assertEquals(100, sketches.getValue(5));
		assertEquals("Pencil sketches of the three layouts", sketches.getValue(184));
		assertEquals("sketches.txt", sketches.getValue(186));
		// The link is checked from both ends: the third task names the second as predecessor in
		// column 9, and the second lists the third among its successor keys.
		assertEquals(Arrays.asList(sketches.getId()), links(review));
		assertEquals(Arrays.asList(review.getId()), sketches.getSuccessorKeys());
		// assertSame, not assertEquals: looking up the key from column 181 must return the very
		// same row object.
		assertSame(sketches, doc.findEntry((Integer) sketches.getValue(181)));
		List<Object> resources = new ArrayList<Object>();
		for(EventRecord record : doc.getRecords())
			resources.add(record.getResourceName() + " " + record.getCount());
		assertEquals(Arrays.asList("Anna 2", "Ben 2"), resources);
		List<Object> assigned = new ArrayList<Object>();
		for(DataPoint point : build.getDataPoints())
			assigned.add(point.getRecord());
		// The fourth task is assigned every resource record of the document, in the same order.
		assertEquals(doc.getRecords(), assigned);
	}

	@Test
	void aFileThatIsNoScheduleAndAMissingFileEndInDocumentException(@TempDir Path dir) throws Exception
	{
		Path text = Files.writeString(dir.resolve("notes.txt"), "no schedule\n");
		// A text file that is not a schedule and a path with no file behind it both fail with
		// DocumentException.
		assertThrows(DocumentException.class, () -> new Item().open(text.toString(), false));
		assertThrows(DocumentException.class, () -> new Item().open(dir.resolve("missing.xml").toString(), false));
	}

	@Test
	void savedAndOpenedAgainHasTheSameRows(@TempDir Path dir) throws Exception
	{
		String copy = dir.resolve("copy.xml").toString();
		doc.save(copy);
		Item again = new Item();
		again.open(copy, false);
		List<ActionRow> rowsAgain = again.getEntries();
		assertEquals(rows.size(), rowsAgain.size());
		for(int i = 0; i < rows.size(); i++)
		{
			for(int column : new int[] {0, 1, 2, 3, 5, 6, 8, 10, 39, 184, 186})
				assertEquals(rows.get(i).getValue(column), rowsAgain.get(i).getValue(column), "column " + column);
			// Column 4 is compared by its amount as a Period rather than as the cell object.
			assertEquals(((Period) rows.get(i).getValue(4)).getAmount(), ((Period) rowsAgain.get(i).getValue(4)).getAmount());
			assertEquals(links(rows.get(i)), links(rowsAgain.get(i)));
		}
	}

	@Test
	void theSearchFindsANameANoteAndADate()
	{
		FileInfo search = new FileInfo();
		List<String> hits = new ArrayList<String>();
		// Each hit is recorded as the search text, the row's name and the first of its columns;
		// one row can hit more than once, as the second task does for its name (1) and note (184).
		for(String text : new String[] {"sketches", "pencil", "8/3/2024"})
			for(ResultRow hit : search.search(text, 0, DateOrder.DMY, doc))
				hits.add(text + " " + ((ActionRow) hit.getRecord()).getValue(1) + " " + hit.getColumns()[0]);
		// The note is found by lowercase text, and 8/3/2024 read day-month-year is the eighth of
		// March, hitting the second task's column 39 and the fourth task's column 2.
		assertEquals(Arrays.asList("sketches Sketches 1", "sketches Sketches 184", "pencil Sketches 184",
				"8/3/2024 Sketches 39", "8/3/2024 Build 2"), hits);
		Vector<ResultRow> resource = search.search("ben", 0, DateOrder.DMY, doc);
		// Resource names are searched as well: this hit's record is the last resource record, not
		// a row.
		assertEquals(Arrays.asList(doc.getRecords().getLast()), Arrays.asList(resource.get(0).getRecord()));
		// A date search term is parsed into a Date before matching.
		assertInstanceOf(Date.class, search.search("8/3/2024", 0, DateOrder.DMY, doc).get(0).getSearchTerms().get(0));
	}

	@Test
	void aDurationCellRendersAsAPeriodInTheDocumentsUnit()
	{
		ActionRow design = rows.get(0);
		TimeValue duration = (TimeValue) design.getValue(4);
		assertEquals(DurationUnit.DAYS, doc.getUnit());
		assertEquals(PeriodUnit.DAYS, duration.getUnit());
		Period shown = new Period(duration);
		// The first task's duration is 4 days, and a Period built from the cell renders the same
		// text as one built from 4.0 and DAYS.
		assertEquals(4.0, shown.getAmount());
		assertEquals(new Period(4.0, DurationUnit.DAYS).getText(), shown.getText());
		TimeValue work = (TimeValue) design.getValue(183);
		assertEquals(24.0, work.getAmount());
		assertEquals(DurationUnit.DAYS, work.getDocument().getUnit());
		// The work value in column 183 is 24.0 and refers back to a document with 480 minutes,
		// that is 8 hours, per day.
		assertEquals(480, work.getDocument().getMinutesPerDay());
	}

	@Test
	void theDocumentsDateFormatAndTheUsersDatePattern()
	{
		DatePattern pattern = doc.getDatePattern();
		assertEquals(DatePattern.DD_MM_YYYY, pattern);
		assertEquals(DateOrder.DMY, pattern.getDateOrder());
		assertEquals("/", pattern.getDateSeparator());
		// This sets the user's pattern through Preferences, and formatDate then follows it rather
		// than the document's DD_MM_YYYY pattern.
		Preferences.datePattern().setValue("yyyy-MM-dd HH:mm");
		Date start = (Date) rows.get(0).getValue(2);
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(start), DateFormats.formatDate(start));
	}

	private String filter(FilterRule... rules)
	{
		return doc.toFilterString(new LinkedList<FilterRule>(Arrays.asList(rules)));
	}

	@Test
	void aResourceChoiceKeepsTheRowsOfThatWholeName(@TempDir Path dir) throws Exception
	{
		Path copy = dir.resolve("annabel.xml");
		Files.writeString(copy, Files.readString(Paths.get(getClass().getResource("/sample-schedule.xml").toURI()))
				.replace("<Name>Ben</Name>", "<Name>Annabel</Name>"));
		doc = new Item();
		doc.open(copy.toString(), false);
		rows = doc.getEntries();
		String anna = doc.toFilterString(DefaultFilterParser.parse("Anna"));
		// Review is Annabel's alone, Build is Anna's and Annabel's
		assertFalse(doc.matchesExact(rows.get(2), anna));
		assertTrue(doc.matchesExact(rows.get(3), anna));
	}

	@Test
	void theFilterLanguage()
	{
		ActionRow design = rows.get(0), sketches = rows.get(1), review = rows.get(2), build = rows.get(3);
		// An IS_ANY_VALUE rule gives a string that is a filter, counts as the default filter and
		// matches the fourth task.
		String any = filter(new FilterRule(0, FilterOperator.IS_ANY_VALUE, null, null, true));
		assertTrue(doc.isFilter(any) && doc.isDefaultFilter(any) && doc.matchesExact(build, any));
		// Two rules with the last flag true must both hold: only the second task is at level 2
		// with the first resource, since the third is at level 2 without it and the fourth has it
		// at level 1.
		String both = filter(new FilterRule(8, FilterOperator.EQUALS, 2, null, true),
				new FilterRule(6, FilterOperator.CONTAINS, "Anna", null, true));
		assertTrue(doc.isFilter(both));
		assertFalse(doc.isDefaultFilter(both));
		assertTrue(doc.matchesExact(sketches, both));
		assertFalse(doc.matchesExact(review, both));
		assertFalse(doc.matchesExact(build, both));
		// With the flag false on the second rule, the rules join as either-or: the third task
		// matches through the second resource alone, while the first task has neither.
		String either = filter(new FilterRule(6, FilterOperator.CONTAINS, "Anna", null, true),
				new FilterRule(6, FilterOperator.CONTAINS, "Ben", null, false));
		assertTrue(doc.matchesExact(review, either));
		assertFalse(doc.matchesExact(design, either));
		// Starts from the fourth at 08:00 to the seventh at 08:00 match the first and third tasks;
		// the fourth task's start on the eighth falls outside.
		String within = filter(new FilterRule(2, FilterOperator.IS_WITHIN, at(4, 8), at(7, 8), true));
		assertTrue(doc.matchesExact(design, within) && doc.matchesExact(review, within));
		assertFalse(doc.matchesExact(build, within));
		// EQUALS with a null value matches an empty note (third task) but not a filled one.
		String blank = filter(new FilterRule(184, FilterOperator.EQUALS, null, null, true));
		assertTrue(doc.matchesExact(review, blank));
		assertFalse(doc.matchesExact(sketches, blank));
		String text = filter(new FilterRule(184, FilterOperator.CONTAINS, "pencil sketches", null, true));
		assertTrue(doc.isFilter(text));
		assertTrue(doc.matchesIgnoringCase(sketches, text));
		// matchesExact keeps case, so the lowercase text fails against the note that
		// matchesIgnoringCase finds.
		assertFalse(doc.matchesExact(sketches, text));
		assertFalse(doc.matchesIgnoringCase(review, text));
		// A semicolon inside a value still gives a filter string, while plain text and the empty
		// string are not filters.
		assertTrue(doc.isFilter(filter(new FilterRule(1, FilterOperator.EQUALS, "a;b", null, true))));
		assertFalse(doc.isFilter("no filter"));
		assertFalse(doc.isFilter(""));
	}
}
