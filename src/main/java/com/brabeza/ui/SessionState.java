/*
 * Renders a search result set into this read-only HTML pane, as a list view or a summary view
 * chosen by the ribbon-mode flag, and turns clicks and key presses on its links into view
 * switches. The constructor and applyState copy rows, view type, sort column and page from a
 * NavigationState. A render method then builds one HTML string: it counts rows per hit column to
 * emit column tabs and settle viewType, sortColumn and totalRows, pages through the matching rows
 * ten at a time, and adds pager and file links. Because the row loop and pager read fields the tab
 * builders set, the tab builders must run first. After setText, a LinkNavigator over the
 * document's links drives keyboard movement, and handleLink dispatches each link description by
 * its prefix to AppContext.switchView.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Element;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

import com.brabeza.ActionRow;
import com.brabeza.EventRecord;
import com.brabeza.SearchableRecord;
import com.brabeza.ResultRow;

/**
 * UI class that renders a result set as HTML, either as a list view or as a
 * summary view, with column tabs, file links and paging links.
 * <p/>
 * It is built from a navigation state object holding the rows, the view type,
 * the sort column and the page number.
 */
public class SessionState extends JEditorPane implements HyperlinkListener, KeyListener {
    // RESULTSET INFORMATION
    private Vector<ResultRow> rows = null; // resultset
    /**
     * Built in setup from the display date format preference. It formats every Date shown,
     * including date search terms in the header text.
     */
    private SimpleDateFormat dateFormat = null;
    /**
     * Column 181 value of the last row shown in view 3; a row whose key equals it is rendered
     * without its header. It starts as null, so the first such row of the first render always gets
     * a header, and each render resets it to -1 when done.
     */
    private Integer lastKey = null;
    /**
     * Created once in setup with a null argument; handleLink loads the found row into it and
     * passes it, with that row, to the view switch.
     */
    private TimelineController controller = null;
    /**
     * Rebuilt on every render by the tab builder, mapping each row's first hit column to the
     * number of rows that have it; rows whose first columns are 6, 6 and 1 give {6=2, 1=1}.
     */
    HashMap<Integer, Integer> columnCounts = null;
    // state carried forward from previous state
    private int viewType = -1;
    /**
     * Column that the view 3 and view 4 row filters compare against. The tab builders may
     * overwrite it, with the lowest populated column in 150..178 for view 3 or with 2 for the date
     * view.
     */
    private int sortColumn = -1;
    /**
     * Search terms of the first row joined by single spaces; set once in setup and written into
     * every rendered header.
     */
    private String headerText = null;
    /**
     * Set to 0 at the start of each render; the summary row methods post-increment it so only the
     * first row of a page is built without a leading separator.
     */
    private int rowCounter = 0;
    /**
     * One-based page number; page p shows the matching rows at positions (p-1)*10+1 through p*10.
     */
    private int pageNumber = 1;
    /**
     * Row count of the current view's column. It is reset to 0 before each render and set by the
     * tab builder, which runs before the pager reads it to compute the page count.
     */
    private int totalRows = 0;
    // navigation links
    private LinkNavigator navigator;
    /**
     * Static, so all instances share it; true only while handleLink runs the view switch for a
     * STRINGS[60] link, so code reached from that switch can ask isLinkActivating.
     */
    private static boolean linkActivating = false;

    // string table, each entry XOR-decoded when the class is loaded
    private static final String[] STRINGS = new String[122];

