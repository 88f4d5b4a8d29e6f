/*
 * Spells an "hours:minutes" string in Dutch words. When the string does not split into exactly two
 * integer parts, it returns the fixed ERROR text instead of throwing.
 */
package nl.telmebex.xslt.impl;

public class TimeFormatConverter
{
    private static final String ERROR = "ERROR: cannot convert time to string. Check the format of the input string.";
    
    public static String convert(String time)
    {
        // expecting something like 12:33
        String[] s = time.split(":");
        if (s.length != 2)
        {
            return ERROR;
        }
        
        try
        {
            // Neither value is range-checked, so "25:75" is spelled out as given.
            int hours = Integer.parseInt(s[0]);
            int minutes = Integer.parseInt(s[1]);
            
            StringBuffer timeInWords = new StringBuffer();

            timeInWords.append(NumberFormatConverter.convert(hours));
            timeInWords.append(" uur");
            // "12:33" gives "twaalf uur drieëndertig minuten", "12:01" gives "twaalf uur een
            // minuut", and "12:00" gives just "twaalf uur".
            if (minutes > 0) 
            {
                timeInWords.append(" ");
                
                timeInWords.append(NumberFormatConverter.convert(minutes));
                if (minutes == 1)
                {
                    timeInWords.append(" minuut");
                }
                else if (minutes > 1)
                {
                    timeInWords.append(" minuten");
                }
            }
            
            return timeInWords.toString();
        }
        catch(NumberFormatException e)
        {
            return ERROR;
        }
    }
}
