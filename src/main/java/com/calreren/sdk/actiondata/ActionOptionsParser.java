/*
 * Parses a list picker action's parameters once, in the constructor, into final fields: the option
 * values and labels, the title and subtitle nodes and texts, and the icon node, name and URL.
 * Parameters are read by fixed index, from 0 for the options to 7 for the icon URL. Missing title
 * and subtitle nodes fall back to the action's own box, while the icon fields may stay null.
 */
package com.calreren.sdk.actiondata;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

import app.box.layout.AttrValueType;
import values.ValueConversions;

import com.calreren.sdk.box.BaseBox;
import com.calreren.sdk.util.ValueConverter;

public final class ActionOptionsParser {
    public final ListPickerAction box;
    public final ActionOptionLists options;

    public final BaseBox titleNode;

    public final String titleText;

    public final BaseBox subtitleNode;

    public final BaseBox iconNode;

    public final String iconName;

    public final String iconUrl;

    public final String subtitleText;

    public ActionOptionsParser(ListPickerAction box) {
        // This is assigned first because every later read goes through this.box.params.
        this.box = box;

        NodeAttributeReader optionNode = this.box.params.resolveValue(0);
        List optionList = (List) optionNode.getAttribute(AttrValueType.LIST);

        // A missing option list gives empty values and labels rather than a null options object.
        if (optionList == null) {
            optionList = EmptyList.INSTANCE;
        }

        ArrayList values = new ArrayList<>();
        ArrayList labels = new ArrayList<>();

        for (Object option : optionList) {
            // Null entries are skipped and add neither a value nor a label, so both lists grow
            // together and stay index-aligned.
            if (option == null) {
                continue;
            }

            Pair pair;

            ValueConverter converter = ValueConverter.INSTANCE;
            List parts = converter.toList(option);

            // A list entry with two or more items takes its value from the first item and its
            // label from the second, and ignores any extras. A single item serves as both, and an
            // empty list gives an empty value and label. For example, [x, y, z] yields value x and
            // label y.
            if (parts != null) {
                int size = parts.size();

                if (size != 0) {
                    if (size != 1) {
                        String first = converter.toJsonString(parts.get(0));

                        if (first == null) {
                            first = "";
                        }

                        String second = converter.toJsonString(parts.get(1));

                        if (second == null) {
                            second = "";
                        }

                        pair = new Pair<>(first, second);
                    } else {
                        String single = converter.toJsonString(parts.get(0));

                        if (single == null) {
                            single = "";
                        }

                        pair = new Pair<>(single, single);
                    }
                } else {
                    pair = new Pair<>("", "");
                }
            } else {
                // A non-list entry's JSON string serves as both value and label, and a null
                // conversion becomes an empty string.
                String text = converter.toJsonString(option);

                if (text == null) {
                    text = "";
                }

                pair = new Pair<>(text, text);
            }

            values.add(pair.getFirst());
            labels.add(pair.getSecond());
        }

        this.options = new ActionOptionLists(values, labels);

        BaseBox titleNode = (BaseBox) this.box.params.resolveValue(1).getAttribute(AttrValueType.NULLABLE_BOX);

        if (titleNode == null) {
            titleNode = this.box.params.getBox();
        }

        this.titleNode = titleNode;

        String titleText = ValueConversions.stringValue(this.box.params.resolveValue(2));

        if (titleText != null) {
            // Title text that is missing, or that isBlank rejects, falls back to "text".
            String result = StringsKt.isBlank(titleText) ? null : titleText;

            if (result == null) {
                titleText = "text";
            } else {
                titleText = result;
            }
        } else {
            titleText = "text";
        }

        this.titleText = titleText;

        BaseBox subtitleNode = (BaseBox) this.box.params.resolveValue(3).getAttribute(AttrValueType.NULLABLE_BOX);

        if (subtitleNode == null) {
            subtitleNode = this.box.params.getBox();
        }

        this.subtitleNode = subtitleNode;

        String subtitleText = ValueConversions.stringValue(this.box.params.resolveValue(4));

        if (subtitleText != null) {
            // Subtitle text that is missing, or that isBlank rejects, falls back to "text".
            String result = StringsKt.isBlank(subtitleText) ? null : subtitleText;

            if (result == null) {
                subtitleText = "text";
            } else {
                subtitleText = result;
            }
        } else {
            subtitleText = "text";
        }

        this.subtitleText = subtitleText;

        // Unlike the title and subtitle, the icon has no fallback: the icon node stays null when
        // index 5 holds no box.
        Object icon = this.box.params.resolveValue(5).getAttribute(AttrValueType.NULLABLE_BOX);

        this.iconNode = (BaseBox) icon;
        // The icon name and URL stay null when their parameters have no string value, and get no
        // "text" default.
        this.iconName = ValueConversions.stringValue(this.box.params.resolveValue(6));
        this.iconUrl = ValueConversions.stringValue(this.box.params.resolveValue(7));
    }
}
