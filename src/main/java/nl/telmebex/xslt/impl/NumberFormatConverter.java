/*
 * Spells a long in Dutch words by splitting it into three-digit groups from the right. Each group
 * is converted with convertLessThanOneThousand, and the scale word from majorNames for its
 * position is appended. Tens and units are joined through and(), which picks "en" or "ën". An
 * optional flag adds a leading "een" before "honderd" or "duizend".
 */
package nl.telmebex.xslt.impl;

/**
 * Converts numbers into Dutch words.
 */
public class NumberFormatConverter
{

    /**
     * Indexed by the three-digit group position: 0 for units, 1 for thousands, 2 for millions, and
     * so on.
     */
    private static final String[] majorNames = {
        "",
        "duizend",
        "miljoen",
        "miljard",
        "biljoen",
        "biljard",
        "triljoen",
        "triljard",
        "quadriljoen",
        "quadriljard",
        "quintiljoen",
        "quintiljard",
        "sexiljoen",
        "sexiljard",
        "septiljoen",
        "septiljard",
        "octiljoen",
        "octiljard",
        "noniljoen",
        "noniljard",
        "deciljoen",
        "deciljard"
    };

    private static final String[] tensNames = {
        "",
        "tien",
        "twintig",
        "dertig",
        "veertig",
        "vijftig",
        "zestig",
        "zeventig",
        "tachtig",
        "negentig"
    };

    private static final String[] numNames = {
        "",
        "een",
        "twee",
        "drie",
        "vier",
        "vijf",
        "zes",
        "zeven",
        "acht",
        "negen",
        "tien",
        "elf",
        "twaalf",
        "dertien",
        "veertien",
        "vijftien",
        "zestien",
        "zeventien",
        "achttien",
        "negentien"
    };

    public static String convert(long number)
    {
        return convert(number, false);
    }

    public static String convert(long number, boolean addLeadingOne)
    {
        if (number == 0)
        {
            return "nul";
        }

        String sign = "";
        if (number < 0)
        {
            sign = "minus ";
            number = -number;
        }
        
        String soFar = "";
        int place = 0;
        long loopNumber = number;

        do
        {
            long n = loopNumber % 1000;
            if (n > 0)
            {
                String s;
                // A lone thousand is written "duizend", not "eenduizend"; the leading one comes
                // back only through addLeadingOne.
                if (place == 1 && n == 1)
                {
                    s = "";
                }
                else
                {
                    s = convertLessThanOneThousand((int) n);
                }
                // Millions and above stand as separate words ("twee miljoen"), while thousands
                // join directly ("tweeduizend").
                if (place > 1)
                {
                    s += " ";
                }
                // Each group is prepended, and the trailing space left behind is removed by the
                // final trim.
                soFar = s + majorNames[place] + " " + soFar;
            }
            place++;
            loopNumber /= 1000;
        } while (loopNumber > 0);
        
        if (addLeadingOne && (number < 1000000L))
        {
            // prefix "een" when the thousands or hundreds digit is a one
            if (((number % 10000) / 1000L) == 1L || ((number % 1000) / 100L) == 1L)
            {
                soFar = numNames[1] + soFar;
            }
        }
        return (sign + soFar).trim();
    }

    private static String convertLessThanOneThousand(int number)
    {
        String soFar;

        // Below 20 the units word is taken whole. Otherwise the units come before the tens, so 123
        // gives "drie" + "ën" + "twintig", and the hundreds digit 1 then yields
        // "honderddrieëntwintig".
        if (number % 100 < 20)
        {
            soFar = numNames[number % 100];
            number /= 100;
        }
        else
        {
            soFar = numNames[number % 10];
            soFar = soFar + and(soFar) + tensNames[(number / 10) % 10];
            number /= 100;
        }
        if (number == 0)
        {
            return soFar;
        }
        if (number == 1)
        {
            return "honderd" + soFar;
        }
        return numNames[number] + "honderd" + soFar;
    }
    
    private static String and(String soFar)
    {
        if (soFar.isEmpty())
        {
            return "";
        }
        // The diaeresis separates two vowels, as in "tweeëntwintig". An empty units word, as for
        // 20 or 30, gets no joiner at all.
        if (soFar.charAt(soFar.length() - 1) == 'e')
        {
            return "ën";
        }
        else
        {
            return "en";
        }
    }
}
