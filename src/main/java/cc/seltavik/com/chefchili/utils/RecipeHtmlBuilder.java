/*
 * Builds complete HTML documents as strings: a fixed disclaimer page themed by two caller-supplied
 * CSS colour values, and a recipe card assembled from a CookbookEntry, a SearchCriteria and an
 * optional nutrient list. The recipe builder writes an inline stylesheet, then a header block with
 * an image and two side panes filled from tags, then optional ingredient, method and nutrient
 * sections chosen by three flags. Ingredients and nutrients are dealt alternately into a left and
 * a right column, and an RTL flag adds a direction attribute to those columns and to the method
 * text. The class has no fields, so nothing carries over between calls and one builder can produce
 * any number of pages.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.content.SharedPreferences;

import app.model.CookbookEntry;
import app.model.IngredientAmount;
import app.model.SearchCriteria;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.Ingredient;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;

import com.seltavik.cc.magnesium.R;

import java.util.ArrayList;
import java.util.List;

public class RecipeHtmlBuilder {

    /**
     * Returns the disclaimer page with pageColor placed in the body background-color rule and
     * textColor in the colour rules of the headings, cstyle and pstyle classes. Both strings are
     * copied verbatim into the CSS, so they must already be valid CSS colour values such as
     * #ffffff or white, or the browser drops that declaration.
     */
    public String buildDisclaimerHtml(String pageColor, String textColor)
            throws Exception {

        // The script, stylesheet and font references are relative paths, so they only resolve when
        // the page is loaded against a base URL that serves js/, css/ and the Raleway font file.
        // Where a rule sets font-family twice, the later raleway declaration wins under normal CSS
        // cascading.
        String html = "" +
                "<html>\n" +
                "<head>\n" +
                "\t<script src=\"js/jquery.js\"></script>\n" +
                "\t<link href=\"css/bootstrap.min.css\" rel=\"stylesheet\">\n" +
                "\t<script src=\"js/bootstrap.min.js\"></script>\n" +
                "\t<style>\n" +
                "\t\t@font-face {\n" +
                "\t\tfont-family:raleway;\n" +
                "\t\tsrc: url(Raleway-Regular.ttf);\n" +
                "\t\t}\n" +
                "\t\tbody\n" +
                "\t\t{\n" +
                "\t\tbackground-color:"+pageColor+";\n" +
                "\t\tfont-family: raleway;\n" +
                "\t\t}\n" +
                "\t\t.headings\n" +
                "\t\t{\n" +
                "\t\tfont-size:20px;\n" +
                "\t\tfont-family: Times New Roman;\n" +
                "\t\ttext-align:center;\n" +
                "\t\tfont-weight:bold;\n" +
                "\t\tfont-family: raleway;\n" +
                "       color:"+textColor+";\n" +
                "\t\t}\n" +
                "\t\t.cstyle\n" +
                "\t\t{\n" +
                "       color:"+textColor+";\n" +
                "\t\tfont-size:18px;\n" +
                "\t\tfont-family: raleway;\n" +
                "\n" +
                "\t\t}\n" +
                "\t\t.pstyle\n" +
                "\t\t{\n" +
                "\t\tfont-size:16px;\n" +
                "\t\ttext-align: justify;\n" +
                "\t\tfont-family: Times New Roman;\n" +
                "\t\tmargin-left:2%;\n" +
                "\t\tmargin-right:1%;\n" +
                "       color:"+textColor+";\n" +
                "\t\tfont-family: raleway;\n" +
                "\t\t}\n" +
                "\t</style>\n" +
                "</head>\n" +
                "<body>\n" +
                "\t<div class=\"container\">\n" +
                "\t\t<div class=\"row\">\n" +
                "\t\t\t<h3 class=\"headings\">Disclaimer</h3>\n" +
                "\t\t\t<p class=\"pstyle\">The app has data mined from third party sources and\n" +
                "\t\t\t\thence does not take any responsibility for the reliability of data.\n" +
                "\t\t\t\tThough the data has been reviewed and edited to maintain a higher\n" +
                "\t\t\t\tlevel of accuracy, we disclaim all warranties as to the accuracy,\n" +
                "\t\t\t\tcompleteness or adequacy of such information.</p>\n" +
                "\t\t\t<p class=\"pstyle\">Any other content furnished in the app is subject to copyright\n" +
                "\t\t\t\theld by Example Studio. The software, text, images and graphics\n" +
                "\t\t\t\tused in the app belong to Example Studio.</p>\n" +
                "\t\t\t<p class=\"pstyle\">Example Studio is not responsible for third party content\n" +
                "\t\t\t\taccessible through the app, including opinions, advice, statements\n" +
                "\t\t\t\tand advertisements, and User shall bear all risks associated with\n" +
                "\t\t\t\tthe use of such content. The User is requested to peruse the\n" +
                "\t\t\t\tpolicies posted by other websites regarding privacy and other topics\n" +
                "\t\t\t\tbefore use. Example Studio disclaims any loss or damage of any\n" +
                "\t\t\t\tsort User may incur from dealing with any third party.</p>\n" +
                "\t\t\t<p class=\"pstyle\">Example Studio shall have no responsibility for any damage\n" +
                "\t\t\t\tto User&apos;s computer system or device, loss of data that results from\n" +
                "\t\t\t\tthe download of any content, materials and information from the app.\n" +
                "\t\t\t\tPlease read our Terms of Service carefully before using the app.</p>\n" +
                "\t\t\t<p class=\"pstyle\">All information provided is picked from public contribution.\n" +
                "\t\t\t\tWe do not assure any authentication and neither it is intended for medical advice or treatment.</p>\n" +
                "\t\t\t<br/>\n" +
                "\t\t\t\t<h3 class=\"headings\"> Digital Millennium Copyright Act (DMCA) Policy</h3>\n" +
                "\t\t\t<p class=\"pstyle\">Example Studio acts in accordance with The Digital Millennium Copyright\n" +
                "\t\t\tAct of 1998 (the \"DMCA\") and thus, respects the intellectual property\n" +
                "\t\t\trights of others. The act makes it possible for the copyright owners\n" +
                "\t\t\twho believe that the material furnished by Example Studio infringes\n" +
                "\t\t\ttheir right under the U.S. copyright law. It comes under our policy\n" +
                "\t\t\tto respect and respond to such notices that duly conform with the\n" +
                "\t\t\trequirements of DMCA.</p> \n" +
                "\t\t\t<p class=\"pstyle\">If you believe that the material used by\n" +
                "\t\t\tExample Studio infringes your copyright, you may send us a written\n" +
                "\t\t\tnotification, in accordance with DMCA, requesting to remove the\n" +
                "\t\t\tmaterial or block its access. On receiving the notice, Example Studio\n" +
                "\t\t\twill take steps that it deems appropriate which also include removing\n" +
                "\t\t\tthe challenged material from its end. Please provide us with the\n" +
                "\t\t\tinformation listed below in your written notice:</p> \n" +
                "\t\t\t<ul>\n" +
                "\t\t\t<li class=\"pstyle\">Identify the copyrighted material that you claim has been infringed. In case,\n" +
                "\t\t\tmultiple copyrighted materials are covered in a single notice, please\n" +
                "\t\t\tprovide a representative list of the challenged material.</li> \n" +
                "\t\t\t<li class=\"pstyle\">Identify the specific location or provide us the URL, that contains the\n" +
                "\t\t\tchallenged material, or other sufficient information to help us\n" +
                "\t\t\tlocate the challenged material, so that we can comply with your\n" +
                "\t\t\trequest of removing or blocking its access.</li> \n" +
                "\t\t\t<li class=\"pstyle\">Your name, address, email address, telephone number.</li>\n" +
                "\t\t\t<li class=\"pstyle\">The electronic or physical signature of the person who claims to be the owner of the copyright. \n" +
                "\t\t\tYour notice must include the following statements: \n" +
                "\t\t\t<p class=\"pstyle\">\"I hereby state that I have a good faith belief that the disputed use of the copyrighted material\n" +
                "\t\t\tor reference or link to such material is not authorized by the\n" +
                "\t\t\tcopyright owner, its agent, or the law (e.g., as a fair use).\"</p>\n" +
                "\t\t\t<p class=\"pstyle\">\"I hereby state that the information in this Notice is accurate and,\n" +
                "\t\t\tunder penalty of perjury, that I am the owner, or authorized to act\n" +
                "\t\t\ton behalf of the owner, of the copyright or of an exclusive right\n" +
                "\t\t\tunder the copyright that is allegedly infringed.\" </p></li></ul>\n" +
                "\t\t\t<p class=\"pstyle\">You understand that your DMCA notice will not be considered valid if it fails to comply\n" +
                "\t\t\twith any of the aforementioned requirement.</p>\n" +
                "</div>\n" +
                "</div>\n" +
                "</body>\n" +
                "</html>";

        // The empty-string concatenations leave the text unchanged, so the caller gets exactly the
        // document built above.
        return "" + html + "";
    }



    /**
     * Assembles the recipe page in one StringBuilder by appending in document order, so each
     * section relies on the markup left open by the one before it. The mapping of entry getters to
     * places is fixed here: getEntityName fills the heading, getDateTime completes the image URL,
     * getTitle sits under the cooking-time label and getRating under the servings label. sc
     * supplies the tags, ingredient list and method text; nutrientInfo is read only when
     * addNutrients is true. Labels come from the activity's string resources, so they follow its
     * current locale.
     */
    public String buildRecipeHtml(Activity currActivity, CookbookEntry singleRecipe, SearchCriteria sc,
                           List<IngredientAmount> nutrientInfo,
                           boolean addIngredients, boolean addMethod, boolean addNutrients, boolean isRTL)
            throws Exception
    {
        StringBuilder htmlRecipe = new StringBuilder("");

        // Either the dir="rtl" attribute or an empty string; it is spliced into the ingredient,
        // method and nutrient column divs, so with isRTL false those divs carry no direction
        // attribute and follow the page default.
        String directionStr = (isRTL) ? "dir=\"rtl\"" : "";

        // Inline stylesheet followed by the opening of the container div, which stays open until
        // both side panes are written further down. Every section border and heading background
        // uses the same hex colour #135150, so changing the colour scheme means editing each of
        // those rules.
        htmlRecipe.append("<html>\n" +
                "<head>\n" +
                "<title>Divide Tab </title>\n" +
                "<style>\n" +
                "#container {\n" +
                "   width: inherit;\n" +
                "   height: 250px;\n" +
                "   border-style: solid;\n" +
                "   border-color: #135150;\n" +
                "}\n" +
                ".main_heading{\n" +
                "   color: #ffffff;\n" +
                "   text-transform: capitalize;\n" +
                "   width: inherit;\n" +
                "   margin-top: 10px;\n" +
                "   border-collapse: collapse;\n" +
                "   background-color: #135150;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".rightpane {\n" +
                "   width: 30%;\n" +
                "   height: 150px;\n" +
                "   position: relative;\n" +
                "   float: right;\n" +
                "   border-collapse:collapse;\n" +
                "   margin:7px 0 0 0;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".middlepane {\n" +
                "   width: 30%;\n" +
                "   max-width: 100px;\n" +
                "   height: 100px;\n" +
                "   float: left;\n" +
                "   margin:15px 0 0 10px;\n" +
                "   border: 10px solid white;\n" +
                "   box-shadow: 5px 10px 18px grey;\n" +
                "   border-collapse: collapse;\n" +
                "}\n" +
                ".leftpane {\n" +
                "   width: 30%;\n" +
                "   height:150px;\n" +
                "   float: left;\n" +
                "   margin:7px 0 0 5px;\n" +
                "   border-collapse: collapse;\n" +
                "   text-align: center;\n" +
                "}\n" +
                ".ingredient_container{\n" +
                "   width:inherit;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "}\n" +
                ".ingredient_heading{\n" +
                "   text-align:center;\n" +
                "   background-color:#135150;\n" +
                "   color:white;\n" +
                "padding-bottom:2px;\n" +
                "}\n" +
                ".ingredient_left_box{\n" +
                "   width: 99.2%;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   float: left;\n" +
                "   margin-top:-20px;\n" +
                "   padding-left:0px;\n" +
                "   padding-right:0px;\n" +
                "   padding-bottom:0px;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   border-collapse: collapse;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                ".ingredient_right_box{\n" +
                "   width: 0%;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   position: relative;\n" +
                "   float: right;\n" +
                "   margin-top:-10px;\n" +
                "   padding-left:1px;\n" +
                "   padding-right:10px;\n" +
                "   padding-bottom:10px;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                "#methodpane{\n" +
                "   width:inherit;\n" +
                "   min-height: 100px;\n" +
                "   height: auto;\n" +
                "   border-collapse: collapse;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   padding:0 0 10px 0;\n" +
                "}\n" +
                "#nutrition_container{\n" +
                "   width:inherit;\n" +
                "   min-height:100px;\n" +
                "   height:auto;\n" +
                "}\n" +
                "#nutrients_box{\n" +
                "   width:99.2%;\n" +
                "   min-height:100px;\n" +
                "   height:auto;\n" +
                "   float: left;\n" +
                "   margin-top:-20px;\n" +
                "   padding-left:-10px;\n" +
                "   padding-bottom:10px;\n" +
                "   border-collapse: collapse;\n" +
                "   border-style: solid;\n" +
                "   border-color:#135150;\n" +
                "   background-color: #ffffff;\n" +
                "}\n" +
                "h2{\n" +
                "   padding: 0 10;\n" +
                "   background-color:#135150;\n" +
                "   text-transform: capitalize;\n" +
                "   color:white;\n" +
                "   margin-top:-11px;\n" +
                "   padding-top:2px;\n" +
                "   padding-bottom:2px;\n" +
                "}\n" +
                "ol{\n" +
                "   margin:0 10px 0 0;\n" +
                "}\n" +
                "table {\n" +
                "   width:100%;\n" +
                "   margin-top:-20px;\n" +
                "}\n" +
                "table, th, td {\n" +
                "            border: 1px solid #135150;\n" +
                "            border-collapse: collapse;\n" +
                "}\n" +
                "td{\n" +
                "     padding: 8px;\n" +
                "     text-align: left;\n" +
                "}\n" +
                "th{\n" +
                "     padding: 8px;\n" +
                "     text-align: left;\n" +
                "     text-transform: capitalize;\n" +
                "     color:#135150;\n" +
                "}\n" +
                "h2#h1{\n" +
                "margin-top:0px;\n" +
                "text-align:center;\n" +
                "}\n" +
                ".clearfix::after {\n" +
                "    content: \"\";\n" +
                "    clear: both;\n" +
                "    display: table;\n" +
                "    margin:-25px 0 0 0;\n" +
                "    padding:0 5px;\n" +
                "}\n" +
                ".img { float: left;\n" +
                "    margin:5px;\n" +
                "    border-radius:50%;\n" +
                "}\n" +
                ".po1{\n" +
                "   font-weight:bold;\n" +
                "   color:#135150;\n" +
                "   }\n" +
                "    </style>\n" +
                "</head>\n" +
                "\n" +
                "<body>\n" +
                "\n" +
                "<div id=\"container\">\n" +
                "\n");

        // The heading gets id h1 so the h2#h1 rule centres it and removes the top margin that the
        // general h2 rule pulls upward.
        htmlRecipe.append("    <h2 id=\"h1\">");
        htmlRecipe.append(singleRecipe.getEntityName());
        htmlRecipe.append("</h2>\n\n");

        // The src attribute stays open after this block: the tag loop below appends nothing, and
        // the closing quote, alt text and end of the img tag are written right after that loop.
        // Any append added in between would land inside the image URL.
        htmlRecipe.append("    <img class=\"middlepane\" src=\"");
        // The URL is a fixed storage prefix followed directly by getDateTime(), with no separator
        // or encoding added, so that value must already form a valid object path.
        htmlRecipe.append("https://storage.googleapis.com/example_studio/" + singleRecipe.getDateTime());

        // sc.getTags() must not be null, because size() is called on it straight away; an empty
        // list leaves all eight tag variables null and drops every optional row.
        ArrayList<TagsKeyVal> tagList = sc.getTags();

        // Each value/title pair stays null unless a tag with the matching key and at least one
        // value is found. The panes test only the value, so a matched tag with a null title prints
        // the word null before its colon, since StringBuilder.append writes a null String that
        // way.
        String actionVal = null;
        String actionTitle = null;
        String courseVal = null;
        String courseTitle = null;
        String eatingTimeVal = null;
        String eatingTimeTitle = null;
        String tasteBudVal = null;
        String tasteBudTitle = null;


        for (int i = 0; i < tagList.size(); i++) {

            if (tagList.size() > 0) {

                String keyStr = tagList.get(i).getKey();

                String keyTitle = tagList.get(i).getTitle();

                // The values are cast to ArrayList, so getValues must return an ArrayList or null,
                // or a ClassCastException leaves the method; a null or empty list skips the tag
                // entirely.
                ArrayList<String> valueList = (ArrayList<String>) tagList.get(i).getValues();

                if (valueList != null  && valueList.size() > 0) {

                    StringBuilder valueListStr = new StringBuilder("");

                    // Joins the values with a comma and a space, e.g. lunch and dinner become
                    // "lunch, dinner", which is then passed to AppUtils.toTitleCaseWords with a
                    // single space as its separator argument.
                    for (int j = 0; j < valueList.size(); j++) {

                        if (j > 0) {
                            valueListStr.append(", ");
                        }

                        valueListStr.append(valueList.get(j));

                    }

                    String  valueFormattedStr = AppUtils.toTitleCaseWords(valueListStr.toString(), " ");

                    // Keys are trimmed and lower-cased before matching, so " Course " and "COURSE"
                    // both fill the course pair. Keys other than the four listed are ignored, a
                    // null key throws here, and if the same key appears twice the later tag
                    // overwrites the earlier one.
                    switch (keyStr.trim().toLowerCase()) {
                        case "course":
                            courseVal = valueFormattedStr; courseTitle = keyTitle;
                            break;

                        case "taste_bud":
                            tasteBudVal = valueFormattedStr; tasteBudTitle = keyTitle;
                            break;

                        case "eating_time":
                            eatingTimeVal = valueFormattedStr; eatingTimeTitle = keyTitle;
                            break;

                        case "action":
                            actionVal = valueFormattedStr; actionTitle = keyTitle;
                            break;

                    }
                }

            }
        }

        // Closes the src attribute and the img tag, then opens the left pane, which holds the
        // cooking-time row and the optional action and course rows in that order.
        htmlRecipe.append("\" alt=\"Image\">\n" +
                "\n" +
                "<div class=\"leftpane\">\n");

        // The cooking-time row is always written, even when getTitle() is empty; its label is the
        // cooking_time string resource followed by a colon.
        htmlRecipe.append("        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                "            <p class=\"po1\" style=\"margin:0 \"><font size=\"2\">");
        htmlRecipe.append(currActivity.getString(R.string.cooking_time));
        htmlRecipe.append(":</font></p>\n" +
                "            <p  style=\"margin:0\"><font size=\"2\">");
        htmlRecipe.append(singleRecipe.getTitle());
        htmlRecipe.append("</font></p>\n" +
                "        </div>\n");

        // Optional rows appear only for a non-null, non-empty value; equalsIgnoreCase against an
        // empty string is just an emptiness test. Each optional row is preceded by a br tag, which
        // the fixed first row of each pane is not.
        if (actionVal != null && !actionVal.equalsIgnoreCase("")) {


            htmlRecipe.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(actionTitle);
            htmlRecipe.append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(actionVal);
            htmlRecipe.append("</font></p>\n" +
                    "        </div>\n");

        }

        if (courseVal != null && !courseVal.equalsIgnoreCase("")) {


            htmlRecipe.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(courseTitle);
            htmlRecipe.append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(courseVal);
            htmlRecipe.append("</font></p>\n" +
                    "        </div>\n");

        }

        // Closes the left pane and opens the right pane, which holds the servings row and then the
        // optional eating-time and taste-bud rows.
        htmlRecipe.append("    </div>\n" +
                "\n" +
                "    <div class=\"rightpane\">\n");
        htmlRecipe.append("        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">");
        htmlRecipe.append(currActivity.getString(R.string.servings));
        htmlRecipe.append(":</font></p>\n" +
                "            <p style=\"margin:0\"><font size=\"2\">");
        htmlRecipe.append(singleRecipe.getRating());
        htmlRecipe.append("</font></p>\n" +
                "        </div>\n");

        if (eatingTimeVal != null && !eatingTimeVal.equalsIgnoreCase("")) {


            htmlRecipe.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(eatingTimeTitle);
            htmlRecipe.append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(eatingTimeVal);
            htmlRecipe.append("</font></p>\n" +
                    "        </div>\n");

        }

        if (tasteBudVal != null && !tasteBudVal.equalsIgnoreCase("")) {


            htmlRecipe.append("        <br>\n" +
                    "        <div class=\"clearfix\" style=\"margin:10px 0\">\n" +
                    "            <p class=\"po1\" style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(tasteBudTitle);
            htmlRecipe.append(":</font></p>\n" +
                    "            <p  style=\"margin:0\"><font size=\"2\">");
            htmlRecipe.append(tasteBudVal);
            htmlRecipe.append("</font></p>\n" +
                    "        </div>\n");

        }


        // Closes the right pane and then the container div opened at the start of the body.
        htmlRecipe.append("    </div>\n" +
                "</div>\n" +
                "\n");

        // Ingredients come from sc.getIngredients(), not from singleRecipe; that list must be
        // non-null when this flag is set, because size() is read on every pass of the loop.
        if (addIngredients == true) {

            htmlRecipe.append("<div class=\"ingredient_container\">\n\n" +
                    "    <div class=\"ingredient_heading\">\n" +
                    "        <h2 >" + currActivity.getString(R.string.ingredients_tab_name) + "</h2>\n" +
                    "    </div>\n" +
                    "\n");

            StringBuilder innerHtmlRecipe1 = new StringBuilder("");
            StringBuilder innerHtmlRecipe2 = new StringBuilder("");

            Ingredient singleIng;

            // The unit system is read from the app preferences on every call; mks_system_enabled
            // defaults to false when it was never stored, and the flag is handed to
            // UnitConverter.formatMeasure with each ingredient's quantity and unit.
            SharedPreferences sPref = GlobalApplication.getPreferences(currActivity);
            boolean mksEnabled = sPref.getBoolean("mks_system_enabled", false);
            UnitConverter unitConverter = new UnitConverter();


            // With five ingredients, indices 0, 2 and 4 go to the left buffer and 1 and 3 to the
            // right, so each column holds every other item of the list.
            for (int i = 0; i < sc.getIngredients().size(); i++) {
                // Any exception for one item, such as a ClassCastException when an element is not
                // an Ingredient or a failure inside formatMeasure, is printed and that item is
                // skipped. The rest still render, and because i still advances, later items keep
                // their column: if item 2 fails, the left column shows only items 0 and 4.
                try {
                    singleIng = (Ingredient) sc.getIngredients().get(i);

                    StringBuilder innerHtmlRecipeIng = new StringBuilder("");

                    String quantityString = unitConverter.formatMeasure(mksEnabled, singleIng.getQuantity(), singleIng.getUnit());


                    // Each ingredient gets its own single-item square-bullet list, so a column is
                    // a run of separate ul elements rather than one list.
                    innerHtmlRecipeIng.append("<ul type=\"square\">\n" +
                            "            <li>");
                    // The name passes through AppUtils.capitalizeWords and is joined to the
                    // formatted quantity with a spaced hyphen.
                    innerHtmlRecipeIng.append(AppUtils.capitalizeWords(singleIng.getName()));
                    innerHtmlRecipeIng.append(" - ");
                    innerHtmlRecipeIng.append(quantityString);
                    innerHtmlRecipeIng.append("</li>\n" +
                            "</ul>\n" +
                            "\n");

                    // even entries go to the left column, odd ones to the right
                    if (i % 2 == 0) {

                        innerHtmlRecipe1.append(innerHtmlRecipeIng.toString());
                    } else {

                        innerHtmlRecipe2.append(innerHtmlRecipeIng.toString());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

            // Both columns are fixed at 50% width and floated to opposite sides inside the
            // bordered ingredient box.
            htmlRecipe.append("\n<div class=\"ingredient_left_box\">\n" + "\n");
            htmlRecipe.append("<div style=\"width: 50%; float:left\"" + directionStr + ">");
            htmlRecipe.append(innerHtmlRecipe1);
            htmlRecipe.append("</div>");
            htmlRecipe.append("<div style=\"width: 50%; float:right\"" + directionStr + ">");
            htmlRecipe.append(innerHtmlRecipe2);
            htmlRecipe.append("</div>");

            // Closes the ingredient box and then the ingredient container.
            htmlRecipe.append("\n    </div>\n" +
                    "\n");

            htmlRecipe.append("</div>\n" +
                    "\n");
        }

        // Opens the method pane and its padded inner div, which carries the direction attribute;
        // both are closed by the append that follows this block.
        if (addMethod == true) {

            htmlRecipe.append("<div id=\"methodpane\">\n" +
                    "    <h2 style=\"text-align:center\">" + currActivity.getString(R.string.method_tab_name) + "</h2>\n" +
                    "\n" +
                    "    <div style=\"padding: 0 15px 0 15px\"" + directionStr + ">\n");

            // getKeyword() must be non-null here. Steps are separated by blank lines, e.g. "Boil
            // water.\n\nAdd pasta." gives two paragraphs, while text with only single line breaks
            // stays in one paragraph.
            String[] stepItems = sc.getKeyword().split("\n\n");

            for (String step : stepItems) {

                // Empty pieces arise from a leading blank line or four newlines in a row, e.g.
                // "a\n\n\n\nb" splits into a, an empty string and b; String.split already drops
                // trailing empty pieces.
                if (step != null && !step.equalsIgnoreCase("")) {

                    htmlRecipe.append("        <p>");
                    htmlRecipe.append(step);

                    htmlRecipe.append("\n        </p>\n");
                }
            }

        }
        // Written whether or not addMethod is set; when it is, these two closing tags end the
        // padded step div and the method pane.
        htmlRecipe.append("\n" +
                "</div>\n" +
                "</div>\n" +
                "\n ");

        // The section needs all three conditions, so a null or empty nutrientInfo omits it without
        // any message, even with addNutrients true.
        if (addNutrients == true && nutrientInfo != null && nutrientInfo.size() > 0) {

            htmlRecipe.append("<div id=\"nutrition_container\">\n" +
                    "\n" +
                    " <h2 style=\"text-align:center\">" + currActivity.getString(R.string.nutrients_title_msg) + "</h2>\n" +
                    "\n ");

            StringBuilder innerHtmlRecipe1 = new StringBuilder("");
            StringBuilder innerHtmlRecipe2 = new StringBuilder("");

            IngredientAmount singleIng;


            // Same even/odd column split and same per-item catch as the ingredients: an element
            // that fails, for example one that is not an IngredientAmount, is printed and skipped
            // without shifting later items.
            for (int i = 0; i < nutrientInfo.size(); i++) {
                try {
                    singleIng = (IngredientAmount) nutrientInfo.get(i);

                    StringBuilder innerHtmlRecipeIng = new StringBuilder("");

                    innerHtmlRecipeIng.append("<ul type=\"square\">\n" +
                            "            <li>");
                    innerHtmlRecipeIng.append(AppUtils.capitalizeWords(singleIng.getTag())/*NUTRIENT*/);
                    innerHtmlRecipeIng.append(" - ");
                    // Amount and note are joined with a space by string concatenation, e.g. amount
                    // 12 and note g give "12 g"; a null note prints as the word null.
                    innerHtmlRecipeIng.append(singleIng.getAmount() + " " + singleIng.getNote()/*AMOUNT*/);
                    innerHtmlRecipeIng.append("</li>\n" +
                            "</ul>\n" +
                            "\n");

                    if (i % 2 == 0) {

                        innerHtmlRecipe1.append(innerHtmlRecipeIng.toString());
                    } else {

                        innerHtmlRecipe2.append(innerHtmlRecipeIng.toString());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }

            // The nutrients box mirrors the ingredient box, except that each column here also
            // takes height: inherit.
            htmlRecipe.append("\n<div id=\"nutrients_box\">\n" + "\n");

            htmlRecipe.append("<div style=\"width: 50%; height: inherit; float:left\"" + directionStr + ">");
            htmlRecipe.append(innerHtmlRecipe1);
            htmlRecipe.append("</div>\n");

            htmlRecipe.append("<div style=\"width: 50%; height: inherit; float:right\"" + directionStr + ">");
            htmlRecipe.append(innerHtmlRecipe2);
            htmlRecipe.append("</div>");

            htmlRecipe.append("\n</div>\n" +
                    "\n");
            htmlRecipe.append("</div>\n" +
                    "\n");
        }

        // Closes the document; the string is built fresh on every call and nothing is cached.
        htmlRecipe.append("</body>\n" +
                "</html>");

        return htmlRecipe.toString();
    }


}