    static {
        // One encoded entry per slot of STRINGS; the loop below decodes them in order, so
        // STRINGS[i] is the decoded form of entry i.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""
        };
        // Runs once when the class loads, so every instance method sees a filled table.
        for (int index = 0; index < encoded.length; index++) {
            STRINGS[index] = decode(encoded[index]);
        }
    }

    /**
     * Reverses a position-keyed XOR: each char is XORed with one of five fixed keys picked by its
     * index mod 5, so the key sequence repeats every five chars. XOR undoes itself, so applying
     * the same keys to a decoded string gives back the encoded one. The result is interned, so
     * equal entries share one String instance.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int index = 0; index < chars.length; index++) {
            int key;
            // Indexes 0, 5, 10 and so on take the first key, 1, 6, 11 the second, and so on
            // through the fifth.
            switch (index % 5) {
                case 0:
                    key = 87;
                    break;
                case 1:
                    key = 97;
                    break;
                case 2:
                    key = 43;
                    break;
                case 3:
                    key = 89;
                    break;
                default:
                    key = 124;
                    break;
            }
            // Every key fits in 7 bits, so the XOR only flips low bits and the result stays within
            // char range without loss.
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }


    /**
     * Constructor requires a navigation state object.
     */
    protected SessionState(final NavigationState state) throws IllegalArgumentException {
        // validate params
        if (null == state) {
            // Rejects a missing state before any field is read from it.
            throw new IllegalArgumentException(STRINGS[102]);
        }

        // All four fields must be set before setup, which reads rows for the header and viewType
        // for the first render.
        this.rows = state.getRows();
        this.viewType = state.getViewType();
        this.sortColumn = state.getSortColumn();
        this.pageNumber = state.getPageNumber();
        setup();
    }

    /**
     * Sets up the editor and renders the first view.
     */
    private void setup() {

        // The HTML kit must be installed before any setText so the built markup is parsed as HTML;
        // the pane is read-only but focusable so key presses reach handleKey.
        setEditorKit(new HTMLEditorKit());
        setEditable(false);
        setFocusable(true);
        addKeyListener(this);
        setHighlighter(new LinkHighlighter(Color.blue));

        // The date format must exist before the header loop, which formats any Date term.
        String format = Preferences.displayDateFormat().getValue();
        dateFormat = new SimpleDateFormat(format);
        controller = new TimelineController(null);
        // Cleared so the tab builder, not an earlier value, decides the row count for the pager.
        totalRows = 0;
        // obtain the search text as the header text
        Vector header = rows.get(0).getSearchTerms();
        Iterator headerIter = header.iterator();
        StringBuffer buffer = new StringBuffer();
        while (headerIter.hasNext()) {
            Object headerCell = headerIter.next();
            // Each String term gets a trailing space and the result is trimmed afterward; terms
            // "red" and "car" give "red car".
            if (headerCell instanceof String) {
                buffer.append(headerCell);
                buffer.append(" ");
            } else {
                // Any non-String term is cast to Date; its presence forces the date view 4,
                // overriding the view type taken from the state.
                Date date = (Date) headerCell;
                buffer.append(dateFormat.format(date));
                viewType = 4;
            }
        }
        headerText = buffer.toString().trim();
        addHyperlinkListener(this);

        // Ribbon mode picks the list layout, otherwise the summary layout; applyState makes the
        // same choice each time it re-renders.
        boolean ribbonMode = AppContext.isRibbonMode();
        if (ribbonMode) {
            renderListView(viewType);
        } else {
            renderSummaryView(viewType);
        }
    }

    /**
     * Show the SessionState object as configured previously.
     */
    public boolean applyState(final NavigationState state) {

        // Only page, sort column and rows are replaced; headerText and the date-view override from
        // setup stay, and the view type is passed straight to the render method.
        this.pageNumber = state.getPageNumber();
        this.sortColumn = state.getSortColumn();
        this.rows = state.getRows();
        // Cleared so the tab builder recomputes the row count for the new rows.
        totalRows = 0;
        boolean ribbonMode = AppContext.isRibbonMode();
        if (ribbonMode) {
            // Both render methods return true on every path, so the result is true whenever
            // rendering completes.
            return renderListView(state.getViewType());
        } else {
            return renderSummaryView(state.getViewType());
        }
    }

    /**
     * Builds the whole list page in one buffer: head and total count, header text, column tabs,
     * file links, the rows of the current page and the pager, then replaces the pane text with it.
     * The argument becomes viewType first, but buildColumnTabs may move it to a later view when
     * the chosen column has no rows.
     */
    private boolean renderListView(int type) {
        // reset row counter
        rowCounter = 0;
        viewType = type;

        StringBuffer resultBuffer = new StringBuffer();

        int counter = 0;
        // Number of matching rows to skip; page 3 gives 20, so matching rows 21 through 30 are
        // shown.
        final int resultOffset = (pageNumber - 1) * 10;
        resultBuffer.append(htmlHead());
        resultBuffer.append(STRINGS[12]);
        resultBuffer.append(STRINGS[41]);
        resultBuffer.append(Localizer.get(STRINGS[53]));
        resultBuffer.append(STRINGS[44]);
        // This count is every row in the set, not only those of the current view.
        resultBuffer.append(rows.size() + "\n");
        resultBuffer.append(STRINGS[54]);
        resultBuffer.append(STRINGS[40]);
        resultBuffer.append(Localizer.get(STRINGS[43])).append(" ");
        resultBuffer.append(STRINGS[50]).append(headerText).append(STRINGS[55]);
        resultBuffer.append(STRINGS[51]);
        // render the tabs
        resultBuffer.append(buildColumnTabs());

        // file links, with the name cut to 15 characters
        StringBuffer buf = new StringBuffer(STRINGS[4]);
        buf.append(STRINGS[52]);
        buf.append(STRINGS[16]);
        buf.append(STRINGS[3]);
        buf.append(STRINGS[8]);
        // Each non-empty file entry becomes a link with the STRINGS[46] prefix, which handleLink
        // treats as a file search; the full text is the link content, while the shown text keeps
        // at most 15 chars, so a 20-char entry shows 15 and a 9-char entry shows all 9.
        final LinkedList files = AppContext.getFileInfo().getSearchTexts();
        // A null list leaves the file area with only its fixed opening and closing strings.
        if (null != files) {
            Iterator iter = files.iterator();
            while (iter.hasNext()) {
                String file = (String) iter.next();
                if (null != file && file.length() > 0) {
                    buf.append(STRINGS[56]);
                    buf.append(STRINGS[46]);
                    buf.append("");
                    buf.append(file);
                    buf.append(STRINGS[0]);
                    buf.append(file.substring(0, Math.min(15, file.length())));
                    buf.append(STRINGS[45]);
                }
            }
        }
        buf.append(STRINGS[47]);

        resultBuffer.append(buf);
        resultBuffer.append(STRINGS[49]);
        resultBuffer.append(STRINGS[39]);

        // Lets the separator go only between rows, never before the first row of the page.
        boolean firstResult = true;

        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            ResultRow row = (ResultRow) iterator.next();
            SearchableRecord record = row.getRecord();
            // Each case keeps only rows of its kind; && short-circuits, so counter rises only for
            // matching rows, and a row is shown when its one-based position among them lies in the
            // page window.
            switch (this.viewType) {
                case 0:
                    // View 0 shows EventRecord rows; the other views show ActionRow rows selected
                    // by their first hit column.
                    if (record instanceof EventRecord && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        if (!firstResult) {
                            resultBuffer.append(STRINGS[38]);
                        } else {
                            firstResult = false;
                        }
                        resultBuffer.append(renderRecordRow(row));
                    }
                    break;
                case 1:
                    // View 1 takes rows whose first hit column is 1; view 2 below uses column 184
                    // the same way.
                    if (record instanceof ActionRow && row.getColumns()[0] == 1 && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        if (!firstResult) {
                            resultBuffer.append(STRINGS[38]);
                        } else {
                            firstResult = false;
                        }
                        resultBuffer.append(renderNameRow(row));
                    }
                    break;
                case 2:
                    if (record instanceof ActionRow && row.getColumns()[0] == 184 && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        if (!firstResult) {
                            resultBuffer.append(STRINGS[38]);
                        } else {
                            firstResult = false;
                        }
                        resultBuffer.append(renderNotesRow(row));
                    }
                    break;
                case 3:
                    // The key is read for every matching row, but lastKey changes only for rows
                    // shown; keys 7, 7, 9 on one page give a header, no header, then a header
                    // again.
                    if (record instanceof ActionRow && row.getColumns()[0] == sortColumn) {
                        Integer key = (Integer) ((ActionRow) record).getValue(181);
                        if (++counter > resultOffset && counter <= resultOffset + 10) {
                            if (!firstResult) {
                                resultBuffer.append(STRINGS[38]);
                            } else {
                                firstResult = false;
                            }
                            // the header is left out while the key repeats
                            resultBuffer.append(renderTextFieldRow(row, key.equals(lastKey)));
                            lastKey = key;
                        }
                    }
                    break;
                case 4:
                    // Date view rows whose first hit column equals sortColumn, which the date tab
                    // builder sets to 2 when column 2 has rows.
                    if (record instanceof ActionRow && row.getColumns()[0] == sortColumn && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        if (!firstResult) {
                            resultBuffer.append(STRINGS[38]);
                        } else {
                            firstResult = false;
                        }
                        resultBuffer.append(renderDateRow(row));
                    }
                    break;
                // Any other view type renders no rows, leaving only tabs, file links and pager.
                default:
                    break;
            } // case
        } // while
        resultBuffer.append(STRINGS[48]);
        // The pager reads totalRows, which buildColumnTabs has already set above.
        resultBuffer.append(buildPagerLinks());
        resultBuffer.append(STRINGS[42]);
        // setText replaces the document in one step; moving the caret to 0 then shows the page
        // from its start.
        setText(resultBuffer.toString());
        this.setCaretPosition(0);
        this.setVisible(true);
        // Reset so the first view 3 row of the next render shows its header unless its key is -1.
        lastKey = -1;

        // rebuild the navigator when the document text differs from the buffer
        if (!getText().equals(resultBuffer.toString())) {
            // updateNavigator builds a new navigator over the new document's links and selects the
            // first; on the other path the navigator from an earlier render reapplies its own
            // selection.
            updateNavigator();
            return true;
        }
        navigator.restore(this);
        return true;
    }

    /**
     * Builds the summary page: body start, the summary header with count and column tabs, the rows
     * of the current page, the pager footer and then the file links. As in renderListView, type is
     * stored in viewType before buildSummaryHeader may move it, and rows pass the same per-view
     * tests and page window; separators come from rowCounter inside the row methods instead of a
     * first-row flag.
     */
    private boolean renderSummaryView(int type) {

        // reset row counter
        rowCounter = 0;
        viewType = type;

        StringBuffer resultBuffer = new StringBuffer();
        int counter = 0;
        // Same window as the list view: page 2 skips 10 matching rows and shows positions 11
        // through 20.
        final int resultOffset = (pageNumber - 1) * 10;

        resultBuffer.append(bodyOpen());
        // Must come before the row loop and the footer, since it settles viewType, sortColumn and
        // totalRows that both read.
        resultBuffer.append(buildSummaryHeader());
        resultBuffer.append(STRINGS[110]);
        resultBuffer.append(STRINGS[13]);
        resultBuffer.append(Localizer.get(STRINGS[43])).append(" ").append(STRINGS[115]).
                append(headerText).append(STRINGS[114]).
                append(STRINGS[4]);
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            ResultRow row = (ResultRow) iterator.next();
            SearchableRecord record = row.getRecord();
            switch (viewType) {
                case 0:
                    // Counter rises only when the kind test passes, so the page window counts
                    // matching rows only.
                    if (record instanceof EventRecord && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        resultBuffer.append(renderRecordSummary(row));
                    }
                    break;
                case 1:
                    if (record instanceof ActionRow && row.getColumns()[0] == 1 && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        resultBuffer.append(renderNameSummary(row));
                    }
                    break;
                case 2:
                    if (record instanceof ActionRow && row.getColumns()[0] == 184 && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        resultBuffer.append(renderNotesSummary(row));
                    }
                    break;
                case 3:
                    if (record instanceof ActionRow && row.getColumns()[0] == sortColumn) {
                        // As in the list view, rows sharing a column 181 key one after another
                        // show a single header; lastKey tracks only rows shown on this page.
                        Integer key = (Integer) ((ActionRow) record).getValue(181);
                        if (++counter > resultOffset && counter <= resultOffset + 10) {
                            // the header is left out while the key repeats
                            resultBuffer.append(renderTextFieldSummary(row, key.equals(lastKey)));
                            lastKey = key;
                        }
                    }
                    break;
                case 4:
                    // Date rows must match the sortColumn chosen by buildSummaryHeader.
                    if (record instanceof ActionRow && row.getColumns()[0] == sortColumn && ++counter > resultOffset
                            && counter <= resultOffset + 10) {
                        resultBuffer.append(renderDateSummary(row));
                    }
                    break;
                default:
                    break;
            } // case
        } // while
        // done showing records

        // show the navigation links
        resultBuffer.append(buildPagerFooter());
        // The pager footer above has already read totalRows from this render's header pass.
        resultBuffer.append(STRINGS[112]);
        resultBuffer.append(STRINGS[110]);

        StringBuffer buf = new StringBuffer(STRINGS[109]);
        // Here the file links go through linkTag with the STRINGS[46] prefix and full text as
        // content, shown text again cut to at most 15 chars, one per line.
        final LinkedList files = AppContext.getFileInfo().getSearchTexts();
        if (null != files) {
            Iterator iter = files.iterator();
            while (iter.hasNext()) {
                String file = (String) iter.next();
                if (null != file && file.length() > 0) {
                    buf.append(STRINGS[113]);
                    buf.append(linkTag(file.substring(0,
                            Math.min(15, file.length())),
                            STRINGS[46],
                            file));
                    buf.append("\n");
                }
            }
        }
        buf.append(STRINGS[108]);
        buf.append(STRINGS[112]);

        resultBuffer.append(buf);
        resultBuffer.append(STRINGS[111]);
        resultBuffer.append(STRINGS[107]);
        resultBuffer.append(STRINGS[116]);
        resultBuffer.append(STRINGS[117]);

        // replace editor contents
        setText(resultBuffer.toString());
        this.setCaretPosition(0);
        this.setVisible(true);
        // Reset for the next render so its first view 3 row is compared against -1.
        lastKey = -1;

        // rebuild the navigator when the document text differs from the buffer
        if (!getText().equals(resultBuffer.toString())) {
            // A new navigator is built over this document's links; otherwise the earlier navigator
            // restores its own selection.
            updateNavigator();
            return true;
        }
        navigator.restore(this);
        return true;
    }


    /**
     * Update the navigator transversal buffer.
     */
    private void updateNavigator() {
        // Links are read back from the parsed HTMLDocument, so the navigator works with the links
        // as the document holds them after setText.
        final Vector links = LinkCollector.collect((HTMLDocument) getDocument());
        navigator = new LinkNavigator(links);
        if (links.size() > 0) {
            // With no links nothing is selected; handleKey checks the list for emptiness before
            // reading the index on Enter.
            navigator.select(this, 0);
        }
    }

    /**
     * Builds the list pager row: first, previous, a range text, next and last. A cell holds a link
     * only when it leads elsewhere: first and previous need pageNumber above 1, next and last need
     * pageNumber below the page count; otherwise the plain localized text is written, preceded by
     * STRINGS[88] instead of STRINGS[91].
     */
    private String buildPagerLinks() {
        // Ceiling of totalRows/10 with integer math: 25 rows give 24/10+1 = 3 pages, 10 give 1,
        // and 0 give -1/10+1 = 1 because Java division truncates toward zero.
        int numberOfPages = (totalRows - 1) / 10 + 1;
        StringBuffer sb = new StringBuffer();

        sb.append(STRINGS[79]);
        sb.append(STRINGS[12]);
        sb.append(STRINGS[98]);
        sb.append(STRINGS[92]);
        sb.append(STRINGS[82]);
        sb.append(STRINGS[78]);
        sb.append(STRINGS[12]);
        sb.append(STRINGS[80]);

        //
        // "FIRST LINK"
        String linkText = Localizer.get(STRINGS[90]);
        if (pageNumber > 1) {
            sb.append(STRINGS[91]);
            // Every paging link uses the STRINGS[61] prefix, whose suffix handleLink parses as the
            // target page.
            linkText = linkTag(linkText, STRINGS[61], "");
        } else {
            sb.append(STRINGS[88]);
        }
        sb.append(linkText);
        sb.append(STRINGS[54]);

        sb.append(STRINGS[80]);
        sb.append(STRINGS[87]);

        sb.append(STRINGS[95]);
        sb.append(STRINGS[97]);
        sb.append(STRINGS[54]);
        sb.append(STRINGS[86]);
        sb.append(STRINGS[96]);

        //
        // "PREVIOUS LINK"
        sb.append(STRINGS[82]);
        sb.append(STRINGS[78]);
        sb.append(STRINGS[12]);
        sb.append(STRINGS[80]);
        sb.append(STRINGS[91]);

        linkText = STRINGS[83] + Localizer.get(STRINGS[93]);
        if (pageNumber > 1) {
            sb.append(STRINGS[91]);
            // Previous points at pageNumber - 1, so from page 3 it leads to page 2.
            linkText = linkTag(linkText, STRINGS[61], String.valueOf(pageNumber - 1));
        } else {
            sb.append(STRINGS[88]);
        }
        sb.append(linkText);
        sb.append(STRINGS[54]);

        sb.append(STRINGS[80]);
        sb.append(STRINGS[87]);

        sb.append(STRINGS[95]);
        sb.append(STRINGS[97]);
        sb.append(STRINGS[54]);
        sb.append(STRINGS[86]);
        sb.append(STRINGS[81]);

        //
        // "PAGE NUMBER"
        sb.append(Localizer.get(STRINGS[89]));
        sb.append(STRINGS[69]);
        // Range text: page 3 of 25 rows shows 21, 25 and 25, the upper end capped at totalRows;
        // with 0 rows it reads 1, 0 and 0.
        sb.append(String.valueOf((pageNumber - 1) * 10 + 1));
        sb.append(STRINGS[69]);
        sb.append(Localizer.get(STRINGS[94]));
        sb.append(STRINGS[69]);
        sb.append(String.valueOf(Math.min(pageNumber * 10, totalRows)));
        sb.append(STRINGS[69]);
        sb.append(Localizer.get(STRINGS[84]));
        sb.append(STRINGS[69]);
        sb.append(String.valueOf(totalRows));
        sb.append(STRINGS[69]);
        sb.append(STRINGS[69]);

        sb.append(STRINGS[86]);
        sb.append(STRINGS[96]);

        //
        // "NEXT LINK"
        sb.append(STRINGS[82]);
        sb.append(STRINGS[78]);
        sb.append(STRINGS[12]);
        sb.append(STRINGS[80]);
        sb.append(STRINGS[91]);

        linkText = Localizer.get(STRINGS[99]) + STRINGS[85];
        if (pageNumber < numberOfPages) {
            sb.append(STRINGS[91]);
            // Next points at pageNumber + 1 and exists only while a later page remains.
            linkText = linkTag(linkText, STRINGS[61], String.valueOf(pageNumber + 1));
        } else {
            sb.append(STRINGS[88]);
        }
        sb.append(linkText);
        sb.append(STRINGS[54]);

        sb.append(STRINGS[80]);
        sb.append(STRINGS[87]);

        sb.append(STRINGS[95]);
        sb.append(STRINGS[97]);
        sb.append(STRINGS[54]);
        sb.append(STRINGS[86]);
        sb.append(STRINGS[96]);

        //
        // "LAST LINK"
        sb.append(STRINGS[82]);
        sb.append(STRINGS[78]);
        sb.append(STRINGS[12]);
        sb.append(STRINGS[80]);
        linkText = Localizer.get(STRINGS[100]);
        if (pageNumber < numberOfPages) {
            // Last points at the page count itself; with 25 rows that is page 3.
            linkText = linkTag(linkText, STRINGS[61], String.valueOf(numberOfPages));
            sb.append(STRINGS[91]);
        } else {
            sb.append(STRINGS[88]);
        }
        sb.append(linkText);
        sb.append(STRINGS[54]);
        sb.append(STRINGS[80]);
        sb.append(STRINGS[87]);

        sb.append(STRINGS[95]);
        sb.append(STRINGS[97]);
        sb.append(STRINGS[54]);
        sb.append(STRINGS[98]);
        sb.append(STRINGS[87]);
        sb.append(STRINGS[95]);

        return sb.toString();
    }

    /**
     * Summary-view pager: the range text comes first, then first, previous, next and last, each a
     * STRINGS[61] link only under the same page conditions as buildPagerLinks and plain localized
     * text otherwise.
     */
    private String buildPagerFooter() {
        // Same page count rule as buildPagerLinks: at least 1 page even with no rows.
        int numberOfPages = (totalRows - 1) / 10 + 1;
        StringBuffer sb = new StringBuffer();

        //
        // Show count of total links
        sb.append(STRINGS[120]);
        sb.append(Localizer.get(STRINGS[89]));
        sb.append(" ");
        // Start of the range is (pageNumber-1)*10+1; page 2 gives 11.
        sb.append(String.valueOf((pageNumber - 1) * 10 + 1));
        sb.append(" ");
        sb.append(Localizer.get(STRINGS[94]));
        sb.append(" ");
        // End of the range is capped at totalRows, so page 2 of 14 rows shows 14 rather than 20.
        sb.append(String.valueOf(Math.min(pageNumber * 10, totalRows)));
        sb.append(" ");
        sb.append(Localizer.get(STRINGS[84]));
        sb.append(" ");
        sb.append(String.valueOf(totalRows));
        sb.append(STRINGS[30]);

        //
        // "FIRST LINK"
        String linkText = Localizer.get(STRINGS[90]);
        if (pageNumber > 1) {
            linkText = linkTag(linkText, STRINGS[61], "");
        }
        sb.append(linkText);
        sb.append(STRINGS[34]);

        //
        // "PREVIOUS LINK"
        linkText = Localizer.get(STRINGS[93]);
        if (pageNumber > 1) {
            linkText = linkTag(linkText, STRINGS[61], String.valueOf(pageNumber - 1));
        }
        sb.append(linkText);
        sb.append(STRINGS[34]);

        //
        // "NEXT LINK"
        linkText = Localizer.get(STRINGS[99]);
        if (pageNumber < numberOfPages) {
            linkText = linkTag(linkText, STRINGS[61], String.valueOf(pageNumber + 1));
        }
        sb.append(linkText);
        sb.append(STRINGS[34]);

        //
        // "LAST LINK"
        linkText = Localizer.get(STRINGS[100]);
        if (pageNumber < numberOfPages) {
            linkText = linkTag(linkText, STRINGS[61], String.valueOf(numberOfPages));
        }
        sb.append(linkText);
        sb.append(STRINGS[121]);

        return sb.toString();
    }


    /**
     * Fixed opening string of the list page.
     */
    private String htmlHead() {
        return STRINGS[37];
    }

    /**
     * Fixed opening string of the summary page.
     */
    private String bodyOpen() {
        return STRINGS[68];
    }

    /**
     * Build the sort tab links.
     */
    private String buildColumnTabs() {
        // Besides emitting one tab per populated column, this method settles the view: it sets
        // totalRows from the column of the current view and moves viewType forward when that
        // column has no rows.
        StringBuffer sb = new StringBuffer();
        sb.append(STRINGS[12]);
        sb.append(STRINGS[23]);
        sb.append(STRINGS[13]);
        sb.append(STRINGS[20]);

        // count the rows per column
        this.columnCounts = new HashMap<>();
        // Only the first of each row's hit columns is counted, matching the row filters in the
        // render loops.
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            ResultRow row = (ResultRow) iterator.next();
            Integer hitColumn = row.getColumns()[0];
            if (columnCounts.containsKey(hitColumn)) {
                columnCounts.put(hitColumn, columnCounts.get(hitColumn) + 1);
            } else {
                columnCounts.put(hitColumn, 1);
            }
        }

        sb.append(STRINGS[4]);
        sb.append(STRINGS[15]);
        sb.append(STRINGS[16]);
        sb.append(STRINGS[3]);
        sb.append(STRINGS[8]);

        // Names of the ranged columns come from the first tab's data source.
        FilterDataSource source = AppContext.getFirstTab().getDataSource();
        // For views 0 to 3 the tabs are columns 6, 1, 184, then 150 to 178, in the same order as
        // the view fall-through 0, 1, 2, 3.
        if (4 != viewType) {

            // If column 6 has no rows and view 0 was asked, viewType moves to 1 right here so the
            // column 1 block below claims totalRows; counts {1=4} with view 0 end as view 1 with
            // totalRows 4.
            Integer value = columnCounts.get(6);
            if (null != value && value.intValue() > 0) {
                if (0 == viewType) {
                    totalRows = value;
                }
                sb.append(STRINGS[19]);
                sb.append(String.valueOf(6));
                sb.append(STRINGS[0]);
                sb.append(Localizer.get(STRINGS[25]));
                sb.append(STRINGS[6]);
                sb.append(value);
                sb.append(STRINGS[22]);
            } else if (viewType == 0) {
                viewType = 1;
            }

            // Column 1 tab; in view 1 its count becomes totalRows, and an empty column 1 moves
            // view 1 on to 2.
            value = columnCounts.get(1);
            if (null != value && value.intValue() > 0) {
                if (1 == viewType) {
                    totalRows = value;
                }
                sb.append(STRINGS[19]);
                sb.append(String.valueOf(1));
                sb.append(STRINGS[0]);
                sb.append(Localizer.get(STRINGS[7]));
                sb.append(STRINGS[6]);
                sb.append(value);
                sb.append(STRINGS[22]);
            } else if (viewType == 1) {
                viewType = 2;
            }

            // Column 184 tab; in view 2 its count becomes totalRows, and an empty column moves
            // view 2 on to 3.
            value = columnCounts.get(184);
            if (null != value && value.intValue() > 0) {
                if (2 == viewType) {
                    totalRows = value;
                }
                sb.append(STRINGS[19]);
                sb.append(String.valueOf(184));
                sb.append(STRINGS[0]);
                sb.append(Localizer.get(STRINGS[9]));
                sb.append(STRINGS[2]);
                sb.append(value);
                sb.append(STRINGS[22]);
            } else if (viewType == 2) {
                viewType = 3;
            }

            // Ranged tabs are linkTag links with the STRINGS[18] prefix and the column number as
            // content, which handleLink maps back to a view.
            for (int col = 150; col < 179; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (3 == viewType) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[11]);
                    sb.append(STRINGS[1]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            // if no positive total rows can be found, fall through to the next view
            if (viewType == 0) {
                // Repeats the fall-through after all tabs are built, so a view moved on above is
                // checked again against its new column.
                value = columnCounts.get(6);
                if (value == null || value.intValue() < 1) {
                    viewType = 1;
                }
            }
            if (viewType == 1) {
                value = columnCounts.get(1);
                if (value == null || value.intValue() < 1) {
                    viewType = 2;
                }
            }
            if (viewType == 2) {
                value = columnCounts.get(184);
                if (value == null || value.intValue() < 1) {
                    viewType = 3;
                }
            }
            if (viewType == 3) {
                // find the first available type for the breakout
                for (int i = 150; i < 179; i++) {
                    // View 3 takes the lowest populated column in 150..178 as sortColumn; counts
                    // {152=3, 160=1} select 152. With none populated, sortColumn keeps its earlier
                    // value.
                    value = columnCounts.get(i);
                    if (value != null && value.intValue() > 0) {
                        sortColumn = i;
                        break; // also prevents any further looping
                    }
                }
            }
        } else {

            // Date view: column 2 sets both totalRows and sortColumn; each later column in the
            // order 17, 22, 131, 39-47, 140-148, 62-70 fills totalRows only while it is still 0,
            // so totalRows is the count of the first populated column in that order.
            Integer value = columnCounts.get(2);
            if (null != value && value.intValue() > 0) {
                totalRows = value;
                sortColumn = 2;
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[5]), STRINGS[18], String.valueOf(2)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            value = columnCounts.get(17);
            if (null != value && value.intValue() > 0) {
                if (0 == totalRows) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[27]), STRINGS[18], String.valueOf(17)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            value = columnCounts.get(22);
            if (null != value && value.intValue() > 0) {
                if (0 == totalRows) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[24]), STRINGS[18], String.valueOf(22)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            value = columnCounts.get(131);
            if (null != value && value.intValue() > 0) {
                if (0 == totalRows) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[21]), STRINGS[18], String.valueOf(131)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            // Three column ranges each get a linkTag tab named by the data source, in the order
            // 39-47, 140-148, 62-70.
            for (int col = 39; col < 48; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (0 == totalRows) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[17]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            for (int col = 140; col < 149; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (0 == totalRows) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[17]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            for (int col = 62; col < 71; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (0 == totalRows) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[17]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            if (viewType == 0) {
                value = columnCounts.get(6);
                if (value == null || value.intValue() < 1) {
                    viewType = 1;
                }
            }
        }

        // Closing string of the tab area.
        sb.append(STRINGS[14]);
        return sb.toString();
    }

    /**
     * Summary counterpart of buildColumnTabs: the same column counting, tab order, view
     * fall-through and totalRows and sortColumn rules, but every tab, including 6, 1 and 184, is a
     * linkTag link, and the total row count comes first.
     */
    private String buildSummaryHeader() {
        StringBuffer sb = new StringBuffer();
        sb.append(STRINGS[73]);
        sb.append(STRINGS[71]);
        sb.append(Localizer.get(STRINGS[53]));
        sb.append(STRINGS[69]);
        // Count of every row in the set, regardless of view.
        sb.append(rows.size());
        sb.append(STRINGS[72]);

        // count the rows per column
        this.columnCounts = new HashMap<>();
        Iterator iterator = rows.iterator();
        while (iterator.hasNext()) {
            ResultRow row = (ResultRow) iterator.next();
            Integer hitColumn = row.getColumns()[0];
            if (columnCounts.containsKey(hitColumn)) {
                columnCounts.put(hitColumn, columnCounts.get(hitColumn) + 1);
            } else {
                columnCounts.put(hitColumn, 1);
            }
        }

        sb.append(STRINGS[70]);
        FilterDataSource source = AppContext.getFirstTab().getDataSource();
        if (4 != viewType) {

            // In view 0 the column 6 count is totalRows; an empty column 6 moves view 0 on to 1
            // before the column 1 check.
            Integer value = columnCounts.get(6);
            if (null != value && value.intValue() > 0) {
                if (0 == viewType) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[25]), STRINGS[18], String.valueOf(6)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            } else if (viewType == 0) {
                viewType = 1;
            }

            value = columnCounts.get(1);
            if (null != value && value.intValue() > 0) {
                if (1 == viewType) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[7]), STRINGS[18], String.valueOf(1)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            } else if (viewType == 1) {
                viewType = 2;
            }

            value = columnCounts.get(184);
            if (null != value && value.intValue() > 0) {
                if (2 == viewType) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[9]), STRINGS[18], String.valueOf(184)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            } else if (viewType == 2) {
                viewType = 3;
            }

            // While viewType is 3, populated columns in this range supply totalRows.
            for (int col = 150; col < 179; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (3 == viewType) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[11]);
                    sb.append(STRINGS[1]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            // if no positive total rows can be found, fall through to the next view
            if (viewType == 0) {
                // Second pass over the fall-through chain, after all tabs are written.
                value = columnCounts.get(6);
                if (value == null || value.intValue() < 1) {
                    viewType = 1;
                }
            }
            if (viewType == 1) {
                value = columnCounts.get(1);
                if (value == null || value.intValue() < 1) {
                    viewType = 2;
                }
            }
            if (viewType == 2) {
                value = columnCounts.get(184);
                if (value == null || value.intValue() < 1) {
                    viewType = 3;
                }
            }
            if (viewType == 3) {
                // find the first available type for the breakout
                for (int i = 150; i < 179; i++) {
                    value = columnCounts.get(i);
                    if (value != null && value.intValue() > 0) {
                        sortColumn = i;
                        break; // also prevents any further looping
                    }
                }
            }
        } else {

            // Date view rules match buildColumnTabs: column 2 first, then the later columns only
            // while totalRows is 0.
            Integer value = columnCounts.get(2);
            if (null != value && value.intValue() > 0) {
                totalRows = value;
                sortColumn = 2;
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[5]), STRINGS[18], String.valueOf(2)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            value = columnCounts.get(17);
            if (null != value && value.intValue() > 0) {
                if (0 == totalRows) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[27]), STRINGS[18], String.valueOf(17)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            value = columnCounts.get(22);
            if (null != value && value.intValue() > 0) {
                if (0 == totalRows) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[24]), STRINGS[18], String.valueOf(22)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            value = columnCounts.get(131);
            if (null != value && value.intValue() > 0) {
                if (0 == totalRows) {
                    totalRows = value;
                }
                sb.append(STRINGS[17]);
                sb.append(linkTag(Localizer.get(STRINGS[21]), STRINGS[18], String.valueOf(131)));
                sb.append(STRINGS[10]);
                sb.append(value);
                sb.append(STRINGS[26]);
            }

            for (int col = 39; col < 48; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (0 == totalRows) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[17]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            for (int col = 140; col < 149; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (0 == totalRows) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[17]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            for (int col = 62; col < 71; col++) {
                value = columnCounts.get(col);
                if (null != value && value.intValue() > 0) {
                    if (0 == totalRows) {
                        totalRows = value;
                    }
                    sb.append(STRINGS[17]);
                    sb.append(linkTag(source.getColumnName(col), STRINGS[18], String.valueOf(col)));
                    sb.append(STRINGS[10]);
                    sb.append(value);
                    sb.append(STRINGS[26]);
                }
            }

            if (viewType == 0) {
                value = columnCounts.get(6);
                if (value == null || value.intValue() < 1) {
                    viewType = 1;
                }
            }
        }

        sb.append(STRINGS[54]);
        return sb.toString();
    }

    /**
     * List row for an EventRecord: the trimmed header, highlighted with the alternative markup, is
     * written after the record id with the STRINGS[62] prefix that handleLink matches to open view
     * 2; the plain header, the record count and two localized words follow.
     */
    private String renderRecordRow(ResultRow row) {
        EventRecord record = (EventRecord) row.getRecord();

        // HEADER
        String header = record.getHeader().trim();
        // Only String search terms are highlighted; Date terms are skipped by highlightAllAlt.
        String shownHeader = highlightAllAlt(header, row.getSearchTerms());

        StringBuffer htmlRow = new StringBuffer();
        htmlRow.append(STRINGS[101]);
        htmlRow.append(STRINGS[76]);
        htmlRow.append(STRINGS[62]);
        htmlRow.append("");
        htmlRow.append(record.getId().toString());
        htmlRow.append(STRINGS[106]);
        htmlRow.append(shownHeader);
        htmlRow.append(STRINGS[74]);
        htmlRow.append(header);
        htmlRow.append(" ");
        htmlRow.append(Localizer.get(STRINGS[67]));
        htmlRow.append(" ");
        htmlRow.append(Integer.toString(record.getCount()));
        htmlRow.append(" ");
        htmlRow.append(Localizer.get(STRINGS[66]));
        htmlRow.append("");
        htmlRow.append(STRINGS[16]);

        return htmlRow.toString();
    }

    /**
     * Format a set of records.
     */
    private String renderNameRow(ResultRow row) {
        // List row for view 1: header link, detail block and footer link between fixed row
        // strings.
        ActionRow record = (ActionRow) row.getRecord();

        String theRow = STRINGS[101];
        theRow += renderHeaderRow(row, record);

        String details = renderDetailBlock(record);

        String footer = renderFooter(record);

        return theRow + details + footer + STRINGS[16];
    }


    /**
     * Header text is column 1, trimmed and highlighted with the alternative markup; column 10 is
     * written after the STRINGS[57] prefix, which handleLink uses to find the row again through
     * findRow. Shared by the name, notes, text-field and date rows.
     */
    private String renderHeaderRow(ResultRow row, ActionRow record) {
        String header = highlightAllAlt(((String) record.getValue(1)).trim(), row.getSearchTerms());

        StringBuffer sb = new StringBuffer();
        sb.append(STRINGS[76]);
        sb.append(STRINGS[57]);
        sb.append("");
        sb.append((String) record.getValue(10));
        sb.append(STRINGS[106]);
        sb.append(header);
        sb.append(STRINGS[74]);

        return sb.toString();
    }

    /**
     * Writes column 10 after the STRINGS[60] prefix; activating it makes handleLink find the row
     * and open view 0 with linkActivating set.
     */
    private String renderFooter(ActionRow record) {
        StringBuffer sb = new StringBuffer();
        sb.append(STRINGS[76]);
        sb.append(STRINGS[60]);
        sb.append("");
        sb.append((String) record.getValue(10));
        sb.append(STRINGS[0]);
        sb.append(STRINGS[75]);
        sb.append(STRINGS[74]);

        return sb.toString();
    }

    /**
     * Shows columns 2 and 3 as formatted dates, column 4 through toString and column 6 with a
     * localized fallback; the casts require Date values in 2 and 3 and a String or null in 6.
     */
    private String renderDetailBlock(ActionRow record) {
        StringBuffer sb = new StringBuffer();

        sb.append(wrapSpan(Localizer.get(STRINGS[35])));
        sb.append(STRINGS[32]);
        Date start = (Date) record.getValue(2);
        sb.append(dateFormat.format(start));
        sb.append(STRINGS[34]);

        sb.append(wrapSpan(Localizer.get(STRINGS[31])));
        sb.append(STRINGS[32]);
        Date stop = (Date) record.getValue(3);
        sb.append(dateFormat.format(stop));
        sb.append(STRINGS[34]);

        sb.append(wrapSpan(Localizer.get(STRINGS[33])));
        sb.append(STRINGS[32]);
        sb.append(record.getValue(4).toString());
        sb.append(STRINGS[30]);

        sb.append(wrapSpan(Localizer.get(STRINGS[25])));
        sb.append(STRINGS[32]);
        String recipient = (String) record.getValue(6);
        // fall back to a default text when the value is missing
        if (null == recipient || recipient.length() < 1) {
            // Both null and the empty string count as missing.
            recipient = Localizer.get(STRINGS[28]);
        }
        sb.append(recipient);

        return sb.toString() + STRINGS[29];
    }

    /**
     * Notes row: header, the shared renderDetailRows output, then column 184 highlighted with the
     * alternative markup under a localized label.
     */
    private String renderNotesRow(ResultRow row) {
        ActionRow record = (ActionRow) row.getRecord();

        String theRow = renderHeaderRow(row, record);

        StringBuffer sb = new StringBuffer(renderDetailRows(record));
        sb.append(STRINGS[30]);
        sb.append(wrapSpan(Localizer.get(STRINGS[9])));
        sb.append(STRINGS[32]);
        sb.append(highlightAllAlt((String) record.getValue(184), row.getSearchTerms()));

        return theRow + sb;
    }

    /**
     * hideHeader is true when this row's column 181 key equals the previous shown row's, so a run
     * of rows with one key shows one header above their fields.
     */
    private String renderTextFieldRow(ResultRow row, boolean hideHeader) {
        ActionRow record = (ActionRow) row.getRecord();

        String theRow = null;
        if (!hideHeader) {
            theRow = renderHeaderRow(row, record);
        }

        String fields = renderFieldRow(row, record);
        return ((null != theRow) ? theRow : "") + fields;
    }

    /**
     * Labels the field with the data source name of the row's first hit column and shows that
     * column's value with the plain highlight; highlightTerm turns a null value into an empty
     * string.
     */
    private String renderFieldRow(ResultRow row, ActionRow record) {
        StringBuffer sb = new StringBuffer();
        int hitColumn = row.getColumns()[0];
        sb.append(wrapSpan(AppContext.getFirstTab().getDataSource().getColumnName(hitColumn)));
        sb.append(STRINGS[32]);
        sb.append(highlightAll((String) record.getValue(hitColumn), row.getSearchTerms()));
        return sb.toString();
    }

    /**
     * Date row: header followed by the label and value pairs chosen by the hit column.
     */
    private String renderDateRow(ResultRow row) {

        ActionRow record = (ActionRow) row.getRecord();

        String theRow = renderHeaderRow(row, record);

        String fields = renderDateFields(row, record);

        return theRow + fields;
    }

    /**
     * Picks up to three label and value pairs by hit column: 2 shows 2, 3 and the Period in 4; 17
     * shows 17, 14 and 13; 22 shows 22, 21 and 20; 131 shows 131 and 130; each listed single-date
     * column shows only itself. Any other column yields an empty string.
     */
    private String renderDateFields(ResultRow row, ActionRow record) {
        FilterDataSource source = AppContext.getFirstTab().getDataSource();
        final int hitColumn = row.getColumns()[0];
        String col1;
        String col2;
        String col3;
        String field1;
        String field2;
        String field3;
        switch (hitColumn) {
            case 2:
                col1 = source.getColumnName(2);
                col2 = source.getColumnName(3);
                col3 = source.getColumnName(4);
                field1 = dateFormat.format(record.getValue(2));
                field2 = dateFormat.format(record.getValue(3));
                field3 = ((Period) record.getValue(4)).toString();
                break;
            case 17:
                col1 = source.getColumnName(17);
                col2 = source.getColumnName(14);
                col3 = source.getColumnName(13);
                field1 = dateFormat.format(record.getValue(17));
                field2 = dateFormat.format(record.getValue(14));
                field3 = ((Period) record.getValue(13)).toString();
                break;
            case 22:
                col1 = source.getColumnName(22);
                col2 = source.getColumnName(21);
                col3 = source.getColumnName(20);
                field1 = dateFormat.format(record.getValue(22));
                field2 = dateFormat.format(record.getValue(21));
                field3 = ((Period) record.getValue(20)).toString();
                break;
            case 131:
                col1 = source.getColumnName(131);
                col2 = source.getColumnName(130);
                col3 = "";
                field1 = dateFormat.format(record.getValue(131));
                field2 = dateFormat.format(record.getValue(130));
                field3 = "";
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                // single column only
                col1 = source.getColumnName(hitColumn);
                col2 = "";
                col3 = "";
                field1 = dateFormat.format(record.getValue(hitColumn));
                field2 = "";
                field3 = "";
                break;
            default:
                return "";
        } // case statement

        StringBuffer buf = new StringBuffer();
        buf.append(wrapSpan(col1));
        buf.append(STRINGS[32]);
        buf.append(field1);

        // Pairs two and three are added only when their value text is non-empty, so single-column
        // cases render one pair with no extra separator.
        if (!field2.equals("")) {
            buf.append(STRINGS[34]);
            buf.append(wrapSpan(col2));
            buf.append(STRINGS[32]);
            buf.append(field2);
        }
        if (!field3.equals("")) {
            buf.append(STRINGS[34]);
            buf.append(wrapSpan(col3));
            buf.append(STRINGS[32]);
            buf.append(field3);
        }

        return buf.toString();
    }


    /** Rendering methods for summary view. **/

    private String renderRecordSummary(ResultRow row) {
        // Summary counterpart of renderRecordRow: the header, highlighted with the plain markup,
        // becomes a linkTag link with the STRINGS[62] prefix and the record id, followed by an
        // indented detail line.
        EventRecord record = (EventRecord) row.getRecord();
        String header = record.getHeader().trim();
        String shownHeader = highlightAll(header, row.getSearchTerms());

        StringBuffer buf = new StringBuffer();
        buf.append(linkTag(shownHeader, STRINGS[62], record.getId().toString()));

        StringBuffer detBuf = new StringBuffer();
        detBuf.append(spacerTag(4));
        detBuf.append(header);
        detBuf.append(" ");
        detBuf.append(Localizer.get(STRINGS[67]));
        detBuf.append(" ");
        detBuf.append(Integer.toString(record.getCount()));
        detBuf.append(" ");
        detBuf.append(Localizer.get(STRINGS[66]));
        detBuf.append("");
        detBuf.append(STRINGS[36]);

        // separator before every row but the first
        return (this.rowCounter++ > 0 ? STRINGS[11] : "") + buf + STRINGS[30] + detBuf;
    }

    /**
     * Summary entry for view 1: header link, detail rows and the STRINGS[60] link, separated by
     * fixed strings.
     */
    private String renderNameSummary(ResultRow row) {
        ActionRow record = (ActionRow) row.getRecord();

        String theRow = renderSummaryHeaderRow(row, record);

        String details = renderDetailRows(record);

        String priority = renderPriorityRow(record);

        return theRow + STRINGS[30] + details + STRINGS[30] + priority;
    }


    /**
     * Summary header for ActionRow rows: column 1, trimmed and highlighted, linked with the
     * STRINGS[57] prefix and column 10. It advances rowCounter, so rows built through it share the
     * separator rule with renderRecordSummary.
     */
    private String renderSummaryHeaderRow(ResultRow row, ActionRow record) {
        String header = highlightAll(((String) record.getValue(1)).trim(), row.getSearchTerms());

        StringBuffer sb = new StringBuffer();
        sb.append(spacerTag(5));
        sb.append(linkTag(header, STRINGS[57], (String) record.getValue(10)));
        sb.append(STRINGS[36]);
        // separator before every row but the first
        return (this.rowCounter++ > 0 ? STRINGS[11] : "") + sb;
    }

    /**
     * Joins a fixed prefix with the pixel count as text, so 4 gives the prefix followed by "4".
     */
    private String spacerTag(int pixels) {
        return STRINGS[77] + Integer.toString(pixels) + "";
    }

    // Builds a link whose description is the target prefix followed by the content.
    private String linkTag(String showText, String target, String content) {
        // Target must come first because handleLink picks the branch with startsWith on the
        // description; in ribbon mode one more string follows the content.
        StringBuffer hrefBuf = new StringBuffer();
        hrefBuf.append(STRINGS[103]);
        hrefBuf.append("");
        hrefBuf.append(target);
        hrefBuf.append("");
        hrefBuf.append(content);
        hrefBuf.append("");
        if (AppContext.isRibbonMode()) {
            hrefBuf.append(STRINGS[105]);
        }
        hrefBuf.append("");
        hrefBuf.append(showText);
        hrefBuf.append(STRINGS[104]);

        return hrefBuf.toString();
    }

    /**
     * Indented link with the STRINGS[60] prefix and column 10 shown as STRINGS[75]; same target
     * and text as renderFooter in the list view.
     */
    private String renderPriorityRow(ActionRow record) {
        StringBuffer sb = new StringBuffer();
        sb.append(spacerTag(4));
        sb.append(linkTag(STRINGS[75], STRINGS[60], (String) record.getValue(10)));
        sb.append(STRINGS[36]);
        return sb.toString();
    }

    /**
     * Same fields and fallback as renderDetailBlock, but indented by a 4-pixel spacer and closed
     * with STRINGS[36] instead of STRINGS[29].
     */
    private String renderDetailRows(ActionRow record) {
        StringBuffer sb = new StringBuffer();
        sb.append(spacerTag(4));

        sb.append(wrapSpan(Localizer.get(STRINGS[35])));
        sb.append(STRINGS[32]);
        Date start = (Date) record.getValue(2);
        sb.append(dateFormat.format(start));
        sb.append(STRINGS[34]);

        sb.append(wrapSpan(Localizer.get(STRINGS[31])));
        sb.append(STRINGS[32]);
        Date stop = (Date) record.getValue(3);
        sb.append(dateFormat.format(stop));
        sb.append(STRINGS[34]);

        sb.append(wrapSpan(Localizer.get(STRINGS[33])));
        sb.append(STRINGS[32]);
        sb.append(record.getValue(4).toString());
        sb.append(STRINGS[30]);

        sb.append(wrapSpan(Localizer.get(STRINGS[25])));
        sb.append(STRINGS[32]);
        String recipient = (String) record.getValue(6);
        // fall back to a default text when the value is missing
        if (null == recipient || recipient.length() < 1) {
            recipient = Localizer.get(STRINGS[28]);
        }
        sb.append(recipient);
        sb.append(STRINGS[36]);
        return sb.toString();
    }

    /**
     * Summary notes entry: header, detail rows, then an indented column 184 value with the plain
     * highlight.
     */
    private String renderNotesSummary(ResultRow row) {
        ActionRow record = (ActionRow) row.getRecord();

        String theRow = renderSummaryHeaderRow(row, record);

        StringBuffer sb = new StringBuffer(renderDetailRows(record));
        sb.append(STRINGS[30]);
        sb.append(spacerTag(4));
        sb.append(wrapSpan(Localizer.get(STRINGS[9])));
        sb.append(STRINGS[32]);
        sb.append(highlightAll((String) record.getValue(184), row.getSearchTerms()));
        sb.append(STRINGS[36]);
        return theRow + STRINGS[30] + sb;
    }

    /**
     * As in the list view, a repeated column 181 key drops the header so only the field line is
     * added.
     */
    private String renderTextFieldSummary(ResultRow row, boolean hideHeader) {
        ActionRow record = (ActionRow) row.getRecord();

        String theRow = null;
        if (!hideHeader) {
            theRow = renderSummaryHeaderRow(row, record);
        }
        String fields = renderSummaryFieldRow(row, record);
        return ((null != theRow) ? theRow : "") + fields;
    }

    /**
     * Summary date entry: header link, a fixed string, then the date pairs.
     */
    private String renderDateSummary(ResultRow row) {
        ActionRow record = (ActionRow) row.getRecord();

        String theRow = renderSummaryHeaderRow(row, record);
        String fields = renderSummaryDateFields(row, record);
        return theRow + STRINGS[30] + fields;
    }

    /**
     * Same column mapping as renderDateFields, so a change to one mapping has to be made in both.
     */
    private String renderSummaryDateFields(ResultRow row, ActionRow record) {
        FilterDataSource source = AppContext.getFirstTab().getDataSource();
        final int hitColumn = row.getColumns()[0];
        String col1;
        String col2;
        String col3;
        String field1;
        String field2;
        String field3;
        switch (hitColumn) {
            case 2:
                col1 = source.getColumnName(2);
                col2 = source.getColumnName(3);
                col3 = source.getColumnName(4);
                field1 = dateFormat.format(record.getValue(2));
                field2 = dateFormat.format(record.getValue(3));
                field3 = ((Period) record.getValue(4)).toString();
                break;
            case 17:
                col1 = source.getColumnName(17);
                col2 = source.getColumnName(14);
                col3 = source.getColumnName(13);
                field1 = dateFormat.format(record.getValue(17));
                field2 = dateFormat.format(record.getValue(14));
                field3 = ((Period) record.getValue(13)).toString();
                break;
            case 22:
                col1 = source.getColumnName(22);
                col2 = source.getColumnName(21);
                col3 = source.getColumnName(20);
                field1 = dateFormat.format(record.getValue(22));
                field2 = dateFormat.format(record.getValue(21));
                field3 = ((Period) record.getValue(20)).toString();
                break;
            case 131:
                col1 = source.getColumnName(131);
                col2 = source.getColumnName(130);
                col3 = "";
                field1 = dateFormat.format(record.getValue(131));
                field2 = dateFormat.format(record.getValue(130));
                field3 = "";
                break;
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 140:
            case 141:
            case 142:
            case 143:
            case 144:
            case 145:
            case 146:
            case 147:
            case 148:
            case 149:
                // single column only
                col1 = source.getColumnName(hitColumn);
                col2 = "";
                col3 = "";
                field1 = dateFormat.format(record.getValue(hitColumn));
                field2 = "";
                field3 = "";
                break;
            default:
                return "";
        } // case statement

        StringBuffer buf = new StringBuffer();
        buf.append(wrapSpan(col1));
        buf.append(STRINGS[32]);
        buf.append(field1);

        if (!field2.equals("")) {
            buf.append(STRINGS[34]);
            buf.append(wrapSpan(col2));
            buf.append(STRINGS[32]);
            buf.append(field2);
        }
        if (!field3.equals("")) {
            buf.append(STRINGS[34]);
            buf.append(wrapSpan(col3));
            buf.append(STRINGS[32]);
            buf.append(field3);
        }

        return buf.toString();
    }

    /**
     * Starts with STRINGS[30] before the spacer, so the field line is set apart from the header or
     * the previous field.
     */
    private String renderSummaryFieldRow(ResultRow row, ActionRow record) {
        StringBuffer sb = new StringBuffer();
        sb.append(spacerTag(4));
        int hitColumn = row.getColumns()[0];
        sb.append(wrapSpan(AppContext.getFirstTab().getDataSource().getColumnName(hitColumn)));
        sb.append(STRINGS[32]);
        sb.append(highlightAll((String) record.getValue(hitColumn), row.getSearchTerms()));
        sb.append(STRINGS[36]);
        return STRINGS[30] + sb;
    }

    /**
     * Applies each String term in order to text already marked by earlier terms; Date terms are
     * skipped.
     */
    private String highlightAll(String text, Vector highlights) {
        for (Object term : highlights) {
            if (term instanceof String) {
                text = highlightTerm(text, (String) term);
            }
        }
        return text;
    }

    /**
     * Same loop as highlightAll, using the alternative markup through highlightTermAlt.
     */
    private String highlightAllAlt(String text, Vector highlights) {
        for (Object term : highlights) {
            if (term instanceof String) {
                text = highlightTermAlt(text, (String) term);
            }
        }
        return text;
    }

    // Wraps every case-insensitive occurrence of the term in highlight markup.
    private String highlightTerm(String text, String term) {
        // A null value becomes an empty string, so callers can pass missing column values.
        if (text == null) {
            return "";
        }
        String lower = text.toLowerCase();
        String lowerTerm = term.toLowerCase();
        StringBuffer buf = new StringBuffer(text);
        int from = 0;
        String open = STRINGS[58];
        String close = STRINGS[59];
        int index;
        // Text "Abcab" with term "ab": the match at 0 is wrapped, the search resumes past open,
        // term and close, and the second match, now shifted right by the markup length, is wrapped
        // too; the original case is kept because only the search copy is lowercased.
        while ((index = lower.indexOf(lowerTerm, from)) >= 0) {
            // Close is inserted first so index still marks the match start when open goes in
            // before it.
            buf.insert(index + term.length(), close);
            buf.insert(index, open);
            from = index + open.length() + term.length() + close.length();
            // The lowercase copy is rebuilt from the buffer so its indexes stay aligned with the
            // insertions.
            lower = buf.toString().toLowerCase();
        }
        return buf.toString();
    }

    // Same as highlightTerm, with the alternative highlight markup.
    private String highlightTermAlt(String text, String term) {
        // Null text gives an empty string, as in highlightTerm.
        if (text == null) {
            return "";
        }
        String lower = text.toLowerCase();
        String lowerTerm = term.toLowerCase();
        StringBuffer buf = new StringBuffer(text);
        int from = 0;
        String open = STRINGS[118];
        String close = STRINGS[119];
        int index;
        // Same matching and resume rule as highlightTerm, with STRINGS[118] and STRINGS[119] as
        // the markup.
        while ((index = lower.indexOf(lowerTerm, from)) >= 0) {
            buf.insert(index + term.length(), close);
            buf.insert(index, open);
            from = index + open.length() + term.length() + close.length();
            lower = buf.toString().toLowerCase();
        }
        return buf.toString();
    }

    /**
     * Surrounds the text with STRINGS[65] and STRINGS[64]; used for every field label.
     */
    private String wrapSpan(String text) {
        StringBuffer buf = new StringBuffer(text);
        buf.insert(0, STRINGS[65]);
        buf.append(STRINGS[64]);
        return buf.toString();
    }

    /**
     * Returns the rows of the result set.
     */
    public Vector<ResultRow> getRows() {
        // Returns the held vector itself, the same one handed to new NavigationState objects by
        // tab and paging links.
        return this.rows;
    }

    /*
     * Required by the Swing HTML Listener Interface
     * to respond to click-events.
     */
    @Override
    public void hyperlinkUpdate(HyperlinkEvent event) {

        // Only activation is handled; the navigator selection moves to the clicked element's start
        // offset so keyboard movement continues from that link, then the description is dispatched
        // just as Enter would.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            Element elem = event.getSourceElement();
            navigator.select(this, elem.getStartOffset());
            handleLink(event.getDescription());
        }
    }

    /**
     * Encapsulated handler for activated links.
     */
    private void handleLink(String descr) {
        // The suffix is everything after the separator; each branch below checks for the target
        // prefix that linkTag or a row builder wrote, and the first match returns.
        int sepIdx = descr.indexOf("");
        String suffix = descr.substring(sepIdx + "".length(), descr.length());

        if (sepIdx < 0) {
            return;
        }

        // Record links need an all-digit suffix, parsed to an Integer and passed in a one-element
        // vector to view 2; a suffix with other chars falls through to the later checks.
        if (descr.startsWith(STRINGS[62]) && suffix.matches("\\d+")) {
            Vector v = new Vector<>(1);
            v.add(Integer.valueOf(suffix));
            AppContext.switchView(2, v);
            return;
        }

        if (descr.startsWith(STRINGS[57])) {
            // Header links find the ActionRow by its column 10 value, load it into the controller
            // and open view 5 with a RowAction for that row.
            final ActionRow row = AppContext.getFirstTab().getDataSource().findRow(suffix);
            controller.setRow(row);
            AppContext.switchView(5, new RowAction(controller, controller.getRow()));
            return;
        }

        // column tab links
        if (descr.startsWith(STRINGS[18])) {
            // Tabs map back to views: 1, 6 and 184 open views 1, 0 and 2 with colType -1; the date
            // columns open view 4 and 150 to 179 open view 3, both keeping the column as sort
            // column; any other column opens view 0 with it. A click on tab 152 gives
            // NavigationState(rows, 3, 152).
            int colType = Integer.parseInt(suffix);
            int view = 0;

            switch (colType) {
                case 1:
                    colType = -1;
                    view = 1;
                    break;
                case 2:
                case 3:
                case 14:
                case 17:
                case 21:
                case 22:
                case 39:
                case 40:
                case 41:
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                case 47:
                case 48:
                case 62:
                case 63:
                case 64:
                case 65:
                case 66:
                case 67:
                case 68:
                case 69:
                case 70:
                case 71:
                case 130:
                case 131:
                case 140:
                case 141:
                case 142:
                case 143:
                case 144:
                case 145:
                case 146:
                case 147:
                case 148:
                case 149:
                    view = 4;
                    break;
                case 6:
                    colType = -1;
                    view = 0;
                    break;
                case 150:
                case 151:
                case 152:
                case 153:
                case 154:
                case 155:
                case 156:
                case 157:
                case 158:
                case 159:
                case 160:
                case 161:
                case 162:
                case 163:
                case 164:
                case 165:
                case 166:
                case 167:
                case 168:
                case 169:
                case 170:
                case 171:
                case 172:
                case 173:
                case 174:
                case 175:
                case 176:
                case 177:
                case 178:
                case 179:
                    view = 3;
                    break;
                case 184:
                    colType = -1;
                    view = 2;
                    break;
                default:
                    break;
            } // switch
            AppContext.switchView(7, new NavigationState(rows, view, colType));
            return;
        }

        // file links
        if (descr.startsWith(STRINGS[46])) {
            // File links search the file info for the full file text, starting at 0 and with a
            // field order derived from the input date format preference; a non-empty result opens
            // as a new result set in view 0, otherwise an error is reported.
            final String pattern = Preferences.inputDateFormat().getValue();
            Vector result = AppContext.getFileInfo().search(suffix, 0, DateFormats.orderFor(pattern),
                    AppContext.getDocument());

            if (result.size() != 0) {
                AppContext.switchView(7,
                        new NavigationState(result, 0, -1));
            } else {
                ErrorReporter.report(STRINGS[63]);
            }
            return;
        }

        // paging links
        if (descr.startsWith(STRINGS[61])) {
            // Page links keep the current rows, view and sort column and change only the page;
            // suffix "4" opens page 4.
            int page = Integer.parseInt(suffix);
            AppContext.switchView(7,
                    new NavigationState(rows, this.viewType, this.sortColumn, page));
            return;
        }
        if (descr.startsWith(STRINGS[60])) {
            final ActionRow row = AppContext.getFirstTab().getDataSource().findRow(suffix);
            // The flag is true only for the duration of this switch, so code it reaches can tell a
            // link activation from other switches.
            SessionState.linkActivating = true;
            AppContext.switchView(0, row);
            SessionState.linkActivating = false;
        }
    }

    /**
     * Tells whether a link is currently being activated.
     */
    public static boolean isLinkActivating() {
        // Reads the static flag set around the STRINGS[60] view switch in handleLink.
        return SessionState.linkActivating;
    }

    /**
     * Only key presses act; released and typed events are ignored.
     */
    @Override
    public void keyPressed(KeyEvent keyEvent) {
        handleKey(keyEvent);
    }

    @Override
    public void keyReleased(KeyEvent keyEvent) {
    }

    @Override
    public void keyTyped(KeyEvent keyEvent) {
    }

    /**
     * Enter activates the navigator's current link through the same handleLink path as a click; up
     * or left steps back and down or right steps forward through the collected links.
     */
    private void handleKey(KeyEvent keyEvent) {
        switch (keyEvent.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                // With no links there is no current entry, so Enter does nothing.
                if (navigator.getLinks().isEmpty()) break;
                String description = ((LinkEntry)
                        navigator.getLinks().elementAt(navigator.getIndex())).getDescription();
                handleLink(description);
                break;
            case KeyEvent.VK_UP:
            case KeyEvent.VK_LEFT:
                navigator.previous(this);
                break;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_RIGHT:
                navigator.next(this);
                break;
            default:
                break;
        }
    }
}
