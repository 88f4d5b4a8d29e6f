/*
 * Turns a date string into Dutch text, either fully spelled out or with a numeric day and year.
 * parseSchemaDate first normalises the input to a Date, and the day, month and year are then read
 * from a GregorianCalendar. Spelled-out numbers come from NumberFormatConverter, and years from
 * 1000 to 9999 go through convertYear so that they read in hundreds.
 */
package nl.telmebex.xslt.impl;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateFormatConverter 
{
    /**
     * Indexed directly by Calendar.MONTH, which is zero-based, so index 0 is January.
     */
    private static final String[] MONTH_NAMES = {"januari", "februari", "maart", "april", "mei", "juni", "juli", "augustus", "september", "oktober", "november", "december"};

    public static String convert(String dateStr)
    {
        Date date = parseSchemaDate(dateStr);
        
        GregorianCalendar calDate = new GregorianCalendar();
        calDate.setTime(date);
               
        // day + month + year in words (eg een februari negentienhonderdvijfenvijftig)
        return NumberFormatConverter.convert(calDate.get(Calendar.DAY_OF_MONTH)) + " " + MONTH_NAMES[calDate.get(Calendar.MONTH)] + " " + convertYear(calDate.get(Calendar.YEAR));
    }
    
    public static String convertMonthOnly(String dateStr)
    {
        Date date = parseSchemaDate(dateStr);
        
        GregorianCalendar calDate = new GregorianCalendar();
        calDate.setTime(date);
        
        // day + month + year (eg 1 februari 1955)
        return "" + calDate.get(Calendar.DAY_OF_MONTH) + " " + MONTH_NAMES[calDate.get(Calendar.MONTH)] + " " + calDate.get(Calendar.YEAR);
    }
    
    private static Date parseSchemaDate(String dateStr)
    {
        // drop the time part of a schema dateTime value
        String[] splitted = dateStr.split("T");
        // A string is cut only when it holds exactly one "T": "1955-02-01T10:00:00" becomes
        // "1955-02-01".
        if (splitted.length == 2)
        {
            dateStr = splitted[0];
        }
        
        // supported formats: yyyy/MM/dd, dd-MM-yyyy and yyyy-MM-dd
        DateFormat slashFormat = new SimpleDateFormat("yyyy/MM/dd");
        DateFormat dayFirstFormat = new SimpleDateFormat("dd-MM-yyyy");
        DateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd");
        
        Date date = null;
        try
        {
            // The order of these checks matters. A dash at index 2, as in "01-02-1955", selects
            // day-first parsing before the general dash test is reached. In "1955-02-01" the first
            // dash is at index 4, so it falls through to the ISO format.
            if (dateStr.indexOf("/") > 0)
            {
                date = slashFormat.parse(dateStr);
            }
            else if (dateStr.indexOf("-") == 2)
            {
                date = dayFirstFormat.parse(dateStr);
            }
            else if (dateStr.indexOf("-") > 0)
            {
                date = isoFormat.parse(dateStr);
            }    
        }
        catch(ParseException e)
        {
            e.printStackTrace();
        }
        
        // Stays null when no format matches or parsing fails.
        return date;
    }

    /**
     * Takes an integer like 1955 and converts it into
     * a full string like "negentienhonderdvijfenvijftig". Concatenates
     * it with "honderd" if possible.
     */
    private static String convertYear(int year) 
    {
        if (year < 1000 || year >= 10000)
        {
            return NumberFormatConverter.convert(year);
        }
        String result = "";
        int century = year / 100;
        // For 1955 the century is 19, giving "negentien" + "honderd" + "vijfenvijftig". For 2015
        // the century is 20, so the year is converted whole as "tweeduizend vijftien".
        if (century % 10 != 0) // so not 5000, 4000, et cetera
        {
            result = NumberFormatConverter.convert(century) + "honderd";
            if ( (year % 100) > 0)
            {
                result += NumberFormatConverter.convert(year % 100);	
            }
        }
        else
            result = NumberFormatConverter.convert(year);    

        return result;
    }    
}
