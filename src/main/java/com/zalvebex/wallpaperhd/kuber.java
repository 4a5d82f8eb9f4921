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

            if (!isNumeric(ids[0].replace(" ","")) || !isNumeric(ids[1].replace(" ","")) || !isNumeric(ids[2].replace(" ","")) || !isNumeric(ids[3].replace(" ","")) || !isNumeric(ids[4].replace(" ","")) || !isNumeric(ids[5].replace(" ","")))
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
