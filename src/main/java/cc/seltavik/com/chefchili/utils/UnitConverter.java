package cc.seltavik.com.chefchili.utils;

/**
 * Converts ingredient quantities between US and metric units for display. Unit names are matched
 * case-insensitively against the lists below.
 */
public class UnitConverter
{
    /**
     * Holds the inch spelling; formatMeasure pairs it with inchToCm.
     */
    private static final String[] inchUnits = {"in."};
    private static final String[] ounceUnits = {"oz"};
    private static final String[] clUnits = {"cl"};
    private static final String[] cmUnits = {"cm"};
    private static final String[] literUnits = {"l"};
    private static final String[] mlUnits = {"ml"};
    private static final String[] pintUnits = {"pints", "pint"};
    private static final String[] quartUnits = {"quart", "quarts"};
    private static final String[] shotUnits = {"shot", "shots"};
    private static final String[] poundUnits = {"lb", "lbs", "pound", "pounds"};
    private static final String[] kgUnits = {"kg"};
    private static final String[] gramUnits = {"gm", "g"};
    private static final String [] gallonUnits  = { "gal", "gals", "gallon"};
    /**
     * Matched as the whole string "fl oz", including the space.
     */
    private static final String [] fluidOunceUnits  = { "fl oz"};


    /**
     * Method to convert centiliters units to fl oz
     * @param centiliters centiliters value
     * @return fl oz value
     */
    private String centilitersToFlOz(String centiliters)
    {
        // An unparsable value is logged and converted as 0, so it gives "0.0". This applies to
        // every converter below; formatMeasure hands them only numbers.
        float units = 0;
        try
        {
            units = Float.parseFloat(centiliters.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        // Applied to a centiliter value, for example 10 cl gives 3.38135, printed as "3.38".
        units = (float) (units * 0.338135);

        // Rounds to two decimals by scaling, for example 3.38135 * 100 = 338.135, rounded to 338,
        // divided by 100 gives 3.38. Whole results print as "5.0".
        float roundOff = (float) Math.round(units * 100) / 100;

        return roundOff + "";
    }

    /**
     * Method to convert cm units to inches
     * @param cm cm value
     * @return inches value
     */
    private String cmToInches(String cm)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(cm.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 0.393701);

        float roundOff = (float) Math.round(units * 100) / 100;

        return roundOff + "";
    }

    /**
     * Method to convert fl oz units to ml
     * @param flOz fl oz value
     * @return ml value
     */
    private String flOzToMl(String flOz)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(flOz.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 29.574);

        float roundOff = (float) Math.round(units * 100) / 100;

        return roundOff + "";
    }

    /**
     * Method to convert gal units to liter
     * @param gal gal value
     * @return litre value
     */
    private String galToLiters(String gal)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(gal.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 3.78541);

		float roundOff = (float) Math.round(units * 100) / 100;

