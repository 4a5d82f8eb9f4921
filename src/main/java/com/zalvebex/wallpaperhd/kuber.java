/*
 * Turns one comma-separated settings string into the six numeric limits and two strings that flaws
 * uses to decide whether, when and with which network and ID an interstitial loads. All parsing
 * happens in the constructor, and any rejected input leaves the all-zero defaults.
 */
package com.zalvebex.wallpaperhd;

/**
 * Parses a comma list: impressionLimit, countdownMs, clickLimit, startOffset, interval,
 * rollLimit, network, adId. With fewer than 8 parts or bad leading fields, every number
 * is 0 and both strings are "".
 */
public class kuber {

    long impressionLimit, countdownMs, clickLimit, startOffset, interval, rollLimit;
    String network, adId;

    public kuber(String setting)
    {
        // String.split drops trailing empty parts, so a string ending in a comma, such as
        // "1,2,3,4,5,6,net,", has 7 parts and gets the defaults.
        String parts[] = setting.split(",");

        if (parts.length > 7)
        {

            // Spaces are removed before checking. Only the first six parts must be numeric, parts
            // beyond the eighth are ignored, and negative values such as "-2" pass.
            if (!isNumeric(parts[0].replace(" ","")) || !isNumeric(parts[1].replace(" ","")) || !isNumeric(parts[2].replace(" ","")) || !isNumeric(parts[3].replace(" ","")) || !isNumeric(parts[4].replace(" ","")) || !isNumeric(parts[5].replace(" ","")))
            {

                impressionLimit = 0;
                countdownMs = 0;
                clickLimit = 0;
                startOffset = 0;
                interval = 0;
                rollLimit = 0;
                network = "";
                adId = "";
            }
            else
            {
                impressionLimit = Long.parseLong(parts[0].replace(" ",""));
                countdownMs = Long.parseLong(parts[1].replace(" ",""));
                clickLimit = Long.parseLong(parts[2].replace(" ",""));
                startOffset = Long.parseLong(parts[3].replace(" ",""));
                // Raises an interval below 1 to 1, so "0" or "-3" becomes 1; the default branches
                // keep it at 0.
                if ((interval = Long.parseLong(parts[4].replace(" ",""))) < 1)
                    interval = 1;
                rollLimit = Long.parseLong(parts[5].replace(" ",""));
                // The network name is lowercased, while adId keeps its case.
                network = parts[6].replace(" ","").toLowerCase();
                adId = parts[7].replace(" ","");


            }
        }
        else
        {
                impressionLimit = 0;
                countdownMs = 0;
                clickLimit = 0;
                startOffset = 0;
                interval = 0;
                rollLimit = 0;
                network = "";
                adId = "";
        }
    }


    /**
     * True exactly when Long.parseLong accepts the text: an optional sign and digits within long
     * range. "" and out-of-range numbers give false.
     */
    public boolean isNumeric(String str)
    {
        try {
            Long.parseLong(str);
        }
        catch (NumberFormatException nfe)
        {
            return false ;
        }
        return true;
    }
}
