package com.zalvebex.wallpaperhd;

/**
 * Parses a comma list: minCount, clearsAt, licenceLimit, observedValue, cafeteriaValue,
 * sagarValue, minorsKey, citiesValue. With fewer than 8 parts or bad leading fields, every number
 * is 0 and both strings are "".
 */
public class kuber {

    long minCount, clearsAt, licenceLimit, observedValue, cafeteriaValue, sagarValue;
    String minorsKey, citiesValue;

    public kuber(String nc)
    {
        String ids[] = nc.split(",");

        if (ids.length > 7)
        {

            // Fields 3 and 4 are only checked for emptiness and field 5 is not checked at all, so
            // non-numeric text there makes parseLong throw.
            if (!isNumeric(ids[0].replace(" ","")) || !isNumeric(ids[1].replace(" ","")) || !isNumeric(ids[2].replace(" ","")) || ids[3].replace(" ","").equals("") || ids[4].replace(" ","").equals(""))
            {

                minCount = 0;
                clearsAt = 0;
                licenceLimit = 0;
                observedValue = 0;
                cafeteriaValue = 0;
                sagarValue = 0;
                minorsKey = "";
                citiesValue = "";
            }
            else
            {
                minCount = Long.parseLong(ids[0].replace(" ",""));
                clearsAt = Long.parseLong(ids[1].replace(" ",""));
                licenceLimit = Long.parseLong(ids[2].replace(" ",""));
                observedValue = Long.parseLong(ids[3].replace(" ",""));
                // Clamped to at least 1, e.g. "0" or "-3" becomes 1.
                if ((cafeteriaValue = Long.parseLong(ids[4].replace(" ",""))) < 1)
                    cafeteriaValue = 1;
                sagarValue = Long.parseLong(ids[5].replace(" ",""));
                // All spaces are removed, not only the outer ones, e.g. " Ab C" becomes "abc".
                minorsKey = ids[6].replace(" ","").toLowerCase();
                citiesValue = ids[7].replace(" ","");


            }
        }
        else
        {
                minCount = 0;
                clearsAt = 0;
                licenceLimit = 0;
                observedValue = 0;
                cafeteriaValue = 0;
                sagarValue = 0;
                minorsKey = "";
                citiesValue = "";
        }
    }


    public boolean isNumeric(String str)
    {
        try {
            long d = Long.parseLong(str);
        }
        catch (NumberFormatException nfe)
        {
            return false ;
        }
        return true;
    }
}
