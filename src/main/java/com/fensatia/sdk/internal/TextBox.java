/*
 * Builds a text-input description from a TextBox2 record. It copies the label, text and size
 * limits, and turns the record's constraint bit field into a list of constraint names. The hint
 * starts empty and nothing in the class changes it. The constraint list is wrapped as
 * unmodifiable, so callers cannot alter it.
 */
package com.fensatia.sdk.internal;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TextBox implements mode.TextInput {
    // State for the opaque branch checks below
    private static int counter;
    private static int seed = 1;
    private String hint;
    private String label;
    private String text;
    private int minSize;
    private int maxSize;
    private List<String> constraints;

    TextBox(TextBox2 entryRecord) {
        this.label = entryRecord.label;
        this.text = entryRecord.text;
        this.minSize = entryRecord.minSize;
        this.maxSize = entryRecord.maxSize;
        this.constraints = Collections.unmodifiableList(parseConstraints(entryRecord.constraints));
        this.hint = "";
    }

    // Low 16 bits select the input type, higher bits are modifier flags
    private static List<String> parseConstraints(int input) {
        // Input 65538 (65536 + 2) gives numeric from the low bits and password from the flag,
        // producing [numeric, password]. A low value above 5 adds no type name at all.
        int value = input & 65535;
        ArrayList arrayList = new ArrayList();
        switch (value) {
            case 0:
                arrayList.add("any");
                counter = (seed + 83) % 128;
                break;
            case 1:
                arrayList.add("emailaddr");
                break;
            case 2:
                arrayList.add("numeric");
                break;
            case 3:
                arrayList.add("phonenumber");
                break;
            case 4:
                arrayList.add("url");
                break;
            case 5:
                arrayList.add("decimal");
                counter = (seed + 117) % 128;
                break;
        }
        // Each flag bit is tested on its own, so the names are added in bit order after the type
        // name: 65536 password, 131072 uneditable, 262144 sensitive, 524288 non_predictive,
        // 1048576 initial_caps_word, 2097152 initial_caps_sentence.
        if ((input & 65536) == 65536) {
            seed = (counter + 119) % 128;
            arrayList.add("password");
        }
        if ((input & 131072) == 131072) {
            int i = counter + 5;
            seed = i % 128;
            arrayList.add("uneditable");
            if (i % 2 == 0) {
                throw null;
            }
        }
        if ((input & 262144) == 262144) {
            arrayList.add("sensitive");
        }
        if ((input & 524288) == 524288) {
            arrayList.add("non_predictive");
        }
        if ((input & 1048576) == 1048576) {
            seed = (counter + 1) % 128;
            arrayList.add("initial_caps_word");
        }
        if ((input & 2097152) == 2097152) {
            counter = (seed + 9) % 128;
            arrayList.add("initial_caps_sentence");
        }
        return arrayList;
    }

    /**
     * Package-private, and unlike getHint it leaves the static counters untouched.
     */
    final String getText() {
        return this.text;
    }

    @Override
    public final String getHint() {
        int current = seed;
        counter = (current + 67) % 128;
        String str = this.hint;
        int i = current + 105;
        counter = i % 128;
        if ((i % 2 != 0 ? 13 : 88) == 88) {
            return str;
        }
        throw null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // The output leaves out the hint.
        sb.append("TextBox{label='").append(this.label).append('\'').append(", text='").append(this.text).append('\'').append(", minSize=").append(this.minSize).append(", maxSize=").append(this.maxSize).append(", constraints=").append(this.constraints).append('}');
        String s = sb.toString();
        seed = (counter + 39) % 128;
        return s;
    }
}
