/*
 * Models one ingredient line with amount, unit, note, tag and label strings, and merges two
 * parallel lists of such lines. mergeLists pairs items by index and hands each pair to
 * mergeAmounts, which adds numeric amounts and takes the other fields from whichever side has
 * them. The amount is kept as text so that it can also hold the string "-".
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IngredientAmount {
    private String tag;
    private String unit;
    private String amount;
    private String note;

    /**
     * Throws if either list is null, because size() is called on both.
     */
    public static List<IngredientAmount> mergeLists(List<IngredientAmount> input1, List<IngredientAmount> input2)
    {
        List<IngredientAmount> resultList = new ArrayList<>();

        // Merges position by position only when the sizes match; for example, two lists of 3 give
        // 3 merged items.
        if(input1.size() == input2.size())
        {
            for(int i = 0; i < input1.size(); i++)
            {
                IngredientAmount amount1 = input1.get(i);
                IngredientAmount amount2 = input2.get(i);
                IngredientAmount result = mergeAmounts(amount1, amount2);
                resultList.add(result);
            }
            return resultList;
        }
        else
        {
            // With unequal sizes nothing is merged: the longer list object itself is returned, and
            // the shorter one is returned when sizes are 4 and 2 only in reverse, i.e. input2 wins
            // whenever it is at least as long. Changes to the result affect that input.
            if(input1.size() > input2.size())
            {
                return input1;
            }
            else
            {
                return input2;
            }
        }
    }

    public static IngredientAmount mergeAmounts(IngredientAmount amount1, IngredientAmount amount2)
    {
        IngredientAmount ingredientAmount = new IngredientAmount();
        // Adds the amounts only when both items exist, both amounts are non-null and neither is
        // "-". Any other combination falls to the branches below.
        if((amount1 != null && amount2 != null) && (amount1.getAmount() != null && amount2.getAmount() != null) && (!amount1.getAmount().equalsIgnoreCase("-") && !amount2.getAmount().equalsIgnoreCase("-")))
        {
            if((amount1.getAmount() != null && amount2.getAmount() != null))
            {
                try {
                    float val1 = Float.parseFloat(amount1.getAmount());
                    float val2 = Float.parseFloat(amount2.getAmount());
                    Float amountSum = val1 + val2;
                    // Locale.ENGLISH forces a '.' decimal separator whatever the device locale.
                    // For example, "1.5" and "2" give 3.5, formatted as "3.50".
                    ingredientAmount.setAmount(String.format(Locale.ENGLISH,"%.2f", amountSum));
                } catch (NumberFormatException e)
                {
                    // If either amount is not a number, the result amount becomes "0.0", which
                    // uses a different format from the two-decimal sums.
                    ingredientAmount.setAmount("0.0");
                    e.printStackTrace();
                }

            }
            else if(amount1.getAmount() != null)
            {
                ingredientAmount.setAmount(amount1.getAmount());
            }
            else if(amount2.getAmount() != null)
            {
                ingredientAmount.setAmount(amount2.getAmount());
            }
        }
        else if(amount1 != null && amount1.getAmount() != null && (!amount1.getAmount().equalsIgnoreCase("-")))
        {
            // With only one usable amount, that amount is copied as is, and amount1 is checked
            // first. If neither is usable, the result is "-" when either side holds "-", and
            // otherwise stays null.
            ingredientAmount.setAmount(amount1.getAmount());
        }
        else if(amount2 != null && amount2.getAmount() != null && (!amount2.getAmount().equalsIgnoreCase("-")))
        {
            ingredientAmount.setAmount(amount2.getAmount());
        }
        else if(amount1 != null && amount1.getAmount() != null && amount1.getAmount().equalsIgnoreCase("-"))
        {
            // Reached when amount1 holds "-" and amount2 has no usable amount, or when both are
            // "-".
            ingredientAmount.setAmount("-");
        }
        else if(amount2 != null && amount2.getAmount() != null && amount2.getAmount().equalsIgnoreCase("-"))
        {
            ingredientAmount.setAmount("-");
        }
        // Unit, note and tag are each taken independently, from amount1 if non-null there and
        // otherwise from amount2. For example, unit "g" from the first item and note "chopped"
        // from the second can combine. Label is never copied.
        if(amount1 != null || amount2 != null)
        {
            if (amount1 != null && amount1.getUnit() != null) {
                ingredientAmount.setUnit(amount1.getUnit());
            } else if (amount2 != null && amount2.getUnit() != null) {
                ingredientAmount.setUnit(amount2.getUnit());
            }

            if (amount1 != null && amount1.getNote() != null) {
                ingredientAmount.setNote(amount1.getNote());
            } else if (amount2 != null && amount2.getNote() != null) {
                ingredientAmount.setNote(amount2.getNote());
            }

            if (amount1 != null && amount1.getTag() != null) {
                ingredientAmount.setTag(amount1.getTag());
            } else if (amount2 != null && amount2.getTag() != null) {
                ingredientAmount.setTag(amount2.getTag());
            }
        }
        return ingredientAmount;
    }

    /**
     * label is set and read only through its accessors and plays no part in merging.
     */
    private String label;

    public String getUnit() {
        return unit;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public String getAmount() {
        return amount;
    }

    public String getNote() {
        return note;
    }

    public void setUnit(String value) {
        unit = value;
    }

    public void setLabel(String value) {
        label = value;
    }

    public void setTag(String value) {
        tag = value;
    }

    public void setAmount(String value) {
        amount = value;
    }

    public void setNote(String value) {
        note = value;
    }

    public void setRank(int rank) {
    }
}
