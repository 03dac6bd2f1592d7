/*
 * Collects the inputs of one value-panel calculation through setters, then execute checks them
 * against a row and builds a one-line summary. A start date takes the first branch: a term, if
 * set, replaces any end date with the start plus the term. Otherwise a value date takes the second
 * branch, which checks the percentage and target date and appends the optional rates. Checking
 * stops at the first error, and the summary from the last successful run stays in place.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import com.brabeza.ActionRow;
import com.brabeza.TimeValue;

/**
 * One calculation of the value panel for a row: a start date with a term or
 * an end date, or a value date with a percentage, a target date or a rate.
 * execute() checks the values, works out the end of a term and keeps a summary.
 */
public class Valuation
{
    private ActionRow profile = null;
    private String note = "";
    private Date startDate = null;
    private Date endDate = null;
    private Date valueDate = null;
    private Date targetDate = null;
    private TimeValue term = null;
    private TimeValue periodRate = null;
    private TimeValue rate = null;
    /**
     * -1 means no percentage was given; any other value must be from 0 to 100 when execute takes
     * the value-date branch.
     */
    private int percent = -1;
    private String summary = "";

    public void setProfile(ActionRow profile)
    {
        this.profile = profile;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setStartDate(Date date)
    {
        startDate = date;
    }

    public void setEndDate(Date date)
    {
        endDate = date;
    }

    public void setValueDate(Date date)
    {
        valueDate = date;
    }

    public void setTargetDate(Date date)
    {
        targetDate = date;
    }

    public void setTerm(TimeValue value)
    {
        term = value;
    }

    public void setPeriodRate(TimeValue value)
    {
        periodRate = value;
    }

    public void setRate(TimeValue value)
    {
        rate = value;
    }

    public void setPercent(int percent)
    {
        this.percent = percent;
    }

    /**
     * @return the error messages, empty when the calculation succeeded
     */
    public ArrayList<String> execute(ActionRow profile)
    {
        ArrayList<String> errors = new ArrayList<String>();
        this.profile = profile;
        if (null == profile)
        {
            errors.add("No row is selected.");
            return errors;
        }
        // String.valueOf writes a null value as the text null rather than failing, so the summary
        // always starts with the row's value at index 1 and a colon.
        StringBuffer text = new StringBuffer(String.valueOf(profile.getValue(1))).append(": ");
        if (null != startDate)
        {
            if (null != term)
            {
                // The computed end is stored in the field, so it replaces an end date set earlier
                // and is kept for later calls even if the term is cleared.
                endDate = addTerm(startDate, term);
            }
            // Without a term, an end date must have been set. Equal start and end dates pass,
            // because before is strict.
            if (null == endDate || endDate.before(startDate))
            {
                errors.add("The end date must not be before the start date.");
                return errors;
            }
            text.append(DateFormats.formatDate(startDate)).append(" - ").append(DateFormats.formatDate(endDate));
        }
        else if (null != valueDate)
        {
            text.append(DateFormats.formatDate(valueDate));
            // The -1 check skips the value that means no percentage: 101 or -5 fail, while -1
            // skips both this check and the percentage part of the summary.
            if (percent != -1 && (percent < 0 || percent > 100))
            {
                errors.add("The percentage must be from 0 to 100.");
                return errors;
            }
            if (null != targetDate && targetDate.before(valueDate))
            {
                errors.add("The target date must not be before the value date.");
                return errors;
            }
            if (percent != -1)
            {
                text.append(", ").append(percent).append('%');
            }
            if (null != targetDate)
            {
                text.append(" - ").append(DateFormats.formatDate(targetDate));
            }
            if (null != periodRate)
            {
                text.append(", ").append(new Period(periodRate));
            }
            if (null != rate)
            {
                text.append(", ").append(new Period(rate));
            }
        }
        // The note is added in either branch, and also when neither a start date nor a value date
        // is set; the summary is then only the row value and the note.
        if (null != note && note.length() > 0)
        {
            text.append(" (").append(note).append(')');
        }
        // summary changes only here, so an error return leaves the summary of the last successful
        // run.
        summary = text.toString();
        return errors;
    }

    public String getSummary()
    {
        return summary;
    }

    private static Date addTerm(Date date, TimeValue value)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The amount is rounded to whole units: 2.5 days becomes 3 days, because Math.round rounds
        // halves up, and 1.4 weeks becomes 1 week.
        int amount = (int) Math.round(value.getAmount());
        switch (value.getUnit())
        {
            case SECONDS:
                calendar.add(Calendar.SECOND, amount);
                break;
            case MINUTES:
                calendar.add(Calendar.MINUTE, amount);
                break;
            case HOURS:
                calendar.add(Calendar.HOUR_OF_DAY, amount);
                break;
            case WEEKS:
                calendar.add(Calendar.WEEK_OF_YEAR, amount);
                break;
            case YEARS:
                calendar.add(Calendar.YEAR, amount);
                break;
            // Days and any unit not matched above are added to the day of the month, and Calendar
            // carries the overflow into later months and years.
            default:
                calendar.add(Calendar.DAY_OF_MONTH, amount);
                break;
        }
        return calendar.getTime();
    }
}
