package org.prilaza.sa.util;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/**
 * Custom Html Tag Handler that renders unordered list items as bullets.
 */
public class ListTagHandler implements Html.TagHandler {

    // Keep track of the type of list we're in (ordered/unordered)
    String listType = null;

    // Keep track of whether a bullet has already been written
    boolean bulletWritten = false;

    /**
     * Html calls handleTag for both opening and closing tags; toggling this flag makes only the
     * opening li act.
     */
    boolean skipNextItem = true;

    int orderedIndex = 1;

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {

        if (tag.equals("ul")) {
            listType = "ul";
        }
        else if (tag.equals("ol")) {
            listType = "ol";
        }

        if (tag.equals("li")){
            if(listType.equals("ul")) {
                if(skipNextItem) {
                    skipNextItem = false;

                    // The first bullet has no leading newline; every later bullet starts a new
                    // line.
                    if (bulletWritten) {
                        output.append("\n\t\u2022 ");
                    } else {
                        output.append("\t\u2022 ");
                        bulletWritten = true;
                    }
                }else {
                    skipNextItem = true;
                }
            }else {
                // Ordered items only advance the counter; no marker is written.
                if(skipNextItem) {
                    skipNextItem = false;
                    orderedIndex = orderedIndex + 1;
                }
                else skipNextItem = true;
            }
        }
    }
}