		return roundOff + "";
    }

    /**
     * Method to convert grams units to oz
     * @param grams grams values
     * @return oz value
     */
    private String gramsToOz(String grams)
    {
        float units = 0;
        try
        {
            // "*" is stripped so the value parses. formatMeasure adds the marker back to the
            // output.
            units = Float.parseFloat(grams.trim().replace("*",""));
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 0.035274);

        float roundOff = (float) Math.round(units * 100) / 100;

        return roundOff + "";
    }

    /**
     * Method to convert inches units to cm
     * @param inches inch value
     * @return cm value
     */
    private String inchToCm(String inches)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(inches.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 2.54);

        float roundOff = (float) Math.round(units * 100) / 100;

        return roundOff + "";
    }

    /**
     * Method to convert Kg units to pound
     * @param kg kg value
     * @return pound value
     */
    private String kgToLb(String kg)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(kg.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        // For example 2 kg gives 4.40924, printed as "4.41".
        units = (float) (units * 2.20462);

		float roundOff = (float) Math.round(units * 100) / 100;

		return roundOff + "";
    }

    /**
     * Method to convert liter units to gal
     * @param liter liter value
     * @return gal value
     */
    private String litersToGal(String liter)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(liter.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 0.264172);

		float roundOff = (float) Math.round(units * 100) / 100;

		return roundOff + "";
    }

    /**
     * Method to convert ml units to fl oz
     * @param ml ml value
     * @return fl oz value
     */
    private String mlToFlOz(String ml)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(ml.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 0.0338135);

		float roundOff = (float) Math.round(units * 100) / 100;

		return roundOff + "";
    }

    /**
     * Method to convert oz units to gram
     * @param oz oz value
     * @return gram value
     */
    private String ozToGrams(String oz)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(oz.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 28.3495);

		float roundOff = (float) Math.round(units * 100) / 100;

		return roundOff + "";
    }

    /**
     * Method to convert pint units to liter
     * @param pint pint value
     * @return liter value
     */
    private String pintToLiters(String pint)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(pint.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 0.473176);

		float roundOff = (float) Math.round(units * 100) / 100;

		return roundOff + "";
    }

    /**
     * Method to convert pound units to kg
     * @param pound pound value
     * @return KG value
     */
    private String lbToKg(String pound)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(pound.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 0.453592);

		float roundOff = (float) Math.round(units * 100) / 100;

		return roundOff + "";
    }

    /**
     * Method to convert quart units to liters
     * @param quart quart value
     * @return litre value
     */
    private String quartToLiters(String quart)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(quart.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        units = (float) (units * 0.946353);

        float roundOff = (float) Math.round(units * 100) / 100;

        return roundOff + "";
    }

    /**
     * Method to convert shot units to ml
     * @param shot shot value
     * @return ml value
     */
    private String shotToMl(String shot)
    {
        float units = 0;
        try
        {
            units = Float.parseFloat(shot.trim());
        }
        catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        // A shot counts as 44 ml, so 2 shots give "88.0".
        units = units * 44;

        float roundOff = (float) Math.round(units * 100) / 100;

        return roundOff + "";
    }


    /**
     * Method which helps to decide which units needs be be converted
     * @param source units to be compared
     * @param sourceUnits measurement unit
     * @return true or false
     */
    private boolean matchesAnyUnit(String source, String[] sourceUnits)
    {
        boolean match = false;
        for (String unit : sourceUnits)
        {
            // Only the list entry is trimmed, so a source with spaces around it does not match. A
            // null source never matches.
            if (unit.trim().equalsIgnoreCase(source))
            {
                match = true;
                break;
            }
        }
        return match;
    }

    private boolean isNumber(String quantity)
    {
        try
        {
            // The "*" marker of a gram quantity is no part of the number.
            Float.parseFloat(quantity.trim().replace("*", ""));
            return true;
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * Method to return measure text units
     * @param isMetricOn does text needs to be converted (US measurements to Metric System or vice versa)
     * @param quantity ingredient quantity
     * @param unit ingredient measurement unit
     * @return formatted ingredient text with both unit and quantity
     */
    public String formatMeasure(boolean isMetricOn, String quantity, String unit)
    {
        // Null, "0" or "0.0" quantities return the unit alone. A quantity of "-", one rejected by
        // isValidText or one that is not a number (such as "1/2" or "2-3") is returned unconverted
        // as "quantity unit". Units missing from the active direction also pass through unchanged.
        String measure = null;
        try
        {
            if (quantity == null || quantity.trim().equalsIgnoreCase("0") || quantity.trim().equalsIgnoreCase("0.0"))
            {
                measure = null;
            }
            else if (AppUtils.isValidText(quantity) && !quantity.equalsIgnoreCase("-") && isNumber(quantity))
            {

                // With metric on, only US units are converted; with it off, only metric units are
                // converted.
                if (isMetricOn) // metric units on
                {
                    if (matchesAnyUnit(unit, poundUnits)) // pounds(lb(s))
                    {
                        measure = lbToKg(quantity) + " Kg(s)"; //convert into kg(s)
                    }
                    else if(matchesAnyUnit(unit, gallonUnits))   //gal
                    {
                        measure = galToLiters(quantity) + " L"; // liters
                    }
                    else if(matchesAnyUnit(unit, fluidOunceUnits))  //fl oz
                    {
                        measure = flOzToMl(quantity) + " ml";
                    }
                    else if (matchesAnyUnit(unit, inchUnits)) //inches(in.)
                    {
                        measure = inchToCm(quantity) + " cm(s)";    //converting into cm(s)
                    }
                    else if (matchesAnyUnit(unit, ounceUnits))  //ounces(oz)
                    {
                        measure = ozToGrams(quantity) + " gm(s)";   // converting into grams
                    }
                    else if (matchesAnyUnit(unit, pintUnits))    //pint
                    {
                        measure = pintToLiters(quantity) + " L"; //converting into liter
                    }
                    else if (matchesAnyUnit(unit, quartUnits))  //quart
                    {
                        measure = quartToLiters(quantity) + " L";    // converting into liter
                    }
                    else if (matchesAnyUnit(unit, shotUnits))  //shots
                    {
                        measure = shotToMl(quantity) + " ml";    // converting into ml
                    }
                    else
                    {
                        measure = quantity + " " + unit;
                    }
                }
                else // metric units off
                {
                    if (matchesAnyUnit(unit, kgUnits))    //kg
                    {
                        measure = kgToLb(quantity) + " lb(s)"; //convert into pounds
                    }
                    else if(matchesAnyUnit(unit, clUnits))  //cl
                    {
                        measure = centilitersToFlOz(quantity) + " fl oz";    //converting into fl oz
                    }
                    else if(matchesAnyUnit(unit, cmUnits))  //cm
                    {
                        measure = cmToInches(quantity) + " in.(s)"; //converting into inches
                    }
                    else if(matchesAnyUnit(unit, gramUnits)) //grams
                    {
                        // Keeps the "*" marker from the quantity on the converted value.
                        if(quantity.contains("*"))
                        {
                            measure = gramsToOz(quantity) + "* oz";   // converting into oz
                        }
                        else
                        {
                            measure = gramsToOz(quantity) + " oz";   // converting into oz
                        }

                    }
                    else if (matchesAnyUnit(unit, literUnits))   //liter
                    {
                        measure = litersToGal(quantity) + " gal"; // converting into gal
                    }
                    else if(matchesAnyUnit(unit, mlUnits))  //ml
                    {
                        measure = mlToFlOz(quantity) + " fl oz";  //converting into fl oz
                    }
                    else
                    {
                        measure = quantity + " " + unit;
                    }
                }
            }
            else
            {
                measure = quantity + " " + unit;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Also covers an exception thrown before measure was assigned. The result is then the
        // unit, or null when the unit is null.
        if (measure == null)
        {
            measure = unit;
        }
        return measure;
    }


}
